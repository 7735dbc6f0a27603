/*
 * A horizontal step indicator: each step name becomes a weighted TextView, with an arrow image
 * between neighbouring steps. Only the step at mCheckedCount is drawn in the highlight color, and
 * the others are gray. setStepList rebuilds the views, while setCheckedCount and next move the
 * highlight.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;

import java.util.ArrayList;

public class StepView extends LinearLayout{

	private Context mContext;
	/**
	 * Holds only the step text views, not the arrows, so its indices match step indices.
	 */
	private ArrayList<TextView> mStepListView = new ArrayList<TextView>();// 步骤集合
	private ArrayList<String> mStepList;
	private int mDevideRES = R.drawable.icon_arrows_right;
	private int mCheckedCount = 0;

	public StepView(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public StepView(Context context) {
		this(context,null);
	}

	public StepView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		this.setOrientation(LinearLayout.HORIZONTAL);
		this.setGravity(Gravity.CENTER_VERTICAL);
	}

	/**
	 * @param stepList 步骤名称列表
	 */
	public void setStepList(ArrayList<String> stepList) {
		this.mStepList = stepList;
		init();
	}

	/**
	 * 初始化分步条
	 */
	private void init() {
		// Null or empty input keeps any views already shown.
		if (mStepList != null && !mStepList.isEmpty()) {
			mStepListView.clear();
			removeAllViews();
			for (int i = 0; i < mStepList.size(); i++) {
				// Every step except the last is followed by an arrow; for 3 steps the children are
				// text, arrow, text, arrow, text.
				if (i != mStepList.size() - 1) {
					TextView tv = createStepTextView();
					tv.setText(mStepList.get(i));
					addView(tv);
					mStepListView.add(tv);
					// 实例化并添加分割符
					ImageView iv = createStepDevideImage();
					addView(iv);
				} else {
					TextView tv = createStepTextView();
					tv.setText(mStepList.get(i));
					addView(tv);
					mStepListView.add(tv);
				}
			}
		}
		setCheckedStatus();
	}

	/**
	 * 创建textview
	 *
	 * @return
	 */
	private TextView createStepTextView() {
		TextView tv = new TextView(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 on texts and 0 on arrows lets the steps share leftover width evenly while the
		// arrows keep their natural size.
		layoutParams.weight = 1;
		tv.setLayoutParams(layoutParams);
		tv.setTextSize(17);
		tv.setGravity(Gravity.CENTER);
		return tv;
	}

	/**
	 * 创建imageview
	 *
	 * @return
	 */
	private ImageView createStepDevideImage() {
		ImageView iv = new ImageView(mContext);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		layoutParams.weight = 0;
		iv.setLayoutParams(layoutParams);
		iv.setImageResource(mDevideRES);
		return iv;
	}

	/**
	 * 染色
	 *
	 * @return 成功返回true  失败返回false
	 */
	private boolean setCheckedStatus() {
		if (mStepList == null) {
			return false;
		}
		// An index outside the built steps changes no colors and reports false.
		if (mCheckedCount < 0 || mCheckedCount >= mStepListView.size()) {
			return false;
		}
		for (int i = 0; i < mStepListView.size(); i++) {
			if (i == mCheckedCount) {
				mStepListView.get(i).setTextColor(getResources().getColor(com.na517.lanvedor.R.color.color_119dee));
			} else {
				mStepListView.get(i).setTextColor(getResources().getColor(R.color.text_gray));
			}
		}
		return true;
	}

	public void setCheckedCount(int id) {
		this.mCheckedCount = id;
		setCheckedStatus();
	}


	public void next() {
		mCheckedCount++;
		// With 3 steps and step 2 highlighted, next tries 3, setCheckedStatus rejects it, and the
		// count goes back to 2.
		if (!setCheckedStatus()) {
			mCheckedCount--;
		}
	}


}

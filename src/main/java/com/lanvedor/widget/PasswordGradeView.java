/*
 * Password-strength row: one colored bar per entry in mGradeList, with that entry's label under
 * it, laid out side by side. Bars are built only by init, which onSizeChanged posts once the width
 * is known and setmGradeList calls directly. init records each bar in mGradeViewList, and setGrade
 * colors bars 0 through grade from that list, using low, middle and high colors by position.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.PixelUtil;

import java.util.ArrayList;

/**
 * 密码强度等级控件
 */
public class PasswordGradeView extends LinearLayout {
	private Context mContext;
	private ArrayList<String> mGradeList;
	private ArrayList<TextView> mGradeViewList = new ArrayList<>();

	public PasswordGradeView(Context context) {
		this(context, null);
	}

	public PasswordGradeView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PasswordGradeView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		setOrientation(LinearLayout.HORIZONTAL);
		//此处定义了提示信息
		mGradeList = new ArrayList<String>() {{
			add(context.getString(R.string.low));
			add(context.getString(R.string.middle));
			add(context.getString(R.string.qiang));
		}};
		// createGradeView sizes bars from getWidth(), which is 0 before layout, so init waits for
		// onSizeChanged. Until then mGradeViewList is empty and setGrade has nothing to color.
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Builds the bars once the real width is known, and again when it changes.
		if (w != oldw) {
			// post runs init on a later message-loop turn, after the current layout pass, instead
			// of adding and removing children while that pass is running.
			post(new Runnable() {
				@Override
				public void run() {
					init();
				}
			});
		}
	}

	private void init() {
		// A null or empty list leaves the current bars and mGradeViewList as they are.
		if (mGradeList == null || mGradeList.isEmpty()) {
			return;
		}
		// Clears both the tracked bars and the children so a rebuild never duplicates them. The
		// new bars are gray, so earlier setGrade coloring is lost and setGrade must be called
		// again.
		mGradeViewList.clear();
		removeAllViews();
		boolean isFirst = true;
		for (String info : mGradeList) {
			TextView gradeView = createGradeView(info, isFirst);
			mGradeViewList.add(gradeView);
			isFirst = false;
		}
	}

	public void setGrade(int grade) {
		// Out-of-range grades turn every bar gray, as does any grade while no bars exist yet.
		if (grade < 0 || grade >= mGradeViewList.size()) {
			for (TextView textView : mGradeViewList) {
				textView.setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));

			}
			return;
		}
		for (int i = 0; i < mGradeViewList.size(); i++) {
			// For example, with three bars and grade 1, bar 0 gets the low color, bar 1 the middle
			// color and bar 2 stays gray.
			if (i <= grade) {
				mGradeViewList.get(i).setBackgroundColor(getGradeColor(i));
			} else {
				mGradeViewList.get(i).setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
			}
		}
	}

	private int getGradeColor(int index) {

		// The first check wins, so with a single bar index 0 is low, never high; with two bars
		// there is no middle color.
		if (index == 0) {
			return mContext.getResources().getColor(R.color.password_low_color);
		}

		if (index == mGradeViewList.size() - 1) {
			return mContext.getResources().getColor(R.color.password_high_color);
		}


		return mContext.getResources().getColor(R.color.password_middle_color);
	}

	private TextView createGradeTextView() {
		TextView textView = new TextView(mContext);
		LayoutParams layoutParams = new LayoutParams(PixelUtil.dp2px(mContext, 25),
				PixelUtil.dp2px(mContext, 16));
		layoutParams.setMargins(PixelUtil.dp2px(mContext, 1), 0, 0, 0);
		textView.setLayoutParams(layoutParams);
		textView.setTextSize(10);
		textView.setTextColor(mContext.getResources().getColor(R.color.text_gray));
		textView.setBackgroundColor(mContext.getResources().getColor(R.color.little_bkg_gray));
		textView.setGravity(Gravity.CENTER);
		return textView;
	}

	private TextView createGradeView(String info, boolean isFirst) {
		LinearLayout container = new LinearLayout(mContext);
		container.setOrientation(LinearLayout.VERTICAL);

		// Each container gets an equal share of the width minus 20dp and 28dp. For example, 1080px
		// at 3x density gives (1080 - 60 - 84) / 3 = 312px per item for three labels. In the
		// three-item case, the 28dp equals the 14dp left margins of the two later items.
		int width = (getWidth() - DisplayUtil.dp2px(20) - DisplayUtil.dp2px(28)) / mGradeList.size();
		LayoutParams containerLayoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		if (!isFirst) {
			containerLayoutParams.leftMargin = PixelUtil.dp2px(mContext, 14);
		}
		container.setLayoutParams(containerLayoutParams);

		TextView textView = new TextView(mContext);
		LayoutParams layoutParams = new LayoutParams(width,
				PixelUtil.dp2px(mContext, 4));
		textView.setBackgroundColor(mContext.getResources().getColor(R.color.line_gray));
		textView.setLayoutParams(layoutParams);

		container.addView(textView);

		TextView infoTextView = new TextView(mContext);
		LayoutParams infoTextViewLayoutParams = new LayoutParams(width, LayoutParams.WRAP_CONTENT);
		infoTextViewLayoutParams.topMargin = PixelUtil.dp2px(mContext, 5);
		infoTextView.setLayoutParams(infoTextViewLayoutParams);
		infoTextView.setGravity(Gravity.CENTER);
		infoTextView.setTextSize(12);
		infoTextView.setTextColor(mContext.getResources().getColor(com.na517.lanvedor.R.color.color_333333));
		infoTextView.setText(info);
		container.addView(infoTextView);

		addView(container);

		// Returns the 4dp bar, not the container, so mGradeViewList and setGrade work on the bars
		// while the labels keep their color.
		return textView;
	}

	/**
	 * Rebuilds at once using the current getWidth(). Before the first layout, onSizeChanged
	 * rebuilds again from this new list at the real width.
	 */
	public void setmGradeList(ArrayList<String> gradeList) {
		this.mGradeList = gradeList;
		init();
	}
}

/*
 * Shows a popup list of DynamicShowInfoModel rows that slides down into place and then puts a
 * check mark on its content rows one at a time. Callers fill tempData through a constructor or
 * setData, then call showWindows, which copies tempData into data, clears the checked positions
 * and starts the slide. Binding an unchecked content row posts a delayed Handler message keyed by
 * its position. That message records the position in positonLst and rebinds the row, which then
 * shows its check. When the slide ends, the IFlowModeListen, if one was given, is told through
 * nDialogDismiss.
 */
package com.na517.publiccomponent.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.model.DynamicShowInfoModel;
import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;

public class FlowMovePopUpWindows extends PopupWindow {
	//popupWindow
	private View mAncor;
	public Context mContext;
	public RecyclerView recyclerView;
	public AnimalShowRecycleAdapter animalShowRecycleAdapter;
	private ObjectAnimator mContentStartAnim;
	public static final int DURATION_END = 200;
	/**
	 * The list the adapter reads; it changes only in showWindows, so edits to tempData appear on
	 * the next show.
	 */
	public ArrayList<DynamicShowInfoModel> data = new ArrayList<DynamicShowInfoModel>();
	public ArrayList<DynamicShowInfoModel> tempData = new ArrayList<DynamicShowInfoModel>();
	/**
	 * DURATION_START and FLOW_DISTANCE set both the slide and the check timing; setRoundTime
	 * raises them to 5000 ms and 300 dp.
	 */
	public int DURATION_START = 3500;
	public int FLOW_DISTANCE=180;
	/**
	 * Positions whose delayed message has arrived; a rebound row found here shows its check
	 * instead of posting again.
	 */
	public ArrayList<Integer> positonLst = new ArrayList<Integer>();
	public Animation animation;
	public int yPosition = -1;
	private	View view;
	public static final int ITEM_DURATION_START = 500;
	public IFlowModeListen dialogMiss;

	public interface IFlowModeListen{
		public void nDialogDismiss();
	}

	public FlowMovePopUpWindows(Context context,IFlowModeListen dialogMiss) {
		super(context);
		this.mContext = context;
		this.dialogMiss = dialogMiss;
		setContentView(getContentView());
	}

	public FlowMovePopUpWindows(Context context) {
		super(context);
		this.mContext = context;
		setContentView(getContentView());
	}

	public FlowMovePopUpWindows(Context context,ArrayList data) {
		super(context);
		this.mContext = context;
		// This keeps the caller's list itself as tempData, while setData copies into the existing
		// list.
		this.tempData = data;
		setContentView(getContentView());
	}

	/**
	 * Nothing on screen changes until the next showWindows copies tempData into data.
	 */
	public void setData(ArrayList<DynamicShowInfoModel> data){
		tempData.clear();
		tempData.addAll(data);
	}

	/**
	 * 设置动画时间
	 * */
	public void setRoundTime(){
		DURATION_START = 5000;
		FLOW_DISTANCE = 300 ;
	}

	/**
	 * Each call inflates a new layout and replaces view, recyclerView and the adapter; the
	 * constructors call it once and pass the result to setContentView.
	 */
	public View getContentView() {
		setBackgroundDrawable(null);
		view = LayoutInflater.from(mContext).inflate(R.layout.public_flight_multi_animal_dialog, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.content_list_multi);
		animalShowRecycleAdapter = new AnimalShowRecycleAdapter();
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setAdapter(animalShowRecycleAdapter);
		animation = AnimationUtils.loadAnimation(mContext, R.anim.duration_animal_show);
		return view;
	}
	
	public class MyviewHolder extends RecyclerView.ViewHolder {
		public View mTitleLayout;
		public TextView title;
		public ImageView rightCheck;
		public TextView mContent;
		public LinearLayout mContainer;
		public MyviewHolder(View view) {
			super(view);
			mTitleLayout = view.findViewById(R.id.title_divide);
			title = (TextView) view.findViewById(R.id.small_title);
			rightCheck = (ImageView) view.findViewById(R.id.rightArrow);
			mContent = (TextView)view.findViewById(R.id.tv_content_flight);
			mContainer = (LinearLayout)view.findViewById(R.id.container);
		}
	}

	class AnimalShowRecycleAdapter extends RecyclerView.Adapter<MyviewHolder> {

		@Override
		public MyviewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new MyviewHolder(LayoutInflater.from(mContext).inflate(R.layout.public_flight_multi_animal_dialog_item, parent, false));
		}	

		@Override
		public void onBindViewHolder(MyviewHolder holder, int position) {
			final DynamicShowInfoModel contentData = data.get(position);
			// Holders are recycled, so the check and divider are hidden first and each branch
			// turns on only what it needs.
			holder.rightCheck.setVisibility(View.GONE);
			holder.mTitleLayout.setVisibility(View.GONE);
			// isShowSlash rows are content lines that can be checked; other rows are section
			// titles, with a divider above every title except row 0.
			if(contentData.isShowSlash){
				holder.title.setVisibility(View.GONE);
				holder.mContainer.setVisibility(View.VISIBLE);
				holder.mContent.setTextSize(14);
				holder.mContent.setTextColor(holder.mContent.getResources().getColor(R.color.color_333333));
				holder.mContent.setText(contentData.mContent);
				// 已刷新过的条目显示勾选，否则延时刷新
				boolean isExit = false;
				// A row rebound before its message arrives posts another one, so a position may
				// appear more than once; one match is enough here.
				for (int index = 0; index < positonLst.size(); index++) {
					if (positonLst.get(index) == position) {
						holder.rightCheck.setVisibility(View.VISIBLE);
						isExit = true;
						break;
					}
				}
				if (!isExit) {
					// The delay counts from the bottom: with 5 rows and DURATION_START 3500, each
					// step is 3500/5 = 700 ms, so row 4 is checked at 1*700+500 = 1200 ms and row
					// 0 at 5*700+500 = 4000 ms. An empty list binds no row, so this division never
					// sees zero.
					refreshItemHandler.sendEmptyMessageDelayed(position,(data.size() - position) * (DURATION_START/data.size()) + ITEM_DURATION_START);
				}
			}else{
				if (position!=0) {
					holder.mTitleLayout.setVisibility(View.VISIBLE);
				}
				holder.title.setVisibility(View.VISIBLE);
				holder.title.setText(contentData.mContent);
				holder.title.setTextColor(holder.mContent.getResources().getColor(R.color.color_999999));
				holder.title.setTextSize(12);
				holder.mContainer.setVisibility(View.GONE);
			}
		}

		@Override
		public int getItemCount() {
			return data.size();
		}
	}

	/**
	 * msg.what carries the row position; adding it before notifyItemChanged makes the rebind take
	 * the checked path.
	 */
	public Handler refreshItemHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			positonLst.add(msg.what);
			animalShowRecycleAdapter.notifyItemChanged(msg.what);
		};
	};


	/**
	 * The anchor must not be null, since startAnim measures it before showing.
	 */
	public void showWindows(View ancor){
		this.mAncor = ancor;
		data.clear();
		data.addAll(tempData);
		positonLst.clear();
		animalShowRecycleAdapter.notifyDataSetChanged();
		startAnim();
	}

	public void startAnim() {

		// The animator is built once, so later changes to the duration or distance fields do not
		// reach it.
		if (null== mContentStartAnim) {
			 // This slides the content view from FLOW_DISTANCE dp above its place down to 0, by
			 // default 180 dp over 3500 ms.
			 mContentStartAnim = ObjectAnimator.ofFloat(view, "translationY", -DisplayUtil.dp2px(FLOW_DISTANCE), 0);
			 mContentStartAnim.setDuration(DURATION_START);
			 mContentStartAnim.setInterpolator(new AccelerateDecelerateInterpolator());

			 mContentStartAnim.addListener(new Animator.AnimatorListener() {
				 @Override
				 public void onAnimationStart(Animator animator) {

				 }

				 @Override
				 public void onAnimationEnd(Animator animator) {
					 // Only the listener is told here; the popup itself is not dismissed by this
					 // code.
					 if (dialogMiss!=null){
						 dialogMiss.nDialogDismiss();
					 }
				 }

				 @Override
				 public void onAnimationCancel(Animator animator) {

				 }

				 @Override
				 public void onAnimationRepeat(Animator animator) {

				 }
			 });
		 }
		 int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		 int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		 mAncor.measure(widthMeasureSpec,heightMeasureSpec);
		 // The popup appears below the anchor, shifted 15 px to the right; the animator restarts
		 // from the top on each show.
		 showAsDropDown(mAncor, 15,0 , Gravity.CENTER_HORIZONTAL);
		 mContentStartAnim.start();
	}
}

/*
 * Compound title bar that inflates its layout into itself and sends taps on its left button area
 * and right text to an OnTitleBarClickListener. The listener starts as a no-op object, and the
 * setter ignores null, so both click handlers can always call it without a null check.
 */
package com.na517.car.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import support.widget.custom.SVGImageView;

public class SelectPeopleTitleBar extends LinearLayout{


	private LinearLayout mLeftBtn;
	private TextView mTitleTv,mRightTv;
	private View mTitleView;
	private Context mContext;
	private SVGImageView mRightImg;
	/**
	 * Never null: init sets a no-op listener, and setTitleBarClickListener rejects null.
	 */
	private OnTitleBarClickListener mTitleBarClickListener;

	public SelectPeopleTitleBar(Context context) {
		super(context);
		this.mContext = context;
		init();
	}
	public SelectPeopleTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		init();
	}

	private void init() {

		mTitleView = View.inflate(mContext, com.na517.car.R.layout.select_people_view_title_bar_sdk, this);
		
		mLeftBtn = (LinearLayout)mTitleView.findViewById(R.id.view_left_btn);
		mTitleTv = (TextView)mTitleView.findViewById(R.id.view_title_tv);
		mRightTv = (TextView)mTitleView.findViewById(R.id.view_title_right);
		
		mRightTv.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTitleBarClickListener.rightBtnClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		mLeftBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mTitleBarClickListener.leftBtnClick();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Assigned after the click handlers are attached, which works because the handlers read
		// the field only when a click happens.
		mTitleBarClickListener = new OnTitleBarClickListener() {
			
			@Override
			public void rightBtnClick() {
				
			}
			
			@Override
			public void leftBtnClick() {
				
			}
		};
	}
	
	public interface OnTitleBarClickListener{
		void rightBtnClick();
		void leftBtnClick();
	}
	
	/**
	 * A null argument is ignored and the previous listener stays in place.
	 */
	public void setTitleBarClickListener(OnTitleBarClickListener l){
		if(l != null){
			this.mTitleBarClickListener = l;
		}
	}

}

/*
 * Abstract base for presenter-driven screens. It is generic over the presenter type P that
 * BaseMvpActivity works with, and it wraps each layout with a TitleBar on top. The back button
 * finishes the activity, the car buttons switch officeType between 1 and 2, and the other bar
 * callbacks are ignored. Every helper below forwards to mTitleBar, which exists only after
 * setContentView(int) has run.
 */
package com.na517.selectpassenger;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 功能说明: 带有titleBar的基类
 */
public abstract class TitleBarMVPActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements TitleBar.OnTitleBarClickListener {

	public TitleBar mTitleBar;
	
	/**
	 * Starts at 1; onClickCarPublic sets it back to 1 and onClickCarPrivate sets it to 2.
	 */
	public int officeType = 1;
	
	/**
	 * Each call makes a new TitleBar registered to this activity, which drops any bar state or
	 * listener set earlier.
	 */
	@Override
	public void setContentView(int layoutResID) {
		mTitleBar = new TitleBar(this);
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setOnTitleBarClickListener(this);
		
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater flater = getLayoutInflater();
		// Null parent means the layout's root params are ignored. The MATCH_PARENT sizes passed to
		// addView decide how the content fills the area below the bar.
		View content = flater.inflate(layoutResID, null);
		
		root.addView(mTitleBar);
		root.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// Passing the root View selects the View overload, so this method is not called again.
		setContentView(root);
	}


	@Override
	public void leftBtnClick() {
		finish();
	}

	@Override
	public void rightBtnClick() {
		//Ignore
	}
	@Override
	public void homeIvClick() {
		//Ignore
	}
	@Override
	public void onClickCarPublic() {
		officeType =1;
	}

	@Override
	public void onClickCarPrivate() {
		officeType = 2;
	}

	@Override
	public void loginBtnClick(boolean isLogin) {
		//Ignore
	}
	
	public void showHomeImv(boolean show) {
		mTitleBar.setHomeImageViewVisible(show);
	}
	
	public void showRightTv() {
		mTitleBar.showRightTv();
	}
	
	public void setRightTvClick (View.OnClickListener listener) {
		mTitleBar.setRightTvClick(listener);
	}
	
	public void setRightTv(String label) {
		mTitleBar.setRightTv(label);
	}
	
	public void setRightButtonVisible(boolean visible) {
		mTitleBar.setRightButtonVivible(visible);
	}

	public void setLoginVisible(boolean isvisible){
		mTitleBar.setLoginVisible(isvisible);
	}
	
	public void setRightButtonDrawable(int resId){
		// Shows the right button first, so a single call both reveals it and sets its image;
		// setTitleRightButtonDrawable changes only the image.
		setRightButtonVisible(true);
		mTitleBar.setRightButtonDrawable(resId);
	}
	
	/**重写TitleBar的中部点击事件可调用*/
	public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
		mTitleBar.setOnTitleBarClickListener(listener);
	}

	public void setTitle (String title) {
		// Empty or null input hides the bar entirely rather than showing a blank title.
		if (StringUtils.isNullOrEmpty(title)) {
			setTitleBarVisible(View.GONE);
		} else
			mTitleBar.setTitle(title);
	}

	public void setTitle (SpannableStringBuilder title) {
		mTitleBar.setTitle(title);
	}
	
	public void setRightTitle(String title) {
		// Turns the right title on each time, so setting its text is enough to display it.
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(title);
	}
	
	public void setRightTitle(SpannableStringBuilder title) {
		mTitleBar.setRightTitleVivible(true);
		mTitleBar.setRightTitle(title);
	}
	
	public void setTitleBarInvisible() {
		mTitleBar.setTitleBarInvisible();
	}
	
	public void setLeftBtnInvisible(){
		mTitleBar.setLeftBtnUnVisible();
	}
	
	public void showSelectorBar (ArrayList<String> titleList) {
		mTitleBar.showSelectorBar(titleList);
	}
		
	public void showLocationSelectorBar (ArrayList<String> titleList, int defaultIndex) {
		mTitleBar.showLocationSelectorBar(titleList, defaultIndex);
	}
	
	public void setLeftImgRes(int imgRes){
		mTitleBar.setLeftImgRes(imgRes);
	}
	
	public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener onCheckChangedListener){
		mTitleBar.setRadioClick(onCheckChangedListener);
	}
	
	public void setTitleBarVisible(int visible) {
		mTitleBar.setVisibility(visible);
	}
	
	public void setSelectionBarIndex(int index) {
		mTitleBar.setSelectorBarSelection(index);
	}

	public void setTitleRightButtonDrawable(int resId) {
		mTitleBar.setRightButtonDrawable(resId);
	}
	
	public void setTitleRightButtonVivible(boolean isShow) {
		mTitleBar.setRightButtonVivible(isShow);
	}
	
	public void setCarPrivateOrPublicVisibility() {
		mTitleBar.setCarPrivateOrPublicVisibility();
	}
	
}

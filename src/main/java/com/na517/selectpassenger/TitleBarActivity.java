/*
 * Base Activity that places a TitleBar above each screen's layout and handles the bar's clicks.
 * The back button finishes the activity, the two car buttons set officeType, and the remaining
 * callbacks do nothing. setContentView(int) is what creates the bar, so every helper that forwards
 * to mTitleBar needs that call to have run first, or it throws NullPointerException.
 */
package com.na517.selectpassenger;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 
 * 功能描述：使用TitleBar的Activity基类
 */
public class TitleBarActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener {

	public TitleBar mTitleBar;
	
	/**
	 * 1 at start and after onClickCarPublic, 2 after onClickCarPrivate.
	 */
	public int officeType = 1;
	
	/**
	 * Builds a new TitleBar on each call and registers this activity as its listener. A second
	 * call therefore replaces the bar, along with anything set on the old one.
	 */
	@Override
	public void setContentView(int layoutResID) {
		mTitleBar = new TitleBar(this);
		mTitleBar.setVisibility(View.VISIBLE);
		mTitleBar.setOnTitleBarClickListener(this);
		
		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		
		LayoutInflater flater = getLayoutInflater();
		// Inflating with a null parent drops the layout root's own params. The addView below
		// supplies MATCH_PARENT width and height, so the content fills the space under the bar.
		View content = flater.inflate(layoutResID, null);
		
		root.addView(mTitleBar);
		root.addView(content, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		
		// The argument is a View, so this calls the View overload instead of re-entering this
		// method.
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
	public void onLeftClose() {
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
		// Unlike setTitleRightButtonDrawable, this also makes the right button visible before
		// setting its image.
		setRightButtonVisible(true);
		mTitleBar.setRightButtonDrawable(resId);
	}
	
	/**重写TitleBar的中部点击事件可调用*/
	public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
		// Needs setContentView(int) to have run first. A later setContentView(int) builds a fresh
		// bar that reports to this activity again.
		mTitleBar.setOnTitleBarClickListener(listener);
	}

	public void setTitle (String title) {
		// A null or empty title hides the whole bar with View.GONE instead of clearing its text.
		if (StringUtils.isNullOrEmpty(title)) {
			setTitleBarVisible(View.GONE);
		} else
			mTitleBar.setTitle(title);
	}

	public void setTitle (SpannableStringBuilder title) {
		mTitleBar.setTitle(title);
	}
	
	public void setRightTitle(String title) {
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

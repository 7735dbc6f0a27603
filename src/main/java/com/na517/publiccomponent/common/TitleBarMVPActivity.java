/*
 * Base activity that puts a shared TitleBar above every subclass layout and turns the bar's click
 * callbacks into activity behaviour. setContentView(int) builds the bar, wraps it and the inflated
 * layout in a vertical container, and registers the activity with AppManager. onDestroy
 * unregisters it, so the two calls pair up across the activity's life. The remaining public
 * methods forward to mTitleBar, which stays null until setContentView(int) runs, so they must be
 * called after it. The car private/public callbacks record the user's choice in officeType.
 */
package com.na517.publiccomponent.common;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.cashier.activity.base.AppManager;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * The presenter type P is passed straight through to BaseMvpActivity; this class adds the title
 * bar and handles its clicks itself as the listener.
 */
public abstract class TitleBarMVPActivity<P extends BasePresenter> extends BaseMvpActivity<P> implements TitleBar.OnTitleBarClickListener {

    /**
     * Created in setContentView(int) and used by every forwarding method below, so it is null
     * before that call.
     */
    public TitleBar mTitleBar;

    //1 CAR_PUBLIC 2 CAR_PRIVATE
    public int officeType = 1;

    @Override
    public void setContentView(int layoutResID) {
        // A new TitleBar is built on each call, so calling setContentView(int) again replaces both
        // the bar and the content.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);

        LinearLayout mRootView = new LinearLayout(this);
        mRootView.setOrientation(LinearLayout.VERTICAL);

        // The layout is inflated without a parent, so its root's own layout params are not
        // applied; the MATCH_PARENT sizes passed to addView below take their place.
        View contentView = getLayoutInflater().inflate(layoutResID, null);

        // The title bar is added first so it sits at the top of the vertical container, and the
        // content fills the space under it.
        mRootView.addView(mTitleBar);

        mRootView.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // This resolves to the View overload, not this int override, so it does not recurse.
        setContentView(mRootView);
        // Paired with finishActivity in onDestroy.
        AppManager.getAppManager().addActivity(this);

    }

    @Override
    public void homeIvClick() {

    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void leftBtnClick() {
        // Default behaviour of the left button is to close the activity; a subclass overrides this
        // to do something else.
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void onDestroy() {
        // Removes the activity from AppManager before the framework teardown runs.
        AppManager.getAppManager().finishActivity(this);
        super.onDestroy();
    }

    @Override
    public void onClickCarPrivate() {
        // 2 is CAR_PRIVATE according to the field's comment, and onClickCarPublic sets it back to
        // 1.
        officeType = 2;
    }

    @Override
    public void onClickCarPublic() {
        officeType = 1;
    }

    public void showHomeImv(boolean isShow) {
        mTitleBar.setHomeImageViewVisible(isShow);
    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener onClickListener) {
        mTitleBar.setRightTvClick(onClickListener);
    }

    public TextView getmRightTv2() {
        return mTitleBar.getmRightTv2();
    }

    public void setRightTv(String rightTv) {
        mTitleBar.setRightTv(rightTv);
    }

    public void setRightButtonVisible(boolean flag) {
        mTitleBar.setRightButtonVivible(flag);
    }

    public void setLoginVisible(boolean flag) {
        mTitleBar.setLoginVisible(flag);
    }

    public void setRightButtonDrawable(int resID) {
        // Unlike setTitleRightButtonDrawable, this makes the right button visible before setting
        // its image.
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(resID);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
        mTitleBar.setOnTitleBarClickListener(listener);
    }

    public void setTitle(String title) {
        // A null or empty title hides the whole title bar instead of showing a blank one; for
        // example, setTitle("") leaves the bar GONE, and setTitleBarVisible(View.VISIBLE) shows it
        // again.
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
            return;
        }
        mTitleBar.setTitle(title);
    }

    public void setTitle(SpannableStringBuilder ssb) {
        mTitleBar.setTitle(ssb);
    }

    public void setRightTitle(String title) {
        // Each right-title overload first makes the right title visible, then sets its text.
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setRightTitle(String title, float size) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title, size);
    }

    public void setRightTitle(SpannableStringBuilder ssb) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(ssb);
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> titles) {
        mTitleBar.showSelectorBar(titles);
    }

    public void showLocationSelectorBar(ArrayList<String> titles, int type) {
        mTitleBar.showLocationSelectorBar(titles, type);
    }

    public void setLeftImgRes(int resId) {
        mTitleBar.setLeftImgRes(resId);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener) {
        mTitleBar.setRadioClick(listener);
    }

    /**
     * Takes a View visibility constant (VISIBLE, INVISIBLE or GONE), not a boolean.
     */
    public void setTitleBarVisible(int visible) {
        mTitleBar.setVisibility(visible);
    }

    public void setSelectionBarIndex(int index) {
        mTitleBar.setSelectorBarSelection(index);
    }

    public void setTitleRightButtonDrawable(int resID){
        mTitleBar.setRightButtonDrawable(resID);
    }

    public void setTitleRightButtonVivible(boolean isVisible){
        mTitleBar.setRightButtonVivible(isVisible);
    }

    public void setCarPrivateOrPublicVisibility(){
        mTitleBar.setCarPrivateOrPublicVisibility();
    }
}

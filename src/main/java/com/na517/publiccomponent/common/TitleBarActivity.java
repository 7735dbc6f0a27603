/*
 * An activity base that puts a TitleBar above every screen's content and acts as that bar's click
 * listener. setContentView(int) creates the bar, stacks it and the inflated layout in a vertical
 * LinearLayout, and passes that layout to the parent class. The remaining methods forward to
 * mTitleBar, so they need setContentView(int) to have run first. The bar's public/private toggle
 * is recorded in officeType.
 */
package com.na517.publiccomponent.common;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class TitleBarActivity extends BaseActivity implements TitleBar.OnTitleBarClickListener {

    public TitleBar mTitleBar;
    /**
     * Starts as Constants.TRAVEL (1); onClickCarPublic sets it back to TRAVEL and
     * onClickCarPrivate sets it to Constants.BUSSINESS (2).
     */
    public int officeType = Constants.TRAVEL;

    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);

        LinearLayout linearLayout = new LinearLayout(this);
        //纵向排列
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // Inflating with a null parent drops the root's layout_width and layout_height, so both
        // are set to MATCH_PARENT when the view is added below the bar.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        linearLayout.addView(mTitleBar);
        linearLayout.addView(contentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        // The parent class receives the wrapper, so the bar is the first child and the content
        // takes the height left below it.
        super.setContentView(linearLayout);
    }

    @Override
    public void homeIvClick() {

    }

    @Override
    public void leftBtnClick() {
        // The left button closes the activity; a subclass can override this to change the back
        // behaviour.
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void onClickCarPublic() { // 对公
        officeType = Constants.TRAVEL;
    }

    @Override
    public void onClickCarPrivate() {// 对私
        officeType = Constants.BUSSINESS;
    }

    @Override
    public void onLeftClose() {

    }

    @Override
    public void loginBtnClick(boolean show) {

    }

    public void showHomeImv(boolean show) {
        mTitleBar.setHomeImageViewVisible(show);
    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setTitleBackgroundColor(int bgcolor) {
        mTitleBar.setTitleBackgroundColor(bgcolor);
    }

    public void setRightTvClick(View.OnClickListener l) {
        mTitleBar.setRightTvClick(l);
    }

    public void setRightTv(String label) {
        mTitleBar.setRightTv(label);
    }

    /**
     * 设置右侧按钮显示与否
     */
    public void setRightButtonVisible(boolean visible) {
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setLoginVisible(boolean visible) {
        mTitleBar.setLoginVisible(visible);
    }


    /**
     * 显示右侧按钮并设置图标
     */
    public void setRightButtonDrawable(int icon) {
        // Makes the right button visible before setting its icon, unlike
        // setTitleRightButtonDrawable, which only sets the icon.
        setRightButtonVisible(true);
        mTitleBar.setRightButtonDrawable(icon);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener l) {
        mTitleBar.setOnTitleBarClickListener(l);
    }

    /**
     * A null or empty title hides the whole bar with GONE and leaves its text unchanged; the
     * SpannableStringBuilder overload below has no such check.
     */
    public void setTitle(String title) {
        //如果没有title 隐藏titleBar
        if (StringUtils.isNullOrEmpty(title))
            setTitleBarVisible(View.GONE);
        else
            mTitleBar.setTitle(title);
    }

    public void setTitle(SpannableStringBuilder title) {
        mTitleBar.setTitle(title);
    }

    /**
     * Shows the right title before setting its text, so callers need no separate visibility call.
     */
    public void setRightTitle(String title) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setRightTitle(SpannableStringBuilder title) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    /**
     * 隐藏titlebar
     */
    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    /**
     * 展示titleBar下面的SelectorBar
     *
     * @param selectorList 选项列表
     */
    public void showSelectorBar(ArrayList<String> selectorList) {
        mTitleBar.showSelectorBar(selectorList);
    }

    /**
     * 展示带定位的SelectorBar
     *
     * @param selectorList 选项列表
     */
    public void showLocationSelectorBar(ArrayList<String> selectorList, int indexs) {
        mTitleBar.showLocationSelectorBar(selectorList, indexs);
    }

    public void setLeftImgRes(int resId) {
        mTitleBar.setLeftImgRes(resId);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener l) {
        mTitleBar.setRadioClick(l);
    }

    /**
     * Takes a View visibility constant such as VISIBLE, INVISIBLE or GONE and applies it to the
     * whole bar.
     */
    public void setTitleBarVisible(int visible) {
        mTitleBar.setVisibility(visible);
    }

    public void setSelectionBarIndex(int position) {
        mTitleBar.setSelectorBarSelection(position);
    }

    public void setTitleRightButtonDrawable(int drawableId) {
        mTitleBar.setRightButtonDrawable(drawableId);
    }

    public void setTitleRightButtonVivible(boolean visible) {
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setCarPrivateOrPublicVisibility() {
        mTitleBar.setCarPrivateOrPublicVisibility();
    }
}

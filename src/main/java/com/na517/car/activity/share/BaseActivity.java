/*
 * Lays out every screen built on this base class with a title bar stacked above the layout it
 * supplies. Passing a layout resource to setContentView wraps it under a newly created TitleBar,
 * and the many title helpers below then forward to that bar. The activity also acts as the bar's
 * click listener: the back button finishes the screen, the home icon routes to the business entry
 * and finishes, and the two trip-type buttons record a choice in officeType. The qStart helpers
 * build explicit intents with an optional bundle, and qSetResult returns a bundle to the caller.
 */
package com.na517.car.activity.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener,
        ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Null until setContentView(int) runs, so every helper that forwards to the bar must only be
     * called after the layout is set.
     */
    public TitleBar mTitleBar;
    /**
     * Trip type from the title bar toggle: 1 for business use (the default), 2 for private use.
     */
    public int officeType = 1;

    @Override
    public void loginBtnClick(boolean isLoged) {

    }

    @Override
    public void onLeftClose() {

    }

    @Override
    public void onClickCarPublic() {//因公
        officeType = 1;
    }

    @Override
    public void onClickCarPrivate() {//因私
        officeType = 2;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A new bar is created on each call, and the activity registers itself so the click
        // callbacks below receive its events.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        // Inflating with a null root drops the layout params of the file's root element, so the
        // size is set explicitly when the view is added below.
        View vTemp = getLayoutInflater().inflate(layoutResID, null);
        layout.addView(mTitleBar);
        layout.addView(vTemp, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Uses the View overload, so the wrapped layout becomes the content without re-entering
        // this method.
        setContentView(layout);
    }

    public void qStartActivity(Class<? extends Activity> cls){
        qStartActivity(cls, null);
    }

    /**
     * The bundle is optional; with null the intent carries no extras.
     */
    public void qStartActivity(Class<? extends Activity> cls, Bundle bundle){
        Intent intent = new Intent();
        if(bundle != null)
            intent.putExtras(bundle);

        intent.setClass(this, cls);
        startActivity(intent);
    }

    /**
     * 跳转到新界面并接收数据
     * */
    public void qStartActivityForResult(Class<? extends Activity> actClass, Bundle bundle, int requestCode){
        Intent intent = new Intent();
        if(bundle != null)
            intent.putExtras(bundle);

        intent.setClass(this, actClass);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Always reports RESULT_OK, even with a null bundle, and finishes this screen so the caller's
     * onActivityResult receives the intent.
     */
    public void qSetResult(Bundle bundle){
        Intent intent = new Intent();
        if(bundle != null)
            intent.putExtras(bundle);

        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void rightBtnClick() {
    }

    @Override
    public void homeIvClick() {
        // mContext comes from the parent activity class; the screen finishes after the route so it
        // leaves the back stack.
        RoterUtils.startToBuinesss(mContext, 0);
        finish();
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

    public void setRightTv(String msg) {
        mTitleBar.setRightTv(msg);
    }

    public void setRightButtonVivible(boolean isShow) {
        mTitleBar.setRightButtonVivible(isShow);
    }

    public void setLoginVisible(boolean isShow){
        mTitleBar.setLoginVisible(isShow);
    }

    /**
     * Makes the right button visible before setting its image; setTitleRightButtonDrawable further
     * down sets only the image.
     */
    public void setRightButtonDrawable(int resourceId) {
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(resourceId);
    }


    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
        mTitleBar.setOnTitleBarClickListener(listener);
    }

    public void setTitle(String title) {

        // An empty or null title hides the whole bar instead of clearing its text.
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title);
        }
    }

    public void setTitle(String title, float size) {
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title, size);
        }
    }

    /**
     * Unlike the String variants, this one never hides the bar, even for empty text.
     */
    public void setTitle(SpannableStringBuilder builder) {
        mTitleBar.setTitle(builder);
    }

    public void setRightTitle(String title) {
        // Each right-title variant first makes the right title visible, so callers need not do it
        // separately.
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setRightTitle(String title,float size) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title,size);
    }

    public void setRightTitle(SpannableStringBuilder builder) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(builder);
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    /**
     * 隐藏返回键
     * */
    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> titles) {
        mTitleBar.showSelectorBar(titles);
    }

    public void showLocationSelectorBar(ArrayList<String> titles) {
        mTitleBar.showSelectorBar(titles);
    }

    public void setLeftImgRes(int res) {
        mTitleBar.setLeftImgRes(res);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listener) {
        mTitleBar.setRadioClick(listener);
    }

    public void setTitleBarVisible(int mVisible) {
        mTitleBar.setVisibility(mVisible);
    }

    public void setSelectionBarIndex(int index) {
        mTitleBar.setSelectorBarSelection(index);
    }

    /**
     * 右上按钮
     */
    public void setTitleRightButtonDrawable(int resId) {
        mTitleBar.setRightButtonDrawable(resId);
    }

    public void setTitleRightButtonVivible(boolean isShow) {
        mTitleBar.setRightButtonVivible(isShow);
    }

    public void setCarPrivateOrPublicVisibility(){
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    public void popBackStackForFragment(int fragId) {
        // With POP_BACK_STACK_INCLUSIVE, this pops every entry above the one with this id and that
        // entry as well.
        getSupportFragmentManager().popBackStack(fragId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackForFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * Unchecked cast: if the requested type does not match the view, the ClassCastException
     * surfaces where the result is assigned.
     */
    protected final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }


}

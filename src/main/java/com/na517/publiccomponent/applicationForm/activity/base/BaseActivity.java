/*
 * A base screen that stacks a TitleBar above each subclass layout and forwards title-bar setup
 * calls to it. setContentView(int) builds a vertical LinearLayout with the TitleBar first and the
 * inflated layout below it. Every title helper here dereferences mTitleBar, which is null until
 * that method has run. The activity registers itself as the title bar's listener. Its left button
 * finishes the activity, most other callbacks are empty for subclasses to override, and the car
 * switch callbacks record officeType.
 */
package com.na517.publiccomponent.applicationForm.activity.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import androidx.fragment.app.FragmentManager;

import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.StringUtils;

public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener {

    public TitleBar mTitleBar;
    public int officeType = 1;// 1 公车 2私车

    @Override
    public void onClickCarPrivate() {
        // Set from the title bar's private-car switch; a subclass reads officeType to learn the
        // current choice.
        officeType = 2;
    }

    @Override
    public void onClickCarPublic() {
        officeType = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        // A new TitleBar is created on each call, replacing mTitleBar and its listener
        // registration.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);

        LinearLayout rootView = new LinearLayout(this);
        rootView.setOrientation(LinearLayout.VERTICAL);

        // Inflated with no parent, so the layout's own root layout params are dropped; the
        // MATCH_PARENT params passed to addView below size it instead.
        View view = getLayoutInflater().inflate(layoutResID, null);

        rootView.addView(mTitleBar);
        rootView.addView(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Passes a View, so this calls the platform's View overload rather than recursing into
        // this method.
        setContentView(rootView);
    }

    /**
     * Returns RESULT_OK and finishes even when result is null; the caller then receives an Intent
     * with no extras.
     */
    public void qSetResult(Bundle result) {
        Intent intent = new Intent();
        if (result != null) {
            intent.putExtras(result);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void homeIvClick() {

    }

    @Override
    public void onLeftClose() {

    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void leftBtnClick() {

        // Default back action from the title bar; subclasses such as ChooseApplyActivity override
        // it to route through onBackPressed.
        finish();

    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener listener) {
        mTitleBar.setRightTvClick(listener);
    }

    public void setRightTv(String rightTitle) {
        mTitleBar.setRightTv(rightTitle);
    }

    public void setRightButtonVivible(boolean vivible) {

        mTitleBar.setRightButtonVivible(vivible);

    }

    public void setLoginVisible(boolean vivible) {
        mTitleBar.setLoginVisible(vivible);
    }

    public void setRightButtonDrawable(int iconSrcId) {
        // Unlike setTitleRightButtonDrawable, this also makes the right button visible before
        // setting its icon.
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(iconSrcId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener onTitleBarClickListener) {
        mTitleBar.setOnTitleBarClickListener(onTitleBarClickListener);
    }

    public void setTitle(String title) {
        // A null or empty title hides the whole title bar instead of showing a blank title.
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title);
        }
    }

    public void setTitle(String title, float weight) {
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
        } else {
            mTitleBar.setTitle(title, weight);
        }
    }

    /**
     * Has no empty check, so an empty builder leaves the bar visible with an empty title.
     */
    public void setTitle(SpannableStringBuilder title){

        mTitleBar.setTitle(title);
    }

    public void setRightTitle(String title) {
        // Visibility is turned on before the text is set, so any call shows the right title, even
        // with empty text.
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setRightTitle(String title, float weight) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title, weight);
    }

    public void setRightTitle(SpannableStringBuilder title){

        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setTitleBarInvisible(){
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible(){
        mTitleBar.setLeftBtnUnVisible();
    }

    public void setLeftImgRes(int res) {
        mTitleBar.setLeftImgRes(res);
    }
    public void setTitleBarVisible(int visible){
        mTitleBar.setVisibility(visible);
    }

    public void setTitleRightButtonDrawable(int resId){
        mTitleBar.setRightButtonDrawable(resId);
    }

    public void setTitleRightButtonVivible(boolean value){
        mTitleBar.setRightButtonVivible(value);
    }

    public void setCarPrivateOrPublicVisibility(){
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    /**
     * backStackId is a back stack entry id. The flag 1 pops every entry above it and that entry itself.
     */
    public void popBackStackForFragment(int backStackId) {
        // 1: pop inclusive
        getSupportFragmentManager().popBackStack(backStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackForFragment() {
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The cast is unchecked, so a mismatch between the view found and T surfaces as a
     * ClassCastException where the result is used.
     */
    protected final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }
}

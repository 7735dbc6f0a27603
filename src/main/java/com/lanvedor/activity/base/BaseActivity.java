/*
 * Wraps each layout passed to setContentView(int) in a vertical LinearLayout whose first child is
 * a TitleBar, and registers the activity as that bar's click listener so title-bar events reach
 * the overridable callbacks here. Most public methods forward to mTitleBar, so they may only be
 * called after setContentView(int) has run. The q* helpers build an Intent from an optional Bundle
 * and then start an activity or return a result. onPause runs environment checks on a background
 * thread, but only once a privacy-agreement flag is stored as true.
 */
package com.lanvedor.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentManager;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.utils.SPUtils;
import com.na517.publiccomponent.common.view.TitleBar;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.AntiHijackingUtil;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

import support.widget.custom.TitleTravelTypeButton;

/**
 * 基础Activity类
 */
public class BaseActivity extends ParentActivity implements TitleBar.OnTitleBarClickListener, ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * Created in setContentView(int) and null before it, so every title-bar helper below throws a
     * NullPointerException if called earlier.
     */
    public TitleBar mTitleBar;
    protected LinearLayout rootLayout;
    /**
     * Starts at 1, is set to 1 by onClickCarPublic and to 2 by onClickCarPrivate; nothing in this
     * class reads it.
     */
    public int officeType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void setContentView(int layoutResID) {
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        rootLayout = new LinearLayout(this);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // Inflated with a null parent, so layout_* attributes on the resource's root are not
        // applied; the addView below supplies MATCH_PARENT for both dimensions instead.
        View contentView = getLayoutInflater().inflate(layoutResID, null);
        rootLayout.addView(mTitleBar);
        rootLayout.addView(contentView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        // Resolves to the View overload, not this method, so there is no recursion.
        setContentView(rootLayout);
    }

    /**
     * 跳转
     */
    public void qStartActivity(Class<? extends Activity> cls) {
        // A null bundle means the intent carries no extras.
        qStartActivity(cls, null);
    }

    public void qStartActivity(Class<? extends Activity> cls, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivity(intent);
    }

    public void qStartActivityForResult(Class<? extends Activity> cls,
                                        Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, cls);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Always reports RESULT_OK and finishes, even for a null bundle, in which case the caller
     * receives an intent with no extras.
     */
    public void qSetResult(Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    @Override
    public void onLeftClose() {
        finish();
    }

    @Override
    public void rightBtnClick() {

    }

    @Override
    public void onClickCarPublic() {
        this.officeType = 1;
    }

    @Override
    public void onClickCarPrivate() {
        this.officeType = 2;
    }

    @Override
    public void homeIvClick() {
        Intent intent = new Intent(mContext, TravelMainActivity.class);
        // The new-task flag is set and the current activity is finished after the start request is
        // made.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    public void showHomeImv(boolean visible){
        mTitleBar.setHomeImageViewVisible(visible);
    }

    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void showLeftClose(boolean isVisbile) {
        mTitleBar.showLeftCloseIv(isVisbile);
    }

    public void setRightTvClick(View.OnClickListener listener) {
        mTitleBar.setRightTvClick(listener);
    }

    public void setRightTv(String title) {
        mTitleBar.setRightTv(title);
    }

    public void setRightButtonVivible(boolean visible) {
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setLoginVisible(boolean visible) {

        mTitleBar.setLoginVisible(visible);
    }

    public void setRightButtonDrawable(int resId) {
        // Unlike setTitleRightButtonDrawable, this forces the right button visible before setting
        // its image.
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(resId);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
        mTitleBar.setOnTitleBarClickListener(listener);
    }

    public void setTitle(String title) {
        // A null or empty title hides the whole bar instead of clearing its text; a later
        // non-empty title does not show it again, so setTitleBarVisible(View.VISIBLE) is needed
        // for that.
        if(StringUtils.isNullOrEmpty(title)){
            setTitleBarVisible(View.GONE);
            return;
        }
        mTitleBar.setTitle(title);
    }

    public void setTitle(String title, float titleSize) {
        if(StringUtils.isNullOrEmpty(title)){
            setTitleBarVisible(View.GONE);
            return;
        }
        mTitleBar.setTitle(title, titleSize);
    }

    /**
     * The spannable overload has no empty check, so it never hides the bar.
     */
    public void setTitle(SpannableStringBuilder title) {
        mTitleBar.setTitle(title);
    }

    public void setRightTitle(String rightTitle) {
        // Each right-title overload makes the right title visible before setting it.
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(rightTitle);
    }

    public void setRightTitle(String rightTitle, float rightTitleSize) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(rightTitle, rightTitleSize);
    }

    public void setRightTitle(SpannableStringBuilder rightTitle) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(rightTitle);
    }

    public void setTitleBarInvisible() {
        mTitleBar.setTitleBarInvisible();
    }

    public void setLeftBtnInvisible() {
        mTitleBar.setLeftBtnUnVisible();
    }

    public void showSelectorBar(ArrayList<String> tabs) {
        mTitleBar.showSelectorBar(tabs);
    }

    /**
     * Makes the same call as showSelectorBar.
     */
    public void showLocationSelectorBar(ArrayList<String> tabs) {
        mTitleBar.showSelectorBar(tabs);
    }

    public void setLeftImgRes(int res) {
        mTitleBar.setLeftImgRes(res);
    }

    public void setRadioClick(TitleTravelTypeButton.OnCheckChangedListener listen) {
        mTitleBar.setRadioClick(listen);
    }

    /**
     * Takes a View visibility constant: VISIBLE, INVISIBLE or GONE.
     */
    public void setTitleBarVisible(int visible) {
        mTitleBar.setVisibility(visible);
    }

    public void setSelectionBarIndex(int position) {
        mTitleBar.setSelectorBarSelection(position);
    }

    public void setTitleRightButtonDrawable(int drawableResId) {
        mTitleBar.setRightButtonDrawable(drawableResId);
    }

    public void setTitleRightButtonVivible(boolean visible) {
        mTitleBar.setRightButtonVivible(visible);
    }

    public void setCarPrivateOrPublicVisibility() {
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    public void popBackStackForFragment(int containerId) {
        // FragmentManager treats the int as a back stack entry id, the value returned by a
        // committed transaction, and the inclusive flag pops that entry too.
        getSupportFragmentManager().popBackStack(containerId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackForFragment() {
        // Pops only the top entry, and the pop is asynchronous.
        getSupportFragmentManager().popBackStack();
    }

    /**
     * The cast is unchecked, so a wrong type surfaces as a ClassCastException where the result is
     * assigned.
     */
    protected final <T extends View> T $(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        // The stored flag defaults to false, so no check runs until it has been saved as true.
        boolean isAgree = (boolean) SPUtils.get(Na517Application.getContext(), "PrivacyAgreement_AgreeState", false);
        if(isAgree) {
            // The three checks run off the main thread, and the warning is posted back through
            // runOnUiThread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    boolean isChecked = AntiHijackingUtil.checkActivity(getApplicationContext());
                    boolean isHome = AntiHijackingUtil.isHome(getApplicationContext());
                    boolean isScreen = AntiHijackingUtil.isReflectScreen(getApplicationContext());
                    // The warning that the screen has been covered appears only when all three
                    // checks return false.
                    if (!isChecked && !isHome && !isScreen) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "您的界面被覆盖，请确认环境是否安全", Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                }
            }).start();
        }

        // The check thread is started before super.onPause, so it may still be running after the
        // pause completes.
        super.onPause();
    }
}

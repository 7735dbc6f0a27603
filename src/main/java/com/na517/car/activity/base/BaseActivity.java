/*
 * Base screen for the car module that wraps each layout under a shared title bar and turns
 * title-bar events into screen actions. setContentView(int) creates mTitleBar, attaches the
 * trip-type radio listener and stacks the bar above the inflated layout. Every title-bar helper
 * below goes through mTitleBar, which is assigned only there, so these helpers must be called
 * after setContentView(int). Title-bar callbacks set officeType, finish the screen or route home,
 * and radio changes reach onEventListener as trip type 1 or 2. The q* helpers build explicit
 * intents from an optional Bundle.
 */
package com.na517.car.activity.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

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
    public TitleBar mTitleBar;
    /**
     * 出行专办类型
     */
    public int officeType = 1;

    /**
     * Maps the left radio to trip type 1 and the right radio to 2. The change is dropped when no
     * OnEventListener has been set.
     */
    private TitleTravelTypeButton.OnCheckChangedListener onCheckChangedListener = new TitleTravelTypeButton.OnCheckChangedListener() {
        @Override
        public void checkChanged(RadioButton mRadio, boolean isLeftRadio) {
            if (onEventListener != null) {
                onEventListener.onTripTypeChanged(isLeftRadio ? 1 : 2);
            }
        }
    };

    public OnEventListener onEventListener;

    public interface OnEventListener {
        void onTripTypeChanged(int tripType);
    }

    @Override
    public void onClickCarPrivate() {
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
        // A new TitleBar is built on every call, so calling this again replaces the bar and drops
        // settings made on the old one.
        mTitleBar = new TitleBar(this);
        mTitleBar.setVisibility(View.VISIBLE);
        mTitleBar.setOnTitleBarClickListener(this);
        // Must follow the TitleBar creation above, because initRadioClick dereferences mTitleBar.
        initRadioClick();
        LinearLayout mWholeLin = new LinearLayout(this);
        mWholeLin.setOrientation(LinearLayout.VERTICAL);
        View mContentView = getLayoutInflater().inflate(layoutResID, null);
        mWholeLin.addView(mTitleBar);
        mWholeLin.addView(mContentView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Calls the View overload, not this method, so there is no recursion; the title bar sits
        // on top and the content fills the rest.
        setContentView(mWholeLin);
    }

    /**
     * 不需要setResult的Activity跳转
     */
    public void qStartActivity(Class<? extends Activity> activity) {
        qStartActivity(activity, null);
    }

    /**
     * A null bundle gives an intent with no extras; the target is set explicitly, so no intent
     * resolution by action takes place.
     */
    public void qStartActivity(Class<? extends Activity> activity, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, activity);
        startActivity(intent);
    }

    /**
     * 需要setResult的Activity跳转
     */
    public void qStartActivityForResult(Class<? extends Activity> activity, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(this, activity);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Always reports RESULT_OK, even with a null bundle, and finishes at once, so nothing should
     * run on this screen after the call.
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
    public void rightBtnClick() {

    }

    @Override
    public void loginBtnClick(boolean isLogin) {

    }

    @Override
    public void onLeftClose() {


    }

    @Override
    public void homeIvClick() {
        // mContext comes from ParentActivity; the second argument is passed as given.
        RoterUtils.startToBuinesss(mContext, 0);
    }

    @Override
    public void leftBtnClick() {
        finish();
    }

    /**
     * 显示Home按钮
     *
     * @param isShow
     */
    public void showHomeImv(boolean isShow) {
        mTitleBar.setHomeImageViewVisible(isShow);
    }

    /**
     * 显示右侧按钮
     */
    public void showRightTv() {
        mTitleBar.showRightTv();
    }

    public void setRightTvClick(View.OnClickListener listener) {
        mTitleBar.setRightTvClick(listener);
    }

    public void setRightTv(String msg) {
        mTitleBar.setRightTv(msg);
    }

    public TextView getRightTv() {
        return mTitleBar.getmRightTv();
    }

    /***
     * 设置右侧按钮是否可见
     */
    public void setRightButtonVivible(boolean isVisiable) {
        mTitleBar.setRightButtonVivible(isVisiable);
    }

    public void setLoginVisible(boolean isLogin) {
        mTitleBar.setLoginVisible(isLogin);
    }

    /**
     * Unlike setTitleRightButtonDrawable, this first makes the button visible.
     */
    public void setRightButtonDrawable(int res) {
        setRightButtonVivible(true);
        mTitleBar.setRightButtonDrawable(res);
    }

    public void setOnTitleBarClickListener(TitleBar.OnTitleBarClickListener listener) {
        mTitleBar.setOnTitleBarClickListener(listener);
    }

    /**
     * A null or empty title hides the whole title bar instead of clearing its text; a later
     * non-empty title does not make the bar visible again.
     */
    public void setTitle(String title) {
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
            return;
        } else {
            mTitleBar.setTitle(title);
        }
    }

    public void setTitle(String title, float textSize) {
        if (StringUtils.isNullOrEmpty(title)) {
            setTitleBarVisible(View.GONE);
            return;
        } else {
            mTitleBar.setTitle(title, textSize);
        }
    }

    /**
     * No empty check here, so an empty builder leaves the bar visible with empty text.
     */
    public void setTitle(SpannableStringBuilder title) {
        mTitleBar.setTitle(title);
    }

    /**
     * Each setRightTitle overload shows the right title before setting its text.
     */
    public void setRightTitle(String title) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
    }

    public void setRightTitle(String title, float textSize) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title, textSize);
    }

    public void setRightTitle(SpannableStringBuilder title) {
        mTitleBar.setRightTitleVivible(true);
        mTitleBar.setRightTitle(title);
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

    public void showLocationSelectorBar(ArrayList<String> mCitys) {
        mTitleBar.showSelectorBar(mCitys);
    }

    public void setLeftImgRes(int id) {
        mTitleBar.setLeftImgRes(id);
    }

    public void initRadioClick() {
        mTitleBar.setRadioClick(onCheckChangedListener);
    }

    public void setTitleBarVisible(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setSelectionBarIndex(int index) {
        mTitleBar.setSelectorBarSelection(index);
    }

    public void setTitleRightButtonDrawable(int drawableInt) {
        mTitleBar.setRightButtonDrawable(drawableInt);
    }

    public void setTitleRightButtonVivible(boolean visiable) {
        mTitleBar.setRightButtonVivible(visiable);
    }

    public void setCarPrivateOrPublicVisibility() {
        mTitleBar.setCarPrivateOrPublicVisibility();
    }

    /**
     * With POP_BACK_STACK_INCLUSIVE, entries are popped down to and including the one whose id is
     * given.
     */
    public void popBackStackForFragment(int id) {
        getSupportFragmentManager().popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    public void popBackStackForFragment() {
        getSupportFragmentManager().popBackStack();
    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T $(int resId) {
        return (T) findViewById(resId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * Index 0 selects public and 1 selects private. When hasListener is false, the listener is
     * detached while the selection is made, so a check change it triggers reaches no listener. For
     * example, (true, false) selects index 0 without calling onTripTypeChanged. The listener is
     * attached again afterwards in both cases.
     */
    public void setSelectorBarSelection(boolean publicCarSelection, boolean hasListener) {
        if(!hasListener) {
            mTitleBar.setRadioClick(null);
        }
        mTitleBar.setSelectorBarSelection(publicCarSelection ? 0 : 1);
        mTitleBar.setRadioClick(onCheckChangedListener);
    }
}

/*
 * Base for fragments hosted by a ParentActivity. onCreate keeps the host both as mContext and as
 * the DialogInterface used to show or dismiss its loading dialog. The lifecycle overrides report
 * page start and end, visibility and view creation to the Umeng and Sensors Data analytics
 * helpers. Subclasses must set mRootView before using the $ lookup; AbstractBaseFragment does this
 * in onCreateView.
 */
package com.tools.common.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.tools.common.activity.ParentActivity;
import com.tools.common.contact.DialogInterface;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public abstract class BaseFragment extends Fragment {
    public View mRootView;
    public ParentActivity mContext;

    private DialogInterface mDialogInterface;

    /**
     * Nothing in this class assigns or calls it; it is set and used from outside.
     */
    public interactionInterface iShwoInterface;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException when the host is not a ParentActivity, so every
        // subclass must be attached to one.
        WeakReference<ParentActivity> weakReference = new WeakReference<>((ParentActivity) getActivity());
        mContext = weakReference.get();
        mDialogInterface = (ParentActivity)getActivity();

    }

    /**
     * The cast is unchecked and takes the type the caller assigns to, so a wrong view type fails
     * with ClassCastException at the call site; this also throws if mRootView is not set yet.
     */
    protected final <T extends View> T $(int id) {
        return (T) mRootView.findViewById(id);
    }

    public void showLoadingDialog() {
        // Both fields are null until onCreate runs, so calls made earlier do nothing rather than
        // throw.
        if (null != mDialogInterface && null != mContext) {
            mDialogInterface.showLoadingDialog();
        }
    }

    public void showLoadingDialog(String msg) {
        if (null != mDialogInterface && null != mContext) {
            mDialogInterface.showLoadingDialog(msg);
        }
    }

    public void dismissLoadingDialog(){
        if (null != mDialogInterface && null != mContext) {
            mDialogInterface.dismissLoadingDialog();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Pages are named by the runtime subclass's simple name, so onPageStart here matches
        // onPageEnd in onPause for the same fragment.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * fragment 与 activity 交互功能<br>
     * 1、用于判断是否显示 航班info气泡<br>
     * 2、用于判断是否显示 服务费页面<br>
     */
    public interface interactionInterface{
        void showFlightInfoPopupWindow(boolean isShow);

        void dissFlightInfoPopUpWindosw();

        // 显示服务费页面
        void showFeeDialog();
    }

}

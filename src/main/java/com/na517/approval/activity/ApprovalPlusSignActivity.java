/*
 * Shows the co-sign approval screen with a fixed title and a "关闭" right title-bar button, backed
 * by an ApprovalPlusSignPresenter. Pressing that button runs the base class handling and then
 * routes away with RoterUtils.startToBuinesss using 0. The error callbacks and onLeftClose do
 * nothing, and onClick has no cases, so a click only reaches the Sensors analytics report.
 */
package com.na517.approval.activity;

import android.os.Bundle;
import android.view.View;

import com.na517.R;
import com.na517.approval.presenter.IApprovalPlusSignContract;
import com.na517.approval.presenter.impl.ApprovalPlusSignPresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.router.RoterUtils;

/**
 * 加签审批
 */
@Deprecated()
public class ApprovalPlusSignActivity extends TitleBarMVPActivity<IApprovalPlusSignContract.Presenter> implements IApprovalPlusSignContract.View, View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_plus_sign);
        initView();
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalPlusSignPresenter();
    }

    private void initView() {
        setTitle("加签审批");
        setRightTitle("关闭");
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // The base class handling runs first, then navigation leaves this screen.
        RoterUtils.startToBuinesss(mContext,0);
    }


    @Override
    public void onLeftClose() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String msg) {

    }
}

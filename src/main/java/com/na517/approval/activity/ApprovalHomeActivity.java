/*
 * Shows the approval home screen with three entry points and a badge of pending approvals.
 * onCreate first shows the count passed in the "messageCount" extra, then asks the presenter for
 * the authSign and for a fresh pending count. The results come back through the view callbacks
 * loadAuthSignSuccess and showPendingQuantity. The last count shown is kept and handed on as
 * "messageCount" when the approval list is opened. The error callbacks and onLeftClose do nothing.
 */
package com.na517.approval.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.approval.presenter.IApprovalHomeContract;
import com.na517.approval.presenter.impl.ApprovalHomePresenter;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;

/**
 * 审批首页：我的审批（待审批数量）、我的申请、申请审批
 * extras: "messageCount" 进入时的待审批数量
 */
public class ApprovalHomeActivity extends TitleBarMVPActivity<IApprovalHomeContract.Presenter> implements IApprovalHomeContract.View, View.OnClickListener {

    private TextView mTvPendingQuantity;
    /**
     * Holds the count last passed to showPendingQuantity, so the approval list opens with the same
     * number the badge shows.
     */
    private int mPendingQuantity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_home);
        initView();
        // initView must run first because showPendingQuantity writes to mTvPendingQuantity. The
        // extra gives the badge a value before any network answer arrives. A missing extra falls
        // back to 0, which hides the badge.
        showPendingQuantity(getIntent().getIntExtra("messageCount", 0));
        presenter.getAuthSignByUserNo();
        presenter.getPendingQuantity();
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalHomePresenter();
    }

    private void initView() {
        setTitle("审批");
        mTvPendingQuantity = (TextView) findViewById(R.id.tv_approval_home_pending_quantity);
        findViewById(R.id.tv_approval_home_my_approval).setOnClickListener(this);
        findViewById(R.id.tv_approval_home_my_application).setOnClickListener(this);
        findViewById(R.id.tv_approval_home_application_approval).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_approval_home_my_approval) {
            Bundle bundle = new Bundle();
            // Passes on the latest count, which may already be the server's value rather than the
            // one this screen was opened with.
            bundle.putInt("messageCount", mPendingQuantity);
            IntentUtils.startActivity(mContext, ApprovalListActivity.class, bundle);
        } else if (id == R.id.tv_approval_home_my_application) {
            IntentUtils.startActivity(mContext, ApplicationListActivity.class);
        } else if (id == R.id.tv_approval_home_application_approval) {
            IntentUtils.startActivity(mContext, ApprovalActivity.class);
        }
        // Tracking runs for every click, including ids that match none of the branches above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 分享和查看详情的 H5 页面用 authSign 登录，保存起来供它们读取
     */
    @Override
    public void loadAuthSignSuccess(String authSign) {
        // A null or empty authSign leaves any stored value untouched instead of overwriting it
        // with nothing.
        if (!TextUtils.isEmpty(authSign)) {
            new SPUtils(mContext).setValue("authSign", authSign);
        }
    }

    @Override
    public void showPendingQuantity(int quantity) {
        mPendingQuantity = quantity;
        // The text is capped so large numbers fit the badge: 150 shows "99+" and 42 shows "42". A
        // count of 0 or below hides the badge completely.
        mTvPendingQuantity.setText(quantity > 99 ? "99+" : String.valueOf(quantity));
        mTvPendingQuantity.setVisibility(quantity > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void onLeftClose() {

    }
}

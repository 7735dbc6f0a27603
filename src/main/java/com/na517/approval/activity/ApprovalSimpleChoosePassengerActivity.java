/*
 * Lets the user pick exactly one person from a radio list, in a mode set by the
 * "selectBusinessType" intent extra. In SELECT_A_PEOPLE mode, which is the default,
 * CharacterPassenger objects from the intent become InstanceApprovalRecordRes rows, and confirming
 * returns the chosen one as a CharacterPassenger under "selectPassenger". In any other mode the
 * rows come ready-made from the intent, and confirming asks the presenter to send the
 * "needRetirementObject" back (退文) to the chosen person. showSuccessfulWithdrawal and
 * showFailWithdrawal handle the outcome of that request.
 */
package com.na517.approval.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.approval.adapter.ChooseRolePersonAdapter;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.presenter.IApprovalChooseBackTextContract;
import com.na517.approval.presenter.impl.ApprovalChooseBackTextPresenter;
import com.na517.approval.util.ListUtil;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * 选择退文对象， 选择选择行程人
 */
public class ApprovalSimpleChoosePassengerActivity extends TitleBarMVPActivity<IApprovalChooseBackTextContract.Presenter> implements IApprovalChooseBackTextContract.View, View.OnClickListener {

    /**
     * Values for the "selectBusinessType" extra; any value other than SELECT_A_PEOPLE takes the
     * send-back path.
     */
    public final static int SELECT_TEXT_OBJECT = 1001;
    public final static int SELECT_A_PEOPLE = 1002;
    private RecyclerView mRvChooseApprover;
    private TextView mTvApprovalCommentsCancel;
    private CustomFontButton mTvApprovalCommentsOk;
    private List<CharacterPassenger> mCharacterPassengers;
    /**
     * Stays null unless the intent carries a BaseApplicationListItem, and is passed to the
     * presenter either way.
     */
    private BaseApplicationListItem mNeedRetirementObject;
    private ChooseRolePersonAdapter mChooseRolePersonAdapter;
    private int mBusinessType = SELECT_A_PEOPLE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_choose_back_text);
        initView();
        // Must follow initView, because showApproverList feeds mChooseRolePersonAdapter, which is
        // created there.
        initIntentData();
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalChooseBackTextPresenter();
    }

    private void initView() {
        setTitle("选择退文对象");
        mRvChooseApprover = (RecyclerView) findViewById(R.id.rv_choose_approver);
        mTvApprovalCommentsCancel = (TextView) findViewById(R.id.tv_approval_comments_cancel);
        mTvApprovalCommentsOk = (CustomFontButton) findViewById(R.id.tv_approval_comments_ok);
        mTvApprovalCommentsCancel.setOnClickListener(this);
        mTvApprovalCommentsOk.setOnClickListener(this);
        mRvChooseApprover.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data, and radio mode lets getSelectPassenger yield a single row.
        mChooseRolePersonAdapter = new ChooseRolePersonAdapter(null);
        mChooseRolePersonAdapter.setRadio(true);
        mRvChooseApprover.setAdapter(mChooseRolePersonAdapter);
    }

    private void initIntentData() {
        Intent extras = getIntent();
        String strTitle = extras.getStringExtra("title");
        mBusinessType = extras.getIntExtra("selectBusinessType", SELECT_A_PEOPLE);
        // Replaces the default title set in initView with the one the caller supplied.
        setTitle(strTitle);
        if (mBusinessType == SELECT_A_PEOPLE) {
            // The list is null when the extra is absent.
            mCharacterPassengers = (List<CharacterPassenger>) extras.getSerializableExtra("characterPassengers");
            // Always non-null, so the adapter gets an empty list when no passengers were passed.
            List<InstanceApprovalRecordRes> recordResList = new ArrayList<>();
            if (ListUtil.hasValue(mCharacterPassengers)) {
                InstanceApprovalRecordRes instanceApprovalRecordRes;
                for (CharacterPassenger cp : mCharacterPassengers) {
                    instanceApprovalRecordRes = new InstanceApprovalRecordRes();
                    // Only name and id are carried over; the confirm branch maps them back the
                    // same way, so other passenger fields are not returned.
                    instanceApprovalRecordRes.approvalerName = cp.staffName;
                    instanceApprovalRecordRes.approvalerID = cp.staffId;
                    recordResList.add(instanceApprovalRecordRes);
                }
            }
            showApproverList(recordResList);
        } else {
            // The instanceof check leaves the field null when the extra is missing or of another
            // type.
            Serializable entity = extras.getSerializableExtra("needRetirementObject");
            if (entity instanceof BaseApplicationListItem) {
                mNeedRetirementObject = (BaseApplicationListItem) entity;
            }
            List<InstanceApprovalRecordRes> instanceApprovalRecordResList = (List<InstanceApprovalRecordRes>) extras.getSerializableExtra("instanceApprovalRecordResList");
            showApproverList(instanceApprovalRecordResList);
        }
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        RoterUtils.startToBuinesss(mContext, 0);
    }

    @Override
    public void onLeftClose() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_approval_comments_cancel:
                finish();
                break;
            case R.id.tv_approval_comments_ok:
                InstanceApprovalRecordRes approvalRecordRes = mChooseRolePersonAdapter.getSelectPassenger();
                // With nothing selected, a toast asks for a choice and the screen stays open;
                // break still leads to the analytics call below.
                if (approvalRecordRes == null) {
                    ToastUtils.showMessage("请选择");
                    break;
                }
                if (mBusinessType == SELECT_A_PEOPLE) {
                    Bundle bundle = new Bundle();
                    CharacterPassenger passenger = new CharacterPassenger();
                    passenger.staffName = approvalRecordRes.approvalerName;
                    passenger.staffId = approvalRecordRes.approvalerID;
                    bundle.putSerializable("selectPassenger", passenger);
                    qSetResult(bundle);
                } else {
                    presenter.retirementOperation(mNeedRetirementObject, approvalRecordRes);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void showErrorMsg(String errorMsg) {

    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    public void showApproverList(List<InstanceApprovalRecordRes> mResList) {
        mChooseRolePersonAdapter.setNewData(mResList);
    }

    /**
     * The send-back succeeded, so the screen closes; on failure it stays open and the user can
     * confirm again.
     */
    @Override
    public void showSuccessfulWithdrawal() {
        ToastUtils.showMessage("退文成功");
        finish();
    }

    @Override
    public void showFailWithdrawal() {
        ToastUtils.showMessage("退文失败");
    }


}

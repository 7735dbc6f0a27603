/*
 * Shows the travellers who break a travel standard, one row per traveller, with a header and one
 * of two footers picked by mReasonRequest.StandardType. Intent extras are read first, then the
 * views are built, then ViolatePersonPresenter gets the biz type and the violation list. The
 * presenter reports back through the ViolatePersonContract.View methods (list refresh, counts,
 * footer button states). Each path out (apply, reason, overspend pay, reselect, cancel, deleting
 * the last traveller) calls the matching method on the static mMatchRuleResult when it is set,
 * then finishes. Reason choices come back from TSViolateResonListActivity under request code 1000.
 */
package com.na517.business.standard.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.business.standard.adapter.TSViolateListAdapter;
import com.na517.business.standard.adapter.TSViolateListBean;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.business.standard.presenter.ViolatePersonContract;
import com.na517.business.standard.presenter.ViolatePersonPresenter;
import com.na517.business.standard.widget.TSViolateStaffListFooterView;
import com.na517.business.standard.widget.TSViolateStaffListFooterView2;
import com.na517.business.standard.widget.TSViolateStaffListHeadView;
import com.na517.publiccomponent.common.utils.ApprovalUtil;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.ApprovalModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * Views one standard-check result; the presenter holds the violation models and this class turns
 * its callbacks into list rows, header text, footer buttons and dialogs.
 */
public class TSViolateStaffListActivity extends BaseMvpActivity<ViolatePersonPresenter> implements
        ViolatePersonContract.View {

    private TSViolateStaffListFooterView mFooterView;
    private TSViolateStaffListFooterView2 mFooterView2;

    private TSViolateStaffListHeadView mHeaderView;

    /**
     * Built over mViolationLists itself, so any change to that list shows after
     * notifyDataSetChanged.
     */
    private BaseListAdapter<TSViolateListBean> mViolateAdapter;
    /**
     * Row data for the list; deleteStaff and applyFormToPersonal index into it by position, and
     * the multi-department tips scan it.
     */
    private ArrayList<TSViolateListBean> mViolationLists = new ArrayList<>();
    //需要提交申请的人员
    private ArrayList<TSViolateListBean> mApplyList = new ArrayList<>();

    /**
     * Static and assigned from outside this class; every exit path null-checks it before calling
     * it and then finishes either way.
     */
    public static TSMatchRuleResult mMatchRuleResult;

    private TSReasonRequest mReasonRequest;//判断超标类型

    ListView mOverStandardList;

    /**
     * Read from the "isRendorse" extra; it hides the header's delete tip, is passed to the
     * adapter, and lets back on StandardType 2 exit with no dialog.
     */
    public boolean isRendorse = false;

    public BizType bizType = BizType.UNKNOWN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standard_activity_tsviolate_staff_list);
        initView();
        // Runs after initView because bizType only takes its value from the "biztype" extra inside
        // initInParameter.
        presenter.setBizType(bizType);
        // The raw cast passes the "violationList" extra straight to the presenter, which then
        // fills the list and footers through the View callbacks.
        presenter.initVariable((ArrayList) getIntent().getSerializableExtra("violationList"));
    }

    private void initView() {
        // Must run first: the header, both footers and the adapter read mReasonRequest, isRendorse
        // and bizType, which are set here.
        initInParameter();
        initTitleBar();
        initHeaderView();
        initFooterView();
        initFooterView2();
        initViolateStaffList();
    }

    /**
     * 处理从上级页面传入的参数
     */
    private void initInParameter() {
        mReasonRequest = (TSReasonRequest) getIntent().getSerializableExtra("reasonReq");
        bizType = (BizType) getIntent().getSerializableExtra("biztype");
        isRendorse = getIntent().getBooleanExtra("isRendorse", false);
    }

    private void initTitleBar() {
        TextView mTitleView;
        LinearLayout mBackView;

        mTitleView = (TextView) findViewById(R.id.tv_title_name);
        mTitleView.setText("超标详情");
        //返回
        mBackView = (LinearLayout) findViewById(R.id.layout_back);
        mBackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title-bar back button and the system back key both go through backToTrain,
                // so they behave the same.
                backToTrain();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 初始化超标列表头部
     */
    private void initHeaderView() {
        mHeaderView = new TSViolateStaffListHeadView(this);
        // The delete tip is shown only when isRendorse is false.
        mHeaderView.showDeleteTipsText(!isRendorse, bizType);
    }

    /**
     * 初始化超标列表尾部
     */
    private void initFooterView() {
        mFooterView = new TSViolateStaffListFooterView(this);
        // Reads mReasonRequest.StandardType, so the "reasonReq" extra must be present before this
        // footer is built.
        mFooterView.initBusinessType(mReasonRequest.StandardType);
        mFooterView.setEventListener(new TSViolateStaffListFooterView.EventListener() {
            @Override
            public void OnClickApply() {
                // mApplyList is rebuilt on each click from rows whose isShowApply is set, and the
                // dialog names the same rows.
                mApplyList.clear();
                StringBuilder staffNames = new StringBuilder();
                int size = mViolationLists.size();
                for (int i = 0; i < size; i++) {
                    TSViolateListBean tsViolateListBean = mViolationLists.get(i);
                    if (tsViolateListBean.isShowApply) {
                        mApplyList.add(tsViolateListBean);
                        // A name gets a trailing 、 unless its row is the last one. Example: rows
                        // A(apply), B(no), C(apply) give "A、C". Rows A(apply), B(apply), C(no)
                        // give "A、B、", and the check below trims it to "A、B".
                        if (i == size - 1) {
                            staffNames.append(tsViolateListBean.staffName);
                        } else {
                            staffNames.append(tsViolateListBean.staffName + "、");
                        }
                    }
                }
                // 去掉末尾多余的分隔符
                if (staffNames.length() > 0 && staffNames.charAt(staffNames.length() - 1) == '、') {
                    staffNames.setLength(staffNames.length() - 1);
                }
                // With no row flagged for apply, a toast is shown and no dialog opens.
                if (mApplyList.isEmpty()) {
                    showErrorMsg("数据发生异常，请重试");
                    return;
                }

                //前往申请
                final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext
                        , "申请单提示"
                        , "您当前出行人中" + staffNames.toString() + "没有出差申请单，是否放弃当前订单去提交出差申请单？"
                        , "取消"
                        , "去申请");
                confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {
                    }

                    @Override
                    public void onRightClick() {
                        // Passes the field instance, so its contents are whatever the last click
                        // collected.
                        presenter.applyForm(mApplyList);
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void OnClickOverspendPay() {
                // Request code 1000 is the one onActivityResult handles. The forwarded extras
                // include isForApplication, stored by setFooterViewDispalyState.
                IntentUtils.startActivityForResult(mContext, TSViolateResonListActivity.class, getIntent().getExtras(), 1000);
            }

            @Override
            public void OnClickReselect() {
                if (mMatchRuleResult == null) {
                    //do nothing
                } else {
                    mMatchRuleResult.reselectTrain();
                }
                // Finishes even when no callback is set, so the user always leaves this screen.
                finish();
            }

            @Override
            public void OnClickSelectReason() {
                IntentUtils.startActivityForResult(mContext, TSViolateResonListActivity.class, getIntent().getExtras(), 1000);
            }

            @Override
            public void OnClickSelectPay() {
                if (mMatchRuleResult == null) {
                    //do nothing
                } else {
                    // setReason(null) supplies the violation models handed to onSelectOverPay,
                    // with no reason text.
                    mMatchRuleResult.onSelectOverPay(presenter.setReason(null));
                }
                finish();
            }

            @Override
            public void OnClickToOrderList() {
                if (mMatchRuleResult == null) {
                    //do nothing
                } else {
                    mMatchRuleResult.toOrderList();
                }
                finish();
            }
        });
    }

    private void initFooterView2() {
        // Used only when StandardType is 2. Its apply handler repeats the first footer's
        // name-joining and empty check, and all three reason buttons open the same reason screen
        // with request code 1000.
        mFooterView2 = new TSViolateStaffListFooterView2(this);
        mFooterView2.initBusinessType(mReasonRequest.StandardType);
        mFooterView2.setEventListener(new TSViolateStaffListFooterView2.EventListener() {
            @Override
            public void OnClickApply() {
                // Same collection as the first footer: rows with isShowApply go into mApplyList
                // and their names are joined with 、.
                mApplyList.clear();
                StringBuilder staffNames = new StringBuilder();
                int size = mViolationLists.size();
                for (int i = 0; i < size; i++) {
                    TSViolateListBean tsViolateListBean = mViolationLists.get(i);
                    if (tsViolateListBean.isShowApply) {
                        mApplyList.add(tsViolateListBean);
                        if (i == size - 1) {
                            staffNames.append(tsViolateListBean.staffName);
                        } else {
                            staffNames.append(tsViolateListBean.staffName + "、");
                        }
                    }
                }
                // 去掉末尾多余的分隔符
                if (staffNames.length() > 0 && staffNames.charAt(staffNames.length() - 1) == '、') {
                    staffNames.setLength(staffNames.length() - 1);
                }
                if (mApplyList.isEmpty()) {
                    showErrorMsg("数据发生异常，请重试");
                    return;
                }

                //前往申请
                final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext
                        , "申请单提示"
                        , "您当前出行人中" + staffNames.toString() + "没有出差申请单，是否放弃当前订单去提交出差申请单？"
                        , "取消"
                        , "去申请");
                confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                    }

                    @Override
                    public void onRightClick() {
                        presenter.applyForm(mApplyList);
                    }
                });
                confirmDialog.show();
            }

            @Override
            public void OnClickSelectReasonContinue() {
                // The continue, individual and overspend reason buttons all start the same screen
                // with the same extras; what comes back is handled in onActivityResult.
                IntentUtils.startActivityForResult(mContext, TSViolateResonListActivity.class, getIntent().getExtras(), 1000);
            }

            @Override
            public void OnClickSelectReasonIndividual() {
                IntentUtils.startActivityForResult(mContext, TSViolateResonListActivity.class, getIntent().getExtras(), 1000);
            }

            @Override
            public void OnClickSelectReasonOverspend() {
                IntentUtils.startActivityForResult(mContext, TSViolateResonListActivity.class, getIntent().getExtras(), 1000);
            }

            @Override
            public void OnClickReselect() {
                if (mMatchRuleResult == null) {
                    //do nothing
                } else {
                    mMatchRuleResult.reselectTrain();
                }
                finish();
            }
        });
    }

    /**
     * 初始化超标人员列表
     */
    private void initViolateStaffList() {
        // The adapter gets mViolationLists, which starts empty; rows appear once the presenter
        // calls notifyAdapter.
        mViolateAdapter = new TSViolateListAdapter(mContext, this, mViolationLists, R.layout.standard_item_violation_list, bizType);
        ((TSViolateListAdapter) mViolateAdapter).setRendorse(isRendorse);
        mOverStandardList = (ListView) findViewById(R.id.lv_over_standard_list);
        // The header and footer are added before setAdapter, which older Android ListView versions
        // require. Passing false keeps them from being selectable.
        mOverStandardList.addHeaderView(mHeaderView, null, false);
        // Both footers are always built, but only one is attached: FooterView2 for StandardType 2,
        // mFooterView for any other value.
        if (mReasonRequest.StandardType == 2) {//类型2使用第二种底部view
            mOverStandardList.addFooterView(mFooterView2, null, false);
        } else {
            mOverStandardList.addFooterView(mFooterView, null, false);
        }
        mOverStandardList.setAdapter(mViolateAdapter);

    }

    /**
     * 返回至 查看列表页面
     */
    private void backToTrain() {
        // How back works depends on StandardType. Type 3 exits at once through onCancel with all
        // violations. Type 2 with isRendorse exits with no callback. Types 1 and 2 ask for
        // confirmation first.
        String message = "";
        if (mReasonRequest.StandardType == 1) {
            message = "乘机人";
        } else if (mReasonRequest.StandardType == 2) {
            if (isRendorse) {
                finish();
                return;
            }
            message = "乘车人";
        } else if (mReasonRequest.StandardType == 3) {
            // Type 3 passes presenter.getViolationAllLists() to onCancel and skips the
            // confirmation dialog.
            if (mMatchRuleResult == null) {
                //do nothing
            } else {
                mMatchRuleResult.onCancel(presenter.getViolationAllLists());
            }
            finish();
            return;
        }
        // For a StandardType other than 1, 2 or 3, message stays empty but the dialog is still
        // shown.
        final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext
                , "提示"
                , "退出" + message + "标准界面后，您需要重新选择" + message + "，是否确认退出"
                , "取消"
                , "确认退出");
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

            @Override
            public void onLeftClick() {
                //do nothing
            }

            @Override
            public void onRightClick() {
                if (mMatchRuleResult == null) {
                    //do nothing
                } else {
                    // This confirmed path calls the no-argument onCancel, unlike the type 3 path
                    // above.
                    mMatchRuleResult.onCancel();
                }
                finish();
            }
        });
        confirmDialog.show();
    }

    @Override
    public void initPresenter() {
        // Creates the presenter that onCreate then uses.
        presenter = new ViolatePersonPresenter();
    }

    @Override
    public void showErrorMsg(String resultMsg) {
        ToastUtils.showMessage(resultMsg);
    }

    @Override
    public void showErrorView(String isShow) {
        // Only the exact string "1" shows the loading dialog; any other value, null included,
        // dismisses it.
        if ("1".equals(isShow)) {
            showLoadingDialog();
        } else {
            dismissLoadingDialog();
        }
    }

    @Override
    public void setPassengerNum(int violationNum, int applyNum) {
        // The header shows both counts. For hotel and group-room bookings the multi-department tip
        // is then recalculated from the current rows.
        mHeaderView.setOverStandardPersonNumDetail(violationNum, applyNum);
        //如果是酒店或团队房，需要检查多部门问题
        if (bizType == BizType.HOTEL || bizType == BizType.HOTEL_COLLECT_ROOM) {
            // Tips for internal staff come first. The outer-contact tip is shown only when no
            // internal staff row matches, and the tip area is hidden when neither gives text.
            String tips = handleMoreDepartmentTips();
            if (StringUtils.isNotEmpty(tips)) {
                mHeaderView.showMoreDepartmentTips(tips);
            } else {
                tips = handleOutStaffMoreDepartmentTips();
                if (StringUtils.isNotEmpty(tips)) {
                    mHeaderView.showMoreDepartmentTips(tips);
                } else {
                    mHeaderView.hideMoreDepartmentTips();
                }
            }
        }
    }

    @Override
    public void notifyAdapter(ArrayList<TSViolateListBean> violateBeans) {
        // Clears and refills rather than swapping in a new list, so the adapter keeps the same
        // instance.
        mViolationLists.clear();
        mViolationLists.addAll(violateBeans);
        mViolateAdapter.notifyDataSetChanged();

        //如果是酒店或团队房，需要检查多部门问题
        if (bizType == BizType.HOTEL || bizType == BizType.HOTEL_COLLECT_ROOM) {
            String tips = handleMoreDepartmentTips();
            if (StringUtils.isNotEmpty(tips)) {
                mHeaderView.showMoreDepartmentTips(tips);
            } else {
                tips = handleOutStaffMoreDepartmentTips();
                if (StringUtils.isNotEmpty(tips)) {
                    mHeaderView.showMoreDepartmentTips(tips);
                } else {
                    mHeaderView.hideMoreDepartmentTips();
                }
            }
        }
    }

    /**
     * 处理部门标准
     */
    private String handleMoreDepartmentTips() {
        // Counts rows that are not null, are not outer contacts, have isMoreDeptNo and are over
        // standard. The first two names are added, and the third match makes count 3 and ends the
        // loop, so count never passes 3.
        StringBuilder tipsStringBuilder = new StringBuilder();
        StringBuilder versageStringBuilder = new StringBuilder();
        int count = 0;
        for (TSViolateListBean tsViolateListBean : mViolationLists) {
            if (tsViolateListBean == null) {
                continue;
            }
            if (tsViolateListBean.isOuterContact) {
                continue;
            }
            if (!tsViolateListBean.isMoreDeptNo) {
                continue;
            }

            if (!tsViolateListBean.isOverStandard) {
                continue;
            }
            count++;
            // Example: matches X, Y, Z and W. The builder holds "X、Y、" and the loop stops at Z
            // with count 3. subName becomes "X、Y" and the message uses the 等 ending.
            if (count <= 2) {
                tipsStringBuilder.append(tsViolateListBean.staffName);
                tipsStringBuilder.append("、");
            } else {
                break;
            }
        }
        if (tipsStringBuilder.length() == 0) {
            // With no match, an empty string comes back, which the caller treats as "no tip".
            return versageStringBuilder.toString();
        }
        String subName = tipsStringBuilder.substring(0, tipsStringBuilder.length() - 1);
        versageStringBuilder.append("员工");
        versageStringBuilder.append(subName);

        // count is 3 only when more than two staff match, so 等 marks the names as a partial list.
        if (count == 3) {
            versageStringBuilder.append("等属于多部门，可返回创单界面更改入住人部门身份信息重新预订");
        } else {
            versageStringBuilder.append("属于多部门，可返回创单界面更改入住人部门身份信息重新预订");
        }

        return versageStringBuilder.toString();
    }

    /**
     * 外部人员多部门问题
     */
    private String handleOutStaffMoreDepartmentTips() {
        // Returns a tip when any non-null row is an outer contact and over standard. The tip names
        // the booking account's staff from AccountInfo rather than the travellers.
        StringBuilder tipsStringBuilder = new StringBuilder();
        StringBuilder versageStringBuilder = new StringBuilder();
        for (TSViolateListBean tsViolateListBean : mViolationLists) {
            if (tsViolateListBean == null) {
                continue;
            }
            if (!tsViolateListBean.isOuterContact) {
                continue;
            }
            if (!tsViolateListBean.isOverStandard) {
                continue;
            }
            tipsStringBuilder.append(tsViolateListBean.staffName);
            tipsStringBuilder.append("、");
        }

        if (tipsStringBuilder.length() == 0) {
            return versageStringBuilder.toString();
        }

        versageStringBuilder.append("预定人");
        versageStringBuilder.append(AccountInfo.getAccountInfo().getStaffName());
        versageStringBuilder.append("属于多部门，若存在其他部门适用的高差标，请在个人中心更改默认部门身份信息后重新预订");
        return versageStringBuilder.toString();
    }

    @Override
    public void applyFormToTrain(ArrayList<TSViolationModel> applyModels) {
        // StandardType 1 and 3 submit at once. Every other type, 2 included, goes through the
        // approval check first.
        if (mReasonRequest.StandardType == 3
                || mReasonRequest.StandardType == 1) {//直接提交
            if (mMatchRuleResult == null) {
                //do nothing
            } else {
                mMatchRuleResult.submitApply(applyModels);
            }
        } else {//先检查审批流
            checkApply(applyModels);
        }
    }

    @Override
    public void applyFormToPersonal(int position) {
        // position indexes mViolationLists, and the model is then found in the presenter by that
        // row's staffId.
        TSViolateListBean staffInfo = mViolationLists.get(position);
        final TSViolationModel violationModel = presenter.getViolationModel(staffInfo.staffId);

        //前往申请
        final Na517ConfirmDialog confirmDialog = new Na517ConfirmDialog(mContext
                , "申请单提示"
                , "您当前出行人中" + violationModel.staffName + "没有出差申请单，是否放弃当前订单去提交出差申请单？"
                , "取消"
                , "去申请");
        confirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {
                // A missing model ends the confirm with nothing submitted.
                if (violationModel == null) {
                    return;
                }
                ArrayList<TSViolationModel> models = new ArrayList<>();
                models.add(violationModel);
                // Same split as applyFormToTrain, but for this one traveller's model only.
                if (mReasonRequest.StandardType == 3
                        || mReasonRequest.StandardType == 1) {//直接提交
                    if (mMatchRuleResult == null) {
                        //do nothing
                    } else {
                        mMatchRuleResult.submitApply(models);
                    }
                } else {
                    checkApply(models);
                }

            }
        });
        confirmDialog.show();
    }


    @Override
    public void setFooterViewDispalyState(boolean isForApplication, boolean isShowSelectButton, boolean isShowReasonSelection, boolean isShowOverspendPay, boolean isShowToOrderList, boolean is_toTrain_reSelection) {
        // Storing isForApplication in this activity's intent makes it part of the extras forwarded
        // to TSViolateResonListActivity.
        getIntent().putExtra("isForApplication", isForApplication);
        mFooterView.setDispalyState(isForApplication, isShowSelectButton, isShowReasonSelection, isShowOverspendPay, isShowToOrderList, is_toTrain_reSelection);
    }

    @Override
    public void setFooterViewDispalyState2(boolean isForApplication, boolean isShowReasonContinue, boolean isShowReasonIndividual, boolean isShowReasonOverspend, boolean is_toTrain_reSelection, boolean is_applyFrom_reReasonIndividual) {
        getIntent().putExtra("isForApplication", isForApplication);
        // The second footer takes its own set of flags; mFooterView2 is shown only for
        // StandardType 2.
        mFooterView2.setDispalyState(isForApplication, isShowReasonContinue, isShowReasonIndividual, isShowReasonOverspend, is_toTrain_reSelection, is_applyFrom_reReasonIndividual);
    }

    /**
     * Footer buttons are set through the two setFooterViewDispalyState methods; this hook changes
     * no view.
     */
    @Override
    public void showSelectTrainBtn(boolean isShow) {
    }

    @Override
    public void showSelectReason(boolean isShow) {
    }

    @Override
    public void showSelectPayOverride(boolean isShow) {
    }

    @Override
    public void showApplyBtn(boolean isShow) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request 1000, the code used by every reason and overspend button,
        // is handled here.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            String reason = data.getExtras().getString("reason");
            // The chosen reason is stored through the presenter, which returns the violation
            // models to report.
            ArrayList<TSViolationModel> applyViolations = presenter.setReason(reason);
            if (null != mMatchRuleResult) {
                // presenter.isOverPay decides whether the result counts as an overspend payment or
                // as a rule reason.
                if (presenter.isOverPay) {
                    mMatchRuleResult.onSelectOverPay(applyViolations);
                } else {
                    mMatchRuleResult.selectRuleReason(applyViolations);
                }
            }
            // Returns RESULT_OK to this screen's own caller, then closes.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 检查审批流程
     */
    private void checkApply(final ArrayList<TSViolationModel> violations) {
        // Asks ApprovalUtil about the approval flow for mReasonRequest.CompanyID. The callback
        // decides whether to submit violations now or only show a message.
        ApprovalUtil.getApprovalDialog(mContext,
                false,
                mReasonRequest.CompanyID,
                0,
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        ApprovalModel approvalModel = JSON.parseObject(result, ApprovalModel.class);

                        // A response that parses to null counts as "no approval flow" and submits
                        // right away.
                        if (approvalModel == null) {
                            if (mMatchRuleResult != null) {
                                mMatchRuleResult.submitApply(violations);
                            }
                            return;
                        }

                        // PathID 0 submits. PathID 1 shows approvalModel.Content in a one-button
                        // dialog and submits nothing.
                        if (Integer.parseInt(approvalModel.PathID) == 0) {
                            if (mMatchRuleResult != null) {
                                mMatchRuleResult.submitApply(violations);
                            }
                        } else if (Integer.parseInt(approvalModel.PathID) == 1) {
                            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(TSViolateStaffListActivity.this, approvalModel.Content, "", "确定");
                            dialog.show();
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    dialog.dismiss();
                                }
                            });
                        } else {
                            Integer.parseInt(approvalModel.PathID);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // A failed request still submits, so a network error does not block the
                        // booking.
                        if (mMatchRuleResult != null) {
                            mMatchRuleResult.submitApply(violations);
                        }
                    }

                    @Override
                    public void onLoading() {

                    }
                });
    }


    /**
     * 屏蔽返回键
     */
    @Override
    public void onBackPressed() {
        // The system back key is routed to the same exit logic as the title-bar back button.
        backToTrain();
    }

    @Override
    public void deleteStaff(final int position) {
        // The label in the confirmation follows StandardType, and it stays empty for any other
        // value.
        String message = "";
        if (mReasonRequest.StandardType == 1) {
            message = "乘机人";
        } else if (mReasonRequest.StandardType == 2) {
            message = "乘车人";
        } else if (mReasonRequest.StandardType == 3) {
            message = "入住人";
        }
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "提示", "确定删除该" + message + "？", "取消", "删除");

        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                // do nothing
            }

            @Override
            public void onRightClick() {
                // The row is read when the user confirms, so position must still be valid at that
                // time.
                TSViolateListBean violateListBean = mViolationLists.get(position);
                presenter.removeViolationModel(violateListBean.staffId);

                //从列表中移除
                mViolationLists.remove(violateListBean);
                //删除之后,如果列表为空,则直接返回
                if (mViolationLists.size() == 0) {
                    // When the last traveller is removed, setReason("") gives the final model
                    // list. The result goes out the same way as a chosen reason, and the screen
                    // closes.
                    ArrayList<TSViolationModel> applyViolations = presenter.setReason("");
                    if (null != mMatchRuleResult) {
                        if (presenter.isOverPay) {
                            mMatchRuleResult.onSelectOverPay(applyViolations);
                        } else {
                            mMatchRuleResult.selectRuleReason(applyViolations);
                        }
                    }
                    finish();
                } else {
                    mViolateAdapter.notifyDataSetChanged();
                }
                // Runs in both branches, after finish() too, because finish() does not return from
                // this method.
                presenter.calViolationCount();
            }
        });
        dialog.show();
    }
}

/*
 * Shows a bottom-sheet style form that collects the applicant, the applicant's department and the
 * approvers for a submission, then hands the result back through SubmitApplyComponent. Intent
 * extras supply the request and the form rows. Row taps open wheel pickers, and their
 * WheelViewData choices arrive through EventBus. Those choices trigger presenter queries, whose
 * callbacks (showDepartMentInfo, showApprovals and the error variants) update the rows and add or
 * remove a single approver row held in `model`. The approver row launches one of two person
 * pickers, whose results fill the shared name/ID builders. Confirm validates this shared state,
 * writes it to CacheUtils and ends the component.
 */
package com.na517.submitapply.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.SelectApproverByLimit;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.ApprovalPerson;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.submitapply.SubmitApplyComponent;
import com.na517.submitapply.adapter.SubmitApplyAdapter;
import com.na517.submitapply.dialogfragment.SubmitApplyDialog;
import com.na517.submitapply.model.ApplyModel;
import com.na517.submitapply.model.WheelViewData;
import com.na517.submitapply.model.req.ApplyStaffInfo;
import com.na517.submitapply.model.req.DepartmentInfo;
import com.na517.submitapply.model.req.SubmitApplyReq;
import com.na517.submitapply.model.res.ApprovalRes;
import com.na517.submitapply.model.res.SubmitApplyRes;
import com.na517.submitapply.presenter.SubmitApplyContract;
import com.na517.submitapply.presenter.SubmitApplyPresenter;
import com.na517.submitapply.utils.CacheUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.StatusBarUtil;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Serves as the presenter's View, as the click listener for its own buttons and background, and as
 * the item click listener for the form rows.
 */
public class SubmitApplyDialogActivity extends BaseMvpActivity<SubmitApplyContract.Presenter> implements SubmitApplyContract.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {

    private RecyclerView mRecycle;
    private RelativeLayout mRoot;
    private int mHeight;
    private TextView mTitle;
    private TextView makeSure;
    /**
     * Department chosen for the applicant; confirm refuses to finish while this is null, and
     * picking a new applicant resets it.
     */
    private DepartmentInfo currentDepartmentInfo;
    /**
     * Departments searched when a department id comes back from the wheel; it is replaced by
     * convertData and showDepartMentInfo, and set to null when a lookup returns no departments.
     */
    private List<DepartmentInfo> currentDepartmentInfoList = new ArrayList<>();
    /**
     * Approver names joined with "|", kept in the same order as staffIDBuilder; confirm requires
     * it to be non-empty when an approval flow applies.
     */
    private StringBuilder staffNameBuilder = new StringBuilder();
    private StringBuilder staffIDBuilder = new StringBuilder();
    /**
     * Wheel entries of type 1 (applicants) shown by the applicant picker.
     */
    private List<WheelViewData> staffList = new ArrayList<>();
    private List<ApplyModel> applyModels;
    /**
     * Wheel entries of type 2 (departments), rebuilt in place whenever a department lookup
     * succeeds.
     */
    private List<WheelViewData> department = new ArrayList<>();
    /**
     * Adapter index of the row last opened for picking; the EventBus handler and onActivityResult
     * write their result into this row.
     */
    private int mCurrentPosition;
    private SubmitApplyReq mReq;
    SubmitApplyAdapter adapter;
    /**
     * The approver row (type 3); it is non-null while that row is in applyModels, because
     * showApprovals adds it and clearApprover removes it and nulls it.
     */
    ApplyModel model = null;
    /**
     * Last approvers returned by SelectApproverByLimit, used to pre-check candidates when that
     * picker is opened again.
     */
    private ArrayList<ApprovalPerson> mApprovers;
    /**
     * First entry of the latest approval-flow response; the approver picker reads it, and confirm
     * caches it.
     */
    private ApprovalRes approvalResTemp;
    /**
     * True only after showApprovals built an approver row for a type-3 flow; false after an empty
     * response or an error.
     */
    boolean isRequiredApprovers = false;
    /**
     * Set to false only when the flow's approverTypeID is not 3, which lets confirm skip the
     * approver checks entirely.
     */
    boolean isHasApproversSelected = true;
    private int selectComponentWay;
    private ApplyStaffInfo currentStaffInfo;
    /**
     * Last result from the person component, reused as the pre-selection when that picker is
     * opened in multi-select mode.
     */
    private ArrayList<CommonPassenger> passengerChoice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_submit_apply);
        mHeight = getResources().getDisplayMetrics().heightPixels;
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.statusBarLightMode(this);
        mRecycle = (RecyclerView) findViewById(R.id.recycleview);
        mTitle = (TextView) findViewById(R.id.tv_title);
        makeSure = (TextView) findViewById(R.id.make_sure);
        mRoot = (RelativeLayout) findViewById(R.id.root_relative);
        makeSure.setOnClickListener(this);
        mRoot.setOnClickListener(this);
        findViewById(R.id.ll_bottom).setOnClickListener(this);
        findViewById(R.id.cancel).setOnClickListener(this);
        // Runs after the views are looked up, because it attaches the adapter to mRecycle.
        initRecycleView();
        // Registers for WheelViewData events handled by onEventMainThread; the matching unregister
        // happens in onDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * Reads the intent extras and builds the adapter directly on the applyModels list, so later
     * edits to that list show once the adapter is notified.
     */
    private void initRecycleView() {
        mRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mReq = (SubmitApplyReq) getIntent().getSerializableExtra("req");
        currentDepartmentInfo = (DepartmentInfo) getIntent().getSerializableExtra("currentDepartMent");
        currentStaffInfo = (ApplyStaffInfo) getIntent().getSerializableExtra("currentStaff");
        applyModels = (List<ApplyModel>) getIntent().getSerializableExtra("contents");
        boolean isQuery = getIntent().getBooleanExtra("isQuery", false);
        // Fills the applicant and department wheel lists before any row can be tapped.
        convertData(mReq);
        adapter = new SubmitApplyAdapter(applyModels, this);
        mRecycle.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // When opened from a query, only the applicant is assumed known, so the applicant's
        // departments are reloaded. Otherwise the applicant and department are both passed in, and
        // the approval flow is requested directly. The query path dereferences mReq, so the "req"
        // extra must be present.
        if (isQuery) {//查询过来的
            if (currentStaffInfo != null) presenter.getDepartMentInfo(mReq.companyID, currentStaffInfo.applicantStaffId);
        } else {
            if (currentStaffInfo != null && currentDepartmentInfo != null)
                presenter.getApprovalFlow(currentDepartmentInfo.submitDepartmentId, currentDepartmentInfo.positionNO,
                        currentStaffInfo.applicantStaffId);
        }
    }

    /**
     * Turns the request's applicant and department lists into wheel entries, typed 1 and 2 so the
     * event handler can tell which picker produced a choice. A null request leaves every list
     * empty, null items are skipped, and both source lists must be non-null.
     */
    private void convertData(SubmitApplyReq reqData) {
        if (reqData != null) {
            for (ApplyStaffInfo item : reqData.applicantStaffList) {
                if (item != null) {
                    WheelViewData data = new WheelViewData();
                    data.id = item.applicantStaffId;
                    data.name = item.applicantStaffName;
                    data.type = 1;
                    staffList.add(data);
                }
            }
            for (DepartmentInfo item : reqData.submitDepartmentInfo) {
                if (item != null) {
                    WheelViewData data = new WheelViewData();
                    data.id = item.submitDepartmentId;
                    data.name = item.submitDepartmentName;
                    data.type = 2;
                    department.add(data);
                }
            }
            // Keeps the request's own list by reference, so onEventMainThread can find a
            // department by id.
            currentDepartmentInfoList = reqData.submitDepartmentInfo;
        }
    }

    @Override
    public void initPresenter() {
        this.presenter = new SubmitApplyPresenter();
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String view) {

    }

    /**
     * Handles confirm, cancel and background taps; cancel and the root layout both close the
     * screen without returning a result.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.make_sure) {
            // Scrolls toward the end of the form, where the approver row sits, before validating.
            mRecycle.smoothScrollToPosition(applyModels.size());
            // Checks run in order: applicant, then department, then approvers. Each early exit
            // records the click itself, because it skips the tracking call at the bottom.
            if (currentStaffInfo == null) {
                ToastUtils.showMessage("申请人未选择，请补充完整");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            if (currentDepartmentInfo == null) {
                ToastUtils.showMessage("申请人部门未选择，请补充完整");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Example: a type-3 flow with a node name sets both flags to true, so confirm then
            // only needs a non-empty name builder. If the flow's approverTypeID is 2,
            // isHasApproversSelected is false and confirm passes with no approver at all.
            if (isHasApproversSelected) {//有审批流
                if (!isRequiredApprovers) {
                    ToastUtils.showMessage("没有适用的审批流，请联系管理员添加!");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    if (TextUtils.isEmpty(staffNameBuilder.toString())) {
                        ToastUtils.showMessage("审批人未选择，请补充完整");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
            }
            // The form state is written to the cache before the return params are read from it and
            // passed to endComponent.
            CacheUtils.getInstance().setApprovalRes(approvalResTemp);
            CacheUtils.getInstance().setApplyStaffInfo(currentStaffInfo);
            CacheUtils.getInstance().setCurrentDepartmentInfo(currentDepartmentInfo);
            CacheUtils.getInstance().setStaffID(staffIDBuilder.toString());
            CacheUtils.getInstance().setStaffName(staffNameBuilder.toString());
            SubmitApplyRes res = CacheUtils.getInstance().getComponentReturnParams();
            SubmitApplyComponent.getInstance().endComponent(res);
            finish();
        } else if (id == R.id.cancel) {
            finish();
        } else if (id == R.id.root_relative) {
            finish();
        } else if (id == R.id.ll_bottom) {
            //点击底部区域不关闭
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Receives approvers from the two pickers and writes them into the row at mCurrentPosition. A
     * result with no data is ignored, and only RESULT_OK is handled.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The result from SelectApproverByLimit carries ApprovalPerson objects under
                // "approver". An empty or missing list keeps the previous selection, but the row
                // is still refreshed.
                case 10001:
                    mApprovers = (ArrayList<ApprovalPerson>) bundle.getSerializable("approver");
                    if (mApprovers != null && !mApprovers.isEmpty()) {
                        ApplyModel item = adapter.getItem(mCurrentPosition);
                        staffNameBuilder.setLength(0);
                        staffIDBuilder.setLength(0);
                        // Both builders are rebuilt from scratch, skipping null entries. Example:
                        // approvers A and B produce "A|B|", and the trim below leaves "A|B"; their
                        // IDs are joined the same way.
                        for (ApprovalPerson passenger : mApprovers) {
                            if (passenger != null) {
                                staffNameBuilder.append(passenger.staffName + "|");
                                staffIDBuilder.append(passenger.staffNo + "|");
                            }
                        }
                        // Drops only the trailing separator. The length check avoids deleting from
                        // an empty builder when every entry was null.
                        if (staffNameBuilder.length() > 1)
                            staffNameBuilder.delete(staffNameBuilder.length() - 1, staffNameBuilder.length());
                        if (staffIDBuilder.length() > 1)
                            staffIDBuilder.delete(staffIDBuilder.length() - 1, staffIDBuilder.length());
                        item.content = staffNameBuilder.toString();
                    }
                    adapter.notifyItemChanged(mCurrentPosition);
                    break;
                // The result from the person component carries CommonPassenger objects under
                // "SelectPassenger". The name comes from staffTMCInfo, while the ID is read from
                // the passenger itself.
                case 10002:
                    passengerChoice = (ArrayList<CommonPassenger>) bundle.getSerializable("SelectPassenger");
                    if (passengerChoice != null && !passengerChoice.isEmpty()) {
                        ApplyModel item = adapter.getItem(mCurrentPosition);
                        staffNameBuilder.setLength(0);
                        staffIDBuilder.setLength(0);
                        for (CommonPassenger passenger : passengerChoice) {
                            if (passenger != null) {
                                staffNameBuilder.append(passenger.staffTMCInfo.StaffName + "|");
                                staffIDBuilder.append(passenger.staffNo + "|");
                            }
                        }
                        if (staffNameBuilder.length() > 1)
                            staffNameBuilder.delete(staffNameBuilder.length() - 1, staffNameBuilder.length());
                        if (staffIDBuilder.length() > 1)
                            staffIDBuilder.delete(staffIDBuilder.length() - 1, staffIDBuilder.length());
                        item.content = staffNameBuilder.toString();
                    }
                    adapter.notifyItemChanged(mCurrentPosition);
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus so the destroyed activity no longer receives WheelViewData
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Applies a wheel choice to the row last tapped, then reacts by type. Type 1 (applicant)
     * clears the department and approver row, then reloads that staff's departments. Type 2
     * (department) looks the id up, then refreshes the approval flow.
     */
    @Subscribe
    public void onEventMainThread(WheelViewData data) {
        if (data != null) {
            ApplyModel item = adapter.getItem(mCurrentPosition);
            item.content = data.name;
            item.id = data.id;
            adapter.notifyItemChanged(mCurrentPosition);
            if (data.type == 1) {
                if (currentStaffInfo == null) currentStaffInfo = new ApplyStaffInfo();
                currentStaffInfo.applicantStaffId = data.id;
                currentStaffInfo.applicantStaffName = data.name;
                // A new applicant invalidates the old department, so confirm is blocked until a
                // department is set again.
                currentDepartmentInfo = null;
                clearApprover();
                presenter.getDepartMentInfo(mReq.companyID, data.id);
            }
            if (data.type == 2) {
                // Returns after the row text has already been updated, so the row can show a name
                // without currentDepartmentInfo changing.
                if (currentDepartmentInfoList == null || currentDepartmentInfoList.isEmpty()) return;
                for (DepartmentInfo departmentInfo : currentDepartmentInfoList) {
                    // If no entry matches, currentDepartmentInfo keeps its previous value, and the
                    // flow query below uses that department. data.id must be non-null.
                    if (data.id.equals(departmentInfo.submitDepartmentId)) {
                        currentDepartmentInfo = departmentInfo;
                        break;
                    }
                }
                if (currentStaffInfo != null) {
                    clearApprover();
                    presenter.getApprovalFlow(currentDepartmentInfo.submitDepartmentId, currentDepartmentInfo.positionNO,
                            currentStaffInfo.applicantStaffId);
                }
            }
        }

    }

    /**
     * Type 0 rows are display-only, and rows with isChoose false are locked. The position is
     * stored before any picker opens, so its result lands on this row.
     */
    @Override
    public void onItemClick(com.tools.common.adapter.base.BaseQuickAdapter adapter, View view, int position) {
        ApplyModel item = (ApplyModel) adapter.getItem(position);
        if (item.type != 0) {
            if (item.isChoose) {//只有可选择的选项才能选择
                mCurrentPosition = position;
                if (item.type == 1) {
                    SubmitApplyDialog newInstance = SubmitApplyDialog.newInstance(staffList, item.id, item.content, "选择人员");
                    newInstance.show(getSupportFragmentManager(), "sss");
                } else if (item.type == 2) {
                    //选择部门
                    SubmitApplyDialog newInstance = SubmitApplyDialog.newInstance(department, item.id, item.content, "选择部门");
                    newInstance.show(getSupportFragmentManager(), "sss");
                } else if (item.type == 3) {
                    // Opens the approver picker using the latest flow response. Nothing opens if
                    // no flow has arrived yet.
                    selectedApproverWay(approvalResTemp);
                }
            }
        }
    }

    /**
     * Updates the last department row (searching from the bottom) from a lookup result; data must
     * be non-null. With one department, the row is filled, locked and used straight away to
     * request the approval flow. With several, the row returns to the prompt and unlocks, and the
     * approver row is dropped; currentDepartmentInfo is left as it was here.
     */
    @Override
    public void showDepartMentInfo(List<DepartmentInfo> data) {
        if (!data.isEmpty()) {
            int nearIndex = applyModels.size() - 1;
            for (int i = nearIndex; i >= 0; i--) {
                ApplyModel item = applyModels.get(i);
                if (item.type == 2) {//部门
                    if (data.size() == 1) {//只有一个的时候默认选中并查询审批流
                        DepartmentInfo departmentInfo = data.get(0);
                        item.content = departmentInfo.submitDepartmentName;
                        item.isChoose = false;
                        currentDepartmentInfo = departmentInfo;
                        if (currentStaffInfo != null && departmentInfo != null)
                            presenter.getApprovalFlow(currentDepartmentInfo.submitDepartmentId, currentDepartmentInfo.positionNO,
                                    currentStaffInfo.applicantStaffId);
                    } else {//有多个的时候清空
                        item.content = "请选择";
                        item.isChoose = true;
                        clearApprover();
                    }
                    adapter.notifyItemChanged(i);
                    break;
                }
            }
            // Replaces the department search list and rebuilds the wheel entries in place, so the
            // department picker offers only this applicant's departments.
            currentDepartmentInfoList = data;
            if (department != null) department.clear();
            else department = new ArrayList<>();
            for (DepartmentInfo item : data) {
                if (item != null) {
                    WheelViewData departmentData = new WheelViewData();
                    departmentData.id = item.submitDepartmentId;
                    departmentData.name = item.submitDepartmentName;
                    departmentData.type = 2;
                    department.add(departmentData);
                }
            }
        } else {//清空
            clearApprover();
            currentDepartmentInfoList = null;
            if (department != null) department.clear();
        }
    }

    /**
     * Removes the approver row and its chosen names and IDs. The index is taken before removal so
     * notifyItemRemoved gets the right position. When model is already null, nothing happens, and
     * the builders keep their contents.
     */
    private void clearApprover() {
        if (model != null) {
            int positions = applyModels.indexOf(model);
            applyModels.remove(model);
            staffIDBuilder.setLength(0);
            staffNameBuilder.setLength(0);
            adapter.notifyItemRemoved(positions);
            if (mApprovers != null) mApprovers.clear();
            // Nulling model makes the next showApprovals create and append a fresh row.
            model = null;
        }
    }

    /**
     * On a department lookup failure, drops the approver row, then blanks and locks the last
     * department row so it cannot be picked.
     */
    @Override
    public void showDepartMentError(String msg) {
        ToastUtils.showMessage(msg);
        clearApprover();
        int nearIndex = applyModels.size() - 1;
        for (int i = nearIndex; i >= 0; i--) {
            ApplyModel item = applyModels.get(i);
            if (item.type == 2) {//部门
                item.content = "";
                item.isChoose = false;
                adapter.notifyItemChanged(i);
                break;
            }
        }

    }

    /**
     * Builds or refreshes the approver row from the first flow entry only. The flag is reset first
     * so that a previous non-type-3 flow does not carry over. An empty response blocks confirm
     * with the no-flow message.
     */
    @Override
    public void showApprovals(List<ApprovalRes> data) {
        isHasApproversSelected = true;
        if (data == null || data.isEmpty()) {
            ToastUtils.showMessage("没有适用的审批流程，请联系管理员添加!");
            isRequiredApprovers = false;
            clearApprover();
            return;
        }
        approvalResTemp = data.get(0);
        if (approvalResTemp != null) {
            if (approvalResTemp.approverTypeID == 3) {//有审批流的时候
                // With an empty node name, no row is built and isRequiredApprovers keeps its
                // earlier value.
                if (!TextUtils.isEmpty(approvalResTemp.flowNodeName)) {
                    isRequiredApprovers = true;
                    boolean isFirstAdd = false;
                    if (model == null) {
                        model = new ApplyModel(3);
                        isFirstAdd = true;
                    }
                    String relaId = null, roleIds = null, relaName = null;
                    // relaID holds two parts separated by ";": the first is read as the limit type
                    // and the second as the selection mode. Example: "1;2" gives mode "2". Modes
                    // "1" and "2" take their candidates from roleIDs and roleNames. relaID must be
                    // non-null.
                    String[] split = approvalResTemp.relaID.split(";");
                    if (split.length > 1) relaId = split[1];
                    if ("2".equals(relaId)||"1".equals(relaId)) {//自选审批人
                        roleIds = approvalResTemp.roleIDs;
                        relaName = approvalResTemp.roleNames;
                    }
                    String nodeName = approvalResTemp.flowNodeName;
                    // Strips brackets for the title; for example, a node name of "[X]" becomes
                    // "审批人(X)".
                    if (approvalResTemp.flowNodeName.contains("[") && approvalResTemp.flowNodeName.contains("]"))
                        nodeName = approvalResTemp.flowNodeName.replace("[", "").replace("]", "");
                    model.title = "审批人(" + nodeName + ")";
                    model.type = 3;
                    //自选
                    if ("1".equals(relaId)||"2".equals(relaId)) {
                        if (TextUtils.isEmpty(relaName) || TextUtils.isEmpty(roleIds)) {
                            model.content = "请选择";
                            model.isChoose = true;
                        } else {
                            // Candidates are "|"-separated; names and ids are paired by index.
                            String[] names = relaName.split("\\|");
                            String[] ids = roleIds.split("\\|");
                            // A single candidate is preselected and locked: the builders are
                            // filled directly, so confirm passes without opening the picker.
                            if (names.length == 1) {//只有一个的时候默认选中
                                model.content = names[0];
                                staffNameBuilder.setLength(0);
                                staffIDBuilder.setLength(0);
                                staffNameBuilder.append(names[0]);
                                // ids is read at the same index as names, so roleIDs must hold
                                // at least one entry here.
                                staffIDBuilder.append(ids[0]);
                                model.isChoose = false;
                            } else {//多个的时候需要选中
                                model.content = "请选择";
                                model.isChoose = true;
                            }
                        }
                    } else {
                        model.content = "请选择";
                        model.isChoose = true;
                    }
                    // The row object is appended only when first created; later responses edit it
                    // in place, and notifyDataSetChanged covers both cases.
                    if (isFirstAdd) applyModels.add(model);
                    adapter.notifyDataSetChanged();
                    mRecycle.smoothScrollToPosition(applyModels.size());
                }
            } else {
                //不显示审批流
                isHasApproversSelected = false;
            }
        }

    }


    /**
     * 审批人选择方式
     */
    private void selectedApproverWay(ApprovalRes model) {
        // Opens the approver picker that matches the flow's mode. Mode "0" uses the company person
        // search, with single choice when the limit type is "1" and up to 50 otherwise. Modes "1"
        // and "2" build a candidate list from roleIDs/roleNames for SelectApproverByLimit. Any
        // other mode opens nothing.
        if (model == null) {
            LogUtils.e("审批模板 ==  null");
            return;
        }
        selectComponentWay = 1;
        String limitType = null, relaId = null, roleIds = null, roleNames = null;
        // Same "limit;mode" layout as in showApprovals; for example, "1;0" opens the person search
        // in single-choice mode.
        String[] split = model.relaID.split(";");
        if (split.length > 0) limitType = split[0];
        if (split.length > 1) relaId = split[1];
        if ("2".equals(relaId)||"1".equals(relaId)) {//自选审批人
            roleNames = model.roleNames;
            roleIds = model.roleIDs;
        }
        if ("0".equals(relaId)) {
            if ("1".equals(limitType)) {
                goToSelectApprovalPerson(10002, false);//只能选一个
            } else {
                goToSelectApprovalPerson(10002, true);
            }
        } else if ("1".equals(relaId)) {
            if (!TextUtils.isEmpty(roleIds)) {
                // roleNames must have at least as many entries as roleIDs, since both arrays are
                // read at the same index.
                String[] ids = roleIds.split("\\|");
                String[] names = roleNames.split("\\|");
                List<ApprovalPerson> persons = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    ApprovalPerson item = new ApprovalPerson();
                    item.staffName = names[i];
                    item.staffNo = ids[i];
                    // Candidates already in the last result are marked as checked, so reopening
                    // the picker shows the current choice.
                    if (mApprovers != null && mApprovers.contains(item)) {
                        item.isCheck = true;
                    }
                    persons.add(item);
                }
                // Covers a roleIDs value such as "|", which is non-empty but splits into no
                // entries.
                if (persons.size() > 0) {
                    Bundle bundle = new Bundle();
                    // The picker limit is 1 for limit type "1" and 50 otherwise, matching the
                    // person-search branch.
                    bundle.putInt("total_limit", "1".equals(limitType) ? 1 : 50);
                    bundle.putSerializable("approver", (Serializable) persons);
                    bundle.putString("title", "审批人");
                    if (!TextUtils.isEmpty(model.flowNodeName))
                        bundle.putString("approvaltitle", model.flowNodeName.replace("[", "").replace("]", ""));
                    // The result returns with request code 10001, which onActivityResult handles.
                    IntentUtils.startActivityForResult(mContext, SelectApproverByLimit.class, bundle, 10001);
                } else {
                    ToastUtils.showMessage("审批流自选员工配置错误");
                }
            } else {
                ToastUtils.showMessage("审批流自选员工配置错误");
            }
        } else if ("2".equals(relaId)) {//角色
            if (!TextUtils.isEmpty(roleIds)) {
                String[] ids = roleIds.split("\\|");
                String[] names = roleNames.split("\\|");
                List<ApprovalPerson> persons = new ArrayList<>();
                for (int i = 0; i < ids.length; i++) {
                    ApprovalPerson item = new ApprovalPerson();
                    item.staffName = names[i];
                    item.staffNo = ids[i];
                    if (mApprovers != null && mApprovers.contains(item)) {
                        item.isCheck = true;
                    }
                    persons.add(item);
                }
                if (persons.size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("total_limit", "1".equals(limitType) ? 1 : 50);
                    bundle.putSerializable("approver", (Serializable) persons);
                    bundle.putString("title", "审批人");
                    if (!TextUtils.isEmpty(model.flowNodeName)) {
                        String nodeName = model.flowNodeName.replace("[", "").replace("]", "");
                        if (!TextUtils.isEmpty(model.relaName))
                            nodeName = nodeName + "(" + model.relaName + ")";
                        bundle.putString("approvaltitle", nodeName);
                    }
                    IntentUtils.startActivityForResult(mContext, SelectApproverByLimit.class, bundle, 10001);
                } else {
                    ToastUtils.showMessage("审批流自选员工配置错误");
                }
            } else {
                ToastUtils.showMessage("审批流自选员工配置错误");
            }
        }
    }


    /**
     * Starts the company person picker with the given request code; mode "0" always passes 10002.
     * Only multi-select reopens with the previous passengerChoice preselected, while single choice
     * starts empty.
     */
    private void goToSelectApprovalPerson(int requestCode, boolean mulChoose) {
        selectComponentWay = 2;
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        ArrayList<CommonPassenger> emptyChoice = new ArrayList<>();
        ArrayList<CommonPassenger> selectedContacts = passengerChoice != null && mulChoose ? passengerChoice : emptyChoice;
        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        // Frequent contacts, submitted forms, outside contacts and booking-permission checks are
        // all turned off, leaving a search-only staff list.
        builder.setBizType(BizType.FLIGHT)                      //业务类型
                .setContext(this)
                .setTotalLimit(mulChoose ? 50 : 1)                        //多选最多50人，单选1人
                .setTripType(0)
                .setSelectedContacts(selectedContacts)//已选择的人员
                .setTitle("审批人")
                .setShowFrequent(false)                           //不显示常用联系人列表
                .setShowApplicationForms(false)           //不显示已提交申请单列表
                .setBookPersonLimit(false)
                .setAutoCheckBookPermission(false)
                .setShowSearchBar(true)
                .setTmcNo(accountInfo.getmTMCNo())
                .setCompanyNo(accountInfo.getmCompanyID())
                .setShowOutContacts(false).setRequestCode(requestCode);

        builder.build().start();
    }

    /**
     * After a flow query fails, the flags are set so that confirm stops with the no-flow message,
     * and any old approver row is removed.
     */
    @Override
    public void showApprovalError(String msg) {
        ToastUtils.showMessage(msg);
        isHasApproversSelected = true;
        isRequiredApprovers = false;
        clearApprover();
    }
}

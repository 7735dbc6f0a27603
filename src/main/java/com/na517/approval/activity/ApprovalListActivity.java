package com.na517.approval.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.approval.adapter.ApprovalListAdapter;
import com.na517.approval.data.req.ApprovalBatchSubmitSonReq;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.CharacterPassenger;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApprovalListContract;
import com.na517.approval.presenter.impl.ApprovalListPresenter;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.approval.util.ListUtil;
import com.na517.approval.widget.ApprovalListFilterView;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.selectpassenger.SelectPersonComponent;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.SkinCompatRadioGroup;
import support.widget.custom.CustomFontButton;
import support.widget.custom.RadioButtonWithBottomLine;

/**
 * @see : 审批列表界面
 */
public class ApprovalListActivity extends TitleBarMVPActivity<IApprovalListContract.Presenter> implements IApprovalListContract.View,
        View.OnClickListener, DropDownListView.OnPullDownListener, RadioGroup.OnCheckedChangeListener,
        ApprovalListAdapter.MyApprovalListener, ApprovalListFilterView.ApprovalFilterListener, PopupWindow.OnDismissListener,
        ApprovalListAdapter.MyApplyListListener, AdapterView.OnItemClickListener {

    public static final int PASSENGER_CODE = 0x2712;

    /**
     * 待我审批的申请和代他人提交的申请
     */
    private static final int WAITING_FOR_MY_APPROVAL = 2;
    /**
     * The sign-operation codes share the values 2 and 3 with the tab ids but are separate. They go
     * to agreeOrRefuseToApprove and pick the toast in plusSignSuccess.
     */
    private static final int AFTER_SIGNING_OPERATION = 2;
    private static final int BEFORE_SIGNING_OPERATION = 3;
    private static final int APPROVED_BY_ME = 3;

    private View mNoDataLayout;
    private ImageView mIvNoData;
    private TextView mNoDataTip;
    private CustomFontButton mNoDataBtn;
    private View mListRootView;
    private RadioButtonWithBottomLine mRbMyApplication;

    private SkinCompatRadioGroup mRgMyApplyBar;
    private DropDownListView mMyApplyListLv;
    private LoadingLayoutView mLoadViwe;
    private ApprovalListAdapter mApplyListAdapter;
    /**
     * Tab id sent to the presenter: 2 for the "待我审批" tab, 3 for the other tab.
     */
    private int mMyApplyStatusId = WAITING_FOR_MY_APPROVAL;
    private ArrayList<BaseApplicationListItem> mMyApplyInfoLists = new ArrayList<>();
    private PopupWindowHelper mPopupWindowHelper;
    private ApprovalListFilterView mApprovalListFilterView;

    /**
     * mRefreshing marks that the next result starts a fresh list (the list is cleared before the
     * request). mLoadMore marks a next-page request. Every result or error resets both.
     */
    private boolean mRefreshing = false;
    private boolean mLoadMore = false;

    private TextView mTvCancelAllSelection;
    private TextView mTvBatchApproval;
    private View mLLControl;

    private List<NormalFilterModel> mSelectedStatusFilter = new ArrayList<>();
    private List<NormalFilterModel> mSelectedTypeFilter = new ArrayList<>();

    private List<NormalFilterModel> mShowFilterStatusData;
    private List<NormalFilterModel> mShowFilterTypeData;
    private boolean mIsFirst = true;
    private BaseApplicationListItem mCurrentOperatingItem;

    //2 后加签, 3 前加签
    private int mCurrentOperatingType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_approval_list);
        initView();

        initData();
    }

    private void initData() {
        mRefreshing = true;
        // A null last item requests the list from the start. onMore passes the last shown item
        // instead.
        presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId, null);
        presenter.getPendingQuantity();
    }

    private void initView() {
        setTitle("我的审批");
        setRightTitle("批 量");

        mRgMyApplyBar = findViewById(R.id.rg_approval_my_apply_selector_bar);
        mMyApplyListLv = findViewById(R.id.lv_my_apply);
        mLoadViwe = findViewById(R.id.lv_load);
        mIvNoData = findViewById(R.id.iv_no_data);
        mNoDataTip = findViewById(R.id.no_data_tip);
        mNoDataBtn = findViewById(R.id.no_data_btn);
        mNoDataLayout = findViewById(R.id.list_no_data);

        mTvCancelAllSelection = findViewById(R.id.tv_cancel_all_selection);
        mTvBatchApproval = findViewById(R.id.tv_batch_approval);
        mLLControl = findViewById(R.id.ll_bottom_btn_control);
        mRbMyApplication = findViewById(R.id.rb_my_application);
        mListRootView = findViewById(R.id.cl_root_view);

        mNoDataBtn.setOnClickListener(this);
        mTvCancelAllSelection.setOnClickListener(this);
        mTvBatchApproval.setOnClickListener(this);

        mRgMyApplyBar.setOnCheckedChangeListener(this);
        mMyApplyListLv.setOnPullDownListener(this);

        mMyApplyListLv.getListView().setDividerHeight(DisplayUtil.dp2px(15));

        mApplyListAdapter = new ApprovalListAdapter(mContext, mMyApplyInfoLists);
        mApplyListAdapter.setNeedBottomBtn(true);
        mApplyListAdapter.setNeedShareBtn(true);
        mApplyListAdapter.setApprovalListListener(this);
        mApplyListAdapter.setMyApplyListListener(this);
        mMyApplyListLv.getListView().setAdapter(mApplyListAdapter);
        mMyApplyListLv.getListView().setOnItemClickListener(this);

        mShowFilterStatusData = new ArrayList<>();
        mShowFilterStatusData.add(new NormalFilterModel("0", "审批中"));
        mShowFilterStatusData.add(new NormalFilterModel("1", "已通过"));
        mShowFilterStatusData.add(new NormalFilterModel("2", "已拒绝"));
        mShowFilterStatusData.add(new NormalFilterModel("3", "已撤销"));

        mShowFilterTypeData = new ArrayList<>();
        mShowFilterTypeData.add(new NormalFilterModel("1", "出差申请"));
        mShowFilterTypeData.add(new NormalFilterModel("2", "超标申请"));
        mShowFilterTypeData.add(new NormalFilterModel("3", "报销申请"));

        // Shows the launch-time count until showPendingQuantity overwrites the label.
        int messageCount = getIntent().getIntExtra("messageCount", 0);
        mRbMyApplication.append("(" + messageCount + ")");
    }

    private void setCurrentFlightOrderShow(int id) {
        // Clears the list before the request so the result replaces it rather than appending.
        mRefreshing = true;
        if (mMyApplyInfoLists != null) {
            mMyApplyInfoLists.clear();
        }
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, id);
    }

    @Override
    public void initPresenter() {
        presenter = new ApprovalListPresenter();
    }

    @Override
    public void showApplicationList(List<BaseApplicationListItem> infos) {
        mLoadViwe.setVisibility(View.GONE);
        if (ListUtil.hasValue(infos)) {
            mMyApplyInfoLists.addAll(infos);
            mApplyListAdapter.notifyDataSetChanged();
            // Scroll to the top only on a refresh. A next-page result keeps the scroll position.
            if (mRefreshing && ListUtil.hasValue(infos)) {
                mMyApplyListLv.getListView().setSelection(0);
            }
            mMyApplyListLv.setVisibility(View.VISIBLE);
            mMyApplyListLv.RefreshComplete();
        } else {
            // An empty refresh shows the no-data view. An empty next page only hides the footer.
            if (mRefreshing) {
                mMyApplyListLv.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                mNoDataTip.setText("暂无相关申请单");
            } else {
                mMyApplyListLv.setHideFooter();
            }
        }
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorMsg(String errorMsg) {
        // Unlike showErrorView, this leaves the current views as they are.
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorView(String errorMsg) {
        if (mRefreshing) {
            mMyApplyListLv.setVisibility(View.GONE);
            mNoDataLayout.setVisibility(View.VISIBLE);
            mNoDataTip.setText("暂无相关申请单");
        }
        mLoadViwe.setVisibility(View.GONE);
        mLoadViwe.stopLoadAnim();

        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Override
    public void showLoadingDialog() {
        // While loading a further page the list stays visible. Only other loads replace it with
        // the full-screen loader.
        if (!mLoadMore) {
            mLoadViwe.setVisibility(View.VISIBLE);
            mLoadViwe.setupLoadAnim();
            mNoDataLayout.setVisibility(View.GONE);
            mMyApplyListLv.setVisibility(View.GONE);
        }
    }
    @Override
    public void showAerialLoadingDialog() {
        // Uses the base class's dialog rather than the in-layout loader.
        super.showLoadingDialog();
    }

    @Override
    public void showPendingQuantity(int quantity) {
        String conunt = "";
        // Examples: 0 gives "0", 42 gives "42", 150 gives "99+". This replaces the whole label,
        // including the count appended in initView.
        if (quantity == 0) {
            conunt = "0";
        } else if (quantity > 99) {
            conunt = "99+";
        } else {
            conunt = quantity + "";
        }
        mRbMyApplication.setText("待我审批的申请" + "(" + conunt + ")");
    }


    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
        mLoadViwe.setVisibility(View.GONE);
        mLoadViwe.stopLoadAnim();
    }

    /**
     * 右上角按钮的事件处理：批量审批或筛选
     */
    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // The flag flips on every tap, whichever tab is shown. Tab 2 toggles batch selection mode;
        // tab 3 opens the filter popup.
        statusBarStartsOperation = !statusBarStartsOperation;
        if (mMyApplyStatusId == WAITING_FOR_MY_APPROVAL) {
            if (statusBarStartsOperation) {
                mApplyListAdapter.setShowBatchApproval(true);
                mApplyListAdapter.notifyDataSetChanged();
                setRightTitle("取 消");
                mLLControl.setVisibility(View.VISIBLE);
            } else {
                mApplyListAdapter.setShowBatchApproval(false);
                mApplyListAdapter.notifyDataSetChanged();
                setRightTitle("批 量");
                mLLControl.setVisibility(View.GONE);
            }
        } else if (mMyApplyStatusId == APPROVED_BY_ME) {
            if (statusBarStartsOperation) {
                showFilterPop();
                setRightTitle("取 消");
            } else {
                setRightTitle("筛 选");
            }
        }

    }

    private boolean statusBarStartsOperation;

    private void showFilterPop() {
        // The popup is built once and reused. Its height comes from the measured root view, so it
        // must be built after layout, which a title-bar tap ensures.
        if (mPopupWindowHelper == null) {
            PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
            mApprovalListFilterView = new ApprovalListFilterView(mContext);
            mApprovalListFilterView.setFilterListener(this);
            builder.context(mContext).view(mApprovalListFilterView)
                    .anchor(mTitleBar).alpha(1f)
                    .width(DisplayUtil.WIDTH_PI).height(mListRootView.getMeasuredHeight())
                    .backgroundDrawable(new ColorDrawable())
                    .setOnDismiss(this).focusable(true).outSideTouch(false)
                    .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop).position(1003);

            mPopupWindowHelper = builder.build();
        }
        // The current selections are passed in each time, so reopening the popup shows the filters
        // last applied.
        mApprovalListFilterView.setFilterShowData(mShowFilterStatusData, mShowFilterTypeData, mSelectedStatusFilter, mSelectedTypeFilter);
        mPopupWindowHelper.show();
    }

    /**
     * 无数据时点击重新加载，以及全选/取消和批量审批
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Retry from the no-data view reloads the current tab with the current filters.
        if (v.getId() == R.id.no_data_btn) {
            mRefreshing = true;
            if (mMyApplyInfoLists != null) {
                mMyApplyInfoLists.clear();
            }
            presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
        } else if (v.getId() == R.id.tv_cancel_all_selection) {
            cancelOrSelection();
        } else if (v.getId() == R.id.tv_batch_approval) {
            batchApproval();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 批量审批
     */
    private void batchApproval() {

        final List<BaseApplicationListItem> selectItems = mApplyListAdapter.getSelectItems();
        if (!ListUtil.hasValue(selectItems)) {
            return;
        }
        for (BaseApplicationListItem item : selectItems) {
            if (item instanceof ApplicationListRes.OldApplicationInfosBean) {
                if (needRoleApproval(((ApplicationListRes.OldApplicationInfosBean) item))) {
                    showBulkCannotRoleApproval();
                    return;
                }
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("businessType", 1003);
        // The cast assumes the list from getSelectItems is Serializable; if not, it throws
        // ClassCastException here.
        bundle.putSerializable("batchList", (Serializable) selectItems);
        IntentUtils.startActivity(mContext, ApprovalCommentsActivity.class, bundle);
    }

    private void showBulkCannotRoleApproval() {
        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "选中的申请单里面有角色审批,不能进行批量操作", "", "确定");
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        dialog.show();
    }

    private void cancelOrSelection() {
        // The button label is the selection state. selectApplyItem sets "全选" when nothing is
        // selected and "取消" otherwise.
        String s = mTvCancelAllSelection.getText().toString();
        if ("全选".equals(s)) {
            mApplyListAdapter.selectAllOrCancel(true);
        } else {
            mApplyListAdapter.selectAllOrCancel(false);
        }
    }

    /**
     * 下拉刷新后执行的方法内容
     */
    @Override
    public void onRefresh() {
        mRefreshing = true;
        if (mMyApplyInfoLists != null) {
            mMyApplyInfoLists.clear();
        }
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
        presenter.getPendingQuantity();
    }

    /**
     * 上拉加载执行的内容处理
     */
    @Override
    public void onMore() {
        mLoadMore = true;
        // The adapter's last item tells the presenter where the next page begins.
        presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId, mApplyListAdapter.getLastData());
    }

    /**
     * 查看我的审批里面的申请单内容
     *
     * @param info
     */
    @Override
    public void seeDetailsOnClick(BaseApplicationListItem info) {
        ApprovalCommonUtil.seeApprovalDetails(mContext, info, true);
    }

    /**
     * H5 分享我的申请单
     *
     * @param info
     */
    @Override
    public void shareMyApplyOnClick(BaseApplicationListItem info) {
        ApprovalCommonUtil.goToH5Share(info,mContext,0);
    }

    @Override
    public void selectApplyItem(List<BaseApplicationListItem> selectApply) {
        if (!ListUtil.hasValue(selectApply)) {
            mTvCancelAllSelection.setText("全选");
            mTvBatchApproval.setText("批量审批");
            mTvBatchApproval.setTextColor(getResources().getColor(R.color.color_999999));
        } else {
            mTvCancelAllSelection.setText("取消");
            // For example, three selected items give "批量审批(3)" in the highlight color.
            mTvBatchApproval.setText("批量审批(" + selectApply.size() + ")");
            mTvBatchApproval.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.primary_auxiliary_color));
        }
    }

    @Override
    public void agreeOnClick(BaseApplicationListItem info) {
        ApprovalBatchSubmitSonReq req = new ApprovalBatchSubmitSonReq();
        if (info instanceof ApplicationListRes.FlowProcInstsBean) {
            ApplicationListRes.FlowProcInstsBean bean = (ApplicationListRes.FlowProcInstsBean) info;
        } else if (info instanceof ApplicationListRes.OldApplicationInfosBean) {
            ApplicationListRes.OldApplicationInfosBean bean = (ApplicationListRes.OldApplicationInfosBean) info;
        }

        Bundle bundle = new Bundle();
        List<BaseApplicationListItem> list = new ArrayList<>();
        list.add(info);
        bundle.putSerializable("batchList", (Serializable) list);
        // Single agree uses businessType 1001, refuse uses 1002, and batch uses 1003, all sent to
        // the same comments screen.
        bundle.putInt("businessType", 1001);
        IntentUtils.startActivity(mContext, ApprovalCommentsActivity.class, bundle);
    }

    private boolean needRoleApproval(ApplicationListRes.OldApplicationInfosBean info) {
        // A null role also counts as role approval, since equals on null is false.
        boolean roleAproval = (!"向上审批".equals(info.currentApprovalRole) && !"上级审批".equals(info.currentApprovalRole));
        // Returns true when the flow control node is not finished (0) or the current role is
        // neither of the two upward-approval roles.
        if (info.flowControNodeFinish == 0 || roleAproval) {
            return true;
        }
        return false;
    }

    /**
     * 待我审批的申请单里面的--退审
     *
     * @param info
     */
    @Override
    public void refuseOnClick(BaseApplicationListItem info) {
        Bundle bundle = new Bundle();
        bundle.putInt("businessType", 1002);
        List<BaseApplicationListItem> list = new ArrayList<>();
        list.add(info);
        bundle.putSerializable("batchList", (Serializable) list);
        IntentUtils.startActivity(mContext, ApprovalCommentsActivity.class, bundle);
    }

    @Override
    public void beforeSigningOnClick(BaseApplicationListItem info) {
        mCurrentOperatingItem = info;
        mCurrentOperatingType = BEFORE_SIGNING_OPERATION;
        openSelectPassengerActivity();
    }

    @Override
    public void afterSigningOnClick(BaseApplicationListItem info) {
        mCurrentOperatingItem = info;
        mCurrentOperatingType = AFTER_SIGNING_OPERATION;
        openSelectPassengerActivity();
    }

    @Override
    public void retirementOnClick(BaseApplicationListItem info) {
        mCurrentOperatingItem = info;
        presenter.queryProcInstApprovalRecord(info);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Clears and redraws at once so the previous tab's rows are not shown while the new tab
        // loads.
        mMyApplyInfoLists.clear();
        mApplyListAdapter.notifyDataSetChanged();
        if (checkedId == R.id.rb_my_application) {
            mMyApplyStatusId = WAITING_FOR_MY_APPROVAL;
            mApplyListAdapter.setNeedBottomBtn(true);
            setRightTitle("批 量");
        } else if (checkedId == R.id.rb_application_submitted_on_my_behalf) {
            mMyApplyStatusId = APPROVED_BY_ME;
            // This tab has no approve buttons, so batch mode and the bottom bar are turned off
            // too.
            mApplyListAdapter.setNeedBottomBtn(false);
            mApplyListAdapter.setShowBatchApproval(false);
            setRightTitle("筛 选");
            mLLControl.setVisibility(View.GONE);
        }

        setCurrentFlightOrderShow(mMyApplyStatusId);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onFilterClickResetData() {
    }

    @Override
    public void onFilterClickOk(List<NormalFilterModel> selectedStatusdData, List<NormalFilterModel> selectedTypeData) {
        mRefreshing = true;
        // The fields keep their own list instances and copy the chosen items in. A null selection
        // leaves that filter empty. The list is cleared first, so the refreshed result replaces
        // it.
        mSelectedStatusFilter.clear();
        mSelectedTypeFilter.clear();
        mMyApplyInfoLists.clear();
        if (selectedStatusdData != null)
            mSelectedStatusFilter.addAll(selectedStatusdData);
        if (selectedTypeData != null)
            mSelectedTypeFilter.addAll(selectedTypeData);
        if (mPopupWindowHelper != null) {
            // Dismissing fires onDismiss, which resets the title to "筛 选".
            mPopupWindowHelper.dismiss();
        }
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);

    }

    @Override
    public void onDismiss() {
        setRightTitle("筛 选");
    }

    private void openSelectPassengerActivity() {
        //选择审批人
        SelectPersonComponent.Builder builder = new SelectPersonComponent.Builder();
        ArrayList<CommonPassenger> list = new ArrayList<>();
        APAccountInfo info = APAccountInfo.getAccountInfo();
        // At most one approver can be picked, with nothing preselected.
        builder.setBizType(BizType.BIZ_TRIP).setContext(ApprovalListActivity.this)
                .setTotalLimit(1).setTripType(0).setSelectedContacts(list)
                .setTitle("审批人").setShowFrequent(true).setBookPersonLimit(false)
                .setAutoCheckBookPermission(false).setShowApplicationForms(false)
                .setShowSearchBar(true)
                .setTmcNo(info.tmcNo).setCompanyNo(info.companyNo).setRequestCode(PASSENGER_CODE);
        // Only when isAttnRole is 1 can outside contacts be picked and the invite function is
        // shown.
        if (info.entAndTmcShortInfo.isAttnRole == 1) {
            builder.setShowOutContacts(true);
            List<SelectPersonComponent.FunctionType> functionList = new ArrayList<SelectPersonComponent.FunctionType>();
            functionList.add(SelectPersonComponent.FunctionType.INVITE_PERSON);
            builder.setFunctionList(functionList);
        }

        SelectPersonComponent component = builder.build();
        component.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored. Only PASSENGER_CODE is handled.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case PASSENGER_CODE:
                onResultSelectPassenger(data);
                break;
        }
    }

    private void onResultSelectPassenger(Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null) return;

        // The picker is limited to one person, so only the first entry is used. If staffTMCInfo is
        // null, the request is still sent with an empty CharacterPassenger.
        ArrayList<CommonPassenger> approvalPassenger = (ArrayList<CommonPassenger>) extras.getSerializable("SelectPassenger");
        if (!ListUtil.hasValue(approvalPassenger)) return;
        List<BaseApplicationListItem> list = new ArrayList<>();
        list.add(mCurrentOperatingItem);
        CharacterPassenger characterPassenger = new CharacterPassenger();
        if (approvalPassenger.get(0).staffTMCInfo != null) {
            characterPassenger.staffId = approvalPassenger.get(0).staffTMCInfo.StaffID;
            characterPassenger.staffName = approvalPassenger.get(0).staffTMCInfo.StaffName;
        }
        // Uses the item and type stored by beforeSigningOnClick or afterSigningOnClick before the
        // picker opened.
        presenter.agreeOrRefuseToApprove(list, mCurrentOperatingType, "", characterPassenger,true);
    }

    @Override
    public void plusSignSuccess() {
        StringBuilder sb = new StringBuilder();
        // Any type other than the two sign operations yields just "成功".
        switch (mCurrentOperatingType) {
            case AFTER_SIGNING_OPERATION:
                sb.append("后加签");
                break;
            case BEFORE_SIGNING_OPERATION:
                sb.append("前加签");
                break;
        }
        sb.append("成功");
        ToastUtils.showMessage(sb.toString());
    }

    @Override
    public void plusSignFailure(String errorMassage) {
        if (TextUtils.isEmpty(errorMassage)) {
            errorMassage = "失败,请稍后重试";
        }
        ToastUtils.showMessage(errorMassage);
    }

    @Override
    public void reqApproverListSuccess(List<InstanceApprovalRecordRes> list) {
        Bundle bundle = new Bundle();
        // mCurrentOperatingItem was set by retirementOnClick before the record query.
        bundle.putSerializable("needRetirementObject", mCurrentOperatingItem);
        bundle.putSerializable("instanceApprovalRecordResList", (Serializable) list);
        bundle.putInt("selectBusinessType", 1001);
        bundle.putString("title", "选择退文对象");
        IntentUtils.startActivity(mContext, ApprovalSimpleChoosePassengerActivity.class, bundle);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skips the first resume because onCreate already loaded the list and count. Every later
        // return reloads both, so actions taken in the opened screens show up here.
        if (mIsFirst) {
            mIsFirst = false;
        } else {
            if (mMyApplyInfoLists != null) {
                mMyApplyInfoLists.clear();
                LogUtils.e("approvalList", "onResume  清空数据");
            }
            mRefreshing = true;
            LogUtils.e("approvalList", "onResume  重新获取数量  重新获取列表数据");
            presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
            presenter.getPendingQuantity();
        }
    }

    @Override
    protected void onRestart() {
        // Runs before onResume when coming back, so the list reloads with batch mode and the
        // bottom bar reset and no items selected.
        super.onRestart();
        mApplyListAdapter.selectAllOrCancel(false);
        mApplyListAdapter.setShowBatchApproval(false);
        mTvBatchApproval.setText("批量审批");
        mTvBatchApproval.setTextColor(getResources().getColor(R.color.color_999999));
        setRightTitle("批 量");
        mLLControl.setVisibility(View.GONE);
        LogUtils.e("approvalList", "onRestart");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions include header rows, so subtract them to index the adapter. With one
        // header, position 3 maps to item 2.
        int headerViewsCount = mMyApplyListLv.getListView().getHeaderViewsCount();
        int index = position - headerViewsCount;
        BaseApplicationListItem info = (BaseApplicationListItem) mApplyListAdapter.getItem(index);
        ApprovalCommonUtil.seeApprovalDetails(mContext, info, true);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onLeftClose() {
    }
}

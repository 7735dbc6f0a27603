/*
 * Shows a paged list of approval applications, with a radio bar that picks which group to list and
 * a pop-up filter for status and type. Each reload clears mMyApplyInfoLists, sets mRefreshing and
 * asks the presenter to refresh. Paging instead sets mLoadMore and passes the adapter's last item.
 * The presenter answers through showLoadingDialog, showApplicationList, showErrorView or
 * showErrorMsg, which use the two flags to tell a first page from a later one and then reset both.
 * The adapter wraps the same list object, so adding to it and notifying redraws the rows.
 */
package com.na517.approval.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.na517.R;
import com.na517.approval.adapter.ApprovalApplicationListAdapter;
import com.na517.approval.model.BaseApplicationListItem;
import com.na517.approval.model.NormalFilterModel;
import com.na517.approval.presenter.IApplicationListContract;
import com.na517.approval.presenter.impl.ApplicationListPresenter;
import com.na517.approval.util.ApprovalCommonUtil;
import com.na517.approval.util.ListUtil;
import com.na517.approval.widget.ApprovalListFilterView;
import com.na517.approval.widget.PopupWindowHelper;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

import support.widget.SkinCompatRadioGroup;
import support.widget.custom.CustomFontButton;

/**
 * 审批申请列表页
 */
public class ApplicationListActivity extends TitleBarMVPActivity<IApplicationListContract.Presenter> implements IApplicationListContract.View,
        View.OnClickListener, ApprovalListFilterView.ApprovalFilterListener, PopupWindow.OnDismissListener, DropDownListView.OnPullDownListener, ApprovalApplicationListAdapter.MyApplyListListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    private SkinCompatRadioGroup mRgMyApplyBar;
    private DropDownListView mMyApplyListLv;
    private LoadingLayoutView mLoadViwe;
    private ImageView mIvNoData;
    private ApprovalListFilterView mApprovalListFilterView;
    private TextView mNoDataTip;
    private CustomFontButton mNoDataBtn;
    private View mNoDataLayout;
    private View mListRootView;
    /**
     * Built lazily on the first filter click and reused on every later one, so its size and anchor
     * are fixed at that first build.
     */
    private PopupWindowHelper mPopupWindowHelper;
    /**
     * 顶部筛选控件的数据
     */
    private List<NormalFilterModel> mShowFilterStatusData, mShowFilterTypeData;
    /**
     * 顶部选择的筛选条件
     */
    private List<NormalFilterModel> mSelectedStatusFilter = new ArrayList<>(), mSelectedTypeFilter = new ArrayList<>();
    /**
     * 申请单状态
     */
    private int mMyApplyStatusId = 4;
    /**
     * 申请单的数据列表
     */
    private ArrayList<BaseApplicationListItem> mMyApplyInfoLists = new ArrayList<>();
    /**
     * Constructed over mMyApplyInfoLists itself, so the activity changes rows by editing that list
     * and calling notifyDataSetChanged.
     */
    private ApprovalApplicationListAdapter mApplyListAdapter;
    /**
     * True while the first page of a new query is pending. It makes an empty reply show the
     * no-data layout rather than just hiding the footer, and isRefreshing exposes it to the
     * presenter.
     */
    private boolean mRefreshing = false;
    /**
     * True while a further page is pending; showLoadingDialog checks it so paging keeps the
     * current rows on screen instead of covering them.
     */
    private boolean mLoadMore = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.approval_activity_application_list);
        // Views and the adapter must exist before initData, because the presenter's callbacks
        // write into them.
        initView();
        initData();
    }

    @Override
    public void initPresenter() {
        presenter = new ApplicationListPresenter();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mRefreshing = true;
        // The first load passes null as the last item, asks for group 4 and sends the still-empty
        // filter lists.
        presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId, null);
    }

    /**
     * 初始化view
     */
    private void initView() {
        setTitle("我的申请");
        setRightTitle("筛 选");
        mRgMyApplyBar = (SkinCompatRadioGroup) findViewById(R.id.rg_approval_my_apply_selector_bar);
        mMyApplyListLv = (DropDownListView) findViewById(R.id.lv_my_apply);
        mLoadViwe = (LoadingLayoutView) findViewById(R.id.lv_load);
        mIvNoData = (ImageView) findViewById(R.id.iv_no_data);
        mNoDataTip = (TextView) findViewById(R.id.no_data_tip);
        mNoDataBtn = (CustomFontButton) findViewById(R.id.no_data_btn);
        mNoDataLayout = findViewById(R.id.list_no_data);
        mListRootView = findViewById(R.id.cl_approval_activity_application_list_root_view);

        mNoDataBtn.setOnClickListener(this);
        mRgMyApplyBar.setOnCheckedChangeListener(this);
        mMyApplyListLv.setOnPullDownListener(this);
        // The 15 dp gap between cards is converted to pixels for the divider height.
        mMyApplyListLv.getListView().setDividerHeight(DisplayUtil.dp2px(15));
        mApplyListAdapter = new ApprovalApplicationListAdapter(mContext, mMyApplyInfoLists);
        mApplyListAdapter.setMyApplyListListener(this);
        mApplyListAdapter.setNeedShareBtn(true);
        mMyApplyListLv.getListView().setAdapter(mApplyListAdapter);
        mMyApplyListLv.getListView().setOnItemClickListener(this);
        mMyApplyListLv.setHideHeader();

        // Choices offered in the filter pop-up: status ids run "0" to "3" and type ids "1" to "3".
        // The user's picks are kept in mSelectedStatusFilter and mSelectedTypeFilter.
        mShowFilterStatusData = new ArrayList<>();
        mShowFilterStatusData.add(new NormalFilterModel("0", "审批中"));
        mShowFilterStatusData.add(new NormalFilterModel("1", "已通过"));
        mShowFilterStatusData.add(new NormalFilterModel("2", "已拒绝"));
        mShowFilterStatusData.add(new NormalFilterModel("3", "已撤销"));
        mShowFilterTypeData = new ArrayList<>();
        mShowFilterTypeData.add(new NormalFilterModel("1", "出差申请"));
        mShowFilterTypeData.add(new NormalFilterModel("2", "超标申请"));
        mShowFilterTypeData.add(new NormalFilterModel("3", "报销申请"));
    }

    /**
     * 根据选中的状态 刷新页面
     */
    private void setCurrentFlightOrderShow(int statusId) {
        // Marked as a fresh query so that an empty reply shows the no-data layout.
        mRefreshing = true;
        if (mMyApplyInfoLists != null) {
            mMyApplyInfoLists.clear();
        }
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, statusId);
    }

    @Override
    public void showApplicationList(List<BaseApplicationListItem> list) {
        mLoadViwe.setVisibility(View.GONE);
        // On a non-empty reply the rows are appended, not replaced. Reloads have already cleared
        // the list, so a fresh page starts from empty while a later page extends what is shown.
        if (ListUtil.hasValue(list)) {
            mMyApplyInfoLists.addAll(list);
            mApplyListAdapter.notifyDataSetChanged();
            mMyApplyListLv.setVisibility(View.VISIBLE);
            mMyApplyListLv.RefreshComplete();
        } else {
            // An empty reply means different things. During a refresh there are no matching
            // applications at all. During paging there are simply no more pages, so only the
            // footer is hidden.
            if (mRefreshing) {
                mMyApplyListLv.setVisibility(View.GONE);
                mNoDataLayout.setVisibility(View.VISIBLE);
                mNoDataTip.setText("暂无相关申请单");
            } else {
                mMyApplyListLv.setHideFooter();
            }
        }
        // Both flags are reset whatever the outcome, so the next pull or page starts from a clean
        // state.
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorMsg(String error) {
        // Only the flags are reset here; the views are left as they were.
        mRefreshing = false;
        mLoadMore = false;
    }

    @Override
    public void showErrorView(String error) {
        // A failed fresh query replaces the list with the no-data layout, while a failed page
        // keeps the rows already loaded.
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
        // The full-area loader is used only for first loads and refreshes. It also hides the list
        // and the no-data layout, so a later success or error decides which one comes back.
        if (!mLoadMore) {
            mLoadViwe.setVisibility(View.VISIBLE);
            mLoadViwe.setupLoadAnim();
            mNoDataLayout.setVisibility(View.GONE);
            mMyApplyListLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // The pop-up is anchored under the title bar at full screen width, and its height is the
        // list root view's measured height at the moment of the first click.
        if (mPopupWindowHelper == null) {
            PopupWindowHelper.Builder builder = new PopupWindowHelper.Builder();
            mApprovalListFilterView = new ApprovalListFilterView(mContext);
            mApprovalListFilterView.setFilterListener(this);
            builder.context(mContext).view(mApprovalListFilterView)
                    .anchor(mTitleBar)
                    .alpha(1.0f)
                    .width(DisplayUtil.WIDTH_PI)
                    .height(mListRootView.getMeasuredHeight())
                    .backgroundDrawable(new ColorDrawable())
                    .setOnDismiss(this)
                    .focusable(true).outSideTouch(false)
                    .propertyAnimalStyle(PopupWindowHelper.Builder.inTopOutTop)
                    .position(1003);
            mPopupWindowHelper = builder.build();
        }
        // The pop-up is refilled on each opening with the filters currently applied, so its checks
        // match the shown list.
        mApprovalListFilterView.setFilterShowData(mShowFilterStatusData, mShowFilterTypeData, mSelectedStatusFilter, mSelectedTypeFilter);
        mPopupWindowHelper.show();
        // The right title switches to cancel while the pop-up is open; onDismiss switches it back.
        setRightTitle("取 消");
    }

    @Override
    public void onClick(View v) {
        // The no-data button retries the current group with the current filters.
        if (v.getId() == R.id.no_data_btn) {
            mRefreshing = true;
            if (mMyApplyInfoLists != null) {
                mMyApplyInfoLists.clear();
            }
            presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onLeftClose() {
    }

    @Override
    public void onFilterClickOk(List<NormalFilterModel> selectedStatus, List<NormalFilterModel> selectedType) {
        // The applied filters are replaced by the pop-up's choices, and a null list counts as no
        // selection. The pop-up is dismissed before the refresh, which also restores the right
        // title through onDismiss.
        mRefreshing = true;
        mSelectedStatusFilter.clear();
        mSelectedTypeFilter.clear();
        mMyApplyInfoLists.clear();
        if (selectedStatus != null) {
            mSelectedStatusFilter.addAll(selectedStatus);
        }
        if (selectedType != null) {
            mSelectedTypeFilter.addAll(selectedType);
        }
        if (mPopupWindowHelper != null) {
            mPopupWindowHelper.dismiss();
        }
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
    }

    @Override
    public void onFilterClickResetData() {

    }

    @Override
    public void onDismiss() {
        setRightTitle("筛 选");
    }

    @Override
    public void onRefresh() {
        // A pull-down discards the loaded rows and reloads from the first page.
        mRefreshing = true;
        if (mMyApplyInfoLists != null) {
            mMyApplyInfoLists.clear();
        }
        presenter.refresh(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId);
    }

    @Override
    public void onMore() {
        // The next page is keyed by the adapter's last item. The list is not cleared, so
        // showApplicationList appends the new rows.
        mLoadMore = true;
        presenter.reqApplyListById(mSelectedStatusFilter, mSelectedTypeFilter, mMyApplyStatusId,
                mApplyListAdapter.getLastData());
    }

    @Override
    public void seeDetailsOnClick(BaseApplicationListItem info) {
        ApprovalCommonUtil.seeApprovalDetails(mContext, info, false);
    }

    @Override
    public void shareMyApplyOnClick(BaseApplicationListItem info) {
        ApprovalCommonUtil.goToH5Share(info, mContext, 1);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Radio ids map to group ids: my application gives 4, submitted on my behalf gives 5, and
        // copied to me gives 1. Any other id keeps the previous group.
        mMyApplyInfoLists.clear();
        if (checkedId == R.id.rb_my_application) {
            mMyApplyStatusId = 4;
        } else if (checkedId == R.id.rb_application_submitted_on_my_behalf) {
            mMyApplyStatusId = 5;
        } else if (checkedId == R.id.rb_cc_my_application) {
            mMyApplyStatusId = 1;
        }
        this.setCurrentFlightOrderShow(mMyApplyStatusId);
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position counts the list's header views, so they are subtracted to get the adapter
        // index; with one header, position 3 becomes item 2.
        int index = position - mMyApplyListLv.getListView().getHeaderViewsCount();
        ApprovalCommonUtil.seeApprovalDetails(mContext, (BaseApplicationListItem) mApplyListAdapter.getItem(index), false);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}

/*
 * Shows one level of a cost center component tree and lets the user walk down it, jump back up
 * through a horizontal breadcrumb, and pick one or several entries. The launch extras set the
 * starting node and the data limit. Each move through the tree updates mPath and mLastNode, tells
 * the presenter the level, and asks it for that node's children, which come back through
 * notifyCostCenterAdapter into mDatas. Picks are written onto the item models, synced via
 * DataCacheHelper and posted on EventBus, while SelectedCostCenterRevserseEvent pushes selection
 * changes made elsewhere back into this list.
 */
package com.na517.ncostcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.cashier.activity.base.AppManager;
import com.na517.ncostcenter.adapter.CostCenterComponentTypeListAdapter;
import com.na517.ncostcenter.adapter.SubordinateGuideAdapter;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.event.DefinitizeSelectedCostCenterComponent;
import com.na517.ncostcenter.event.SearchSelectedCostcenterEvent;
import com.na517.ncostcenter.event.SelectedCostCenterRevserseEvent;
import com.na517.ncostcenter.event.SelectedCostcenterEvent;
import com.na517.ncostcenter.model.inner.LimitDataModel;
import com.na517.ncostcenter.model.res.BaseDataBo;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.presenter.SubordinateContract;
import com.na517.ncostcenter.presenter.SubordinatePresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 下级成本中心组件选择
 *
 */
public class SubordinateCostCenterComponentActivity extends CostCenterBaseActivity<SubordinateContract.Presenter>
        implements SubordinateContract.View, OnRefreshLoadMoreListener {

    public static final String TAG = "com.na517.ncostcenter.activity.SubordinateCostCenterComponentActivity";
    private SubordinateGuideAdapter mGuideAdapter;
    /**
     * Breadcrumb shown by mGuideAdapter. When a node came in the extras, index 0 is a synthetic
     * crumb titled with the component name rather than a real node. After each drill-down the last
     * entry is mLastNode.
     */
    private List<CostcenterListBaseRes> mPath = new ArrayList<>();
    private RecyclerView mRvContent;
    private CostCenterComponentTypeListAdapter mAdapter;
    /**
     * Handed to the adapter once and only cleared and refilled in place, so the adapter keeps
     * seeing the same instance.
     */
    private List<CostcenterListBaseRes> mDatas = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Parent whose children are listed; when it is null, requests are sent with a null key.
     */
    private CostcenterListBaseRes mLastNode;
    private LimitDataModel limitDataId;
    /**
     * True when no limit ids were supplied, false when the list has entries; every fetch passes it
     * unchanged.
     */
    private boolean isLimitData = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_subordinate_cost_or_account_activity);
        // Intent data is read first because initView builds the breadcrumb from mPath and sends
        // the first request with limitDataId.
        initIntentData();
        initView();
        initPopupData();
    }

    private void initIntentData() {
        mLastNode = (CostcenterListBaseRes) getIntent().getSerializableExtra("costcenter");
        limitDataId = (LimitDataModel) getIntent().getSerializableExtra("limitDataIds");
        // Without the extra nothing limits the choice: an empty model, as the cost list passes then.
        if (limitDataId == null) {
            limitDataId = new LimitDataModel();
            limitDataId.limitDataIds = new ArrayList<>();
        }
        // Example: an extra holding two ids gives false, while a missing extra or an empty id list
        // gives true.
        if (limitDataId == null || limitDataId.limitDataIds.isEmpty()) {
            isLimitData = true;
        }else {
            isLimitData = false;
        }
        // The root crumb is added only together with a start node; without one, mPath starts empty
        // and back navigation returns early.
        if (mLastNode != null) {
            CostcenterListBaseRes path = new CostcenterListBaseRes();
            path.baseDataBo = new BaseDataBo();
            path.baseDataBo.baseDataName = "选择" + mComponentName;
            mPath.add(path);
            mPath.add(mLastNode);
        }
    }

    private void initView() {
        TextView mSearchText = (TextView) $(R.id.tv_search_hint);
        mRvContent = (RecyclerView) $(R.id.rv_cost_center);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.superSwipeRefresh);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        setTitle("选择" + mComponentName);
        mSearchText.setText("输入" + mComponentName + "关键词搜索");
        initFooterView($(R.id.ly_confirm));
        // Both adapters are created before the first fetch below, since its results are delivered
        // into mAdapter.
        initSubordinate();
        initAdapter();

        // The search screen is opened with the same extras so it gets the same component and
        // limits; its outcome is handled in onActivityResult.
        $(R.id.ll_search).setOnClickListener(v -> {
            Bundle mBundle = getIntent().getExtras();
            IntentUtils.startActivityForResult(SubordinateCostCenterComponentActivity.this,
                    SearchCostCenterComponentTypeActivity.class, mBundle, SelectCostCenterComponentTypeActivity.CCEntrySearchCostCenterSelect);
        });
        // First load lists the children of the passed node, or sends a null key when no node was
        // given.
        presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, !canSelectParentNode, isLimitData, mLastNode != null ? mLastNode.baseDataBo.keyID : null, 0,
                false);
    }

    private void initAdapter() {
        // Parent-selectable mode makes the adapter single-choice; isChoice is passed alongside.
        boolean isSingleChoice = canSelectParentNode;
        mAdapter = new CostCenterComponentTypeListAdapter(mDatas, isChoice, isSingleChoice);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        // A zero change duration removes the cross-fade when rows are rebound after selection
        // changes.
        mRvContent.getItemAnimator().setChangeDuration(0);
        mRvContent.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            CostcenterListBaseRes costcenter = mAdapter.getItem(position);
            // Rows without baseDataBo can be neither drilled into nor picked, so clicks on them
            // are ignored.
            if (costcenter.baseDataBo == null){
                return;
            }
            // isLeafNode 0 marks a node that has children.
            boolean leaf = costcenter.baseDataBo.isLeafNode == 0;//非末级
            // When parents are not selectable, clicking a non-leaf drills down, except that a
            // tagless click on a row already flagged isSelected is ignored.
            if (leaf&&!canSelectParentNode) {//非末级，且不能选任一级
                Object tag = view.getTag();
                if (tag == null && costcenter.isSelected) {
                    return;
                }
                // Push, then set the level to the new path size: [root, A] plus B gives level 3,
                // and B's children replace the list.
                mPath.add(costcenter);
                mGuideAdapter.notifyDataSetChanged();
                mLastNode = costcenter;
                presenter.setCurrentLevel(mPath.size());
                presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, !canSelectParentNode, isLimitData, mLastNode != null ? costcenter.baseDataBo.keyID : null, 0,
                        false);
            } else if (leaf&&view.getTag() == null&&!costcenter.baseDataBo.onSelected){//可选任一级的非末级
                mPath.add(costcenter);
                mGuideAdapter.notifyDataSetChanged();
                mLastNode = costcenter;
                presenter.setCurrentLevel(mPath.size());
                presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, !canSelectParentNode, isLimitData, mLastNode != null ? costcenter.baseDataBo.keyID : null, 0,
                        false);
            } else {
                if (isChoice) {
                    // Multi-choice: a tagless click on an already selected row does nothing.
                    Object tag = view.getTag();
                    if (tag == null && costcenter.isSelected) {
                        return;
                    }
                    // With a tag, isSelected takes the value onSelected is about to flip to;
                    // without one it is cleared, then onSelected flips.
                    if (tag != null) {
                        costcenter.isSelected = !costcenter.baseDataBo.onSelected;
                    } else {
                        costcenter.isSelected = false;
                    }
                    costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                    // The adapter's selected list is changed in place: costcenter is appended when
                    // the list was empty or when this click just cleared it.
                    List<CostcenterListBaseRes> selecteds = mAdapter.getSelectedsData();
                    if (selecteds.isEmpty()) {
                        selecteds.add(costcenter);
                    } else if (!costcenter.baseDataBo.onSelected) {
                        selecteds.add(costcenter);
                    }
                    // The row flags in mDatas are synced with this entry, then the same list goes
                    // to the search event and to SelectedCostcenterEvent with type 2.
                    DataCacheHelper.getInstance().coverNodeStatus(mDatas, costcenter);
                    mAdapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new SearchSelectedCostcenterEvent(selecteds));
                    EventBus.getDefault().post(new SelectedCostcenterEvent(selecteds, 2));
                } else {
                    // Single choice: a second click on the chosen entry clears it, empties the
                    // cached cost center data and rebinds only that row.
                    if (costcenter.baseDataBo.onSelected) {
                        costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                        costcenter.isSelected = costcenter.baseDataBo.onSelected;
                        if (!costcenter.baseDataBo.onSelected) {
                            DataCacheHelper.getInstance().getCostCenterDatas().clear();
                        }
                        EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(costcenter));
                        adapter.notifyItemChanged(position);
                    } else {
                        // A fresh pick is posted, then the type list, the search screen and this
                        // screen are all closed.
                        costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                        EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(costcenter));
                        AppManager.getAppManager().finishActivity(SelectCostCenterComponentTypeActivity.class);
                        AppManager.getAppManager().finishActivity(SearchCostCenterComponentTypeActivity.class);
                        AppManager.getAppManager().finishActivity(SubordinateCostCenterComponentActivity.class);
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code equal to the search request constant makes this screen close as well.
        if (resultCode == SelectCostCenterComponentTypeActivity.CCEntrySearchCostCenterSelect) {
            finish();
        }
    }

    public void initSubordinate() {
        RecyclerView rvContextView = (RecyclerView) $(R.id.rl_content);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvContextView.setLayoutManager(mLayoutManager);
        mGuideAdapter = new SubordinateGuideAdapter(this, mPath, R.layout.sp_item_grid_staff, this);
        rvContextView.setAdapter(mGuideAdapter);
        // Scrolls the breadcrumb toward its end so the deepest crumb is visible.
        rvContextView.smoothScrollToPosition(mPath.size());
    }

    @Override
    public void initPresenter() {
        presenter = new SubordinatePresenter();
    }

    @Override
    public void showErrorMsg(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            ToastUtils.showMessage(msg);
        }
        // Both indicators are stopped on failure so the layout does not stay loading; an empty
        // message only skips the toast.
        mRefreshLayout.finishLoadMore();//加载失败
        mRefreshLayout.finishRefresh();//刷新失败
    }

    @Override
    public void notifyCostCenterAdapter(List<CostcenterListBaseRes> costCenterBO, boolean reload) {
        mRefreshLayout.finishLoadMore();//加载完成
        mRefreshLayout.finishRefresh();//刷新完成
        // reload clears the rows before appending; otherwise the new rows are added after the old
        // ones. A null list keeps the rows but still rebinds.
        if (reload) {
            mDatas.clear();
        }
        if (costCenterBO != null) {
            mDatas.addAll(costCenterBO);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showErrorView(String msg) { }

    @Subscribe
    public void onEventMainThread(SelectedCostCenterRevserseEvent event) {
        // Type 0 carries one changed entry. In multi-choice the flags are rebuilt from the whole
        // cached selection, or reset when it is empty; in single choice only that entry is
        // applied.
        if (event.type == 0) {
            mAdapter.setCostCenterStatus(event.getCostcenter());
            if (isChoice) {
                List<CostcenterListBaseRes> costCenters = DataCacheHelper.getInstance()
                        .getSelectedCostCenterDatas();
                if (costCenters.isEmpty()) {
                    DataCacheHelper.getInstance().retSetNodeStatus(mDatas);
                } else {
                    DataCacheHelper.getInstance().coverNodeStatus(mDatas, costCenters);
                }
            } else {
                DataCacheHelper.getInstance().coverNodeStatus(mDatas, event.getCostcenter());
            }
            mAdapter.notifyDataSetChanged();
        } else if (event.type == 1) {
            // Type 1 carries a full list; null means everything was cleared, so node flags and
            // adapter state are reset.
            if (event.getCostcenters() != null) {
                DataCacheHelper.getInstance().coverNodeStatus(mDatas, event.getCostcenters());
                mAdapter.setCostCenterStatus(event.getCostcenters());
            } else {
                DataCacheHelper.getInstance().retSetNodeStatus(mDatas);
                mAdapter.resetStatus();
            }
            mAdapter.notifyDataSetChanged();
        }

        // A copy is handed to the popup, so it gets its own list rather than the adapter's.
        List<CostcenterListBaseRes> selecteds = new ArrayList<>();
        selecteds.addAll(mAdapter.getSelectedsData());
        reSeatPopupData(selecteds);
    }

    @Override
    public void onLeftClose() { }

    /**
     * 左侧导航栏点击事件
     */
    @Override
    public void leftBtnClick() {
        // With fewer than two crumbs there is no level to return to. [root, A, B] goes to A at
        // index 1, while [root, A] goes to index 0, which closes the screen.
        if (mPath.size() < 2) return;
        CostcenterListBaseRes costcenter = mPath.get(mPath.size() - 2);
        onEnterNextNode(mPath.size() - 2, costcenter);
    }

    /**
     * 选中导航栏跳转
     */
    @Override
    public void onEnterNextNode(int pos, CostcenterListBaseRes costcenter) {
        // Index 0 is the synthetic root crumb, so choosing it leaves the screen.
        if (pos == 0) {
            finish();
        } else {
            try {
                mLastNode = costcenter;
                presenter.setCurrentLevel(pos);
                // Crumbs after pos are dropped: [root, A, B, C] with pos 1 leaves [root, A], the
                // level becomes 1 and A's children are loaded. Exceptions in this block are
                // swallowed.
                List<CostcenterListBaseRes> removes = mPath.subList(pos + 1, mPath.size());
                mPath.removeAll(removes);
                mGuideAdapter.notifyDataSetChanged();
                presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, !canSelectParentNode, isLimitData, mLastNode != null ? mLastNode.baseDataBo.keyID : null, 0,
                        false);
            } catch (Exception e) { }
        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more and refresh send the same request for the current node; only the last flag
        // differs, false here and true for refresh.
        presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, !canSelectParentNode, isLimitData, mLastNode != null ? mLastNode.baseDataBo.keyID : null, 0,
                false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, !canSelectParentNode, isLimitData, mLastNode != null ? mLastNode.baseDataBo.keyID : null, 0,
                true);
    }
}

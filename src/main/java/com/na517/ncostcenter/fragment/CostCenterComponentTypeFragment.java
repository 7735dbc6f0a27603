/*
 * Shows a selectable list of cost-center components of one base data type, with an optional
 * collapsible header list of commonly used entries above it. initPresenter turns the "rule" and
 * "limitDataIds" arguments into the selection flags and type. onCreateView registers with
 * EventBus, builds the main adapter and asks the presenter for both lists, which come back through
 * notifyCommonCostCenter and notifyCostCenterAdapter into mCommonLists and mCostCenterLists.
 * Clicks either open SubordinateCostCenterComponentActivity for child nodes, toggle entries and
 * post SelectedCostcenterEvent in multi-choice mode, or post DefinitizeSelectedCostCenterComponent
 * in single-choice mode. Incoming selection events resync both lists through DataCacheHelper and
 * pass the combined selection to the host activity's popup.
 */
package com.na517.ncostcenter.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.ncostcenter.activity.SelectCostCenterComponentTypeActivity;
import com.na517.ncostcenter.activity.SubordinateCostCenterComponentActivity;
import com.na517.ncostcenter.adapter.CommonCostAdapter;
import com.na517.ncostcenter.adapter.CostCenterComponentTypeListAdapter;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.event.DefinitizeSelectedCostCenterComponent;
import com.na517.ncostcenter.event.SearchSelectedCostcenterEvent;
import com.na517.ncostcenter.event.SelectedCostCenterRevserseEvent;
import com.na517.ncostcenter.event.SelectedCostcenterEvent;
import com.na517.ncostcenter.model.inner.LimitDataModel;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.presenter.SelectCostCenterComponentContract;
import com.na517.ncostcenter.presenter.SelectCostCenterComponentPresenter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CostCenterComponentTypeFragment extends BaseMvpFragment<SelectCostCenterComponentContract.Presenter> implements
        SelectCostCenterComponentContract.View, OnRefreshLoadMoreListener, View.OnClickListener {
    private CostCenterComponentTypeListAdapter mAdapter;
    private RecyclerView mCostCenterRecycle;
    private SmartRefreshLayout mRefreshLayout;
    /**
     * Rows of the main list, handed to mAdapter in initAdapter; onRefresh clears it,
     * notifyCostCenterAdapter appends each page, and DataCacheHelper rewrites the nodes' selection
     * state when events arrive.
     */
    private List<CostcenterListBaseRes> mCostCenterLists = new ArrayList<>();
    /**
     * Rows of the common header list; notifyCommonCostCenter appends to it, and the selection
     * handlers keep its nodes' state in step with the main list.
     */
    private List<CostcenterListBaseRes> mCommonLists = new ArrayList<>();
    /**
     * Stays null until a non-empty common list arrives while the fragment is attached, so each use
     * checks for null first.
     */
    private CommonCostAdapter mCommonAdapter;
    private View headerView;
    private TextView mCommonCostCenterTitle;
    private RecyclerView mRecycleCommon;
    /**
     * Whether the common list is expanded; initCommonAdapter starts it as true and each tap on the
     * header title flips it.
     */
    private boolean isDown;
    /**
     * True only when the rule's canSelectParentNode is 1; while false, tapping a non-leaf node
     * opens its next level instead of selecting it.
     */
    boolean canSelectParentNode;
    /**
     * The rule's baseDataType, sent with every presenter request; values 1, 2 and 3 also choose
     * the common header's title.
     */
    private int mComponentType;
    private BaseDataRuleBoList baseDataRuleBoList;
    /**
     * True when no limit ids were given, false when at least one was; passed to each getCostCenter
     * request.
     */
    private boolean isLimitData = true;
    /**
     * Its limitType and limitDataIds go with every presenter request and are put back into the
     * bundle when opening a subordinate level.
     */
    private LimitDataModel limitDataId;
    /**
     * Multi-choice mode, true only when the rule's isMultipleChoice is 1; in single-choice mode
     * picking an unselected entry finishes the activity.
     */
    boolean isChoice;


    /**
     * Reads the fragment's arguments, so getArguments must not return null here; with no rule,
     * isChoice and canSelectParentNode stay false and mComponentType stays 0.
     */
    @Override
    public void initPresenter() {
        baseDataRuleBoList = (BaseDataRuleBoList) getArguments().getSerializable("rule");
        limitDataId = (LimitDataModel) getArguments().getSerializable("limitDataIds");
        // Without the argument nothing limits the choice: an empty model, as the cost list passes then.
        if (limitDataId == null) {
            limitDataId = new LimitDataModel();
            limitDataId.limitDataIds = new ArrayList<>();
        }
        // A model with an empty id list gives isLimitData true; one with, say, two ids gives
        // false.
        if (limitDataId == null || limitDataId.limitDataIds.isEmpty()) {
            isLimitData = true;
        } else {
            isLimitData = false;
        }
        if (baseDataRuleBoList != null) {
            if (baseDataRuleBoList.isMultipleChoice == 1) {
                isChoice = true;
            }
            if (baseDataRuleBoList.canSelectParentNode == 1) {
                canSelectParentNode = true;
            }
            mComponentType = baseDataRuleBoList.baseDataType;

        }
        presenter = new SelectCostCenterComponentPresenter();
    }

    /**
     * Registers for events before any request goes out, matched by the unregister in onDestroy;
     * initView must run before initAdapter, which sets the adapter on the RecyclerView initView
     * looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
        View view = inflater.inflate(R.layout.c_fragment_cost_and_account_list, container, false);
        initView(view);
        initAdapter();
        // Both requests use the same type, limits and parent-node rule; the common list answers
        // through notifyCommonCostCenter and the first page of the main list through
        // notifyCostCenterAdapter.
        presenter.getCommonCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds,
                canSelectParentNode);
        presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, canSelectParentNode,
                isLimitData, null, 0, false);

        return view;
    }

    /**
     * Reverse selection event: type 0 carries one cost center, type 1 a list or null. In
     * multi-choice mode the cached selection in DataCacheHelper decides: an empty cache resets
     * every node, otherwise both lists are covered by the cache. A null list in type 1 clears all
     * selection state in both lists and adapters. Any exception is only logged.
     */
    @Subscribe
    public void onEventMainThread(SelectedCostCenterRevserseEvent event) {
        try {
            if (event.type == 0) {
                CostcenterListBaseRes costcenter = event.getCostcenter();
                mAdapter.setCostCenterStatus(costcenter);
                if (isChoice) {
                    List<CostcenterListBaseRes> selectedCostCenterDatas = DataCacheHelper.getInstance()
                            .getSelectedCostCenterDatas();
                    if (selectedCostCenterDatas.isEmpty()) {
                        DataCacheHelper.getInstance().retSetNodeStatus(mCommonLists);
                        DataCacheHelper.getInstance().retSetNodeStatus(mCostCenterLists);
                    } else {
                        DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists, selectedCostCenterDatas);
                        DataCacheHelper.getInstance().coverNodeStatus(mCommonLists, selectedCostCenterDatas);
                    }
                } else {
                    DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists, costcenter);
                    // 看看是否在常用成本中心列表中
                    DataCacheHelper.getInstance().coverNodeStatus(mCommonLists, costcenter);
                }
                mAdapter.notifyDataSetChanged();
                if (mCommonAdapter != null) {
                    mCommonAdapter.setCostCenterStatus(costcenter);
                    mCommonAdapter.notifyDataSetChanged();
                }
            } else if (event.type == 1) {
                if (event.getCostcenters() != null) {
                    DataCacheHelper.getInstance().coverNodeStatus(mCommonLists, event.getCostcenters());
                    DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists, event.getCostcenters());
                    mAdapter.setCostCenterStatus(event.getCostcenters());
                    if (mCommonAdapter != null) {
                        mCommonAdapter.setCostCenterStatus(event.getCostcenters());
                    }
                } else {
                    DataCacheHelper.getInstance().retSetNodeStatus(mCommonLists);
                    DataCacheHelper.getInstance().retSetNodeStatus(mCostCenterLists);
                    mAdapter.resetStatus();
                    if (mCommonAdapter != null) {
                        mCommonAdapter.resetStatus();
                    }
                }
                mAdapter.notifyDataSetChanged();
                if (mCommonAdapter != null) {
                    mCommonAdapter.notifyDataSetChanged();
                }

            }
            // Starts from the common list's selection when that header exists, then adds the main
            // list's, and hands the combined list to the host activity's popup.
            List<CostcenterListBaseRes> list = new ArrayList<>();
            if (mCommonAdapter != null) {
                list = mCommonAdapter.getSelectedsData();
            }
            list.addAll(mAdapter.getSelectedsData());
            ((SelectCostCenterComponentTypeActivity) getActivity()).reSeatPopupData(list);
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
    }

    /**
     * Applies the selection carried by a search result to each adapter that exists, in the same
     * way as a type 1 reverse event, then refreshes the host popup with the combined selection;
     * exceptions are dropped.
     */
    @Subscribe
    public void onEventMainThread(SearchSelectedCostcenterEvent event) {
        try {
            List<CostcenterListBaseRes> datas = event.getDatas();
            List<CostcenterListBaseRes> list = new ArrayList<>();
            if (mCommonAdapter != null) {
                mCommonAdapter.setCostCenterStatus(datas);
                DataCacheHelper.getInstance().coverNodeStatus(mCommonLists, datas);
                mCommonAdapter.notifyDataSetChanged();
                list = mCommonAdapter.getSelectedsData();
            }
            if (mAdapter != null) {
                mAdapter.setCostCenterStatus(datas);
                DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists, datas);
                mAdapter.notifyDataSetChanged();
                list.addAll(mAdapter.getSelectedsData());
            }
            ((SelectCostCenterComponentTypeActivity) getActivity()).reSeatPopupData(list);
        } catch (Exception e) {

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * headerView holds the common list and is made visible only by initCommonAdapter.
     */
    private void initView(View view) {
        mCostCenterRecycle = (RecyclerView) view.findViewById(R.id.lv_cost_center);
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.superSwipeRefresh);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);
        headerView = view.findViewById(R.id.headView);
    }

    @Override
    public void showErrorView(String errorMsg) {
    }

    /**
     * Shows the message only when it is non-empty, and stops both the refresh and load-more
     * indicators whichever of them was running.
     */
    @Override
    public void showErrorMsg(String errorMsg) {
        if (!TextUtils.isEmpty(errorMsg)) {
            ToastUtils.showMessage(errorMsg);
        }
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
    }

    /**
     * Appends a page to the main list; a null page leaves it unchanged. The "没有数据" view is set
     * only when both lists are empty at this moment, e.g. an empty first page with three common
     * entries shows no empty view.
     */
    @Override
    public void notifyCostCenterAdapter(List<CostcenterListBaseRes> costcenterList) {
        dismissLoadingDialog();
        mRefreshLayout.finishLoadMore();
        mRefreshLayout.finishRefresh();
        if (costcenterList != null) {
            mCostCenterLists.addAll(costcenterList);
        }
        if (mCostCenterLists.isEmpty() && mCommonLists.isEmpty()) {
            mAdapter.setAdapterView("没有数据", getContext());
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Each call appends to mCommonLists and builds a new CommonCostAdapter over the whole list.
     */
    @Override
    public void notifyCommonCostCenter(List<CostcenterListBaseRes> costcenterList) {
        mCommonLists.addAll(costcenterList);
        initCommonAdapter();
    }

    /**
     * Does nothing when the list is empty or the fragment is not attached, since getResources and
     * the header views need an attached fragment.
     */
    private void initCommonAdapter() {
        if (!mCommonLists.isEmpty() && isAdded()) {
            isDown = true;
            headerView.setVisibility(View.VISIBLE);
            final Drawable putAway = getResources().getDrawable(R.drawable.svg_common_costcenter_right);
            // setCompoundDrawables draws nothing for a drawable without bounds, so each arrow gets
            // bounds of its minimum size.
            putAway.setBounds(0, 0, putAway.getMinimumWidth(), putAway.getMinimumHeight());
            final Drawable downDrawable = getResources().getDrawable(R.drawable.svg_common_costcenter_down);
            downDrawable.setBounds(0, 0, downDrawable.getMinimumWidth(), downDrawable.getMinimumHeight());
            mRecycleCommon = (RecyclerView) headerView.findViewById(R.id.lv_common_cost);
            mCommonCostCenterTitle = (TextView) headerView.findViewById(R.id.tv_common_costcenter);
            // Other type values keep the title from the layout.
            if (mComponentType == 1) {
                mCommonCostCenterTitle.setText("常用成本中心");
            } else if (mComponentType == 2) {
                mCommonCostCenterTitle.setText("常用核算单元");
            } else if (mComponentType == 3) {
                mCommonCostCenterTitle.setText("常用费用科目");
            }
            mCommonAdapter = new CommonCostAdapter(mContext, mCommonLists, isChoice, canSelectParentNode);
            mRecycleCommon.setLayoutManager(new LinearLayoutManager(getContext()));
            mRecycleCommon.setNestedScrollingEnabled(false);
            mRecycleCommon.setAdapter(mCommonAdapter);
            // Clicks in the common list follow the same rules as the main list's selection branch
            // and mirror the change into the main list.
            mCommonAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    CostcenterListBaseRes costcenter = (CostcenterListBaseRes) adapter.getItem(position);
                    if (isChoice) {//多选
                        costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                        adapter.notifyItemChanged(position);
                        List<CostcenterListBaseRes> selectedsData = mCommonAdapter.getSelectedsData();
                        selectedsData.addAll(mAdapter.getSelectedsData());
                        // The clicked entry is added when the combined selection is empty or the
                        // entry was just deselected, so the event still carries it; deselecting
                        // the only selected entry posts a one-item list whose node has onSelected
                        // false.
                        if (selectedsData.isEmpty() || !costcenter.baseDataBo.onSelected) {
                            selectedsData.add(costcenter);
                        }
                        if (mAdapter != null) {
                            DataCacheHelper.getInstance().coverNodeStatus(mCostCenterLists, costcenter);
                            mAdapter.setCostCenterStatus(costcenter);
                            mAdapter.notifyDataSetChanged();
                        }
                        EventBus.getDefault().post(new SelectedCostcenterEvent(selectedsData, 1));
                    } else {
                        // Single choice: an unselected entry is marked, posted as the final pick
                        // and the activity closes.
                        if (!costcenter.baseDataBo.onSelected) {
                            costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                            EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(
                                    costcenter));
                            getActivity().finish();
                        } else {
                            // Tapping the selected entry again clears it and the cached cost
                            // center data, reposts it, and updates the matching row of the main
                            // list at the position setCostCenterStatus returns.
                            costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                            costcenter.isSelected = costcenter.baseDataBo.onSelected;
                            if (!costcenter.baseDataBo.onSelected) {
                                DataCacheHelper.getInstance().getCostCenterDatas().clear();
                            }
                            adapter.notifyItemChanged(position);
                            EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(costcenter));
                            if (mAdapter != null) {
                                int itemPosition = mAdapter.setCostCenterStatus(costcenter);
                                mAdapter.notifyItemChanged(itemPosition);
                            }

                        }
                    }
                }
            });
            // The title toggles the common list between shown and gone and swaps the arrow to
            // match.
            mCommonCostCenterTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isDown = !isDown;
                    if (isDown) {
                        mCommonCostCenterTitle.setCompoundDrawables(downDrawable, null, null, null);
                    } else {
                        mCommonCostCenterTitle.setCompoundDrawables(putAway, null, null, null);
                    }
                    mRecycleCommon.setVisibility(isDown ? View.VISIBLE : View.GONE);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * Builds the main list adapter with the selection flags and routes each row tap to drilling
     * down, multi-choice toggling or single-choice picking, in that order of checks.
     */
    private void initAdapter() {
        mAdapter = new CostCenterComponentTypeListAdapter(mCostCenterLists, isChoice, canSelectParentNode);
        mCostCenterRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        mCostCenterRecycle.setNestedScrollingEnabled(false);
        mCostCenterRecycle.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                CostcenterListBaseRes costcenter = mAdapter.getItem(position);
                // Rows without baseDataBo cannot be selected or opened, so the tap is ignored.
                if (costcenter.baseDataBo == null) {
                    return;
                }
                // isLeafNode 0 marks a node with children.
                boolean hasNext = costcenter.baseDataBo.isLeafNode == 0;
                Object tag = view.getTag();
                // With parent selection off, any tap on a node with children opens its next level,
                // except a tap on a view without a tag when the row is already isSelected, which
                // is ignored.
                if (hasNext && !canSelectParentNode) { // 父节点不可选时进入下一级
                    if (tag == null && costcenter.isSelected) {
                        return;
                    }
                    // The fragment's own arguments bundle is extended with the node and limits, so
                    // the next level also receives the rule; the result returns to the activity
                    // under CCEntrySearchCostCenterSelect.
                    Bundle bundle = getArguments();
                    bundle.putSerializable("costcenter", costcenter);
                    bundle.putSerializable("limitDataIds", limitDataId);
                    IntentUtils.startActivityForResult(getActivity(), SubordinateCostCenterComponentActivity.class,
                            bundle, SelectCostCenterComponentTypeActivity.CCEntrySearchCostCenterSelect);
                    return;
                }
                // With parent selection on, a tap without a tag on an unselected parent still
                // opens its next level; a tagged tap or an already selected parent falls through
                // to selection.
                if (hasNext && tag == null && !costcenter.baseDataBo.onSelected) {//点击有下一级背景
                    Bundle bundle = getArguments();
                    bundle.putSerializable("costcenter", costcenter);
                    bundle.putSerializable("limitDataIds", limitDataId);
                    IntentUtils.startActivityForResult(getActivity(), SubordinateCostCenterComponentActivity.class,
                            bundle, SelectCostCenterComponentTypeActivity.CCEntrySearchCostCenterSelect);
                    return;
                }
                if (isChoice) { // 多选
                    // A tap without a tag on a row already isSelected is ignored in multi-choice
                    // mode.
                    if (tag == null) {
                        if (costcenter.isSelected) {
                            return;
                        }
                    }
                    // isSelected takes the new onSelected value on a tagged tap and false
                    // otherwise; a tagged tap on an unselected row sets both isSelected and
                    // onSelected to true.
                    if (tag != null) {
                        costcenter.isSelected = !costcenter.baseDataBo.onSelected;
                    } else {
                        costcenter.isSelected = false;
                    }
                    costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                    mAdapter.notifyItemChanged(position);
                    List<CostcenterListBaseRes> list = new ArrayList<>();
                    if (mCommonAdapter != null) {
                        list = mCommonAdapter.getSelectedsData();
                        DataCacheHelper.getInstance().coverNodeStatus(mCommonLists, costcenter);
                        // 看看是否在常用成本中心列表中
                        mCommonAdapter.setCostCenterStatus(costcenter);
                        mCommonAdapter.notifyDataSetChanged();
                    }
                    list.addAll(mAdapter.getSelectedsData());
                    // Same rule as the common list: the clicked row is appended when nothing else
                    // is selected or it was just deselected, so listeners always receive it.
                    if (list.isEmpty() || !costcenter.baseDataBo.onSelected) {
                        list.add(costcenter);
                    }
                    EventBus.getDefault().post(new SelectedCostcenterEvent(list, 1));
                } else { // 单选
                    // First pick in single-choice mode: mark the row, post it as final and close
                    // the activity.
                    if (!costcenter.baseDataBo.onSelected) {/*刚进来，默认为未选中状态*/
                        costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                        EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(
                                costcenter));
                        getActivity().finish();
                    } else {
                        // Tapping the selected row clears it, empties the cached cost center data,
                        // reposts the row and updates the matching common list row.
                        costcenter.baseDataBo.onSelected = !costcenter.baseDataBo.onSelected;
                        costcenter.isSelected = costcenter.baseDataBo.onSelected;
                        if (!costcenter.baseDataBo.onSelected) {
                            DataCacheHelper.getInstance().getCostCenterDatas().clear();
                        }
                        adapter.notifyItemChanged(position);
                        EventBus.getDefault().post(new DefinitizeSelectedCostCenterComponent(costcenter));
                        if (mCommonAdapter != null) {
                            int itemPosition = mCommonAdapter.setCostCenterStatus(costcenter);
                            mCommonAdapter.notifyItemChanged(itemPosition);
                        }
                    }

                }
            }
        });
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Load-more sends the refresh's request with false last, so the next page is asked for and
        // appended by notifyCostCenterAdapter.
        presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, canSelectParentNode,
                isLimitData, null, 0, false);
    }

    /**
     * Clears the rows and redraws before requesting, so stale rows are not shown while the first
     * page loads; true as the last argument marks the request as a refresh.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        mCostCenterLists.clear();
        mAdapter.notifyDataSetChanged();
        presenter.getCostCenter(mComponentType, limitDataId.limitType, limitDataId.limitDataIds, canSelectParentNode
                , isLimitData, null, 0, true);
    }


    /**
     * Only reports the click to the Sensors analytics tracker; no view is changed.
     */
    @Override
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}

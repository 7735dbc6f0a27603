/*
 * Shows one tab of department cost centers as an indexed list with an optional header of
 * frequently used entries, and closes the host activity when one is chosen. The arguments supply a
 * request model and, optionally, a cached full list. Whether that cache is present decides which
 * presenter requests onCreateView makes. Results come back through the notify callbacks, which
 * share the row, type and common lists. Without a cache, the loading dialog stays up and the
 * adapter waits until both the cost-center list and the common list have been delivered.
 */
package com.na517.costcenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.na517.R;
import com.na517.costcenter.adapter.CCCommonAdapter;
import com.na517.costcenter.adapter.CostCenterListAdapter;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.presenter.CCCostCenterListContract;
import com.na517.costcenter.presenter.CCFragmentDataPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.fragment.BaseMvpFragment;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 部门
 */

public class CCDepartmentFragment extends BaseMvpFragment<CCCostCenterListContract.Presenter> implements CCCostCenterListContract.View {

    private CostCenterListAdapter mAdapter;
    private ListView mListView;
    private CCCommonAdapter mCommonAdapter;
    private InScrollListView mLvCommon;
    private View headerView;
    /**
     * The rows shown in the main list and searched by the side index. Callbacks only ever append
     * to it.
     */
    private ArrayList<Object> mCostCenterLists = new ArrayList<>();
    private ArrayList<CCCostCenterModel> mCommonLists = new ArrayList<>();
    /**
     * Paired completion flags. Each callback sets its own flag and checks the other, so the
     * adapter is built once both have run, whatever their order.
     */
    private boolean mGetCommonSuccess = false;
    private boolean mGetCostCenterSuccess;
    private CharacterSideView mSideView;
    private ArrayList<String> mTypeLists = new ArrayList<>();

    /**
     * Set from the AllCostCenterListCache argument. Null means no cache was passed, and the
     * two-request path is taken.
     */
    private List<CCCostCenterModel> mCcAllCostCenterCacheList;

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void initPresenter() {
        CCCostCenterReqModel myCCCostCenterReqModel = (CCCostCenterReqModel) getArguments().getSerializable("costCenterReqModel");
        // The unchecked cast trusts that the argument holds a List of CCCostCenterModel. A
        // different serializable type fails only when elements are read.
        mCcAllCostCenterCacheList = (List<CCCostCenterModel>) getArguments().getSerializable("AllCostCenterListCache");
        presenter = new CCFragmentDataPresenter(myCCCostCenterReqModel, mCcAllCostCenterCacheList);
    }

    private void initView(View rootView) {
        mListView = (ListView) rootView.findViewById(R.id.lv_cost_center);
        mSideView = (CharacterSideView) rootView.findViewById(R.id.csv_char_list);
        mSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String s, int i) {
                for (int j = 0; j < mCostCenterLists.size(); j++) {
                    if (s.equals(mCostCenterLists.get(j).toString())) {
                        // Header views occupy the first ListView positions, so they are added to
                        // the index. With no header, a match at index 2 selects position 2.
                        mListView.setSelection(0 + j + mListView.getHeaderViewsCount());
                        break;
                    }
                }
            }
        });

    }

    /**
     * 网络请求框
     *
     * @param message
     */
    @Override
    public void showErrorView(String message) {
        showLoadingDialog();

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.cc_fragment_cost_list, container, false);
        initView(rootView);
        // The department tab passes 1 to whichever request runs. The cache path makes a single
        // request, and the other path starts the list and common requests together.
        if (mCcAllCostCenterCacheList != null) {
            presenter.getAccountBodyCostCenter(1);
        } else {
            presenter.getCompanyCostCenter("", CCFragmentDataPresenter.FROM_CACHE);
            presenter.getCommonCostCenter(1);
        }
        return rootView;
    }

    /**
     * 刷新Adapter
     */
    @Override
    public void notifyAdapter(ArrayList<String> typeLists, ArrayList<Object> costCenterLists) {
        mGetCostCenterSuccess = true;
        mCostCenterLists.addAll(costCenterLists);
        mTypeLists.addAll(typeLists);

        //如果常用成本中心网络请求完毕，并且成本中心请求完毕
        if (mGetCommonSuccess) {
            // The loading dialog is closed only when both lists are in, so it stays up while
            // either request is still pending.
            dismissLoadingDialog();
            mSideView.setTypeList(typeLists);
            initAdapter();
        }
    }

    /**
     * 刷新Adapter
     *
     * @param typeList
     * @param costCenterList
     */
    @Override
    public void notifyCacheAdapter(ArrayList<String> typeList, ArrayList<Object> costCenterList) {
        // Unlike notifyAdapter, this path does not wait for the common list and builds the adapter
        // right away.
        mCostCenterLists.addAll(costCenterList);
        mTypeLists.addAll(typeList);
        dismissLoadingDialog();
        mSideView.setTypeList(typeList);
        initAdapter();
    }

    /**
     * 刷新查询Adapter
     */
    @Override
    public void notifySearchAdapter(List<CCCostCenterModel> searchLists) {

    }

    /**
     * 刷新常用成本中心
     */
    @Override
    public void notifyCommonCostCenter(List<CCCostCenterModel> costCenterCommons) {
        mGetCommonSuccess = true;
        mCommonLists.addAll(costCenterCommons);

        //如果成本中心网络请求完毕，则刷新Adapter
        if (mGetCostCenterSuccess) {
            dismissLoadingDialog();
            // mTypeLists is passed here because this call carries no type list of its own.
            mSideView.setTypeList(mTypeLists);
            initAdapter();
        }
    }

    private void initAdapter() {
        // The common header is built only when frequent entries exist.
        if (!mCommonLists.isEmpty()) {
            headerView = LayoutInflater.from(mContext).inflate(R.layout.cc_listview_header, null);
            mLvCommon = (InScrollListView) headerView.findViewById(R.id.lv_common_cost);
            mCommonAdapter = new CCCommonAdapter(mContext, mCommonLists, R.layout.cc_item_cost_center_detail);
            // The header is added before setAdapter so that ListView wraps the adapter with it.
            // Passing false makes the header row itself not clickable.
            mListView.addHeaderView(headerView, null, false);
            mLvCommon.setAdapter(mCommonAdapter);
            mLvCommon.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Position is relative to the inner common list, so no header offset applies.
                    CCCostCenterModel commonCC = (CCCostCenterModel) mLvCommon.getAdapter().getItem(position);
                    EventBus.getDefault().post(new SelectCostCenterEvent(commonCC));
                    getActivity().finish();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                }
            });
        }

        mAdapter = new CostCenterListAdapter(mContext, mCostCenterLists);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions include the header. The adapter from getAdapter() accounts for that,
                // while mAdapter alone would be off by one when the header is present.
                CCCostCenterModel commonCC = (CCCostCenterModel) mListView.getAdapter().getItem(position);
                EventBus.getDefault().post(new SelectCostCenterEvent(commonCC));
                getActivity().finish();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
}

/*
 * Lists a department's colleagues grouped by first letter, loading them from a gateway service 100
 * at a time and appending each page to the shared mUserList. Each group row holds a nested list of
 * staff, whose selection flags come from mSelectedFrequentList, and a letter side bar jumps to the
 * matching group. Pull-to-refresh resets to page 1 and clears the data, while pulling for more
 * advances pageIndex, which a failed request rolls back. Tapping the search box opens
 * SearchPassengerActivity with the department, the limits and the current selection.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.adapter.StaffListAdapter;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DepartmentStaffPageReq;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.utils.Utility;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.DropDownListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The arguments must carry companyNo, staffNo, deptNo and tmcNo; getContentView reads them and
 * assumes getArguments() is non-null.
 */
public class StaffFragment extends FlightBaseFragment {
    private String companyNo;
    private String staffNo;
    private String deptNo;
    private String tmcNo;
    public List<FrequentPassenger> mSelectedFrequentList;
    public BaseListAdapter<FirstLetterAndStaffInfoVo> mAdapter;
    /**
     * 1-based page number sent with each request.
     */
    private int pageIndex = 1;
    DropDownListView lv_content;

    @Override
    public int getContentView() {
        companyNo = getArguments().getString("companyNo");
        staffNo = getArguments().getString("staffNo");
        deptNo = getArguments().getString("deptNo");
        tmcNo = getArguments().getString("tmcNo");
        return R.layout.sp_fragment_staff;
    }

    @Override
    public void initView() {
        TextView tvSearch = (TextView) $(R.id.tv_search_hint);

        final CharacterSideView characterSideView = (CharacterSideView) $(R.id.cs_content);

        tvSearch.setText("搜索同事");
        initDeptView();
        // The request is sent before mAdapter and lv_content are assigned further down, yet its
        // response callbacks use both.
        getPageStaffList();
        mAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(getActivity(), mUserList, R.layout.sp_item_staff_group) {
            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo item) {
                // One row per first-letter group: the letter heading, then that group's staff in a
                // nested list.
                holder.setText(R.id.tv_char, item.FirstLetter);
                ListView staffListView = (ListView) holder.getView(R.id.lv_staff_list);
                initFirstCharStaffGridView(item, staffListView);
                // The nested list is sized to its rows after its adapter is set, so the whole
                // group shows inside the outer row.
                Utility.setListViewHeightBasedOnChildren(staffListView);
                // Each bound row marks its letter on the side bar, so the highlight follows the
                // most recently bound group.
                characterSideView.setSelectPosition(item.FirstLetter);

            }

        };
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("deptNo", deptNo);
                // Both calls use the key "biz_type", and the second replaces the int, so the
                // bundle carries the BizType object.
                bundle.putInt("biz_type", bizType.getType());
                bundle.putSerializable("biz_type", bizType);
                bundle.putInt("ext.total_limit", maxLimit);
                // The cast requires the selection list to be Serializable at runtime; the result
                // comes back with request code 100.
                bundle.putSerializable("ext.selected_passenger", (Serializable) mSelectedFrequentList);
                IntentUtils.startActivityForResult(getActivity(), SearchPassengerActivity.class, bundle, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lv_content = (DropDownListView) $(R.id.lv_content);
        lv_content.getListView().setAdapter(mAdapter);
        lv_content.setHideHeader();
        lv_content.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 and clears the old groups first, so no page is
                // appended twice.
                pageIndex = 1;
                mUserList.clear();
                mAdapter.notifyDataSetChanged();
                getPageStaffList();
            }

            @Override
            public void onMore() {
                // The page number is advanced before the call; onError steps it back if that page
                // fails.
                pageIndex = pageIndex + 1;
                getPageStaffList();
            }
        });
        setCharSide();
    }

    /**
     * Side bar letters follow mUserList order, so letter index i matches outer list row i. The bar
     * is rebuilt after every page load.
     */
    public void setCharSide() {
        ArrayList<String> mCharList = new ArrayList<>();
        for (FirstLetterAndStaffInfoVo item : mUserList) {
            mCharList.add(item.FirstLetter);
        }
        ((CharacterSideView) $(R.id.cs_content)).setTypeList(mCharList);
        ((CharacterSideView) $(R.id.cs_content)).setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String title, int index) {
                ListView listView = lv_content.getListView();
                // The list's header rows come before its data rows, so their count is added to the
                // index.
                listView.setSelection(index + listView.getHeaderViewsCount());
            }
        });
    }

    private void initFirstCharStaffGridView(FirstLetterAndStaffInfoVo infoVo, ListView staffListView) {
        if (infoVo == null || infoVo.StaffLists == null) {
            return;
        }
        // Only ever sets isSelect to true; a staff member already marked stays marked even after
        // leaving the selection.
        for (CoWorkerVo coWorkerVo : infoVo.StaffLists) {
            if (mSelectedFrequentList != null)
                for (FrequentPassenger frequentPassenger : mSelectedFrequentList) {
                    // A staff member matches when the passenger's staff ID equals the staff
                    // number, or else when its keyId does.
                    if (frequentPassenger.StaffInfo != null && !StringUtils.isNullOrEmpty(frequentPassenger.StaffInfo.StaffID) && frequentPassenger.StaffInfo.StaffID.equals(coWorkerVo.StaffNO)) {
                        coWorkerVo.isSelect = true;
                        break;
                    } else if (frequentPassenger.keyId != null && frequentPassenger.keyId.equals(coWorkerVo.StaffNO)) {
                        coWorkerVo.isSelect = true;
                        break;
                    }

                }
        }
        // Receives the current value of empty, which getPageStaffList resets to false and then
        // sets from each response.
        StaffListAdapter adapter = new StaffListAdapter(getContext(), mSelectedFrequentList, empty);
        adapter.setMaxLimit(maxLimit);
        adapter.setBizType(bizType);
        adapter.setList(infoVo.StaffLists);
        staffListView.setAdapter(adapter);
    }

    boolean empty;

    public void getPageStaffList() {
        empty = false;
        DepartmentStaffPageReq req = new DepartmentStaffPageReq();
        req.companyNO = companyNo;
        req.deptNO = deptNo;
        req.staffNO = staffNo;
        req.pageIndex = pageIndex;
        // The page size of 100 also drives the end-of-data check in onSuccess.
        req.pageSize = 100;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/queryStaffByDeptForCloudNew", req,
                RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        StaffFragment.this.showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        try {
                            StaffFragment.this.dismissLoadingDialog();
                            List<FirstLetterAndStaffInfoVo> list = JSON.parseArray(response, FirstLetterAndStaffInfoVo.class);
                            lv_content.RefreshComplete();
                            empty = ObjectUtils.getInstance().isEmpt(list);
                            // A page shorter than 100 means there are no further pages: a page of
                            // 100 rows keeps "more" available, while 37 rows or none stops it.
                            if (empty || list.size() < 100) {
                                lv_content.notifyDone();
                            }

                            if (!empty) {
                                mUserList.addAll(list);
                            }

                            // The side bar and list are refreshed even for an empty page, so the
                            // letters always match mUserList.
                            setCharSide();
                            mAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        StaffFragment.this.dismissLoadingDialog();
                        // Rolls back the page number so the next "more" request retries the same
                        // page. For example, a failed page 3 leaves pageIndex at 2; page 1 is
                        // never decremented.
                        if (pageIndex > 1) {
                            pageIndex = pageIndex - 1;
                        }
                        lv_content.RefreshComplete();
                    }
                });

    }
}

/*
 * Shows one level of a department tree: a colleague search and a paged list of child departments
 * fetched from the gateway. Tapping a row posts an EventBus event carrying the breadcrumb path. A
 * StaffListEvent lists staff directly, and a DepartmentClickEvent drills one level deeper.
 * mDeptList, mPath, mUserList, mTitle, bizType and maxLimit are inherited fields. pageNumber is
 * shared between the pull listener and getDepartMentInfo.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.utils.SPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartmentFragment extends FlightBaseFragment {

    private BaseListAdapter<OutQueryDeptInfoTo> mAdapter;
    private boolean mIsValid = true;
    private List<FrequentPassenger> mSelectedFrequentList;
    private String companyId;
    private String tmcId;
    private String deptId;
    private int pageNumber = 1;

    /**
     * Forwarded to the search screen under ext.selected_passenger, but only when the list is
     * non-empty.
     */
    public void setSelectedFrequentList(List<FrequentPassenger> mSelectedFrequentList) {
        this.mSelectedFrequentList = mSelectedFrequentList;
    }


    @Override
    public int getContentView() {
        // Arguments must be set before this runs; a missing key defaults to an empty string.
        companyId = getArguments().getString("companyNo","");
        tmcId = getArguments().getString("tmcNo","");
        deptId = getArguments().getString("deptNo","");
        return R.layout.sp_fragment_department;
    }

    @Override
    public void initView() {
        initDeptView();
        getActivity().setTitle(mTitle);
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search is scoped to this department and receives the business type, the
                // selection limit and any passengers already selected.
                Bundle bundle = new Bundle();
                bundle.putString("deptNo", deptId);
                bundle.putInt("biz_type", bizType.getType());
                bundle.putSerializable("biz_type", bizType);
                bundle.putInt("ext.total_limit", maxLimit);
                if (!ObjectUtils.getInstance().isEmpt(mSelectedFrequentList))
                    bundle.putSerializable("ext.selected_passenger", (Serializable) mSelectedFrequentList);
                IntentUtils.startActivityForResult(getActivity(), SearchPassengerActivity.class, bundle, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mAdapter = new BaseListAdapter<OutQueryDeptInfoTo>(getActivity(), mDeptList, R.layout.sp_item_department) {
            @Override
            public void getView(BaseViewHolder holder, final OutQueryDeptInfoTo vo, int position) {
                // A row with no name stands for staff outside any child department. It is labelled
                // 未分配子部门 and opens the inherited mUserList.
                if (TextUtils.isEmpty(vo.DeptName)) {
                    holder.setText(R.id.tv_dept_name, "未分配子部门");
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The path is copied before the label is appended, so a click never
                            // changes mPath itself.
                            List<String> childPath = new ArrayList<String>();
                            childPath.addAll(mPath);
                            childPath.add("未分配子部门");
                            EventBus.getDefault().post(new StaffListEvent(mUserList, childPath,vo.DeptNO));
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    holder.setText(R.id.tv_dept_name, vo.DeptName);
                    holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Rows flagged isNotAssignDepartment = 1 are the staff's own
                            // department, inserted by getDepartMentInfo. They post a
                            // StaffListEvent with no list, only the path and DeptNO. Every other
                            // row drills down with page 0 and the unchanged mPath.
                            if(vo.isNotAssignDepartment == 1) {
                                List<String> childPath = new ArrayList<String>();
                                childPath.addAll(mPath);
                                childPath.add(vo.DeptName);
                                EventBus.getDefault().post(new StaffListEvent(null, childPath,vo.DeptNO));
                            }else {
                                EventBus.getDefault().post(new DepartmentClickEvent(vo, mPath,false,0));
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }

                // Views are recycled, so the divider is reset to visible before it is hidden on
                // the last row only.
                holder.setVisibility(R.id.v_line, View.VISIBLE);
                if (position == getCount() - 1) {
                    holder.setVisibility(R.id.v_line, View.GONE);
                }
            }

            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptInfoTo model) {

            }

        };

        // With this stored flag set, the list is hidden and setup returns before the adapter or
        // pull listener is attached, although mAdapter has already been built.
        if(new SPUtils(mContext).getValue("isShow_organization_structure", false)){
            $(R.id.lv_content).setVisibility(View.GONE);//隐藏
            return;
        }
        ((TextView)$(R.id.tv_search_hint)).setText("搜索同事");
        ((DropDownListView) $(R.id.lv_content)).getListView().setAdapter(mAdapter);
        ((DropDownListView) $(R.id.lv_content)).setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1 on an emptied list, which lets the response insert
                // the staff's own department first again.
                pageNumber = 1;
                mDeptList.clear();
                getDepartMentInfo();
            }

            @Override
            public void onMore() {
                pageNumber ++;
                getDepartMentInfo();
            }
        });
        // A starting list of fewer than 100 entries is taken as complete, so the header is hidden
        // and load-more stopped. A null list leaves paging enabled.
        if(mDeptList!= null && mDeptList.size() < 100){
            ((DropDownListView) $(R.id.lv_content)).setHideHeader();
            ((DropDownListView) $(R.id.lv_content)).notifyDone();
        }
    }

    /**
     * Fetches page pageNumber of the child departments of deptId and appends them to mDeptList.
     * The pull listener sets the page before calling.
     */
    public void getDepartMentInfo(){
        final InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = companyId;
        requestParameter.deptNO = deptId;
        requestParameter.tmcNO = tmcId;
        requestParameter.pageIndex = pageNumber;
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,
                "bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud",
                requestParameter,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String resultValue) {
                        OutQueryDeptPageTo vo = JSON.parseObject(resultValue,OutQueryDeptPageTo.class);
                        // A missing or empty page adds nothing. The staff's own department is
                        // inserted only together with a non-empty page while the list is still
                        // empty.
                        if (null != vo.outQueryDeptList && vo.outQueryDeptList.size() > 0) {
                            if(mDeptList.size() == 0 && vo.staffdeptNO != null && !vo.staffdeptNO.isEmpty()) {
                                OutQueryDeptInfoTo info = new OutQueryDeptInfoTo();
                                info.DeptNO = vo.staffdeptNO;
                                info.DeptName = vo.staffdeptName;
                                info.isNotAssignDepartment = 1;
                                mDeptList.add(info);
                            }
                            mDeptList.addAll(vo.outQueryDeptList);
                        }
                        ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                        // A null page, or one with fewer than pageSize entries, is treated as the
                        // last and hides the footer.
                        if (null == vo.outQueryDeptList || vo.outQueryDeptList.size() < requestParameter.pageSize) {
                            ((DropDownListView) $(R.id.lv_content)).setHideFooter();
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                    @Override
                    public void onError(ErrorInfo info) {
                        // On failure the page counter steps back, so the next load-more retries
                        // the same page. For example, if page 2 fails, pageNumber goes back to 1
                        // and the next onMore asks for 2 again.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.showMessage(info.getMessage());
                    }
                });
    }
}

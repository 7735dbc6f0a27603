/*
 * Shows the user's own company as the root of the address book, with a colleague search and a
 * pull-to-refresh list of departments that loads further pages from the gateway. The host must
 * call setCompanyStaffInfoVo before initView, because initView builds the adapter only from an
 * existing mStaffInfoVo. Both the refresh and load-more handlers append into that object's
 * OutQueryDeptList. pageNumber is shared between the pull listener and getPageDepartMent, which
 * steps it back when a request fails.
 */
package com.na517.selectpassenger.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.SearchPassengerActivity;
import com.na517.selectpassenger.adapter.CurrentCompanyAdapter;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.InQueryDeptPageToReq;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.utils.SPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.List;

public class CompanyOrganizationalStructureFragment extends FlightBaseFragment {

    private CompanyStaffInfoVo mStaffInfoVo;
    private String companyId;
    private String tmcId;
    private String deptId;
    private DropDownListView dropDownListView;
    private int pageNumber = 1;
    private CurrentCompanyAdapter mAdapter;
    private BaseListAdapter<OutQueryDeptInfoTo> mDeptAdapter;

    boolean isDone = false;
    private boolean mIsSelectApproval;

    @Override
    public int getContentView() {
        // Arguments are optional here. Without them the ids stay null; a missing key falls back to
        // an empty string.
        Bundle arguments = getArguments();
        if(null != arguments){
            companyId = arguments.getString("companyNo","");
            tmcId = arguments.getString("tcmNo","");
            deptId = arguments.getString("deptNo","");
        }
        return R.layout.sp_fragment_company_organization_layout;
    }

    @Override
    public void initView() {

        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        // The breadcrumb starts at the address-book root, followed by the current company's name.
        // It is passed to setData with the other two arguments null.
        List<String> path = new ArrayList<>();

        path.add("通讯录");
        path.add(accountInfo.getCompanyName());
        setData(null, null, path);
        initDeptView();

        ((TextView)$(R.id.tv_search_hint)).setText("搜索同事");
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Opens the colleague search with the business type as an int; the result returns
                // to the activity under request code 100.
                bundle.putInt("bizType",bizType.getType());
                IntentUtils.startActivityForResult(getActivity(), SearchPassengerActivity.class, bundle, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dropDownListView = (DropDownListView) $(R.id.lv_content);
        // When this stored flag is true, the department list is hidden and setup stops here. No
        // pull listener or adapter is attached, and mAdapter stays null.
        if(new SPUtils(mContext).getValue("isShow_organization_structure", false)){
            dropDownListView.setVisibility(View.GONE);//隐藏
            return;
        }
        dropDownListView.setOnPullDownListener(new DropDownListView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                // Refreshing restarts at page 1 and empties the shared list, so the first response
                // can again put the staff's own department at the top.
                mStaffInfoVo.OutQueryDeptList.clear();
                getPageDepartMent();
            }

            @Override
            public void onMore() {
                pageNumber ++;
                getPageDepartMent();
            }
        });
        if (mStaffInfoVo != null){
            mAdapter = new CurrentCompanyAdapter(getActivity(), accountInfo,mStaffInfoVo.OutQueryDeptList, R.layout.sp_item_select_current_company_dept, bizType, mStaffInfoVo.FirstLetterStaffInfoList);
            dropDownListView.getListView().setAdapter(mAdapter);
            // isDone means the first batch was already short, so load-more is switched off and the
            // header hidden from the start.
            if (isDone){
                dropDownListView.notifyDone();
                dropDownListView.setHideHeader();
            }
        }
    }

    /**
     * Call this before initView, or nothing is shown. When staff grouped by first letter exist, an
     * empty department entry is appended as an extra row. The 100 threshold counts that row: 99
     * departments plus the entry give 100, so isDone stays false and load-more remains enabled.
     */
    public void setCompanyStaffInfoVo(CompanyStaffInfoVo companyStaffInfoVo){
        mStaffInfoVo = companyStaffInfoVo;
        if(mStaffInfoVo != null && mStaffInfoVo.OutQueryDeptList!=null){
            if (companyStaffInfoVo.FirstLetterStaffInfoList != null && companyStaffInfoVo.FirstLetterStaffInfoList.size() != 0)
                mStaffInfoVo.OutQueryDeptList.add(new OutQueryDeptInfoTo());
            if(mStaffInfoVo.OutQueryDeptList.size() < 100){
                isDone = true;
            }
        }
    }

    /**
     * 获取部门信息
     */
    public void getPageDepartMent(){
        final InQueryDeptPageToReq requestParameter = new InQueryDeptPageToReq();
        requestParameter.companyNO = companyId;
        requestParameter.deptNO = deptId;
        requestParameter.tmcNO = tmcId;
        requestParameter.pageIndex = pageNumber;
        //网关调用
        NetWorkUtils.startByGateway(
                BaseApplication.getContext(),
                UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH,
                UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME,
                null,"bussinfoadminservicepubapi/comment/queryChildDeptsPageForCloud",
                requestParameter,
                RequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String resultValue) {
                        OutQueryDeptPageTo vo =JSON.parseObject(resultValue,OutQueryDeptPageTo.class);
                        // Only while the list is empty is the staff's own department inserted
                        // first, when the response names one. It is flagged isNotAssignDepartment
                        // = 1.
                        if(mStaffInfoVo.OutQueryDeptList.size() == 0 && vo.staffdeptNO != null && !vo.staffdeptNO.isEmpty()) {
                            OutQueryDeptInfoTo info = new OutQueryDeptInfoTo();
                            info.DeptNO = vo.staffdeptNO;
                            info.DeptName = vo.staffdeptName;
                            info.isNotAssignDepartment = 1;
                            mStaffInfoVo.OutQueryDeptList.add(info);
                        }
                        mStaffInfoVo.OutQueryDeptList.addAll(vo.outQueryDeptList);
                        /**
                         * 下拉刷新
                         */
                        ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                        // A page shorter than the request's pageSize is the last one, so load-more
                        // ends and the header is hidden.
                        if (vo.outQueryDeptList.size() < requestParameter.pageSize) {
                            ((DropDownListView) $(R.id.lv_content)).notifyDone();
                            ((DropDownListView) $(R.id.lv_content)).setHideHeader();
                        }
                        mAdapter.notifyDataSetChanged();

                    }
                    @Override
                    public void onError(ErrorInfo info) {
                        // A failed page undoes the increment from onMore, so the next pull asks
                        // for the same page again. For example, if page 3 fails, pageNumber
                        // returns to 2 and the next onMore requests 3. Page 1 is never lowered.
                        if (pageNumber > 1) {
                            pageNumber--;
                        }
                        ((DropDownListView) $(R.id.lv_content)).RefreshComplete();
                        mAdapter.notifyDataSetChanged();
                        ToastUtils.showMessage(info.getMessage());
                    }
                });
    }

    public void setIsSelectApproval(boolean mIsSelectApproval){
        this.mIsSelectApproval = mIsSelectApproval;
    }
}

/*
 * Lets the signed-in user pick one of their enterprises and switch the session to it. The list
 * adapter is built over the account's own in-memory enterprise list. getCompanyList pages more
 * entries from the gateway into that same list. Paging is driven by a page counter kept on the
 * application object, which is set to -1 once no pages remain, and by a flag that blocks
 * overlapping requests. Tapping a name calls switchCompany, which asks the server to change
 * enterprise and, when the reply is "true", rewrites the account fields, broadcasts the change and
 * closes the screen.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.CommonAdapter;
import com.lanvedor.business.permission.FuntionBean;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.lanvedor.service.ChooseCompanyIntentService;
import com.lanvedor.utils.RequestUtil;
import com.na517.lanvedor.R;
import com.na517.car.event.StaffDimissionEvent;
import com.na517.costcenter.utils.CCSPUtils;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @desc 选择公司
 */
public class ChoiseCompanyActivity extends BaseActivity {
    /**
     * Account held by the application object; switchCompany changes this same object and then
     * stores it back.
     */
    private AccountInfo mAccountInfo;
    private UserInfoTo mUserInfoTo;

    private ListView mListView;

    private CommonAdapter<EntAndTmcShortInfo> mAdapter;

    //进入方式 0：切换后清栈进入首页；其他：仅切换公司
    private int choiceType = 0;

    //是否正在获取全部公司
    private boolean isGetting = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choisecompany);
        setTitle(getString(com.tools.R.string.choosecompany));

        // The type extra is read only when extras exist; otherwise choiceType stays 0.
        if (getIntent().getExtras() != null) {
            choiceType = getIntent().getIntExtra("type", 0);
        }

        // In mode 0 the back button is hidden, so leaving requires a choice; in other modes the
        // tip view is removed instead.
        if (choiceType == 0) {
            setLeftBtnInvisible();
        } else {
            findViewById(R.id.tv_choice_tip).setVisibility(View.GONE);
        }

        mAccountInfo = Na517Application.getInstance().getAccountInfo();
        mUserInfoTo = mAccountInfo.getmInfoTo();

        mListView = (ListView) $(R.id.lv);

        // Without a network the adapter is never created and no page is requested, so the list
        // stays empty.
        if (!NetworkRequest.isNetworkConnected()) {
            ToastUtils.showMessage("请检查网络连接！");
            return;
        }

        // The adapter wraps the user info's list directly, so entries that getCompanyList appends
        // to that list show up after notifyDataSetChanged without building a new adapter.
        mAdapter = new CommonAdapter<EntAndTmcShortInfo>(mContext, mUserInfoTo.getEntAndTmcShorInfo(), R.layout.content_choisecompany_lv) {

            @Override
            public void convert(BaseViewHolder holder, final int positon, final EntAndTmcShortInfo item) {
                holder.setText(R.id.company_name, item.getEntName());
                // The listener sits on the name text view rather than the whole row; it logs an
                // analytics event and then switches.
                holder.getView(R.id.company_name).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobclickAgent.onEvent(ChoiseCompanyActivity.this, "XZQY");
                        switchCompany(item);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };

        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //接近列表末尾时加载下一页
                if ((firstVisibleItem) >= totalItemCount - 20) {
                    // Fires whenever the first visible row is within 20 of the end; for example,
                    // with 20 loaded items a firstVisibleItem of 0 already satisfies 0 >= 0.
                    // Repeated calls are filtered inside getCompanyList by isGetting and the -1
                    // page counter.
                    getCompanyList();
                }
            }
        });

        // Requests the first page without waiting for a scroll.
        getCompanyList();
    }

    /**
     * @desc 切换公司
     */
    private void switchCompany(final EntAndTmcShortInfo item) {
        // The request body carries the current account's sign and session together with the target
        // enterprise number.
        JSONObject object = new JSONObject();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        object.put("authSign", accountInfo.authSign);
        object.put("companyNO", item.getEnterpriseNum());
        object.put("sessionID", accountInfo.getSessionID());
        NetWorkUtils.startByGateway(Na517Application.getContext(), "https://gateway.travel.example", "CLBUSSINFOADMINSERVICE", null,
                "bussinfoadminservicepubapi/comment/changeEnt", object,
                RequestUtil.getUserRequest(), new ResponseCallback() {

                    /**
                     * 业务异常
                     */
                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        // Error code 44789 posts a StaffDimissionEvent and closes the screen
                        // without a toast; any other error shows the server message.
                        if(errorInfo.getErrorCode() == 44789){
                            EventBus.getDefault().post(new StaffDimissionEvent());
                            finish();
                        }else{
                            ToastUtils.showMessage("" + errorInfo.getMessage());
                        }

                    }

                    @Override
                    public void onLoading() {
                        // The loading dialog stays up while the request runs; both onError and
                        // onSuccess dismiss it.
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String json) {
                        dismissLoadingDialog();
                        //服务接口返回true，则切换成功
                        if (!TextUtils.isEmpty(json) && json.equals("true")) {

                            // Only a body exactly equal to "true" applies the switch; any other
                            // reply just dismisses the dialog and leaves the screen open.
                            mAccountInfo.setEntAndTmcShortInfo(item);
                            //切换员工号
                            mAccountInfo.setmStaffID(item.getStaffNO());
                            mAccountInfo.setmStaffIDForPay(item.getStaffNO());
                            mAccountInfo.setmCompanyID(item.getEnterpriseNum());
                            List<DeptInfoTo> deptList = item.getDeptInfoList();
                            // Department, name and position come from the first department entry
                            // only when the list is non-empty; otherwise the old values stay,
                            // although the department list itself is still replaced below.
                            if (deptList != null && deptList.size() > 0) {
                                mAccountInfo.setDepartmentID(deptList.get(0).deptNO);
                                mAccountInfo.setDepartmentName(deptList.get(0).deptName);
                                mAccountInfo.setPositionID(deptList.get(0).positionNO);
                            }
                            mAccountInfo.setDeptList(deptList);
                            mAccountInfo.setmTMCNo(item.gettMCNumber());
                            // Staff name and user number come from the user info, not from the
                            // chosen item.
                            mAccountInfo.setStaffName(mUserInfoTo.userName);
                            mAccountInfo.setCompanyName(item.getEntName());
                            mAccountInfo.setTMCName(item.gettMCName());
                            mAccountInfo.setmUserNo(mUserInfoTo.userNO);
                            mAccountInfo.setAdmin(item.isAdmin);
                            // The senior-executive flag is reset to false on every switch.
                            mAccountInfo.setSeniorExecutive(false);
                            Na517Application.getInstance().setAccountInfo(mAccountInfo);
                            // 组件缓存的账户重新从保存的账户读取
                            com.na517.publiccomponent.model.AccountInfo.clearData();
                            //发送消息（在切换后的账户保存之后，收到消息的一方读到的是新企业）
                            EventBus.getDefault().post(new FuntionBean());

                            // Mode 0 clears the task and opens TravelMainActivity; in other modes,
                            // finish simply returns to the caller.
                            if (choiceType == 0) {
                                IntentUtils.startActivityForClearTask(mContext, TravelMainActivity.class);
                            }

                            // Starts ChooseCompanyIntentService and clears CCSPUtils data before
                            // the screen closes.
                            IntentUtils.startService(mContext, ChooseCompanyIntentService.class);
                            CCSPUtils.clear(mContext);

                            finish();
                        }
                    }
                });
    }

    private void getCompanyList() {
        // Skips the call while a request is running or once the counter is -1. Because the counter
        // lives on the application object, it persists when this screen is recreated.
        if (!isGetting && Na517Application.getInstance().companyIndex != -1) {
            isGetting = true;
            JSONObject object = new JSONObject();
            object.put("userNO", mAccountInfo.getmUserNo());
            object.put("webType", 0);
            object.put("bundleIdentifier", PackageUtils.getPackageName(mContext));
            object.put("loginSourcePlat", 0);
            object.put("num", "0001");
            object.put("pageIndex", Na517Application.getInstance().companyIndex);
            // The page size of 20 matches both the short-page end test and the scroll threshold.
            object.put("pageSize", 20);
            NetWorkUtils.startByGatewayNew(mContext, "https://gateway-new.travel.example", "CLLOGINBUSSINFOADMINSERVICE", null, "api/userController/getUserEntAndTmcList", object, "", new ResponseCallback() {
                @Override
                public void onLoading() {

                }

                @Override
                public void onSuccess(String s) {
                    // The counter advances on every successful reply before parsing, even when the
                    // body is empty.
                    Na517Application.getInstance().companyIndex++;
                    if (StringUtils.isNotEmpty(s)) {
                        JSONObject jsonObject = JSON.parseObject(s);
                        //当前列表
                        List<EntAndTmcShortInfo> list = JSON.parseArray(jsonObject.getString("entAndTmcShortInfoList"), EntAndTmcShortInfo.class);
                        if (null != list && list.size() > 0) {
                            // A short page, for example 7 entries, is treated as the last one and
                            // sets the counter to -1.
                            if (list.size() < 20) {
                                Na517Application.getInstance().companyIndex = -1;
                            }
                            // Only when the counter, after incrementing, is -1 or 2 does this drop
                            // the first fetched entry whose enterpriseNum equals that of the first
                            // entry already in the stored list.
                            if (Na517Application.getInstance().companyIndex == -1 || Na517Application.getInstance().companyIndex == 2) {
                                //删除当前公司
                                for (EntAndTmcShortInfo e : list) {
                                    if (e.enterpriseNum.equals(mAccountInfo.getmInfoTo().entAndTmcShortInfoList.get(0).enterpriseNum)) {
                                        // Breaking right after remove matters: continuing the
                                        // for-each loop after a removal would typically throw
                                        // ConcurrentModificationException.
                                        list.remove(e);
                                        break;
                                    }
                                }
                            }
                            //保存全部公司
                            mAccountInfo.getmInfoTo().entAndTmcShortInfoList.addAll(list);

                            //刷新列表
                            mAdapter.notifyDataSetChanged();
                        } else {
                            // An empty or missing list also ends paging.
                            Na517Application.getInstance().companyIndex = -1;
                        }
                    }

                    // The flag is cleared once the success path finishes, whatever the body held.
                    isGetting = false;
                }

                @Override
                public void onError(ErrorInfo errorInfo) {
                    // On error only the flag is cleared and the counter is left unchanged, so the
                    // next scroll retries the same page.
                    isGetting = false;
                }
            }, true);
        }
    }
}

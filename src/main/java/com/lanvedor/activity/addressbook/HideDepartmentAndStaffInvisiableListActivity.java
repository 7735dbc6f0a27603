/*
 * List of departments that already have a rule, for one rule type passed as the "type" extra: 1
 * for hidden departments, any other value for staff who see only their own department. onCreate
 * starts the query presenter before the adapter exists, then notifyQueryHideOrOnlySeeOwnDeptList
 * stores the rows and refreshes the adapter. The add button and row taps open the detail screen
 * with mType - 1 as its type, and any RESULT_OK coming back triggers a fresh query.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryHideOrOnlySeeOwnDeptList;
import com.lanvedor.business.addressBook.QueryHideOrOnlySeeOwnDeptListPresent;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 隐藏部门和不可见员工列表
 */
public class HideDepartmentAndStaffInvisiableListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IBuinessQueryHideOrOnlySeeOwnDeptList {
    //隐藏部门列表
    private ListView mHideDepartmentListView;
    //类型
    private int mType;
    //公司编号
    private String mCompanyNo;
    //TMC编号
    private String mTmcNo;
    //隐藏部门和员工不可见列表
    private ArrayList<DeptInfoTo> mDeptInfoList;
    //隐藏部门和员工不可见列表显示
    private BaseListAdapter<DeptInfoTo> mStaffListAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_department);
        initView();
        initAdapter();
    }


    private void initView() {
        mType = getIntent().getIntExtra("type",0);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        setTitle(mType == 1 ? "隐藏部门" : "部门员工仅可见员工自己" );
        mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
        mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);
        ((TextView) findViewById(R.id.tv_tip)).setText(mType == 1 ? "已设置为隐藏的部门如下" : "已设置员工仅可见自己的部门如下" );
        mHideDepartmentListView = (ListView) findViewById(R.id.lv_hide_department);
        mHideDepartmentListView.setOnItemClickListener(this);
        //查询隐藏部门和员工可见列表
        new QueryHideOrOnlySeeOwnDeptListPresent(this,mContext).queryHideOrOnlySeeOwnDeptList();

    }

    private void initAdapter() {
        // The adapter starts with mDeptInfoList, which is still null at this point. Rows appear
        // only once the query result is passed to notityAdapter.
        mStaffListAdapter = new BaseListAdapter<DeptInfoTo>(mContext,mDeptInfoList, R.layout.item_dept_list) {
            @Override
            public void getView(BaseViewHolder helper, DeptInfoTo item) {
                helper.setText(com.na517.car.R.id.tv_dept_name,item.deptName);
                StringBuilder builder = new StringBuilder();
                ArrayList<DeptRelaInfo> deptRelaInfoList;
                // The hide list (type 1) shows hide relations; any other type shows
                // only-see-own relations.
                if (mType == 1) {
                    deptRelaInfoList = item.hideRelyList;

                }else {
                    deptRelaInfoList = item.onlySeeOwnRelyList;
                }
                // Only the first two relation names are shown, joined by "、". Three or more
                // relations add "等" as a sign there are more. For hidden departments, A, B, C
                // gives "A、B等可见" and A, B gives "A、B可见". For the other type, A, B, C gives
                // "可见A、B等". A null or empty list leaves the line blank.
                if (deptRelaInfoList != null && deptRelaInfoList.size() > 2) {
                    for (int i = 0; i < deptRelaInfoList.size(); i++) {
                        if (i != 2) {
                            builder.append(deptRelaInfoList.get(i).relaName);
                            if (i != 1) {
                                builder.append("、");
                            }
                        }else {
                            break;
                        }
                    }
                }
                if (deptRelaInfoList != null && deptRelaInfoList.size() <= 2) {
                    for (int i = 0; i < deptRelaInfoList.size(); i++) {
                        builder.append(deptRelaInfoList.get(i).relaName);
                        if (i != deptRelaInfoList.size() - 1) {
                            builder.append("、");
                        }
                    }
                }
                if (mType == 1) {
                    if (deptRelaInfoList != null && deptRelaInfoList.size() > 2) {
                        builder.append("等可见");
                    }else {
                        builder.append("可见");
                    }
                    helper.setText(R.id.tv_sub_dept_count,builder.toString());
                } else {
                    String tvContext = "可见" + builder.toString();
                    if (deptRelaInfoList != null && deptRelaInfoList.size() > 2) {
                        tvContext = tvContext + "等";
                    }
                    helper.setText(R.id.tv_sub_dept_count,tvContext);
                }
                if (deptRelaInfoList == null || deptRelaInfoList.size() == 0) {
                    helper.setText(R.id.tv_sub_dept_count,"");
                }
            }
        };
        mHideDepartmentListView.setAdapter(mStaffListAdapter);
    }

    /**
     * 添加隐藏部门
     */
    @Override
    public void homeIvClick() {
        // The list uses types 1 and 2, while the detail screen uses 0 and 1, hence mType - 1.
        // Passing add = 0 with no department info opens the detail screen in add mode.
        HideDepartmentAndStaffInvisiableDesActivity.enterHideDepartmentAndStaffInvisiableDes(null,mType - 1,0,mCompanyNo,mTmcNo,mContext);
    }

    @Override
    public void rightBtnClick() {
        //打开说明页面
        Bundle bundle = new Bundle();
        // Only types 1 and 2 fill the help bundle. For any other value, the help page opens with
        // no URL or title.
        switch (mType) {
            case 1:
                bundle.putString("Url",
                        "https://www.travel-portal.example//addressListIllustration/hideDepartment");
                bundle.putString("title","隐藏部门说明");
                break;
            case 2:
                bundle.putString("Url","https://www.travel-portal.example//addressListIllustration/onlySelfShow");
                bundle.putString("title","部门员工仅可见员工自己说明");
                break;
        }
        IntentUtils.startActivity(mContext ,H5ExplainActivity.class, bundle);
    }


    /**
     * 查询部门员隐藏或仅可见工列表参数
     */
    @Override
    public JSONObject queryHideOrOnlySeeOwnDeptListRequest() {
        JSONObject requestParam = new JSONObject();
        requestParam.put("companyNO",mCompanyNo);
        requestParam.put("type",mType);
        return requestParam;
    }

    /**
     * 查询隐藏部门和不可见员工列表返回
     * @param deptInfoList 隐藏部门和员工不可见列表
     */
    @Override
    public void notifyQueryHideOrOnlySeeOwnDeptList(ArrayList<DeptInfoTo> deptInfoList) {
        // The list is stored before the adapter is refreshed because onItemClick reads rows from
        // this field by position.
        mDeptInfoList = deptInfoList;
        mStaffListAdapter.notityAdapter(deptInfoList);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long l) {
        // Edit mode (add = 1) needs the row's DeptInfoTo, because the detail screen preloads it
        // without a null check.
        HideDepartmentAndStaffInvisiableDesActivity.enterHideDepartmentAndStaffInvisiableDes(mDeptInfoList.get(i),mType - 1,1,mCompanyNo,mTmcNo,mContext);
        SensorsDataAutoTrackHelper.trackListView(parent, view, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK from a launched screen, whatever its request code, reloads the list from
        // the server so saved or deleted rules show up.
        if (resultCode != -1) {
            return;
        }
        new QueryHideOrOnlySeeOwnDeptListPresent(this,mContext).queryHideOrOnlySeeOwnDeptList();
    }
}

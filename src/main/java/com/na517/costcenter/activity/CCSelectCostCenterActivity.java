/*
 * Shows the cost-center picker as three tabs (department, project, customer), each backed by its
 * own fragment in the content frame. onCreate pulls the init model and the full cost-center cache
 * from CostCenterDataHolder, turns the init model into one CCCostCenterReqModel, and shares that
 * request and cache with whichever fragment a tab creates. Tab switches go through showFragment,
 * which hides the previous fragment and shows or lazily adds the new one in a single transaction.
 * The search bar opens CCSearchCostCenterActivity with the same request, and a search that returns
 * result code 1000 closes this screen as well.
 */
package com.na517.costcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.na517.R;
import com.na517.costcenter.fragment.CCCustomerFragment;
import com.na517.costcenter.fragment.CCDepartmentFragment;
import com.na517.costcenter.fragment.CCProjectFragment;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.utils.CostCenterDataHolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.HorizontalSelectorBar;
import com.tools.common.widget.HorizontalTabSelectorBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 选择成本中心
 */
public class CCSelectCostCenterActivity extends BaseActivity{

    /**
     * Sent as the request code to the search screen; onActivityResult finishes only when the
     * result code has this same value.
     */
    public static int CCEntrySearchCostCenterSelect = 1000;//选择成本中心
    public static int CCEntrySearchNoSelect = 2000;

    private Fragment mDepartmentFra,mProjectFra,mCustomFra;
    /**
     * Holds 0, 1 or 2 for the visible tab, in the order initTabBar adds the titles; it is -1 until
     * the first showFragment, so nothing is hidden on that first call.
     */
    private int mCurrentFragment = -1;//标记当前位于那个fragment
    private HorizontalTabSelectorBar mTabBar;
    private ArrayList<String> mTabLists;

    private CCInitCostCenterModel mInitCostCenterModel;
    private CCCostCenterReqModel mReqModel;
    private List<CCCostCenterModel> mCcAllCostCenterCacheList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_costcenter_activity);
        mTabLists = new ArrayList< >();
        // The holder is read first; initCostCenterReqModel falls back to the intent extra only
        // when it returns null, so this must run before the request is built.
        mInitCostCenterModel = CostCenterDataHolder.getInstance().getCcInitCostCenterModel();
        mCcAllCostCenterCacheList = CostCenterDataHolder.getInstance().getAllCostCenterListCache();
        mReqModel = initCostCenterReqModel();
        // Tab titles must exist before setUpView passes mTabLists to the tab bar.
        initTabBar();
        setUpView();
    }

    private void initTabBar(){
        mTabLists.add("归属部门");
        mTabLists.add("归属项目");
        mTabLists.add("归属客户");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CCEntrySearchCostCenterSelect && resultCode == CCEntrySearchCostCenterSelect) {
            finish();
        }
    }

    private void setUpView() {

        TextView tvTitle = (TextView)findViewById(R.id.view_title_tv);
        tvTitle.setText("选择成本中心");

        this.mTabBar = (HorizontalTabSelectorBar)findViewById(R.id.htsb_tabs);
        this.mTabBar.setBarList(mTabLists, R.layout.horizontaltableselectorsbar);
        // Selects the first tab on the bar, and showFragment(0) then adds the department fragment,
        // so the bar and the content start in step.
        this.mTabBar.setDefaultSelectedCount(0);
        showFragment(0);//展示fragment
        this.mTabBar.setOnCheckChangeListenerListener(new HorizontalSelectorBar.OnCheckChangeListener() {
            @Override
            public void onCheckedChanged(int position) {
                showFragment(position);
            }
        });

        //搜索
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("costCenterReqModel", mReqModel);
                IntentUtils.startActivityForResult(CCSelectCostCenterActivity.this, CCSearchCostCenterActivity.class, bundle, CCEntrySearchCostCenterSelect );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //返回
        LinearLayout llBack = (LinearLayout) findViewById(R.id.view_left_btn);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    private void showFragment(int cuSelectedIndex) {

        // Re-selecting the visible tab does nothing; the transaction is only begun inside this
        // check.
        if(cuSelectedIndex != this.mCurrentFragment){

            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();

            /*隐藏之前的fragment*/
            if (mCurrentFragment == 0) {
                transaction.hide(mDepartmentFra);
            } else if (mCurrentFragment == 1) {
                transaction.hide(mProjectFra);
            } else if (this.mCurrentFragment == 2) {
                transaction.hide(mCustomFra);
            }
            // Example: moving from tab 0 to tab 1 hides the department fragment, sets the index to
            // 1, then showProjectFra shows the project fragment if it is already added or adds a
            // new one, all committed in one transaction.
            this.mCurrentFragment = cuSelectedIndex;
            /*展示显示当前位置的fragment*/
            if (cuSelectedIndex == 0) {
                showDepartmentFra(transaction); //归属部门
            } else if (cuSelectedIndex == 1) {
                showProjectFra(transaction); //归属项目
            } else if (cuSelectedIndex == 2) {
                showCustomFra(transaction); //归属客户
            }
        }
    }

    /**
     * 归属客户
     */
    private void showCustomFra(FragmentTransaction transaction) {
        if (mCustomFra != null && mDepartmentFra.isAdded()) {
            transaction.show(mCustomFra).commit();
        } else {
            Bundle bundle = new Bundle();
            mCustomFra = new CCCustomerFragment();
            // The one request object is shared by every tab and the search screen; its
            // costCenterType is overwritten here each time a tab's fragment is first created.
            mReqModel.costCenterType = 3;//1：部门；2：项目；3：客户
            bundle.putSerializable("costCenterReqModel", mReqModel);
            // Each fragment also receives the full cost-center cache from the holder under this
            // key.
            bundle.putSerializable("AllCostCenterListCache",(Serializable)mCcAllCostCenterCacheList);
            mCustomFra.setArguments(bundle);

            transaction.add(R.id.fl_content, mCustomFra, "customFragment").commit();
        }
    }

    /**
     * 归属项目
     */
    private void showProjectFra(FragmentTransaction transaction) {
        // An existing fragment is reused only if it was created and is still attached; otherwise a
        // fresh one is built, given arguments and added with a tag.
        if (mProjectFra != null && mProjectFra.isAdded()) {
            transaction.show(mProjectFra).commit();
        } else {
            Bundle bundle = new Bundle();
            mProjectFra = new CCProjectFragment();
            mReqModel.costCenterType = 2;//1：部门；2：项目；3：客户
            bundle.putSerializable("costCenterReqModel", mReqModel);
            bundle.putSerializable("AllCostCenterListCache",(Serializable)mCcAllCostCenterCacheList);
            mProjectFra.setArguments(bundle);
            transaction.add(R.id.fl_content, mProjectFra, "projectFragment").commit();
        }
    }

    /**
     * 归属部门
     */
    private void showDepartmentFra(FragmentTransaction transaction) {
        if (mDepartmentFra != null && mDepartmentFra.isAdded()) {
            transaction.show(mDepartmentFra).commit();
        } else {
            Bundle bundle = new Bundle();
            mDepartmentFra = new CCDepartmentFragment();
            mReqModel.costCenterType = 1;//1：部门；2：项目；3：客户
            bundle.putSerializable("costCenterReqModel", mReqModel);
            bundle.putSerializable("AllCostCenterListCache",(Serializable)mCcAllCostCenterCacheList);
            mDepartmentFra.setArguments(bundle);
            transaction.add(R.id.fl_content, mDepartmentFra, "departmentFragment").commit();
        }
    }

    /**
     * 初始化成本中心请求体
     */
    private CCCostCenterReqModel initCostCenterReqModel() {
        // Falls back to the intent extra when the holder has no model; an exception while reading
        // or casting it is caught and ignored.
        if(null == mInitCostCenterModel) {
            try {
                mInitCostCenterModel =  (CCInitCostCenterModel)getIntent().getSerializableExtra("costCenterReqModel");
            }catch (Exception ex){}
        }

        CCCostCenterReqModel costCenterReqModel = new CCCostCenterReqModel();
        costCenterReqModel.companyID = mInitCostCenterModel.companyID;
        costCenterReqModel.tmcNo = mInitCostCenterModel.tmcNo;
        costCenterReqModel.staffInfoLists = new ArrayList<>();

        // The outward cost-center type and the accounting entity's name, number and ID carry over
        // unchanged from the init model.
        costCenterReqModel.outCostCenterType = mInitCostCenterModel.mOutContactCostCenterType;
        costCenterReqModel.accuntingName = mInitCostCenterModel.accuntingName;
        costCenterReqModel.accuntingNO = mInitCostCenterModel.accuntingNO;
        costCenterReqModel.accuntingID = mInitCostCenterModel.accuntingID;
        // Each init staff entry becomes a new CCStaffModel holding only name, number and outId,
        // kept in the same order.
        for (CCInitStaffModel staffModel : mInitCostCenterModel.staffInfoLists) {
            CCStaffModel staff  = new CCStaffModel();
            staff.staffName = staffModel.staffName;
            staff.staffNo = staffModel.staffNo;
            staff.outId = staffModel.outId;
            costCenterReqModel.staffInfoLists.add(staff);
        }

        return costCenterReqModel;
    }
}

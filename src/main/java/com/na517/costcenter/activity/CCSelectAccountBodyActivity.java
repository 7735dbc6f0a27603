/*
 * Shows the accounting-entity picker screen: it reads the init cost-center model from the
 * launching intent, builds an accounting-entity request from its company ID and TMC number, and
 * hands that request to a CCAccountBodyFragment placed in the content frame. Tapping the search
 * bar opens CCSearchAccountBodyActivity with the same request, and when that screen returns the
 * matching result code this screen closes too. onCreate must load the init model before the
 * request is built, since initAccountBodyReqModel reads it.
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
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.fragment.CCAccountBodyFragment;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;

/**
 * 选择核算主体
 */
public class CCSelectAccountBodyActivity extends BaseActivity {

    /**
     * Used both as the request code for the search screen and as the result code that means a pick
     * was made; onActivityResult finishes only when both equal 1000.
     */
    public static int CCEntrySearchCostCenterSelect = 1000;//选择成本中心

    private Fragment mAccountBodyFragment;
    private CCInitCostCenterModel mInitCostCenterModel;
    private CCAccountBodyModel mReqModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_account_body_activity);
        mInitCostCenterModel = (CCInitCostCenterModel) getIntent().getExtras().getSerializable("costCenterReqModel");
        mReqModel = initAccountBodyReqModel();
        setUpView();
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
        tvTitle.setText("选择核算主体");

        showFragment();//展示fragment


        //搜索
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The search screen gets the same request model the fragment received, so both
                // query with the same company and TMC number.
                bundle.putSerializable("costCenterReqModel", mReqModel);
                IntentUtils.startActivityForResult(CCSelectAccountBodyActivity.this, CCSearchAccountBodyActivity.class, bundle, CCEntrySearchCostCenterSelect );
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



    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle bundle = new Bundle();

        mAccountBodyFragment = new CCAccountBodyFragment();
        // The fragment reads its request under this key, which differs from the key the search
        // screen uses.
        bundle.putSerializable("ccAccountBody", mReqModel);
        mAccountBodyFragment.setArguments(bundle);

        transaction.add(R.id.fl_content, mAccountBodyFragment);
        transaction.show(mAccountBodyFragment).commit();
    }

    private CCAccountBodyModel initAccountBodyReqModel() {
        CCAccountBodyModel accountReqModel = new CCAccountBodyModel();
        // The name filter starts blank; only the company ID and TMC number come from the init
        // model.
        accountReqModel.accuntingName = "";
        accountReqModel.companyID = mInitCostCenterModel.companyID;
        accountReqModel.tmcNo = mInitCostCenterModel.tmcNo;

        return accountReqModel;
    }

}

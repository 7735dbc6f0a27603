/*
 * Full-screen host for CCConfigCostCenterFragment. It hands the launching intent's extras to the
 * fragment. When the complete button passes the fragment's check, it returns the chosen cost
 * centers, cost models and flags to the caller as a result bundle. The optional bottom-to-top
 * slide is read from the extras before the window is created, and finish plays the matching exit
 * slide.
 */
package com.na517.costcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.na517.R;
import com.na517.costcenter.fragment.CCConfigCostCenterFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseActivity;
import com.tools.common.util.IntentUtils;

public class CCConfigCostCenterActivity extends BaseActivity {

    private CCConfigCostCenterFragment mCCConfigCostCenterFragment;
    private LinearLayout scrollContent;
    private LinearLayout mLayout;
    private TextView mTitle;
    private TextView mTvComplete;

    /**
     * Set from the "OpenBottomToTopAnimation" extra; false when the intent or its extras are
     * missing.
     */
    private boolean openBottomToTopAnimation = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The flag is read first because the enter-transition override just below depends on it.
        checkFromCarCreateOrder();
        if (openBottomToTopAnimation) {
            overridePendingTransition(R.anim.activity_a_translate_in_down_to_up, R.anim.activity_a_translate_no);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_configcostcenter_activity);
        // initView runs before setDefaultFragment because the fragment is given scrollContent as
        // its parent view.
        initView();
        setDefaultFragment();
    }

    private void initView() {
        scrollContent = (LinearLayout) findViewById(R.id.costCenterContent);

        mLayout = (LinearLayout) findViewById(R.id.view_left_btn);
        mTvComplete = (TextView) findViewById(R.id.tv_complete);
        mTvComplete.setVisibility(View.VISIBLE);
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without setting a result, so the caller receives the activity's default
                // canceled result.
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTvComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the check fails, this handler returns nothing and the screen stays open. On
                // success the caller reads the keys checkResult, costLists, costModelLists,
                // isHaveSubject and isCostcenterMustFill.
                if (mCCConfigCostCenterFragment.checkCostCenter()) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("checkResult", true);
                    bundle.putSerializable("costLists", mCCConfigCostCenterFragment.getCostCenterLists());
                    bundle.putSerializable("costModelLists", mCCConfigCostCenterFragment.getCostModelLists());
                    bundle.putSerializable("isHaveSubject", mCCConfigCostCenterFragment.checkSubject());
                    bundle.putBoolean("isCostcenterMustFill", mCCConfigCostCenterFragment.getCostcenterFillConfig());
                    IntentUtils.setResult(CCConfigCostCenterActivity.this,
                            bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mTitle = (TextView) findViewById(R.id.view_title_tv);
        mTitle.setText("成本中心");

    }


    /**
     * 设置默认页面
     */
    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mCCConfigCostCenterFragment = new CCConfigCostCenterFragment();
        // The fragment receives all launch extras: initModel, requestCode, and the optional
        // coscenterSetting and hotelCheckInType.
        mCCConfigCostCenterFragment.setArguments(getIntent().getExtras());
        mCCConfigCostCenterFragment.setParentView(scrollContent);
        transaction.add(R.id.cost_center_fragment_layout,
                mCCConfigCostCenterFragment);
        transaction.commit();

    }

    @Override
    public void finish() {
        super.finish();
        // The exit slide is set right after super.finish, the reverse of the enter slide chosen in
        // onCreate.
        if (openBottomToTopAnimation) {
            overridePendingTransition(0, R.anim.activity_a_translate_out_up_to_down);       //自上而下退出的平移动画
        }
    }

    /**
     * 读取是否使用自下而上的进入动画
     */
    private void checkFromCarCreateOrder() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                openBottomToTopAnimation = bundle.getBoolean("OpenBottomToTopAnimation", false);
                return;
            }
        }
        openBottomToTopAnimation = false;
    }
}

/*
 * Hosts a cost-center fragment and returns its result when the user confirms. The fragment
 * receives the launching intent's extras and the layout's scroll container. The title bar's "完成"
 * button validates through the fragment and puts the fragment's CostCenterComponentRes under
 * "component_res" for qSetResult. In isforActivity mode the result is returned whatever the check
 * says; otherwise it is returned only when the check passes. The back key always runs the confirm
 * path, and the left button does too in isforActivity mode.
 */
package com.na517.ncostcenter.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;

import com.na517.R;
import com.na517.ncostcenter.fragment.CostCenterComponentModuleFragment;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.inner.CheckInfo;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.tools.common.util.ToastUtils;

/**
 * 成本列表
 */
public class CostCenterActivity extends TitleBarActivity {

    private CostCenterComponentModuleFragment mConfigCostCenterFragment;

    private LinearLayout scrollContent;
    boolean isforActivity = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.c_costcenter_activity);
        try {
            // The extra is read inside a try, so the flag stays false if reading it fails.
            isforActivity = getIntent().getBooleanExtra("isforActivity", false);
        } catch (Exception e) {
        }
        initView();
        // Runs after initView so that scrollContent has been found before it is passed to the
        // fragment.
        setDefaultFragment();
    }


    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // The check runs on every click, but its outcome is only looked at when isforActivity is
        // false.
        CheckInfo checkInfo = mConfigCostCenterFragment.checkCostCenter();
        if (isforActivity) {
            CostCenterComponentRes costCenterCompontRes = mConfigCostCenterFragment.generateComponentReturnParams();
            Bundle bundle = new Bundle();
            bundle.putSerializable("component_res", costCenterCompontRes);
            qSetResult(bundle);
        } else if (checkInfo.passed) {
            CostCenterComponentRes costCenterCompontRes = mConfigCostCenterFragment.generateComponentReturnParams();
            Bundle bundle = new Bundle();
            bundle.putSerializable("component_res", costCenterCompontRes);
            qSetResult(bundle);
        } else {

            // A failed check with an empty message gives no feedback and returns nothing.
            if (!TextUtils.isEmpty(checkInfo.faileMessage)) {
                ToastUtils.showMessage(checkInfo.faileMessage);
            }
        }
    }

    @Override
    public void leftBtnClick() {
        if (isforActivity) {
            rightBtnClick();
        } else {
            this.finish();
        }
    }

    private void initView() {
        scrollContent = (LinearLayout) findViewById(R.id.costCenterContent);
        setRightTitle("完成");
        setTitle("成本中心");
    }

    private void setDefaultFragment() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        mConfigCostCenterFragment = new CostCenterComponentModuleFragment();
        // The fragment receives all extras of the launching intent, not only isforActivity.
        mConfigCostCenterFragment.setArguments(getIntent().getExtras());
        mConfigCostCenterFragment.setParentView(scrollContent);
        transaction.add(R.id.cost_center_fragment_layout, mConfigCostCenterFragment);
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        // Back does not call super.onBackPressed; it goes through the same validate-and-return
        // path as the confirm button.
        rightBtnClick();
    }
}

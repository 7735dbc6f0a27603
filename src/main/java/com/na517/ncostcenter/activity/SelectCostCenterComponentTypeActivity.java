/*
 * Shows the cost-center component list in a CostCenterComponentTypeFragment below a title and a
 * search bar built from the component name. Tapping the search bar starts
 * SearchCostCenterComponentTypeActivity for a result, passing the current extras along. A returned
 * result code of CCEntrySearchCostCenterSelect closes this screen too. The presenter, error and
 * init hooks do nothing.
 */
package com.na517.ncostcenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.na517.R;
import com.na517.ncostcenter.fragment.CostCenterComponentTypeFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;

public class SelectCostCenterComponentTypeActivity extends CostCenterBaseActivity {
    public static final String TAG = "com.na517.ncostcenter.activity.SelectCostCenterComponentTypeActivity";
    /**
     * Used as the request code when starting the search screen, and compared with the result code
     * in onActivityResult.
     */
    public static int CCEntrySearchCostCenterSelect = 1000;
    /**
     * Set by the search screen when its back button is pressed; it does not match the code above,
     * so this screen stays open.
     */
    public static int CCEntrySearchNoSelect = 2000;
    private Fragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.c_select_costcenter_activity);
        initData();
        getIntentData();
        setUpView();
    }

    private void setUpView() {
        TextView mTvHeadOption = (TextView) $(R.id.tv_search_hint);
        setTitle("选择" + mComponentName);
        mTvHeadOption.setText("输入" + mComponentName + "关键词搜索");
        initFooterView($(R.id.ly_confirm));
        showFragment();
        $(R.id.ll_search_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = getIntent().getExtras();
                // The forwarded extras give the search screen the same component type and the
                // "limitDataIds" limits.
                IntentUtils.startActivityForResult(SelectCostCenterComponentTypeActivity.this, SearchCostCenterComponentTypeActivity.class,
                        bundle, CCEntrySearchCostCenterSelect);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void onLeftClose() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code, not the request code, is compared, so any child screen returning 1000
        // closes this screen.
        if (resultCode==SelectCostCenterComponentTypeActivity.CCEntrySearchCostCenterSelect){
            finish();
        }
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void showErrorView(String msg) {
    }

    private void showFragment() {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();

        // After recreation the fragment manager may already hold the fragment under this tag, and
        // reusing it avoids adding a second copy.
        if (mFragment == null) {
            mFragment = getSupportFragmentManager().findFragmentByTag("departmentFragment");
        }
        if (mFragment != null && mFragment.isAdded()) {
            transaction.show(mFragment).commit();
        } else {// 创建fragment
            Bundle bundle = getIntent().getExtras();
            // Without extras the fragment gets an empty Bundle as its arguments instead of null.
            if (bundle == null) {
                bundle = new Bundle();
            }
            CostCenterComponentTypeFragment fragment = new CostCenterComponentTypeFragment();
            fragment.setArguments(bundle);
            mFragment = fragment;
            transaction.add(R.id.fl_content, mFragment, "departmentFragment")
                    .commit();
        }
    }

    private void getIntentData() {

    }

    private void initData() {

    }
}

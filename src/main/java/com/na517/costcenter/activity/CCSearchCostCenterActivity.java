/*
 * Search screen for cost centers. A keyboard search asks the presenter for matches by name with
 * FROM_CACHE, and the list footer repeats the last name with FROM_NET. Results arrive through
 * notifySearchAdapter into an in-place list. Tapping a row publishes a SelectCostCenterEvent on
 * the default EventBus and finishes with the select result code. Cancel and back finish with the
 * no-select code and publish nothing.
 */
package com.na517.costcenter.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.presenter.CCCostCenterListContract;
import com.na517.costcenter.presenter.CCFragmentDataPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.activity.BaseMvpActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索成本中心
 */
public class CCSearchCostCenterActivity extends BaseMvpActivity<CCCostCenterListContract.Presenter> implements View.OnClickListener, CCCostCenterListContract.View {

    private ListView mLvCostCenter;

    private EditText mEdtCostCenter;

    /**
     * Last name submitted from the keyboard. It is null until the first search, and the footer
     * reuses it.
     */
    private String mCostCenterName;

    private BaseListAdapter<CCCostCenterModel> mSearchAdapter;

    /**
     * Backing list shared with mSearchAdapter and refilled in place, so the adapter's reference
     * stays valid.
     */
    private ArrayList<CCCostCenterModel> mCostCenterLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_search_cost_center_layout);
        mCostCenterLists = new ArrayList<>();
        initView();
    }

    @Override
    public void initPresenter() {
        // Any failure reading the extras or building the presenter is swallowed, which leaves
        // presenter unassigned.
        Bundle bundle = getIntent().getExtras();
        try {
            CCCostCenterReqModel reqModel = (CCCostCenterReqModel) bundle.getSerializable("costCenterReqModel");

            presenter = new CCFragmentDataPresenter(reqModel);
        } catch (Exception e) {

        }
    }

    private void initView() {
        mLvCostCenter = (ListView) findViewById(R.id.lv_cost_center_search);
        mEdtCostCenter = (EditText) findViewById(R.id.et_cost_center_name);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);

        mSearchAdapter = new BaseListAdapter<CCCostCenterModel>(mContext, mCostCenterLists, R.layout.cc_search_cost_center_item) {
            @Override
            public void getView(BaseViewHolder holder, CCCostCenterModel item) {
                holder.setText(R.id.tv_cost_center_name, item.costCenterName);
            }
        };

        // The footer queries with FROM_NET using the last submitted name, not the field's current
        // text.
        View footerView = LayoutInflater.from(this).inflate(R.layout.cc_search_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCSearchCostCenterActivity.this.presenter.getCompanyCostCenter(mCostCenterName, CCFragmentDataPresenter.FROM_NET);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLvCostCenter.addFooterView(footerView);
        mLvCostCenter.setAdapter(mSearchAdapter);
        mLvCostCenter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CCCostCenterModel costCenterModel = mSearchAdapter.getItem(position);
                // The chosen model is delivered by event; the result code only tells the caller a
                // selection happened.
                EventBus.getDefault().post(new SelectCostCenterEvent(costCenterModel));
                CCSearchCostCenterActivity.this.setResult(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect);
                finish();
                handleKeyboard();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mEdtCostCenter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed, and blank input is dropped. A real name
                // queries with FROM_CACHE, unlike the footer's FROM_NET.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCostCenterName = mEdtCostCenter.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(mCostCenterName)) {
                        return true;
                    }
                    presenter.getCompanyCostCenter(mCostCenterName, CCFragmentDataPresenter.FROM_CACHE);
                    handleKeyboard();
                    return true;
                }
                return false;
            }
        });
        //延迟调起输入键盘
        Timer timer = new Timer();
        // After 500 ms the soft keyboard is requested for the search field.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handleKeyboard();
            }
        }, 500);
    }

    /**
     * Requests the soft keyboard for the search field with no flags. Every caller uses it,
     * including the exit paths.
     */
    private void handleKeyboard() {
        InputMethodManager imm = (InputMethodManager) mEdtCostCenter.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtCostCenter, 0);
    }

    @Override
    public void onClick(View v) {
        handleKeyboard();
        setResult(CCSelectCostCenterActivity.CCEntrySearchNoSelect);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    @Override
    public void showErrorView(String msg) {
        ToastUtils.showMessage(msg);
    }

    @Override
    public void notifySearchAdapter(List<CCCostCenterModel> list) {
        // Unlike the account-body search, an empty result clears the list. The list argument must
        // be non-null, because addAll on null throws.
        dismissLoadingDialog();
        // Each result replaces the rows already listed.
        mCostCenterLists.clear();
        mCostCenterLists.addAll(list);
        mSearchAdapter.notifyDataSetChanged();
    }

    @Override
    public void notifyAdapter(ArrayList<String> lastCompany, ArrayList<Object> list) {

    }

    @Override
    public void notifyCommonCostCenter(List<CCCostCenterModel> listCost) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }

    @Override
    public void notifyCacheAdapter(ArrayList<String> commonList, ArrayList<Object> list) {

    }
}

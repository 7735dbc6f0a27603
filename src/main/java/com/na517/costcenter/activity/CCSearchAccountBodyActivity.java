/*
 * Search screen for accounting bodies. The user types a name and presses the keyboard search
 * action. The presenter, built from the "costCenterReqModel" extra, queries with that name, and
 * the results come back through notifySearchAdapter into the list. Tapping a row publishes an
 * AccountBodySelectEvent on the default EventBus and finishes with the select result code; cancel
 * and back finish with the no-select code. The caller therefore learns the chosen item from the
 * event and only the outcome from the result code.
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
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
import com.na517.costcenter.presenter.CCAccountBodyDataPresenter;
import com.na517.costcenter.presenter.CCAccountBodyListContract;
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
 * 搜索核算主体
 */
public class CCSearchAccountBodyActivity extends BaseMvpActivity<CCAccountBodyListContract.Presenter> implements View.OnClickListener, CCAccountBodyListContract.View {

    private ListView mLvAccountBody;

    private EditText mEdtAccountBody;

    /**
     * Last name submitted from the keyboard. It is null until the first search, and the footer
     * reuses it.
     */
    private String mAccountBodyName;

    private BaseListAdapter<CCAccountBodyInfoVo> mSearchAdapter;

    /**
     * Backing list shared with mSearchAdapter. It is refilled in place so the adapter keeps
     * reading the same reference.
     */
    private ArrayList<CCAccountBodyInfoVo> mAccountBodyLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_search_account_body_layout);
        mAccountBodyLists = new ArrayList<>();
        initView();
    }

    @Override
    public void initPresenter() {
        Bundle bundle = getIntent().getExtras();
        // Assumes the intent carries extras holding the request model under this key.
        CCAccountBodyModel reqModel=(CCAccountBodyModel) bundle.getSerializable("costCenterReqModel");
        presenter=new CCAccountBodyDataPresenter(reqModel);
    }

    private void initView() {
        mLvAccountBody = (ListView) findViewById(R.id.lv_cost_center_search);
        mEdtAccountBody = (EditText) findViewById(R.id.et_cost_center_name);

        findViewById(R.id.tv_cancel).setOnClickListener(this);
        findViewById(R.id.layout_back).setOnClickListener(this);

        mSearchAdapter = new BaseListAdapter<CCAccountBodyInfoVo>(mContext, mAccountBodyLists, R.layout.cc_search_cost_center_item) {
            @Override
            public void getView(BaseViewHolder holder, CCAccountBodyInfoVo item) {
                holder.setText(R.id.tv_cost_center_name, item.getAccuningName());
            }
        };

        // The footer repeats the query with the last submitted name, not the text currently in the
        // field.
        View footerView = LayoutInflater.from(this).inflate(R.layout.cc_search_footer, null);
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CCSearchAccountBodyActivity.this.presenter.getCompanyAccountBody(mAccountBodyName);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mLvAccountBody.addFooterView(footerView);
        mLvAccountBody.setAdapter(mSearchAdapter);
        mLvAccountBody.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CCAccountBodyInfoVo info = mSearchAdapter.getItem(position);
                // The selection travels by event, not inside the result intent, so the caller must
                // be subscribed on the default EventBus to receive it.
                EventBus.getDefault().post(new AccountBodySelectEvent(info));
                CCSearchAccountBodyActivity.this.setResult(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect);
                finish();
                handleKeyboard();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mEdtAccountBody.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Blank input is swallowed without a query,
                // and any other action returns false so default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mAccountBodyName = mEdtAccountBody.getText().toString().trim();
                    if (StringUtils.isNullOrEmpty(mAccountBodyName)) {
                        return true;
                    }
                    presenter.getCompanyAccountBody(mAccountBodyName);
                    handleKeyboard();
                    return true;
                }
                return false;
            }
        });
        //延迟调起输入键盘
        Timer timer = new Timer();
        // After 500 ms the soft keyboard is requested for the search field, once the layout has
        // had time to attach.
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
        InputMethodManager imm = (InputMethodManager) mEdtAccountBody.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEdtAccountBody, 0);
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
    public void notifySearchAdapter(List<CCAccountBodyInfoVo> list) {
        dismissLoadingDialog();
        if (list != null && list.size() > 0) {
            mAccountBodyLists.clear();
            mAccountBodyLists.addAll(list);
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void notifyAdapter(ArrayList<String> lastCompany, ArrayList<Object> list) {

    }

    @Override
    public void notifyCommonCostCenter(List<CCAccountBodyInfoVo> listCost) {

    }

    @Override
    public void showErrorMsg(String msg) {

    }
}

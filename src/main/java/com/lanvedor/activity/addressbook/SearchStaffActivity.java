/*
 * Searches company staff by name and returns the tapped person to the calling screen. A search
 * starts from the keyboard's search action or from the top-right button, which is relabelled "确定".
 * Both store the trimmed query in mPassengerName and pass this activity to SearchFlyerPresent. As
 * the IBussinessSearchFlyer, the activity supplies the request from getSearchFlyerRequestParam and
 * receives results in notifySearchResult. Results are copied into a list bound to the adapter, and
 * staff already chosen on the calling screen are shown as selected.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.ChoiceStaffListAdapter;
import com.lanvedor.business.addressBook.IBussinessSearchFlyer;
import com.lanvedor.business.addressBook.SearchFlyerPresent;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>ClassName: SearchStaffActivity</p>
 * <p>Description: 搜索员工</p>
 */
public class SearchStaffActivity extends BaseActivity implements
        View.OnClickListener,
        AdapterView.OnItemClickListener, IBussinessSearchFlyer {
    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;
    private ListView mLvPassenger;
    private String mCompanyNo;
    private String mPassengerName;
    private String mDepartmentNo;
    private SearchFlyerPresent mSearchFlyerPresent;
    /**
     * Staff already chosen on the calling screen, from the "selectedStaff" extra; may be null, in
     * which case nothing is pre-marked.
     */
    private List<CoWorkerVo> mSelectedStaffList;
    /**
     * The adapter holds this same instance, so results are updated by clearing and refilling it
     * rather than replacing it.
     */
    private List<CoWorkerVo> mCoWorkerVoList = new ArrayList<>();
    private ChoiceStaffListAdapter mChoiceStaffListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        mSelectedStaffList = (List<CoWorkerVo>) getIntent().getSerializableExtra("selectedStaff");
        mLvPassenger = (ListView) findViewById(com.na517.car.R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(com.na517.car.R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(com.na517.car.R.id.layout_back);

        mTvCancelBtn.setText("确定");
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEdtPassenger.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);
        // The presenter is created before the search listeners that use it can fire.
        mSearchFlyerPresent = new SearchFlyerPresent(this);
        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed. Returning false for any other action leaves
                // it to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // getSearchFlyerRequestParam reads mPassengerName, so the query is stored
                    // before each searchFlyer call.
                    mPassengerName = mEdtPassenger.getText().toString().trim();
                    if (StringUtils.isEmpty(mPassengerName)) {
                        // A blank query still returns true: the search key is consumed and no
                        // request is made.
                        return true;
                    }
                    mSearchFlyerPresent.searchFlyer(SearchStaffActivity.this);
                    return true;
                }
                return false;
            }
        });
        //初始化listview适配器
        mChoiceStaffListAdapter = new ChoiceStaffListAdapter(mContext, null);
        mChoiceStaffListAdapter.setList(mCoWorkerVoList);
        mLvPassenger.setAdapter(mChoiceStaffListAdapter);
        mLvPassenger.setDividerHeight(0);
        mLvPassenger.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back layout only closes the screen. Any other click is the relabelled button, which
        // hides the keyboard and searches like the search key does.
        if (v == mBackLayout) {
            finish();
        } else {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                    mEdtPassenger.getWindowToken(),
                    0);
            mPassengerName = mEdtPassenger.getText().toString().trim();
            if (!StringUtils.isEmpty(mPassengerName)) {
                mSearchFlyerPresent.searchFlyer(this);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        CoWorkerVo flyerModel = (CoWorkerVo) parent.getItemAtPosition(position);
        Bundle bundle = new Bundle();
        // Marks the tapped person as selected before returning them under "data", so the caller
        // receives the flag already set.
        flyerModel.isSelect = true;
        bundle.putSerializable("data", flyerModel);
        IntentUtils.setResult(mContext, bundle);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    @Override
    public SearchFlyerRequest getSearchFlyerRequestParam() {
        // Company and department numbers are read from the intent on every request, and
        // mDepartmentNo is overwritten each time.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mDepartmentNo = getIntent().getStringExtra("departmentNo");
        SearchFlyerRequest mSearchFlyerRequest = new SearchFlyerRequest();
        mSearchFlyerRequest.companyNO = mCompanyNo;
        // 部门编号与公司编号相同时不按部门过滤
        if (mDepartmentNo.equals(mCompanyNo)) {
            mDepartmentNo = "";
        }
        mSearchFlyerRequest.deptNO = mDepartmentNo;
        mSearchFlyerRequest.name = mPassengerName;
        // Only the first page of at most 100 matches is requested, and no later page is fetched.
        mSearchFlyerRequest.pageNO = 1;
        mSearchFlyerRequest.pageSize = 100;
        return mSearchFlyerRequest;
    }

    @Override
    public void notifySearchResult(SearchFlyerResponse response) {
        // Old results are cleared first, so an empty or failed response leaves an empty list
        // rather than stale rows.
        mCoWorkerVoList.clear();
        if (response == null || response.coWorkerList == null || response.coWorkerList.size() == 0) {
            ToastUtils.showMessage("没有搜索结果");
            mChoiceStaffListAdapter.notifyDataSetChanged();
        } else {
            for (CoWorkerVo coWorkerVo : response.coWorkerList) {
                // Each result is copied into a new object carrying only the fields set below.
                // isSelect is set only by the pre-selection check.
                CoWorkerVo coWorkerVo1 = new CoWorkerVo();
                coWorkerVo1.Name = coWorkerVo.Name;
                coWorkerVo1.CompanyName = coWorkerVo.CompanyName;
                coWorkerVo1.CompanyNO = coWorkerVo.CompanyNO;
                coWorkerVo1.StaffNO = coWorkerVo.StaffNO;
                coWorkerVo1.phoneCountry = coWorkerVo.phoneCountry;
                coWorkerVo1.phoneStateCode = coWorkerVo.phoneStateCode;

                mCoWorkerVoList.add(coWorkerVo1);
                if (mSelectedStaffList != null) {
                    for (CoWorkerVo coWorkerVo2 : mSelectedStaffList) {
                        // Whether a result counts as already chosen depends on CoWorkerVo.equals
                        // against each entry passed in by the caller.
                        if (coWorkerVo1.equals(coWorkerVo2)) {
                            coWorkerVo1.isSelect = true;
                        }
                    }
                }
            }
            mChoiceStaffListAdapter.notifyDataSetChanged();
            // The list is shown only once results exist. The empty-result branch leaves its
            // visibility unchanged.
            mLvPassenger.setVisibility(View.VISIBLE);
        }
    }
}

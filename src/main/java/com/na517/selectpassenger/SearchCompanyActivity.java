/*
 * Filters a company list received in the "SearchList" extra as the user types, and returns the
 * tapped company under "OutCompany" through qSetResult. Each text change calls filterData, which
 * refills mResultList in place; that list is the same one the adapter was built on. The keyboard
 * opens shortly after setup, and the cancel and back controls hide it and close the screen.
 */
package com.na517.selectpassenger;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索企业
 */
public class SearchCompanyActivity extends TitleBarActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private EditText mEdtCompany;

    private LinearLayout mBackLayout;
    private TextView mTvCancelBtn;
    private BaseListAdapter<OutCompanyInfo> mAdapter;
    /**
     * The adapter's backing list; filterData clears and refills it rather than replacing it, so
     * the adapter sees the new contents.
     */
    private List<OutCompanyInfo> mResultList = new ArrayList<OutCompanyInfo>();

    private ListView mLvCompany;
    /**
     * Stays null when the activity starts without extras.
     */
    private List<OutCompanyInfo> mSearchList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_search_flyer_layout);
        setTitleBarVisible(View.GONE);
        initIntentData();
        initView();
    }

    private void initIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        mSearchList = (List<OutCompanyInfo>) bundle.getSerializable("SearchList");
    }

    private void initView() {
        mLvCompany = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtCompany = (EditText) findViewById(R.id.et_flyer_name);

        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);

        if (mTvCancelBtn != null)
            mTvCancelBtn.setOnClickListener(this);
        if (mBackLayout != null)
            mBackLayout.setOnClickListener(this);

        // Requests the soft keyboard 500 ms after setup, running on the Timer's own thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) mEdtCompany.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(mEdtCompany, 0);
            }
        }, 500);

        mEdtCompany.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed input; an empty string is contained in every name, so clearing the field
                // lists all companies.
                String targetStr = s.toString().trim();
                filterData(targetStr);

            }
        });


        mAdapter = new BaseListAdapter<OutCompanyInfo>(mContext, mResultList, R.layout.sp_item_local_contact_layout) {
            @Override
            public void getView(BaseViewHolder helper, OutCompanyInfo item) {
                helper.setText(R.id.tv_contact_name, item.outcompanyname);
                // Hides the separator on the last visible result.
                if (helper.getPosition() == mResultList.size() - 1) {
                    helper.setVisibility(R.id.iv_seperate_line, View.GONE);
                }
            }
        };
        mLvCompany.setAdapter(mAdapter);
        mLvCompany.setDividerHeight(0);
        mLvCompany.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Cancel and back share this handler: hide the keyboard, then close the screen.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtCompany.getWindowToken(), 0);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 过滤搜索
     */
    private void filterData(String targetStr) {
        // Case-sensitive substring match, so "航空" keeps every company whose name contains it.
        mResultList.clear();
        for (OutCompanyInfo info : mSearchList) {
            if (info.outcompanyname.contains(targetStr)) {
                mResultList.add(info);
            }
        }
        mAdapter.notifyDataSetChanged();
        mLvCompany.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Bundle extras = new Bundle();
        // pos indexes mResultList directly because the list shows exactly that list with no header
        // rows.
        extras.putSerializable("OutCompany", mResultList.get(pos));
        qSetResult(extras);
        SensorsDataAutoTrackHelper.trackListView(parent, view, pos);
    }
}

/*
 * Lets the user filter a list of outside contacts, passed in through the "data" extra, by typing
 * in a search box, and opens a detail screen for the contact they tap. Each text change calls
 * filterData, which rebuilds one shared result list and gives it to the adapter. Clearing the box
 * hides the list. The keyboard is raised shortly after setup, and the cancel and back views both
 * hide it before closing the screen.
 */
package com.lanvedor.activity.addressbook;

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

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SearchOuterContactListAdatper;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.AddressBookOutContactsInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchOuterContactListActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;
    private ListView mLvPassenger;
    private SearchOuterContactListAdatper mSearchAdapter;
    /**
     * Full contact list from the intent, which is never modified; every filter pass scans it from
     * the start.
     */
    private List<AddressBookOutContactsInfo> mSearchOutContactsInfos;

    /**
     * Single result list reused on every pass: it is cleared and refilled, then handed to the
     * adapter again.
     */
    private List<AddressBookOutContactsInfo> mFilterOutContactsInfos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_out_contact_list);
        setTitleBarVisible(View.GONE);
        initView();
    }

    @SuppressWarnings("unchecked")
    private void initView() {
        mSearchOutContactsInfos = (List<AddressBookOutContactsInfo>) getIntent().getSerializableExtra("data");
        mLvPassenger = (ListView) findViewById(com.na517.car.R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(com.na517.car.R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(com.na517.car.R.id.layout_back);
        mSearchAdapter = new SearchOuterContactListAdatper(mContext);
        mLvPassenger.setAdapter(mSearchAdapter);
        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mLvPassenger.setOnItemClickListener(this);
        mLvPassenger.setDividerHeight(0);

        mEdtPassenger.addTextChangedListener(new TextWatcher() {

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
                // An empty query hides the list instead of filtering, so nothing is shown until
                // the user types at least one character.
                if (s.length() == 0) {
                    mLvPassenger.setVisibility(View.GONE);
                } else {
                    String allwords = s.toString();
                    filterData(allwords);
                }
            }
        });
        // The keyboard is requested after a 500 ms delay, so it opens once setup has finished
        // rather than at the moment the timer is scheduled.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) mEdtPassenger.getContext()
                        .getSystemService(INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);
    }

    @Override
    public void onClick(View v) {
        ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                mEdtPassenger.getWindowToken(), 0);
        // Cancel and back share this handler, so either one closes the screen the same way.
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The contact is read through the parent's adapter at the tapped position, so it is the
        // filtered entry shown in that row.
        AddressBookOutContactsInfo contactsInfo = (AddressBookOutContactsInfo) parent
                .getItemAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", contactsInfo);
        IntentUtils.startActivity(mContext, OuterContactDetailsActivity.class, bundle);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    /**
     * Matches are case-sensitive substring checks against name, then appellation, then spelling,
     * skipping null or empty fields. Because the checks form an else-if chain, a contact is added
     * at most once: with query "li", a contact whose name and spelling both contain "li" is added
     * by the name test alone.
     */
    private void filterData(String allwords) {
        mFilterOutContactsInfos.clear();
        for (AddressBookOutContactsInfo contactsInfo : mSearchOutContactsInfos) {
            if (!StringUtils.isNullOrEmpty(contactsInfo.contactname)
                    && contactsInfo.contactname.contains(allwords)) {
                mFilterOutContactsInfos.add(contactsInfo);
            } else if (!StringUtils.isNullOrEmpty(contactsInfo.contactappell)
                    && contactsInfo.contactappell.contains(allwords)) {
                mFilterOutContactsInfos.add(contactsInfo);
            } else if (!StringUtils.isNullOrEmpty(contactsInfo.contactspell)
                    && contactsInfo.contactspell.contains(allwords)) {
                mFilterOutContactsInfos.add(contactsInfo);
            }
        }
        // The list is made visible even when no contact matched, so an empty result shows an empty
        // list rather than the hidden state used for empty input.
        mLvPassenger.setVisibility(View.VISIBLE);
        mSearchAdapter.setList(mFilterOutContactsInfos);
    }


}

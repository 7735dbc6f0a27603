/*
 * Lists the identity documents kept in the application-wide certificateInfoList and opens
 * ModifyCredentialsActivity to add a new one. The list is rebuilt in onResume, so changes made on
 * the add screen show up on return.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.CredentialsListAdapter;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

public class CredentialsListActivity extends BaseActivity implements View.OnClickListener {
    private ListView mListView;
    private LinearLayout mLayoutAdd;

    private CredentialsListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_credentials_list);

        initView();
    }

    private void initView() {
        setTitle("证件");
        setRightTitle("保存");
        mListView = (ListView) findViewById(com.na517.R.id.list_view);
        mLayoutAdd = (LinearLayout) findViewById(com.na517.R.id.ll_add_passenger);

        mAdapter = new CredentialsListAdapter(mContext);
        mListView.setAdapter(mAdapter);

        mLayoutAdd.setOnClickListener(this);
    }

    @Override
    public void rightBtnClick() {
        // The save button only closes this screen; nothing is written here.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Entries marked isDelete == 1 are left out. Only the filtered copy goes to the adapter,
        // and the shared list is not changed.
        ArrayList<AddStaffInfoRequestParameter.IdentityCard> cards = new ArrayList<AddStaffInfoRequestParameter.IdentityCard>();//删除了就不能显示
        for (AddStaffInfoRequestParameter.IdentityCard card : Na517Application.getInstance().certificateInfoList) {
            if (card.isDelete != 1)
                cards.add(card);
        }
        mAdapter.setList(cards);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("title", "新增证件");
        IntentUtils.startActivity(mContext, ModifyCredentialsActivity.class, bundle);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Lists a company's outer-contact label groups, each with its label names in a flow layout.
 * Tapping a group opens AddOuterContacterLabelGroupActivity to edit that group. The right title
 * button opens the same screen with only the company number and name, to add a group. Both use
 * request code 1001. An OK result clears the list and queries it again through
 * QueryOuterContacterLabelSettingPresent, which takes its request from
 * queryOuterContacterLabelrequestParam and delivers the reply to
 * notifyQueryOuterContacterLabelList.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryOuterContacterLabelList;
import com.lanvedor.business.addressBook.QueryOuterContacterLabelSettingPresent;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 外部联系人标签设置
 */
public class OuterContacterLabelSettingActivity extends BaseActivity implements AdapterView.OnItemClickListener, IBuinessQueryOuterContacterLabelList {

    private ListView mLabelListView;

    private BaseListAdapter<OutContacterLabelListResponse> mLabelListAdapter;

    private ArrayList<OutContacterLabelListResponse> mOutContacterLabelListInfos;

    private String mCompanyNo;
    private String mCompanyName;
    /**
     * Shared by the edit and add launches, so an OK result from either one reloads the list.
     */
    private static final int ADD_LABEL_REQUETS_CODE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outercontacter_label_setting);

        // initView must come before the query, because it sets the company fields the request uses
        // and creates the adapter the reply is handed to.
        initView();
        new QueryOuterContacterLabelSettingPresent(this, mContext).QueryOuterContacterLabelSetting();
    }

    /**
     * 初始化view
     */
    private void initView() {
        setRightTitle("添加");
        setTitle("外部联系人标签设置");

        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");

        mLabelListView = (ListView) findViewById(R.id.lv_outercontacter_label_setting_list);
        mLabelListView.setOnItemClickListener(this);

        // mOutContacterLabelListInfos is still null here; the adapter gets its list later through
        // notityAdapter.
        mLabelListAdapter = new BaseListAdapter<OutContacterLabelListResponse>(mContext, mOutContacterLabelListInfos, R.layout.item_outer_contacter_label) {
            @Override
            public void getView(BaseViewHolder holder, OutContacterLabelListResponse outContacterLabelListInfo) {
                holder.setText(R.id.tv_label_name, outContacterLabelListInfo.lableGroupName);

                FlowLinearLayout llFlow = (FlowLinearLayout) holder.getView(R.id.ll_flow);
                // Collects the group's label names. A group with no labels hides its flow layout
                // instead of drawing an empty one.
                ArrayList<String> outContacts = new ArrayList<>();
                for (InLableInfoVo info : outContacterLabelListInfo.lableInfoVos) {
                    outContacts.add(info.labelName);
                }
                if (!outContacts.isEmpty()) {
                    llFlow.setVisibility(View.VISIBLE);
                    // The color comes from the row position through getRandomColor, so it follows
                    // the row rather than the group.
                    llFlow.setColor(Color.parseColor(OutContacterLabelListResponse.getRandomColor(holder.getPosition())));
                    llFlow.setData(outContacts);
                } else {
                    llFlow.setVisibility(View.GONE);
                }
            }
        };

        mLabelListView.setAdapter(mLabelListAdapter);

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Bundle bundle = new Bundle();
        // Edit passes the whole group item, while add passes only the company fields; the opened
        // screen receives one set of extras or the other.
        bundle.putSerializable("OutContacterLabelListResponse", mOutContacterLabelListInfos.get(position));
        IntentUtils.startActivityForResult(mContext, AddOuterContacterLabelGroupActivity.class, bundle, ADD_LABEL_REQUETS_CODE);

        SensorsDataAutoTrackHelper.trackListView(parent, view,position);
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();

        Bundle bundle = new Bundle();
        bundle.putSerializable("companyNo", mCompanyNo);
        bundle.putSerializable("companyName", mCompanyName);
        IntentUtils.startActivityForResult(mContext, AddOuterContacterLabelGroupActivity.class, bundle, ADD_LABEL_REQUETS_CODE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled or failed results leave the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == ADD_LABEL_REQUETS_CODE) {

            if (mOutContacterLabelListInfos != null) {
                // Empties the shown list before reloading, so old groups disappear while the query
                // runs. It is skipped when no reply has arrived yet.
                mOutContacterLabelListInfos.clear();
                mLabelListAdapter.notifyDataSetChanged();
            }

            new QueryOuterContacterLabelSettingPresent(this, mContext).QueryOuterContacterLabelSetting();

        }

    }

    @Override
    public JSONObject queryOuterContacterLabelrequestParam() {
        JSONObject mJSONObject = new JSONObject();
        // Uses the company fields that initView read from the intent.
        mJSONObject.put("companyNO", mCompanyNo);
        mJSONObject.put("companyName", mCompanyName);
        return mJSONObject;
    }

    @Override
    public void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> outContacterLabelListInfos) {
        mOutContacterLabelListInfos = outContacterLabelListInfos != null ? outContacterLabelListInfos : new ArrayList<OutContacterLabelListResponse>();
        // A null reply is shown as an empty list, so the adapter and the field stay in step.
        mLabelListAdapter.notityAdapter(mOutContacterLabelListInfos);
    }

}

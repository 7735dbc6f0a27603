/*
 * Shows the label groups of one reception category, chosen by the "recepLabel" config's Key from
 * "1" to "5", and opens AddReceptionLabelActivity to add or edit a group. onCreate builds the
 * views and adapter first, then asks QueryLabelGroupInfoPresent for the groups.
 * getQueryLabelRequestParam supplies the company and the numeric group ID taken from Key.
 * notifyQueryLableList swaps the result in as mQueryLabelInfoResponse. A RESULT_OK return for
 * ADD_LABEL_REQUETS_CODE empties the list and queries again.
 */
package com.lanvedor.activity.addressbook.reception;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.IBuinessQueryLableGroupInfo;
import com.lanvedor.business.reception.QueryLabelGroupInfoPresent;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;

import java.util.ArrayList;

public class ReceptionLabelListActivity extends BaseActivity implements IBuinessQueryLableGroupInfo, AdapterView.OnItemClickListener {

    //列表
    private ListView mLabelListView;
    //默认TX
    private TextView mTvDefaultTx;
    //列表item
    private BaseListAdapter<QueryLabelInfoResponse> mLabelListAdapter;
    /**
     * Null until the first result arrives, then replaced by each result list.
     */
    private ArrayList<QueryLabelInfoResponse> mQueryLabelInfoResponse;
    private String mCompanyNo;
    private String mCompanyName;
    //添加标签请求码
    private static final int ADD_LABEL_REQUETS_CODE = 1001;
    private CompanyReceptionConfig mReceptionConfig;

    //没有接待详情时显示的ＴＸ
    private RelativeLayout mRlDefaultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outercontacter_label_setting);
        // Must run before the query: it loads mReceptionConfig and the company fields that
        // getQueryLabelRequestParam reads, and it creates the adapter that notifyQueryLableList
        // updates.
        initView();
        //请求服务器获取对应的标签分组列表
        new QueryLabelGroupInfoPresent(mContext, this).queryLabelGroupInfo();
    }

    private void initView() {
        setRightTitle("添加");
        mTvDefaultTx = (TextView) findViewById(R.id.tv_default_tip);
        mTvDefaultTx.append("点击");
        mTvDefaultTx.append(SpannableStringUtils.setTextColor("右上方", getResources().getColor(com.na517.R.color.red)));
        mTvDefaultTx.append("添加按钮，添加标签");
        mRlDefaultView = (RelativeLayout) findViewById(R.id.rl_default_view);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mReceptionConfig = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        // The title names the category; an unknown Key leaves the title unchanged.
        switch (mReceptionConfig.Key) {
            case "1":
                //客户
                setTitle("客户标签设置");
                break;
            case "2":
                //用餐
                setTitle("用餐标签设置");
                break;
            case "3":
                //酒店
                setTitle("酒店标签设置");
                break;
            case "4":
                //用车
                setTitle("用车标签设置");
                break;
            case "5":
                //会议
                setTitle("会议标签设置");
                break;
        }
        mLabelListView = (ListView) findViewById(R.id.lv_outercontacter_label_setting_list);
        // The adapter starts over mQueryLabelInfoResponse while it is still null; the data arrives
        // later through notityAdapter.
        mLabelListAdapter = new BaseListAdapter<QueryLabelInfoResponse>(mContext, mQueryLabelInfoResponse, R.layout.item_outer_contacter_label) {
            @Override
            public void getView(BaseViewHolder helper, QueryLabelInfoResponse item) {
                helper.setText(R.id.tv_label_name, item.recepLabelName);
                FlowLinearLayout flowLinearLayout = (FlowLinearLayout) helper.getView(R.id.ll_flow);
                ArrayList<String> labelList = new ArrayList<>();
                // A group without a value list still gets a row, with an empty flow layout.
                if (item.labelValueList != null) {
                    for(LabelValueVo vo : item.labelValueList) {
                        labelList.add(vo.lableValueName);
                    }
                }
                // One colour per row, chosen by row position, so every label in a group shares a
                // colour.
                flowLinearLayout.setColor(Color.parseColor(OutContacterLabelListResponse.getRandomColor(helper.getPosition())));
                flowLinearLayout.setData(labelList);
            }
        };
        mLabelListView.setAdapter(mLabelListAdapter);
        mLabelListView.setOnItemClickListener(this);
    }

    //添加标签
    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        // A fresh bundle lists each extra explicitly, rather than forwarding this activity's
        // intent.
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyNo", mCompanyNo);
        bundle.putSerializable("companyName", mCompanyName);
        bundle.putSerializable("recepLabel", mReceptionConfig);
        // Passes the whole group list to the add screen; it is still null if no query result has
        // arrived.
        bundle.putSerializable("allLabelGroupInfo", mQueryLabelInfoResponse);
        IntentUtils.startActivityForResult(mContext, AddReceptionLabelActivity.class, bundle, ADD_LABEL_REQUETS_CODE);
    }

    @Override
    public OperateLabelListRequest getQueryLabelRequestParam() {
        OperateLabelListRequest request = new OperateLabelListRequest();
        request.companyName = mCompanyName;
        request.companyNo = mCompanyNo;
        // Key doubles as the group ID, so "3" becomes 3; a non-numeric Key would throw
        // NumberFormatException.
        request.recepLabelGroupID = Integer.parseInt(mReceptionConfig.Key);
        return request;
    }

    @Override
    public void notifyQueryLableList(ArrayList<QueryLabelInfoResponse> list) {
        // The list reference is taken as delivered; it must be non-null because size() is called
        // on it below.
        mQueryLabelInfoResponse = list;
        mLabelListAdapter.notityAdapter(mQueryLabelInfoResponse);
        if (mQueryLabelInfoResponse.size() == 0) {
            mRlDefaultView.setVisibility(View.VISIBLE);
            mLabelListView.setVisibility(View.GONE);
        } else {
            mRlDefaultView.setVisibility(View.GONE);
            mLabelListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //编辑选中的标签分组
        QueryLabelInfoResponse item = mQueryLabelInfoResponse.get(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("companyNo", mCompanyNo);
        bundle.putSerializable("companyName", mCompanyName);
        bundle.putSerializable("chooseLabel", item);
        bundle.putSerializable("allLabelGroupInfo", mQueryLabelInfoResponse);
        bundle.putSerializable("recepLabel", mReceptionConfig);
        IntentUtils.startActivityForResult(mContext, AddReceptionLabelActivity.class, bundle, ADD_LABEL_REQUETS_CODE);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Clearing first empties the visible list while the new query runs; the null check covers
        // a return before any result arrived.
        if (requestCode == ADD_LABEL_REQUETS_CODE) {
            if (mQueryLabelInfoResponse != null) {
                mQueryLabelInfoResponse.clear();
                mLabelListAdapter.notifyDataSetChanged();
            }
            new QueryLabelGroupInfoPresent(mContext, this).queryLabelGroupInfo();
        }
    }

}

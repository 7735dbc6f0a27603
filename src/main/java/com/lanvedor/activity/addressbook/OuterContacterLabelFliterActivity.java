/*
 * Shows label groups, each with a grid of labels, and lets the user mark labels as chosen. With
 * "isFilter" true any number of labels can be toggled. Otherwise at most one label per group can
 * be chosen. Groups come from the "labelInfo" extra or, when that is null or empty, from
 * QueryOuterContacterLabelSettingPresent, which calls queryOuterContacterLabelrequestParam for the
 * request and notifyQueryOuterContacterLabelList with the reply. Choices live in the isChoose
 * flags of the items themselves. The confirm buttons return the whole list under "lableInfo".
 */
package com.lanvedor.activity.addressbook;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQueryOuterContacterLabelList;
import com.lanvedor.business.addressBook.QueryOuterContacterLabelSettingPresent;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;

/**
 * 外部联系人标签筛选
 */


public class OuterContacterLabelFliterActivity extends BaseActivity implements View.OnClickListener, IBuinessQueryOuterContacterLabelList {


    private ListView mLabelExpandaleListView;


    private ArrayList<OutContacterLabelListResponse> mLableInfoList;


    /**
     * Set from the intent in initData. It decides the title, which buttons are shown and the tap
     * rule for labels.
     */
    private boolean mIsFilter;//是否筛选

    private BaseListAdapter<OutContacterLabelListResponse> mLabelAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outer_contacter_label_fliter);

        // Runs first because initView needs mIsFilter for the title, and initAdapter needs
        // mLableInfoList to exist.
        initData();
        initView();
        initAdapter();


    }

    /**
     * 初始化数据
     */
    private void initData() {
        mLableInfoList = new ArrayList<>();

        mIsFilter = getIntent().getBooleanExtra("isFilter", false);
        ArrayList<OutContacterLabelListResponse> outContacterLabelListInfos = (ArrayList<OutContacterLabelListResponse>) getIntent().getSerializableExtra("labelInfo");
        if (outContacterLabelListInfos == null || outContacterLabelListInfos.size() == 0) {
            // Only when the intent brings no groups is the list queried; the reply arrives in
            // notifyQueryOuterContacterLabelList.
            new QueryOuterContacterLabelSettingPresent(this, mContext).QueryOuterContacterLabelSetting();
        } else {
            mLableInfoList.addAll(outContacterLabelListInfos);
        }


    }

    /**
     * 初始化view
     */
    private void initView() {
        setTitle(mIsFilter ? "筛选" : "添加外部联系人");
        LinearLayout llOk = (LinearLayout) findViewById(R.id.ll_ok);
        TextView tvChoose = findViewById(R.id.tv_choose);
        // The add screen hides the OK bar, leaving it laid out, and shows the single choose
        // button.
        if (!mIsFilter) {
            llOk.setVisibility(View.INVISIBLE);
            tvChoose.setVisibility(View.VISIBLE);
        }
        mLabelExpandaleListView = findViewById(R.id.exlv_label);
        findViewById(R.id.tv_label_explain).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.tv_choose).setOnClickListener(this);

    }

    /**
     * 初始化adapter
     */
    private void initAdapter() {
        mLabelAdapter = new BaseListAdapter<OutContacterLabelListResponse>(mContext, mLableInfoList, R.layout.item_outer_contacter_label_fliter) {
            @Override
            public void getView(BaseViewHolder holder, OutContacterLabelListResponse labelInfo) {
                // The color comes from the row position through getRandomColor. It is stored on
                // the item so that the circle and the group name use the same value.
                labelInfo.textColor = OutContacterLabelListResponse.getRandomColor(holder.getPosition());
                holder.getView(R.id.tv_circle).setBackgroundDrawable(CommonContactDeptVo.getDrawable(labelInfo.textColor));

                TextView view = (TextView) holder.getView(R.id.tv_label_group_name);
                view.setTextColor(Color.parseColor(labelInfo.textColor));
                holder.setText(R.id.tv_label_group_name, labelInfo.lableGroupName);
                GridView gridView = (GridView) holder.getView(R.id.gv_label_name);
                // A new grid adapter is built each time a row is drawn. It starts with no list and
                // is then filled with the group's labels by notityAdapter.
                BaseListAdapter<InLableInfoVo> labelChildAdapter = new BaseListAdapter<InLableInfoVo>(mContext, null, R.layout.item_outer_contacter_label_name) {
                    @Override
                    public void getView(BaseViewHolder holder, final InLableInfoVo inLableInfoVo) {
                        TextView tvLabelName = (TextView) holder.getView(R.id.item_label_name);
                        tvLabelName.setText(inLableInfoVo.labelName);
                        tvLabelName.setSelected(inLableInfoVo.isChoose);
                        tvLabelName.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mIsFilter) {
                                    // Filter mode: each tap toggles only that label.
                                    inLableInfoVo.isChoose = !inLableInfoVo.isChoose;
                                } else {
                                    // Add mode: a tap on a chosen label unchooses it. A tap on
                                    // another label chooses it and clears every other label in the
                                    // same group, compared by labelId. Example: labels 1, 2 and 3,
                                    // with 2 chosen. Tapping 3 leaves only 3 chosen. Tapping 3
                                    // again leaves none.
                                    if (inLableInfoVo.isChoose) {
                                        inLableInfoVo.isChoose = false;
                                    } else {
                                        inLableInfoVo.isChoose = true;
                                        for (InLableInfoVo lableInfoVo : labelInfo.lableInfoVos) {
                                            if (!inLableInfoVo.labelId.equals(lableInfoVo.labelId)) {
                                                lableInfoVo.isChoose = false;
                                            }
                                        }
                                    }

                                }


                                // Refreshing the outer adapter redraws every row, and with it
                                // every grid, so the new isChoose states show.
                                mLabelAdapter.notifyDataSetChanged();

                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }

                        });

                    }
                };
                gridView.setAdapter(labelChildAdapter);
                labelChildAdapter.notityAdapter(labelInfo.lableInfoVos);

            }
        };


        mLabelExpandaleListView.setAdapter(mLabelAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_label_explain://标签说明
                Bundle bundle = new Bundle();
                bundle.putString("Url","https://www.portal.example//addressListIllustration/flagMade");
                bundle.putString("title","在电脑上管理");
                IntentUtils.startActivity(mContext, H5ExplainActivity.class,bundle);
                break;
            case R.id.tv_reset://重置
                // Clears every label's isChoose. A null group stops the whole loop, so groups
                // after it keep their choices.
                OutputLoop:
                for (OutContacterLabelListResponse item : mLableInfoList) {
                    if (item == null) {
                        break OutputLoop;
                    }
                    for (InLableInfoVo lableInfoVo : item.lableInfoVos) {
                        lableInfoVo.isChoose = false;

                    }
                }

                mLabelAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_sure://确定

            // tv_sure falls through to here, so both buttons return the full list with its
            // isChoose flags.
            case R.id.tv_choose://确定选中

                bundle = new Bundle();
                bundle.putSerializable("lableInfo", mLableInfoList);
                IntentUtils.setResult(mContext, bundle);

                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public JSONObject queryOuterContacterLabelrequestParam() {
        JSONObject mJSONObject = new JSONObject();
        // Reads the company number and name from the intent on each call.
        mJSONObject.put("companyNO", getIntent().getStringExtra("companyNo"));
        mJSONObject.put("companyName", getIntent().getStringExtra("companyName"));
        return mJSONObject;
    }

    @Override
    public void notifyQueryOuterContacterLabelList(ArrayList<OutContacterLabelListResponse> outContacterLabelListInfos) {
        // Replaces the field with the reply, so reset and confirm work on the same list the
        // adapter shows.
        mLableInfoList = outContacterLabelListInfos;
        mLabelAdapter.notityAdapter(outContacterLabelListInfos);
    }

}

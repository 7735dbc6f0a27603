/*
 * Lets the user pick reception labels, grouped by label group, and returns the picked list to the
 * caller. The incoming selection arrives in the "selectedLabel" extra and fills mSelectLists,
 * which is shown as a removable tag strip at the top. Each onResume clears the groups and fetches
 * them again from the gateway, marking every label whose ID matches a selected one. Tapping a
 * label in a group toggles it in and out of mSelectLists, tapping a top tag removes it, and both
 * views are refreshed after every change. The confirm button sends mSelectLists back under the
 * same key, so the caller can pass it in again next time.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.request.QueryLabelInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.widget.tag.FlowLayout;
import com.lanvedor.widget.tag.TagAdapter;
import com.lanvedor.widget.tag.TagFlowLayout;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.view.TitleBar;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 接待标签选择
 */

public class ReceptionLabelManagementActvity extends BaseActivity {
    public TitleBar mTitleBar;
    /**
     * Label groups from the latest query, one entry per group with its own label list; emptied and
     * refilled on every resume.
     */
    private ArrayList<QueryLabelInfoResponse> mLabelLists;
    private TagFlowLayout mTagSelectedLists;
    private LinearLayout mSelectedlayout;
    /**
     * Current selection; the same list backs the top tag strip, so a tag position is an index into
     * it.
     */
    private ArrayList<LabelValueVo> mSelectLists;
    private LayoutInflater mInflater;
    private BaseListAdapter<QueryLabelInfoResponse> mAdapter;
    private ListView mListView;
    private TagAdapter<LabelValueVo> mTagSelectedAdapter;
    private RelativeLayout mRlHasData;
    private RelativeLayout mRlHasNoData;
    private TextView mSureTv;
    private TextView mSettingLabelTv;
    private TextView mTvDefaultTx;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_label_management);
        setTitle("标签");
        setRightTitle("标签管理");

        // The selection is copied into a new list, so the edits below change only this list and
        // not the one passed in.
        mSelectLists =new ArrayList<>();
        mSelectLists.addAll( (ArrayList<LabelValueVo>)(getIntent().getSerializableExtra("selectedLabel")));
        mLabelLists = new ArrayList();
        mInflater = LayoutInflater.from(mContext);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the reload stops groups from appearing twice when the screen comes back
        // from label management. mAdapter is built in initView, which onCreate runs before the
        // first onResume.
        mLabelLists.clear();
        mAdapter.notifyDataSetChanged();
        initData();

    }

    private void initData() {
        final CompanyReceptionConfig model = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        final QueryLabelInfoRequest request = new QueryLabelInfoRequest();
        request.companyName = getIntent().getStringExtra("companyName");
        request.companyNo =  getIntent().getStringExtra("companyNo");
        // The label group to query comes from the Key of the "recepLabel" config extra; company
        // name and number come from their own extras.
        request.recepLabelGroupID = model.Key;

        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/outContactController/queryLabelManage", request, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {

                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String response) {
                        dismissLoadingDialog();
                        JSONObject jsonObject = JSON.parseObject(response);
                        JSONArray array = jsonObject.getJSONArray("result");
                        int size = array.size();
                        // An empty result array shows the no-data view with its hint and hides the
                        // list; any group at all does the reverse.
                        mRlHasNoData.setVisibility(size > 0?View.GONE :View.VISIBLE);
                        mRlHasData.setVisibility(size > 0?View.VISIBLE : View.GONE);

                        for(int i=0; i<size; i++){
                            QueryLabelInfoResponse labelInfo = JSON.parseObject(array.getString(i),QueryLabelInfoResponse.class);

                            // Selected labels may be different objects from the freshly parsed
                            // ones, so they are matched by ID ignoring case: a selected "A1" marks
                            // a group label "a1" as chosen.
                            for(LabelValueVo selectLabel : mSelectLists){
                                for(LabelValueVo vo : labelInfo.labelValueList){
                                    if(vo.lableValueID.equalsIgnoreCase(selectLabel.lableValueID)){
                                        vo.isChoose = true;
                                    }
                                }
                            }
                            mLabelLists.add(labelInfo);
                        }

                        // Both adapters are refreshed only after all groups are added, so each row
                        // is drawn with its final chosen state.
                        mTagSelectedAdapter.notifyDataChanged();
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();

                        // On failure the previous groups stay cleared and only the error message
                        // is shown.
                        ToastUtils.showMessage(error.getMessage());
                    }
                }, true);
    }

    private void initView() {
        mRlHasData = findViewById(R.id.rl_has_data);
        mRlHasNoData = findViewById(R.id.rl_default_view);
        mSelectedlayout = findViewById(R.id.tag_layout);
        mListView = findViewById(R.id.lv_label);
        mTagSelectedLists = findViewById(R.id.tfl_selected_list);
        mSureTv = findViewById(com.na517.car.R.id.tv_sure);
        mSettingLabelTv = findViewById(R.id.tv_set_want_label);
        mTvDefaultTx = findViewById(R.id.tv_default_tip);
        // The empty-state hint is built from three appended pieces, with the middle piece in red.
        mTvDefaultTx.append("点击");
        mTvDefaultTx.append(SpannableStringUtils.setTextColor("右上方",getResources().getColor(com.na517.R.color.red)));
        mTvDefaultTx.append("标签管理按钮，添加标签");
        mSettingLabelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rightBtnClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTagSelectedAdapter = new TagAdapter<LabelValueVo>(mSelectLists) {
            @Override
            public View getView(FlowLayout parent, int position, LabelValueVo model) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.item_selected_tag, mSelectedlayout, false);

                TextView tv = view.findViewById(R.id.tv_title);
                tv.setText(model.lableValueName);
                return view;
            }
        };

        mTagSelectedLists.setAdapter(mTagSelectedAdapter);
        mTagSelectedLists.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position,FlowLayout parent) {
                // The tapped position indexes mSelectLists directly, because the tag adapter was
                // built on that list.
                LabelValueVo selectModel = mSelectLists.get(position);
                // 父列表
                for(QueryLabelInfoResponse response : mLabelLists){
                    //查找子lablevalue
                    for(LabelValueVo vo: response.labelValueList){
                        if(vo.lableValueID.equalsIgnoreCase(selectModel.lableValueID)){
                            vo.isChoose = false;
                        }
                    }
                }


                // Removal goes by index after the flags are cleared; selectModel still holds the
                // removed entry's ID for the loop above.
                mSelectLists.remove(position);

                mAdapter.notifyDataSetChanged();
                mTagSelectedAdapter.notifyDataChanged();
                return true;
            }
        });

        // One row per group: its name plus a flow layout whose labels come from a new TagAdapter
        // over that group's label list.
        mAdapter = new BaseListAdapter<QueryLabelInfoResponse>(mContext, mLabelLists, R.layout.item_reception_label) {
            @Override
            public void getView(BaseViewHolder holder, QueryLabelInfoResponse model) {
                LinearLayout itemLayout =  holder.getView(R.id.item_layout);

                TagFlowLayout flowLayout = holder.getView(R.id.item_label_list_tfl);
                holder.setText(R.id.item_reception_type_tv, model.recepLabelName);
                flowLayout.setAdapter(new TagAdapter<LabelValueVo>(model.labelValueList) {
                    @Override
                    public View getView(FlowLayout parent, int position, LabelValueVo labelValueVo) {
                        View view = mInflater.inflate(R.layout.item_label_list, itemLayout, false);
                        TextView tv = view.findViewById(R.id.tv_content);

                        // The chosen state decides the look: blue text on a blue rounded
                        // background when chosen, gray on gray otherwise.
                        if (labelValueVo.isChoose) {
                            tv.setTextColor(getResources().getColor(R.color.color_119dee));
                            tv.setBackgroundResource(R.drawable.blue_rounded);
                        } else {
                            tv.setTextColor(getResources().getColor(com.na517.car.R.color.color_949494));
                            tv.setBackgroundResource(R.drawable.gray_rounded);
                        }

                        tv.setText(labelValueVo.lableValueName);
                        tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A chosen label is removed from the selection by ID rather than
                                // by object, since the entry may be a copy from the intent; the
                                // loop stops at the first match.
                                if(labelValueVo.isChoose){
                                    labelValueVo.isChoose = false;
                                    for(LabelValueVo delVo : mSelectLists){
                                        if(labelValueVo.lableValueID.equalsIgnoreCase(delVo.lableValueID)){
                                            mSelectLists.remove(delVo);
                                            break;
                                        }
                                    }
                                }else{
                                    // An unchosen label is added as this same object, so later
                                    // flag changes on it show up in the selection too.
                                    labelValueVo.isChoose = true;
                                    mSelectLists.add(labelValueVo);
                                }

                                // Both views are redrawn so the group rows and the top strip stay
                                // in step after each toggle.
                                mAdapter.notifyDataSetChanged();
                                mTagSelectedAdapter.notifyDataChanged();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });
                        return view;
                    }
                });
            }
        };

        mListView.setAdapter(mAdapter);

        mSureTv.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                // Returns the selection under the same key it was read from in onCreate.
                bundle.putSerializable("selectedLabel",mSelectLists);
                IntentUtils.setResult(mContext, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public void rightBtnClick() {
        // All of this screen's extras are handed to the label list screen; when the user comes
        // back, onResume reloads the groups and picks up any added labels.
        IntentUtils.startActivity(mContext, ReceptionLabelListActivity.class, getIntent().getExtras());

    }
}

/*
 * Lists the reception resources of one kind (restaurants, hotels, vehicles or meeting rooms),
 * chosen by the CompanyReceptionConfig passed under the "recepLabel" extra, and opens the matching
 * settings screen to add or edit one. initView reads the config, sets the title and empty-state
 * hint, and starts a QueryReceptionInfomationPresent query for the config's Key.
 * getQueryReceptionInfomationRequestParam supplies the company name and number for that query.
 * notifyReceptionInfomationList receives the result into mReceptionLists, the same list the
 * adapter draws from. A RESULT_OK return from a settings screen runs the query again, so the list
 * reflects the added or edited entry.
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
import com.lanvedor.business.reception.IBuinessQueryReceptionInfomation;
import com.lanvedor.business.reception.QueryReceptionInfomationPresent;
import com.lanvedor.business.reception.request.OperateManageInfoRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.business.reception.response.QueryMeetingInfo;
import com.lanvedor.business.reception.response.QueryRestaurantInfo;
import com.lanvedor.business.reception.response.QueryVehicleInfo;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.model.BaseCarModel;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

public class ReceptionInfomationListActivity extends BaseActivity implements AdapterView.OnItemClickListener, IBuinessQueryReceptionInfomation {

    private ListView mListView;
    /**
     * Draws each row of mReceptionLists, picking fields by the item's concrete type.
     */
    private BaseListAdapter<BaseCarModel> mReceptionAdapter;
    /**
     * One request code is shared by all four settings screens; onActivityResult does not tell them
     * apart.
     */
    private static final int RECEPTION_REUQEST_CODE = 1001;
    //接待配置
    private CompanyReceptionConfig mReceptionConfig;
    //没有接待详情时显示的提示文字
    private TextView mTvDefaultTx;
    //没有接待详情时显示的ＴＸ
    private RelativeLayout mRlDefaultView;

    /**
     * Backing list handed to the adapter in initAdapter; it is only ever mutated in place so the
     * adapter keeps seeing the same instance.
     */
    private ArrayList<BaseCarModel> mReceptionLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label_management);
        // Must exist before initAdapter, which builds the adapter over this exact list object.
        mReceptionLists = new ArrayList<>();
        initView();
        initAdapter();
    }

    private void initView() {
        setRightTitle("添加");
        mListView = (ListView) findViewById(R.id.lv_label_list);
        mTvDefaultTx = (TextView) findViewById(R.id.tv_default_tip);
        mRlDefaultView = (RelativeLayout) findViewById(R.id.rl_default_view);
        mListView.setOnItemClickListener(this);

        // The "recepLabel" extra is required: Key and Value are dereferenced right away, and later
        // clicks rely on Key too.
        mReceptionConfig = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        //根据传过来的配置显示对应的标题
        String receptionTitle = mReceptionConfig.Value;
        String receptionName = "";
        setTitle(receptionTitle + "");

        // Keys "2" to "5" name the resource type used in the empty-state hint; any other key
        // leaves receptionName empty, so the hint ends without a type name.
        switch (mReceptionConfig.Key) {
            case "2":
                //餐厅
                receptionName = "餐厅";
                break;
            case "3":
                //酒店
                receptionName = "酒店";
                break;
            case "4":
                //用车
                receptionName = "用车";
                break;
            case "5":
                //会议室
                receptionName = "会议室";
                break;
        }

        // The hint is built in three appends so only the phrase pointing at the top-right button
        // is coloured red.
        mTvDefaultTx.append("点击");
        mTvDefaultTx.append(SpannableStringUtils.setTextColor("右上方", getResources().getColor(com.na517.R.color.red)));
        mTvDefaultTx.append("添加按钮，设置您的第一个" + receptionName);
        // Fetches the list for this Key; the rows arrive later through
        // notifyReceptionInfomationList.
        new QueryReceptionInfomationPresent(mContext, this, mReceptionConfig.Key).getReceptionInformationList();
    }

    private void initAdapter() {
        // Each row type exposes its own field names, so the four branches map them onto the same
        // name, address, contact, phone and label views.
        mReceptionAdapter = new BaseListAdapter<BaseCarModel>(mContext, mReceptionLists, R.layout.item_reception) {
            @Override
            public void getView(BaseViewHolder helper, BaseCarModel item) {

                TextView tvReceptionName = (TextView) helper.getView(R.id.tv_reception_name);
                TextView tvReceptionAddress = (TextView) helper.getView(R.id.tv_reception_address);
                TextView tvContacterName = (TextView) helper.getView(R.id.tv_contacter_name);
                TextView tvContacterPhone = (TextView) helper.getView(R.id.tv_contacter_phone);
                FlowLinearLayout llLabel = (FlowLinearLayout) helper.getView(R.id.fll_label);

                if (item instanceof QueryRestaurantInfo) {
                    QueryRestaurantInfo info = (QueryRestaurantInfo) item;
                    tvReceptionName.setText(info.restaurantName);
                    tvReceptionAddress.setText(info.restaurantAddress);
                    // Visibility is set in both branches so a reused ListView row does not keep
                    // the contact line of an earlier item.
                    if (StringUtils.isNotEmpty(info.restaurantCustomerManager)) {
                        tvContacterName.setVisibility(View.VISIBLE);
                        tvContacterName.setText("联系人：" + info.restaurantCustomerManager);
                    } else {
                        tvContacterName.setVisibility(View.GONE);
                    }

                    // The phone line shows if either the mobile or the landline number is present,
                    // with both joined by spaces.
                    if (StringUtils.isNotEmpty(info.restaurantPhone) || StringUtils.isNotEmpty(info.restaurantTel)) {
                        tvContacterPhone.setVisibility(View.VISIBLE);
                        tvContacterPhone.setText("联系电话：" + info.restaurantPhone + "  " + info.restaurantTel);
                    } else {
                        tvContacterPhone.setVisibility(View.GONE);
                    }
                    // Label chips for this row; setLabels hides the chip area when there are none.
                    setLabels(llLabel, info.labelValus);
                }  else if (item instanceof QueryHotelInfo) {
                    QueryHotelInfo info = (QueryHotelInfo) item;
                    tvReceptionName.setText(info.hotelName);
                    tvReceptionAddress.setText(info.hotelAddress);
                    if (StringUtils.isNotEmpty(info.hotelCustomerManager)) {
                        tvContacterName.setVisibility(View.VISIBLE);
                        tvContacterName.setText("联系人：" + info.hotelCustomerManager);
                    } else {
                        tvContacterName.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(info.hotelPhone) || StringUtils.isNotEmpty(info.hotelTel)) {
                        tvContacterPhone.setVisibility(View.VISIBLE);
                        tvContacterPhone.setText("联系电话：" + info.hotelPhone + "  " + info.hotelTel);
                    } else {
                        tvContacterPhone.setVisibility(View.GONE);
                    }
                    setLabels(llLabel, info.labelValus);
                } else if (item instanceof QueryMeetingInfo) {
                    QueryMeetingInfo info = (QueryMeetingInfo) item;
                    tvReceptionName.setText(info.meetingName);
                    // Appends the room capacity in grey, for example "    (20人)", at a size 16
                    // below the name's text size in pixels, so a 48px name gives a 32px suffix.
                    tvReceptionName.append(SpannableStringUtils.setColorAndSize("    (" + info.meetingRoomAccommNum + "人)", ReceptionInfomationListActivity.this.getResources().getColor(com.na517.car.R.color.color_949494), (int) tvReceptionName.getTextSize() - 16));
                    tvReceptionAddress.setText(info.meetingOfficeArea);
                    if (StringUtils.isNotEmpty(info.customerManager)) {
                        tvContacterName.setVisibility(View.VISIBLE);
                        tvContacterName.setText("联系人：" + info.customerManager);
                    } else {
                        tvContacterName.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(info.linkPhone) || StringUtils.isNotEmpty(info.linkTel)) {
                        tvContacterPhone.setVisibility(View.VISIBLE);
                        tvContacterPhone.setText("联系电话：" + info.linkPhone  + "   " + info.linkTel);
                    } else {
                        tvContacterPhone.setVisibility(View.GONE);
                    }
                    setLabels(llLabel, info.labelValus);
                } else if(item instanceof QueryVehicleInfo) {
                    QueryVehicleInfo info = (QueryVehicleInfo) item;
                    tvReceptionName.setText(info.carName);
                    // Same grey, smaller suffix as the meeting row, here carrying the licence
                    // plate instead of a capacity.
                    tvReceptionName.append(SpannableStringUtils.setColorAndSize("    " + info.carLicensePlate, ReceptionInfomationListActivity.this.getResources().getColor(com.na517.car.R.color.color_949494), (int) tvReceptionName.getTextSize() - 16));
                    // Vehicles have no address line, so that view is hidden for them.
                    tvReceptionAddress.setVisibility(View.GONE);
                    if (StringUtils.isNotEmpty(info.customerManager)) {
                        tvContacterName.setVisibility(View.VISIBLE);
                        tvContacterName.setText("联系人：" + info.customerManager);
                    } else {
                        tvContacterName.setVisibility(View.GONE);
                    }

                    if (StringUtils.isNotEmpty(info.linkPhone) || StringUtils.isNotEmpty(info.linkTel)) {
                        tvContacterPhone.setVisibility(View.VISIBLE);
                        tvContacterPhone.setText("联系电话：" + info.linkPhone + "   " + info.linkTel);
                    } else {
                        tvContacterPhone.setVisibility(View.GONE);
                    }
                    setLabels(llLabel, info.labelValus);
                }
            }
        };
        mListView.setAdapter(mReceptionAdapter);
    }

    /**
     * 设置类型标签
     */
    private void setLabels(FlowLinearLayout flowLinearLayout, ArrayList<LabelValueVo> labels) {
        ArrayList<String> labelList = new ArrayList<>();
        // A null or empty label list hides the flow layout instead of showing an empty area.
        if (labels == null || labels.size() == 0) {
            flowLinearLayout.setVisibility(View.GONE);
        } else {
            // colors runs parallel to labelList by index, each entry parsed from the colour string
            // getRandomColor returns for that index.
            int[] colors = new int[labels.size()];
            for (int i = 0; i < labels.size(); i++) {
                labelList.add(labels.get(i).lableValueName);
                colors[i] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(i));
            }
            flowLinearLayout.setVisibility(View.VISIBLE);
            flowLinearLayout.setColors(colors);
            flowLinearLayout.setData(labelList);
        }
    }

    @Override
    public void rightBtnClick() {
        //添加接待信息
        Bundle bundle = this.getIntent().getExtras();
        // Reuses the extras this screen was started with (company identifiers and recepLabel) and
        // marks the target screen as adding; the extras exist because initView already required
        // recepLabel.
        bundle.putBoolean("add", true);
        // Each Key opens its own settings screen; an unknown Key makes the add button do nothing.
        switch (mReceptionConfig.Key) {
            case "2":
                //餐厅
                IntentUtils.startActivityForResult(mContext, RestaurantSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
            case "3":
                //酒店
                IntentUtils.startActivityForResult(mContext, HotelSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
            case "4":
                //用车
                IntentUtils.startActivityForResult(mContext, CarSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
            case "5":
                //会议室
                IntentUtils.startActivityForResult(mContext, MeetingRoomSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //编辑相应的接待信息
        Bundle bundle = this.getIntent().getExtras();
        // Same extras as adding, but flagged as an edit and carrying the tapped item under "data".
        bundle.putBoolean("add", false);
        // position indexes mReceptionLists directly, the list the adapter is drawing.
        bundle.putSerializable("data", mReceptionLists.get(position));
        switch (mReceptionConfig.Key) {
            case "2":
                //餐厅
                IntentUtils.startActivityForResult(mContext, RestaurantSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
            case "3":
                //酒店
                IntentUtils.startActivityForResult(mContext, HotelSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
            case "4":
                //用车
                IntentUtils.startActivityForResult(mContext, CarSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
            case "5":
                //会议室
                IntentUtils.startActivityForResult(mContext, MeetingRoomSettingActivity.class, bundle, RECEPTION_REUQEST_CODE);
                break;
        }
        // Reports the row click to Sensors Data analytics after navigation has started.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }



    @Override
    public OperateManageInfoRequest getQueryReceptionInfomationRequestParam() {
        OperateManageInfoRequest request = new OperateManageInfoRequest();
        // Company identifiers come straight from this activity's own launching intent.
        request.companyName = this.getIntent().getStringExtra("companyName");
        request.companyNo = this.getIntent().getStringExtra("companyNo");
        return request;
    }

    @Override
    public void notifyReceptionInfomationList(ArrayList list) {
        // Clearing and refilling in place, rather than assigning a new list, keeps the adapter
        // pointed at mReceptionLists.
        mReceptionLists.clear();
        mReceptionLists.addAll(list);
        mReceptionAdapter.notifyDataSetChanged();
        // An empty result swaps the list for the default hint view; any entries swap it back.
        if (mReceptionLists.size() == 0) {
            mRlDefaultView.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        } else {
            mRlDefaultView.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed settings screen leaves the list as it is.
        if (resultCode != RESULT_OK) {
            return;
        }
        // A fresh presenter re-queries with the same Key; the result replaces the list through
        // notifyReceptionInfomationList.
        new QueryReceptionInfomationPresent(mContext, this, mReceptionConfig.Key).getReceptionInformationList();
    }
}

/*
 * Lists request cards in a RecyclerView under a two-tab radio bar. The adapter is bound once to
 * applyCardListData, and the 20-card fill in onCreate and the EventBus handler both change that
 * same list before calling notifyDataSetChanged. onCreate registers for
 * ApplyPrivateListPageDataSourceEvent before it builds the views and fills the cards, and
 * onDestroy unregisters. showCard holds the per-card binding and is shared with the grouped list.
 */
package com.na517.apply;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.apply.event.ApplyPrivateListPageDataSourceEvent;
import com.na517.apply.model.ApplyCardVO;
import com.na517.publiccomponent.applicationForm.activity.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.multitypeadapter.CommonAdapter;
import com.tools.common.adapter.multitypeadapter.base.ViewHolder;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import support.widget.SkinCompatRadioGroup;

public class ApplyPrivateListActivity extends BaseActivity {

    private SkinCompatRadioGroup skinCompatRadioGroup;
    private RecyclerView rvApplyCardList;
    private CommonAdapter applyCardListAdapter;
    /**
     * Created in initApplayListView and afterwards only cleared and added to, so it stays the list
     * that was handed to the adapter.
     */
    private List<ApplyCardVO> applyCardListData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_private_list);

        //注册EventBus
        EventBus eventBus = EventBus.getDefault();
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        // initView must run before loadTestData, because loadTestData adds to applyCardListData
        // and notifies applyCardListAdapter, and initView creates both.
        initView();
        loadTestData();
    }

    private void initView() {
        //初始化顶部TitleBar
        initTitle();
        //初始化顶部TabBar
        initTabBar();
        //初始化申请单列表
        initApplayListView();
    }

    private void initTitle() {
        setTitle("已选申请单");
        setRightTitle("确定");
    }

    private void initTabBar() {
        skinCompatRadioGroup = findViewById(R.id.rg_apply);
        skinCompatRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known tab ids show a toast; any other id skips both branches but is
                // still passed to the tracking helper.
                if (checkedId == R.id.rb_all) {
                    ToastUtils.showMessage("选中：全部申请");
                } else if (checkedId == R.id.rb_matched) {
                    ToastUtils.showMessage("选中：适用申请");
                }
                // The checked id is reported to the analytics auto-track helper on every change,
                // after the toast.
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
        int rbId = skinCompatRadioGroup.getCheckedRadioButtonId();
    }

    private void initApplayListView() {
        rvApplyCardList = findViewById(R.id.apply_card_list);
        rvApplyCardList.setLayoutManager(new LinearLayoutManager(this));
        applyCardListAdapter = new CommonAdapter<ApplyCardVO>(this, ApplyCardVO.class, R.layout.apply_private_list_item) {
            @Override
            protected void convert(ViewHolder holder, ApplyCardVO applyCard, int position) {
                showCard(holder, applyCard);
            }
        };
        rvApplyCardList.setAdapter(applyCardListAdapter);
        applyCardListData = new ArrayList<>();
        // The adapter starts with the empty list; later fills add to this same instance and only
        // need a notify.
        applyCardListAdapter.setItems(applyCardListData);
        applyCardListAdapter.notifyDataSetChanged();
    }

    /**
     * 申请单卡片的展示，组合适用列表也用它
     */
    static void showCard(ViewHolder holder, ApplyCardVO applyCard) {
        holder.setText(R.id.title_content, applyCard.titleContent);
        holder.setText(R.id.apply_number_content, applyCard.applyNumber);
        holder.setText(R.id.business_traveller_content, applyCard.businessTripNames);
        // labelState can equal at most one of the four constants, so at most one label is visible,
        // and a value outside 0 to 3 shows none.
        holder.setVisible(R.id.label_state_matched, applyCard.showLabelStateMatched());
        holder.setVisible(R.id.label_state_time_mismatch, applyCard.showLabelStateTimeMismatch());
        holder.setVisible(R.id.label_state_stroke_mismatch, applyCard.showLabelStateStrokeMismatch());
        holder.setVisible(R.id.label_state_time_stroke_mismatch, applyCard.showLabelStateTimeStrokeMismatch());
        holder.setVisible(R.id.route_line1, applyCard.showRouteTimeLine1());
        holder.setVisible(R.id.time_line1, applyCard.showRouteTimeLine1());
        holder.setVisible(R.id.route_line2, applyCard.showRouteTimeLine2());
        holder.setVisible(R.id.time_line2, applyCard.showRouteTimeLine2());
        holder.setText(R.id.route_content1, applyCard.getRouteContent1());
        holder.setText(R.id.time_content1, applyCard.getTimeContent1());
        holder.setText(R.id.route_content2, applyCard.getRoutContent2());
        holder.setText(R.id.time_content2, applyCard.getTimeContent2());
        // Only the first route line gets a title; it reads 行程： when there is exactly one route and
        // 行程1： otherwise.
        holder.setText(R.id.route_title1, applyCard.getRoutTitle1());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.getDefault();
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void loadTestData() {
        // Example: i = 5 gives labelState 5 % 4 = 1 (TIME_MISMATCH) and, because 5 is odd, two
        // RouteAndTime entries, so both route lines show; i = 4 gives state 0 (MATCHED) and one
        // entry.
        for (int i = 0; i < 20; i++) {
            ApplyCardVO applyCard = new ApplyCardVO();
            applyCard.titleContent = i + "_号提交的出差申请";
            applyCard.labelState = i % 4;
            applyCard.applyNumber = "20197134652578205455";
            applyCard.businessTripNames = i +"__" + "张三、李四、王五";
            applyCard.routeAndTimeList = new ArrayList<>();
            if (i % 2 == 0) {
                ApplyCardVO.RouteAndTime routeAndTime = new ApplyCardVO.RouteAndTime();
                routeAndTime.route = i +"__" + "成都-深圳（飞机 单程）";
                routeAndTime.time = i +"__" + "2019.06.29-2019.07.10";
                applyCard.routeAndTimeList.add(routeAndTime);
            } else {
                ApplyCardVO.RouteAndTime routeAndTime = new ApplyCardVO.RouteAndTime();
                routeAndTime.route = i +"__" + "第一个__成都-深圳（飞机 单程）";
                routeAndTime.time = i +"__" + "第一个__2019.06.29-2019.07.10";
                applyCard.routeAndTimeList.add(routeAndTime);
                ApplyCardVO.RouteAndTime routeAndTime2 = new ApplyCardVO.RouteAndTime();
                routeAndTime2.route = i +"__" + "第二个__成都-深圳（飞机 单程）";
                routeAndTime2.time = i +"__" + "第二个__2019.06.29-2019.07.10";
                applyCard.routeAndTimeList.add(routeAndTime2);
            }
            applyCardListData.add(applyCard);
        }
        applyCardListAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataSource(ApplyPrivateListPageDataSourceEvent dataSourceEvent) {
        // The event's cards replace the list's, in the same list instance the adapter holds.
        applyCardListData.clear();
        // applyCards must not be null: addAll(null) throws NullPointerException after clear has
        // already run, which leaves the list empty.
        applyCardListData.addAll(dataSourceEvent.applyCards);
        applyCardListAdapter.notifyDataSetChanged();
    }
}

/*
 * Shows the request cards delivered by an EventBus event in a grouped list, using the same item
 * layout and binding as the private list. onCreate registers for events and then builds the list.
 * Each ApplyGroupListPageDataSourceEvent replaces the wrapper's items on the main thread, and
 * onDestroy unregisters.
 */
package com.na517.apply;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.apply.event.ApplyGroupListPageDataSourceEvent;
import com.na517.apply.model.ApplyCardVO;
import com.na517.publiccomponent.applicationForm.activity.base.BaseActivity;
import com.tools.common.adapter.multitypeadapter.base.MultiItemView;
import com.tools.common.adapter.multitypeadapter.base.ViewHolder;
import com.tools.common.adapter.multitypeadapter.wrapper.GroupWrapper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyGroupListActivity extends BaseActivity {

    private RecyclerView rvGroupCardList;
    private GroupWrapper groupWrapper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_group_list);
        //注册EventBus
        EventBus eventBus = EventBus.getDefault();
        // The isRegistered check avoids registering the same instance twice, which EventBus
        // rejects with an exception.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        initView();
    }

    private void initView() {
        //初始化TitleBar
        initTitleBar();
        //初始化申请单列表
        rvGroupCardList = findViewById(R.id.group_card_list);
        rvGroupCardList.setLayoutManager(new LinearLayoutManager(this));
        groupWrapper = new GroupWrapper(rvGroupCardList);
        // The cards show as on the private list.
        groupWrapper.register(ApplyCardVO.class, new MultiItemView<ApplyCardVO>() {
            @Override
            public int getLayoutId() {
                return R.layout.apply_private_list_item;
            }

            @Override
            public void onBindViewHolder(ViewHolder holder, ApplyCardVO applyCard, int position) {
                // showCard is a package-level static in ApplyPrivateListActivity, so any change to
                // its bindings or to this layout's view ids affects both lists.
                ApplyPrivateListActivity.showCard(holder, applyCard);
            }
        });
        rvGroupCardList.setAdapter(groupWrapper);
    }

    private void initTitleBar() {
        setTitle("已选申请单");
        setRightTitle("确定");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus eventBus = EventBus.getDefault();
        // Unregistering here stops the bus from holding this finished activity and delivering
        // further events to it.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
    }

    private void loadTestData() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleDataSource(ApplyGroupListPageDataSourceEvent dataSourceEvent) {
        // The event's list becomes the wrapper's whole data set, and notifyDataSetChanged redraws
        // every row because no finer change is reported.
        groupWrapper.setItems(dataSourceEvent.applyCards);
        groupWrapper.notifyDataSetChanged();
    }
}

/*
 * Shows a popup panel of three single-choice filter groups (submitter, application type, validity)
 * and passes the chosen options to a listener when the confirm button is pressed. The groups are
 * built from an embedded JSON description into a list of ApplicationFilterModel. The outer adapter
 * renders one row per group, and each row holds a three-column grid driven by an inner adapter.
 * That inner adapter edits the isCheck flags of the same model objects in place. Confirm collects
 * the checked option of each group, calls the listener and saves the models in ApplicationCache.
 * When the view is attached again, it reloads a deep copy of that saved state.
 */
package com.na517.publiccomponent.napplicationForm.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.applicationForm.ApplyInfoVo;
import com.na517.publiccomponent.napplicationForm.config.ApplicationCache;
import com.na517.publiccomponent.napplicationForm.model.ApplicationFilterInner;
import com.na517.publiccomponent.napplicationForm.model.ApplicationFilterModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.CopyUtils;

import java.util.ArrayList;
import java.util.List;

public class ApplicationFilterView extends LinearLayout implements View.OnClickListener {
    /**
     * The list object handed to OutAdapter. After construction it must only be cleared and
     * refilled, never reassigned, or the adapter would keep showing the old list.
     */
    List<ApplicationFilterModel> datas = new ArrayList<>();
    private OutAdapter outAdapter;

    private FilterOnClickListener mListener;

    public ApplicationFilterView(Context context) {
        this(context, null);
    }

    public ApplicationFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApplicationFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView(){
        LayoutInflater.from(getContext()).inflate(R.layout.popup_application_filter_layout, this, true);
        RecyclerView recycle = (RecyclerView) findViewById(R.id.recycleview);
        View sure = findViewById(R.id.tv_make_sure);
        sure.setOnClickListener(this);
        View reset = findViewById(R.id.tv_reset_state);
        reset.setOnClickListener(this);
        recycle.setLayoutManager(new LinearLayoutManager(getContext()));
        // Must run before the adapter is built, because initData replaces datas with a freshly
        // parsed list; an adapter created earlier would keep the discarded one.
        initData();
        outAdapter = new OutAdapter(datas);
        recycle.setAdapter(outAdapter);


    }

    private void initData(){
        // Each group has sortType 1 to 3 and options with type 0 to 2, and option 0 in each group
        // starts checked. These numbers are the values the presenter switches on.
        datas.clear();
        String json = "[\n" +
                "    {\n" +
                "        \"typeName\":\"提交类型\",\n" +
                "        \"sortType\":1,\n" +
                "        \"allType\":[\n" +
                "            {\n" +
                "                \"name\":\"全部\",\n" +
                "                \"type\":0,\n" +
                "                \"sortType\":1,\n" +
                "                \"isCheck\":true\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\":\"我提交的\",\n" +
                "                \"type\":1,\n" +
                "                \"sortType\":1,\n" +
                "                \"isCheck\":false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\":\"代我提交\",\n" +
                "                \"type\":2,\n" +
                "                \"sortType\":1,\n" +
                "                \"isCheck\":false\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"typeName\":\"申请类型\",\n" +
                "        \"sortType\":2,\n" +
                "        \"allType\":[\n" +
                "            {\n" +
                "                \"name\":\"全部\",\n" +
                "                \"type\":0,\n" +
                "                \"sortType\":2,\n" +
                "                \"isCheck\":true\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\":\"出差申请\",\n" +
                "                \"type\":1,\n" +
                "                \"sortType\":2,\n" +
                "                \"isCheck\":false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\":\"行前申请\",\n" +
                "                \"type\":2,\n" +
                "                \"sortType\":2,\n" +
                "                \"isCheck\":false\n" +
                "            }\n" +
                "        ]\n" +
                "    },\n" +
                "    {\n" +
                "        \"typeName\":\"是否有效\",\n" +
                "        \"sortType\":3,\n" +
                "        \"allType\":[\n" +
                "            {\n" +
                "                \"name\":\"全部\",\n" +
                "                \"type\":0,\n" +
                "                \"sortType\":3,\n" +
                "                \"isCheck\":true\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\":\"有效\",\n" +
                "                \"type\":1,\n" +
                "                \"sortType\":3,\n" +
                "                \"isCheck\":false\n" +
                "            },\n" +
                "            {\n" +
                "                \"name\":\"无效\",\n" +
                "                \"type\":2,\n" +
                "                \"sortType\":3,\n" +
                "                \"isCheck\":false\n" +
                "            }\n" +
                "        ]\n" +
                "    }\n" +
                "]";
        datas = JSON.parseArray(json, ApplicationFilterModel.class);
        // For hotel bookings, if any raw form has isApplyValid equal to 1, the validity group
        // (index 2) starts on its second option (valid) instead of the first (all).
        if (ApplicationCache.getInstance().getBizType() == BizType.HOTEL) {
            boolean isValid = false;
            for (ApplyInfoVo applyInfoVo : ApplicationCache.getInstance().getRawData()) {
                if (applyInfoVo.isApplyValid == 1) {
                    isValid = true;
                    break;
                }
            }
            if (isValid) {
                datas.get(2).allType.get(0).isCheck = false;
                datas.get(2).allType.get(1).isCheck = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // Reset checks the first option of every group and clears the others, matching the initial
        // state before any hotel preselection. It only redraws the panel; nothing is saved or sent
        // until confirm.
        if(id == R.id.tv_reset_state){
            for (ApplicationFilterModel model : datas) {
                for (ApplicationFilterInner inner : model.allType) {
                    if (model.allType.indexOf(inner) == 0) {
                        inner.isCheck = true;
                    } else {
                        inner.isCheck = false;
                    }
                }
            }
            outAdapter.notifyDataSetChanged();
        }else if(id == R.id.tv_make_sure){
            // Takes the first checked option of each group. The break stops at one option per
            // group, so the listener gets at most three entries, one per sortType, in group order.
            List<ApplicationFilterInner> selectDatas = new ArrayList<>();
            for (ApplicationFilterModel model : datas) {
                for (ApplicationFilterInner inner : model.allType) {
                    if (inner.isCheck) {
                        selectDatas.add(inner);
                        break;
                    }
                }
            }
            if (mListener != null) {
                mListener.filterMakesure(selectDatas);
            }
            // Stores the model objects themselves rather than copies, so the cache and this view
            // share them until onAttachedToWindow swaps in deep copies.
            ApplicationCache.getInstance().getFilterAlldatas().clear();
            ApplicationCache.getInstance().getFilterAlldatas().addAll(datas);
        }

        // Reached for every click, including the programmatic one from setFilterOnclickListener.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    class OutAdapter extends BaseQuickAdapter<ApplicationFilterModel, BaseViewHolder>{
        /**
         * One decoration instance shared by every group's grid, giving 6 pixels around each
         * option.
         */
        SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(6);
        public OutAdapter(List<ApplicationFilterModel> data) {
            super(R.layout.popup_item_application_filter, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ApplicationFilterModel item) {
            helper.setText(R.id.tv_title, item.typeName);
            RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.recycleview_type);
            // Set on every bind because rows are recycled. The tag marks a grid that already has
            // the decoration, since adding it again on rebind would stack the offsets.
            recyclerView.setLayoutManager(new GridLayoutManager(ApplicationFilterView.this.getContext(), 3));
            if (recyclerView.getTag() == null) {
                recyclerView.addItemDecoration(spaceItemDecoration);
                recyclerView.setTag(true);
            }
            // The inner adapter wraps the group's own allType list, so the click handler below
            // changes the isCheck flags that confirm later reads from datas.
            InnerAdapter innerAdapter = new InnerAdapter(item.allType);
            innerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Single choice within a group: clicking position 2 of three options sets the
                    // flags to false, false, true.
                    List<ApplicationFilterInner> allType = adapter.getData();
                    for (int i = 0; i < allType.size(); i++) {
                        ApplicationFilterInner inner = allType.get(i);
                        if (position == i) {
                            inner.isCheck = true;
                        } else {
                            inner.isCheck = false;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
            recyclerView.setAdapter(innerAdapter);
        }
    }

    class InnerAdapter extends BaseQuickAdapter<ApplicationFilterInner, BaseViewHolder>{
        public InnerAdapter(List<ApplicationFilterInner> data) {
            super(R.layout.popup_item_application_fiter_second, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ApplicationFilterInner item) {
            TextView textv = (TextView) helper.getView(R.id.tv_content);
            // The selected state follows isCheck, so the checked option is shown as selected.
            textv.setSelected(item.isCheck);
            textv.setText(item.name);
        }
    }

    /**
     * Puts space on all four sides of each item, except that the last adapter item gets
     * bottomSpace at the bottom. With the one-argument constructor and three options, the item at
     * position 2 gets 0 at the bottom and 6 on the other sides.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;
        private int bottomSpace = 0;

        public SpaceItemDecoration(int space) {
            this.space = space;
            this.bottomSpace = 0;
        }

        public SpaceItemDecoration(int space, int bottomSpace) {
            this.space = space;
            this.bottomSpace = bottomSpace;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int itemCount = parent.getChildCount();
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;
            outRect.top = space;
            if (count > 0) {
                if (position == count - 1) {
                    outRect.bottom = bottomSpace;
                }
            }
        }
    }

    public void  setFilterOnclickListener(FilterOnClickListener mListener){
        this.mListener = mListener;
        // Fires confirm straight away, so the new listener gets the current selection, including
        // any hotel preselection, and the cache is written before the user touches anything.
        findViewById(R.id.tv_make_sure).performClick();
    }

    public interface FilterOnClickListener {
        void filterMakesure(List<ApplicationFilterInner> allCheckTypes);
    }

    /**
     * When the cache holds a confirmed selection, restores it over the defaults from initData;
     * with an empty cache, the defaults stay. The deep copy keeps later edits in this panel off
     * the cached objects until the next confirm.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        List<ApplicationFilterModel> allDatas = ApplicationCache.getInstance().getFilterAlldatas();
        if (allDatas.isEmpty()) {
            return;
        }
        List<ApplicationFilterModel> tempDatas = CopyUtils.deepCopy(allDatas);
        if (outAdapter != null) {
            // Clears and refills in place instead of reassigning, so the list OutAdapter holds is
            // the one that gets updated.
            datas.clear();
            datas.addAll(tempDatas);
            outAdapter.notifyDataSetChanged();
        }
    }
}

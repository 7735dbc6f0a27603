/*
 * Shows the selected cost centers as a checkable list, with a select-all box, a count line and a
 * submit button. The list comes from DataCacheHelper, so toggles set baseDataBo.onSelected on
 * those cached item objects. An item toggle recomputes the selected count, updates the count text
 * and the select-all box, and posts a SelectedCostCenterRevserseEvent on the default EventBus; the
 * select-all box also posts one. Clicks on the detail and submit buttons go to the OptionListener.
 * Callers load items with setData and call notification after changing selections elsewhere.
 */
package com.na517.ncostcenter.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.event.SelectedCostCenterRevserseEvent;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGTextView;
import support.widget.custom.SvgBgCheckBox;

public class SelectedCostCenterView extends LinearLayout implements View.OnClickListener{

    /**
     * Taken from the cache at construction, before initView reads its size, so the cache must
     * return a non-null list here.
     */
    private List<CostcenterListBaseRes> datas = DataCacheHelper.getInstance().getCostCenterDatas();
    SelectedCostCenterAdapter mAdapter;
    SvgBgCheckBox mCheckAll;
    /**
     * Item count recorded by setData, and 0 until setData runs; the select-all box is checked when
     * the selected count equals it.
     */
    int mSize = 0;
    private SVGTextView mDetail;
    private OptionListener mListener;

    public SelectedCostCenterView(Context context) {
        this(context, null);
    }

    public SelectedCostCenterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedCostCenterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.cost_center_popup_window_layout, this, true);
        RecyclerView recyclerView = findViewById(R.id.recycleview);

        mCheckAll = findViewById(R.id.iv_title);
        mCheckAll.setOnClickListener(this);

        // Before setData runs, the box reflects only whether the cached list has any items.
        if (datas.size() != 0){
            mCheckAll.setChecked(true);
        }

        mDetail = findViewById(R.id.tv_passenger_detail);
        mDetail.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);

        mDetail.setOnClickListener(this);

        CustomFontButton button = findViewById(R.id.tv_passenger_submit);
        button.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built on this same list object, which is why setData refills the list in
        // place instead of assigning a new one.
        recyclerView.setAdapter(mAdapter = new SelectedCostCenterAdapter(datas));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (datas == null || datas.isEmpty()) {
                    return;
                }

                CostcenterListBaseRes clickedItem = datas.get(position);
                // The flag lives on the item, so the change is visible wherever this object is
                // held.
                clickedItem.baseDataBo.onSelected = !clickedItem.baseDataBo.onSelected;

                int submitSize = getAllSelected().size();

                setDetail(submitSize);

                // Example: with mSize 5, deselecting one item leaves 4 selected and unchecks the
                // box; reselecting it checks the box again.
                if (mSize == submitSize){
                    mCheckAll.setChecked(true);
                }else {
                    mCheckAll.setChecked(false);
                }

                // Only the toggled row is rebound. The event posted next carries the item, the new
                // selected count and 0, where setAllStatus sends 1.
                adapter.notifyItemChanged(position);

                //发送Evenbus
                EventBus.getDefault().post(new SelectedCostCenterRevserseEvent(clickedItem,submitSize,0));
            }
        });
    }

    public void setOptionListener(OptionListener listener){
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_passenger_detail){
            if (mListener != null)
                mListener.setDirection();
        }else if (id == R.id.iv_title){
            // Applies the box's current checked state to every item.
            setAllStatus(mCheckAll.isChecked());
        }else if (id == R.id.tv_passenger_submit){
            if (mListener != null) {
                mListener.makeSure();
            }
        }

        // Runs for every click, including ids not handled above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }

    //替换数据并全部选中
    public int setData(List<CostcenterListBaseRes> newDatas) {
        // Refilled in place so the adapter's list sees the new items; the items' selection flags
        // stay as they arrive.
        datas.clear();
        datas.addAll(newDatas);
        mSize = datas.size();

        if (mSize != 0){
            mCheckAll.setChecked(true);
        }else {
            mCheckAll.setChecked(false);
        }

        // The count shown is the full list size, not a count of onSelected flags.
        setDetail(mSize);

        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        return mSize;
    }


    //通知adapter更新数据
    public int notification() {
        // Recounts from the item flags, e.g. 3 of 5 selected unchecks the box and shows 3.
        int size = getAllSelected().size();
        if (size == mSize){
            mCheckAll.setChecked(true);
        }else {
            mCheckAll.setChecked(false);
        }
        setDetail(size);
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        return size;
    }

    private void setDetail(int size) {
        try{
            String detailText = "已选择:" + size + "条";
            String countText = String.valueOf(size);
            // The prefix holds no digits, so the first match is the count: for 12, start is 4 and
            // the span covers indices 4 to 6.
            int start = detailText.indexOf(countText);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(detailText);
            spannableStringBuilder.setSpan( //设置部分颜色
                    new ForegroundColorSpan(getResources().getColor(R.color.mainThemeColor)),
                    start, start + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mDetail.setText(spannableStringBuilder);
        }catch(Exception e){
            // Any failure, such as a missing color resource, leaves the previous text unchanged.
            return;
        }
    }

    private void setAllStatus(boolean status) {
        if (datas != null && !datas.isEmpty()) {
            for (CostcenterListBaseRes item : datas) {
                item.baseDataBo.onSelected = status;
            }
        }
        if (mAdapter != null)
            mAdapter.notifyDataSetChanged();
        // When clearing, the count is 0 and the event carries a null list; when setting, it
        // carries the whole list and its size. Both carry type 1.
        setDetail(status?datas.size():0);
        //发送Evenbus
        EventBus.getDefault().post(new SelectedCostCenterRevserseEvent(status?datas:null,status?datas.size():0,1));
    }

    /**
     * Receives the detail and submit clicks; both are skipped while no listener is set.
     */
    public interface OptionListener{

        void setDirection();

        void makeSure();
    }

    private List<CostcenterListBaseRes> getAllSelected() {
        List<CostcenterListBaseRes> result = new ArrayList<>();
        // Re-reads the cache on every call and reassigns datas, so later toggles and setData act
        // on whatever list the cache returns at that time.
        datas = DataCacheHelper.getInstance().getCostCenterDatas();

        if (datas != null && !datas.isEmpty()) {
            for (CostcenterListBaseRes listBaseRes : datas) {
                if (listBaseRes.baseDataBo.onSelected == true) {
                    result.add(listBaseRes);
                }
            }
        }
        return result;
    }

    class SelectedCostCenterAdapter extends BaseQuickAdapter<CostcenterListBaseRes,BaseViewHolder>{

        public SelectedCostCenterAdapter(List<CostcenterListBaseRes> ers) {
            super(R.layout.c_item_selected_cost_center_detail,ers);
        }

        @Override
        protected void convert(BaseViewHolder helper, CostcenterListBaseRes passengerBean) {
            // Null items and items without baseDataBo are not bound.
            if (passengerBean == null) {
                return;
            }

            if (passengerBean.baseDataBo == null) return;

            helper.setChecked(R.id.iv_title, passengerBean.baseDataBo.onSelected);
            helper.setText(R.id.tv_name, passengerBean.baseDataBo.baseDataName);

        }
    }

}

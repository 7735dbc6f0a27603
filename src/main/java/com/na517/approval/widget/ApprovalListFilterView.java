/*
 * Shows two selectable lists, approval status and approval type, each led by a no-limit row, and
 * reports the picked items to a listener. setFilterShowData gives each adapter the items to show
 * and a starting selection, which the adapter copies into its own list. In each adapter an empty
 * selection means no limit, and picking every item clears the selection back to no limit. Confirm
 * passes both adapters' selection lists to the listener, and cancel clears both before notifying
 * it.
 */
package com.na517.approval.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.approval.model.NormalFilterModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;
import support.widget.custom.SelectorCheckBox;

public class ApprovalListFilterView extends LinearLayout implements View.OnClickListener {

    private CustomFontButton mBtnListFilterCancel, mBtnListFilterOk;

    private ApprovalFilterListener mFilterListener;
    private FilterCommonAdapter mFilterStatusAdapter;
    private FilterCommonAdapter mFilterTypeAdapter;
    private RecyclerView mApprovalStatusRv, mApprovalTypeRv;

    public ApprovalListFilterView(Context context) {
        this(context, null);
    }

    public ApprovalListFilterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ApprovalListFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_approval_list_filter,
                this, true);
        findViewById(R.id.btn_list_filter_cancel).setOnClickListener(this);
        findViewById(R.id.btn_list_filter_ok).setOnClickListener(this);
        mApprovalStatusRv = (RecyclerView) findViewById(R.id.rv_approval_status_group_filter);
        mApprovalTypeRv = (RecyclerView) findViewById(R.id.rv_approval_type_group_filter);
        mBtnListFilterCancel = (CustomFontButton) findViewById(R.id.btn_list_filter_cancel);
        mBtnListFilterOk = (CustomFontButton) findViewById(R.id.btn_list_filter_ok);
        // The adapters start with no data, so getItemCount is 0 and nothing shows until
        // setFilterShowData supplies lists.
        mFilterStatusAdapter = new FilterCommonAdapter(null);
        mApprovalStatusRv.setAdapter(mFilterStatusAdapter);
        mFilterTypeAdapter = new FilterCommonAdapter(null);
        mApprovalTypeRv.setAdapter(mFilterTypeAdapter);
    }

    /**
     * Keeps the display lists as given but copies the selected lists, so later changes to the
     * caller's selected lists do not reach the adapters. A null display list shows no rows at all,
     * not even the no-limit row.
     */
    public void setFilterShowData(List<NormalFilterModel> status, List<NormalFilterModel> type, List<NormalFilterModel> selectedTempStatus, List<NormalFilterModel> selectedTempType) {
        mFilterStatusAdapter.setShowFilterData(status);
        mFilterStatusAdapter.setSelectTempFilter(selectedTempStatus);
        mFilterStatusAdapter.notifyDataSetChanged();
        mFilterTypeAdapter.setShowFilterData(type);
        mFilterTypeAdapter.setSelectTempFilter(selectedTempType);
        mFilterTypeAdapter.notifyDataSetChanged();
    }

    static class FilterCommonAdapter extends RecyclerView.Adapter<FilterCommonAdapter.FilterDataViewHolder> {

        private List<NormalFilterModel> mShowFilterData;
        /**
         * Holds the chosen items, where empty stands for the no-limit choice. It starts empty and
         * is only cleared or refilled, never replaced.
         */
        private List<NormalFilterModel> mSelectTempFilter = new ArrayList<>();


        public FilterCommonAdapter(List<NormalFilterModel> dataList) {
            mShowFilterData = dataList;
        }

        /**
         * Returns this adapter's own list rather than a copy, so it reflects any later clicks or
         * resets.
         */
        public List<NormalFilterModel> getSelectTempFilter() {
            return mSelectTempFilter;
        }

        public void setShowFilterData(List<NormalFilterModel> dataList) {
            mShowFilterData = dataList;
        }

        public void setSelectTempFilter(List<NormalFilterModel> dataList) {
            mSelectTempFilter.clear();
            if (dataList != null) {
                mSelectTempFilter.addAll(dataList);
            }
        }

        @Override
        public FilterDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new FilterDataViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.approval_group_layout_selector, null, false));
        }

        /**
         * Row 0 is the no-limit box and row n shows item n − 1, so with three items there are four
         * rows and row 2 shows the second item. Both boxes get new listeners on each bind, and
         * each listener captures the position from that bind.
         */
        @Override
        public void onBindViewHolder(FilterDataViewHolder holder, final int position) {
            holder.NoLimitSelectorCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing no limit drops all picks and redraws every row so their boxes
                    // uncheck.
                    mSelectTempFilter.clear();
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            holder.NormalSelectorCheckBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Adds or removes the item based on the model's equals, so the same item is
                    // not added twice.
                    if (!mSelectTempFilter.contains(mShowFilterData.get(position - 1))) {
                        mSelectTempFilter.add(mShowFilterData.get(position - 1));
                    } else {
                        mSelectTempFilter.remove(mShowFilterData.get(position - 1));
                    }
                    // When every shown item is picked, the selection is cleared and becomes no
                    // limit; for example, picking the third of three items empties the list and
                    // redraws all rows. Otherwise only row 0 is redrawn, so the no-limit box
                    // follows whether the list is empty.
                    if (mSelectTempFilter.size() == mShowFilterData.size()) {
                        mSelectTempFilter.clear();
                        notifyDataSetChanged();
                    } else {
                        notifyItemChanged(0);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            if (position == 0) {
                holder.NormalSelectorCheckBox.setVisibility(View.GONE);
                holder.NoLimitSelectorCheckBox.setVisibility(View.VISIBLE);
                if (mSelectTempFilter.isEmpty()) {
                    holder.NoLimitSelectorCheckBox.setChecked(true);
                } else {
                    holder.NoLimitSelectorCheckBox.setChecked(false);
                }
            } else {
                holder.NormalSelectorCheckBox.setVisibility(View.VISIBLE);
                holder.NoLimitSelectorCheckBox.setVisibility(View.GONE);
                holder.NormalSelectorCheckBox.setText(mShowFilterData.get(position - 1).value);
                if (mSelectTempFilter.contains(mShowFilterData.get(position - 1))) {
                    holder.NormalSelectorCheckBox.setChecked(true);
                } else {
                    holder.NormalSelectorCheckBox.setChecked(false);
                }
            }
        }

        @Override
        public int getItemCount() {
            // Adds one for the leading no-limit row; a null list yields no rows.
            return mShowFilterData == null ? 0 : mShowFilterData.size() + 1;
        }

        /**
         * Has the same effect as choosing no limit.
         */
        public void resetData() {
            mSelectTempFilter.clear();
            notifyDataSetChanged();
        }

        static class FilterDataViewHolder extends RecyclerView.ViewHolder {

            public SelectorCheckBox NoLimitSelectorCheckBox;
            public SelectorCheckBox NormalSelectorCheckBox;

            public FilterDataViewHolder(View itemView) {
                super(itemView);
                NoLimitSelectorCheckBox = (SelectorCheckBox) itemView.findViewById(R.id.cb_score_no_limit);
                NormalSelectorCheckBox = (SelectorCheckBox) itemView.findViewById(R.id.cb_score_one);
            }
        }
    }

    /**
     * Cancel clears both selections and notifies only when a listener is set; every click is also
     * reported to the analytics helper.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_list_filter_ok) {
            if (mFilterListener != null) {
                mFilterListener.onFilterClickOk(mFilterStatusAdapter.getSelectTempFilter(), mFilterTypeAdapter.getSelectTempFilter());
            }
        } else if (id == R.id.btn_list_filter_cancel) {
            if (mFilterListener != null) {
                mFilterStatusAdapter.resetData();
                mFilterTypeAdapter.resetData();
                mFilterListener.onFilterClickResetData();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setFilterListener(ApprovalFilterListener listener) {
        mFilterListener = listener;
    }

    /**
     * Confirm receives each adapter's live selection list, where an empty list means no limit for
     * that group.
     */
    public interface ApprovalFilterListener {
        /**
         * @param approvalStatus 审批状态列表
         * @param approvalType 审批类型列表
         */
        void onFilterClickOk(List<NormalFilterModel> approvalStatus, List<NormalFilterModel> approvalType);

        void onFilterClickResetData();
    }
}

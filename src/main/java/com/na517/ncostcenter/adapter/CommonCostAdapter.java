/*
 * Binds cost-center records into list rows and shows a selection marker whose kind depends on
 * choice mode; a tap on either marker goes to the adapter's item click listener with a position
 * that skips any header rows. Selection state lives only in each record's baseDataBo.onSelected
 * flag. getSelectedsData reads that flag, resetStatus clears it, and setCostCenterStatus copies it
 * from outside records matched by baseDataNo. None of these methods notify the adapter, so the
 * caller must refresh the list after changing the flags.
 */
package com.na517.ncostcenter.adapter;

import android.content.Context;
import android.view.View;

import com.na517.R;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CommonCostAdapter extends BaseQuickAdapter<CostcenterListBaseRes, BaseViewHolder> {

    /**
     * When true, rows use the iv_sencond marker; when false, they use iv_checked.
     */
    private boolean isChoice;
    /**
     * When false, records with isLeafNode == 0 show neither marker and so cannot be tapped for
     * selection.
     */
    private boolean canSelectParentNode;
    private BaseViewHolder mHolder;

    public CommonCostAdapter(Context context, List<CostcenterListBaseRes> data, boolean isChoice, boolean canSelectParentNode) {
        super(R.layout.c_item_common_cost_center_list, data);
        this.isChoice = isChoice;
        this.canSelectParentNode = canSelectParentNode;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CostcenterListBaseRes item) {
        // In choice mode, a parent node (isLeafNode 0) shows no marker when parent selection is
        // off, and every other row shows only iv_sencond. Either way, the checked state is set
        // from onSelected.
        if (isChoice) {
            if (item.baseDataBo.isLeafNode == 0 && !canSelectParentNode) {
                holder.setVisible(R.id.iv_sencond, false);
                holder.setVisible(R.id.iv_checked, false);
            } else {
                holder.setVisible(R.id.iv_sencond, true);
                holder.setVisible(R.id.iv_checked, false);
            }
            holder.setChecked(R.id.iv_sencond, item.baseDataBo.onSelected);
        } else {
            if (item.baseDataBo.isLeafNode == 0 && !canSelectParentNode) {
                holder.setVisible(R.id.iv_sencond, false);
                holder.setVisible(R.id.iv_checked, false);
            } else {
                holder.setVisible(R.id.iv_sencond, false);
                holder.setVisible(R.id.iv_checked, true);
            }
            holder.setChecked(R.id.iv_checked, item.baseDataBo.onSelected);
        }
        holder.setText(R.id.tv_name, item.baseDataBo.baseDataName);
        holder.setOnClickListener(R.id.iv_checked, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    // The header count is subtracted so the listener gets an index into mData. For
                    // example, layout position 3 with one header gives 2.
                    getOnItemClickListener().onItemClick(CommonCostAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.setOnClickListener(R.id.iv_sencond, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(CommonCostAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Keeps the records in mData order. The result is a new list, but its elements are the
     * adapter's own records.
     */
    public List<CostcenterListBaseRes> getSelectedsData() {
        List<CostcenterListBaseRes> SelectedsData = new ArrayList<>();
        for (CostcenterListBaseRes item : mData) {
            if (item.baseDataBo.onSelected) {
                SelectedsData.add(item);
            }
        }
        return SelectedsData;
    }


    public void resetStatus() {
        for (CostcenterListBaseRes item : mData) {
            if (item.baseDataBo.onSelected) {
                item.baseDataBo.onSelected = false;
            }
        }
    }

    /**
     * A null list does nothing. Items are applied in order, so if two items share a baseDataNo,
     * the later one's flag wins.
     */
    public void setCostCenterStatus(List<CostcenterListBaseRes> list) {
        if (list == null) {
            return;
        }
        for (CostcenterListBaseRes item : list) {
            setCostCenterStatus(item);
        }
    }


    /**
     * Copies onSelected onto the first mData record with the same baseDataNo and returns that
     * record's index. With no match it returns mData.size(), and a null item returns 0, the same
     * value as a match in the first row.
     */
    public int setCostCenterStatus(CostcenterListBaseRes item) {
        int position = 0;
        if (item == null) {
            return position;
        }

        for (CostcenterListBaseRes listItem : mData) {
            // Null entries are skipped but still counted, so the returned index stays aligned with
            // mData.
            if (listItem != null && listItem.baseDataBo.baseDataNo.equals(item.baseDataBo.baseDataNo)) {
                listItem.baseDataBo.onSelected = item.baseDataBo.onSelected;
                break;
            }
            position++;
        }
        return position;
    }

}

/*
 * Renders cost-center records as rows grouped under pinyin-initial headers, with an icon that
 * tells parent nodes (isLeafNode 0) from leaves and a selection marker that follows the choice
 * mode. Each record carries two flags: baseDataBo.onSelected drives the checked marker, and the
 * record's isSelected, maintained only for parent nodes, picks the greyed parent icon. resetStatus
 * and setCostCenterStatus keep the two flags in step. Before calling the item click listener, a
 * marker tap tags the view with 1 for a parent node or null for a leaf, so the listener can tell
 * the two apart from the view alone.
 */
package com.na517.ncostcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.ncostcenter.model.res.BaseDataBo;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SVGImageView;

public class CostCenterComponentTypeListAdapter extends BaseQuickAdapter<CostcenterListBaseRes, BaseViewHolder> {

    private boolean isChoice;
    private boolean canSelectParentNode;
    /**
     * Inflated on the first setAdapterView call and reused afterwards; later calls only change its
     * tip text.
     */
    private View emptyView;

    public CostCenterComponentTypeListAdapter(List<CostcenterListBaseRes> data , boolean isChoice, boolean canSelectParentNode) {
        super(R.layout.c_item_cost_center_or_account_body_detail, data);
        this.isChoice = isChoice;
        this.canSelectParentNode = canSelectParentNode;
        // Stable ids here are simply row positions, as returned by getItemId.
        setHasStableIds(true);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CostcenterListBaseRes item) {
        BaseDataBo baseDataBo = item.baseDataBo;
        // A record without baseDataBo is left unbound, so its row keeps whatever an earlier
        // binding set.
        if(baseDataBo == null) {
            return;
        }
        SVGImageView leftDrawableView = holder.getView(R.id.left_drawable_id);

        // A parent node gets the grey icon when isSelected is set and the themed enterprise icon
        // otherwise. Its iv_right arrow shows only when parent selection is off. Leaves get the
        // grey svg_fenji icon and no arrow.
        if (item.baseDataBo.isLeafNode == 0) {
            if(canSelectParentNode){
                if(item.isSelected){
                    leftDrawableView.setSvgResAndColor(R.drawable.svg_costcenter_gay, R.color.color_d1d1d1);
                }else{
                    leftDrawableView.setSvgResAndColor(R.drawable.svg_contact_enterprise, R.color.main_theme_color);

                }
                holder.setVisible(R.id.iv_right, false);
            }else{
                holder.setVisible(R.id.iv_right, true);
                if(item.isSelected){
                    leftDrawableView.setSvgResAndColor(R.drawable.svg_costcenter_gay, R.color.color_d1d1d1);
                }else{
                    leftDrawableView.setSvgResAndColor(R.drawable.svg_contact_enterprise, R.color.main_theme_color);
                }
            }
        } else {
            leftDrawableView.setSvgResAndColor(R.drawable.svg_fenji, R.color.color_d1d1d1);
            holder.setVisible(R.id.iv_right, false);
        }
        if (isChoice) {
            if (item.baseDataBo.isLeafNode == 0 && !canSelectParentNode) {
                holder.setVisible(R.id.iv_sencond, false);
                holder.setVisible(R.id.iv_checked, false);
            } else {
                // isLimitSelect hides the iv_sencond marker even on a selectable row, although its
                // checked state is still set below.
                if(item.isLimitSelect){
                    holder.setVisible(R.id.iv_sencond, false);
                }else{
                    holder.setVisible(R.id.iv_sencond, true);
                }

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

        // The initial header shows on the first row, when the previous record has no baseDataBo,
        // or when the previous record's initialPY differs. For example, initials A, A, B give
        // shown, hidden, shown. indexOf finds the first element equal to this item.
        int position = mData.indexOf(item);
        CostcenterListBaseRes lastUser = null;
        if(position > 0) {
            lastUser = mData.get(position - 1);
        }
        if(lastUser != null && lastUser.baseDataBo != null){
            String lastStr = lastUser.baseDataBo.initialPY;
            if(baseDataBo.initialPY.equals(lastStr)){
                holder.setVisible(R.id.tv_item_name_title,false);
            }else{
                holder.setVisible(R.id.tv_item_name_title,true);
            }
        }else{
            holder.setVisible(R.id.tv_item_name_title,true);
        }

        holder.setText(R.id.tv_item_name_title, item.baseDataBo.initialPY);

        holder.setText(R.id.tv_name, item.baseDataBo.baseDataName);
        holder.setOnClickListener(R.id.iv_checked, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.baseDataBo.isLeafNode == 0) {
                    // Tag 1 marks a parent node; a leaf clears the tag so that a recycled view
                    // does not keep a stale 1.
                    v.setTag(1);
                } else {
                    v.setTag(null);
                }
                if (getOnItemClickListener() != null) {
                    getOnItemClickListener().onItemClick(CostCenterComponentTypeListAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.setOnClickListener(R.id.iv_sencond, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the iv_checked handler, this one sets the tag only when a listener is
                // registered.
                if (getOnItemClickListener() != null) {
                    if (item.baseDataBo.isLeafNode == 0) {
                        v.setTag(1);
                    } else {
                        v.setTag(null);
                    }
                    getOnItemClickListener().onItemClick(CostCenterComponentTypeListAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public List<CostcenterListBaseRes> getSelectedsData() {
        List<CostcenterListBaseRes> SelectedsData = new ArrayList<>();
        for (CostcenterListBaseRes item : mData) {
            if (item.baseDataBo.onSelected) {
                SelectedsData.add(item);
            }
        }
        return SelectedsData;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Clears onSelected on every record and isSelected on parent nodes only, matching how
     * setCostCenterStatus writes them. It does not refresh the list.
     */
    public void resetStatus() {
        for (CostcenterListBaseRes item : mData) {
            if (item.baseDataBo.onSelected) {
                item.baseDataBo.onSelected = false;
            }
            if (item.baseDataBo.isLeafNode == 0) {
                item.isSelected = false;
            }
        }
    }

    /**
     * A null list does nothing. Items are applied in order, so a later item with the same
     * baseDataNo overrides an earlier one.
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
     * Returns the index of the first matching baseDataNo, or mData.size() with no match, or 0 for
     * a null item. For a parent node, it also mirrors onSelected into isSelected so the greyed
     * icon matches the marker.
     */
    public int setCostCenterStatus(CostcenterListBaseRes item) {
        int position = 0;
        if (item == null) {
            return position;
        }

        for (CostcenterListBaseRes listItem : mData) {
            if (listItem == null) {
                position++;
                continue;
            }
            if (listItem.baseDataBo.baseDataNo.equals(item.baseDataBo.baseDataNo)) {
                listItem.baseDataBo.onSelected = item.baseDataBo.onSelected;
                if (listItem.baseDataBo.isLeafNode == 0) {
                    listItem.isSelected = item.baseDataBo.onSelected;
                }
                break;
            }
            position++;
        }
        return position;
    }

    /**
     * A null context leaves the adapter unchanged. Otherwise it sets the tip text, installs the
     * view as the empty view, and refreshes the whole list.
     */
    public void setAdapterView(String tip, Context context) {
        if(context == null) {
            return;
        }
        if (emptyView == null) {
            emptyView = LayoutInflater.from(context).inflate(R.layout.cost_center_item_no_data, null);
        }

        TextView tipsView = emptyView.findViewById(R.id.no_data_tip);

        tipsView.setText(tip);
        setEmptyView(emptyView);
        notifyDataSetChanged();
    }

}

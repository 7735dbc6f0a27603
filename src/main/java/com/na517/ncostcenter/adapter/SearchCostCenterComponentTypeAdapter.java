/*
 * Binds cost-center search results into a RecyclerView list. For each row it picks an icon, a
 * right arrow and one of two check widgets from the row's leaf flag, the choice mode and whether
 * parent nodes may be selected. The search keyword is kept in a field that
 * notifyDataSetChangedByKey sets and that binding reads to color its first match in the row name.
 * Selection lives on each item's baseDataBo.onSelected, plus isSelected for non-leaf rows:
 * setCostCenterStatus copies it in by matching baseDataNo, resetStatus clears it, and
 * getSelectedsData reads it back. A click on either check widget goes to the item-click listener,
 * with the view tagged when the row is non-leaf.
 */
package com.na517.ncostcenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.SVGImageView;

/**
 * @desc 搜索成本中心界面-列表适配器
 */
public class SearchCostCenterComponentTypeAdapter extends BaseQuickAdapter<CostcenterListBaseRes, BaseViewHolder> {
    /**
     * Search keyword to highlight in row names; it stays null until notifyDataSetChangedByKey is
     * called, and a null or empty key shows plain text.
     */
    private String key;
    //是否是选择类型
    private boolean isChoice;
    //是否可以选择父节点
    private boolean canSelectParentNode;
    /**
     * Empty-state view, inflated on the first setAdapterView call and reused afterwards, so later
     * calls only change its tip text.
     */
    private View emptyView;

    public SearchCostCenterComponentTypeAdapter(List<CostcenterListBaseRes> data, boolean isChoice, boolean canSelectParentNode, Activity activity) {
        super(R.layout.c_item_search_cost_center_or_account_body_detail, data);
        this.isChoice = isChoice;
        this.canSelectParentNode = canSelectParentNode;
        setHasStableIds(true);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final CostcenterListBaseRes item) {
        if (item == null) return;
        SVGImageView svgLeftImageView = holder.getView(R.id.left_drawable_id);
        //非叶子节点 后台返回为0
        if (item.baseDataBo.isLeafNode == 0) {
            // When parent nodes can be selected the arrow is hidden, otherwise it is shown; in
            // both branches an isSelected parent gets the gray icon and an unselected one the
            // themed enterprise icon.
            if (canSelectParentNode) {
                if (item.isSelected) {
                    svgLeftImageView.setSvgResAndColor(R.drawable.svg_costcenter_gay, R.color.color_d1d1d1);
                } else {
                    svgLeftImageView.setSvgResAndColor(R.drawable.svg_contact_enterprise, R.color.main_theme_color);
                }
                holder.setVisible(R.id.iv_right, false);
            } else {
                holder.setVisible(R.id.iv_right, true);
                if (item.isSelected) {
                    svgLeftImageView.setSvgResAndColor(R.drawable.svg_costcenter_gay, R.color.color_d1d1d1);
                } else {
                    svgLeftImageView.setSvgResAndColor(R.drawable.svg_contact_enterprise, R.color.main_theme_color);
                }
            }
        } else {
            // Leaf rows always get the gray branch icon and no arrow, whatever their selection
            // state.
            svgLeftImageView.setSvgResAndColor(R.drawable.svg_fenji, R.color.color_d1d1d1);
            holder.setVisible(R.id.iv_right, false);
        }
        //选择成本中心
        if (isChoice) {
            //非叶子节点 不可选择
            if (item.baseDataBo.isLeafNode == 0 && !canSelectParentNode) {
                holder.setVisible(R.id.iv_sencond, false);
                holder.setVisible(R.id.iv_checked, false);
            } else {
                // In choice mode a selectable row shows the iv_sencond check unless isLimitSelect
                // is set, and iv_checked is hidden.
                if (item.isLimitSelect) {
                    holder.setVisible(R.id.iv_sencond, false);
                } else {
                    holder.setVisible(R.id.iv_sencond, true);
                }
                holder.setVisible(R.id.iv_checked, false);
            }
            // The checked state is applied whether or not the widget was hidden above.
            holder.setChecked(R.id.iv_sencond, item.baseDataBo.onSelected);
        } else {
            // Outside choice mode a selectable row uses iv_checked instead, and a parent that
            // can't be selected shows neither widget.
            if (item.baseDataBo.isLeafNode == 0 && !canSelectParentNode) {
                holder.setVisible(R.id.iv_sencond, false);
                holder.setVisible(R.id.iv_checked, false);
            } else {
                holder.setVisible(R.id.iv_sencond, false);
                holder.setVisible(R.id.iv_checked, true);
            }
            holder.setChecked(R.id.iv_checked, item.baseDataBo.onSelected);
        }
        String name = item.baseDataBo.baseDataName;
        String parentName = item.baseDataBo.parentBaseDataName;
        // For example, name "Sales" with parent "East" becomes "Sales  (East)", and the keyword is
        // matched against this combined text, so a match inside the parent name is highlighted
        // too.
        if (!TextUtils.isEmpty(parentName)) {
            name = name + "  (" + parentName + ")";
        }
        setContents(key, name, holder);
        //点击成本中心
        holder.setOnClickListener(R.id.iv_checked, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemClickListener() != null) {
                    //非叶子节点打标记
                    if (item.baseDataBo.isLeafNode == 0) {
                        // Tag 1 marks a non-leaf row for the item-click listener. Clicks on leaf
                        // rows clear the tag.
                        view.setTag(1);
                    } else {
                        view.setTag(null);
                    }
                    // Subtracting the header count turns the layout position into an index into
                    // the data list.
                    getOnItemClickListener().onItemClick(SearchCostCenterComponentTypeAdapter.this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
                // Tracking runs whether or not an item-click listener is set.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Same forwarding and non-leaf tagging as for iv_checked, but for the choice-mode widget.
        holder.setOnClickListener(R.id.iv_sencond, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (getOnItemClickListener() != null) {
                    //非叶子节点打标记
                    if (item.baseDataBo.isLeafNode == 0) {
                        view.setTag(1);
                    } else {
                        view.setTag(null);
                    }
                    getOnItemClickListener().onItemClick(SearchCostCenterComponentTypeAdapter.this, view, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 使用此方法来通知UI刷新
     *
     * @param key 搜索关键字
     */
    public void notifyDataSetChangedByKey(String key) {
        // The key has to be stored before notifying, because convert reads this field while
        // rebinding each row.
        this.key = key;
        super.notifyDataSetChanged();
    }

    private void setContents(String key, String value, BaseViewHolder holder) {
        // An empty name returns without setting the TextView, and any exception while building the
        // text is caught and ignored.
        try {
            if (TextUtils.isEmpty(value)) return;
            //关键字索引
            int valueIndex = TextUtils.isEmpty(key) ? -1 : value.indexOf(key);
            //高亮关键字部分
            if (!TextUtils.isEmpty(key) && valueIndex >= 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(value);
                ForegroundColorSpan red = new ForegroundColorSpan(mContext.getResources().getColor(R.color.mainThemeColor));
                builder.setSpan(red, valueIndex, valueIndex + key.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.setText(R.id.tv_name, builder);

            } else {
                holder.setText(R.id.tv_name, value);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so with stable ids switched on an id follows the slot in the
        // list, not the cost center in it.
        return position;
    }

    public List<CostcenterListBaseRes> getSelectedsData() {
        List<CostcenterListBaseRes> list = new ArrayList<>();
        // Every item and its baseDataBo must be non-null here, whereas setCostCenterStatus skips
        // null items.
        for (CostcenterListBaseRes costcenterListBaseRes : mData) {
            if (costcenterListBaseRes.baseDataBo.onSelected) {
                list.add(costcenterListBaseRes);
            }
        }
        return list;
    }

    /**
     * Clears onSelected on every row but isSelected only on non-leaf rows; it does not notify, so
     * the caller must refresh the list.
     */
    public void resetStatus() {
        for (CostcenterListBaseRes costcenterListBaseRes : mData) {
            if (costcenterListBaseRes.baseDataBo.onSelected) {
                costcenterListBaseRes.baseDataBo.onSelected = false;
            }
            //非叶子节点 后台返回为0
            if (costcenterListBaseRes.baseDataBo.isLeafNode == 0) {
                costcenterListBaseRes.isSelected = false;
            }
        }
    }

    /**
     * 通过id匹配更改选中状态
     *
     * @param costcenterList 已选中的成本中心
     */
    public void setCostCenterStatus(List<CostcenterListBaseRes> costcenterList) {//遍历后台返回的成本中心，同步匹配已经选中的
        // Each given entry is matched by a full scan of mData, and entries with no matching
        // baseDataNo change nothing.
        for (CostcenterListBaseRes costcenterListBaseRes : costcenterList) {
            setCostCenterStatus(costcenterListBaseRes);
        }
    }

    /**
     * 选择页默认成本中心的选择状态
     *
     * @param costcenterRes 需要变更的成本中心状态
     */
    public void setCostCenterStatus(CostcenterListBaseRes costcenterRes) {
        if (costcenterRes == null) return;
        // Every row with the same baseDataNo is updated, not just the first; nothing here triggers
        // a redraw.
        for (CostcenterListBaseRes costcenterListBaseRes : mData) {
            if (costcenterListBaseRes != null
                    && costcenterListBaseRes.baseDataBo.baseDataNo.equals(costcenterRes.baseDataBo.baseDataNo)) {
                costcenterListBaseRes.baseDataBo.onSelected = costcenterRes.baseDataBo.onSelected;
                if (costcenterListBaseRes.baseDataBo.isLeafNode == 0) {
                    // For non-leaf rows isSelected follows onSelected, and convert uses isSelected
                    // to choose the gray icon.
                    costcenterListBaseRes.isSelected = costcenterRes.baseDataBo.onSelected;
                }
            }
        }
    }

    //设置空数据提示
    public void setAdapterView(String TipMessage, Context context, RecyclerView recyclerView) {
        //当数据为空时设置
        if (emptyView == null){
            emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.cost_center_item_no_data, recyclerView, false);
        }
        TextView nodataTip = (TextView) emptyView.findViewById(R.id.no_data_tip);
        nodataTip.setText(TipMessage);
        // Registers the view as the empty view, then refreshes so it appears while the data is
        // empty.
        setEmptyView(emptyView);
        notifyDataSetChanged();
    }
}

/*
 * Renders one row per cost center in a path list. Each row shows its name in the theme color with
 * an icon, and a click reports its position and item to the SubordinateContract view through
 * onEnterNextNode. The last row, unless it is the only row, is drawn gray without the icon and
 * can't be clicked.
 */
package com.na517.ncostcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.na517.R;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.na517.ncostcenter.presenter.SubordinateContract;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import support.Na517SkinManager;

/**
 * 树形引导适配器
 *
 */
public class SubordinateGuideAdapter extends BaseRecyclerViewAdapter<CostcenterListBaseRes> {
    private SubordinateContract.View mView;
    private Context mContext;

    public SubordinateGuideAdapter(Context context, List<CostcenterListBaseRes> dataList
            , int layoutId, SubordinateContract.View costCenterView) {
        super(context, dataList, layoutId);
        this.mContext = context;
        this.mView = costCenterView;
    }

    @Override
    public void getView(BaseRecyclerViewHolder holder, final CostcenterListBaseRes costcenter, final int position) {
        if (costcenter == null) return;
        String name = costcenter.baseDataBo.baseDataName;
        // A row with an empty name returns before any binding, so a recycled holder keeps the
        // previous row's text and listener.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        holder.setText(R.id.tv_name, name);
        // The icon and theme color are set again on every bind because the last-row branch changes
        // them on recycled holders.
        holder.setVisibility(R.id.img_icon, View.VISIBLE);
        holder.setTextColor(R.id.tv_name, Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        // With three items, position 2 is inert; with one item, position 0 stays clickable.
        if (position != 0 && position == mData.size() - 1) {
            holder.setVisibility(R.id.img_icon, View.INVISIBLE);
            holder.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.color_949494));
            // The listener is cleared because a recycled holder may still carry one from a
            // clickable row.
            holder.getContentView().setOnClickListener(null);
        } else {
            holder.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mView.onEnterNextNode(position, costcenter);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }
}

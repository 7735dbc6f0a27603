/*
 * Shows a ListView of String section headers mixed with CCAccountBodyInfoVo rows, using two row
 * layouts. getItemViewType sorts each entry by whether it is a String, and both getView and
 * isEnabled rely on that test to pick the layout and decide whether the row can be clicked. The
 * list is kept by reference rather than copied, so changes the caller makes appear once the
 * adapter is told its data changed.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.model.CCAccountBodyInfoVo;

import java.util.ArrayList;

public class AccountBodyListAdapter extends BaseAdapter {

    /**
     * The view type values must stay within 0 to getViewTypeCount() minus 1, because ListView uses
     * them as indexes into its recycling pools.
     */
    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    /**
     * Entries must be either String headers or CCAccountBodyInfoVo objects, since any entry that
     * is not a String is cast at the child-row branch.
     */
    private ArrayList<Object> mCostCenterLists;

    public AccountBodyListAdapter(Context context, ArrayList<Object> lists) {
        mInflater = LayoutInflater.from(context);
        mCostCenterLists = lists;
    }

    @Override
    public int getCount() {
        return mCostCenterLists.size();
    }

    @Override
    public Object getItem(int position) {
        return mCostCenterLists.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        Object object = mCostCenterLists.get(position);
        View view = convertView;
        if (type == TYPE_CATEGORY_ITEM) {
            GroupViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new GroupViewHolder();
                // The layout is inflated with a null parent, so the layout parameters of the
                // layout's root are not applied.
                view = mInflater.inflate(R.layout.cc_item_group, null);
                viewHolder.mTitleTv = (TextView) view.findViewById(R.id.tv_item_name_title);
                view.setTag(viewHolder);
            } else {
                // ListView hands back a recycled view only for the same view type, so the tag here
                // is always a GroupViewHolder.
                viewHolder = (GroupViewHolder) view.getTag();
            }
            viewHolder.mTitleTv.setText(object.toString());
        } else if (type == TYPE_ITEM) {
            // Any entry that is not a String gets here, so an object of another type would throw
            // ClassCastException.
            CCAccountBodyInfoVo costCenterModel = (CCAccountBodyInfoVo) object;
            ChildViewHolder viewHolder = null;
            if (view == null) {
                viewHolder = new ChildViewHolder();
                view = mInflater.inflate(R.layout.cc_item_cost_center_detail, null);
                viewHolder.mContentTv = (TextView) view.findViewById(R.id.cc_cost_center_item_name);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ChildViewHolder) view.getTag();
            }
            viewHolder.mContentTv.setText(costCenterModel.getAccuningName());
        }
        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows report themselves as disabled, so they cannot be clicked or selected, and
        // only account-body rows respond.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, the list ["A", vo1, vo2] gives the types 0, 1 and 1, so only positions 1
        // and 2 are enabled.
        return mCostCenterLists.get(position) instanceof String ? TYPE_CATEGORY_ITEM : TYPE_ITEM;
    }


    class ChildViewHolder {
        TextView mContentTv;
    }

    class GroupViewHolder {
        TextView mTitleTv;
    }


}

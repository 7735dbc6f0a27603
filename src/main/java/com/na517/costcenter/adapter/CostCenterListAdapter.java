/*
 * Shows a ListView of String section headers mixed with CCCostCenterModel rows, using two row
 * layouts. getItemViewType sorts each entry by whether it is a String, and getView and isEnabled
 * use that result to choose the layout and decide whether the row can be clicked. The list is kept
 * by reference, so the caller's later changes appear after the adapter is notified.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.model.CCCostCenterModel;

import java.util.ArrayList;

public class CostCenterListAdapter extends BaseAdapter {

    private static final int TYPE_CATEGORY_ITEM = 0;
    private static final int TYPE_ITEM = 1;

    private LayoutInflater mInflater;
    /**
     * Entries must be String headers or CCCostCenterModel objects, since every non-String entry is
     * cast to CCCostCenterModel.
     */
    private ArrayList<Object> mCostCenterLists;

    public CostCenterListAdapter(Context context,ArrayList<Object> lists){
        mInflater=LayoutInflater.from(context);
        mCostCenterLists=lists;
    }

    @Override
    public int getCount() {
        return mCostCenterLists.size();
    }

    @Override
    public Object getItem(int i) {
        return mCostCenterLists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type=getItemViewType(i);
        Object object=mCostCenterLists.get(i);
        if(type==TYPE_CATEGORY_ITEM){
            GroupViewHolder viewHolder=null;
            if(view==null){
                viewHolder=new GroupViewHolder();
                // With a null parent, the layout parameters of the layout's root are ignored
                // during inflation.
                view= mInflater.inflate(R.layout.cc_item_group, null);
                viewHolder.mTitleTv=(TextView)view.findViewById(R.id.tv_item_name_title);
                view.setTag(viewHolder);
            }else{
                // ListView recycles views per view type, so the tag on a reused header view is
                // always a GroupViewHolder.
                viewHolder=(GroupViewHolder) view.getTag();
            }
            viewHolder.mTitleTv.setText(object.toString());
        }else if(type==TYPE_ITEM){
            CCCostCenterModel costCenterModel=(CCCostCenterModel)object;
            ChildViewHolder viewHolder=null;
            if(view==null){
                viewHolder=new ChildViewHolder();
                view=mInflater.inflate(R.layout.cc_item_cost_center_detail, null);
                viewHolder.mContentTv=(TextView)view.findViewById(R.id.cc_cost_center_item_name);
                view.setTag(viewHolder);
            }else{
                viewHolder=(ChildViewHolder)view.getTag();
            }
            viewHolder.mContentTv.setText(costCenterModel.costCenterName);
        }

        return view;
    }

    @Override
    public boolean isEnabled(int position) {
        // Headers are disabled, so taps on them are ignored and only cost-center rows can be
        // chosen.
        return getItemViewType(position) == TYPE_ITEM;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // For example, ["部门", m1, "项目", m2] gives the types 0, 1, 0 and 1.
        return mCostCenterLists.get(position) instanceof String?TYPE_CATEGORY_ITEM:TYPE_ITEM;
    }

    class ChildViewHolder{
        TextView mContentTv;
    }

    class GroupViewHolder{
        TextView mTitleTv;
    }
}

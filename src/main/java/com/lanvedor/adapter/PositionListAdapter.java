/*
 * Feeds an expandable list where each group is a position type and each child is one position
 * within it, both taken from the same list of type-and-positions records. Group and child views
 * are built through BaseViewHolder, and each bind picks a blue or grey left-hand icon from the
 * item's isSelected flag. The adapter never changes those flags itself; the list's owner must
 * update them and refresh the adapter for the icons to follow.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.lanvedor.business.addressBook.model.PositionInfoTo;
import com.lanvedor.business.addressBook.model.PositionTypeAndPositionInfoTo;
import com.na517.R;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;

/**
 * Position的adapter
 */
public class PositionListAdapter extends BaseExpandableListAdapter {

    private ArrayList<PositionTypeAndPositionInfoTo> mPositionLists;
    private Context mContext;
    private Drawable mGroupDrawable;
    private Drawable mChildDrawable;

    public PositionListAdapter(Context context, ArrayList<PositionTypeAndPositionInfoTo> positionLists) {
        mContext = context;
        mPositionLists = positionLists;
        // Both drawables start as the blue icon, but each bind below replaces them, so these first
        // values only last until the first row is drawn.
        mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
        mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);

    }

    @Override
    public int getGroupCount() {
        return mPositionLists.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count is the size of that group's position list, so a group whose list is
        // empty shows no children when expanded.
        return mPositionLists.get(groupPosition).positionInfoList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mPositionLists.get(groupPosition).positionType;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mPositionLists.get(groupPosition).positionInfoList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * The child id is just its index, so ids are unique only within one group; the group id is
     * likewise its index.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             final ViewGroup parent) {
        BaseViewHolder groupHolder = BaseViewHolder.getInstance(mContext, convertView, parent,
                com.na517.lanvedor.R.layout.item_position_group_view, groupPosition);
        TextView tvGroupPositionName = (TextView) groupHolder.getView(com.na517.lanvedor.R.id.tv_position_type_name);


        tvGroupPositionName.setText(mPositionLists.get(groupPosition).positionType
                .positionTypeName);


        // The group's icon follows only the group's own flag; selecting a child does not change it
        // here.
        if (mPositionLists.get(groupPosition).positionType.isSelected) {
            mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
        } else {
            mGroupDrawable = mContext.getResources().getDrawable(R.drawable.selected_not_gray);
        }

        tvGroupPositionName.setCompoundDrawablesWithIntrinsicBounds(mGroupDrawable, null, null,
                null);

        return groupHolder.getConvertView();
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View
            convertView, final ViewGroup parent) {
        BaseViewHolder childHolder = BaseViewHolder.getInstance(mContext, convertView, parent,
                com.na517.lanvedor.R.layout.item_position_child_view, groupPosition);

        TextView tvPositionName = (TextView) childHolder.getView(R.id.tv_position_name);
        PositionInfoTo positionInfo = mPositionLists.get(groupPosition).positionInfoList
                .get(childPosition);
        tvPositionName.setText(positionInfo.positionName);



        // The child icon is chosen again on every bind, so a recycled view always matches the
        // current position's flag.
        if (positionInfo.isSelected) {
            mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_blue);
        } else {
            mChildDrawable = mContext.getResources().getDrawable(R.drawable.selected_not_gray);
        }

        tvPositionName.setCompoundDrawablesWithIntrinsicBounds(mChildDrawable, null, null, null);


        return childHolder.getConvertView();
    }

    /**
     * Returning true lets taps on any child reach the list's child click listener.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}

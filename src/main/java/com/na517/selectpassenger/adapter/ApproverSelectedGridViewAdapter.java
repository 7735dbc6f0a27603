/*
 * Shows approval candidates as checkbox cells in a grid and reports taps as ApproalSelectEvent
 * posts on the default EventBus. The caller supplies the selected list at construction. getView
 * reads that list through indexOf, so ApprovalPerson.equals decides matches, and uses it to
 * restore each cell's checked state, text color and background. The tap listener compares the
 * list's size with mMaxNumber before accepting a selection. The adapter never adds to or removes
 * from the list, so whoever receives the events has to keep it current for later binds and limit
 * checks.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.na517.R;
import com.na517.selectpassenger.event.ApproalSelectEvent;
import com.na517.selectpassenger.model.ApprovalPerson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

/**
 * 选择审批人的GridView的adapter
 */
public class ApproverSelectedGridViewAdapter extends ArrayListAdapter<ApprovalPerson> {
    /**
     * Upper bound on selections a tap can make. It defaults to 9 and setMaxNumber changes it.
     */
    private int mMaxNumber = 9;
    private List<ApprovalPerson> mSelectedPassenger;

    public ApproverSelectedGridViewAdapter(Context context, List<ApprovalPerson> selectedPassenger) {
        super(context);
        mSelectedPassenger = selectedPassenger;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_simple_gridview_item, null);
            holder = new ViewHolder();
            holder.mCbItem = (SvgBgCheckBox) convertView.findViewById(R.id.cb_frequent_passenger_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ApprovalPerson item = getItem(position);
        // The old listener is removed before setChecked below. Otherwise, restoring the bound
        // state on a recycled cell would fire it and post a spurious select or deselect event.
        holder.mCbItem.setOnCheckedChangeListener(null);

        // 通过已选联系人相比较，判断是否选中
        if (mSelectedPassenger.indexOf(item) == -1) {
            holder.mCbItem.setChecked(false);
            changeButtonState(holder.mCbItem, false);
            holder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.mCbItem.setChecked(true);
            changeButtonState(holder.mCbItem, true);
            holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));

        }
        holder.mCbItem.setText(item.staffName);
        final ViewHolder hold = holder;
        holder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A check is accepted only while fewer than mMaxNumber are selected. Every other
                // case is styled gray and posted as a deselection, with item.isCheck set to match.
                // That covers an uncheck, and also a check at the limit, for example a tenth tap
                // with 9 of 9 chosen.
                if (isChecked && mSelectedPassenger.size() < mMaxNumber) {
                    changeButtonState(hold.mCbItem, true);
                    hold.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                    item.isCheck = true;
                    EventBus.getDefault().post(new ApproalSelectEvent(true, item));
                } else {
                    changeButtonState(hold.mCbItem, false);
                    hold.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                    item.isCheck = false;
                    EventBus.getDefault().post(new ApproalSelectEvent(false, item));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        return convertView;
    }

    /**
     * 改变按钮样式
     */
    private void changeButtonState(SvgBgCheckBox item, boolean isChange) {
        if (isChange) {
            item.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);
        } else {
            item.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);
        }
    }

    static class ViewHolder {
        SvgBgCheckBox mCbItem;
    }

    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }
}

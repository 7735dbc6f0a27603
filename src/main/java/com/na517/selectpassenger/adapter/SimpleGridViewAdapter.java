/*
 * Renders frequent passengers as checkbox tiles in a grid. A tile is checked when the passenger is
 * found in the shared selected list, matched with indexOf and so with equals. Toggling a tile
 * restyles it and posts a PassengerSelectEvent with an add or remove flag. The adapter never edits
 * the list itself, so the cap check only reflects changes made to that list elsewhere. A tile's
 * background depends on both its checked state and isOuterContact.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.na517.R;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.Na517SkinManager;

public class SimpleGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {

    /**
     * The caller's list, read at every bind and checkbox change; a null list would throw on the
     * first bind.
     */
    private List<FrequentPassenger> mSelectedPassenger;
    /**
     * Upper bound on selections, checked against the list size when a tile is checked; default 9.
     */
    private int mMaxNumber = 9;

    public SimpleGridViewAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.mSelectedPassenger = selectedPassenger;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_simple_gridview_item, null);

            viewHolder = new ViewHolder();
            viewHolder.mCbItem = (CheckBox) convertView.findViewById(R.id.cb_frequent_passenger_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final FrequentPassenger item = getItem(position);
        final ViewHolder holder = viewHolder;

        // The listener is cleared before restoring the checked state. Otherwise setChecked on a
        // recycled checkbox would fire the previous row's listener and post an event for the wrong
        // passenger.
        holder.mCbItem.setOnCheckedChangeListener(null);
        if (mSelectedPassenger.indexOf(item) == -1) {
            holder.mCbItem.setChecked(false);
            changeButtonState(holder.mCbItem, false, item.isOuterContact);
            viewHolder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            holder.mCbItem.setChecked(true);
            changeButtonState(holder.mCbItem, true, item.isOuterContact);
            viewHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        }

        // With a DisplayName the tile shows two lines, the name above the DisplayName; otherwise
        // only the name.
        if(!StringUtils.isEmpty(item.DisplayName)){
            StringBuffer passengerBuilder = new StringBuffer();
            passengerBuilder.append(item.PassengerNameCh).append("\n").append(item.DisplayName);
            viewHolder.mCbItem.setText(passengerBuilder);
        }else{
            viewHolder.mCbItem.setText(item.PassengerNameCh);
        }

        viewHolder.mCbItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // The list size must be below the cap to add. For example, with a cap of 9 and
                    // 9 already selected, checking a tenth tile draws it unselected and posts a
                    // remove event instead of an add.
                    if (mSelectedPassenger.size() < mMaxNumber) {
                        changeButtonState(holder.mCbItem, true, item.isOuterContact);
                        holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                        EventBus.getDefault().post(new PassengerSelectEvent(true, item));
                    }else{
                        changeButtonState(holder.mCbItem, false, item.isOuterContact);
                        holder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                        EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                    }
                }else {
                    // Unchecking always styles the tile unselected and posts a remove, with no
                    // size check.
                    changeButtonState(holder.mCbItem, false, item.isOuterContact);
                    holder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Only reports the tap for tracking; the actual selection work happens in the
        // checked-change listener.
        viewHolder.mCbItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    static class ViewHolder {
        CheckBox mCbItem;
    }

    /**
     * An isOuterContact of 0 picks the regular backgrounds; any other value picks the
     * outer-contact variants.
     */
    private void changeButtonState(CheckBox checkBox, boolean isCheck, int isOuterContact){
        if(isOuterContact == 0){
            if(isCheck){
                checkBox.setBackgroundResource(R.drawable.sp_png_selected_bg);
            }else{
                checkBox.setBackgroundResource(R.drawable.sp_png_unselected_bg);
            }
        }else{
            if(isCheck){
                checkBox.setBackgroundResource(R.drawable.sp_png_outer_selected_bg);
            }else{
                checkBox.setBackgroundResource(R.drawable.sp_png_outer_unselected_bg);
            }
        }
    }

    /**
     * Read when a tile is checked, so a new cap applies to the next check without a redraw.
     */
    public void setMaxNumber(int maxNumber) {
        this.mMaxNumber = maxNumber;
    }
}

/*
 * Renders frequent passengers as a grid of check-box chips and reports each tap as an event on the
 * default EventBus, without editing the selection list itself. getView marks a chip as checked
 * when the shared selected list contains its item. The click listener enforces the cap set by
 * setMaxNumber and then posts a select or deselect event. With a cap of 1 it also posts a confirm
 * event, depending on the business type. changeButtonState picks one of four backgrounds from the
 * selected flag and the outer-contact flag.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.Na517SkinManager;
import support.widget.custom.SvgBgCheckBox;

public class FrequentGridViewAdapter extends ArrayListAdapter<FrequentPassenger> {
    /**
     * Held by reference, not copied; indexOf relies on FrequentPassenger equality to decide which
     * chips show as checked.
     */
    private List<FrequentPassenger> mSelectedPassenger;
    /**
     * Default cap of 9 chips; replaced through setMaxNumber.
     */
    private int mMaxNumber = 9;
    /**
     * Read only when the cap is 1, to decide whether a tap also confirms.
     */
    private BizType bizType = BizType.FLIGHT;

    public FrequentGridViewAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        mSelectedPassenger = selectedPassenger;
    }

    /**
     * Only swaps the reference; the caller must refresh the adapter for visible chips to change.
     */
    public void setSelectedPassenger(List<FrequentPassenger> selectedPassenger) {
        mSelectedPassenger = selectedPassenger;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_simple_gridview_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mCbItem = (SvgBgCheckBox) convertView.findViewById(R.id.cb_frequent_passenger_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final FrequentPassenger item = getItem(position);
        // Both branches set the check, background and text colour, because a recycled chip still
        // carries the previous row's state.
        if (mSelectedPassenger.indexOf(item) == -1) {
            viewHolder.mCbItem.setChecked(false);
            changeButtonState(viewHolder.mCbItem, false, item.isOuterContact);
            viewHolder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
        } else {
            viewHolder.mCbItem.setChecked(true);
            changeButtonState(viewHolder.mCbItem, true, item.isOuterContact);
            viewHolder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
        }
        viewHolder.mCbItem.setText(item.PassengerNameCh);
        // Final copy so the anonymous listener can reach this row's chip.
        final ViewHolder holder = viewHolder;
        // The listener is replaced on every bind, so a recycled chip always acts on the item it
        // currently shows.
        viewHolder.mCbItem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The check box has already toggled when onClick runs, so this is the new state
                // the user asked for.
                boolean clicked = holder.mCbItem.isChecked();
                if (clicked) {
                    // Counts the selection before this tap, since the list only changes through
                    // event subscribers; with a cap of 9 and 9 already selected, the tap is
                    // refused.
                    if (mSelectedPassenger.size() < mMaxNumber) {
                        changeButtonState(holder.mCbItem, true, item.isOuterContact);
                        holder.mCbItem.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, R.color.main_theme_color));
                        EventBus.getDefault().post(new PassengerSelectEvent(true, item));
                        // && binds tighter than ||, so this reads (cap 1 and not HOTEL) or (cap 1
                        // and HOTEL_CONTACT).
                        if (mMaxNumber == 1 && bizType != BizType.HOTEL || mMaxNumber == 1 && bizType == BizType.HOTEL_CONTACT) {
                            //机票或相关，直接点选就确定了
                            //酒店，只有一个可选联系人 且 选择的是联系人，直接点击就确定了
                            EventBus.getDefault().post(new ConfirmEvent());
                        }
                    } else {
                        ToastUtils.showMessage("最多选择" + mMaxNumber + "人！！");
                        // Reverts the toggle; the background and colour were not changed on this
                        // path, so they need no reset.
                        holder.mCbItem.setChecked(!clicked);
                    }
                } else {
                    changeButtonState(holder.mCbItem, false, item.isOuterContact);
                    holder.mCbItem.setTextColor(mContext.getResources().getColor(R.color.black));
                    EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    /**
     * An isOuterContact of 0 selects the regular drawables; any other value selects the
     * outer-contact variants.
     */
    private void changeButtonState(SvgBgCheckBox iv, boolean select, int isOuterContact) {
        if (isOuterContact == 0) {
            if (select) {
                iv.setBackgroundResource(R.drawable.svg_blue_border_solid_without_radius);
            } else {
                iv.setBackgroundResource(R.drawable.svg_gray_border_solid_with_radius);
            }
        } else {
            if (select) {
                iv.setBackgroundResource(R.drawable.svg_blue_border_solid_checked_outer);
            } else {
                iv.setBackgroundResource(R.drawable.svg_gray_border_solid_uncheck_outer);
            }
        }

    }

    class ViewHolder {
        SvgBgCheckBox mCbItem;
    }

    /**
     * Affects only later taps; a selection already above the new cap is not trimmed.
     */
    public void setMaxNumber(int maxNumber) {
        mMaxNumber = maxNumber;
    }

    public void setBizyType(BizType type) {
        this.bizType = type;
    }

}

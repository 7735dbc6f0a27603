/*
 * Lists frequent passengers as rows showing a two-character avatar, the Chinese and English names,
 * an outer-contact tag, and a radio button that reflects membership in the shared selected list.
 * Tapping a row posts a PassengerSelectEvent that asks for the opposite of the current membership,
 * then redraws the list. The adapter never edits the selected list itself. The radio button
 * therefore only changes if a subscriber has updated the list by the time the rows are redrawn.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FrequentPassengerAdapter extends ArrayListAdapter<FrequentPassenger> {
    /**
     * Shared reference; contains uses FrequentPassenger equality to decide each radio button's
     * state.
     */
    private List<FrequentPassenger> selectedPassengers;

    public FrequentPassengerAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.selectedPassengers = selectedPassenger;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_passenger_detail, null);
            mHolder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tvPinyinName = (TextView) convertView.findViewById(R.id.tv_english_name);
            mHolder.tvOut = (TextView) convertView.findViewById(R.id.tv_out_label);
            mHolder.rbPassenger = (RadioButton) convertView.findViewById(R.id.rb_passenger);
            mHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final FrequentPassenger item = mList.get(position);

        // The avatar colour comes from CommonContactDeptVo, computed from the item's hashCode.
        mHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));
        // Names longer than two characters after removing spaces show their last two, e.g. "Li
        // Xiao Ming" becomes "LiXiaoMing" and shows "ng"; shorter names show as given, spaces
        // included.
        if (item.PassengerNameCh.replace(" ", "").length() > 2) {
            String PassengerNameCh = item.PassengerNameCh.replace(" ", "");
            mHolder.tvCircleName.setText(PassengerNameCh.replace(" ", "").substring(PassengerNameCh.length() - 2,
                    PassengerNameCh.length()));
        } else {
            mHolder.tvCircleName.setText(item.PassengerNameCh);
        }

        mHolder.tvName.setText(item.PassengerNameCh);
        // A null or empty English name hides the bracketed line, so recycled rows do not keep an
        // old value.
        if (StringUtils.isNullOrEmpty(item.PassengerNameEn)) {
            mHolder.tvPinyinName.setVisibility(View.GONE);
        } else {
            mHolder.tvPinyinName.setVisibility(View.VISIBLE);
            mHolder.tvPinyinName.setText("(" + item.PassengerNameEn + ")");
        }

        // Set on every bind so recycled rows reflect the current selection.
        mHolder.rbPassenger.setChecked(selectedPassengers.contains(item));
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event carries the opposite of the current membership: true asks to add,
                // false asks to remove.
                if (selectedPassengers.contains(item)) {
                    EventBus.getDefault().post(new PassengerSelectEvent(false, item));
                } else {
                    EventBus.getDefault().post(new PassengerSelectEvent(true, item));
                }
                // Redraws all rows so the radio buttons pick up whatever the event subscribers
                // changed.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });

        // Only the value 1 shows the outer tag; any other value hides it.
        if (item.isOuterContact == 1) {
            mHolder.tvOut.setVisibility(View.VISIBLE);
        } else {
            mHolder.tvOut.setVisibility(View.GONE);
        }

        // The last row hides its divider; all others show it.
        if (position == mList.size() - 1) {
            mHolder.divider.setVisibility(View.GONE);
        } else {
            mHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPinyinName;
        RadioButton rbPassenger;
        TextView tvCircleName;
        TextView tvOut;
        View divider;
    }

}

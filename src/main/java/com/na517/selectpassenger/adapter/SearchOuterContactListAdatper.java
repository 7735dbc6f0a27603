/*
 * Renders search results of external contacts in passenger-detail rows with the outer tag always
 * shown, and reports taps as OutContactsClickEvent on EventBus. isSelected needs both the contact
 * number to equal a passenger's outerId and the Chinese names to match. With a limit of 1, any tap
 * also posts ConfirmEvent whatever the business type, and the activity is not closed here. The
 * selection list is only read, never changed, by this adapter.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.response.CommonContactDeptVo;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SearchOuterContactListAdatper extends ArrayListAdapter<OutContactsInfo> {

    /**
     * Shared reference, read by isSelected for both the radio state and the event flag.
     */
    private List<FrequentPassenger> selectedPassenger;
    /**
     * Only tested for equality with 1, to decide whether a tap also confirms.
     */
    private int maxLimit = 9;
    private BizType bizType = BizType.FLIGHT;

    public SearchOuterContactListAdatper(Context context, List<FrequentPassenger> selectedPassenger) {
        super(context);
        this.selectedPassenger = selectedPassenger;
    }

    public void setMaxLimit(int maxLimit) {
        this.maxLimit = maxLimit;
    }

    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder = null;
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sp_item_passenger_detail, null);
            mHolder.tvCircleName = (TextView) convertView.findViewById(R.id.tv_circle_name);
            mHolder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            mHolder.tvPinyinName = (TextView) convertView.findViewById(R.id.tv_english_name);
            mHolder.tv_out_label = (TextView) convertView.findViewById(R.id.tv_out_label);
            mHolder.rbPassenger = (RadioButton) convertView.findViewById(R.id.rb_passenger);
            mHolder.divider = convertView.findViewById(R.id.divider);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        final OutContactsInfo item = mList.get(position);

        mHolder.tvCircleName.setBackgroundDrawable(CommonContactDeptVo.getDrawable(CommonContactDeptVo.getRandomColor(item.hashCode())));
        // contactname must be non-null, since it is dereferenced here; spaces are removed and the
        // last two characters kept, e.g. "Zhao Lei" shows "ei".
        if (item.contactname.replace(" ", "").length() > 2) {
            String realName = item.contactname.replace(" ", "");
            mHolder.tvCircleName.setText(realName.replace(" ", "").substring(realName.length() - 2, realName.length()));
        } else {
            mHolder.tvCircleName.setText(item.contactname);
        }

        mHolder.tvName.setText(item.contactname);

        // A null, empty or "/" English name hides the bracketed line.
        if (StringUtils.isNullOrEmpty(item.englishname)) {
            mHolder.tvPinyinName.setVisibility(View.GONE);
        } else {
            if ("/".equals(item.englishname)) {
                mHolder.tvPinyinName.setVisibility(View.GONE);
            } else {
                mHolder.tvPinyinName.setVisibility(View.VISIBLE);
                mHolder.tvPinyinName.setText("(" + item.englishname + ")");
            }

        }

        // Set on every bind so recycled rows match the current selection.
        mHolder.rbPassenger.setChecked(isSelected(item));
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event asks for the opposite of the current state, computed again at tap
                // time.
                EventBus.getDefault().post(new OutContactsClickEvent(!isSelected(item), item));
                // Unlike the confirm check in the other contact list, bizType is not consulted
                // here.
                if (maxLimit == 1) {//只有一个可选联系人，直接点击就确定了
                    EventBus.getDefault().post(new ConfirmEvent());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });


        if (position == mList.size() - 1) {
            mHolder.divider.setVisibility(View.GONE);
        } else {
            mHolder.divider.setVisibility(View.VISIBLE);
        }
         // Set on every bind; its place after the divider logic does not matter.
         mHolder.tv_out_label.setVisibility(View.VISIBLE);
        return convertView;
    }

    /**
     * Returns true on the first passenger whose outerId equals contactno and whose Chinese name
     * equals contactname; the same number under a different name does not count. contactno and
     * each PassengerNameCh must be non-null.
     */
    boolean isSelected(OutContactsInfo info) {
        for (FrequentPassenger item : selectedPassenger) {
            if (info.contactno.equals(item.outerId) && item.PassengerNameCh.equals(info.contactname)) {
                return true;
            }

        }
        return false;
    }

    static class ViewHolder {
        TextView tvName;
        TextView tvPinyinName;
        RadioButton rbPassenger;
        TextView tvCircleName;
        TextView tv_out_label;
        View divider;
    }
}

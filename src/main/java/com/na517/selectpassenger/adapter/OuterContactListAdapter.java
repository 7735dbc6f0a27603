/*
 * Lists external contacts in the same row layout as frequent passengers, with the outer tag always
 * shown, and reports taps as OutContactsClickEvent on EventBus. isSelected matches a selected
 * passenger's outerId against the contact's contactno. This bridges the FrequentPassenger objects
 * in the selection and the OutContactsInfo objects in the rows. With a limit of 1, outside the
 * HOTEL type or for HOTEL_CONTACT, a tap also posts ConfirmEvent and finishes the hosting
 * activity. No count check against the limit happens here.
 */
package com.na517.selectpassenger.adapter;

import android.app.Activity;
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

public class OuterContactListAdapter extends ArrayListAdapter<OutContactsInfo> {

    /**
     * Shared reference, read only by isSelected and never modified here.
     */
    private List<FrequentPassenger> selectedPassenger;
    /**
     * Only compared with 1, to choose the confirm-and-close path; the default of 9 never triggers
     * it.
     */
    private int maxLimit = 9;
    /**
     * Read only when the limit is 1.
     */
    private BizType bizType = BizType.FLIGHT;

    public OuterContactListAdapter(Context context, List<FrequentPassenger> selectedPassenger) {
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
        // A null or empty contact name leaves the avatar text and the name text unchanged on this
        // bind.
        if (!StringUtils.isEmpty(item.contactname)) {
            // Spaces are removed and the last two characters kept, e.g. "Wang Xiao" becomes
            // "WangXiao" and shows "ao"; shorter names show as given.
            if (item.contactname.replace(" ", "").length() > 2) {
                String realName = item.contactname.replace(" ", "");
                mHolder.tvCircleName.setText(realName.replace(" ", "").substring(realName.length() - 2, realName.length()));
            } else {
                mHolder.tvCircleName.setText(item.contactname);
            }
            mHolder.tvName.setText(item.contactname);
        }

        // Every row here is an external contact, so the tag is always made visible.
        mHolder.tv_out_label.setVisibility(View.VISIBLE);
        if (StringUtils.isNullOrEmpty(item.englishname)) {
            mHolder.tvPinyinName.setVisibility(View.GONE);
        } else {
            // "/" is treated like a missing English name and hides the line.
            if ("/".equals(item.englishname)) {
                mHolder.tvPinyinName.setVisibility(View.GONE);
            } else {
                mHolder.tvPinyinName.setVisibility(View.VISIBLE);
                mHolder.tvPinyinName.setText("(" + item.englishname + ")");
            }

        }

        // Recomputed on each bind by a linear scan of the selection.
        mHolder.rbPassenger.setChecked(isSelected(item));
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The event asks for the opposite of the current state, so a tap on a selected
                // contact asks to remove it.
                EventBus.getDefault().post(new OutContactsClickEvent(!isSelected(item), item));
                // Groups as (limit 1 and not HOTEL) or (limit 1 and HOTEL_CONTACT); on this path
                // the context must be an Activity for the cast on finish to succeed.
                if ((maxLimit == 1 && bizType != BizType.HOTEL) || (maxLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
                    //机票或相关，直接点选就确定了，并退出选择页面
                    //酒店，只有一个可选联系人 且 选择的是联系人，直接点击就确定了，并退出选择页面
                    EventBus.getDefault().post(new ConfirmEvent());
                    ((Activity) mContext).finish();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });


        // The last row hides its divider; all others show it.
        if (position == mList.size() - 1) {
            mHolder.divider.setVisibility(View.GONE);
        } else {
            mHolder.divider.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Returns true on the first passenger whose non-null outerId equals the contact's contactno;
     * passengers with a null outerId never match.
     */
    boolean isSelected(OutContactsInfo info) {
        for (FrequentPassenger item : selectedPassenger) {
            if (item.outerId != null && item.outerId.equals(info.contactno)) {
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

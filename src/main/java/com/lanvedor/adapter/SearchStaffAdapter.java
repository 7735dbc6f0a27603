/*
 * Shows searched staff with an initial on a coloured badge, the name with the first department on
 * a second, resized line, and a call button. Tapping the button dials the stored number with the
 * country code prefixed when one is present. For staff marked as senior executives the button is
 * hidden.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;

public class SearchStaffAdapter extends ArrayListAdapter<CoWorkerVo> {

    private int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green,
            R.drawable.round_shape_light_blue, R.drawable.round_shape_orange, R.drawable.round_shape_red,
            R.drawable.round_shape_red};

    public SearchStaffAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(com.na517.lanvedor.R.layout.top_level_staff_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.mTvRoundName = (TextView) convertView.findViewById(R.id.tv_round_name);
            viewHolder.mTvStaffName = (TextView) convertView.findViewById(R.id.tv_staff_name);
            viewHolder.mIvCall = (ImageView) convertView.findViewById(com.na517.lanvedor.R.id.iv_call_btn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final CoWorkerVo item = getItem(position);
        // Badge colour index cycles over the first five shapes, e.g. row 12 gives index 2.
        int firstTextFlag = position % 5;
        if (item.DeptPositionInfo == null || item.DeptPositionInfo.isEmpty()) {
            viewHolder.mTvStaffName.setText(item.Name);
        } else {
            // Name and department are joined by a newline, and the text from the end of the name
            // to the end is set to DisplayUtil.DENSITY * 12 in size. Example: "Li" and "Sales"
            // give "Li \nSales", resized from index 2 to 10.
            String caption = item.Name + " \n" + item.DeptPositionInfo.get(0).deptName;
            viewHolder.mTvStaffName.setText(SpannableStringUtils.setRangeSizeText(caption, (int) DisplayUtil.DENSITY * 12, item.Name.length(), caption.length()));
        }
        // An empty name shows "#" instead of calling substring on it.
        if (StringUtils.isEmpty(item.Name)) {
            viewHolder.mTvRoundName.setText("#");
        } else {
            viewHolder.mTvRoundName.setText(item.Name.substring(0, 1));
        }
        viewHolder.mTvRoundName.setBackgroundResource(mRoundShapeIdArray[firstTextFlag]);
        // INVISIBLE keeps the button's space in the layout, so senior executives' rows stay
        // aligned with the others.
        if (item.IsSeniorExecutive == 1) {
            viewHolder.mIvCall.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mIvCall.setVisibility(View.VISIBLE);
            // A new listener is set on each bind, capturing this row's item, so a recycled button
            // always dials the current staff member.
            viewHolder.mIvCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Example: phoneStateCode "86" with PhoneNum "1234" dials "+861234"; an empty
                    // code dials PhoneNum alone.
                    String phoneNum = StringUtils.isEmpty(item.phoneStateCode) ? "" : "+" + item.phoneStateCode;
                    IntentUtils.call(mContext, phoneNum + item.PhoneNum);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        return convertView;
    }

    private class ViewHolder {
        private TextView mTvRoundName;
        private TextView mTvStaffName;
        private ImageView mIvCall;
    }
}

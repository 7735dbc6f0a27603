/*
 * Builds the marker info window view from the marker's title text. If the title ends in "分钟", it
 * splits at the last space: the left side goes in the location field, and the time is shown with
 * enlarged digits. Any other title fills the location field alone, and when it has the "司机已到达 "
 * prefix the text after it is colored. getInfoContents returns null, so AMap uses the full view
 * from getInfoWindow.
 */
package com.tools.map.gaode;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

public class GaodeInfoWindowAdapter implements AMap.InfoWindowAdapter {

    private Context mContext;
    private SpannableStringBuilder mContent;

    public GaodeInfoWindowAdapter(Context context, SpannableStringBuilder content){
        mContext = context;
        mContent = content;
    }
    @Override
    public View getInfoWindow(Marker marker) {
        if(null == marker){
            return null;
        }

        // The content passed to the constructor is replaced on every call, so only the marker
        // title decides the text.
        mContent = new SpannableStringBuilder(marker.getOptions().getTitle());

        View infoWindow = View.inflate(mContext, R.layout.layout_info_window_view, null);
        TextView tvLoctionTipValue = (TextView) infoWindow.findViewById(R.id.tv_loction_tip_value);
        TextView tvTimeTipValue = (TextView) infoWindow.findViewById(R.id.tv_time_tip_value);
        View viewDivider = infoWindow.findViewById(R.id.view_divider);

        if (!TextUtils.isEmpty(mContent) && mContent.toString().endsWith("分钟")) {

            tvTimeTipValue.setVisibility(View.VISIBLE);
            viewDivider.setVisibility(View.VISIBLE);

            String markerContent = mContent.toString();

            // For "X 5分钟", labelTime is "5分钟" and the location text becomes "X ". replace removes
            // every occurrence of labelTime, not only the last.
            String labelTime = markerContent.substring(markerContent.lastIndexOf(" ") + 1, markerContent.length());
            tvLoctionTipValue.setText(markerContent.replace(labelTime, ""));

            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(" ");
            // Sizing spans from 0 to length-2, so only the part before the two-character "分钟"
            // suffix is set to 16dp.
            spannableStringBuilder.append(SpannableStringUtils.setRangeSizeText(labelTime, DisplayUtil.dp2px(16), 0, labelTime.length() - 2));

            tvTimeTipValue.setText(spannableStringBuilder);

        } else {
            tvTimeTipValue.setVisibility(View.GONE);
            viewDivider.setVisibility(View.GONE);

            if (-1 != mContent.toString().indexOf("司机已到达 ")) {
                // substring(6) skips exactly the six characters of the prefix when the title
                // begins with it.
                String value = mContent.toString().substring(6);
                SpannableStringBuilder spannableStringBildar = new SpannableStringBuilder("司机已到达 ");
                spannableStringBildar.append(SpannableStringUtils.setTextColor(value, mContext.getResources().getColor(R.color.color_ff9133)));
                mContent = spannableStringBildar;
            }

            tvLoctionTipValue.setText(mContent);
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}

/*
 * Builds AMap MarkerOptions for one MarkerModel, choosing the look by markerType. Some cases use a
 * plain drawable resource as the icon. Others inflate a layout, fill its views from the model's
 * texts and image, and render the whole view as the icon. Styled text ranges are computed from
 * string lengths, so literal prefixes and unit suffixes must stay as written for the highlighted
 * spans to line up.
 */
package com.tools.map.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.map.model.MarkerModel;
import com.tools.map.widget.StrokeTextView;

public class MapMarkerViewFactory {

    /**
     * These values are matched against MarkerModel.markerType, whose default of 1 selects
     * ONLY_IMAGE_VIEW.
     */
    public static final int  SMOOTH_WITH_INFOWINDOW_VIEW = 0;
    public static final int ONLY_IMAGE_VIEW = 1;
    public static final int DRIVER_VIEW_WITH_DIALOG = 2;
    public static final int NO_TEXT_DIALOG = 3;
    public static final int FOR_HOTEL_VIEW = 4;
    public static final int RECOMMEND_TEXT_WITH_STROKE_VIEW = 5;
    public static final int NAVI_ORIGE_TYPE = 6;
    public static final int CAR_CREATE_ORDER_ROUTE = 7;



    /**
     * Returns null for a markerType not listed below. Of the extra arguments, r is read only for
     * the "location" image marker and distance only for the arrival route marker.
     */
    public static MarkerOptions createMarkerView(Context context, MarkerModel markerModel, LatLng latLng, float r, AMap mMap, double distance) {

        MarkerOptions markerOption = null;

        switch (markerModel.markerType) {

            // Centred icon whose title is the showContent text, or an empty string when
            // showContent is null.
            case SMOOTH_WITH_INFOWINDOW_VIEW: {
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(markerModel.resImg))
                        .position(latLng)
                        .title(markerModel.showContent != null ? markerModel.showContent.toString() : "")
                        .anchor(0.5f, 0.5f)
                        .visible(true);
            }

            break;

            case ONLY_IMAGE_VIEW: {
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromResource(markerModel.resImg))
                        .position(latLng).title(markerModel.title).visible(true);

                // Only a marker titled "location" gets a lowered anchor and the rotation r; other
                // image markers keep the default anchor and no rotation.
                if ("location".equals(markerModel.title)) {
                    markerOption.anchor(0.5f,0.62f);
                    markerOption.rotateAngle(r);
                }
            }

            break;

            case DRIVER_VIEW_WITH_DIALOG: {
                View carMarkerView = View.inflate(context, R.layout.car_marker_view, null);
                ImageView ivLocationImg = carMarkerView.findViewById(R.id.iv_location_img);
                TextView tvLocationTipValue = carMarkerView.findViewById(R.id.tv_loction_tip_value);
                TextView tvTimeTipValue = carMarkerView.findViewById(R.id.tv_time_tip_value);
                View  viewDivider = carMarkerView.findViewById(R.id.view_divider);
                ivLocationImg.setImageResource(markerModel.resImg);

                // Text ending in "分钟" is split at its last space into a place part and a time
                // part. Other text, or an empty one, hides the time view and divider and shows
                // showContent whole.
                if (!TextUtils.isEmpty(markerModel.showContent) && (markerModel.showContent.toString().endsWith("分钟"))) {
                    tvTimeTipValue.setVisibility(View.VISIBLE);
                    viewDivider.setVisibility(View.VISIBLE);
                    String content =  markerModel.showContent.toString();
                    // Everything after the last space becomes the time. With no space, lastIndexOf
                    // gives -1, so the whole text becomes the time and the place text ends up
                    // empty.
                    String timeDuration = content.substring(content.lastIndexOf(" ") + 1, content.length());
                    // replace removes every occurrence of the time text, not only the trailing
                    // one. For "上车点 5分钟" this leaves "上车点 ".
                    tvLocationTipValue.setText(content.replace(timeDuration,""));
                    SpannableStringBuilder builder = new SpannableStringBuilder(" ");
                    // The range 0 to length-2 covers the characters before the two-character unit.
                    // For "5分钟" that is just "5", passed with a 16 dp size.
                    builder.append(SpannableStringUtils.setRangeSizeText(timeDuration, DisplayUtil.dp2px(16),
                            0, timeDuration.length() - 2));

                    tvTimeTipValue.setText(builder);
                }else {
                    tvTimeTipValue.setVisibility(View.GONE);
                    viewDivider.setVisibility(View.GONE);
                    tvLocationTipValue.setText(markerModel.showContent);
                }
                // The layout with its filled views is rendered into the icon, so any later change
                // to those views does not reach the marker.
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(carMarkerView))
                        .position(latLng).title(markerModel.title).visible(true);
            }

            break;


            // Waypoint style carrying the image and the showContent text but no title.
            case NO_TEXT_DIALOG: {
                View carNoTextMarkerView = View.inflate(context, R.layout.item_marker_style, null);
                ImageView ivWayPoint = carNoTextMarkerView.findViewById(R.id.iv_marker_img);
                StrokeTextView tvWaypointAddress = carNoTextMarkerView.findViewById(R.id.iv_marker_address);
                ivWayPoint.setImageResource(markerModel.resImg);
                tvWaypointAddress.setText(markerModel.showContent);

                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(carNoTextMarkerView))
                        .position(latLng)
                        .visible(true);
            }

            break;

            case FOR_HOTEL_VIEW: {
                View hotelView = View.inflate(context, R.layout.item_hotel_marker, null);
                ((TextView) hotelView.findViewById(R.id.tv_hotel_info)).setText(markerModel.showContent);
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(hotelView))
                        .position(latLng)
                        .title(markerModel.title)
                        .visible(true);

            }
            break;

            // showContent must not be null here, because its length is read for the anchor offset.
            case RECOMMEND_TEXT_WITH_STROKE_VIEW: {
                View addressItemView = View.inflate(context, R.layout.item_recommend_marker_view, null);
                TextView tvAddress = (TextView) addressItemView.findViewById(R.id.tv_recommend_address);
                tvAddress.setText(markerModel.showContent);
                tvAddress.setClickable(true);
                tvAddress.setFocusable(true);

                // 按文字长度计算锚点的横向偏移
                float offSetX = (float) DisplayUtil.dp2px(6)
                                / DisplayUtil.dp2px(22 + Math.min(markerModel.showContent.length(), 10) * 14);
                // The horizontal anchor is 6 dp over a width estimate of 22 dp plus 14 dp per
                // character, with at most 10 characters counted. Four characters give 6/78 ≈
                // 0.077. When showRight is false, the other dot is shown and the anchor is
                // mirrored to 1 - offSetX.
                if (markerModel.showRight) {
                    addressItemView.findViewById(R.id.iv_recommend_dot).setVisibility(View.VISIBLE);
                    addressItemView.findViewById(R.id.iv_recommend_dot1).setVisibility(View.GONE);
                }else {
                    offSetX = 1 - offSetX;
                    addressItemView.findViewById(R.id.iv_recommend_dot).setVisibility(View.GONE);
                    addressItemView.findViewById(R.id.iv_recommend_dot1).setVisibility(View.VISIBLE);
                }

                // The vertical anchor is fixed at 0.55 and the display level at 17, whatever the
                // text length.
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(addressItemView))
                        .position(latLng)
                        .displayLevel(17)
                        .autoOverturnInfoWindow(true)
                        .title(markerModel.title)
                        .anchor(offSetX, 0.55f)
                        .visible(true);
            }

            break;

            // No icon is set, only a position and an anchor near the left edge.
            case NAVI_ORIGE_TYPE: {
                    markerOption =  new MarkerOptions()
                        .position(latLng)
                        .anchor(0.018f, 0.525f)
                        .visible(true);
            }

            break;

            // The start marker shows a pickup-time line, the arrival marker a distance-and-time
            // line. Both share the image and address views.
            case CAR_CREATE_ORDER_ROUTE: {
                View createOrderview = View.inflate(context, R.layout.car_create_order_marker_start_or_arrive, null);
                ImageView ivStartOrArriveAddress = createOrderview.findViewById(R.id.iv_marker_img);
                TextView tvStartOrArriveAddress = createOrderview.findViewById(R.id.tv_address);
                TextView tvTime = createOrderview.findViewById(R.id.tv_time);

                if (markerModel.isStartAddress) {
                    if (!TextUtils.isEmpty(markerModel.time)) {
                        tvTime.setVisibility(View.VISIBLE);
                        // The literal "附近车辆较少" is shown as-is in the default typeface; any other
                        // time value is treated as a minute count.
                        if (!markerModel.time.equals("附近车辆较少")) {
                            String pickUpTime = markerModel.time + "分钟";
                            SpannableStringBuilder pickUpTimeText = new SpannableStringBuilder("预计 " + pickUpTime + " 后上车");
                            // "预计 " is three characters, so the range 3 to length+3 covers exactly
                            // the pickup-time text. With time "5", it spans "5分钟" at indices 3 to
                            // 6.
                            SpannableStringUtils.setStyle(pickUpTimeText, Color.WHITE, ContextCompat.getColor(context, R.color.ordinary_prompt), false,
                                    3, pickUpTime.length() + 3);
                            tvTime.setText(pickUpTimeText);
                        }else {
                            tvTime.setTypeface(Typeface.DEFAULT);
                            tvTime.setText(markerModel.time); //附近车辆较少
                        }
                    }else
                        tvTime.setVisibility(View.GONE);
                }else {
                    // The line is hidden when distance is zero or negative or when time is empty.
                    if (distance <= 0 || StringUtils.isEmpty(markerModel.time)) {
                        tvTime.setVisibility(View.GONE);
                    }else {
                        tvTime.setVisibility(View.VISIBLE);

                        // Truncates distance to one decimal rather than rounding, so 12.37 becomes
                        // 12.3 and is labelled in 公里.
                        float distanceKm = (int) (distance * 10) / 10f;
                        String distanceText = distanceKm + "公里";
                        String pickUpTime = markerModel.time + "分钟";
                        // For example, 12.3 and "5" build "全程 12.3公里，预计 5分钟 到达". The first span
                        // starts after the three-character "全程 " and covers the distance text.
                        String total ="全程 " + distanceText + "，预计 " + pickUpTime +" 到达";
                        SpannableStringBuilder mileAllAndArriveTime = new SpannableStringBuilder(total);
                        // indexOf finds the first occurrence of the time text, and the second span
                        // is placed there.
                        int startIndex = total.indexOf(pickUpTime);
                        SpannableStringUtils.setStyle(mileAllAndArriveTime, Color.WHITE, ContextCompat.getColor(context, R.color.color_ee9749),
                                false, 3, distanceText.length() + 3);

                        SpannableStringUtils.setStyle(mileAllAndArriveTime, Color.WHITE, ContextCompat.getColor(context, R.color.color_ee9749),
                                false, startIndex, startIndex + pickUpTime.length());
                        tvTime.setText(mileAllAndArriveTime);
                    }
                }
                ivStartOrArriveAddress.setImageResource(markerModel.resImg);
                tvStartOrArriveAddress.setText(markerModel.showContent);

                // The title comes from the maker field rather than title.
                markerOption = new MarkerOptions().icon(BitmapDescriptorFactory.fromView(createOrderview))
                        .position(latLng).title(markerModel.maker).visible(true);
            }

            break;
        }

        // Null when no case matched markerType.
        return markerOption;
    }

}

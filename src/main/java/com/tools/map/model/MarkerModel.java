/*
 * Holds one map marker's data: markerType selects the MapMarkerViewFactory layout, defaulting to
 * 1, alongside image, position, texts and flags.
 */
package com.tools.map.model;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class MarkerModel implements Serializable {

    public String markerId = "";

    public int markerType = 1; /*标记点类型：0:smoothMarker，1普通类型的Marker */

    public int resImg; /*Marker的图片资源id*/

    public boolean status=false;

    public LatLngModel latLngModel;  /*坐标*/

    public String title;

    /**
     * Transient, so after deserialization this is null and callers reading it must allow for that.
     */
    public transient SpannableStringBuilder showContent;

    public String imgUrl;

    public String imgUrlByGaode;

    public String time;  /*时间*/

    public int carType;

    public String iconUrl;

    public String maker;

    public boolean isStartAddress;

    public boolean showRight = true;

}

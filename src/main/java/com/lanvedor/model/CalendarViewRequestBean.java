/*
 * Configures a calendar view. type picks a data mode from the TYPE constants, clickedDay and
 * showPoint control the selection and the no-schedule dot, dayEventList carries events of the
 * caller-chosen type T, and skin gathers colours and drawables. Every constructor builds a fresh
 * CalendarViewSkin from the same context, so callers adjust the look by editing skin fields
 * afterwards.
 */
package com.lanvedor.model;

import android.content.Context;
import android.graphics.Color;

import com.na517.lanvedor.R;

import java.util.List;

public class CalendarViewRequestBean<T> {


    public static final int TYPE_NOTHING = 0x900020;
    public static final int TYPE_NEWSCHEDULE = 0x900001;
    public static final int TYPE_SELF = 0x900002;
    public static final int TYPE_SOCIETY = 0x900003;
    public static final int TYPE_NEWTASK = 0x900004;
    public static final int TYPE_TIMEFLOWER = 0x900005;


    public static final int FLING_VERTICAL = 0;
    public static final int FLING_HORIZONTAL = 1;
    /**
     * Left at 0 by the one-argument constructor, which matches none of the TYPE codes.
     */
    public int type;

    //无日程红点显示不显示
    public boolean showPoint = true;

    /**
     * 点击选中日期
     */
    public String clickedDay;
    public List<T> dayEventList;
    public CalendarViewSkin skin;
    private Context mCtx;

    public CalendarViewRequestBean(Context context) {
        skin = new CalendarViewSkin(context);
        mCtx = context;
    }

    //数据类型
    public CalendarViewRequestBean(Context context, int type) {
        skin = new CalendarViewSkin(context);
        mCtx = context;
        this.type = type;
    }

    public CalendarViewRequestBean(Context context, int type, String clickedDay, boolean showPoint) {
        skin = new CalendarViewSkin(context);
        mCtx = context;
        this.type = type;
        this.clickedDay = clickedDay;
        this.showPoint = showPoint;
    }

    /**
     * Mixes two kinds of int. todayBGRes, clickedBGRes and belowDayRes hold drawable resource ids,
     * while calendarBGRes and all the *Color fields hold ARGB colour values; for example,
     * calendarBGRes is opaque white from parseColor.
     */
    public static class CalendarViewSkin {

        /**
         * Holds FLING_HORIZONTAL (1) by default, or FLING_VERTICAL (0).
         */
        public int fling = FLING_HORIZONTAL;

        //是否显示农历
        public boolean showLunar = true;
        //周几的text颜色
        public int weekTextColor = 0xFF000000;

        //整块的bg
        public int calendarBGRes = Color.parseColor("#FFFFFFFF");
        //今天竖列的bg
        public int todayBGRes = R.drawable.calendarview_item_today_bg;
        //点击竖列选中bg
        public int clickedBGRes = R.drawable.calendarview_item_selected_bg;

        //有数据
        public int belowDayRes = R.drawable.calendarview_item_dot_blue;

        //非1号天字的颜色原色颜色
        public int normalDayTextColor = Color.parseColor("#8E8E8E");
        //非1号农历字的颜色默认颜色
        public int normalLunarTextColor = Color.parseColor("#8E8E8E");

        //1号天字的颜色
        public int firstDayTextColor = Color.RED;
        //1号农历字的颜色
        public int firstLunarTextColor = Color.RED;

        //今天天字和农历指定颜色
        public int todayTextColor = Color.WHITE;
        public int todayLunarTextColor = Color.WHITE;

        //点击选中竖列天字和农历指定颜色
        public int clickedDayTextColor = Color.WHITE;
        public int clickedLunarTextColor = Color.WHITE;



        Context mCtx;
        public CalendarViewSkin(Context context) {
            mCtx= context;
        }


    }
}

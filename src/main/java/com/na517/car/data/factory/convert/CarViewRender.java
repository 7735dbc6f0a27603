/*
 * Builds the styled SpannableStringBuilder texts shown on car-hailing screens: flight details for
 * airport pickups, booked departure times, wait and drive progress, driver-arrival and
 * order-status tips, wait estimates, the pick-up address and prices. Each static method puts fixed
 * words together with caller values and marks the key numbers with the color resource color_ff9133
 * through SpannableStringUtils. Sizes in pixels come from DisplayUtil's density or its dp and sp
 * conversions. No state is shared between calls, so every method can be called on its own.
 */
package com.na517.car.data.factory.convert;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.na517.car.R;
import com.na517.car.model.bean.ShuttleModel;
import com.na517.car.model.response.QueryBuyOrderInfoRes;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.Date;

public class CarViewRender {

    /*
    *
    * 接送机-提示订单详情航线信息
    * */
    public static SpannableStringBuilder renderShuttleFromStartText(ShuttleModel currentShuttle) {
        // Line one holds the flight number. Line two holds the arrival date, time, airport and
        // terminal, which are joined with no separator.
        SpannableStringBuilder builder = new SpannableStringBuilder("");

        builder.append(currentShuttle.flightNo + "\n");
        builder.append(currentShuttle.arrDate + " ");
        builder.append(currentShuttle.arrTime + "到达 ");
        builder.append(currentShuttle.arrAirPort + currentShuttle.dstjetquay);

        // The smaller size and the grey color run from the first newline to the end, so only the
        // second line is restyled and the flight number keeps the view's default style.
        return SpannableStringUtils.setRangeColorAndSizeText(builder.toString(),
                (int) (10.5 * DisplayUtil.DENSITY), Color.parseColor("#a9b7b7"),
                builder.toString().indexOf("\n"), builder.length());
    }

    /**
     * 预约用车出发时间提示
     *
     */
    public static SpannableStringBuilder getBookCarStartTip(Context context, Date srartTime) {
        // Takes only hours and minutes; DateUtil supplies the date part separately.
        String time = DateUtil.dateFormat(srartTime, "HH:mm");

        String dateStr = DateUtil.getTimeStrByDateYYMMddE(srartTime.getTime(), Calendar.getInstance().getTimeInMillis());// 日期
        SpannableStringBuilder builder = new SpannableStringBuilder(dateStr);
        // The check looks only at the last two characters. When the label ends in today, tomorrow
        // or the day after, those two characters get the accent color at 12dp. For example, a
        // label ending in 明天 has its last two characters colored.
        if (dateStr.endsWith("今天") || dateStr.endsWith("明天") || dateStr.endsWith("后天")) {
            builder = SpannableStringUtils.setRangeColorAndSizeText(dateStr, DisplayUtil.dp2px(12), context.getResources().getColor(R.color.color_ff9133), dateStr.length() - 2, dateStr.length());
        }
        // The date label is followed at once by the colored HH:mm time and then the word for
        // departure, e.g. date label, then 08:30, then 出发.
        builder.append(SpannableStringUtils.setTextColor(time, context.getResources().getColor(R.color.color_ff9133)));
        builder.append("出发");
        return builder;
    }

    /*
    * @func 行程中显示预约出发时间
    * */
    public static SpannableStringBuilder getTripInBookCarStartTip(Context context, Date srartTime) {
        String time = DateUtil.dateFormat(srartTime, "HH:mm");

        // When srartTime is null the date label uses the current time instead. This variant also
        // uses a larger size, 14dp, for the day word.
        String dateStr = DateUtil.getTimeStrByDateYYMMddE(srartTime == null ? System.currentTimeMillis() : srartTime.getTime(), Calendar.getInstance().getTimeInMillis());// 日期
        SpannableStringBuilder builder = new SpannableStringBuilder(dateStr);
        if (dateStr.endsWith("今天") || dateStr.endsWith("明天") || dateStr.endsWith("后天")) {
            builder = SpannableStringUtils.setRangeColorAndSizeText(dateStr, DisplayUtil.dp2px(14), context.getResources().getColor(R.color.color_ff9133), dateStr.length() - 2, dateStr.length());
        }
        builder.append(SpannableStringUtils.setTextColor(time, context.getResources().getColor(R.color.color_ff9133)));
        builder.append("出发");
        return builder;
    }

    /**
     * 神州专车预约成功提示
     *
     */
    public static SpannableStringBuilder getBookSZTimeTip(Context context, Date srartTime) {// 预约出发时间
        // Milliseconds left until departure, cut to whole minutes by integer division. For
        // example, 95 minutes and 40 seconds gives 95, so hour is 1 and min is 35.
        long distance = srartTime.getTime() - System.currentTimeMillis();

        int time_int = (int) (distance / (1000 * 60));
        int hour = time_int / 60;
        int min = time_int % 60;

        // A fixed success sentence in the accent color, followed by the hours and minutes left,
        // each number colored.
        SpannableStringBuilder builder = SpannableStringUtils.setTextColor("神州专车预约成功！", context.getResources().getColor(R.color.color_ff9133));
        builder.append("距离出发时间还有");
        builder.append(SpannableStringUtils.setTextColor(hour + "", context.getResources().getColor(R.color.color_ff9133)));
        builder.append("小时");
        builder.append(SpannableStringUtils.setTextColor(min + "", context.getResources().getColor(R.color.color_ff9133)));
        builder.append("分，在您出行前25分钟为您发送司机信息");

        return builder;
    }

    /*
    * @func 司机车牌号显示
    *
    * */
    public static String  getDriverCardInfo(String licenseNo){
        // Empty or null plate numbers give an empty string rather than a formatted one.
        if (StringUtils.isEmpty(licenseNo)){
            return "";
        }
        SpannableStringBuilder  builder = new SpannableStringBuilder();
        // The first two characters become the prefix, so licenseNo must have at least two
        // characters. For example, AB12345 gives the prefix AB, which is then followed by a space
        // and the rest, giving AB 12345.
        String prefix =  new String(licenseNo).substring(0,2);
        builder.append(prefix+" ");
        builder.append(licenseNo.replace(prefix,""));

        return builder.toString();
    }

    /*
    * 显示订单状态
    * */
    public static SpannableStringBuilder getOrderStatusTip(Context context, QueryBuyOrderInfoRes res){
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // Only sale statuses 2, 7 and 6 produce text; any other status returns an empty builder.
        int status = res.getSaleorderstatus();
        switch (status){
            case 2:
                // For status 2, order type 0 gets the driver-on-the-way tip and types 1, 2 and 4
                // get the booked-trip tip. Other order types leave the builder empty.
                if (res.getOrdertype() == 0){
                    builder.append(context.getString(R.string.driver_coming_tip));
                } else if (res.getOrdertype() == 1 || res.getOrdertype() == 2 || res.getOrdertype() == 4) {
                    builder.append(context.getString(R.string.book_driver_coming_tip));
                }
                break;
            case 7:
                builder.append(context.getString(R.string.driving_on_tip));
                break;
            case 6:
                builder.append(context.getString(R.string.driver_arrive_tip));
                break;
            default:
                break;
        }
        return builder;
    }


    /*
    * 等待接驾中 -》司机距离信息：
    * */
    public static SpannableStringBuilder getWaitDriverTip(Context context,float dist,int eta)
    {
        // dist is in kilometres. Below 1 it is shown in whole metres; otherwise it is shown in
        // kilometres with one decimal.
        double distance = dist;
        DecimalFormat decimalFormat = new DecimalFormat("#####0");
        DecimalFormat df = new DecimalFormat("0.0");
        SpannableStringBuilder builder = new SpannableStringBuilder("距您");

        LogUtils.e("smooth distance", distance + "公里");
        SpannableStringBuilder distanceStr = SpannableStringUtils.setTextColor(
                df.format(distance).replace(".0", ""), context.getResources().getColor(R.color.color_ff9133));
        SpannableStringBuilder timeStr = SpannableStringUtils.setTextColor(
                eta + "", context.getResources().getColor(R.color.color_ff9133));

        // Example: dist 0.35 gives 350 with the pattern #####0, producing 距您350米 plus the ETA.
        // With eta below 1 it shows 距您350米，即将抵达 instead of minutes.
        if (distance < 1) {// 公里变米
            builder.append(SpannableStringUtils.setTextColor(
                    decimalFormat.format(distance * 1000), context.getResources().getColor(R.color.color_ff9133)));

            if (eta < 1) {
                builder.append("米，即将抵达");
            } else {
                builder.append("米 ");
                builder.append(timeStr);
                builder.append("分钟");
            }

        } else {

            // Kilometre form, e.g. dist 2.04 and eta 6 give 距您2公里 6分钟.
            builder.append(distanceStr);
            builder.append("公里 ");
            builder.append(timeStr);
            builder.append("分钟");
        }
        return builder;
    }

    /*
    * 司机已到达提示
    *
    * */
    public static SpannableStringBuilder getDriverArriveTip(Context context, int pastTime){
        SpannableStringBuilder builder = new SpannableStringBuilder("司机已到达 ");
        // A positive pastTime is shown as a colored time string from TimeUtils. Zero or negative
        // values show the fixed late notice instead.
        if(pastTime > 0) {
            SpannableStringBuilder time = SpannableStringUtils.setTextColor(TimeUtils.getTimeStr(pastTime), context.getResources().getColor(R.color.color_ff9133));
            builder.append(time);
        } else {
            SpannableStringBuilder tip = SpannableStringUtils.setTextColor("您已迟到", context.getResources().getColor(R.color.color_ff9133));
            builder.append(tip);
        }
        return builder;
    }


    /*
    * 行程中
    * */
    public static SpannableStringBuilder getOnDrivingTip(ParentActivity context,float dist, int eta)
    {
        // Same distance and ETA rules as getWaitDriverTip, but measured to the destination. The
        // near-arrival wording is separated by a space instead of a comma.
        double distance = dist;
        DecimalFormat decimalFormat = new DecimalFormat("#####0");
        DecimalFormat df = new DecimalFormat("0.0");
        SpannableStringBuilder builder = new SpannableStringBuilder("距目的地");

        SpannableStringBuilder distanceStr = SpannableStringUtils.setTextColor(
                df.format(distance).replace(".0", ""), context.getResources().getColor(R.color.color_ff9133));
        SpannableStringBuilder timeStr = SpannableStringUtils.setTextColor(
                eta + "", context.getResources().getColor(R.color.color_ff9133));

        if (distance < 1) {// 公里变米
            builder.append(SpannableStringUtils.setTextColor(
                    decimalFormat.format(distance * 1000), context.getResources().getColor(R.color.color_ff9133)));

            if ( eta < 1) {
                builder.append("米 即将抵达");
            } else {
                builder.append("米 ");
                builder.append(timeStr);
                builder.append("分钟");

            }

        } else {
            builder.append(distanceStr);
            builder.append("公里 ");
            builder.append(timeStr);
            builder.append("分钟");
        }

        return builder;
    }

    /*
    * 获取上车地址
    * */
    public static SpannableStringBuilder getStartAddressText(Context context,String address, boolean locationUncertain){

        SpannableStringBuilder startAddrBuilder;
        if (locationUncertain){   // 第一段文字

            // When the address is uncertain, addresses of 18 or more characters are shortened by
            // replacing everything from index 16 onward with an ellipsis. For example, a
            // 20-character address keeps its first 16 characters followed by "...".
            String startAddr = address.length() >= 18 ? address.replace(address.substring(16,address.length()),"...") : address;

            startAddrBuilder = new SpannableStringBuilder(startAddr);
            startAddrBuilder.append("\n");

            // 组装第二段文字
            String tip = "当前定位可能偏移，请确认您的上车位置";
            // The warning line uses a smaller size, 10 times the screen density, in the accent
            // color, below the address.
            int size = (int)(10 * DisplayUtil.DENSITY);
            SpannableStringBuilder tipSSB = SpannableStringUtils.setColorAndSize(tip, context.getResources().getColor(R.color.color_ff9133),size);
            // 整合两段文字
            startAddrBuilder.append(tipSSB);
        } else {
            startAddrBuilder = new SpannableStringBuilder(address);
        }
        return startAddrBuilder;
    }

    /*
    * 预计等待
    * */
    public static SpannableStringBuilder getDurationText(Context context, Integer duration){
        SpannableStringBuilder tip = SpannableStringUtils.setTextColor("预计等待", Color.rgb(0x94, 0x94, 0x94));

        // duration must be non-null, because comparing it with an int unboxes it. -1 and -2 are
        // special codes that return fixed texts without the grey wait prefix.
        if (-1 == duration){
            return new SpannableStringBuilder(context.getResources().getString(R.string.lot_platform_call_car));
        }else if(-2 == duration){
            return new SpannableStringBuilder("附近车辆较少，请耐心等待");
        } else if (duration > 0 && duration <= 3) {
            tip.append(duration + "分钟,"+context.getResources().getString(R.string.lot_platform_call_car));
            // Characters 4 to 7 cover the one-digit minute count and the word for minutes right
            // after the four-character prefix, and that range is recolored.
            SpannableStringUtils.setStyle(tip, -1,Color.rgb(0xff,0x7e,0x15),false,4, 7);
            return tip;
        }else {
            String nearTip = "附近车辆较少,"+context.getResources().getString(R.string.lot_platform_call_car);
            return new SpannableStringBuilder(nearTip);
        }
    }

    /*
    * 提示进行中的个数
    * */
    public static SpannableStringBuilder getManageOrderTip(int count, int color){
        // The count is colored with the caller's color, not the shared accent color.
        SpannableStringBuilder builder = new SpannableStringBuilder("您有 ");
        builder.append(SpannableStringUtils.setTextColor(count + "", color));
        builder.append(" 个正在进行中的订单");
        return builder;
    }

    /*
    * 显示优惠价格
    * @param hasDiscount 是否显示优惠信息
    * */
    public static SpannableStringBuilder getDisscountPrice(Context context,String price,boolean hasDiscount){
        SpannableStringBuilder builder = new SpannableStringBuilder("约");
        String prefix = "￥";
        int prefixSize = 10;
        int priceSize = 14;

        // With a discount, the yen sign at 10sp and the bold price at 14sp both take the accent
        // color. If the price is empty, only the leading 约 is returned.
        if (hasDiscount) {
            if (!TextUtils.isEmpty(price)) {
                SpannableStringBuilder prefixSpan = SpannableStringUtils.setRangeColorAndSizeText(prefix, DisplayUtil.sp2px(prefixSize), context.getResources().getColor(R.color.color_ff9133), 0, prefix.length());
                builder.append(prefixSpan);

                SpannableStringBuilder priceSpan = SpannableStringUtils.setRangeColorAndSizeText(price, DisplayUtil.sp2px(priceSize), context.getResources().getColor(R.color.color_ff9133), 0, price.length());
                priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(priceSpan);
            }
        }else {
            // Without a discount, the yen sign is appended unstyled even when the price is empty.
            // The price, when present, is bold 14sp in color_333333.
            builder.append(prefix);
            if (!TextUtils.isEmpty(price)) {
                SpannableStringBuilder priceSpan = SpannableStringUtils.setRangeColorAndSizeText(price, DisplayUtil.sp2px(priceSize), context.getResources().getColor(R.color.color_333333), 0, price.length());
                priceSpan.setSpan(new StyleSpan(Typeface.BOLD), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(priceSpan);
            }
        }
        return builder;
    }
}

/*
 * Converts between millisecond timestamps, Date objects and text patterns, compares and counts
 * calendar days, and builds Chinese labels for weekdays, holidays and times relative to today.
 * Every method creates its own SimpleDateFormat or Calendar, so no formatter state is shared
 * between calls. The only shared state is the fixed GMT+08:00 zone and the holiday tables, filled
 * once in static initializers. Most parsing and formatting uses the device's default zone and
 * locale; getDate(text, format) and stringToEnterCalendarParam use GMT+08:00 instead. Empty input
 * usually yields null, "" or 0, and many parse failures do too, so callers must check for these
 * results.
 */
package com.tools.common.util;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.format.Time;

import com.tools.common.model.EnterCalendarParam;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Description [有关Date 操作类 ]
 */
public class DateUtil {

    /**
     * Fixed zone used only by getDate(String, String) and stringToEnterCalendarParam, so those two
     * read and write calendar fields in the same zone.
     */
    private static final TimeZone timeZone;

    static{
        timeZone = TimeZone.getTimeZone("GMT+08:00");
    }

    /**
     * Each entry is a four-digit month-day key, a space, then the name, the same key shape that
     * INTERNATIONAL_HOLIDAY uses.
     */
    static final String[] lunarHoliday = new String[]{"0101 春节", "0115 元宵节", "0505 端午节", "0707 七夕","0715 中元节","0815 中秋节", "0909 重阳节", "1208 腊八", "1224 小年", "0100 除夕"};

    /**
     * 国际节假日集合
     */
    static final HashMap<String, String> INTERNATIONAL_HOLIDAY = new HashMap<String, String>();

    static {
        // Keys are zero-padded MMdd strings, which is the form getHolidayTextByDate builds before
        // its lookup.
        INTERNATIONAL_HOLIDAY.put("0101", "元旦节");
        INTERNATIONAL_HOLIDAY.put("0214", "情人节");
        INTERNATIONAL_HOLIDAY.put("0308", "妇女节");
        INTERNATIONAL_HOLIDAY.put("0312", "植树节");
        INTERNATIONAL_HOLIDAY.put("0401", "愚人节");
        INTERNATIONAL_HOLIDAY.put("0501", "劳动节");
        INTERNATIONAL_HOLIDAY.put("0504", "青年节");
        INTERNATIONAL_HOLIDAY.put("0512", "护士节");
        INTERNATIONAL_HOLIDAY.put("0601", "儿童节");
        INTERNATIONAL_HOLIDAY.put("0701", "建党节");
        INTERNATIONAL_HOLIDAY.put("0801", "建军节");
        INTERNATIONAL_HOLIDAY.put("0910", "教师节");
        INTERNATIONAL_HOLIDAY.put("1001", "国庆节");
        INTERNATIONAL_HOLIDAY.put("1006", "老人节");
        INTERNATIONAL_HOLIDAY.put("1124", "感恩节");
        INTERNATIONAL_HOLIDAY.put("1225", "圣诞节");
    }

    /**
     * 根据毫秒值创建date（为0时， 返回为null值）
     *
     * @param time
     * @return
     */
    public static Date getDate(long time) {
        // Zero is treated as "no time" and maps to null, matching getLongTime, which returns 0
        // when it cannot parse.
        if (time == 0) {
            return null;
        }
        return new Date(time);
    }

    /**
     * Parses a date-only string at midnight in the default zone; returns null for null, blank or
     * unparseable text after printing the stack trace.
     */
    public static Date getDateExclusiveHourMiSS(String dateText) {
        if (null == dateText || dateText.trim().equals("")) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault());
        Date date = null;
        try {
            date = sdf.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据参数得到date实例
     * @param dateText
     * @return
     */
    public static Date getDate(String dateText) {
        if (null == dateText || dateText.trim().equals("")) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                Locale.getDefault());
        Date date = null;
        try {
            // Collapsing each run of whitespace to one space lets text with extra spaces or tabs
            // between the date and the time still match the single-space pattern.
            date = sdf.parse(dateText.replaceAll("\\s{1,}", " "));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 日期时间格式转化
     *
     * @param date
     * @return HH:mm
     */
    public static String dateFormat(Date date) {
        if (date == null) {
            return "";
        }
        String formatstr = "HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(formatstr,
                Locale.getDefault());

        return sdf.format(date);
    }

    /**
     * 获取时分
     *
     * @param dateText 日期格式的yyyy-MM-dd HH:mm:ss
     * @return HH:mm
     */
    public static String getHHmm(String dateText) {
        if (null == dateText || dateText.trim().equals("")) {
            return "";
        }
        // Parses with the full yyyy-MM-dd HH:mm:ss pattern first; if that parse fails, getDate
        // returns null and dateFormat turns it into "".
        return dateFormat(getDate(dateText));
    }

    /**
     * Compares year, month and day-of-month in the default zone, so any time of day on the current
     * local date returns true.
     */
    public static boolean isToday(Date date){
        Calendar calendar =Calendar.getInstance();
        calendar.setTime(date);
        int orderYear=calendar.get(Calendar.YEAR);
        int orderMonth=calendar.get(Calendar.MONTH)+1;
        int orderDate=calendar.get(Calendar.DAY_OF_MONTH);

        Calendar calendarToday =Calendar.getInstance();
        calendarToday.setTime(new Date());
        int todayYear=calendarToday.get(Calendar.YEAR);
        int todayMonth=calendarToday.get(Calendar.MONTH)+1;
        int todayDate=calendarToday.get(Calendar.DAY_OF_MONTH);
        if(orderYear==todayYear && orderMonth==todayMonth && orderDate==todayDate){
            return true;
        }
        return false;

    }

    /**
     * 日期时间格式转化
     *
     * @param date
     * @return 按指定格式（默认MM月dd日    HH:mm）格式化的字符串
     */
    public static String dateFormat(Date date, String format) {
        if (date == null) {
            return "";
        }
        // When format is rejected by StringUtils.isNotEmpty, the default pattern is used,
        // including its four literal spaces.
        if (!StringUtils.isNotEmpty(format)) {
            format = "MM月dd日    HH:mm";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format,
                Locale.getDefault());

        return sdf.format(date);
    }

    /**
     * 格式化日期
     * @param dateTime
     * @param format
     * @return
     */
    public static String dateFormat(long dateTime, String format) {
        // Unlike dateFormat(long), which returns "", a zero timestamp here gives null, so callers
        // must check for null.
        if (dateTime == 0) {
            return null;
        }
        if (StringUtils.isEmpty(format)) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format,
                Locale.getDefault());
        return sdf.format(dateTime);
    }

    /**
     * 转为 yyyy-MM-dd 格式
     * @param time
     * @return
     */
    public static String dateFormatYyyyMMDD(long time) {
        if (time == 0) {
            return null;
        }
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(
                format, Locale.getDefault());
        return sdf.format(time);
    }

    /**
     * 时间转为时分制
     * @param time
     * @return
     */
    public static String dateFormat(long time) {
        // Zero gives "" and any other value is formatted as HH:mm through dateFormat(Date).
        if (time == 0) {
            return "";
        }
        return dateFormat(new Date(time));
    }

    /**
     * 将日期按照指定格式进行显示
     * @param datetime
     * @param str
     * @return
     */
    public static String formatDate(Date datetime, String str) {
        // Returns "" for a null date and also when formatting throws inside the try, because the
        // initial "" is kept.
        String date = "";
        if(datetime == null){
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(str, Locale.getDefault());
        try {
            date = sdf.format(datetime.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 根据指定显示参数得到日期的实例
     * @param dateText
     * @return
     */
    public static Date getDate(String dateText, String format) {
        if (null == dateText || dateText.trim().equals("")) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Pinning the zone makes a date-only pattern produce midnight GMT+08:00 whatever zone the
        // device uses.
        sdf.setTimeZone(timeZone);
        Date date = null;
        try {
            date = sdf.parse(dateText);
        } catch (Exception e) {
            // 解析失败时返回null
        }
        return date;
    }

    /**
     * 根据指定日期返回星期几
     * @param date yyyy-MM-dd HH:mm
     * @return
     */
    public static String dateToWeek(String date) {

        // The default pattern includes the time, so date-only text needs the two-argument
        // overload.
        return dateToWeek(date, "yyyy-MM-dd HH:mm");
    }

    /**
     * 根据指定格式解析日期并返回星期几
     * @param date
     * @return
     */
    public static String dateToWeek(String date, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(f.parse(date));
        } catch (Exception e) {

        }
        String[] weekDays = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六" };
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // Sunday-first array; for example, Wednesday gives 4 - 1 = 3, which is 星期三.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * 根据Date返回指定周
     * @param date
     * @return
     */
    public static String week(Date date) {
        // Locale.CHINA changes which day starts the week, but the DAY_OF_WEEK values checked below
        // stay Sunday = 1 through Saturday = 7.
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTime(date);
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        String week = "星期一";

        switch (dayOfWeek) {
            case 1:
                week = "星期日";
                break;
            case 2:
                week = "星期一";
                break;
            case 3:
                week = "星期二";
                break;
            case 4:
                week = "星期三";
                break;
            case 5:
                week = "星期四";
                break;
            case 6:
                week = "星期五";
                break;
            case 7:
                week = "星期六";
                break;
            default:
                break;
        }
        return week;
    }

    /**
     * Uses Android's DateFormat pattern rules, not SimpleDateFormat's, and converts the returned
     * CharSequence to a String.
     */
    public static String format(String format, long milliseconds) {
        return DateFormat.format(format, milliseconds).toString();
    }

    /**
     * Parses minute-precision text in the default zone; seconds in the input are not part of the
     * pattern.
     */
    public static Date getMyDate(String dateText) {
        if (null == dateText || dateText.trim().equals("")) {
            return null;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
                Locale.getDefault());

        Date date = null;
        try {
            date = sdf.parse(dateText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 加入时间判断逻辑，返回合理时间字符串
     */
    public static String getTimeStrByDateE(long mTime) {
        // Clearing hour, minute and second gives local midnight today, which all the relative-day
        // thresholds below are measured from.
        Time now = new Time();
        now.set(System.currentTimeMillis());
        now.second = 0;
        now.minute = 0;
        now.hour = 0;
        long today = now.toMillis(false);
        Time target = new Time();
        target.set(mTime);
        // Any time already earlier than the current clock short-circuits to this fixed label,
        // before any day label or weekday is built.
        if (mTime < System.currentTimeMillis()) {
            return "现在用车";
        }
        String content = "";
        // 0x5265c00 is 86,400,000 ms (24 hours) and 0xa4cb800 is 172,800,000 ms, so the label
        // depends on how many 24-hour spans after midnight the time falls; for example, midnight +
        // 30 hours is past the first bound and before the second, so it gets 明天.
        if (mTime < (int) (0x5265c00L) + today) {
            content += "今天";
        } else if (mTime < 0xa4cb800L + today) {
            content += "明天";
        } else if (mTime < (long) (3 * (0x5265c00)) + today) {
            content += "后天";
        } else {
            // Beyond the third bound the label is month-day without zero padding, since Time.month
            // is zero-based and +1 makes it human-readable.
            content += (target.month + 1) + "-" + target.monthDay;
        }
        content += " ";
        switch (target.weekDay) {
            case Time.SUNDAY:
                content += "星期天";
                break;
            case Time.MONDAY:
                content += "星期一";
                break;
            case Time.TUESDAY:
                content += "星期二";
                break;
            case Time.WEDNESDAY:
                content += "星期三";
                break;
            case Time.THURSDAY:
                content += "星期四";
                break;
            case Time.FRIDAY:
                content += "星期五";
                break;
            case Time.SATURDAY:
                content += "星期六";
                break;
            default:
                break;
        }
        content += " ";
        // Result shape is label, space, weekday, space, HH:mm, with the HH:mm part from
        // dateFormat(long, String) in the default zone.
        content += DateUtil.dateFormat(mTime, "HH:mm");
        return content;
    }

    /**
     * 加入时间判断逻辑，返回合理时间字符串
     */
    public static String getTimeStrByDateMMDDEHHMM(long mTime) {
        // Unlike getTimeStrByDateE, this has no relative-day label or past-time check; it always
        // gives zero-padded month and day, weekday and HH:mm.
        Time target = new Time();
        target.set(mTime);
        String content = "";
        content += DateUtil.dateFormat(mTime, "MM月dd日");
        content += " ";
        switch (target.weekDay) {
            case Time.SUNDAY:
                content += "星期天";
                break;
            case Time.MONDAY:
                content += "星期一";
                break;
            case Time.TUESDAY:
                content += "星期二";
                break;
            case Time.WEDNESDAY:
                content += "星期三";
                break;
            case Time.THURSDAY:
                content += "星期四";
                break;
            case Time.FRIDAY:
                content += "星期五";
                break;
            case Time.SATURDAY:
                content += "星期六";
                break;
            default:
                break;
        }
        content += " ";
        content += DateUtil.dateFormat(mTime, "HH:mm");
        return content;
    }

    /**
     * 获取时间的判断提示字符串
     * @param date yyyy-MM-dd
     * @return
     */
    public static String getTimeStrCompare2Today(String date) {

        // Parses the date at local midnight and delegates; getDateExclusiveHourMiSS returns null
        // for blank or unparseable text, so the input must be a valid yyyy-MM-dd.
        return getTimeStrCompare2Today(getDateExclusiveHourMiSS(date).getTime());
    }

    /**
     * 仅根据时间戳判断日期：“今天，明天，后天”，其他日期返回星期几
     *
     * @param date
     */
    public static String getTimeStrCompare2Today(long date) {
        Time now = new Time();
        now.set(System.currentTimeMillis());
        now.second = 0;
        now.minute = 0;
        now.hour = 0;
        long today = now.toMillis(false); //得到今天0:00的毫秒数
        String content = "";

        // Only upper bounds are checked, so any timestamp before the end of today, including
        // earlier days, gets 今天.
        if (date < (int) (0x5265c00L) + today) {
            content = "";
            content += "今天";
        } else if (date < 0xa4cb800L + today) {
            content = "";
            content += "明天";
        } else if (date < (long) (3 * (0x5265c00)) + today) {
            content = "";
            content += "后天";
        }

        // The short 周 weekday form is used only when none of the three day labels matched.
        if (content.isEmpty()) {
            Time target = new Time();
            target.set(date);
            switch (target.weekDay) {
                case Time.SUNDAY:
                    content += "周日";
                    break;
                case Time.MONDAY:
                    content += "周一";
                    break;
                case Time.TUESDAY:
                    content += "周二";
                    break;
                case Time.WEDNESDAY:
                    content += "周三";
                    break;
                case Time.THURSDAY:
                    content += "周四";
                    break;
                case Time.FRIDAY:
                    content += "周五";
                    break;
                case Time.SATURDAY:
                    content += "周六";
                    break;
                default:
                    break;
            }
        }

        return content;
    }

    /**
     * 加入时间判断逻辑，返回合理时间字符串
     * <p/>
     * 根据时间戳和指定时间，以指定的展示的语句
     */
    public static String getTimeStrByDateYYMMddE(long mTimeFly, long mTimeCurrent) {
        // The midnight reference comes from mTimeCurrent rather than the system clock, so callers
        // choose what "today" means.
        Time now = new Time();
        now.set(mTimeCurrent);
        now.second = 0;
        now.minute = 0;
        now.hour = 0;
        long today = now.toMillis(false);
        Time target = new Time();
        target.set(mTimeFly);

        String content = "";
        // Month and day are not zero-padded here, unlike the MM月dd日 pattern in
        // getTimeStrByDateMMDDEHHMM.
        content += ((target.month + 1) + "月" + target.monthDay + "日");
        content += " ";
        switch (target.weekDay) {
            case Time.SUNDAY:
                content += "星期天";
                break;
            case Time.MONDAY:
                content += "星期一";
                break;
            case Time.TUESDAY:
                content += "星期二";
                break;
            case Time.WEDNESDAY:
                content += "星期三";
                break;
            case Time.THURSDAY:
                content += "星期四";
                break;
            case Time.FRIDAY:
                content += "星期五";
                break;
            case Time.SATURDAY:
                content += "星期六";
                break;
            default:
                break;
        }
        content += " ";
        // Same 24-hour thresholds as getTimeStrByDateE; when none matches, the result ends with
        // the trailing space added above.
        if (mTimeFly < (int) (0x5265c00L) + today) {
            content += "今天";
        } else if (mTimeFly < 0xa4cb800L + today) {
            content += "明天";
        } else if (mTimeFly < (long) (3 * (0x5265c00)) + today) {
            content += "后天";
        }
        return content;
    }

    /**
     * 根据分钟生成时间字符串，  如生成：5小时2分
     *
     * @param minutes 分钟
     * @return 5小时2分
     */
    public static String generateTime(int minutes) {
        // Integer division splits total minutes; for example, 302 gives hour 5 and min 2, which
        // becomes 5小时2分, while 45 gives 45分.
        int min = minutes % 60;
        int hour = minutes / 60;
        String str;
        if (hour > 0) {
            str = hour + "小时" + min + "分";
        } else {
            str = min + "分";
        }
        return str;
    }

    /**
     * yyyy-mm-dd格式的字符串转为mm月dd日格式
     *
     * @param date
     * @return
     */
    public static String translateDate(String date) {
        String[] mTime = null;
        if (date == null)
            return "";
        else
            mTime = date.split("-");

        // Fewer than three dash-separated parts returns ""; extra parts after the day are ignored.
        if (mTime != null && mTime.length >= 3) {
            // Integer.valueOf throws NumberFormatException on non-numeric parts; parts below 10
            // are padded, so "3" or "03" both become "03" and a day part of "5" becomes "05".
            if (Integer.valueOf(mTime[1]) < 10) {
                mTime[1] = "0" + Integer.valueOf(mTime[1]);
            }

            if (Integer.valueOf(mTime[2]) < 10) {
                mTime[2] = "0" + Integer.valueOf(mTime[2]);
            }
            return mTime[1] + "月" + mTime[2] + "日";
        }
        return "";
    }

    /**
     * 根据输入的日期字符串，返回星期几
     *
     * @param date yyyy-MM-dd或者yyyy-MM-dd HH:mm
     * @return 星期几
     */
    public static String date2Week(String date, String format) {
        SimpleDateFormat f = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();
        try {
            cal.setTime(f.parse(date));
        } catch (Exception e) {

        }
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五",
                "星期六"
        };
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * 根据yyyy-MM-dd HH:mm:ss求出时分HH:mm
     *
     * @param str yyyy-MM-dd HH:mm:ss
     * @return HH:mm
     */
    public static String getHm(String str) {
        // Parses the full timestamp in the default zone and re-formats only the time; returns ""
        // when the text is empty or does not parse.
        if (TextUtils.isEmpty(str))
            return "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
        try {
            java.util.Date date = sdf1.parse(str);
            GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
            gc.setTime(date);
            // The Calendar round trip keeps the same millisecond value, so the formatted result
            // equals formatting the parsed date directly.
            java.util.Date date1 = new java.util.Date(gc.getTimeInMillis());
            return sdf2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 根据yyyy-MM-dd HH:mm:ss求出年月日yyyy-MM-dd
     *
     * @param str yyyy-MM-dd HH:mm:ss
     * @return yyyy-MM-dd
     */
    public static String getYMD(String str) {
        // Same parse-then-reformat path as getHm, keeping only the date part.
        if (TextUtils.isEmpty(str))
            return "";
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
        try {
            java.util.Date date = sdf1.parse(str);
            GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
            gc.setTime(date);
            java.util.Date date1 = new java.util.Date(gc.getTimeInMillis());
            return sdf2.format(date1);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Today's date as yyyy-MM-dd in the default zone and locale.
     */
    public static String getToday() {
        SimpleDateFormat simple = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        return simple.format(date);
    }


    /**
     * 将日期类型转换成毫秒
     *
     * @param time
     * @return
     */
    public static long getLongTime(String time) {
        // Returns 0 for empty or unparseable text, the same value getDate(long) treats as "no
        // time".
        if (TextUtils.isEmpty(time))
            return 0;
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            java.util.Date date = sdf1.parse(time);
            GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
            gc.setTime(date);
            return gc.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将日期类型转换成毫秒
     *
     * @param time
     * @return
     */
    public static long getLongTime(String time, String mFormat) {
        if (TextUtils.isEmpty(time))
            return 0;
        // An empty pattern falls back to yyyy-MM-dd HH:mm:ss, so the one-argument overload behaves
        // like calling this with an empty format.
        if (TextUtils.isEmpty(mFormat))
            mFormat = "yyyy-MM-dd HH:mm:ss";
        SimpleDateFormat sdf1 = new SimpleDateFormat(mFormat);
        try {
            java.util.Date date = sdf1.parse(time);
            GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
            gc.setTime(date);
            return gc.getTimeInMillis();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Formats month and day as MM-dd in the default zone; a null date gives "".
     */
    public static String getMd (Date date) {
        if (date == null)
            return "";
        String mFormat = "MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(mFormat);
        return sdf.format(date);
    }

    /**
     * 按指定格式将日期转为字符串
     *
     */
    public static String dateToStringFormat(Date date, String format) {
        // Uses the default locale and zone; there is no null guard here for date or format.
        return new SimpleDateFormat(format).format(date);
    }

    public static String getCurrenttime() {
        Date mTime = new Date();
        SimpleDateFormat sim = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sim.format(mTime);
    }

    public static String getCurrentTime(String format) {
        Date mTime = new Date();
        SimpleDateFormat sim = new SimpleDateFormat(format);
        return sim.format(mTime);
    }

    public static String getHolidayTextByDate(int month, int day) {
        // Zero-pads month and day to build the MMdd key; for example, (3, 8) becomes "0308" and
        // finds 妇女节. Dates without an entry return null from the map.
        String key = (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;

        return INTERNATIONAL_HOLIDAY.get(key);
    }

    /**
     * 计算两个日期相差的天数（date2 - date1）
     *
     * @return
     */
    public static int differentDays(Date date1, Date date2) {
        // Both Calendars use the default zone, and only day-of-year and year are read, so the time
        // of day is ignored.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTime(date1);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTime(date2);

        int day1 = calendar1.get(Calendar.DAY_OF_YEAR);
        int day2 = calendar2.get(Calendar.DAY_OF_YEAR);

        int year1 = calendar1.get(Calendar.YEAR);
        int year2 = calendar2.get(Calendar.YEAR);

        int timedistance = 0;
        // For a later year, the full lengths of every year from year1 up to but not including
        // year2 are added, then the offset between the two day-of-year values; for example, day
        // 365 of a non-leap year to day 1 of the next gives 365 + (1 - 365) = 1.
        if (year1 < year2) // 不同年
        {
            for (int i = year1; i < year2; i++) {
                // Gregorian leap rule: divisible by 4 but not by 100, or divisible by 400.
                if ((i % 4 == 0) && (i % 100 != 0) || (i % 400 == 0))   // 闰年
                {
                    timedistance += 366;
                } else    // 不是闰年
                {
                    timedistance += 365;
                }
            }

            timedistance += (day2 - day1);
        } else if(year1>year2) {
            // When date1 is in a later year, the same year lengths are summed from year2 and
            // subtracted, giving a negative count.
            for (int i = year2; i < year1; i++) {
                if ((i % 4 == 0) && (i % 100 != 0) || (i % 400 == 0))   // 闰年
                {
                    timedistance += 366;
                } else    // 不是闰年
                {
                    timedistance += 365;
                }
            }

            return (day2 - day1) - timedistance;
        }else {
            // Within the same year the result is just the day-of-year difference, negative when
            // date2 is earlier.
            return (day2 - day1);
        }

        return timedistance;
    }

    /**
     * 日期判断，判断是否是合法的日期
     * @param date yyyy-MM-dd
     * @return
     */
    public static boolean isLegalDate(String date) {
        // The length check rejects unpadded forms such as single-digit months before any parsing.
        if(date == null || date.length() != 10)  {
            return false;
        }

        String format = "yyyy-MM-dd";
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        try {
            // The lenient parser rolls out-of-range fields over, for example month 13 into the
            // next year, so the re-formatted text no longer equals the input and false is
            // returned.
            Date dateTo = formatter.parse(date);
            String returnValue = formatter.format(dateTo);
            return date.equals(returnValue);

        } catch (Exception e) {
            return false;
        }
    }

    static    public    int    compareDate(String    date1,    String    date2)    {

        // Returns 1, -1 or 0 as date1 is after, before or on the same day as date2, compared at
        // local midnight; a parse failure also ends in 0 after the stack trace is printed.
        SimpleDateFormat    sdf    =    new    SimpleDateFormat("yyyy-MM-dd");

        long    dt1    =    0,    dt2    =    0;

        try    {

            Date    firstDate    =    sdf.parse(date1);
            Date    secondDate    =    sdf.parse(date2);
            if (firstDate.getTime()>secondDate.getTime()) return  1;
            dt1    =    firstDate.getTime();
            dt2    =    secondDate.getTime();

            if    (dt1    <    dt2)    {
                return    -1;

            }    else    {

                return    0;

            }

        }

        catch    (Exception    e)    {

            e.printStackTrace();

        }

        return    0;
    }

    static    public    int    compareDateForTime(String    date1,    String    date2)    {

        // Same contract as compareDate, at minute precision; seconds in the input are not part of
        // the pattern.
        SimpleDateFormat    sdf    =    new    SimpleDateFormat("yyyy-MM-dd HH:mm");

        long    dt1    =    0,    dt2    =    0;

        try    {

            Date    firstDate    =    sdf.parse(date1);
            Date    secondDate    =    sdf.parse(date2);
            if (firstDate.getTime()>secondDate.getTime()) return  1;
            dt1    =    firstDate.getTime();
            dt2    =    secondDate.getTime();

            if    (dt1    <    dt2)    {
                return    -1;

            }    else    {

                return    0;

            }

        }

        catch    (Exception    e)    {

            e.printStackTrace();

        }

        return    0;
    }

    /**
     * 日期比较
     * @param firstDate
     * @param lastDate
     * @return
     */
    public static boolean isSameDate(Date firstDate, Date lastDate) {
        // A null on either side never counts as the same day.
        if (firstDate == null || lastDate == null) {
            return false;
        }

        Calendar startCalendar = Calendar.getInstance();
        startCalendar.setTime(firstDate);
        // Truncating both values to local midnight lets Date.equals compare only the calendar day.
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);

        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(lastDate);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);

        Date startDay = startCalendar.getTime();
        Date endDay = endCalendar.getTime();
        return startDay.equals(endDay);
    }

    public static EnterCalendarParam[] stringToEnterCalendarParam(String date1, String date2){

        Date start = getDate(date1, "yyyy-MM-dd");

        Date end = getDate(date2, "yyyy-MM-dd");

        Calendar c = Calendar.getInstance(timeZone);

        c.setTime(start);
        // param1 carries the start day's fields plus checkintime, the day count from start to end
        // worked out by differentDays.
        EnterCalendarParam param1 = new EnterCalendarParam();
        param1.year = c.get(Calendar.YEAR);
        param1.month = c.get(Calendar.MONTH)+1;
        param1.day = c.get(Calendar.DAY_OF_MONTH);
        // start was parsed at midnight GMT+08:00, and this Calendar reads fields in the same zone,
        // so the fields match the given day. Both strings must parse as yyyy-MM-dd, because a
        // null Date cannot be set on the Calendar.
        param1.checkintime=DateUtil.differentDays(start,end);

        // param2 carries only the end day's year, month and day; it has no checkintime.
        EnterCalendarParam param2 = new EnterCalendarParam();
        c.setTime(end);
        param2.year = c.get(Calendar.YEAR);
        param2.month = c.get(Calendar.MONTH)+1;
        param2.day = c.get(Calendar.DAY_OF_MONTH);

        // Result order is fixed: index 0 is the start and index 1 is the end.
        EnterCalendarParam[] enterCalendarParams=new EnterCalendarParam[2];
        enterCalendarParams[0]=param1;
        enterCalendarParams[1]=param2;
        return  enterCalendarParams;
    }

    public static Date getSomeDay(Date curDate, int calendarday){
        // A null date falls back to the current time, so getSomeDay(null, 1) is this time
        // tomorrow.
        if(curDate == null) {
            curDate = new Date();
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(curDate);
        // Calendar.add rolls the month and year as needed and accepts negative counts; for
        // example, adding 1 to the last day of a month lands on the first of the next month.
        calendar.add(Calendar.DATE, calendarday);

        return calendar.getTime();
    }
}

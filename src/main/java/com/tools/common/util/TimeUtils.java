/*
 * Formats millisecond, Date and text times with SimpleDateFormat, and parses text either with a
 * given pattern or by trying three fixed patterns in turn. Every call builds a new
 * SimpleDateFormat, so no formatter is shared between threads. Failure is signalled by "", null or
 * 0, depending on the return type.
 */
package com.tools.common.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description [时间格式化与解析；未给出格式的时间字符串依次按yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd解析]
 */
public class TimeUtils {

    /**
     * The order matters: the longest pattern is tried first, and parse requires the whole text to
     * be consumed. A value with seconds matches only the first pattern, and a date-only value
     * fails the first two and matches the third.
     */
    private static final String[] PARSE_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    /**
     * 毫秒时间按格式输出
     */
    public static String getFormatTimeStr(long time, String format) {
        // Uses the device's default locale; an invalid pattern throws IllegalArgumentException.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(time));
    }

    /**
     * 日期按格式输出，日期为null时返回空串
     */
    public static String getFormatTimeStr(Date date, String format) {
        if (date == null) {
            return "";
        }
        return getFormatTimeStr(date.getTime(), format);
    }

    /**
     * 时间字符串转为指定格式，无法解析时返回空串
     */
    public static String getFormatTimeStr(String time, String format) {
        Date date = parse(time);
        return date == null ? "" : getFormatTimeStr(date.getTime(), format);
    }

    /**
     * 日期对应的星期，如“星期三”
     */
    public static String getFormatTimeStr(Calendar calendar) {
        return DateUtil.week(calendar.getTime());
    }

    /**
     * 毫秒时间按格式输出
     */
    public static String format(long time, String format) {
        return getFormatTimeStr(time, format);
    }

    /**
     * 年月日拼成yyyy-MM-dd，月、日补足两位
     */
    public static String getFormatDate(int year, int month, int day) {
        // Locale.US keeps ASCII digits on any device. Values are not range-checked, so a month of
        // 13 is printed as 13.
        return String.format(Locale.US, "%04d-%02d-%02d", year, month, day);
    }

    /**
     * 按格式解析时间字符串；格式为空时自动识别
     *
     * @return 解析失败返回null
     */
    public static Date setStringToDate(String time, String format) {
        if (StringUtils.isEmpty(format)) {
            return parse(time);
        }
        if (time == null) {
            return null;
        }
        try {
            // Unlike parse(), this accepts trailing text after a match. The formatter is lenient,
            // so out-of-range fields roll over instead of failing.
            return new SimpleDateFormat(format, Locale.getDefault()).parse(time.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 时间字符串转毫秒值，无法解析时返回0
     */
    public static long getStringToLong(String time) {
        Date date = parse(time);
        // 0 doubles as the failure value, so it cannot be told apart from the epoch.
        return date == null ? 0 : date.getTime();
    }

    /**
     * 按格式把时间字符串转为毫秒值，无法解析时返回0
     */
    public static long getLongTimeFromString(String time, String format) {
        Date date = setStringToDate(time, format);
        return date == null ? 0 : date.getTime();
    }

    /**
     * 秒数转为计时文字：不足一小时为mm:ss，否则为HH:mm:ss
     */
    public static String getTimeStr(int seconds) {
        // Example: 3725 gives hour 1, minute 2, second 5, printed as "01:02:05"; 125 gives
        // "02:05". Hours above 99 print with more digits.
        int hour = seconds / 3600;
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d", minute, second);
    }

    /**
     * 依次尝试常用格式，要求整个字符串都被解析
     */
    private static Date parse(String time) {
        if (StringUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        for (String format : PARSE_FORMATS) {
            ParsePosition position = new ParsePosition(0);
            // The ParsePosition overload returns null instead of throwing, and the index check
            // rejects text that has characters left after the match.
            Date date = new SimpleDateFormat(format, Locale.getDefault()).parse(text, position);
            if (date != null && position.getIndex() == text.length()) {
                return date;
            }
        }
        return null;
    }
}

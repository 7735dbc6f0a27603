/*
 * Collects static date and screen helpers for a calendar view. Month pages are addressed by a
 * position, where 500 is the month of date, a snapshot of the current date taken when the class
 * loads. position2Month and position2Year turn a position into a 1-based month and a year, and
 * getWeekCount uses both to size a month grid. Other methods shift or truncate dates through
 * getCurrentCalendar, map weekday and status codes to Chinese labels, test network availability
 * and measure window and view bounds.
 */
package com.lanvedor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.lanvedor.model.DateData;

import java.util.Calendar;
import java.util.Date;

public class CalendarUtil {
    /**
     * Set once at class load and shared by every position calculation; reassigning it moves the
     * month that position 500 stands for.
     */
    public static DateData date = CurrentCalendar.getCurrentDateData();


    /**
     * 获取当前时间（是[前|后]时间[分|时]，
     * @param type    类型 [分|时]
     * @param Isbefore   是否是前
     * @param time    时间
     * @return
     */
    public static Date currentDateTimeBeforeOrAfter(int type,boolean Isbefore,int time){
       return dateTimeBeforeOrAfter(null,type,Isbefore,time) ;
    }
    /**
     * 获取某时间（是[前|后]时间[分|时]，
     * @param targetDate 目标时间
     * @param type    类型 Calendar.MINUTE 分钟,Calendar.HOUR  小时
     * @param Isbefore   是否是前
     * @param time    时间
     * @return
     */
    public static Date dateTimeBeforeOrAfter(Date targetDate, int type, boolean Isbefore, int time) {
        Calendar calendar = getCurrentCalendar(targetDate);
        // A false Isbefore subtracts time units and a true one adds them, e.g. Calendar.MINUTE,
        // time 30 and false give 30 minutes earlier.
        if (!Isbefore) {
            // time must be non-negative here: -5 would build "--5", which Integer.parseInt rejects
            // with NumberFormatException.
            calendar.add(type, Integer.parseInt("-" + time));
        } else {
            calendar.add(type, time);
        }
        return calendar.getTime();
    }

    /**
     * 获取某时间，设置为凌晨
     * @param targetDate 某时间
     * @return
     */
    public static Date inTheSmallHoursOfDate(Date targetDate){
        Calendar calendar = getCurrentCalendar(targetDate);
        // Clearing AM_PM together with the 12-hour HOUR field lands on 00:00 of the same day; the
        // year, month and day of targetDate are kept.
        calendar.set(Calendar.AM_PM, 0);
        // 小时
        calendar.set(Calendar.HOUR, 0);
        // 分钟
        calendar.set(Calendar.MINUTE, 0);
        // 秒
        calendar.set(Calendar.SECOND, 0);
        // 毫秒
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * 获取当前Calendar
     * @param targetDate null 获取当前日历时间，否则根据当前时间获取
     * @return
     */
    public  static Calendar getCurrentCalendar(Date targetDate) {
        Calendar cal = Calendar.getInstance();
        if (null == targetDate) {
            cal.setTime(new Date());  //转化为Calendar  
        } else {
            cal.setTime(targetDate);  //转化为Calendar  
        }
        return cal;
    }


    public static boolean isAvailableNetwork(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo net = conn.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available.
        if (null != net && net.isAvailable()) {
            return true;
        }
        return false;
    }
    public static String getTraWeekDay(int day){
        if(day > 7 || day < 1){
            return  null;
        }else{
            return getWeekDay(day);
        }
    }

    /**
     * This overload compares against Calendar's constants, where Sunday is 1, unlike the int
     * overload, where Sunday is 7.
     */
    public static String getTraWeekDay(Calendar cal){
		if(null == cal){
			return null; 
		}else{
			if(Calendar.MONDAY == cal.get(Calendar.DAY_OF_WEEK)){
				return "星期一";
			}else if(Calendar.TUESDAY == cal.get(Calendar.DAY_OF_WEEK)){  
                return "星期二"; 
			}else if(Calendar.WEDNESDAY == cal.get(Calendar.DAY_OF_WEEK)){
				return "星期三";
			}else if(Calendar.THURSDAY == cal.get(Calendar.DAY_OF_WEEK)){
				return "星期四"; 
			}else if(Calendar.FRIDAY == cal.get(Calendar.DAY_OF_WEEK)){
				return "星期五";
			}else if(Calendar.SATURDAY == cal.get(Calendar.DAY_OF_WEEK)){
				return "星期六"; 
			}else if(Calendar.SUNDAY == cal.get(Calendar.DAY_OF_WEEK)){
				return "星期日";
			}else{
			    return null;
			}
			
		}
    }

    public static int getDecorViewHeight(Activity act){
        Rect rect= new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // Returns the top offset of the visible display frame in screen coordinates, not a height.
        return  rect.top;
    }

    /**
     * 获取屏幕高度
     * @param act
     * @return
     */
    public static int getActHeight(Activity act){
        Rect rect= new Rect();
        act.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
       return  rect.height();
    }
    /**
     * 获取指定控件的距离activity 顶的高度
     * @return
     */
    public static int getViewBottomInActivity(Activity act,View v){
        try
        {
            Rect frame = new Rect();
            v.getGlobalVisibleRect(frame);
           // Converts the view's bottom from screen coordinates into an offset below the visible
           // frame's top; any exception, such as a null view, yields 0.
           return frame.bottom - getDecorViewHeight(act);
        }
        catch(Exception err) {
            err.printStackTrace();
        }
        return 0;
    }







    /**
     * 通过月份position计算真实年份
     * @param position
     * @return
     */
    public static int position2Year(int position) {
        Calendar sysCalendar = Calendar.getInstance();
        int startYear = date.getYear();
        int startMonth = position2Month(position);
        int dYear = 0;
        // Each step from 500 is one month. Above 500 the offset adds the loaded date's 0-based
        // month; below 500 startMonth is the month at position itself. With June of year Y, 507
        // gives (7 + 5) / 12 = 1, so Y + 1, and 494 gives month 12 and Y - (6 + 12 - 1) / 12 = Y -
        // 1.
        if (position == 500) {
            dYear = startYear;
        } else if (position > 500) {
            dYear = startYear + (position - 500 + date.getMonth() - 1) / 12;
        } else {
            dYear = startYear - (500 - position + startMonth - 1) / 12;
        }
        return dYear;
    }

    /**
     * 通过月份position计算真实月份
     * @param position
     * @return
     */
    public static int position2Month(int position) {
        int startMonth = date.getMonth();
        int dMonth = 0;
        if (position == 500) {
            return startMonth;
        } else if (position > 500) {
            // With month 6, position 507 gives (6 + 7) % 12 = 1, which is January.
            dMonth = (startMonth + (position - 500) % 12) % 12;
        } else {
            // Java's % keeps the sign, so this can go negative and is shifted into range below:
            // with month 6, position 490 gives 6 - 10 = -4, then 8.
            dMonth = (startMonth - (500 - position) % 12) % 12;
            if (dMonth < 0) {
                dMonth +=12;
            }
        }
        // A remainder of 0 stands for December: month 6 at position 506 gives (6 + 6) % 12 = 0,
        // which is returned as 12.
        return dMonth != 0 ? dMonth : 12;
    }

    /**
     * 获取月份position对应的月份共有几周
     * @param position
     * @return
     */
    public static int getWeekCount(int position) {
        Calendar cal = Calendar.getInstance();
        cal.set(position2Year(position), position2Month(position) - 1, 1);  //转化为Calendar  
        // The number of leading blank cells, from 0 when the month starts on Sunday to 6 when it
        // starts on Saturday.
        int week = cal.get(Calendar.DAY_OF_WEEK) - 1;
        int daycount = cal.getActualMaximum(Calendar.DATE) + week;
        // Rounds the cells up to whole weeks: a 31-day month starting on Saturday fills 6 + 31 =
        // 37 cells, which is 5 full weeks plus 1.
        return daycount / 7 + (daycount % 7 == 0 ? 0 : 1);
    }


    /**
     * 获取 日志表的 审核状态  
     * 0 待处理,1已同意，2已拒绝，3已忽略
     *
     * @return string
     */
    public static String getCalendarScheduleAcceptStatus(int acceptStatus) {
        String statusText = "";
        // Codes outside 0..3 fall back to the same label as 0.
        switch (acceptStatus) {
            // 0 待处理,1已同意，2已拒绝，3已忽略
            case 0:
                statusText = "待处理";
                break;
            case 1:
                statusText = "已同意";
                break;
            case 2:
                statusText = "已拒绝";
                break;
            case 3:
                statusText = "已忽略";
                break;
            default:
                statusText = "待处理";
                break;
        }
        return statusText;
    }

    // 1 为星期一,7 为星期日
    public static String getWeekDay(int day){
        String weekDay = null;
        switch (day) {
            case 1:
                weekDay = "星期一";
                break;
            case 2:
                weekDay = "星期二";
                break;
            case 3:
                weekDay = "星期三";
                break;
            case 4:
                weekDay = "星期四";
                break;
            case 5:
                weekDay = "星期五";
                break;
            case 6:
                weekDay = "星期六";
                break;
            case 7:
                weekDay = "星期日";
                break;
            default:
                weekDay = null;
                break;
        }
        return weekDay;
    }
    
    public static void main(String[] args) {
    }



}

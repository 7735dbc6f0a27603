/*
 * Reads the device calendar for events that overlap the coming year and have an _ID above the last
 * one submitted. It turns each event into a ScheduleBaseInfoVo with its reminder minutes, then
 * wraps them in an AddScheduleResquestParam for the current account. The last submitted _ID, the
 * cached user number and the authority flag live in SPUtils preferences under the three key
 * constants. getAddScheduleRequestParam calls addSchedule, which calls checkEventId to build its
 * filter; checkIsNewUser and userHasAuthority are standalone checks. addSchedule catches and
 * prints its failures, so its callers get a short or empty list rather than an exception.
 */
package com.lanvedor.business.reschedule;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.utils.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class AddScheduleBuiness {
    /**
     * Preference key whose value must be exactly "1" for userHasAuthority to return true; it
     * defaults to "0".
     */
    public static final String SCHEDULE_AUTHORITY = "acthorization";
    /**
     * Preference key for the _ID of the last submitted event; checkEventId reads it as a long, and
     * AddSchedulePresent writes the same string literal.
     */
    public static final String RESCHEDULE_LAST_ID = "reschedule_last_id";
    /**
     * Preference key for the cached user number that checkIsNewUser compares with the logged-in
     * account.
     */
    public static final String USER_NO = "user_no";

    /**
     * Returns one ScheduleBaseInfoVo per event that overlaps now to one year ahead and has an _ID
     * greater than checkEventId. A second pass fills beforeminute for events with an alarm. Any
     * exception outside the per-row loops, such as a non-numeric stored ID, missing calendar
     * permission or a null cursor failing in close, lands in the outer catch and yields an empty
     * list.
     */
    public static ArrayList<ScheduleBaseInfoVo> addSchedule(Context context) {
        try {
            // 要提交的list集合
            ArrayList<ScheduleBaseInfoVo> list = new ArrayList<ScheduleBaseInfoVo>();
            ScheduleBaseInfoVo scheduleBaseInfoVo;
            Calendar now = Calendar.getInstance();
            // Moves now one year forward to mark the window end; the window start is read
            // separately from the current clock.
            now.add(Calendar.YEAR, +1);// 向后顺延1年
            long millStart = System.currentTimeMillis();// 开始时间(当前系统的毫秒数)
            long millEnd = now.getTimeInMillis();// 结束时间(1年后的毫秒数)
            String[] projection = new String[]{
                    CalendarContract.Events._ID,// 日历事件编号
                    CalendarContract.Events.TITLE,// 标题
                    CalendarContract.Events.DESCRIPTION,
                    CalendarContract.Events.EVENT_LOCATION,
                    CalendarContract.Events.LAST_DATE,
                    CalendarContract.Events.EVENT_COLOR,
                    CalendarContract.Events.HAS_ALARM,
                    CalendarContract.Events.DTSTART,
                    CalendarContract.Events.DTEND,
                    CalendarContract.Events.ALL_DAY};
            // An event qualifies when it starts before the window end and ends after the window
            // start, so events already under way are included. With millStart 1000, millEnd 2000
            // and last ID 5 the filter reads ((dtstart<2000)AND(dtend>1000)AND(_id>5)).
            String calendarSelectionCondition = "((" + CalendarContract.Events.DTSTART + "<"
                    + millEnd + ")AND(" + CalendarContract.Events.DTEND + ">" + millStart + ")" + "AND(" + CalendarContract.Events._ID + ">" + checkEventId(context) + ")" + ")";
            ContentResolver resolver = context.getContentResolver();
            // No sort order is passed, so rows arrive in the provider's default order.
            Cursor calendarCursor = resolver.query(CalendarContract.Events.CONTENT_URI, projection,
                    calendarSelectionCondition, null, null);
            // An exception on any row ends the loop, but rows already added stay in the list, and
            // finally still closes the cursor.
            try {
                String scheduleid = "";// 日程ID
                String scheduletitle = "";// 日程标题
                String scheduledes = "";// 日程描述
                String scheduleaddress = "";// 地点
                String schedulecolorno = "";
                String scheduleneedremind = "";// 是否提醒
                String schedulestarttime = "";// 开始时间
                String scheduleendtime = "";// 结束时间
                String iswholeday = "";// 是否全天
                // Each row gets a fresh vo, so list entries share no state; the String locals are
                // only reused holders.
                while (calendarCursor.moveToNext()) {
                    scheduleBaseInfoVo = new ScheduleBaseInfoVo();
                    scheduleid = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events._ID));
                    scheduletitle = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.TITLE));
                    scheduledes = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.DESCRIPTION));
                    scheduleaddress = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.EVENT_LOCATION));
                    schedulecolorno = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.EVENT_COLOR));
                    scheduleneedremind = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.HAS_ALARM));
                    schedulestarttime = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.DTSTART));
                    // DTSTART and DTEND are epoch milliseconds read as text; a null or non-numeric
                    // value throws here and stops the row loop.
                    schedulestarttime = TimeUtils.getFormatTimeStr(
                            Long.valueOf(schedulestarttime).longValue(),
                            "yyyy-MM-dd HH:mm:ss");

                    scheduleendtime = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.DTEND));
                    scheduleendtime = TimeUtils.getFormatTimeStr(
                            Long.valueOf(scheduleendtime).longValue(),
                            "yyyy-MM-dd HH:mm:ss");

                    iswholeday = calendarCursor.getString(calendarCursor
                            .getColumnIndex(CalendarContract.Events.ALL_DAY));

                    scheduleBaseInfoVo.eventid = scheduleid;
                    scheduleBaseInfoVo.title = scheduletitle;

                    // When StringUtils reports the description empty, the title is sent in its
                    // place.
                    if (StringUtils.isEmpty(scheduledes)) {
                        scheduleBaseInfoVo.description = (scheduletitle);
                    } else {
                        scheduleBaseInfoVo.description = (scheduledes);
                    }

                    scheduleBaseInfoVo.address = (scheduleaddress);
                    scheduleBaseInfoVo.colorno = (schedulecolorno);
                    // HAS_ALARM is read as text and parsed; the reminder pass below queries only
                    // events where this is 1.
                    scheduleBaseInfoVo.needremind = Integer.parseInt(scheduleneedremind);
                    scheduleBaseInfoVo.starttime = (schedulestarttime);
                    scheduleBaseInfoVo.endtime = (scheduleendtime);
                    scheduleBaseInfoVo.iswholeday = (iswholeday);
                    list.add(scheduleBaseInfoVo);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                calendarCursor.close();
            }

            // Runs one Reminders query per alarmed event, each filtered by that event's numeric
            // ID.
            for (ScheduleBaseInfoVo svo : list) {
                if (svo.needremind == 1) {
                    String remindSelectionConditon = "("
                            + CalendarContract.Reminders.EVENT_ID + "="
                            + Long.parseLong(svo.eventid) + ")";
                    Cursor remindCursor = resolver.query(
                            CalendarContract.Reminders.CONTENT_URI, null, remindSelectionConditon,
                            null, null);
                    try {
                        // If an event has several reminders, each row overwrites beforeminute, so
                        // the last row returned wins; with none, it stays unset.
                        while (remindCursor.moveToNext()) {
                            svo.beforeminute = (remindCursor
                                    .getString(remindCursor
                                            .getColumnIndex(CalendarContract.Reminders.MINUTES)));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        remindCursor.close();
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<ScheduleBaseInfoVo>();
        }
    }

    /**
     * 检查上一次提交的ID
     */
    public static long checkEventId(Context context) {
        SPUtils spUtils = new SPUtils(context);
        String lastEventId = spUtils.getValue(RESCHEDULE_LAST_ID, "");
        // Returns 0 when nothing is stored, so the first query accepts every event in the window
        // with a positive _ID. A non-numeric stored value throws NumberFormatException to the
        // caller.
        if (StringUtils.isNotEmpty(lastEventId))
            return Long.parseLong(lastEventId);
        else
            return 0;
    }

    /**
     * Returns true when no user number is cached or it differs from the logged-in account's
     * userNO; it reads the cache but never writes USER_NO. The account getters run only when the
     * cache is non-empty, and then they need a logged-in account.
     */
    public static boolean checkIsNewUser(Context context) {
        SPUtils spUtils = new SPUtils(context);
        String cachedUserNo = spUtils.getValue(USER_NO, "");
        if (StringUtils.isEmpty(cachedUserNo) || !cachedUserNo.equals(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserNO())) {
            return true;
        } else {
            return false;
        }

    }

    /**
     * Only the exact string "1" counts as authorized; anything else, including the default "0",
     * returns false.
     */
    public static boolean userHasAuthority(Context context) {
        SPUtils spUtils = new SPUtils(context);
        String hasAuthority = spUtils.getValue(SCHEDULE_AUTHORITY, "0");
        if (hasAuthority.equals("1")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the operator fields from the current AccountInfo and sets createtype to 3. Each event
     * from addSchedule is then wrapped in an InScheduleInfoVo whose only join user is the current
     * account and whose share list is empty. With no events, the param is still returned with an
     * empty scheduleinfos, which AddSchedulePresent treats as nothing to send.
     */
    public static AddScheduleResquestParam getAddScheduleRequestParam(Context context) {
        AddScheduleResquestParam requestParam = new AddScheduleResquestParam();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        requestParam.opusercompanyname = accountInfo.getCompanyName();
        requestParam.opusercompanyno = accountInfo.getCompanyID();
        requestParam.opusername = accountInfo.getmInfoTo().getUserName();
        requestParam.opuserno = accountInfo.getmInfoTo().getUserNO();
        // The staff number is copied only when the enterprise short info exists; otherwise
        // opusertmcno is left unassigned.
        if (accountInfo.getEntAndTmcShortInfo() != null) {
            requestParam.opusertmcno = accountInfo.getEntAndTmcShortInfo().getStaffNO();
        }
        requestParam.opusertmcname = accountInfo.getmInfoTo().getUserName();
        requestParam.createtype = 3;
        requestParam.scheduleinfos = new ArrayList<InScheduleInfoVo>();
        ArrayList<ScheduleBaseInfoVo> scheduleList = addSchedule(context);
        if (scheduleList != null && scheduleList.size() != 0) {
            for (ScheduleBaseInfoVo item : addSchedule(context)) {
                // Each event gets its own user object and lists, so changing one schedule info
                // does not touch another.
                InScheduleInfoVo scheduleInfo = new InScheduleInfoVo();
                ScheduleUserInfoVo userInfoVo = new ScheduleUserInfoVo();
                userInfoVo.companyname = accountInfo.getCompanyName();
                userInfoVo.companyno = accountInfo.getCompanyID();
                userInfoVo.username = accountInfo.getmInfoTo().getUserName();
                userInfoVo.userno = accountInfo.getmInfoTo().getUserNO();
                userInfoVo.tmcname = accountInfo.getmInfoTo().getUserName();
                if (accountInfo.getEntAndTmcShortInfo() != null) {
                    userInfoVo.tmcno = accountInfo.getEntAndTmcShortInfo().getStaffNO();
                }
                userInfoVo.editable = 1;
                userInfoVo.iscustomer = 0;
                scheduleInfo.joinusers = new ArrayList<ScheduleUserInfoVo>();
                scheduleInfo.joinusers.add(userInfoVo);
                scheduleInfo.shareusers = new ArrayList<>();
                scheduleInfo.schedulebaseinfo = item;
                requestParam.scheduleinfos.add(scheduleInfo);
            }

        }


        return requestParam;
    }

    /**
     * Compares two HashMap items by their "startTime" text parsed with yyyy-MM-dd HH:mm:ss;
     * non-HashMap arguments fail the casts with ClassCastException.
     */
    class sortStartTime implements Comparator {
        @SuppressWarnings("unchecked")
        @Override
        public int compare(Object obj1, Object obj2) {
            HashMap<String, Object> item1 = (HashMap<String, Object>) obj1;
            HashMap<String, Object> item2 = (HashMap<String, Object>) obj2;
            // 获取日程1的开始时间
            Date c1 = TimeUtils.setStringToDate(
                    String.valueOf(item1.get("startTime")), "yyyy-MM-dd HH:mm:ss");
            // 获取日程2的开始时间
            Date c2 = TimeUtils.setStringToDate(
                    String.valueOf(item2.get("startTime")), "yyyy-MM-dd HH:mm:ss");
            if (c1.after(c2)) {
                return 0;
            }
            return 1;
        }
    }

}

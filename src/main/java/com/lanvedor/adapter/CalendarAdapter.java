/*
 * Builds a 42-cell month grid and paints each cell with its day number, lunar text, event dot and
 * a today, first-day or selected style. The constructor turns a base date plus a month offset into
 * a target year and month. getCalendar then works out month length, leading offset and
 * previous-month length, and getWeek fills dayNumber with dotted strings for the previous month's
 * tail, the month itself and the next month's head. getView splits those strings and layers styles
 * in a fixed order. onItemClick repaints the old selection directly; both methods share
 * mOldSelectedPosition and requestShowDay, and every colour and drawable comes from the request
 * bean's skin.
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.model.CalendarViewRequestBean;
import com.lanvedor.utils.CalendarLunar;
import com.lanvedor.utils.CalendarSpecial;
import com.lanvedor.utils.CalendarUtil;
import com.na517.lanvedor.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 日历 数据适配器
 */
public class CalendarAdapter extends BaseAdapter {
    /**
     * 是否为闰年
     */
    private boolean isLeapyear = false;

    /**
     * 某月的 总天数
     */
    private int totalDayOfMonth = 0;

    /**
     * 某月的 第一天是星期几
     */
    private int firstDayOfMonth = 0;

    /**
     * 上一个月的 总天数
     */
    private int lastTotalDayOfMonth = 0;

    /**
     * 42 个格子的数据，格式：公历日.农历.yyyy-MM-dd
     */
    private String[] dayNumber = new String[42];

    /**
     * 阳历
     */
    private CalendarSpecial sc = null;

    /**
     * 农历
     */
    private CalendarLunar lc = null;

    /**
     * 显示的 年全称
     */
    private String showYear = "";

    /**
     * 显示的 月全称
     */
    private String showMonth = "";

    /**
     * 属相
     */
    private String animalsYear = "";

    /**
     * 闰哪一个月
     */
    private String leapMonth = "";

    /**
     * 天干地支
     */
    private String cyclical = "";

    /**
     * 系统 当前时间
     */
    private String systemYear = "";
    /**
     * Month and day are held 1-based and unpadded, e.g. "3" and "7", so they can be compared with
     * month + "" and with the day strings built in getWeek.
     */
    private String systemMonth = "";
    private String systemDay = "";

    /**
     * 日历 Item 类型定义
     */
    private final String SEPARATOR = "-";
    /**
     * INVALID_POSITION means no cell is selected yet; the TYPE_ values only need to be distinct,
     * because changeViewHolderBackground switches on them.
     */
    private final int INVALID_POSITION = -1;
    private final int TYPE_NORMAL = 0x00890001;
    private final int TYPE_TODAY = 0x00890002;
    private final int TYPE_FIRSTDAY = 0x00890003;
    private final int TYPE_CLICK_DAY = 0x00890004;
    private final int TYPE_OLDSELECTED_DAY = 0x00890005;

    /**
     * Used only to inflate cell layouts in getView.
     */
    private Context mCtx;
    /**
     * Must be non-null with a non-null skin, since getView, onItemClick and
     * changeViewHolderBackground all read skin fields without checks.
     */
    private CalendarViewRequestBean mRequestBean;
    // 今天的位置
    private int todayPosition;
    // 上一次点击的位置
    private int mOldSelectedPosition = INVALID_POSITION;

    // 显示事件红点的 日子
    private List<String> theDayOfHaveEventList;
    // 将要预选中的日期,格式 yyyy-MM-dd
    private String requestShowDay = null;

    // 初始化
    public CalendarAdapter(Context ctx, int jumpMonth, int jumpYear, int theYear, int theMonth, int theDay,
                           List<String> theDayOfHaveEventList, String requestShowDay,
                           CalendarViewRequestBean requestBean) {
        // Reset before getWeek runs, so it stays -1 when today's date is not in the shown month
        // and no cell gets the today style.
        todayPosition = -1;
        mCtx = ctx;
        this.theDayOfHaveEventList = theDayOfHaveEventList;
        this.requestShowDay = requestShowDay;
        this.mRequestBean = requestBean;
        sc = new CalendarSpecial();
        lc = new CalendarLunar();
        // 当前时间
        Calendar systemCal = CalendarUtil.getCurrentCalendar(null);
        systemYear = systemCal.get(Calendar.YEAR) + "";
        // Calendar.MONTH is zero-based and the expression is evaluated left to right, so March
        // gives 2 + 1 = 3 and then "3".
        systemMonth = systemCal.get(Calendar.MONTH) + 1 + "";
        systemDay = systemCal.get(Calendar.DAY_OF_MONTH) + "";
        // For example theMonth 1 and jumpMonth -1 give {theYear - 1, 12}, so the grid for the
        // previous December is built.
        int[] yearAndMonth = recalcYearMonth(jumpMonth, jumpYear, theYear, theMonth);
        getCalendar(yearAndMonth[0], yearAndMonth[1]);
    }

    /**
     * Clears and refills the list handed to the constructor, so that caller's list changes too and
     * must not be null. The red dots only change when getView runs again.
     */
    public void updateEventList(List<String> list) {
        theDayOfHaveEventList.clear();
        theDayOfHaveEventList.addAll(list);
    }

    /**
     * 计算 某一年的某一月是哪个月
     *
     * @return {年, 月}
     */
    public int[] recalcYearMonth(int jumpMonth, int jumpYear, int theYear, int theMonth) {
        // 月份
        int stepMonth = theMonth + jumpMonth;
        // 年份
        int stepYear;

        // Month numbers are 1..12, so a sum of 12 or 24 has to map to December of the same or the
        // following year rather than to month 0.
        if (stepMonth > 0) {
            // 往下一个月滑动
            if (stepMonth % 12 == 0) {
                // stepMonth 24 gives theYear + 2 - 1 = theYear + 1 with month 12; stepMonth 12
                // stays in theYear.
                stepYear = theYear + stepMonth / 12 - 1;
                stepMonth = 12;
            } else {
                // stepMonth 13 gives theYear + 1 with month 1.
                stepYear = theYear + stepMonth / 12;
                stepMonth = stepMonth % 12;
            }
        } else {
            // 往上一个月滑动
            stepYear = theYear - 1 + stepMonth / 12;
            // Java's % keeps the sign of the dividend, so adding 12 moves it into 1..12. For
            // example 0 gives theYear - 1 with month 12, -1 gives theYear - 1 with month 11, and
            // -12 gives theYear - 2 with month 12.
            stepMonth = stepMonth % 12 + 12;
            if (stepMonth % 12 == 0) {
            }
        }
        return new int[]{stepYear, stepMonth};
    }

    @Override
    public int getCount() {
        return dayNumber.length;
    }

    @Override
    public Object getItem(int position) {
        return dayNumber[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CalendarViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mCtx).inflate(R.layout.item_calendar_day, null);
            viewHolder = new CalendarViewHolder();
            viewHolder.tv_day = (TextView) convertView.findViewById(com.na517.car.R.id.day);
            viewHolder.tv_lunar = (TextView) convertView.findViewById(R.id.lunar);
            viewHolder.iv_dot = (ImageView) convertView.findViewById(R.id.dot);
            viewHolder.rootLayout = (LinearLayout) convertView.findViewById(R.id.rootLayout);
            viewHolder.itemLayoutBackground = (ImageView) convertView.findViewById(R.id.itemLayoutBackground);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CalendarViewHolder) convertView.getTag();
        }

        // An empty cell keeps whatever the recycled view last showed.
        if (TextUtils.isEmpty(dayNumber[position])) {
            return convertView;
        }
        // A resource value of 0 is treated as "no skin background", and the layout's own
        // background is kept.
        if (mRequestBean.skin.calendarBGRes != 0) {
            viewHolder.rootLayout.setBackgroundColor(mRequestBean.skin.calendarBGRes);
        }

        if (mRequestBean.skin.showLunar) {
            viewHolder.tv_lunar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_lunar.setVisibility(View.GONE);
        }

        // 布局数据
        String[] dayArr = dayNumber[position].split("\\.");
        // 公历 day
        String day = dayArr[0];
        // 农历
        String lunarDay;
        // Lunar text is cut to its first three characters so it fits under the day number.
        if (dayArr[1].length() > 3) {
            lunarDay = dayArr[1].substring(0, 3);
        } else {
            lunarDay = dayArr[1];
        }
        // yyyy-MM-dd
        String format_YYYY_MM_DD = dayArr[2];

        // 0.9f 大小
        SpannableString dayStr = new SpannableString(day);
        RelativeSizeSpan dayTextSize = new RelativeSizeSpan(0.9f);
        dayStr.setSpan(dayTextSize, 0, day.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_day.setText(dayStr);

        // 0.7f 大小
        SpannableString lunarStr = new SpannableString(lunarDay);
        RelativeSizeSpan lunarTextSize = new RelativeSizeSpan(0.7f);
        lunarStr.setSpan(lunarTextSize, 0, lunarDay.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tv_lunar.setText(lunarStr);

        // Resets a recycled view to the plain style first; the later branches only add today,
        // first-day or selected styling on top of it.
        changeViewHolderBackground(viewHolder, TYPE_NORMAL);

        // 当前月的日期
        if (position >= firstDayOfMonth && position < totalDayOfMonth + firstDayOfMonth) {
            viewHolder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
            int diffWeek = position % 7;
            if (diffWeek == 0 || diffWeek == 6) {
                viewHolder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
            }
        }
        // 今天的日期
        if (todayPosition == position) {
            // Today's cell keeps its plain day number; only cells other than today can be
            // relabelled as the month name below.
            changeViewHolderBackground(viewHolder, TYPE_TODAY);
        } else {
            // 判断是否是 1号
            if (!TextUtils.isEmpty(format_YYYY_MM_DD)) {
                // A cell whose date ends in "-01" shows its month instead of the day, e.g.
                // "2024-03-01" becomes "3月". Cells from the neighbouring months can match too.
                if (format_YYYY_MM_DD.split("-")[2].equals("01")) {
                    String monthStr = Integer.parseInt(format_YYYY_MM_DD.split("-")[1]) + "月";
                    SpannableString monthStr_Span = new SpannableString(monthStr);
                    RelativeSizeSpan monthTextSize = new RelativeSizeSpan(0.9f);
                    monthStr_Span.setSpan(monthTextSize, 0, monthStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_day.setText(monthStr_Span);
                    changeViewHolderBackground(viewHolder, TYPE_FIRSTDAY);
                }
            }
        }

        // Runs after the today and first-day styling, so a preselected date always ends up with
        // the clicked style.
        if (!TextUtils.isEmpty(requestShowDay)) {
            if (requestShowDay.equals(format_YYYY_MM_DD)) {
                changeViewHolderBackground(viewHolder, TYPE_CLICK_DAY);
                // Recording the position here lets onItemClick restore this cell when another date
                // is tapped.
                mOldSelectedPosition = position;
            }
        }

        // 有事件的日子显示红点
        if (theDayOfHaveEventList != null && theDayOfHaveEventList.contains(format_YYYY_MM_DD)) {
            // The event list holds yyyy-MM-dd strings, so it is matched against the third part of
            // the cell data.
            viewHolder.iv_dot.setVisibility(View.VISIBLE);
            viewHolder.iv_dot.setBackgroundResource(mRequestBean.skin.belowDayRes);
        } else {
            viewHolder.iv_dot.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    /**
     * 点击 某天的监听事件
     * 选中 (ViewHolder 背景色)
     * 回到 上一次点击的 状态
     */
    public String onItemClick(ViewGroup parent, CalendarViewHolder holder, int position) {
        // The third dotted part of the cell data is the yyyy-MM-dd date handed back to the caller.
        String dayYYYYMMDD = ((String) getItem(position)).split("\\.")[2];
        // The old cell is repainted by hand instead of through notifyDataSetChanged, by building a
        // throwaway holder around that child's views.
        if (mOldSelectedPosition != INVALID_POSITION) {
            // Assumes the child index in parent equals the adapter position, which holds while all
            // 42 cells are laid out from index 0.
            View oldSelectedView = parent.getChildAt(mOldSelectedPosition);
            CalendarViewHolder viewHolder = new CalendarViewHolder();

            viewHolder.tv_day = (TextView) oldSelectedView.findViewById(com.na517.car.R.id.day);
            viewHolder.tv_lunar = (TextView) oldSelectedView.findViewById(R.id.lunar);
            viewHolder.iv_dot = (ImageView) oldSelectedView.findViewById(R.id.dot);
            viewHolder.rootLayout = (LinearLayout) oldSelectedView.findViewById(R.id.rootLayout);
            viewHolder.itemLayoutBackground = (ImageView) oldSelectedView.findViewById(R.id.itemLayoutBackground);

            if (mRequestBean.skin.showLunar) {
                viewHolder.tv_lunar.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_lunar.setVisibility(View.GONE);
            }
            // The old cell goes back to the today style if it was today; otherwise it gets the
            // plain style, which hides the background.
            if (todayPosition == mOldSelectedPosition) {
                changeViewHolderBackground(viewHolder, TYPE_TODAY);
            } else {
                changeViewHolderBackground(viewHolder, TYPE_OLDSELECTED_DAY);
            }
            // Same first-day relabelling as in getView, so a deselected 1st still shows its month
            // name.
            String oldYYYYMMDD = ((String) getItem(mOldSelectedPosition)).split("\\.")[2];
            if (!TextUtils.isEmpty(oldYYYYMMDD)) {
                if (oldYYYYMMDD.split("-")[2].equals("01")) {
                    String monthStr = Integer.parseInt(oldYYYYMMDD.split("-")[1]) + "月";
                    SpannableString monthStr_Span = new SpannableString(monthStr);
                    RelativeSizeSpan monthTextSize = new RelativeSizeSpan(0.9f);
                    monthStr_Span.setSpan(monthTextSize, 0, monthStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.tv_day.setText(monthStr_Span);
                    changeViewHolderBackground(viewHolder, TYPE_FIRSTDAY);
                }
            }
        }
        // The new cell is styled only after the old one is restored, so tapping the same cell
        // again leaves it selected.
        changeViewHolderBackground(holder, TYPE_CLICK_DAY);
        mOldSelectedPosition = position;
        // Updating requestShowDay keeps the selection in place when getView redraws the grid
        // later.
        requestShowDay = dayYYYYMMDD;

        return dayYYYYMMDD;
    }

    /**
     * Inner class so that the adapter can reach its private view fields directly; onItemClick also
     * builds one for the old cell.
     */
    public class CalendarViewHolder {
        private TextView tv_day;
        private TextView tv_lunar;
        private ImageView iv_dot;
        private LinearLayout rootLayout;
        private ImageView itemLayoutBackground;
    }

    /**
     * TYPE_NORMAL hides itemLayoutBackground. TYPE_FIRSTDAY changes only text colours and leaves
     * itemLayoutBackground as it was.
     */
    private void changeViewHolderBackground(CalendarViewHolder viewHolder, int itemType) {
        // Values that match no case leave the cell untouched.
        switch (itemType) {
            case TYPE_NORMAL://普通背景
                viewHolder.itemLayoutBackground.setVisibility(View.INVISIBLE);
                viewHolder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
                viewHolder.tv_lunar.setTextColor(mRequestBean.skin.normalLunarTextColor);
                break;
            case TYPE_TODAY://今天
                viewHolder.itemLayoutBackground.setVisibility(View.VISIBLE);
                viewHolder.itemLayoutBackground.setBackgroundResource(mRequestBean.skin.todayBGRes);
                viewHolder.tv_day.setTextColor(mRequestBean.skin.todayTextColor);
                viewHolder.tv_lunar.setTextColor(mRequestBean.skin.todayLunarTextColor);
                break;
            case TYPE_CLICK_DAY://点击 某天
                viewHolder.itemLayoutBackground.setVisibility(View.VISIBLE);
                viewHolder.itemLayoutBackground.setBackgroundResource(mRequestBean.skin.clickedBGRes);
                viewHolder.tv_day.setTextColor(mRequestBean.skin.clickedDayTextColor);
                viewHolder.tv_lunar.setTextColor(mRequestBean.skin.clickedLunarTextColor);
                break;
            case TYPE_OLDSELECTED_DAY:
                viewHolder.itemLayoutBackground.setVisibility(View.INVISIBLE);
                viewHolder.tv_day.setTextColor(mRequestBean.skin.normalDayTextColor);
                viewHolder.tv_lunar.setTextColor(mRequestBean.skin.normalLunarTextColor);
                break;
            case TYPE_FIRSTDAY://每个月的 01号
                viewHolder.tv_day.setTextColor(mRequestBean.skin.firstDayTextColor);
                viewHolder.tv_lunar.setTextColor(mRequestBean.skin.firstLunarTextColor);
                break;
            default:
                break;
        }
    }


    /**
     * 计算一个月中 周、天、农历数据
     *
     * @param year  某一年
     * @param month 某一月
     */
    private void getCalendar(int year, int month) {
        // 是否为闰年
        isLeapyear = sc.isLeapYear(year);
        // 某月 总天数
        totalDayOfMonth = sc.getDaysOfMonth(isLeapyear, month);
        // 某月 第一天是星期几
        firstDayOfMonth = sc.getWeekdayOfMonth(year, month);
        // 上一个月的 总天数
        if (month == 1) {
            // January's previous month is December, which has 31 days, so passing this year's leap
            // flag makes no difference.
            lastTotalDayOfMonth = sc.getDaysOfMonth(isLeapyear, 12);
        } else {
            lastTotalDayOfMonth = sc.getDaysOfMonth(isLeapyear, month - 1);
        }
        getWeek(year, month);
    }

    /**
     * 计算一个月中 周、天、农历数据
     * 总共 42 个 TextView
     *
     * @param year  某一年
     * @param month 某一月
     */
    private void getWeek(int year, int month) {
        // The next month's day counter, which starts at 1 for the first cell after the current
        // month ends.
        int lastDayIndex = 1;
        for (int i = 0; i < dayNumber.length; i++) {
            // The first firstDayOfMonth cells are filled from the end of the previous month.
            if (i < firstDayOfMonth) {
                // 上一个月
                int temp = lastTotalDayOfMonth - firstDayOfMonth + 1;
                // If the month starts at index 3 and the previous month has 30 days, temp is 28,
                // so cells 0..2 get 28, 29 and 30.
                String lunarDate = lc.getLunarDate(year, month - 1, temp + i, false);
                // For January, month - 1 is 0; the default lenient SimpleDateFormat parses
                // "2024-0-28" as 2023-12-28, so the date string still lands in the right year.
                dayNumber[i] = (temp + i) + "." + lunarDate + "." + acquireYYYYMMDD(year, month - 1, (temp + i), 0);
            } else if (i < firstDayOfMonth + totalDayOfMonth) {
                // 当前一个月
                String stri = String.valueOf(i - firstDayOfMonth + 1);
                // Cell i holds day i - firstDayOfMonth + 1, e.g. index 3 is the 1st when the month
                // starts at index 3.
                String lunarDate = lc.getLunarDate(year, month, i - firstDayOfMonth + 1, false);
                dayNumber[i] = stri + "." + lunarDate + "." + acquireYYYYMMDD(year, month, i - firstDayOfMonth + 1, 0);
                // 记录今天的位置
                if (systemYear.equals((year + ""))
                        && systemMonth.equals(month + "")
                        && systemDay.equals(stri))
                    todayPosition = i;

                // 显示：公元年、公元月、生肖年、闰哪一个月
                setShowYear(String.valueOf(year));
                // These setters run once for every day of the month with the same values;
                // getShowYear and the other getters read them after construction.
                setShowMonth(String.valueOf(month));
                setAnimalsYear(lc.animalsYear(year));
                // A leapMonth of 0 is shown as an empty string.
                setLeapMonth(lc.leapMonth == 0 ? "" : String.valueOf(lc.leapMonth));
                setCyclical(lc.cyclical(year));
            } else {
                // 下一个月
                String lunarDate = lc.getLunarDate(year, month + 1, lastDayIndex, false);
                // For December, month + 1 is 13, which lenient parsing rolls over to January of
                // the next year.
                dayNumber[i] = lastDayIndex + "." + lunarDate + "." + acquireYYYYMMDD(year, month + 1, lastDayIndex, 0);
                lastDayIndex++;
            }
        }
    }

    /**
     * @return yyyy-MM-dd
     */
    private String acquireYYYYMMDD(int year, int month, int day, int monthPlus) {
        // Normalises unpadded numbers, e.g. year 2024, month 3, day 5 comes back as "2024-03-05".
        String format = "yyyy-MM-dd";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar c = Calendar.getInstance();
            String moStr = year + "-" + month + "-" + day;
            // Parsing is lenient here, so an out-of-range month or day rolls into the neighbouring
            // month or year instead of failing.
            c.setTime(sdf.parse(moStr));
            // 加上 monthPlus 个月
            c.add(Calendar.MONTH, monthPlus);
            // All callers in this class pass monthPlus 0, so the add leaves the date unchanged.
            return sdf.format(c.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Only reached on a ParseException; the caller then concatenates "null" into the cell
        // string.
        return null;
    }

    public int getStartPositon() {
        // Offset by 7 from the dayNumber index; e.g. a month starting at index 3 gives 10.
        return firstDayOfMonth + 7;
    }

    /**
     * 一个月中 最后一天的位置
     */
    public int getEndPosition() {
        // For example a start index of 3 and 31 days give 3 + 31 + 7 - 1 = 40.
        return firstDayOfMonth + totalDayOfMonth + 7 - 1;
    }

    /**
     * @return 显示的 年全称
     */
    public String getShowYear() {
        return showYear;
    }

    /**
     * set 显示 的 年全称
     *
     * @param showYear
     */
    public void setShowYear(String showYear) {
        this.showYear = showYear;
    }

    /**
     * @return 显示的 月全称
     */
    public String getShowMonth() {
        return showMonth;
    }

    /**
     * set 显示 的 月全称
     *
     * @param showMonth
     */
    public void setShowMonth(String showMonth) {
        this.showMonth = showMonth;
    }

    /**
     * @return 属相
     */
    public String getAnimalsYear() {
        return animalsYear;
    }

    /**
     * set 属相
     *
     * @param animalsYear
     */
    public void setAnimalsYear(String animalsYear) {
        this.animalsYear = animalsYear;
    }

    /**
     * @return 闰哪一个月
     */
    public String getLeapMonth() {
        return leapMonth;
    }

    /**
     * set 闰哪一个月
     *
     * @param leapMonth
     */
    public void setLeapMonth(String leapMonth) {
        this.leapMonth = leapMonth;
    }

    /**
     * @return 天干地支
     */
    public String getCyclical() {
        return cyclical;
    }

    /**
     * set 天干地支
     *
     * @param cyclical
     */
    public void setCyclical(String cyclical) {
        this.cyclical = cyclical;
    }

}

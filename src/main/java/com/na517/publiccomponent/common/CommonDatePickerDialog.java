/*
 * Shows a bottom-anchored calendar dialog for picking a start day and an end day. newInstance
 * packs the start and end parameters and the label texts into the arguments. onCreateDialog
 * inflates the view and sizes the window, onCreateView returns that same view, and onViewCreated
 * reads the arguments, builds the day list and draws the initial range. Each day tapped in
 * CustomCalendarView reaches setDate. The first tap sets a new start; after that, a tap after the
 * start sets the end, passes both days to OnSelectDateListener and closes the dialog a second
 * later, while a tap on or before the start moves the start instead.
 */
package com.na517.publiccomponent.common;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.NDialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.view.CustomCalendarView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.EnterCalendarParam;
import com.tools.common.util.CalendarLunar;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * General calendar selection interface
 */

public class CommonDatePickerDialog extends NDialogFragment implements View.OnClickListener, CustomCalendarView.OnDayClickListener {
    public final static String TITLE = "title";
    public final static String START_TIME = "start_time";//开始时间
    public final static String END_TIME = "end_time";//结束时间
    public final static String START_DESCRIB = "start_describ";//前置提示描述
    public final static String END_DESCRIB = "end_describ";
    /**
     * Count of selectable days, starting from today, in the list built by
     * initDataADateIsNotOptional.
     */
    private static final int MAX_SPAN = 60;
    public static final String CALENDAR_RETURE_PARAM = "ReturnDate";
    private CustomCalendarView mCalendarView;
    private View mView;
    private List<CalendarItemProperty> mCalendarData;
    /**
     * True until the first day tap; that tap always clears the initial range and sets a new start.
     */
    private boolean isFirst = true;
    private CalendarItemProperty startDateProperty;
    private CalendarItemProperty endDateProperty;

    /**
     * Year, 1-based month and day of the preset start. They stay 0 when no start parameter is
     * given, so no day in the list is checked.
     */
    public int mYear, mMonth, mDay;
    private String beginDescrib = "入住时间";
    private String endDescrib = "离店时间";
    private OnSelectDateListener mOnSelectDateListener;
    private TextView tvHint;
    /**
     * dialogLabel is stored under TITLE. Both EnterCalendarParam values go in as Serializable and
     * may be null.
     */
    public static CommonDatePickerDialog newInstance(EnterCalendarParam param, EnterCalendarParam endParam, String dialogLabel, String begindescrib, String endDescrib) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(START_TIME, param);
        bundle.putSerializable(END_TIME, endParam);
        bundle.putString(START_DESCRIB, begindescrib);
        bundle.putString(END_DESCRIB, endDescrib);
        bundle.putString(TITLE, dialogLabel);
        CommonDatePickerDialog commonDatePickerDialog = new CommonDatePickerDialog();
        commonDatePickerDialog.setArguments(bundle);
        return commonDatePickerDialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The view is inflated here, before onCreateView, which hands back this same mView.
        mView = LayoutInflater.from(getContext()).inflate(R.layout.common_dialog_date_picker_dialog, null);
        initView(mView);
        tvHint = mView.findViewById(R.id.tv_hint);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CommonDialog);
        builder.setView(mView);
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        //设置窗口背景透明度
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Darkens what lies behind the dialog by 0.7 on the 0 to 1 dim scale.
        layoutParams.dimAmount = 0.7f;
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置窗口宽，高，对齐方式
        layoutParams.width = DisplayUtil.WIDTH_PI;
        // Full screen width and the screen height less 150 dp, anchored to the bottom edge with a
        // slide animation style.
        layoutParams.height = DisplayUtil.HEIGHT_PI - DisplayUtil.dp2px(150);
        layoutParams.gravity = Gravity.BOTTOM;
        window.setWindowAnimations(R.style.PopwindowBottomInAndOutStyle);
        window.setAttributes(layoutParams);
        return dialog;

    }

    private void initView(View v) {
        v.findViewById(R.id.iv_date_picker_close).setOnClickListener(this);
    }

    /**
     * Relies on onCreateDialog having already set mView; returning it puts the dialog's layout in
     * the fragment so that onViewCreated runs with it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Arguments are read only now because the calendar view is looked up inside mView.
        initIntentData();
    }

    private void initIntentData() {
        Bundle data = getArguments();
        if (data != null) {
            mCalendarView = mView.findViewById(R.id.calendar_view_date_picker_dialog);
            EnterCalendarParam param = (EnterCalendarParam) data.getSerializable(START_TIME);
            EnterCalendarParam endParam = (EnterCalendarParam) data.getSerializable(END_TIME);
            EnterCalendarParam paramMinEntity = new EnterCalendarParam();
            Calendar cal = Calendar.getInstance();
            paramMinEntity.year = cal.get(Calendar.YEAR);
            // Calendar.MONTH is 0-based, so 1 is added to match the 1-based months used elsewhere.
            paramMinEntity.month = cal.get(Calendar.MONTH) + 1;
            paramMinEntity.day = cal.get(Calendar.DAY_OF_MONTH);
            if (StringUtils.isNotEmpty(data.getString(START_DESCRIB)))
                beginDescrib = data.getString(START_DESCRIB);
            if (StringUtils.isNotEmpty(data.getString(END_DESCRIB)))
                endDescrib = data.getString(END_DESCRIB);
            if (param != null) {
                mYear = param.year;
                mMonth = param.month;
                mDay = param.day;
            }
            mCalendarView.setOnDayClickListener(CommonDatePickerDialog.this);
            // The list must be built before setData and before the loop below looks for the
            // checked day.
            initDataADateIsNotOptional(mYear, mMonth, mDay, paramMinEntity);
            mCalendarView.setData(mCalendarData);
            // Sure start date
            for (CalendarItemProperty property : mCalendarData) {
                if (property.isChecked) {
                    if (StringUtils.isNotEmpty(beginDescrib))
                        property.infoText = beginDescrib;
                    startDateProperty = property;
                    // A checked item only exists when param was given, so param is non-null here.
                    // index + checkintime is held inside mCalendarData and on a selectable day.
                    int index = mCalendarData.indexOf(property);
                    // Example: a preset start at index 12 with checkintime 2 gives endIndex 14. If
                    // day 14 were unselectable, the while loop would step back to 13, but it never
                    // goes below the start index.
                    int endIndex = Math.min(index + param.checkintime, mCalendarData.size() - 1);
                    while (endIndex > index && !mCalendarData.get(endIndex).isCanBeChoose) {
                        endIndex--;
                    }
                    // The end date is set up
                    endDateProperty = mCalendarData.get(endIndex);
                    break;
                }
            }
            // Reached when no preset start matched a listed day. The fallback start (now) and end
            // (the same time tomorrow) are new objects, not items of mCalendarData, and they use
            // fixed labels instead of beginDescrib and endDescrib.
            if (startDateProperty == null) {
                startDateProperty = new CalendarItemProperty();
                startDateProperty.date = new Date();
                startDateProperty.infoText = "入住";
                startDateProperty.isChecked = true;
                Calendar calendar = Calendar.getInstance();
                endDateProperty = new CalendarItemProperty();
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                endDateProperty.date = calendar.getTime();
                endDateProperty.isChecked = true;
                endDateProperty.infoText = "离店";
            }
            // The start is always drawn, which also clears any end time; the end is drawn only
            // when an end parameter was passed.
            renderStartView(startDateProperty);
            if (endParam != null) {
                endDateProperty.isChecked = true;
                endDateProperty.infoText = endDescrib;
                renderEndView(endDateProperty);
            }

        }

    }

    /**
     * Builds the calendar data - days before today cannot be selected, the following MAX_SPAN days can be selected
     *
     * @param startTime year of the checked date
     * @param endTime   month of the checked date
     */
    private void initDataADateIsNotOptional(int startTime, int endTime, int day, EnterCalendarParam min_Param) {
        mCalendarData = new ArrayList<>();
        int daysLeftInMonth = 0;
        Calendar cal = Calendar.getInstance();
        CalendarLunar calendarLunar = new CalendarLunar();
        int dayOfMonth = cal.get(Calendar.DATE);
        // Worked example: on the 15th after 6 a.m., dayOfMonth becomes 5 and the loop adds the 5th to
        // the 14th (10 days) as unselectable. On the 4th, pastCount is 4 and only the 1st to the
        // 3rd are added.
        int pastCount = 11;
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Before 6 a.m. the previous day counts as today. Example: on the 1st at 3 a.m. after a
        // 31-day month, cal moves to the 31st and dayOfMonth 31 becomes 21. The 21st to the 30th
        // are then added as unselectable, and the selectable run starts on the 31st.
        if (dayOfMonth == 1 && hour < 6) {//first day of the month before six o'clock in the morning
            cal.add(Calendar.DAY_OF_MONTH, -1);
            dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
        } else if (hour < 6) {//before six o'clock in the morning
            dayOfMonth = dayOfMonth - 1;
        }
        if (dayOfMonth > 0) {
            // Up to ten earlier days of the month are shown but cannot be selected
            if (dayOfMonth > 10) {
                dayOfMonth = dayOfMonth - 10;
                cal.set(Calendar.DATE, dayOfMonth);
            } else {
                cal.set(Calendar.DATE, 1);
                pastCount = dayOfMonth;
            }
            for (int i = 0; i < pastCount - 1; i++) {
                CalendarItemProperty item = new CalendarItemProperty();
                item.date = cal.getTime();
                item.isCanBeChoose = false;
                item.isChecked = false;
                mCalendarData.add(item);
                cal.add(Calendar.DAY_OF_MONTH, 1);
            }
        }


        for (int i = 0; i < MAX_SPAN; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = cal.getTime();
            item.isCanBeChoose = true;
            // Checks the day whose year, 1-based month and day equal mYear, mMonth and mDay.
            // Because the 60 days are consecutive, at most one of them can match.
            if (cal.get(Calendar.YEAR) == startTime
                    && (cal.get(Calendar.MONTH) + 1) == endTime
                    && (cal.get(Calendar.DAY_OF_MONTH) == day)) {
                item.isChecked = true;
            } else {
                item.isChecked = false;
            }
            String lunarDate = calendarLunar.getLunarDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH), false);
            String holidayTexts = DateUtil.getHolidayTextByDate(cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
            // Lunar text takes precedence; the holiday text is used only when the lunar lookup
            // gives null or an empty string.
            if (TextUtils.isEmpty(lunarDate)) {
                item.holidayText = holidayTexts;
            } else {
                item.holidayText = lunarDate;
            }
            mCalendarData.add(item);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Pads with unselectable days from the day after the last selectable one through the end
        // of that month. The loop uses <= so the last day is included. Example: cal on the 14th of
        // a 30-day month gives daysLeftInMonth = 16, and 17 items.
        int currentMaxDay = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
        daysLeftInMonth = currentMaxDay - cal.get(Calendar.DATE);
        for (int i = 0; i <= daysLeftInMonth; i++) {
            CalendarItemProperty item = new CalendarItemProperty();
            item.date = cal.getTime();
            item.isCanBeChoose = false;
            item.isChecked = false;
            mCalendarData.add(item);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    public void renderStartView(CalendarItemProperty property) {
        mCalendarView.setItem(property, true);
        mCalendarView.setStartTime(property.date);
        // A new start erases the end of any earlier range.
        mCalendarView.setEndTime(null);
    }

    public void renderEndView(CalendarItemProperty property) {
        mCalendarView.setItem(property, true);
        mCalendarView.setEndTime(property.date);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_date_picker_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onClick(Date date) {
        setDate(date);
    }

    /**
     * Date of setting clicks
     *
     * @param date
     */
    public void setDate(Date date) {
        // First tap: the previous start and end lose their labels and checks before the tapped day
        // becomes the start.
        if (isFirst) {
            // clear the state first
            startDateProperty.infoText = null;
            startDateProperty.isChecked = false;
            startDateProperty = null;
            endDateProperty.infoText = null;
            endDateProperty.isChecked = false;
            for (CalendarItemProperty property : mCalendarData) {
                // Date.equals compares to the millisecond, so the tapped Date must carry the same
                // time as the list item.
                if (property.date.equals(date)) {
                    property.infoText = beginDescrib;
                    property.isChecked = true;
                    startDateProperty = property;
                }
                if (startDateProperty != null) {
                    // Start date exceeds 30 days and cannot be selected
                    long days = (property.date.getTime() - startDateProperty.date.getTime()) / (24 * 60 * 60 * 1000);
                    if (days > 30) {
                        property.isCanBeChoose = false;
                    }
                }
            }
            // setData passes the updated selectable flags to the calendar view before the start is
            // drawn.
            mCalendarView.setData(mCalendarData);
            renderStartView(startDateProperty);
            // From now on every tap goes through the else branch, which either sets the end or
            // moves the start.
            isFirst = false;
            TextView tvHint = mView.findViewById(R.id.tv_hint);
            tvHint.setVisibility(View.VISIBLE);
        } else {
            // A date after the start date becomes the end date, otherwise it becomes the new start date
            if (!date.before(startDateProperty.date) && !date.equals(startDateProperty.date)) {
                // The old end is cleared only when it is a different item from the start, so
                // clearing it does not remove the start's own label and check.
                if (!startDateProperty.equals(endDateProperty)) {
                    endDateProperty.infoText = null;
                    endDateProperty.isChecked = false;
                    endDateProperty = null;
                }
                for (CalendarItemProperty property : mCalendarData) {
                    // Matched with DateUtil.isSameDate and stopped at the first hit, so only one
                    // item becomes the end.
                    if (DateUtil.isSameDate(property.date, date)) {
                        property.infoText = endDescrib;
                        endDateProperty = property;
                        property.isChecked = true;
                        break;
                    }
                }
                renderEndView(endDateProperty);
                // The range is drawn first and reported after.
                constructReturnData(startDateProperty.date, endDateProperty.date);
            } else {

                // clear the state first
                startDateProperty.infoText = null;
                startDateProperty.isChecked = false;
                endDateProperty.infoText = null;
                endDateProperty.isChecked = false;
                for (CalendarItemProperty property : mCalendarData) {
                    if (property.date.equals(date)) {
                        property.infoText = beginDescrib;
                        property.isChecked = true;
                        startDateProperty = property;
                    }
                    if (startDateProperty != null) {
                        // Start date exceeds 30 days and cannot be selected
                        long days = (property.date.getTime() - startDateProperty.date.getTime()) / (24 * 60 * 60 * 1000);
                        if (days > 30) {
                            property.isCanBeChoose = false;
                        }
                    }
                }
                renderStartView(startDateProperty);
            }
            ToastUtils.dismissMessage();
        }
    }

    /**
     * Created with the no-argument constructor, so it uses the Looper of the thread that creates
     * the fragment. Any message, whatever its what value, dismisses the dialog.
     */
    public Handler dissHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            //Logic after delay
            dismiss();
        }

    };

    /**
     * Return parameter construction
     *
     * @param startDate
     */
    private void constructReturnData(Date startDate, Date endDate) {
        if (mOnSelectDateListener != null) {
            mOnSelectDateListener.selectDate(constructSingleReturnParam(startDate), constructSingleReturnParam(endDate), getTag());
            // This runs only when a listener is set: the dialog then stays open for 1000 ms
            // showing the range before the handler dismisses it. Without a listener the dialog is
            // not dismissed here.
            dissHandler.sendEmptyMessageDelayed(1, 1000);
        }
        // The hint made visible after the first tap is hidden again once an end is chosen.
        if (mView.findViewById(R.id.tv_hint) != null) {
            TextView textView = mView.findViewById(R.id.tv_hint);
            textView.setVisibility(View.GONE);
        }

    }


    public EnterCalendarParam constructSingleReturnParam(Date date) {
        if (date == null)
            return null;
        EnterCalendarParam calendarParam = new EnterCalendarParam();
        // Formats as year-month-day and splits on the dash. MM yields a 1-based month, so a July
        // date gives month 7 from "07".
        SimpleDateFormat dt = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        String strDate = dt.format(date);
        String[] split = strDate.split("-");
        calendarParam.year = Integer.valueOf(split[0]);
        calendarParam.month = Integer.valueOf(split[1]);
        calendarParam.day = Integer.valueOf(split[2]);
        return calendarParam;
    }

    public void setOnSelectDateListener(OnSelectDateListener l) {
        mOnSelectDateListener = l;
    }

    /**
     * Receives the year, 1-based month and day for both ends plus the fragment's tag, so one
     * listener can serve several dialogs.
     */
    public interface OnSelectDateListener {
        /**
         * @param startDate
         * @param endDate
         * @param tag       tag of the dialog fragment
         */
        void selectDate(EnterCalendarParam startDate, EnterCalendarParam endDate, String tag);
    }

}

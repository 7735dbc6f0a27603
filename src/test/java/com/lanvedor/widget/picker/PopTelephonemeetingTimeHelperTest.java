/*
 * Robolectric tests for two popup pickers, the meeting-time picker and the car-type picker. Each
 * test moves the picker's wheels or list directly, clicks OK and idles the main looper for 500 ms
 * so posted work runs. It then checks what the OK listener received. The `show` helper registers a
 * listener that writes the picked date-time into a one-element array, which the test reads after
 * each click. The date tests check that the day wheel follows the length of the chosen month, so
 * no date that doesn't exist can be returned.
 */
package com.lanvedor.widget.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.na517.lanvedor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;

@RunWith(RobolectricTestRunner.class)
public class PopTelephonemeetingTimeHelperTest {

    /**
     * 预约电话会议：闰年二月可选到29日并按所选返回；换成平年后二月只有28天，日回到1日
     */
    @Test
    public void februaryOffersThe29thOnlyInALeapYear() {
        // Starting from the current year, the loop steps forward until GregorianCalendar reports a
        // leap year. If the current year is already a leap year it never runs; one year past a
        // leap year, it runs three times.
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        int leapYear = thisYear;
        while (!new GregorianCalendar().isLeapYear(leapYear)) {
            leapYear++;
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] picked = new String[1];
        PopTelephonemeetingTimeHelper helper = show(activity, thisYear + "-01-15 10:30:00", picked);
        LoopView year = helper.findViewById(R.id.loopView_year);
        LoopView month = helper.findViewById(R.id.loopView_month);
        LoopView day = helper.findViewById(R.id.loopView_day);

        // The year wheel's index is an offset from the current year, as the assertion confirms:
        // index leapYear - thisYear must come back as leapYear. Month index 1 is February, and day
        // index 28 is the zero-based 29th.
        year.setCurrentItem(leapYear - thisYear);
        month.setCurrentItem(1);
        day.setCurrentItem(28);
        helper.findViewById(com.na517.car.R.id.btn_ok).performClick();
        // The click's work is posted to the main looper, so picked[0] is only filled once the
        // looper has been idled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Month and day come back without zero padding, and the time of day is the default's
        // 10:30:00, kept unchanged.
        assertEquals(leapYear + "-2-29 10:30:00", picked[0]);

        // Moving to the year after the leap year makes February a 28-day month. Index 28 no longer
        // exists, and the test expects the picker to land on the 1st.
        year.setCurrentItem(leapYear + 1 - thisYear);
        day.setCurrentItem(28);
        helper.findViewById(com.na517.car.R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals((leapYear + 1) + "-2-1 10:30:00", picked[0]);
    }

    /**
     * 预约电话会议：默认日期在4月且不动月份时，日轮只到30日，滚到底也选不出不存在的4月31日
     */
    @Test
    public void aprilDefaultOffersNo31st() {
        int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] picked = new String[1];
        PopTelephonemeetingTimeHelper helper = show(activity, nextYear + "-04-10 10:30:00", picked);
        LoopView day = helper.findViewById(R.id.loopView_day);

        // For the April default, index 30 would be the 31st on a 31-day wheel; the wheel has to
        // stop at 30 days.
        day.setCurrentItem(30);
        helper.findViewById(com.na517.car.R.id.btn_ok).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // A non-lenient format rejects April 31 instead of rolling it into May. Through the
        // ParsePosition overload the rejection shows up as null rather than an exception, so
        // assertNotNull catches it.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-M-d HH:mm:ss");
        format.setLenient(false);
        assertNotNull("not a real date: " + picked[0], format.parse(picked[0], new ParsePosition(0)));
    }

    /**
     * 车型选择：不点行直接按确定，回调拿到当前所选的车型（默认第一项）
     */
    @Test
    public void okOnTheTypePickerHandsBackTheSelectedType() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PopTypeHelper helper = new PopTypeHelper(activity);
        helper.setListItem(Arrays.asList("经济型", "舒适型", "商务型", "豪华型"));
        final Object[] picked = new Object[2];
        helper.setOnClickOkListener(new PopTypeHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String selectItem, int index) {
                picked[0] = selectItem;
                picked[1] = index;
            }
        });
        helper.show(activity.getWindow().getDecorView());

        // This picker lives in a PopupWindow, not the activity's views, so its OK button is
        // reached through the latest popup window that Robolectric tracks.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btnOK).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("经济型", picked[0]);
        // Index 0 is the first item in the list, which is selected without any row being tapped.
        assertEquals(0, picked[1]);
    }

    /** 以默认时间打开选择器，确定时把结果放进 picked[0] */
    private static PopTelephonemeetingTimeHelper show(Activity activity, String defaultTime, final String[] picked) {
        // The helper is built with the default date-time string, which sets the wheels' starting
        // positions.
        PopTelephonemeetingTimeHelper helper = new PopTelephonemeetingTimeHelper(activity, defaultTime);
        helper.setOnClickOkListener(new PopTelephonemeetingTimeHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String dateTime) {
                picked[0] = dateTime;
            }
        });
        helper.show();
        return helper;
    }
}

/*
 * Robolectric tests tap day cells on CalendarActivity, and drive CalendarPresenter directly
 * through a RecordingView that keeps whatever the presenter renders. The tall screen qualifier
 * lets more day cells be laid out at once, so today and the days after it are present as children.
 * Dates are built relative to the current day by param, and assertDay compares only year, month
 * and day. start opens the screen with today as the selected date and runs posted work before the
 * cells are read.
 */
package com.na517.publiccomponent.calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;
import com.na517.publiccomponent.calendar.model.EnterCalendarParam;
import com.na517.publiccomponent.calendar.presenter.CalendarContract;
import com.na517.publiccomponent.calendar.presenter.CalendarPresenter;
import com.tools.common.model.BizType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/** Picking a date, or a hotel stay, on the calendar screen, and the rules of the stay range. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class CalendarActivityTest {

    @Test
    public void aHotelStayReturnsCheckInAndCheckOut() {
        CalendarActivity activity = start(BizType.HOTEL);
        List<View> days = dayCells(activity);
        int today = indexOfToday(days);

        // For a hotel, the first tap sets the check-in and the second the check-out, after which
        // the screen finishes with both dates.
        days.get(today).performClick();
        days.get(today + 1).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertTrue(activity.isFinishing());
        assertDay(0, (EnterCalendarParam) result.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_IN));
        assertDay(1, (EnterCalendarParam) result.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_OUT));
    }

    @Test
    public void tappingTheCheckInDayAgainStillAsksForACheckOutDay() {
        CalendarActivity activity = start(BizType.HOTEL);
        List<View> days = dayCells(activity);
        int today = indexOfToday(days);

        days.get(today).performClick();
        // A second tap on the check-in day does not end the selection; the screen stays open until
        // a later day is tapped.
        days.get(today).performClick();

        assertFalse(activity.isFinishing());
        days.get(today + 1).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertDay(0, (EnterCalendarParam) result.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_IN));
        assertDay(1, (EnterCalendarParam) result.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_OUT));
    }

    @Test
    public void aFlightDateReturnsAtTheFirstTap() {
        CalendarActivity activity = start(BizType.FLIGHT);
        List<View> days = dayCells(activity);

        // A flight needs only one date, so a single tap on tomorrow returns it, with no check-out
        // extra.
        days.get(indexOfToday(days) + 1).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertDay(1, (EnterCalendarParam) result.getSerializableExtra(CalendarActivity.CALENDAR_RETURN_PARAM_IN));
        assertFalse(result.hasExtra(CalendarActivity.CALENDAR_RETURN_PARAM_OUT));
    }

    @Test
    public void aStayEndsWithinThirtyNightsAndAnEarlierTapMovesTheCheckIn() {
        RecordingView view = new RecordingView();
        CalendarPresenter presenter = new CalendarPresenter();
        // The view is attached before any data is requested, so every render callback reaches the
        // recorder.
        presenter.attachView(view);
        presenter.getCalendarData(BizType.HOTEL, param(0));
        List<CalendarItemProperty> items = view.items;
        // The presenter renders the date passed in (today) as the start, so its index marks today
        // in items.
        int today = items.indexOf(view.start);

        // The check-in moves to today+5. The stay may then end 30 nights later: 5 + 30 gives
        // today+35 as the last choosable day, and today+36 is not.
        presenter.setDate(items.get(today + 5).date);
        assertTrue(items.get(today + 35).isCanBeChoose);
        assertFalse(items.get(today + 36).isCanBeChoose);

        // A day earlier than the check-in moves the check-in there instead of ending the stay, so
        // no result is set.
        presenter.setDate(items.get(today + 2).date);
        assertEquals(items.get(today + 2), view.start);
        assertFalse(view.resultSet);

        // A later day ends the stay, sets the result and labels the two ends.
        presenter.setDate(items.get(today + 4).date);
        assertEquals(items.get(today + 4), view.end);
        assertTrue(view.resultSet);
        assertEquals("入住", view.start.infoText);
        assertEquals("离店", view.end.infoText);
    }

    private static CalendarActivity start(BizType bizType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CalendarActivity.class)
                .putExtra(CalendarActivity.SELECT_DATE_PARAM, param(0))
                .putExtra(CalendarActivity.BIZ_TYPE, bizType);
        CalendarActivity activity = Robolectric.buildActivity(CalendarActivity.class, intent).setup().get();
        // Runs work the activity posted during setup, so the day cells are bound before the test
        // reads them.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static EnterCalendarParam param(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        EnterCalendarParam param = new EnterCalendarParam();
        param.year = day.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, so March (2) is stored as 3.
        param.month = day.get(Calendar.MONTH) + 1;
        param.day = day.get(Calendar.DAY_OF_MONTH);
        param.checkintime = 1;
        return param;
    }

    /**
     * Only the date fields are compared; checkintime and any other fields are ignored.
     */
    private static void assertDay(int daysFromToday, EnterCalendarParam actual) {
        EnterCalendarParam expected = param(daysFromToday);
        assertEquals(expected.year, actual.year);
        assertEquals(expected.month, actual.month);
        assertEquals(expected.day, actual.day);
    }

    /** The laid-out day cells of the calendar, in date order. */
    private static List<View> dayCells(CalendarActivity activity) {
        ViewGroup calendar = activity.findViewById(R.id.calendar_view);
        // The second child of calendar_view is the day list; among its children, only LinearLayout
        // ones are kept as day cells.
        final RecyclerView list = (RecyclerView) calendar.getChildAt(1);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof LinearLayout) {
                cells.add(list.getChildAt(i));
            }
        }
        // Child order need not follow date order, so cells are sorted by adapter position; index i
        // then means the i-th shown day.
        Collections.sort(cells, new Comparator<View>() {
            @Override
            public int compare(View a, View b) {
                return list.getChildAdapterPosition(a) - list.getChildAdapterPosition(b);
            }
        });
        return cells;
    }

    private static int indexOfToday(List<View> days) {
        for (int i = 0; i < days.size(); i++) {
            // Today is the cell whose first child reads 今天. If that cell is not laid out, the test
            // fails with an AssertionError.
            if ("今天".contentEquals(((TextView) ((ViewGroup) days.get(i)).getChildAt(0)).getText())) {
                return i;
            }
        }
        throw new AssertionError("today is not shown");
    }

    /**
     * Keeps the last value of each render callback and whether setResult was called; loading and
     * error callbacks are ignored.
     */
    private static class RecordingView implements CalendarContract.View {
        List<CalendarItemProperty> items;
        CalendarItemProperty start;
        CalendarItemProperty end;
        boolean resultSet;

        @Override
        public void renderBasicView(List<CalendarItemProperty> datas) {
            items = datas;
        }

        @Override
        public void renderStartView(CalendarItemProperty data) {
            start = data;
        }

        @Override
        public void renderEndView(CalendarItemProperty data) {
            end = data;
        }

        @Override
        public void setResult() {
            resultSet = true;
        }

        @Override
        public void showLoadingDialog() {
        }

        @Override
        public void dismissLoadingDialog() {
        }

        @Override
        public void showErrorMsg(String errorMsg) {
        }

        @Override
        public void showErrorView(String errorMsg) {
        }
    }
}

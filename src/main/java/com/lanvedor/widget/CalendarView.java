/*
 * Displays a one-month calendar grid inside a view flipper and moves between months on a fling or
 * on calls to enterNextMonth and enterPrevMonth. Each constructor calls setRequestModel with a
 * default request bean; setRequestModel resets the month offsets, parses the start date and builds
 * the first grid with its CalendarAdapter. Each month change builds a fresh InScrollGridView and
 * adapter from the shared offsets and the stored base year, month and day. It animates the new
 * grid in and drops the old one, so the flipper holds one grid between changes. Day taps and month
 * changes are reported through the two optional listeners.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.adapter.CalendarAdapter;
import com.lanvedor.model.CalendarViewRequestBean;
import com.lanvedor.model.CalendarViewResponseBean;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;
import com.tools.common.widget.InScrollGridView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 日历自定义视图的入口类
 */

public class CalendarView<T> extends LinearLayout {
    /**
     * Context from the constructor, used for every later inflation, adapter creation and animation
     * load.
     */
    private Context mCtx;
    /**
     * Built in initView and shared by every grid's touch listener; its listener turns flings into
     * month changes.
     */
    private GestureDetector gestureDetector = null;
    /**
     * Adapter of the grid now on screen; it is replaced on each month change, so
     * notifyEventDataChanged and item clicks act on the visible month.
     */
    private CalendarAdapter calendarAdapter = null;

    private FixedViewFlipper viewFlipper = null;
    /**
     * Most recently created grid; addGridView overwrites it, and the callers then set its adapter
     * and add it to the flipper.
     */
    private InScrollGridView gridView = null;
    /**
     * Each CalendarView keeps its own offsets; initView resets both to 0 each
     * time a request model is set.
     */
    private int jumpMonth = 0; // 每次滑动，增加或减去一个月,默认为0（即显示当前月）
    private int jumpYear = 0; // 滑动跨越一年，则增加或者减去一年,默认为0(即当前年)
    /**
     * Base date parsed in initView; these stay fixed while the offsets move, and each adapter
     * works out its month from the base plus the offsets.
     */
    private int currentYear = 0;
    private int currentMonth = 0;
    private int currentDay = 0;
    /**
     * Start date as yyyy-MM-dd: the request's clickedDay, or today when that is empty.
     */
    private String currentDate = "";

    private CalendarViewRequestBean<T> mRequestBean;
    private List<String> theDayOfHaveEventList = null; // yyyy-MM-dd

    /**
     * Both listeners are optional and are null-checked before each use.
     */
    protected OnCalendarItemClickListener mOnCalendarItemClickListener;
    protected OnCalendarFlingListener mOnCalendarFlingListener;
    /**
     * 设置日期点击监听器
     */
    public void setOnCalendarItemClickListener(OnCalendarItemClickListener itemClickListener) {
        this.mOnCalendarItemClickListener = itemClickListener;
    }

    /**
     * 设置日期滑动监听器
     */
    public void setOnCalendarFlingListener(OnCalendarFlingListener flingListener) {
        this.mOnCalendarFlingListener = flingListener;
    }

    /**
     * 日期点击事件
     */
    public interface OnCalendarItemClickListener {
        void onCalendarItemClick(long date);
    }

    /**
     * 日期滑动事件
     */
    public interface OnCalendarFlingListener {
        void onCalendarItemFling(CalendarViewResponseBean responseBean);
    }

    /**
     * Inflates the layout into this view before setRequestModel, because initView looks up the
     * inflated children by id, then applies a default request bean built with the same type
     * constant as the other constructor.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCtx = context;
        initEmptyView(context);

        CalendarViewRequestBean<T> requestbean = new CalendarViewRequestBean<>(mCtx, 9437216);
        setRequestModel(requestbean);
    }

    public CalendarView(Context context) {
        super(context);
        mCtx = context;
        initEmptyView(context);

        CalendarViewRequestBean<T> requestbean = new CalendarViewRequestBean<>(mCtx, 9437216);
        setRequestModel(requestbean);
    }

    /**
     * Inflates the calendar layout with this view as parent, so the inflated widgets become
     * children of this view.
     */
    private void initEmptyView(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View calendarView = layoutInflater.inflate(R.layout.cus_view_calendar, CalendarView.this);
    }

    /**
     * Needs a non-null model, since its fields are read at once. When showPoint is false the
     * event-day list is cleared before initPointData and initView run, so the new grid gets no
     * event days. Calling it again rebuilds the calendar at offset zero.
     */
    public void setRequestModel(CalendarViewRequestBean<T> requestModel) {
        mRequestBean = requestModel;

        if (!mRequestBean.showPoint) {
            theDayOfHaveEventList = null;
        }
        initPointData(mRequestBean);

        initView(mCtx);
    }

    private void initView(Context context) {
        jumpMonth = 0;
        jumpYear = 0;

        // Stays null when no day was given, so the first adapter gets no preselected day; month
        // changes always pass null as well.
        String clickToday = null;
        if (null == mRequestBean || TextUtils.isEmpty(mRequestBean.clickedDay)) {
            Date date = new Date();
            currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        } else{
            currentDate = mRequestBean.clickedDay;
            clickToday = mRequestBean.clickedDay;
        }

        TextView textView_sunday = (TextView) findViewById(R.id.sunday);
        textView_sunday.setTextColor(mRequestBean.skin.weekTextColor);
        TextView textView_monday = (TextView) findViewById(R.id.monday);
        textView_monday.setTextColor(mRequestBean.skin.weekTextColor);
        TextView textView_tuesday = (TextView) findViewById(R.id.tuesday);
        textView_tuesday.setTextColor(mRequestBean.skin.weekTextColor);
        TextView textView_wednesday = (TextView) findViewById(R.id.wednesday);
        textView_wednesday.setTextColor(mRequestBean.skin.weekTextColor);
        TextView textView_thursday = (TextView) findViewById(R.id.thursday);
        textView_thursday.setTextColor(mRequestBean.skin.weekTextColor);
        TextView textView_friday = (TextView) findViewById(R.id.friday);
        textView_friday.setTextColor(mRequestBean.skin.weekTextColor);
        TextView textView_saturday = (TextView) findViewById(R.id.saturday);
        textView_saturday.setTextColor(mRequestBean.skin.weekTextColor);

        // The date must split on dashes into at least three numeric parts; anything else throws
        // here.
        currentYear = Integer.parseInt(currentDate.split("-")[0]);
        currentMonth = Integer.parseInt(currentDate.split("-")[1]);
        currentDay = Integer.parseInt(currentDate.split("-")[2]);

        gestureDetector = new GestureDetector(mCtx, new MyGestureListener());

        viewFlipper = (FixedViewFlipper) findViewById(R.id.flipper);
        // Clears the grids left by any earlier call, so the flipper holds only the new first grid.
        viewFlipper.removeAllViews();

        calendarAdapter = new CalendarAdapter(mCtx, jumpMonth, jumpYear, currentYear, currentMonth,
                currentDay, theDayOfHaveEventList, clickToday, mRequestBean);

        // addGridView assigns the gridView field, which the next lines fill and place at index 0.
        addGridView();
        gridView.setAdapter(calendarAdapter);

        viewFlipper.addView(gridView, 0);

        LinearLayout calendarBGLayout = (LinearLayout) findViewById(R.id.calendarBG);
        calendarBGLayout.setBackgroundColor(mRequestBean.skin.calendarBGRes);
    }

    /**
     * Recomputes the event days and pushes them into the current adapter without rebuilding the
     * grid. It relies on calendarAdapter already existing, which both constructors ensure.
     */
    public void notifyEventDataChanged() {
        initPointData(mRequestBean);
        calendarAdapter.updateEventList(theDayOfHaveEventList);
        calendarAdapter.notifyDataSetChanged();
    }

    /**
     * Turns a fling into a month change using only the distance between the down and up points,
     * not the velocity. With skin.fling 0 the swipe is vertical: down at y 500 and up at y 350
     * gives 150, which is over 120, so an upward swipe shows the next month, while a 100-pixel
     * move does nothing. With fling 1 the same rule applies on x, and a leftward swipe means next.
     * Other fling values, and moves of 120 pixels or less, return false.
     */
    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (mRequestBean.skin.fling == 0) {
                if (e1.getY() - e2.getY() > 120) {
                    enterNextMonth(0);
                    return true;
                } else if (e1.getY() - e2.getY() < -120) {
                    enterPrevMonth(0);
                    return true;
                }
            } else if (mRequestBean.skin.fling == 1) {
                if (e1.getX() - e2.getX() > 120) {
                    enterNextMonth(1);
                    return true;
                } else if (e1.getX() - e2.getX() < -120) {
                    enterPrevMonth(1);
                    return true;
                }
            }

            return false;
        }
    }

    /**
     * value picks the animation: 0 for vertical and 1 for horizontal; any other value keeps the
     * flipper's previous animations. Only jumpMonth changes here. The adapter and recalcYearMonth
     * turn the offset into a real year and month, so crossing a year boundary is worked out there.
     */
    public void enterNextMonth(int value) {
        addGridView(); // 添加一个gridView
        jumpMonth++; // 下一个月
        // clickToday is passed as null, so the new month carries no selected day.
        calendarAdapter = new CalendarAdapter(mCtx, jumpMonth, jumpYear, currentYear, currentMonth,
                currentDay, theDayOfHaveEventList, null, mRequestBean);
        gridView.setAdapter(calendarAdapter);

        viewFlipper.addView(gridView);

        if (value == 0) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_bottom_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_bottom_out));
        } else if (value == 1) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_left_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_left_out));
        }

        // The flipper now holds the old grid at index 0 and the new one at index 1. showNext moves
        // to the new grid, and removing index 0 leaves it as the only child.
        viewFlipper.showNext();
        viewFlipper.removeViewAt(0);

        if (null != mOnCalendarFlingListener) {
            // Year and month come from the same offsets the adapter was built with, so the
            // listener gets the month now on screen.
            int[] yearMonth = calendarAdapter.recalcYearMonth(jumpMonth, jumpYear, currentYear, currentMonth);
            CalendarViewResponseBean responseBean = new CalendarViewResponseBean(yearMonth[0], yearMonth[1]);
            mOnCalendarFlingListener.onCalendarItemFling(responseBean);
        }
    }

    /**
     * Mirror of enterNextMonth: jumpMonth is decremented, and the top or right animations are
     * used.
     */
    public void enterPrevMonth(int value) {
        addGridView(); // 添加一个gridView
        jumpMonth--; // 上一个月

        calendarAdapter = new CalendarAdapter(mCtx, jumpMonth, jumpYear, currentYear, currentMonth,
                currentDay, theDayOfHaveEventList, null, mRequestBean);
        gridView.setAdapter(calendarAdapter);

        viewFlipper.addView(gridView);

        if (value == 0) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_top_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_top_out));
        } else if (value == 1) {
            viewFlipper.setInAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_right_in));
            viewFlipper.setOutAnimation(AnimationUtils.loadAnimation(mCtx, R.anim.calendar_push_right_out));
        }

        // With the old grid shown at index 0, showPrevious wraps around to the last child, which
        // is the new grid; removing index 0 then leaves that grid alone.
        viewFlipper.showPrevious();
        viewFlipper.removeViewAt(0);

        if (null != mOnCalendarFlingListener) {
            int[] yearMonth = calendarAdapter.recalcYearMonth(jumpMonth, jumpYear, currentYear, currentMonth);
            CalendarViewResponseBean responseBean = new CalendarViewResponseBean(yearMonth[0], yearMonth[1]);
            mOnCalendarFlingListener.onCalendarItemFling(responseBean);
        }
    }

    /**
     * 添加日历View
     */
    private void addGridView() {
        // Builds a grid that fills its parent and stores it in gridView without adding it
        // anywhere; the caller sets the adapter and inserts it into the flipper.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        WindowManager windowManager = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        int dayColumnSize = 40;
        if (display.getWidth() == 720 && display.getHeight() == 1280) {
            dayColumnSize = 40;
        }

        gridView = new InScrollGridView(mCtx);

        // Seven columns, one for each weekday heading coloured in initView.
        gridView.setNumColumns(7);
        gridView.setColumnWidth(dayColumnSize);
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT)); // 去掉点击时的背景色
        gridView.setVerticalSpacing(0);
        gridView.setHorizontalSpacing(0);
        gridView.setLayoutParams(params);

        // 手势翻动
        gridView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch on any grid goes to the shared gesture detector, and its return
                // value decides whether the touch is consumed before the grid's own handling, such
                // as item clicks.
                viewFlipper.disallowInterceptTouchEvent();
                return gestureDetector.onTouchEvent(event);
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cell's holder is read from the view tag. The adapter handles the selection
                // and returns the date as yyyy-MM-dd, which is turned into epoch milliseconds for
                // the listener.
                CalendarAdapter.CalendarViewHolder holder = (CalendarAdapter.CalendarViewHolder) view.getTag();
                String selectedDate = calendarAdapter.onItemClick(parent, holder, position);
                if (null != mOnCalendarItemClickListener) {
                    Date selectedDatetime = DateUtil.getDate(selectedDate, "yyyy-MM-dd");
                    mOnCalendarItemClickListener.onCalendarItemClick(selectedDatetime.getTime());
                }
                // The click is also reported to the analytics auto-track helper, whether or not a
                // listener is set.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * Returns early for a null model or when showPoint is false, leaving theDayOfHaveEventList as
     * it was.
     */
    private void initPointData(CalendarViewRequestBean requestModel) {
        if (requestModel == null) {
            return;
        }

        if (!requestModel.showPoint) {
            return;
        }

        if (requestModel.type != 9437216) {
            List<T> dayEventList = requestModel.dayEventList;
        }
    }
}

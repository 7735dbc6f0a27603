/*
 * Draws the picker as a fixed weekday row above a seven-column RecyclerView. The RecyclerView is
 * fed by mCells, a flat list that setData derives from the caller's day list. Binding reads
 * mStartTime, mEndTime and each day's isChecked, so setStartTime, setEndTime and single-choice
 * clicks rebind every cell. setItem rebinds only one day, after the caller has changed that day.
 * Every selectable click passes through onDayClick to the OnDayClickListener.
 */
package com.na517.publiccomponent.calendar.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.calendar.model.CalendarItemProperty;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日历控件：顶部为星期，下面按月份排列日期，每月从该月第一条数据所在的星期开始。
 * 不可选的日期置灰，选中的日期高亮，开始与结束日期之间的日期以浅色标出。
 * 只能选一天时（默认），点击即选中该天；可选多天时选中状态由调用方设置。
 */
public class CustomCalendarView extends LinearLayout {

    /**
     * Sunday comes first, matching setData's padding, which counts from Calendar.SUNDAY.
     */
    private static final String[] WEEK_DAYS = {"日", "一", "二", "三", "四", "五", "六"};
    /**
     * View types of mCells entries: TYPE_MONTH for header Strings, TYPE_EMPTY for null padding and
     * TYPE_DAY for CalendarItemProperty.
     */
    private static final int TYPE_MONTH = 0;
    private static final int TYPE_EMPTY = 1;
    private static final int TYPE_DAY = 2;

    public interface OnDayClickListener {
        void onClick(Date date);
    }

    private final RecyclerView mRecyclerView;
    private final CalendarAdapter mAdapter = new CalendarAdapter();
    /**
     * 月份标题（String）、空白（null）和日期（CalendarItemProperty）依次排列
     */
    private final List<Object> mCells = new ArrayList<>();
    /**
     * Holds the caller's list itself, not a copy, and onDayClick writes isChecked into its items.
     */
    private List<CalendarItemProperty> mData = new ArrayList<>();
    private OnDayClickListener mOnDayClickListener;
    /**
     * 1 means single choice handled inside this view; any other value leaves the checked state to
     * the caller.
     */
    private int mCanChooseNumber = 1;
    /**
     * Range bounds, compared by calendar day only; both must be set before any day shows as in
     * range.
     */
    private Date mStartTime;
    private Date mEndTime;

    public CustomCalendarView(Context context) {
        this(context, null);
    }

    public CustomCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (int i = 0; i < WEEK_DAYS.length; i++) {
            TextView week = createText(context, 13);
            week.setText(WEEK_DAYS[i]);
            week.setPadding(0, dp(8), 0, dp(8));
            // i 0 and 6 are Sunday and Saturday, which take the same colour as checked days.
            week.setTextColor(getResources().getColor(i == 0 || i == 6 ? R.color.color_119dee : R.color.color_333333));
            weekRow.addView(week, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mRecyclerView = new RecyclerView(context);
        // Seven columns, one per weekday. Month headers take a whole row, so the first padding or
        // day cell after a header always starts in column 0.
        final GridLayoutManager manager = new GridLayoutManager(context, 7);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return mAdapter.getItemViewType(position) == TYPE_MONTH ? 7 : 1;
            }
        });
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        // A height of 0 with weight 1 makes the list fill whatever height the weekday row leaves.
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /**
     * 可选择的日期个数，1为单选，2为选择开始和结束日期
     */
    public void setmCanChooseNumber(int canChooseNumber) {
        mCanChooseNumber = canChooseNumber;
    }

    public void setOnDayClickListener(OnDayClickListener onDayClickListener) {
        mOnDayClickListener = onDayClickListener;
    }

    /**
     * 设置按日期连续排列的数据
     */
    public void setData(List<CalendarItemProperty> data) {
        // null is treated as an empty calendar.
        mData = data == null ? new ArrayList<CalendarItemProperty>() : data;
        mCells.clear();
        Calendar calendar = Calendar.getInstance();
        int lastMonth = -1;
        for (CalendarItemProperty item : mData) {
            calendar.setTime(item.date);
            // year*12+month gives each month its own increasing number, so the same month in
            // different years never matches.
            int month = calendar.get(Calendar.YEAR) * 12 + calendar.get(Calendar.MONTH);
            if (month != lastMonth) {
                mCells.add(calendar.get(Calendar.YEAR) + "年" + (calendar.get(Calendar.MONTH) + 1) + "月");
                // Pads from Sunday (1) up to the first item's weekday. For example, a first item
                // on a Wednesday (DAY_OF_WEEK 4) adds 3 nulls and lands under 三. Later items
                // simply follow, so a month's items must be consecutive days for the columns to
                // keep matching weekdays.
                for (int i = Calendar.SUNDAY; i < calendar.get(Calendar.DAY_OF_WEEK); i++) {
                    mCells.add(null);
                }
                lastMonth = month;
            }
            mCells.add(item);
        }
        // Full refresh, because every cell position may have shifted.
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 刷新某一天的显示
     */
    public void setItem(CalendarItemProperty item) {
        // CalendarItemProperty does not override equals, so only the very instance passed to
        // setData is found. position counts headers and padding too.
        int position = mCells.indexOf(item);
        if (position >= 0) {
            mAdapter.notifyItemChanged(position);
        }
    }

    /**
     * 刷新某一天的显示，scrollTo为true时滚动到该天
     */
    public void setItem(CalendarItemProperty item, boolean scrollTo) {
        setItem(item);
        // Looked up again because setItem does not return the position.
        int position = mCells.indexOf(item);
        if (scrollTo && position >= 0) {
            mRecyclerView.scrollToPosition(position);
        }
    }

    public void setStartTime(Date startTime) {
        mStartTime = startTime;
        // Any day may enter or leave the range, so all cells are rebound.
        mAdapter.notifyDataSetChanged();
    }

    public void setEndTime(Date endTime) {
        mEndTime = endTime;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 开始与结束日期之间（不含两端）
     */
    private boolean isInRange(Date date) {
        if (mStartTime == null || mEndTime == null) {
            return false;
        }
        int day = dayKey(date);
        // The strict comparisons leave the start and end days themselves out of the range.
        return day > dayKey(mStartTime) && day < dayKey(mEndTime);
    }

    private static int dayKey(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Packs year, month and day into one int whose order follows the calendar, since month and
        // day both stay below 100. The time of day is dropped, so two times on the same day give
        // equal keys.
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 + calendar.get(Calendar.DAY_OF_MONTH);
    }

    private void onDayClick(CalendarItemProperty item) {
        // Unselectable days do nothing, and the listener is not told about them.
        if (!item.isCanBeChoose) {
            return;
        }
        if (mCanChooseNumber == 1) {
            // Single choice: afterwards exactly the tapped day is checked, and any earlier checks
            // are cleared.
            for (CalendarItemProperty other : mData) {
                other.isChecked = other == item;
            }
            mAdapter.notifyDataSetChanged();
        }
        // The listener runs in both modes, after any single-choice update.
        if (mOnDayClickListener != null) {
            mOnDayClickListener.onClick(item.date);
        }
    }

    private TextView createText(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 52 dp at density 2.625 is 136.5, and adding 0.5 before
        // truncating gives 137.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class CalendarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Header Strings, null padding and days share one list, so the type is read from the
            // entry's class.
            Object cell = mCells.get(position);
            if (cell instanceof String) {
                return TYPE_MONTH;
            }
            return cell == null ? TYPE_EMPTY : TYPE_DAY;
        }

        @Override
        public int getItemCount() {
            return mCells.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            Context context = parent.getContext();
            if (viewType == TYPE_MONTH) {
                TextView month = createText(context, 15);
                month.setTextColor(getResources().getColor(R.color.color_333333));
                month.setPadding(0, dp(10), 0, dp(10));
                // Full-width params, matching the span lookup that gives headers all seven
                // columns.
                month.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(month) {
                };
            }
            if (viewType == TYPE_EMPTY) {
                View empty = new View(context);
                // Same 52 dp height as a day cell, so padded rows line up with day rows.
                empty.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
                return new RecyclerView.ViewHolder(empty) {
                };
            }
            return new DayHolder(context);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Padding cells are left unbound.
            Object cell = mCells.get(position);
            if (cell instanceof String) {
                ((TextView) holder.itemView).setText((String) cell);
            } else if (cell != null) {
                ((DayHolder) holder).bind((CalendarItemProperty) cell);
            }
        }
    }

    private class DayHolder extends RecyclerView.ViewHolder {
        private final TextView mDay;
        private final TextView mInfo;

        DayHolder(Context context) {
            super(new LinearLayout(context));
            LinearLayout layout = (LinearLayout) itemView;
            layout.setOrientation(VERTICAL);
            layout.setGravity(Gravity.CENTER);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));
            mDay = createText(context, 16);
            mInfo = createText(context, 10);
            layout.addView(mDay);
            layout.addView(mInfo);
        }

        void bind(final CalendarItemProperty item) {
            // Today is found at bind time by day key, and that day shows 今天 in place of its
            // number.
            boolean today = dayKey(item.date) == dayKey(new Date());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(item.date);
            mDay.setText(today ? "今天" : String.valueOf(calendar.get(Calendar.DAY_OF_MONTH)));
            // A checked day shows its infoText when it has one; otherwise, and on unchecked days,
            // holidayText is shown.
            String info = item.isChecked && item.infoText != null ? item.infoText : item.holidayText;
            mInfo.setText(info);
            // Hidden when empty, so the day number sits centred alone.
            mInfo.setVisibility(info == null || info.isEmpty() ? GONE : VISIBLE);

            int textColor;
            // Checked wins over the range shade, and the range shade wins over the normal or grey
            // unselectable colour.
            if (item.isChecked) {
                itemView.setBackgroundColor(getResources().getColor(R.color.color_119dee));
                textColor = Color.WHITE;
            } else if (isInRange(item.date)) {
                itemView.setBackgroundColor(getResources().getColor(R.color.calendar_range_bg));
                textColor = getResources().getColor(R.color.color_333333);
            } else {
                itemView.setBackgroundColor(Color.TRANSPARENT);
                textColor = getResources().getColor(item.isCanBeChoose ? R.color.color_333333 : R.color.color_999999);
            }
            mDay.setTextColor(textColor);
            mInfo.setTextColor(textColor);
            // onDayClick checks isCanBeChoose as well, so an unselectable day is ignored even if a
            // click reaches it.
            itemView.setEnabled(item.isCanBeChoose);
            // Holders are reused, so the listener is replaced on every bind to point at the
            // current item.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDayClick(item);
                }
            });
        }
    }
}

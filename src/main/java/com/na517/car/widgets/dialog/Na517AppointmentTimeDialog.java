/*
 * Shows a bottom sheet for booking a ride time with three AppointmentPickView wheels: a day wheel
 * holding today's midnight and the next six days, an hour wheel, and a minute wheel in ten-minute
 * steps. Picking a day rebuilds the hour and minute lists, and picking an hour rebuilds the minute
 * list. On today, every offered slot lies more than 30 minutes after the moment the dialog was
 * built. With chooseNow, -1 in the hour and minute lists stands for "now". Confirm sends epoch
 * millis, or -1 for "now", to the registered IAppointmentTimeDialog and then dismisses.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.na517.car.R;
import com.na517.car.widgets.AppointmentPickView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

public class Na517AppointmentTimeDialog extends Dialog
{
    /**
     * Receives the picked time on confirm; while it is null, confirm only dismisses the dialog.
     */
    private IAppointmentTimeDialog mIAppointmentTimeDialog;
    /**
     * When true, the layout's title view is made visible; when false, the layout's own visibility
     * stays.
     */
    private boolean showTitle;
    /**
     * Puts a leading -1 "now" entry into today's hour and minute lists. Field initializers run
     * before each constructor body, so the value is in place before initView reads it.
     */
    private boolean chooseNow = false;

    /**
     * Builds the dialog with no title change and no "now" option.
     */
    public Na517AppointmentTimeDialog(Context context)
    {
        super(context, R.style.MyDialog);
        initView(context);
    }

    public Na517AppointmentTimeDialog(Context context, boolean showTitle)
    {
        super(context, R.style.MyDialog);
        this.showTitle = showTitle;
        this.chooseNow = false;
        initView(context);
    }

    public Na517AppointmentTimeDialog(Context context, boolean showTitle, boolean chooseNow)
    {
        super(context, R.style.MyDialog);
        this.showTitle = showTitle;
        this.chooseNow = chooseNow;
        initView(context);
    }

    /**
     * Wires the wheels and buttons, then sizes the window. It reads showTitle and chooseNow, so
     * every constructor sets them before calling it. Day entries are midnight millis, hour entries
     * 0–23, minute entries 0–50, and -1 means "now".
     */
    private void initView(Context context)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.yc_dialog_appointment_time, null);
        final AppointmentPickView pickView = (AppointmentPickView) view.findViewById(R.id.pv_appointment_time);
        final AppointmentPickView hour = (AppointmentPickView) view.findViewById(R.id.pv_appointment_hour);
        final AppointmentPickView minute = (AppointmentPickView) view.findViewById(R.id.pv_appointment_minute);
        if (showTitle)
        {
            view.findViewById(R.id.title).setVisibility(View.VISIBLE);
        }
        List<Long> mDates = new ArrayList<>();
        // timeNow freezes the moment the dialog is built. All later trimming compares against it
        // rather than the time of selection, so a dialog left open keeps offering slots counted
        // from that moment.
        Time timeNow = new Time();
        timeNow.setToNow();
        final int nowHour = timeNow.hour;
        // Zeroed to today's midnight; it is the base of the day list and the reference passed to
        // the day label formatter.
        Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        for (int i = 0; i < 7; i++)
        {
            // Adds whole 24-hour steps in int arithmetic; the largest step, 6 × 86,400,000 =
            // 518,400,000, still fits in an int.
            mDates.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }
        pickView.setData(mDates);
        pickView.setOnSelectListener(new AppointmentPickView.onSelectListener()
        {
            @Override
            public void onSelect(View view, int index, final Long text)
            {
                // Today with "now" offered: the hours are -1 followed by the first bookable hour
                // onwards, and the minutes are only the -1 placeholder, matching the "now" entry
                // that setCurrent(0) selects.
                if (chooseNow && index == 0)
                {
                    hour.setData(new ArrayList<Long>()
                    {
                        {
                            add(-1l);
                            // An hour whose half has already passed is skipped: at 14:45 the list
                            // starts at 15, at 14:10 it starts at 14.
                            long i = timeNow.minute >= 30 ? nowHour + 1 : nowHour;
                            for (; i < 24; i++)
                            {
                                add(i);
                            }
                        }
                    });
                    minute.setData(new ArrayList<Long>()
                    {
                        {
                            add(-1l);
                        }
                    });
                    minute.setCurrent(0);
                    hour.setCurrent(0);
                }
                else
                {
                    // Without "now", today's hours start at the first bookable hour, and any later
                    // day offers 0–23.
                    if (index == 0)
                    {
                        hour.setData(new ArrayList<Long>()
                        {
                            {
                                long i = timeNow.minute >= 30 ? nowHour + 1 : nowHour;
                                for (; i < 24; i++)
                                {
                                    add(i);
                                }
                            }
                        });
                    }
                    else
                    {
                        hour.setData(new ArrayList<Long>()
                        {
                            {
                                for (int i = 0; i < 24; i++)
                                {
                                    add((long) i);
                                }
                            }
                        });
                    }
                    // For today this list gets the same trim as the hour listener applies to
                    // the first hour.
                    minute.setData(new ArrayList<Long>()
                    {
                        {
                            for (int i = 0; i < 6; i++)
                            {
                                // && binds tighter than ||. At minute 45, 45 − 30 = 15 < i*10
                                // keeps 20–50 for the next hour, so 15:20 is the first slot after
                                // 14:45. At minute 10 only 50 passes, because 40 < 50. If no slot
                                // passes, the list is empty and confirm refuses it.
                                if (index != 0 || timeNow.minute >= 30 && timeNow.minute - 30 < i * 10 || timeNow.minute + 30 < i * 10)
                                {
                                    add((long) i * 10l);
                                }
                            }
                        }
                    });
                    // Both wheels go back to their first entries because the list lengths have
                    // just changed.
                    minute.setCurrent(0);
                    hour.setCurrent(0);
                }
            }

            @Override
            public String getTextToDraw(int pos, List<Long> mDates)
            {
                try
                {
                    Long longTime = mDates.get(pos);
                    // Labels each day relative to today's midnight; any failure draws an empty
                    // label instead of throwing out of drawing.
                    return DateUtil.getTimeStrByDateYYMMddE(longTime, time.toMillis(false));
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        pickView.setCurrent(0);
        // Initial hour list for today, built the same way as in the day listener, with -1 first
        // when chooseNow is set.
        hour.setData(new ArrayList<Long>()
        {
            {
                if (chooseNow)
                {
                    add(-1l);
                }
                long i = timeNow.minute >= 30 ? timeNow.hour + 1 : timeNow.hour;
                for (; i < 24; i++)
                {
                    add(i);
                }
            }
        });
        hour.setOnSelectListener(new AppointmentPickView.onSelectListener()
        {
            @Override
            public void onSelect(View view, int index, Long text)
            {
                // A negative value identifies the "now" entry, and the minutes collapse to the
                // single placeholder.
                if (chooseNow && index == 0 && text < 0)
                {
                    minute.setData(new ArrayList<Long>()
                    {
                        {
                            add(-1l);
                        }
                    });
                    minute.setCurrent(0);
                }
                else if (pickView.getPosition() == 0 && chooseNow && index == 1 || pickView.getPosition() == 0 && index == 0 && !chooseNow)
                {
                    // Reached for the first real hour of today: index 1 when "now" holds index 0,
                    // index 0 otherwise. Only that hour needs the 30-minute trim, because every
                    // later hour already lies a full hour further on.
                    minute.setData(new ArrayList<Long>()
                    {
                        {
                            for (int i = 0; i < 6; i++)
                            {
                                if (timeNow.minute >= 30 && timeNow.minute - 30 < i * 10)
                                {
                                    add((long) i * 10l);
                                }
                                else if (timeNow.minute + 30 < i * 10)
                                {
                                    add((long) i * 10l);
                                }
                            }
                        }
                    });
                    minute.setCurrent(0);
                }
                else
                {
                    // Any other hour, or any hour on a later day, offers all six slots.
                    minute.setData(new ArrayList<Long>()
                    {
                        {
                            for (int i = 0; i < 6; i++)
                            {
                                add((long) i * 10l);
                            }
                        }
                    });
                }
            }

            @Override
            public String getTextToDraw(int pos, List<Long> mDates)
            {
                try
                {
                    // -1 draws the "now" label only when chooseNow is set; every other value is
                    // drawn with the hour suffix.
                    if (chooseNow && mDates.get(pos) < 0)
                    {
                        return "现在";
                    }
                    return mDates.get(pos) + "点";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        // From 23:10 on, the day picker starts at tomorrow with all 24 hours. timeNow.hour becomes
        // -1, but hour lists rebuilt later for today start from nowHour, the real current hour.
        if (timeNow.hour == 23 && timeNow.minute >= 10)
        {
            timeNow.hour = -1;
            pickView.setCurrent(1);
            // Tomorrow's full hour list replaces the list built above. It has no -1, so "now" is
            // not offered in this case even with chooseNow.
            hour.setData(new ArrayList<Long>()
            {
                {
                    for (int i = 0; i < 24; i++)
                    {
                        add((long) i);
                    }
                }
            });
        }
        // Selects "now" when it leads the list, otherwise the first allowed hour.
        hour.setCurrent(0);
        // Mirrors hour index 0: the placeholder when "now" leads, all slots for tomorrow,
        // otherwise the same 30-minute filter as the hour listener.
        if (chooseNow && pickView.getPosition() == 0)
        {
            minute.setData(new ArrayList<Long>()
            {
                {
                    add(-1l);
                }
            });
        }
        else
        {
            minute.setData(new ArrayList<Long>()
            {
                {
                    for (int i = 0; i < 6; i++)
                    {
                        if (pickView.getPosition() != 0 || timeNow.minute >= 30 && timeNow.minute - 30 < i * 10)
                        {
                            add((long) i * 10l);
                        }
                        else if (timeNow.minute + 30 < i * 10)
                        {
                            add((long) i * 10l);
                        }
                    }
                }
            });
        }
        minute.setCurrent(0);
        // Minute choices change nothing else. This listener supplies the labels, drawing -1 as a
        // dash placeholder.
        minute.setOnSelectListener(new AppointmentPickView.onSelectListener()
        {
            @Override
            public void onSelect(View view, int index, Long text)
            {
            }

            @Override
            public String getTextToDraw(int pos, List<Long> mDates)
            {
                try
                {
                    if (chooseNow && mDates.get(pos) < 0)
                    {
                        return "——";
                    }
                    return mDates.get(pos) + "分";
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        // Cancel and the close icon both dismiss the dialog without calling the listener.
        view.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Na517AppointmentTimeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Na517AppointmentTimeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Long curHour = hour.getCurrent();
                // No hour left, or a real hour (zero or more) with no minute slots left, does
                // nothing and keeps the dialog open.
                if (curHour == null || curHour >= 0 && (minute.getData() == null || minute.getData().size() <= 0))
                {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                Long curMinute = minute.getCurrent();
                // -1 is forwarded for "now". Otherwise the result is the day's midnight millis
                // plus the hour and minute, computed in long because Long times int yields long.
                // For example, 14 h 30 min adds 50,400,000 + 1,800,000 = 52,200,000 ms.
                if (mIAppointmentTimeDialog != null)
                {
                    if (curHour < 0)
                    {
                        mIAppointmentTimeDialog.onSelectTime(-1l);
                    }
                    else
                    {
                        mIAppointmentTimeDialog.onSelectTime(pickView.getCurrent() + (curHour * 60 * 60 * 1000) + (curMinute * 60 * 1000));
                    }
                }
                // The dialog closes even when no listener is registered.
                Na517AppointmentTimeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Window setup: full width, height from content, anchored at the bottom with a transparent
        // background and the mypopwindow animation style.
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIAppointmentTimeDialog(IAppointmentTimeDialog iAppointmentTimeDialog)
    {
        mIAppointmentTimeDialog = iAppointmentTimeDialog;
    }

    public interface IAppointmentTimeDialog
    {
        void onSelectTime(long currentTime);
    }

    /**
     * Adds the three wheel values into one time and acts only when it is under 40 minutes from the
     * present. From 23:10 on it moves the day wheel to tomorrow. It sets the minute wheel to
     * (minute + 50) % 60 / 10, so minute 25 gives 75 % 60 / 10 = 1.
     */
    private void caculateCurrentTime(AppointmentPickView pickView, AppointmentPickView hour, AppointmentPickView minute)
    {
        Long curTime = pickView.getCurrent() + (hour.getCurrent() * 60 * 60 * 1000) + (minute.getCurrent() * 60 * 1000);
        long lNow = System.currentTimeMillis();
        Time to = new Time();
        to.set(lNow);
        if (curTime < lNow + 40 * 60 * 1000)
        {
            if (to.hour == 23 && to.minute >= 10)
            {
                to.hour = -1;
                pickView.setCurrent(1);
            }
            else
            {
                pickView.setCurrent(0);
            }
            minute.setCurrent((to.minute + 50) % 60 / 10);
            hour.setCurrent(to.minute >= 10 ? to.hour + 1 : to.hour);
        }
    }
}

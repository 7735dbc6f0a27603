/*
 * Bottom dialog for picking an appointment time from three wheels: day (today and the next two
 * days, as local-midnight millis), hour 0–23, and minute in steps of ten. It presets the wheels
 * about 40–50 minutes ahead of now. Every wheel change runs caculateCurrentTime, which snaps the
 * choice back to that preset when it falls less than 40 minutes ahead. Confirm adds the day
 * millis, hours and minutes and passes the sum to the listener.
 */
package com.lanvedor.dialog;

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

import com.lanvedor.widget.AppointmentPickView;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 预约用车时间选择
 */
public class Na517AppointmentTimeDialog extends Dialog {
    /**
     * Optional; confirm skips the callback when it is unset.
     */
    private IAppointmentTimeDialog mIAppointmentTimeDialog;

    public Na517AppointmentTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_appointment_time, null);
        final AppointmentPickView pickView = (AppointmentPickView) contentView.findViewById(R.id.pv_appointment_time);
        final AppointmentPickView pickViewHour = (AppointmentPickView) contentView.findViewById(R.id.pv_appointment_hour);
        final AppointmentPickView pickViewMinute = (AppointmentPickView) contentView.findViewById(R.id.pv_appointment_minute);

        final List<Long> dataList = new ArrayList<Long>();
        // now holds the current time and drives the preset. time is truncated to today's local
        // midnight and serves as the day base.
        final Time now = new Time();
        now.setToNow();
        final Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        // Three entries one day apart: midnight today, then +86,400,000 ms and +172,800,000 ms.
        // The product 24*60*60*1000 fits in an int.
        for (int i = 0; i < 3; i++) {
            long pm = time.toMillis(false) + (24 * 60 * 60 * 1000) * i;
            dataList.add(pm);
        }
        pickView.setData(dataList);
        pickView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int position, Long selectText) {
                caculateCurrentTime(pickView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int position, List<Long> data) {
                try {
                    // Formats each day's millis with today's midnight passed as the reference. Any
                    // exception yields an empty label instead of breaking the draw.
                    return DateUtil.getTimeStrByDateYYMMddE(data.get(position), time.toMillis(false));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        // Starts on today; the 23:10 check below may move it to tomorrow.
        pickView.setCurrent(0);


        // Hour values equal their positions, 0 through 23, so setCurrent with an hour number
        // selects that hour.
        pickViewHour.setData(new ArrayList<Long>() {{
            for (long i = 0; i < 24; i++) add(i);
        }});
        pickViewHour.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int position, Long selectText) {
                caculateCurrentTime(pickView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int position, List<Long> data) {
                try {
                    return String.valueOf(data.get(position)) + "点";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });


        // From 23:10 on, the preset falls after midnight. The day moves to tomorrow and hour is
        // set to -1 so that the +1 below lands on 0; for example, 23:30 gives tomorrow at 00:20.
        if (now.hour == 23 && now.minute >= 10) {
            now.hour = -1;
            pickView.setCurrent(1);
        }
        // From minute 10 on, the preset rolls into the next hour, so 14:23 selects hour 15. Before
        // minute 10 the hour stays, so 14:05 keeps hour 14.
        pickViewHour.setCurrent(now.minute >= 10 ? now.hour + 1 : now.hour);

        // Values 0, 10, …, 50 sit at positions 0–5, and setCurrent below takes a position, not a
        // minute count.
        pickViewMinute.setData(new ArrayList<Long>() {{
            for (long i = 0; i < 6; i++) add(i * 10l);
        }});
        // Adds 50 minutes and keeps the tens digit. 14:05 gives position 5 (50) and 14:23 gives
        // (73%60)/10 = 1 (10). Together with the hour step, the presets are 14:50 and 15:10, 40–50
        // minutes ahead.
        pickViewMinute.setCurrent((now.minute + 50) % 60 / 10);
        pickViewMinute.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int position, Long selectText) {
                caculateCurrentTime(pickView, pickViewHour, pickViewMinute);
            }

            @Override
            public String getTextToDraw(int position, List<Long> data) {
                try {
                    return String.valueOf(data.get(position)) + "分";
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });


        contentView.findViewById(R.id.dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without calling the listener.
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });

        contentView.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCurrent is used as the selected value, not its position. For 15:10 the sum is
                // tomorrow's midnight millis + 15*3,600,000 + 10*60,000.
                long hourTime = pickViewHour.getCurrent();
                long minuteTime = pickViewMinute.getCurrent();

                if (mIAppointmentTimeDialog != null)
                    mIAppointmentTimeDialog.onSelectTime(pickView.getCurrent() + hourTime * 60 * 60 * 1000 + minuteTime * 60 * 1000);

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);

            }
        });


        // Window setup runs in the constructor after the content is built: full width, height
        // wrapping the content, bottom gravity, a white background and the dialog's animation
        // style.
        int top = this.getWindow().getDecorView().getTop();
        int bottom = this.getWindow().getDecorView().getBottom();
        this.getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(lp);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#ffffff"));
        this.getWindow().setBackgroundDrawable(dw);
        this.getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIAppointmentTimeDialog(IAppointmentTimeDialog iAppointmentTimeDialog) {
        mIAppointmentTimeDialog = iAppointmentTimeDialog;
    }

    public interface IAppointmentTimeDialog {
        public void onSelectTime(long timeMillis);
    }

    /**
     * Called after any wheel changes. It builds the chosen time the same way confirm does. If that
     * time is less than 40 minutes (2,400,000 ms) after the current clock, it resets all three
     * wheels to the preset rules applied to the current time; a later choice is left as it is.
     */
    private void caculateCurrentTime(AppointmentPickView pickView, AppointmentPickView pickViewHour, AppointmentPickView pickViewMinute) {
        long hourTime = pickViewHour.getCurrent();
        long minuteTime = pickViewMinute.getCurrent();
        long selectTime = pickView.getCurrent() + hourTime * 60 * 60 * 1000 + minuteTime * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        Time time = new Time();
        time.set(currentTime);
        if (selectTime < currentTime + 40 * 60 * 1000) {
            // Same 23:10 rollover as the constructor: the day moves to tomorrow, and hour -1
            // becomes 0 after the +1.
            if (time.hour == 23 && time.minute >= 10) {
                time.hour = -1;
                pickView.setCurrent(1);
            } else {
                pickView.setCurrent(0);
            }
            pickViewMinute.setCurrent((time.minute + 50) % 60 / 10);
            pickViewHour.setCurrent(time.minute >= 10 ? time.hour + 1 : time.hour);
        }
    }
}

/*
 * Bottom-sheet picker offering today, tomorrow and the day after, reporting the picked day through
 * IFightStartTimeDialog. initView gives an AppointmentPickView three values: local midnight today
 * plus 0, 1 and 2 days. It labels each value with getTimeStrByYYMMddE, measured against that same
 * midnight. Confirming passes getCurrent() to the listener as a long and dismisses, while cancel
 * and close only dismiss.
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

import java.util.ArrayList;
import java.util.List;

public class Na517FightStartTimeDialog extends Dialog {
    private IFightStartTimeDialog mIFightStartTimeDialog;
    public Na517FightStartTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_ycflight_start_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.ycf_fight_appointment_time);
        List<Long> data = new ArrayList<Long>();
        Time mTime = new Time();
        mTime.setToNow();
        // Declared final so the label callback can reuse it as the reference time; it is set to
        // midnight once and read again on every draw.
        final Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;

        for (int i = 0; i < 3; i++) {
            // The 1000L makes the whole product a long; for example, i = 2 adds 172,800,000 ms to
            // midnight.
            data.add(time.toMillis(false) + i * 1000L * 60 * 60 * 24);
        }
        pickerView.setData(data);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public String getTextToDraw(int selected,List<Long> data) {
                try {
                    // Labels compare each entry with today's midnight, so index 0 reads 今天, index
                    // 1 明天 and index 2 后天, each followed by its date.
                    return getTimeStrByYYMMddE(data.get(selected),time.toMillis(false));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }

            @Override
            public void onSelect(View view, int selected,Long current) {
            }
        });
        pickerView.setCurrent(0);
        view.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.ycf_fight_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIFightStartTimeDialog != null) {
                    // A missing listener skips the report, but the dialog is still dismissed.
                    mIFightStartTimeDialog.onSelectTime(pickerView.getCurrent());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Window setup: full width, height wrapping the content, transparent background and bottom
        // gravity, so the picker appears as a sheet at the screen bottom.
        int mHeight = getWindow().getDecorView().getTop();
        int mBottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, mHeight, 0, mBottom);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style); // 添加动画
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }
    public void setOnIFightStartTimeDialog(IFightStartTimeDialog mIFightStartTimeDialog) {
        this.mIFightStartTimeDialog = mIFightStartTimeDialog;
    }
    /**
     * Builds a label such as "明天-3月5日 ": a day word chosen by how far time lies past the midnight
     * of nowTime, then the month and day of time, ending with a space.
     */
    public static String getTimeStrByYYMMddE(long time,long nowTime) {
        String timeStr = "";
        Time nowDay = new Time();
        nowDay.set(nowTime);
        nowDay.second = 0;
        nowDay.minute = 0;
        nowDay.hour = 0;

        long nowT = nowDay.toMillis(false);

        Time targetTime = new Time();
        targetTime.set(time);

        // Only upper bounds are tested, so anything before midnight plus one day, even an earlier
        // date, gets 今天. From midnight plus three days on, no word is added and the label starts
        // with "-".
        if (time < nowT + 24 * 60 * 60 * 1000) {
            timeStr += "今天";
        } else if (time < nowT + 24 * 60 * 60 * 2 * 1000) {
            timeStr += "明天";
        } else if(time<nowT+24*60*60*3*1000){
            timeStr += "后天";
        }
        // Time.month counts from 0, hence the + 1: a target in March has month 2 and prints 3月.
        timeStr = timeStr + "-" + (targetTime.month + 1) + "月" + targetTime.monthDay + "日"+" ";
        return timeStr;
    }

    public interface IFightStartTimeDialog {
        public void onSelectTime(long time);
    }
}

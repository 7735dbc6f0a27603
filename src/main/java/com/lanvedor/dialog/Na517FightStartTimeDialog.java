/*
 * Shows a bottom-sheet dialog with a picker of three days starting today and hands the chosen
 * value to an IFightStartTimeDialog listener on confirm. Each row holds a midnight timestamp.
 * getTimeStrByYYMMddE turns that timestamp into a relative day word plus month and day, measured
 * against the same midnight. Confirm reports pickerView.getCurrent() and dismisses, while the
 * other button only dismisses. If no listener is set through setOnIFightStartTimeDialog, confirm
 * just closes the dialog.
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
        final AppointmentPickView pickerView = view.findViewById(R.id.ycf_fight_appointment_time);
        List<Long> timeLists = new ArrayList<>();

        Time t = new Time();
        t.setToNow();
        // time is cut to today's midnight. The label callback below captures it as the reference
        // day for every row.
        Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        // today, tomorrow and the day after, each at midnight
        for (int i = 0; i < 3; i++) {
            // The L suffix keeps the product in long arithmetic. For example, i = 2 adds
            // 172,800,000 ms.
            timeLists.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000L);
        }

        pickerView.setData(timeLists);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {

            @Override
            public void onSelect(View view, int selected, Long TextToDraw) {
            }

            @Override
            public String getTextToDraw(int index, List<Long> datas) {
                try {
                    // Each row's timestamp is compared against the captured midnight. Any failure
                    // while unboxing, indexing or formatting draws an empty label.
                    return getTimeStrByYYMMddE((long) datas.get(index), time.toMillis(false));
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

        });

        pickerView.setCurrent(0);

        view.findViewById(R.id.ycf_fight_dismiss).setOnClickListener(new View.OnClickListener() {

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
                    // The listener receives whatever getCurrent returns. Because of setCurrent(0),
                    // an untouched picker reports today's row.
                    mIFightStartTimeDialog.onSelectTime(pickerView.getCurrent());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int pt = getWindow().getDecorView().getTop();
        int pb = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, pt, 0, pb);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIFightStartTimeDialog(IFightStartTimeDialog iFightStartTimeDialog) {
        mIFightStartTimeDialog = iFightStartTimeDialog;
    }

    public interface IFightStartTimeDialog {
        void onSelectTime(long timemillis);
    }

    /**
     * Builds a label from a timestamp and a reference time. The reference is cut to its midnight,
     * and time is then placed into whole-day buckets after it. For example, a time 30 hours after
     * the reference midnight falls below midnight plus 48 hours, so it gets 明天 followed by
     * -month月day日 and a trailing space. The month field of Time counts from zero, which is why 1
     * is added.
     */
    public static String getTimeStrByYYMMddE(long time, long currentTime) {
        String label = "";
        Time t = new Time();
        t.set(currentTime);
        t.second = 0;
        t.minute = 0;
        t.hour = 0;
        long zeroTime = t.toMillis(false);
        Time timeTime = new Time();
        timeTime.set(time);
        // Only upper bounds are checked, so a time before the reference midnight also gets 今天. A
        // time three or more days ahead gets no word, and its label starts with the dash.
        if (time < zeroTime + 24 * 60 * 60 * 1000) {
            label += "今天";
        } else if (time < zeroTime + 2 * 24 * 60 * 60 * 1000) {
            label += "明天";
        } else if (time < zeroTime + 3 * 24 * 60 * 60 * 1000) {
            label += "后天";
        }
        label += "-" + (timeTime.month + 1) + "月" + timeTime.monthDay + "日 ";
        return label;
    }
}

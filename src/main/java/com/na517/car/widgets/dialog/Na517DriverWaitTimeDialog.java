/*
 * Bottom-sheet dialog for picking how long a driver waits, in ten-minute steps from 10 to 90.
 * initView feeds an AppointmentPickView nine millisecond values and draws each one with the label
 * at the same index in mWaitTime. Confirming converts the current value back to whole minutes and
 * hands it to IDriverWaitTimeDialog, then dismisses. The cancel control and the close icon only
 * dismiss.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

public class Na517DriverWaitTimeDialog extends Dialog {

    private IDriverWaitTimeDialog mIDriverWaitTimeDialog;
    /**
     * Labels are indexed like the picker data; both lists have nine entries, so index i shows the
     * text for (i + 1) * 10 minutes.
     */
    private List<String> mWaitTime = new ArrayList<String>(){{
        add("10");
        add("20");
        add("30");
        add("40");
        add("50");
        add("60");
        add("70");
        add("80");
        add("90");
    }};
    public Na517DriverWaitTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_driver_wait_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.wait_time_select);
        List<Long> data = new ArrayList<Long>();
        for (int i = 0; i < 9; i++) {
            // 10 到 90 分钟，以毫秒计
            data.add(10*60*1000 + i * 10*60 * 1000L);
        }
        pickerView.setData(data);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public String getTextToDraw(int selected,List<Long> data) {
                try {
                    // An index outside mWaitTime is caught and drawn as an empty label instead of
                    // breaking the draw.
                    return mWaitTime.get(selected);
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
        view.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirming still dismisses the dialog but reports nothing.
                if (mIDriverWaitTimeDialog != null) {
                    // Converts milliseconds back to minutes: 1,800,000 / 60 / 1000 = 30, passed on
                    // as an int.
                    int pickerViewTime = (int) (pickerView.getCurrent()/60/1000);

                    mIDriverWaitTimeDialog.onSelectTime(pickerViewTime);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // This window setup runs after the listeners are wired: full width, height wrapping the
        // content, transparent background and bottom gravity, so the picker appears as a sheet at
        // the screen bottom.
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
    public void setOnIDriverWaitTimeDialog(IDriverWaitTimeDialog mIDriverWaitTimeDialog) {
        this.mIDriverWaitTimeDialog = mIDriverWaitTimeDialog;
    }
    public interface IDriverWaitTimeDialog {
        public void onSelectTime(int time);
    }
}

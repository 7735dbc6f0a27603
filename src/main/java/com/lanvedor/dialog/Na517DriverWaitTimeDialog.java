/*
 * Full-width dialog anchored to the bottom of the screen where the user picks a driver wait time
 * from 10 to 90 minutes in steps of 10, reported back in minutes. The constructor builds the whole
 * view. The picker holds millisecond values, while the label drawn at each position comes from the
 * parallel mWaitTime list. The confirm button converts the picker's current value back to minutes
 * for the registered listener, which can be set any time before confirm.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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

/**
 * 司机等待时长选择弹窗
 */
public class Na517DriverWaitTimeDialog extends Dialog {
    private IDriverWaitTimeDialog mIDriverWaitTimeDialog;
    /**
     * Minute labels, one per picker position; they must stay aligned with the nine values built in
     * initView.
     */
    private List<String> mWaitTime = new ArrayList<String>() {
        {
            add("10");
            add("20");
            add("30");
            add("40");
            add("50");
            add("60");
            add("70");
            add("80");
            add("90");
        }
    };

    public Na517DriverWaitTimeDialog(Context context) {
        super(context, R.style.MyDialog);
        initView();
    }

    private void initView() {
        LayoutInflater flater = LayoutInflater.from(getContext());
        View view = flater.inflate(R.layout.car_driver_wait_time, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.wait_time_select);
        List<Long> mData = new ArrayList<>();

        // Nine values, (i+1) × 10 minutes in milliseconds: i=0 gives 600000 and i=8 gives 5400000;
        // the first product is int arithmetic but peaks at 4800000, well within int range.
        for (int i = 0; i < 9; i++) {
            mData.add(10 * 60 * 1000 * i + (10 * 60 * 1000L));
        }
        pickerView.setData(mData);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int position, Long selectedItem) {
            }

            @Override
            public String getTextToDraw(int position, List<Long> data) {
                // Positions outside the nine labels draw an empty string instead of throwing.
                try {
                    return mWaitTime.get(position);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        });
        pickerView.setCurrent(0);

        view.findViewById(R.id.ycf_start_arr_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Na517DriverWaitTimeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mIDriverWaitTimeDialog) {
                    // The picker value is treated as milliseconds and divided down to whole
                    // minutes, e.g. 1800000 / 60 / 1000 = 30.
                    int time = (int) (pickerView.getCurrent() / 60 / 1000);
                    mIDriverWaitTimeDialog.onSelectTime(time);
                }
                Na517DriverWaitTimeDialog.this.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        int top = Na517DriverWaitTimeDialog.this.getWindow().getDecorView().getTop();
        int bottom = Na517DriverWaitTimeDialog.this.getWindow().getDecorView().getBottom();
        Na517DriverWaitTimeDialog.this.getWindow().getDecorView().setPadding(0, top, 0, bottom);

        WindowManager.LayoutParams layoutParams = Na517DriverWaitTimeDialog.this.getWindow().getAttributes();
        // The window is full-width and content-height, and the BOTTOM gravity set below anchors it
        // to the screen edge.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.getWindow().setAttributes(layoutParams);
        setContentView(view, new ViewGroup.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT));

        // Window styling is applied after setContentView: the custom animation style, an opaque
        // white background and bottom gravity.
        Na517DriverWaitTimeDialog.this.getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        Na517DriverWaitTimeDialog.this.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        Na517DriverWaitTimeDialog.this.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * A null listener is allowed; confirm then just dismisses.
     */
    public void setOnIDriverWaitTimeDialog(IDriverWaitTimeDialog mIDriverWaitTimeDialog) {
        this.mIDriverWaitTimeDialog = mIDriverWaitTimeDialog;
    }

    /**
     * Receives the chosen wait in minutes, one of 10, 20, … 90.
     */
    public interface IDriverWaitTimeDialog {
        void onSelectTime(int min);
    }

}

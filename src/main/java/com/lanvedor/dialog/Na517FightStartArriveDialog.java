/*
 * Shows a bottom-sheet dialog whose picker lists one caller-supplied string per row and reports
 * the chosen row index. The picker is fed timestamps only as row keys: one per string, starting at
 * today's midnight. getTextToDraw ignores those keys and draws the string at the same index.
 * Confirm passes the picker's position to the listener set through setOnIFightStartArriveDialog
 * and then dismisses, while the other button only dismisses. If no listener is set, confirm just
 * closes the dialog.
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

public class Na517FightStartArriveDialog extends Dialog {

    private IFightStartArriveDialog mIFightStartArriveDialog;

    /**
     * Row labels are read by index in getTextToDraw. The list's size fixes how many rows the
     * picker has.
     */
    private List<String> mFightInfoLists;

    public Na517FightStartArriveDialog(Context context, List data) {
        super(context, R.style.MyDialog);

        mFightInfoLists = data;

        initView();

    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_ycflight_start_arrive, null);
        final AppointmentPickView pickerView = view.findViewById(R.id.ycf_fight_arrive);
        List<Long> timeLists = new ArrayList<>();

        Time t = new Time();
        t.setToNow();
        // time is moved to today's midnight by clearing hour, minute and second. For example, row
        // 2 becomes midnight plus 172,800,000 ms.
        Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;

        // one entry per flight, each a day later than the previous
        for (int i = 0; i < mFightInfoLists.size(); i++) {
            timeLists.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }

        pickerView.setData(timeLists);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {

            // Selection changes are ignored here, so only the position at the moment confirm is
            // pressed matters.
            @Override
            public void onSelect(View view, int selected, Long TextToDraw) {
            }

            @Override
            public String getTextToDraw(int index, List<Long> datas) {
                // An index outside the list draws an empty label instead of throwing.
                try {
                    return mFightInfoLists.get(index);
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

        });

        // The picker starts on the first row, so pressing confirm without scrolling reports 0.
        pickerView.setCurrent(0);

        view.findViewById(R.id.ycf_start_arr_dismiss).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mIFightStartArriveDialog != null) {
                    mIFightStartArriveDialog.onSelectPosition(pickerView.getPosition());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });

        // The decor view's current top and bottom become its vertical padding, and its horizontal
        // padding is cleared. Because the window width is set to MATCH_PARENT, the dialog spans
        // the screen width.
        int pt = getWindow().getDecorView().getTop();
        int pb = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, pt, 0, pb);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The window gets a white background and the popup animation style, and it is anchored to
        // the bottom of the screen.
        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#ffffff")));
        getWindow().setGravity(Gravity.BOTTOM);
    }

    public void setOnIFightStartArriveDialog(IFightStartArriveDialog iFightStartArriveDialog) {
        mIFightStartArriveDialog = iFightStartArriveDialog;
    }

    public interface IFightStartArriveDialog {
        void onSelectPosition(int which);
    }
}

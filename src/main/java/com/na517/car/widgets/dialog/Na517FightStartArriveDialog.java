/*
 * Bottom-sheet picker over a list of strings supplied by the caller, reporting the chosen index
 * through IFightStartArriveDialog. initView builds one long value per string, each a whole number
 * of days after local midnight today. The picker draws the string at the same index rather than
 * formatting those values. Confirming passes getPosition() to the listener and dismisses, while
 * cancel and close only dismiss. The list is kept by reference, and initView calls size() on it,
 * so it must be non-null and already filled when the dialog is constructed.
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

public class Na517FightStartArriveDialog extends Dialog {
    private List<String> mFightInfoLists;
    private IFightStartArriveDialog mIFightStartArriveDialog;

    public Na517FightStartArriveDialog(Context context,List mFightInfoLists) {
        super(context, R.style.MyDialog);
        this.mFightInfoLists = mFightInfoLists;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_ycflight_start_arrive, null);
        final AppointmentPickView pickerView = (AppointmentPickView) view.findViewById(R.id.ycf_fight_arrive);
        List<Long> data = new ArrayList<Long>();
        Time mTime = new Time();
        mTime.setToNow();
        Time time = new Time();
        time.setToNow();
        // Clearing hour, minute and second moves this copy to local midnight today; toMillis then
        // turns those fields back into epoch milliseconds.
        time.hour = 0;
        time.minute = 0;
        time.second = 0;

        for (int i = 0; i < mFightInfoLists.size(); i++) {
            // Entry i is midnight plus i days; for example, i = 1 adds 86,400,000 ms. These values
            // only give the picker one item per string, because the labels come from
            // mFightInfoLists.
            data.add(time.toMillis(false) + i * 60 * 60 * 24 * 1000);
        }
        pickerView.setData(data);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public String getTextToDraw(int selected,List<Long> data) {
                try {
                    // A label index outside the list is caught and drawn as empty text.
                    return mFightInfoLists.get(selected);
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
                if (mIFightStartArriveDialog != null) {
                    // The index, not the millisecond value, is reported, so it lines up with the
                    // entries of mFightInfoLists.
                    mIFightStartArriveDialog.onSelectPosition(pickerView.getPosition());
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
    public void setOnIFightStartArriveDialog(IFightStartArriveDialog mIFightStartArriveDialog) {
        this.mIFightStartArriveDialog = mIFightStartArriveDialog;
    }

    public interface IFightStartArriveDialog {
        public void onSelectPosition(int position);
    }
}

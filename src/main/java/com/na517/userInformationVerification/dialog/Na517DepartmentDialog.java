/*
 * Dialog that lets the user pick one department from a wheel picker and reports the choice through
 * IIDcardTypeDialog. The dialog keeps its own copy of the list in mDatas. The picker gets one
 * placeholder Long per entry and asks getTextToDraw for each position's text, which is read from
 * mDatas by index, so mDatas and the picker data must match in size and order. show(dates,
 * deptName) replaces the list and preselects a matching entry; Confirm hands the entry at the
 * picker's position to the listener.
 */
package com.na517.userInformationVerification.dialog;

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

import com.na517.R;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.widget.AppointmentPickView;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class Na517DepartmentDialog extends Dialog {

    private AppointmentPickView pickerView;
    /**
     * The constructor copies the caller's entries into this list, so later adds or removes on the
     * caller's list do not reach the dialog; null leaves it empty.
     */
    private List<FlightDeptPositionInfo> mDatas = new ArrayList<>();
    private int type;

    public Na517DepartmentDialog(Context context, int type, List<FlightDeptPositionInfo> data) {
        super(context, R.style.MyDialog);
        this.type = type;
        if (data != null) {
            mDatas.addAll(data);
        }
        initView();
    }

    private void initView() {
        final View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_verification_department, null);
        pickerView = (AppointmentPickView) dialogView.findViewById(R.id.ycf_fight_arrive);

        // Runs after pickerView is assigned, because setData skips the picker while it is null.
        setData(mDatas);
        pickerView.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int pos, Long item) {

            }

            @Override
            public String getTextToDraw(int pos, List<Long> list) {
                try {
                    FlightDeptPositionInfo info = mDatas.get(pos);
                    if (info != null && !StringUtils.isEmpty(info.deptName)) {
                        return info.deptName;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return "";
            }
        });

        pickerView.setCurrent(0);
        dialogView.findViewById(R.id.fl_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        dialogView.findViewById(R.id.ycf_start_arr_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is reported when no listener is set or the list is empty; the dialog
                // closes in every case.
                if (mIFightStartArriveDialog != null && !ObjectUtils.getInstance().isEmpt(mDatas)) {
                    mIFightStartArriveDialog.onSelectPosition(mDatas.get(pickerView.getPosition()));
                }
                dismiss();
            }
        });

        int paddingTop = getWindow().getDecorView().getTop();
        int paddingBottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, paddingTop, 0, paddingBottom);
        // Full width and content height; together with bottom gravity, this pins the dialog to the
        // bottom edge of the screen.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);
        setContentView(dialogView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        getWindow().setWindowAnimations(R.style.mypopwindow_anim_style);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);
    }


    // 选择器只按下标取部门名称，这里为每一项生成一个占位值
    private void setData(List<FlightDeptPositionInfo> datas) {
        // For three departments the values are today's local midnight plus 0, 86,400,000 and
        // 172,800,000 ms.
        List<Long> arriveNumberList = new ArrayList<>();
        Time tempTime = new Time();
        tempTime.setToNow();

        Time time = new Time();
        time.setToNow();
        time.hour = 0;
        time.minute = 0;
        time.second = 0;
        for (int i = 0; i < datas.size(); i++) {
            arriveNumberList.add(time.toMillis(false) + i * 24 * 60 * 60 * 1000);
        }

        if (pickerView != null) {
            pickerView.setData(arriveNumberList);
        }

    }

    /**
     * Receives the department chosen on Confirm; may stay null.
     */
    private IIDcardTypeDialog mIFightStartArriveDialog;

    public void setIDcardTypeListener(IIDcardTypeDialog listener) {
        this.mIFightStartArriveDialog = listener;
    }


    /**
     * A null or empty dates keeps the previous list and selection. Otherwise the first entry whose
     * deptName equals deptName is preselected, with 0 when nothing matches or deptName is empty;
     * for example, B in [A, B, C] selects 1.
     */
    public void show(List<FlightDeptPositionInfo> dates, String deptName) {
        if (!ObjectUtils.getInstance().isEmpt(dates)) {
            mDatas.clear();
            mDatas.addAll(dates);
            int current = 0;
            for (FlightDeptPositionInfo info : dates) {
                if (info!=null&&StringUtils.isNotEmpty(deptName)&&deptName.equals(info.deptName)) {
                    current = dates.indexOf(info);
                    break;
                }
            }
            setData(dates);
            if (pickerView != null) {
                pickerView.setCurrent(current);
            }
        }
        super.show();
    }

    public interface IIDcardTypeDialog {
        void onSelectPosition(FlightDeptPositionInfo info);
    }
}

/*
 * Shows a full-width popup with three rows: add a staff member by hand, add one from contacts, or
 * cancel. It takes AddStaffTopPop's listener type, so one handler can serve both popups. The first
 * two rows notify the listener and close the popup, and the cancel row only closes it. Every row
 * records its click with the analytics helper.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class AddStaffBottomPop extends PopupWindow {

    private Context mContext;
    private AddStaffTopPop.AddStaffListener mAddListener;

    public AddStaffBottomPop(Context context, AddStaffTopPop.AddStaffListener addStaffListener) {
        super(context);
        mContext = context;
        mAddListener = addStaffListener;

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // The background drawable, outside touch and focus together let a tap outside the popup or
        // the back key close it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setFocusable(true);

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_bottom_add_staff, null);
        setContentView(contentView);
        contentView.findViewById(com.na517.R.id.tv_add_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mAddListener is used unchecked, so a null listener passed to the constructor
                // throws here.
                mAddListener.manualAddStaff();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(com.na517.R.id.tv_add_staff_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here dismiss runs before contactAddStaff, the reverse of the manual row, so the
                // listener is called with the popup already closed.
                dismiss();
                mAddListener.contactAddStaff();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_cancel_add_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}

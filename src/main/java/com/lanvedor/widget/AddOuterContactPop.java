/*
 * Shows a 190 dp wide popup with two rows: add a staff member by hand, or add one from contacts.
 * The chosen row is reported through AddStaffListener. Each click calls the matching listener
 * method, closes the popup and records the click with the analytics helper.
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
import com.tools.common.util.PixelUtil;

public class AddOuterContactPop extends PopupWindow {

    private Context mContext;
    private AddStaffListener mAddListener;

    public interface AddStaffListener {
        void manualAddStaff();

        void contactAddStaff();
    }

    public AddOuterContactPop(Context context, AddStaffListener addStaffListener) {
        super(context);
        mContext = context;
        mAddListener = addStaffListener;

        setWidth(PixelUtil.dp2px(context, 190));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Focus lets the popup take key input, so back closes it. Taps outside close it because a
        // background drawable is also set.
        setFocusable(true);

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_top_add_outer_contact, null);
        setContentView(contentView);
        contentView.findViewById(com.na517.R.id.tv_add_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a null check, so a null listener throws on the
                // first click. This row notifies before dismissing; the contact row below
                // dismisses first.
                mAddListener.manualAddStaff();
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(com.na517.R.id.tv_add_staff_contact).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                mAddListener.contactAddStaff();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}

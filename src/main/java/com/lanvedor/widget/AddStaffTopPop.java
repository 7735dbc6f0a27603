/*
 * Shows a 150 dp wide popup offering to add a staff member by hand or from contacts. It also
 * declares AddStaffListener, the callback type that AddStaffBottomPop accepts as well. Each row
 * click calls the matching listener method, closes the popup and records the click with the
 * analytics helper.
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

public class AddStaffTopPop extends PopupWindow {

    private Context mContext;
    private AddStaffListener mAddListener;

    public interface AddStaffListener {
        void manualAddStaff();

        void contactAddStaff();
    }

    public AddStaffTopPop(Context context, AddStaffListener addStaffListener) {
        super(context);
        mContext = context;
        mAddListener = addStaffListener;

        setWidth(PixelUtil.dp2px(context, 150));
        setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Focus lets the popup take key input so back closes it. Outside taps close it because a
        // background drawable is set.
        setFocusable(true);

        View contentView = LayoutInflater.from(mContext).inflate(
                R.layout.pop_top_add_staff, null);
        setContentView(contentView);
        contentView.findViewById(com.na517.R.id.tv_add_staff).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener from the constructor throws here on the first click, since it is
                // used unchecked.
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

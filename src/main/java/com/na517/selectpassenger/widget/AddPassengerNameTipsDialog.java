/*
 * Dialog fragment that shows the passenger-name tips layout. Its single button dismisses the
 * dialog and then reports the click to the analytics tracker.
 */
package com.na517.selectpassenger.widget;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 旅客姓名填写说明
 */
public class AddPassengerNameTipsDialog extends DialogFragment {

    /**
     * Takes no arguments; all the content comes from the layout.
     */
    public static AddPassengerNameTipsDialog newInstance() {
        return new AddPassengerNameTipsDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.sp_dialog_add_passenger_name_tips, container, false);
        view.findViewById(R.id.tv_single_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }
}

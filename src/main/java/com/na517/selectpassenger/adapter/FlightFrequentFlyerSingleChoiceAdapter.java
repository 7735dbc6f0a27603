/*
 * Lists frequent passengers as single-choice rows, building a new SingleChoiceView on every
 * getView call rather than reusing convertView.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.widget.SingleChoiceView;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class FlightFrequentFlyerSingleChoiceAdapter extends ArrayListAdapter<FrequentPassenger> {

    public FlightFrequentFlyerSingleChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SingleChoiceView view = new SingleChoiceView(mContext);

        FrequentPassenger passenger = getItem(position);

        // The department goes on a second line only when StaffInfo exists and its DepartmentName
        // is non-empty; otherwise the title is the Chinese name alone.
        if (passenger.StaffInfo != null && !StringUtils.isNullOrEmpty(passenger.StaffInfo.DepartmentName)) {
            view.setTitle(passenger.PassengerNameCh + "\n" + passenger.StaffInfo.DepartmentName);
        } else {
            view.setTitle(passenger.PassengerNameCh);
        }

        return view;

    }

}

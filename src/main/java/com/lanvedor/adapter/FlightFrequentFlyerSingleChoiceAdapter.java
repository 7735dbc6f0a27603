/*
 * Creates a new SingleChoiceView for every call without reusing convertView. Each view is titled
 * with the passenger's Chinese name, and the staff department name goes on a second line when one
 * exists, e.g. "Name\nDepartment".
 */
package com.lanvedor.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.widget.SingleChoiceView;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.adapter.ArrayListAdapter;
import com.tools.common.util.StringUtils;

public class FlightFrequentFlyerSingleChoiceAdapter extends ArrayListAdapter<FrequentPassenger> {
    public FlightFrequentFlyerSingleChoiceAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleChoiceView singleChoiceView = new SingleChoiceView(mContext);
        FrequentPassenger item = getItem(position);
        if (item.StaffInfo== null|| StringUtils.isNullOrEmpty(item.StaffInfo.DepartmentName)) {
            singleChoiceView.setTitle(item.PassengerNameCh);
        }else{
            singleChoiceView.setTitle(item.PassengerNameCh + "\n" + item.StaffInfo.DepartmentName );
        }
        return  singleChoiceView;
    }
}

/*
 * Shows a full-width popup that slides in from the bottom, lists frequent passengers in
 * single-choice mode and reports the one picked. Tapping a row only records that passenger in
 * mSelectItem. Nothing is reported until the finish button is pressed. That button either warns
 * that nobody is chosen or hands the passenger to the registered listener and closes the popup.
 * The list given to the constructor feeds the adapter and is also used to look up tapped rows.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.adapter.FlightFrequentFlyerSingleChoiceAdapter;
import com.na517.car.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.List;

public class SingleChoicePassengerPopwindow extends PopupWindow implements AdapterView.OnItemClickListener {

    private List<FrequentPassenger> mList;
    /**
     * Holds the last tapped passenger; dismissing does not clear it, so reopening the same popup
     * keeps the earlier choice.
     */
    private FrequentPassenger mSelectItem;
    private IChoicePassengerListener mListener;

    public SingleChoicePassengerPopwindow(Context context, List<FrequentPassenger> list) {
        super(context);

        // Must be assigned before getContentViews runs, because that method hands mList to the
        // adapter.
        mList = list;
        setContentView(getContentViews(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private View getContentViews(Context context) {

        View contentView = LayoutInflater.from(context).inflate(com.na517.lanvedor.R.layout.popwindow_single_choice_passenger_layout, null);

        InScrollListView listView = (InScrollListView) contentView.findViewById(R.id.lv_passenger_list);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        FlightFrequentFlyerSingleChoiceAdapter adapter = new FlightFrequentFlyerSingleChoiceAdapter(context);
        adapter.setList(mList);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        TextView finish = (TextView) contentView.findViewById(R.id.tv_finish);
        finish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no row tapped yet, only a toast is shown and the popup stays open.
                if (mSelectItem == null) {
                    ToastUtils.showMessage("至少选择一人");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                } else {
                    // The listener is optional; without one the popup still closes.
                    if (mListener != null)
                        mListener.OnItemChoice(mSelectItem);
                    dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            }
        });

        return contentView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position is used directly as an index into the same list the adapter was given. A later
        // tap replaces the earlier choice.
        mSelectItem = mList.get(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public void setChoiceListener(IChoicePassengerListener listener) {
        mListener = listener;
    }

    public interface IChoicePassengerListener {

        void OnItemChoice(FrequentPassenger person);
    }
}

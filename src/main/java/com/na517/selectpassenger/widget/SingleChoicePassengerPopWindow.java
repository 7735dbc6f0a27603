/*
 * Shows a full-width popup listing frequent passengers in single-choice mode and reports the
 * chosen one when the done button is tapped. Tapping a row only records it in mSelectItem; done
 * checks that something was picked, passes it to IChoicePassengerListener, then dismisses. The
 * list passed to the constructor backs both the adapter and the selection lookup by position.
 */
package com.na517.selectpassenger.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.adapter.FlightFrequentFlyerSingleChoiceAdapter;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.List;

/**
 * 单选常旅客弹出框
 */
public class SingleChoicePassengerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener
{
    private List<FrequentPassenger> mList;
    /**
     * Null until a row is tapped; it is never cleared, so a later reshow of this popup keeps the
     * last pick.
     */
    private FrequentPassenger mSelectItem;
    private IChoicePassengerListener mListener;

    public SingleChoicePassengerPopWindow(Context context,List<FrequentPassenger> list)
    {
        super(context);

        // Assigned before getContentViews because the adapter is built from this list.
        mList = list;
        setContentView(getContentViews(context));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable so the popup takes touch and back-key events and closes on outside taps.
        setFocusable(true);
        setAnimationStyle(R.style.PopwindowBottomInAndOutStyle);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    private View getContentViews(Context context)
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View popView = inflater.inflate(R.layout.sp_popwindow_single_choice_passenger_layout, null);

        InScrollListView passengerLv = (InScrollListView) popView.findViewById(R.id.lv_passenger_list);
        passengerLv.setChoiceMode(InScrollListView.CHOICE_MODE_SINGLE);
        FlightFrequentFlyerSingleChoiceAdapter adapter = new FlightFrequentFlyerSingleChoiceAdapter(context);
        adapter.setList(mList);
        passengerLv.setAdapter(adapter);
        passengerLv.setOnItemClickListener(this);

        TextView doneTv = (TextView) popView.findViewById(R.id.tv_finish);
        doneTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // With nothing picked, a toast asks for at least one person and the popup stays
                // open.
                if(mSelectItem == null){
                    ToastUtils.showMessage("至少选择一人");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(null != mListener){
                    mListener.OnItemChoice(mSelectItem);
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return popView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the constructor's list directly, so the adapter must present it in
        // the same order.
        mSelectItem = mList.get(position);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    public interface IChoicePassengerListener{
        void OnItemChoice(FrequentPassenger freqPsg);
    }

    public void setChoiceListener(IChoicePassengerListener listener){
        mListener = listener;
    }
}

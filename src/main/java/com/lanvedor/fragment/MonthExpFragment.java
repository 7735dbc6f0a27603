/*
 * Hosts one MonthViewExpd page and refreshes it when a "com.lanvedor.calendar" broadcast arrives
 * or notifyData is called. Call setData before the view is created, because onCreateView passes
 * mPagePosition to initMonthAdapter; if it is never set, the position is 0. The receiver is
 * registered each time the view is created and unregistered when the view is destroyed, so the two
 * calls stay paired.
 */
package com.lanvedor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvedor.widget.MonthViewExpd;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.common.fragment.BaseFragment;

public class MonthExpFragment extends BaseFragment {

    private MonthViewExpd mMonthViewExpd;
    private int mPagePosition;

    public void setData(int position) {
        mPagePosition = position;
    }

    /**
     * 接收广播，刷新数据
     */
    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // The receiver is registered only while the view exists, so mMonthViewExpd is already
            // set here.
            mMonthViewExpd.notifyData();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mMonthViewExpd = new MonthViewExpd(getActivity());
        mMonthViewExpd.initMonthAdapter(mPagePosition);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanvedor.calendar");
        // From SDK 26 the overload that takes a flag is used, registering the receiver as not
        // exported.
        if (Build.VERSION.SDK_INT >= 26) {
            getActivity().registerReceiver(mReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, filter);
        }
        return mMonthViewExpd;
    }

    @Override
    public void onDestroyView() {
        getActivity().unregisterReceiver(mReceiver);
        super.onDestroyView();
    }

    public void notifyData() {
        // The null check is needed because this may be called before onCreateView has built the
        // view.
        if (mMonthViewExpd != null) {
            mMonthViewExpd.notifyData();
        }
    }
}

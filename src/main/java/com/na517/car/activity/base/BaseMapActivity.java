/*
 * Base for map screens that adds a map, location controls and a result channel to BaseActivity's
 * title-bar layout. onCreate inflates the location layout, gets a location manager, registers a
 * local receiver for RECEIVE_ACTION and binds the views. sendMsgToReceive broadcasts a JSON string
 * under that action, and the receiver passes it to the IPollResultListener, so a listener must be
 * set for results to be seen. The map view's lifecycle is forwarded from onCreate, onResume,
 * onPause and onDestroy. The receiver is unregistered in onDestroy.
 */
package com.na517.car.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.na517.car.R;
import com.na517.car.interfaces.IPollResultListener;
import com.na517.car.model.bean.BaseCarModel;
import com.na517.car.service.BasePollingService;
import com.na517.publiccomponent.view.DiffuseView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.widget.Na517MapView;

public class BaseMapActivity extends BaseActivity {

    private BroadcastReceiver netMsgReceive = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this,context,intent);
            // When no IPollResultListener is set, the received message is dropped.
            String msg = intent.getStringExtra(NET_SEND_RECEIVE_PARAM);
            Log.d("", msg);
            if (mPollResultListener != null) {
                mPollResultListener.OnPollResult(msg);
            }
        }
    };

    public static final String NET_SEND_RECEIVE_PARAM = "receive_param";
    public static final String RECEIVE_ACTION = "NET_RESULT_ACTION";
    public static final String ACTION_ORDER_INFO = "action.order.info";

    public static void sendMsgToReceive(Context context, String jsonResponse) {
        Intent intent = new Intent();
        intent.setAction(RECEIVE_ACTION);
        intent.putExtra(NET_SEND_RECEIVE_PARAM, jsonResponse);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    protected IMapEventManage mImapEventManage;
    protected Na517MapView mMapView;
    protected ILocationManage mLocationUtils;

    public LinearLayout mLlMarkerContainer;
    protected TextView mLocationTipTv;
    public ImageView mRelocationImg,mCenterLocationImg;
    public DiffuseView mDiffuseView;
    private IPollResultListener mPollResultListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Goes through BaseActivity.setContentView(int), so the title bar exists and the views
        // below can be found. It must come before the findViewById calls.
        setContentView(R.layout.activity_base_location);
        mLocationUtils = MapManageFactory.getLocationManage(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_ACTION);
        // Registered with the local broadcast manager, so only this app's broadcasts reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(netMsgReceive, intentFilter);

        mRelocationImg = findViewById(R.id.iv_rebuild_location_img);

        mMapView = findViewById(R.id.mv_base_location);
        // Forwards the saved state so the map view follows the activity's lifecycle; the onResume,
        // onPause and onDestroy overrides carry on that pairing.
        mMapView.onCreate(savedInstanceState);

        mImapEventManage = mMapView.getMapEventManage();
        mImapEventManage.setZoomControlsEnabled(false);

        mLlMarkerContainer = findViewById(R.id.ll_base_marker_container);
        mLocationTipTv = findViewById(R.id.tv_loction_tip_value);

        mDiffuseView = findViewById(R.id.iv_spread_anim);
        mCenterLocationImg = findViewById(R.id.iv_location_img);

        mRelocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mLocationUtils.startLocation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setPollResultListener(IPollResultListener listener) {
        this.mPollResultListener = listener;
    }

    public void setReLocationVisible(boolean visable) {

        if (visable) {
            mRelocationImg.setVisibility(View.VISIBLE);
        } else {
            mRelocationImg.setVisibility(View.GONE);
        }
    }

    protected void setCenterImageVisible(boolean visable) {

        if (visable) {
            mCenterLocationImg.setVisibility(View.VISIBLE);
        } else {
            mCenterLocationImg.setVisibility(View.GONE);
        }
    }

    protected void addBottomView(View bottomView) {
        FrameLayout fl_bottom = findViewById(R.id.fl_bottom_view);
        // Clears the container first, so it holds only the newest bottom view.
        fl_bottom.removeAllViews();
        fl_bottom.addView(bottomView);
    }

    private Fragment frag;

    /**
     * A null fragment shows a toast and leaves the top container unchanged. replace swaps out any
     * fragment already there. commitAllowingStateLoss lets the commit go through even after the
     * state is saved, at the cost of losing it on restore.
     */
    protected void addTopFrag(Fragment f) {
        if (f == null) {
            ToastUtils.showMessage("头部Fragment不可为空");
            return;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_top_view, f);
        ft.commitAllowingStateLoss();
    }

    protected void addBottomFrag(Fragment f) {
        // The bottom container is made visible even when f is null, so a null call only re-shows
        // the current content.
        findViewById(R.id.fl_bottom_view).setVisibility(View.VISIBLE);
        if (f == null) {
            return;
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_bottom_view, f);
        ft.commitAllowingStateLoss();

        this.frag = f;
    }

    protected void hideBottomFrag() {
        findViewById(R.id.fl_bottom_view).setVisibility(View.GONE);
    }

    protected void startSpreadAnim() {

        // Made visible before starting; stopSpreadAnim only stops the animation and leaves the
        // view visible.
        mDiffuseView.setVisibility(View.VISIBLE);
        mDiffuseView.start();
    }

    protected void stopSpreadAnim() {
        mDiffuseView.stop();
    }

    /**
     * The service is started only when a result listener is set. Otherwise a toast is shown and
     * nothing is polled, because results arriving through the receiver would have no listener.
     */
    public <T extends BaseCarModel> void startPollData(T m,String action) {
        if (mPollResultListener != null) {
            BasePollingService.startServiceWithAction(mContext, m,action);
        } else {
            ToastUtils.showMessage("请实现PollResultListener接口");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(netMsgReceive);
        // Stops location updates and then the map view, after the receiver is gone, so no late
        // result reaches a destroyed screen.
        mLocationUtils.stopLocation();
        mMapView.onDestory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        mImapEventManage.resumeLocationMarker();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
        // Clears sensor use while paused; onResume restores it with resumeLocationMarker.
        mImapEventManage.clearSensor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        switch (keyCode) {
            // Back finishes the screen directly and returns false. Every other key goes to the
            // superclass.
            case KeyEvent.KEYCODE_BACK:
                finish();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}

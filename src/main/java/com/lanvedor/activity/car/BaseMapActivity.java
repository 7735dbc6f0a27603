/*
 * Hosts a map screen that subclasses build on: a map view, a relocation button, a centre icon, a
 * spread animation, and top and bottom containers that take views or fragments. Results from
 * polling come back through it. A subclass sets an IPollResultListener and then calls
 * startPollData, which starts BasePollingService with the model. The service returns each response
 * through sendMsgToReceive as a local broadcast, and netMsgReceive passes the string on to the
 * listener. The receiver is registered in onCreate and unregistered in onDestroy, and the map view
 * gets the activity's lifecycle calls.
 */
package com.lanvedor.activity.car;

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
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.car.IPollResultListener;
import com.lanvedor.model.BaseCarModel;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.view.DiffuseView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.tools.common.util.ToastUtils;
import com.tools.map.MapManageFactory;
import com.tools.map.interfaces.ILocationManage;
import com.tools.map.interfaces.IMapEventManage;
import com.tools.map.widget.Na517MapView;

public class BaseMapActivity extends BaseActivity {

    protected ILocationManage mLocationUtils;
    protected TextView mLocationTipTv;
    protected Na517MapView mMapView;
    protected IMapEventManage mImapEventManage;

    // 定位按钮
    ImageView mRelocationImg;
    public LinearLayout mLlMarkerContainer;
    public ImageView mCenterLocationImg;
    DiffuseView mDiffuseView;

    // 接收轮询结果的广播，转交给 PollResultListener
    private BroadcastReceiver netMsgReceive = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String data = intent.getStringExtra(NET_SEND_RECEIVE_PARAM);
            Log.d("", data);
            if (mPollResultListener != null) {
                mPollResultListener.OnPollResult(data);
            }
        }
    };

    // 查询订单信息的轮询 action
    public static final String ACTION_ORDER_INFO = "action.order.info";
    // 轮询时 发送广播消息常量：
    public static final String RECEIVE_ACTION = "NET_RESULT_ACTION";
    // 轮询时 发送广播消息参数：
    public static final String NET_SEND_RECEIVE_PARAM = "receive_param";

    /**
     * Static, so the service can post results without holding an activity; every registered
     * receiver for RECEIVE_ACTION in this process gets the broadcast, including each live
     * BaseMapActivity.
     */
    public static void sendMsgToReceive(Context context, String json) {
        Intent intent = new Intent();
        intent.setAction(RECEIVE_ACTION);
        intent.putExtra(NET_SEND_RECEIVE_PARAM, json);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_location);
        // Created before the click listener below uses it, and stopped again in onDestroy.
        mLocationUtils = MapManageFactory.getLocationManage(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVE_ACTION);
        // Registered with the local broadcast manager, so only this app's broadcasts reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(netMsgReceive, intentFilter);
        mRelocationImg = (ImageView) findViewById(R.id.iv_rebuild_location_img);
        mMapView = (Na517MapView) findViewById(R.id.mv_base_location);
        // The map view needs the activity's lifecycle: onCreate here, then onResume, onPause and
        // onDestory further down.
        mMapView.onCreate(savedInstanceState);
        mImapEventManage = mMapView.getMapEventManage();
        mImapEventManage.setZoomControlsEnabled(false);
        mLlMarkerContainer = (LinearLayout) findViewById(R.id.ll_base_marker_container);
        mLocationTipTv = (TextView) findViewById(com.na517.R.id.tv_loction_tip_value);
        mDiffuseView = (DiffuseView) findViewById(R.id.iv_spread_anim);
        mCenterLocationImg = (ImageView) findViewById(com.na517.R.id.iv_location_img);

        mRelocationImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click starts location again.
                mLocationUtils.startLocation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Null until setPollResultListener is called; both startPollData and the receiver check it
     * before use.
     */
    private IPollResultListener mPollResultListener;

    public void setPollResultListener(IPollResultListener listener) {
        this.mPollResultListener = listener;
    }

    /**
     * 设置定位按钮是否显示
     *
     * @param isShow
     */
    public void setReLocationVisible(boolean isShow) {
        if (isShow) {
            mRelocationImg.setVisibility(View.VISIBLE);
        } else {
            mRelocationImg.setVisibility(View.GONE);
        }
    }

    /**
     * 设置地图中心点上的ICON
     *
     * @param isShow
     */
    protected void setCenterImageVisible(boolean isShow) {
        if (isShow) {
            mCenterLocationImg.setVisibility(View.VISIBLE);
        } else {
            mCenterLocationImg.setVisibility(View.GONE);
        }
    }

    /**
     * 添加底部自定义内容
     *
     * @param view
     */
    protected void addBottomView(View view) {
        // Clears the container first so only one custom view is shown; addBottomFrag uses the same
        // container.
        FrameLayout flContent = (FrameLayout) findViewById(R.id.fl_bottom_view);
        flContent.removeAllViews();
        flContent.addView(view);
    }

    protected void addTopFrag(Fragment frag) {
        // A null fragment only shows a toast and leaves the top container unchanged.
        if (frag == null) {
            ToastUtils.showMessage("头部Fragment不可为空");
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_top_view, frag);
        // Allows the commit even after the activity state has been saved, though the change may be
        // lost if the state is restored.
        transaction.commitAllowingStateLoss();
    }

    /**
     * The fragment last passed to addBottomFrag.
     */
    private Fragment frag;

    /**
     * 添加底部布局
     *
     * @param frag
     */
    protected void addBottomFrag(Fragment frag) {
        // Runs before the null check, so addBottomFrag(null) just shows the bottom content again
        // after hideBottomFrag.
        findViewById(R.id.fl_bottom_view).setVisibility(View.VISIBLE);
        if (frag == null) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.replace(R.id.fl_bottom_view, frag);
        transaction.commitAllowingStateLoss();
        this.frag = frag;
    }

    protected void hideBottomFrag() {
        // Only hides the container; its fragment or view stays attached.
        findViewById(R.id.fl_bottom_view).setVisibility(View.GONE);
    }

    /**
     * 启动地图放射动画
     */
    protected void startSpreadAnim() {
        mDiffuseView.setVisibility(View.VISIBLE);
        mDiffuseView.start();
    }

    /**
     * 停止地图放射动画
     */
    protected void stopSpreadAnim() {
        // Visibility is left as is, so the view stays VISIBLE after stopping.
        mDiffuseView.stop();
    }

    public <T extends BaseCarModel> void startPollData(T info, String action) {
        // Polling needs a listener, or results would have nowhere to go; without one only a toast
        // appears and no service starts. The action chooses the request, e.g. ACTION_ORDER_INFO.
        if (mPollResultListener != null) {
            BasePollingService.startServiceWithAction(mContext, info, action);
        } else {
            ToastUtils.showMessage("请实现PollResultListener接口");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(netMsgReceive);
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
        mImapEventManage.clearSensor();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back finishes at once and returns false without calling super; other keys go to the
            // base class.
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}

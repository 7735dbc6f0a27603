/*
 * A ride-hailing header bar with a back button, a customer-service button and a distance/time
 * badge. Clicks on the two buttons go to the optional OnEventListener and are then reported to
 * SensorsDataAutoTrackHelper. updateData animates the badge in and reads the start and arrival
 * addresses from the shared data pool. It then runs a driving route search and writes its result
 * into the badge text. On a usable route, it also writes driving time, re-arrival time and
 * distance back into that pool.
 */
package com.na517.car.widgets;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.route.DriveRouteResult;
import com.na517.car.R;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.view.ShadowLayout;
import com.tools.map.gaode.GaodeDriveRouteSearch;
import com.tools.map.listener.DriveRouteResultListener;
import com.tools.map.model.DriveRouteSearchModel;
import com.tools.map.model.LatLngModel;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

public class UseCarDistanceTimeBar extends RelativeLayout {
    public ImageView mNavBack;
    private TextView mTvDistanceTime;
    private ShadowLayout lin_distance;
    public ImageView mCustomerService;

    /**
     * Null until setOnEventListener is called; a click with no listener is still tracked but goes
     * nowhere else.
     */
    public OnEventListener onEventListener;
    private IDataPoolManage dataPoolManage;

    public UseCarDistanceTimeBar(Context context) {
        super(context);
        init(context);
    }

    public UseCarDistanceTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public UseCarDistanceTimeBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.use_car_distance_time_bar, this, true);
        mNavBack = (ImageView) findViewById(R.id.ll_nav_back);
        mTvDistanceTime = (TextView) findViewById(R.id.tv_distance_time);
       lin_distance = (ShadowLayout) findViewById(R.id.car_distance_time_bar_layout);
       // The badge starts hidden; updateData shows it and animates its scale.
       lin_distance.setVisibility(View.GONE);
        mCustomerService = (ImageView) findViewById(R.id.iv_customer_service);

        // 点击事件
        mNavBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    onEventListener.onClickBack();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 联系客服
        mCustomerService.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEventListener != null) {
                    onEventListener.onClickCustomerService();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
         // Fetched once here and reused by updateData for both reading the addresses and storing
         // route results.
         dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
    }

    public void updateData(final Context context) {
        // The keyframes 0 → 1.1 → 0.9 → 1.0 make the badge grow past full size, dip below it and
        // settle. X and Y use the same values and play together so the badge keeps its
        // proportions.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(lin_distance, "ScaleX", 0, 1.1f, 0.9f, 1.0f);
        ObjectAnimator  animatorY =   ObjectAnimator.ofFloat(lin_distance, "ScaleY", 0, 1.1f, 0.9f, 1.0f);
        AnimatorSet animatorSet   = new AnimatorSet();
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.setDuration((long) 1500);
        animatorSet.start();
        // Made visible in the same call that starts the scale-in, so the badge appears by growing
        // from scale 0.
        lin_distance.setVisibility(View.VISIBLE);

        // With either address missing, no search runs and both figures show as "--". The badge
        // animation above has still played.
        if (dataPoolManage.getStartAddress() == null || dataPoolManage.getArriveAddress() == null) {
            setDistanceTimeText("全程--公里，预计行驶--分钟");
            return;
        }

        // Route endpoints come from the POI latitude/longitude of the pool's start and arrival
        // addresses.
        LatLngModel StartlatLng = new LatLngModel(dataPoolManage.getStartAddress().getPoilat(),dataPoolManage.getStartAddress().getPoilng());
        LatLngModel EndlatLng =   new LatLngModel(dataPoolManage.getArriveAddress().getPoilat(),dataPoolManage.getArriveAddress().getPoilng());
        // The badge text is set from this callback when the search answers, not by updateData
        // itself.
        GaodeDriveRouteSearch routeSearch = new GaodeDriveRouteSearch(context, new DriveRouteResultListener() {
            @Override
            public void onDriveRouteResult(DriveRouteResult result, int errorCode, final DriveRouteSearchModel driveSearchModel, final List<LatLngModel> listPoint) {
                //可能路程不能打车路程，比如直线路程小于0.1公里，路程为0.0公里
                if (driveSearchModel.distance < 0.1) {
                    // Below 0.1 the distance is shown as 0.1 km and nothing is written to the
                    // pool, since this returns before those steps.
                    setDistanceTimeText("全程0.1公里，预计行驶" + driveSearchModel.time + "分钟");
                    return;
                }
                LogUtils.d(DateUtil.dateFormat(dataPoolManage.getDepTime()));
                // The route time is in minutes and is turned into milliseconds for a Date counted
                // from the epoch; for example, 25 minutes gives 25*60*1000 = 1,500,000 ms.
                dataPoolManage.getPoolData().drivingTime = new Date(driveSearchModel.time*60*1000);
                // Re-arrival is the departure time plus the driving minutes, or the current time
                // plus those minutes when no departure is set. For example, a 10:00 departure and
                // 25 minutes give 10:25.
                dataPoolManage.setReArravelTime(new Date( (dataPoolManage. getDepTime() == null ? new Date() : dataPoolManage.getDepTime()).getTime() + driveSearchModel.time*60*1000));
                dataPoolManage.getPoolData().distance  =driveSearchModel.distance;
                BigDecimal b = new BigDecimal(driveSearchModel.distance);
                // Rounds half-up to one decimal, e.g. 3.46 km becomes 3.5.
                double distance = b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue();
                // "#0.0" keeps one decimal and a leading zero, so 0.5 shows as "0.5" and 3 shows
                // as "3.0".
                String distanceStr = new DecimalFormat("#0.0").format(distance);
                setDistanceTimeText("全程"+distanceStr+"公里，预计行驶" + driveSearchModel.time + "分钟");
            }

            @Override
            public void onDriveRouteFail() {
                // A failed search shows the same "--" placeholder as missing addresses.
                setDistanceTimeText("全程--公里，预计行驶--分钟");
            }
        });

        routeSearch.setupDriveRouteSearch(StartlatLng, EndlatLng);
    }

    public void setOnEventListener(OnEventListener onEventListener) {
        this.onEventListener = onEventListener;
    }

    /**
     * The single place the badge text is written, used by every branch of updateData.
     */
    public void setDistanceTimeText(String text) {
        mTvDistanceTime.setText(text);
    }

    public interface OnEventListener {
        void onClickBack();
        void onClickCustomerService();
    }
}

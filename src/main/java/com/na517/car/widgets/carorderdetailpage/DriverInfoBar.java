/*
 * Shows a driver's photo, name, star rating, licence number and car type in an inflated row. Taps
 * on its call and more buttons go to an EventListener, and each tap is tracked. Every constructor
 * runs init, which inflates the layout, looks up the child views and blanks the name, licence, car
 * type and phone. Because the phone starts blank, the call button stays hidden until a non-blank
 * number is set. Callers fill the row through the setters, and the number kept by
 * setDriverPhoneNumber is what a later call tap passes on; dispalyNullInformationState swaps the
 * whole info block for a tip text.
 */
package com.na517.car.widgets.carorderdetailpage;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ImageView;

/**
 * 车辆司机信息栏
 */

public class DriverInfoBar extends LinearLayout {

    private Na517ImageView mImg_photo;

    /**
     * Optional; both click handlers skip the callback while this is null but still record the tap.
     */
    private EventListener eventListener;

    public interface EventListener{
        void onClickDriverPhone(String phoneNumber);
        void onClickMore();
    }

    private LinearLayout mLl_driver_info;

    private TextView mTv_name;
    private TextView tv_star_level;
    private TextView mTv_card;
    private TextView mTv_type;
    private TextView mTv_info_tip;

    private TextView mImg_call;
    private TextView tx_more;

    /**
     * Trimmed number from setDriverPhoneNumber; null or empty here goes with a hidden call button.
     */
    private String mDriverPhoneNumber;

    public DriverInfoBar(Context context) {
        super(context);
        init(context);
    }

    public DriverInfoBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DriverInfoBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // Inflates with attachToRoot true, so the layout's views become children of this bar and
        // the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.view_car_order_detail_driver_info_bar,this,true);
        mImg_photo = (Na517ImageView) findViewById(R.id.img_photo);
        mLl_driver_info = (LinearLayout) findViewById(R.id.ll_driver_info);
        mTv_name = (TextView) findViewById(R.id.tv_name);
        tv_star_level = (TextView) findViewById(R.id.tv_star_level);
        mTv_card = (TextView) findViewById(R.id.tv_card);
        mTv_type = (TextView) findViewById(R.id.tv_type);
        mTv_info_tip = (TextView) findViewById(R.id.tv_info_tip);

        mImg_call = (TextView) findViewById(R.id.img_call);
        mImg_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null){
                    eventListener.onClickDriverPhone(mDriverPhoneNumber);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tx_more = (TextView) findViewById(R.id.img_more);
        tx_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (eventListener != null){
                    eventListener.onClickMore();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Has to run after mImg_call is looked up, because setDriverPhoneNumber changes that
        // view's visibility.
        setDefault();
    }

    private void setDefault(){
        setDriverName("");
        setLicenseNumber("");
        setCarType("");
        setDriverPhoneNumber("");
    }

    /** 设置司机头像 */
    public void setDriverAvatar(String url){
        // A null or whitespace-only url loads nothing and leaves whatever image the view already
        // shows.
        if (url != null && !TextUtils.isEmpty(url.trim())) {
            Na517ImageLoader.loadNoDefaultImage(mImg_photo, url);
        }
    }

    /** 设置司机姓名 */
    public void setDriverName(String driverName){
        mTv_name.setText(driverName);
    }


    public void setDriverStarLevel(String star){
        // A missing rating or exactly "0.0" shows "5.0"; any other text, such as "0" or "4.8", is
        // shown as given.
        if (StringUtils.isEmpty(star) || star.equals("0.0")){
            tv_star_level.setText("5.0");
        }else {
            tv_star_level.setText(star);
        }
    }

    /** 设置司机驾照号 */
    public void setLicenseNumber(String number){
        mTv_card.setText(number);
    }

    /** 设置汽车类型 */
    public void setCarType(String typeName){
        mTv_type.setText(typeName);
    }

    /** 设置司机电话 */
    public void setDriverPhoneNumber(String driverPhoneNumber){
        // Surrounding spaces are removed, so "  " becomes empty and hides the call button, and a
        // later tap hands the listener the trimmed number.
        this.mDriverPhoneNumber = driverPhoneNumber == null? null : driverPhoneNumber.trim();
        // 没有电话的时候，隐藏电话图标
        mImg_call.setVisibility(TextUtils.isEmpty(mDriverPhoneNumber) ? GONE : VISIBLE);
    }

    public void dispalyNullInformationState(boolean _isNullInformationState){
        // true hides the driver details and the more button and shows the tip; false does the
        // reverse.
        mLl_driver_info.setVisibility(_isNullInformationState ? GONE : VISIBLE);
        mTv_info_tip.setVisibility(_isNullInformationState ? VISIBLE : GONE);
        tx_more.setVisibility(_isNullInformationState ? GONE : VISIBLE);
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }
}

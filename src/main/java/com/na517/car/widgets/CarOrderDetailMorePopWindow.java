/*
 * A bottom-anchored popup for one order that lets the user block the order's driver, or tells them
 * the driver is already blocked. The three-argument constructor stores the order ID and blocked
 * flag, then installs the view built by the overridden getContentView, which also sets focus and
 * size. showWindows records the anchor and calls startAnim, which dims the activity window and
 * shows the popup. Every dismiss() plays the exit animation and, 300 ms later, restores the window
 * alpha and calls disMissParent, which does the real dismissal. Only the three-argument
 * constructor builds the view, so the animation methods need an instance made that way.
 */
package com.na517.car.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.na517.car.R;
import com.na517.car.utils.CarUserRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

/**
 * 拉黑抽屉
 */
public class CarOrderDetailMorePopWindow extends PopupWindow {
    private Context context;
    private String orderID;
    /**
     * Picks both the label text and what a tap on it does.
     */
    private boolean isBlack;
    /**
     * Inflated content, reassigned on every getContentView call; startAnim and exitAnim animate
     * whatever it currently holds.
     */
    private View view;
    /**
     * Anchor for showAtLocation, set only by showWindows.
     */
    private View mAncor;
    private BlackCallBack callBack;
    /**
     * Notified only after a block request returns a non-empty response.
     */
    public interface BlackCallBack{
        void backSuccess();
    }

    public void setCallBack(BlackCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * These constructors leave context, orderID and view unset.
     */
    public CarOrderDetailMorePopWindow() {
    }

    public CarOrderDetailMorePopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CarOrderDetailMorePopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CarOrderDetailMorePopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CarOrderDetailMorePopWindow(Context context, String orderID, boolean isBlack) {
        super(context);
        this.context = context;
        this.orderID = orderID;
        this.isBlack = isBlack;
        // getContentView inflates a new view on each call, so calling it here both builds and
        // installs the content.
        setContentView(getContentView());
    }

    @Override
    public View getContentView() {
        setFocusable(true);
        setOutsideTouchable(false);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(null);
        view = LayoutInflater.from(context).inflate(R.layout.pop_car_order_more, null);
        TextView textView = (TextView) view.findViewById(R.id.pop_car_order_more_lahei);
        textView.setText(isBlack?"已拉黑":"拉黑司机");
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already-blocked driver gets a notice and the popup closes without any
                // request.
                if(isBlack){
                    ToastUtils.showCenterMessage("此司机已被拉黑，系统不会再指派此司机为您服务！");
                    dismiss();
                }else {
                    // The popup stays open while the request runs and closes only on success.
                    addBlackDriver();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(R.id.pop_car_order_more_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return view;
    }

    /**
     * Posts the order ID as "saleOrderId" through the gateway, together with the request object
     * from CarUserRequestUtil.
     */
    private void addBlackDriver(){
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("saleOrderId",orderID);
        NetWorkUtils.startByGateway(context,"https://car-gateway.example", "CLTRANSPORTTRADEINTEGRATION",null,
                "carpubapi/transportUser/addDriverToBlackList", jsonObject, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String text) {
                        // An empty response counts as neither success nor error: no toast, no
                        // callback, and the popup stays open.
                        if(StringUtils.isNotEmpty(text)){
                            ToastUtils.showCenterMessage("拉黑司机成功");
                            if(callBack != null) callBack.backSuccess();
                            dismiss();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // The popup is left open after an error, so the user can retry.
                        ToastUtils.showCenterMessage(error.getMessage());
                    }
                });
    }

    /**
     * The same resource serves as placeholder and error image.
     */
    private void setImageIcon(String url, ImageView imageView, int errorPic) {
        Glide.with(BaseApplication.getContext())
                .load(url)
                .centerCrop()
                .crossFade()
                .placeholder(errorPic)
                .error(errorPic)
                .into(imageView);
    }

    public void showWindows(View ancor){
        this.mAncor = ancor;
        startAnim();
    }

    /**
     * Overridden so every close, including those from the click handlers, goes through the exit
     * animation.
     */
    @Override
    public void dismiss() {
        exitAnim();
    }

    /**
     * Performs the actual PopupWindow dismissal, which dismiss() defers.
     */
    public void disMissParent(){
        super.dismiss();
    }

    public void setBackgroundAlpha(float bgAlpha) {
        // A non-Activity context makes this a no-op, so no dimming happens.
        if(context instanceof Activity){
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            // Alpha applies to the whole activity window: 0.6 dims it behind the popup, and 1
            // restores it.
            lp.alpha = bgAlpha; //0.0-1.0
            activity.getWindow().setAttributes(lp);
        }
    }

    public void startAnim(){
        setBackgroundAlpha(0.6f);
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_share_enter);
        view.startAnimation(animation);
        showAtLocation(mAncor, Gravity.BOTTOM, 0, 0);
    }

    public void exitAnim(){
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.pop_share_exit);
        view.startAnimation(animation);
        // The Handler posts to the calling thread's looper, and the 300 ms delay lets the exit
        // animation play before the window is removed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundAlpha(1f);
                disMissParent();
            }
        }, 300);
    }

}

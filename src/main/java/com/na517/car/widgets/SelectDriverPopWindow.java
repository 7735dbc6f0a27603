/*
 * Shows a full-screen popup that lists drivers waiting to be chosen for a car order, lets the user
 * pick one or cancel the order, and picks the first driver automatically when a countdown ends.
 * The four-argument constructor builds the content view, which starts two message loops on one
 * Handler: message 0 ticks the countdown every second and message 1 re-queries the driver list
 * three seconds after each reply. The countdown value `time` and the adapter's data are shared by
 * the loops, the item click handler and the network callbacks. Callers show the window with
 * `showWindows`, and `dismiss` ends it through an exit animation that sets `isDismiss` to stop
 * both loops.
 */
package com.na517.car.widgets;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.na517.car.R;
import com.na517.car.config.ConstantCarConfig;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.interfaces.IDataPoolManage;
import com.na517.car.interfaces.IFragmentViewListener;
import com.na517.car.model.CarPassengerInfo;
import com.na517.car.model.DriverInfoListModel;
import com.na517.car.model.business.InCarNode;
import com.na517.car.model.request.CancelOrderReq;
import com.na517.car.utils.CarUserRequestUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.adapter.base.BaseQuickAdapter;
import com.tools.common.adapter.base.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.math.BigDecimal;
import java.util.List;

public class SelectDriverPopWindow extends PopupWindow {


    private View view;
    private RecyclerView recyclerView;
    private Context context;
    private  String orderID;
    private  String orderKeyID;
    private long createOrderTime;
    private BaseQuickAdapter adapter;
    private TextView tx_tips;
    /**
     * Countdown in seconds shown in the tips view; starts at 10 but each driver-list reply
     * replaces it with the first driver's leftTime, and a value at or below 0 blocks manual picks.
     */
    private long time=10;
    /**
     * Set by dismiss; once true the handler drops every message, so neither the countdown nor the
     * polling is rescheduled.
     */
    private boolean isDismiss;
    private View mAncor;

    /**
     * The no-argument and AttributeSet constructors leave context, order data and content unset;
     * with a null context startAnim and exitAnim return without doing anything.
     */
    public SelectDriverPopWindow() {
    }

    public SelectDriverPopWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectDriverPopWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SelectDriverPopWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    /**
     * Only this constructor stores the order data and builds the content, which also starts the
     * countdown and the first driver query.
     */
    public SelectDriverPopWindow(Context context,String orderID,String keyID,long createOrderTime) {
        super(context);
        this.context=context;
        this.orderID=orderID;
        this.orderKeyID=keyID;
        this.createOrderTime=createOrderTime;
        setContentView(getContentView());
    }
    /**
     * Configures the window, inflates the layout and binds the list adapter. It also schedules the
     * first countdown tick and fires the first driver query, so each call restarts that work.
     */
    public View getContentView() {

        this.setFocusable(true);
        this.setOutsideTouchable(false);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(null);

        view = LayoutInflater.from(context).inflate(R.layout.pop_car_select_driver,null);
        recyclerView=view.findViewById(R.id.pop_car_select_driver_list);
        tx_tips=view.findViewById(R.id.pop_select_driver_des);

        adapter = new BaseQuickAdapter<DriverInfoListModel, BaseViewHolder>(R.layout.item_pop_select_driver, null) {
            @Override
            protected void convert(BaseViewHolder helper, DriverInfoListModel item) {
                // The checked row gets the highlighted background and the check mark; every other
                // row gets the plain background.
                helper.setBackgroundResource(R.id.item_select_driver_bg,item.isCheck? R.drawable.bg_white_119dee_4:R.drawable.bg_white_round_3)
                        .setVisible(R.id.item_select_driver_choose,item.isCheck);


                if (StringUtils.isNotEmpty(item.label)){
                    helper.setText(R.id.item_select_driver_tag,item.label)
                            .setVisible(R.id.item_select_driver_tag,true);
                }else {
                    helper.setVisible(R.id.item_select_driver_tag,false);
                }
                // A distance warning message replaces the wait-time and distance labels; they are
                // filled only when no warning is present.
                if (StringUtils.isNotEmpty(item.distanceWrongMsg)){
                    helper.setText(R.id.item_select_driver_other_tips,item.distanceWrongMsg)
                            .setVisible(R.id.item_select_driver_other_tips,true);
                }else {
                    helper.setVisible(R.id.item_select_driver_other_tips,false);
                    if (item.waitingTime>60){
                        // Divides by 60 with rounding mode 4 (half-up) at the scale of the integer
                        // string, so 150 gives 2.5 rounded to 3 and 80 gives 1. Any value up to 60
                        // shows 1.
                        helper.setText(R.id.item_select_driver_time,""+new BigDecimal(""+item.waitingTime).divide(new BigDecimal("60"),4).intValue())
                    .setText(R.id.item_select_driver_time_des,"分钟");
                    }else {
                        helper.setText(R.id.item_select_driver_time,"1")
                                .setText(R.id.item_select_driver_time_des,"分钟");
                    }

                    // Divides by 100, casts to float, then divides by 10; with an integral
                    // distance of 2345 this gives 23 and then 2.3 in the kilometre label.
                    helper.setText(R.id.item_select_driver_distence,""+((float)(item.distance/100)/10))
                            .setText(R.id.item_select_driver_distence_des,"公里");
                }
                helper.setText(R.id.item_select_driver_name,""+item.driverName)
                 .setText(R.id.item_select_driver_score,item.driverLevel<= ConstantCarConfig.DEFAULT_DRIVER_SCORE.doubleValue()?""+ConstantCarConfig.DEFAULT_DRIVER_SCORE:"5")
                 .setText(R.id.item_select_driver_color,""+item.carType)
                 .setText(R.id.item_select_driver_plat,""+item.platName)
                 .setText(R.id.item_select_driver_cartype,""+item.carLevel);
                setImageIcon(item.driverPicture,helper.getView(R.id.item_select_driver_head), R.drawable.car_header_driver_img);
                // Every branch builds the same image address: a fixed image host path plus imgSrc
                // when imgSrc is non-empty, otherwise plantformIconUrl turned into a string. The
                // platform only chooses the fallback drawable used while loading or on failure.
                switch (item.platId){
                    case ConstantCarConfig.PLATFORM_TYPE_DIDI://滴滴
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_didi);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_YIDAO://易到
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_yidao);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU://神州
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_shenzhou);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_SHOUQI://首汽
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_shouqi);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_CAOCAO://曹操
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_caocao);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_DDYX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_didi);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
                    case ConstantCarConfig.PLATFORM_TYPE_QMCX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_qm);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_YGCX106://阳光
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_yg);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_YGCX://阳光
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_yg);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
                    case ConstantCarConfig.PLATFORM_TYPE_YCX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_ycx);
                        break;
                    case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
                    case ConstantCarConfig.PLATFORM_TYPE_T3CX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_t3);
                    break;

                    case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
                    case ConstantCarConfig.PLATFORM_TYPE_AACX:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_aa);
                        break;
                    default:
                        setImageIcon(StringUtils.isNotEmpty(item.imgSrc)?"http://cdn.example/h5-car/img/"+item.imgSrc:item.plantformIconUrl+"",helper.getView(R.id.item_select_driver_carpic),R.drawable.car3_plat_default);
                        break;
                }
            }
        };
        view.findViewById(R.id.pop_select_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left button cancels the order and the right button keeps waiting for a
                // driver.
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(context, "", context.getResources().getString(R.string.car_confirm_cancel_order_tip_str),"取消叫车" , "继续叫车");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onLeftClick() {

                        //重置乘客信息
                        IDataPoolManage dataPoolManage = Na517CarFactory.getInstance().getDataPoolManage();
                        CarPassengerInfo passenger = new CarPassengerInfo();
                        passenger.initDefaultData();
                        dataPoolManage.setPassenger(passenger);


                        //执行取消订单接口
                        cancelOrder();
                    }
                    @Override
                    public void onRightClick() {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Once the countdown has reached zero, the first driver has already been confirmed
                // automatically, so taps are ignored.
                if (time<=0)return;
                ((DriverInfoListModel)(SelectDriverPopWindow.this.adapter.getData().get(0))).isCheck=false;
                ((DriverInfoListModel)(SelectDriverPopWindow.this.adapter.getData().get(position))).isCheck=true;
                SelectDriverPopWindow.this.adapter.notifyItemChanged(position);
                // Tapping a row confirms that driver at once; a successful reply dismisses the
                // popup.
                selectDriver(((DriverInfoListModel)(SelectDriverPopWindow.this.adapter.getData().get(position))).buyOrderId);
            }
        });
        recyclerView.setAdapter(adapter);
        // Starts the one-second countdown loop; the polling loop starts once the first driver
        // query returns.
        handler.sendEmptyMessageDelayed(0,1000L);
        getDriverData();
        return view;
    }
    private Handler handler=new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // After dismiss, messages are dropped, which ends both self-rescheduling loops.
            if (isDismiss)return;
            switch (msg.what){
                case 0:
                    time--;
                    if (time<=0){
                        if (SelectDriverPopWindow.this.adapter.getData().size()>0){
                            // Stops any queued refresh so a new list cannot replace the data while
                            // the automatic choice is being confirmed.
                            if (handler.hasMessages(1))
                                handler.removeMessages(1);
                            // At zero the first listed driver is confirmed. With an empty list the
                            // popup closes instead.
                            selectDriver(((DriverInfoListModel)(SelectDriverPopWindow.this.adapter.getData().get(0))).buyOrderId);
                        }else {
                            dismiss();
                        }
                    }else {
                        tx_tips.setText(time+"秒");
                        // Reschedules itself each second until time reaches zero; the countdown
                        // tick is not rescheduled after that.
                        handler.sendEmptyMessageDelayed(0,1000);
                    }

                    break;
                case 1:
                    // Polling message: re-queries the driver list, and that query schedules the
                    // next poll when it returns.
                    if (context!=null)
                      getDriverData();
                    break;
            }
        }
    };
    /**
     * Queries the drivers waiting for this sale order and replaces the list when the reply is
     * non-empty. On success or error, it schedules the next poll after 3 seconds, so polling keeps
     * going until dismiss sets isDismiss.
     */
    private void getDriverData(){
        JSONObject object=new JSONObject();
        object.put("saleOrderId",orderID);

        NetWorkUtils.startByGateway(context, "https://car-gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/queryDriversWaitingForChoice", object, CarUserRequestUtil.getUserRequest() , new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (StringUtils.isNotEmpty(response)){
                    List<DriverInfoListModel> list= JSON.parseArray(response, DriverInfoListModel.class);
                    if (list!=null&&list.size()>0) {
                        // The first driver starts checked, and its leftTime resets the countdown,
                        // so the timer follows the server instead of counting down from 10.
                        list.get(0).isCheck=true;
                        adapter.setNewData(list);
                        time =list.get(0).leftTime;
                    }
                }
                handler.sendEmptyMessageDelayed(1,3000);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                handler.sendEmptyMessageDelayed(1,3000);
            }

            @Override
            public void onLoading() {

            }
        });
    }


    /**
     * Confirms the given buy order as the chosen driver for this sale order. A non-empty reply
     * closes the popup; an error shows the error message and leaves the popup and countdown as
     * they are.
     */
    private void selectDriver(String buyOrderId){
        JSONObject object=new JSONObject();
        object.put("saleOrderId",orderID);
        object.put("buyOrderId",buyOrderId);

        NetWorkUtils.startByGateway(context, "https://car-gateway.example", "CLTRANSPORTORDERSERVICE", null, "carpubapi/transportOrder/confirmUseCar", object, CarUserRequestUtil.getUserRequest() , new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                if (StringUtils.isNotEmpty(response))
                    dismiss();
            }
            @Override
            public void onError(ErrorInfo errorInfo) {
               ToastUtils.showCenterMessage(errorInfo.getMessage());
            }

            @Override
            public void onLoading() {

            }
        });
    }


    /**
     * Sends a cancel request with the order id, key id and formatted creation time. The reply's
     * needPay flag decides the outcome: when false, the popup closes, the in-car node state moves
     * forward and the hosting context is told to switch fragments; when true, only a toast tells
     * the user that cancelling now needs payment.
     */
    public void cancelOrder(){
        CancelOrderReq cancelOrderReq = new CancelOrderReq();
        // Formats the stored creation time with an empty pattern string as the format argument.
        cancelOrderReq.setSaleOrderCreateTime(DateUtil.dateFormat(createOrderTime, ""));
        cancelOrderReq.setSaleOrderID(orderID);
        cancelOrderReq.setSaleOrderKeyID(orderKeyID);
        NetWorkUtils.startByGateway(context,"https://car-gateway.example", "CLTRANSPORTORDERSERVICE", null,"carpubapi/transportOrder/cancelOrderDetail", cancelOrderReq,CarUserRequestUtil.getUserRequest(),new ResponseCallback(){
            @Override
            public void onSuccess(String body) {
                JSONObject objct=JSON.parseObject(body);
                boolean needPay=objct.getBoolean("needPay");
                if (!needPay){

                    ToastUtils.showCenterMessage("取消用车成功");
                    dismiss();
                    // Records the step moves: previous node 1, current node 2, next node 0.
                    InCarNode.lastNode = 1;
                    InCarNode.node = 2;
                    InCarNode.nextNode = 0;
                    Bundle bundle = new Bundle();
                    // The context must implement IFragmentViewListener, or this cast throws
                    // ClassCastException.
                    IFragmentViewListener activity = (IFragmentViewListener) context;
                    activity.onFragmentChanged(bundle);
                }else{
                    ToastUtils.showCenterMessage("取消订单失败，现需要付费");
                }
            }
            @Override
            public void onError(ErrorInfo error) {
                ToastUtils.showCenterMessage("取消订单失败，请稍后重试");
            }

            @Override
            public void onLoading() {

            }
        });
    }
    /**
     * Loads the image through the application-context Glide request, cropped to fill the view with
     * a cross-fade; the same drawable serves as placeholder and error image.
     */
    private  void setImageIcon(final String url,final ImageView imageView,final int icon){

        Glide.with(BaseApplication.getContext()).load(url).centerCrop().crossFade().
                placeholder(icon).error(icon).into(imageView);
    }


    /**
     * The anchor only supplies the window token for showAtLocation; the popup is placed at the
     * bottom of the screen.
     */
    public void showWindows(View ancor){
        this.mAncor=ancor;
        startAnim();
    }

    /**
     * Plays the exit animation, then really dismisses after 300 ms through disMissParent; the flag
     * also stops the handler loops.
     */
    @Override
    public void dismiss() {
        exitAnim();
        isDismiss=true;
    }
    /**
     * Calls PopupWindow's own dismiss directly, skipping the animated override, so the window can
     * close when the exit animation's delay ends.
     */
    public void disMissParent(){
        super.dismiss();
    }
    /**
     * Dims or restores the whole hosting window; does nothing when the context is not an Activity.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = bgAlpha;
            activity.getWindow().setAttributes(lp);
        }
    }

    public void startAnim(){
        if (context==null)return;
        // Dims the host window to 60% while the popup is visible; exitAnim restores it to full
        // opacity.
        setBackgroundAlpha(0.6f);
        final Animation mEnterAnim = AnimationUtils.loadAnimation(context, R.anim.pop_share_enter);
        view.startAnimation(mEnterAnim);
        showAtLocation(mAncor, Gravity.BOTTOM, 0, 0);
    }
    public void exitAnim(){
        if (context==null)return;
        final Animation mEnterAnim = AnimationUtils.loadAnimation(context, R.anim.pop_share_exit);
        view.startAnimation(mEnterAnim);
        // The 300 ms delay lets the exit animation run before the window closes.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                setBackgroundAlpha(1.0f);
                disMissParent();
            }
        }, 300);
    }

}

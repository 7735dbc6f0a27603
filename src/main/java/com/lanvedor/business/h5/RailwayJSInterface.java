/*
 * Bridges a WebView page to native Android code: the page calls these @JavascriptInterface
 * methods, and the results go back into the page or on to other components. loadCashier parses
 * order JSON and insurance JSON into a RailwayPayOrderDetailModel. initOrderDetailView builds a
 * summary view from that model, and the view goes to Na517Pay.pay together with the trading info.
 * getAddressBook opens a contact picker and sends the first picked contact back to the page by
 * loading a javascript: URL that calls returnAddressBook. back and goPaySuccessResult both finish
 * the host screen.
 */
package com.lanvedor.business.h5;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.model.RailwayPassenger;
import com.lanvedor.model.RailwayPayOrderDetailModel;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class RailwayJSInterface {

    /**
     * back casts this to Activity, so back and goPaySuccessResult need the context passed in to be
     * an Activity or they throw ClassCastException.
     */
    private Context mContext;
    private WebView mWebView;

    public RailwayJSInterface(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * 返回
     */
    @JavascriptInterface
    public void back() {
        ((Activity) mContext).finish();
    }

    /**
     * 选择支付方式
     */
    @JavascriptInterface
    public void loadCashier(String tradingInfo, String trainOrderInfo, String nsuranceInfo) {
        // Only the trading info is required. Without it the user sees a toast and no cashier
        // opens. The other two arguments may be missing.
        if (StringUtils.isEmpty(tradingInfo)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
            return;
        }

        RailwayPayOrderDetailModel payOrderDetailModel = null;
        // Any failure in this block resets the model to null, and the cashier still opens without
        // the detail view. Failures include malformed order JSON, a null nsuranceInfo reaching
        // replaceAll, and an empty insurance object.
        try {
            payOrderDetailModel = JSON.parseObject(trainOrderInfo, RailwayPayOrderDetailModel.class);
            // The insurance list is rebuilt from nsuranceInfo, so any list parsed from
            // trainOrderInfo is replaced.
            payOrderDetailModel.insuranceList = new ArrayList<>();
            // Every backslash is stripped before parsing, including any inside values. For
            // example, [{\"a\":\"5\"}] becomes [{"a":"5"}].
            JSONArray jsonArray = JSON.parseArray(nsuranceInfo.replaceAll("\\\\", ""));
            for (int i = 0; i < jsonArray.size(); i++) {
                JSONObject json = jsonArray.getJSONObject(i);
                // Only the first key of each object is read, and an empty object makes next()
                // throw. Each entry becomes a one-entry map from insurance name to price.
                String key = json.keySet().iterator().next();
                String value = json.getString(key);
                HashMap<String, String> map = new HashMap<>();
                map.put(key, value);
                payOrderDetailModel.insuranceList.add(map);
            }
        } catch (Exception e) {
            e.printStackTrace();
            payOrderDetailModel = null;
        }

        // The view is null when parsing failed or the order has no passenger list.
        Na517Pay.pay(mContext, initOrderDetailView(payOrderDetailModel), tradingInfo, "WECHAT_APP_ID",
                BizType.TRAIN.getType());
    }

    /**
     * 按正常流程走结果后的处理
     */
    @JavascriptInterface
    public void goPaySuccessResult() {
        // Finishes the screen in the same way as back().
        Activity activity = (Activity) mContext;
        back();
    }

    /**
     * 保险详情
     */
    @JavascriptInterface
    public void goInsuranceDetail(String jsonData) {

    }

    @JavascriptInterface
    public void goRefundShare(String jsonData, String jsonData2) {

    }

    @JavascriptInterface
    public void goForwardShare(String jsonData) {

    }

    /**
     * 获取地址本，H5直接调用H5的方法
     */
    @JavascriptInterface
    public void getAddressBook() {
        // The listener is the only way results come back. error() does nothing, so the page gets
        // no callback when picking fails.
        new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> list) {
                // An empty or null pick returns early, and returnAddressBook is never called.
                if (list == null || 0 == list.size()) {
                    return;
                }
                // Only the first contact is sent, as a one-element array such as
                // [{"CommonContactName":"A","CommonContactPhone":"1"}].
                JSONObject json = new JSONObject();
                json.put("CommonContactName", list.get(0).CommonContactName);
                json.put("CommonContactPhone", list.get(0).CommonContactPhone);
                JSONArray jsonArray = new JSONArray();
                jsonArray.add(json);
                // escape for the single-quoted JS string literal
                String jsonText = jsonArray.toJSONString().replace("\\", "\\\\").replace("'", "\\'");
                String url = "javascript:returnAddressBook('" + jsonText + "')";
                // The same URL is handed to JSHookAop.loadUrl along with the WebView, and then
                // loaded in the WebView, which runs returnAddressBook in the page.
                JSHookAop.loadUrl(mWebView, url);
                mWebView.loadUrl(url);
            }

            @Override
            public void error(Exception e) {
            }
        }).pickerContact(mContext);
    }


    /**
     * 初始化订单详情显示数据
     */
    private View initOrderDetailView(RailwayPayOrderDetailModel payOrderDetailModel) {
        // The passenger list is needed because its size is the multiplier for several prices
        // below. Without it, null is returned and the cashier shows no order detail.
        if (null == payOrderDetailModel || null == payOrderDetailModel.passengerList) {
            return null;
        }

        // The view is inflated with no parent, so the caller decides where it is attached.
        View view = LayoutInflater.from(mContext).inflate(R.layout.railway_pay_order_detail_layout, null);
        TextView tvRailWayStartDate = (TextView) view.findViewById(R.id.tv_railway_start_date);
        TextView tvRailWayStartTime = (TextView) view.findViewById(R.id.tv_railway_start_time);
        TextView tvRailWayStartCity = (TextView) view.findViewById(R.id.tv_railway_start_city);
        TextView tvRailWayEndDate = (TextView) view.findViewById(R.id.tv_railway_end_date);
        TextView tvRailWayEndTime = (TextView) view.findViewById(R.id.tv_railway_end_time);
        TextView tvRailWayEndCity = (TextView) view.findViewById(R.id.tv_railway_end_city);
        TextView tvRailWayPassengerNums = (TextView) view.findViewById(R.id.tv_railway_passenger_num);
        LinearLayout lyRailWayPassengerContainer = (LinearLayout) view.findViewById(R.id.ly_railway_passenger_conatianer);
        TextView tvRailWayContactName = (TextView) view.findViewById(R.id.tv_railway_contact_name);
        TextView tvRailWayContactPhone = (TextView) view.findViewById(R.id.tv_railway_contact_phone);
        TextView tvRailWayAdultPrice = (TextView) view.findViewById(R.id.tv_railway_adu_price);
        LinearLayout lyRailWayInsuranceContainer = (LinearLayout) view.findViewById(R.id.ly_railway_insurance_conatianer);
        TextView tvServiceFee = (TextView) view.findViewById(R.id.tv_railway_service_fee);

        tvRailWayStartDate.setText(payOrderDetailModel.startDate);
        tvRailWayStartTime.setText(payOrderDetailModel.startTime);
        tvRailWayStartCity.setText(payOrderDetailModel.startCity);
        tvRailWayEndDate.setText(payOrderDetailModel.endDate);
        tvRailWayEndTime.setText(payOrderDetailModel.endTime);
        tvRailWayEndCity.setText(payOrderDetailModel.endCity);
        // For example, three passengers show as 共3人.
        tvRailWayPassengerNums.setText("共" + payOrderDetailModel.passengerList.size() + "人");
        // One row is inflated and appended per passenger, in list order.
        for (RailwayPassenger passenger : payOrderDetailModel.passengerList) {
            View passengerView = LayoutInflater.from(mContext).inflate(R.layout.railway_passenger_layout_item, null);
            TextView tvPassengerName = (TextView) passengerView.findViewById(R.id.tv_railway_passenger_name);
            TextView tvPassengerIdNum = (TextView) passengerView.findViewById(R.id.tv_railway_passenger_id_num);
            TextView tvPassengerType = (TextView) passengerView.findViewById(R.id.tv_railway_passenger_type);
            TextView tvPassengerIDType = (TextView) passengerView.findViewById(R.id.tv_railway_passenger_id_type);

            tvPassengerName.setText(passenger.passengerName);
            tvPassengerIdNum.setText(passenger.passengerIdNum);
            tvPassengerType.setText(passenger.passengerType);
            tvPassengerIDType.setText(passenger.passengerIdType);
            lyRailWayPassengerContainer.addView(passengerView);
        }


        tvRailWayContactName.setText(payOrderDetailModel.contactName);
        tvRailWayContactPhone.setText(payOrderDetailModel.contactPhone);
        // For example, an aduPrice of 100 with 2 passengers shows ￥100×2.
        tvRailWayAdultPrice.setText("￥" + payOrderDetailModel.aduPrice + "×" + payOrderDetailModel.passengerList.size());

        // When called from loadCashier the list is never null, but it may be empty, and then no
        // insurance rows are added.
        if (payOrderDetailModel.insuranceList != null && payOrderDetailModel.insuranceList.size() > 0) {
            for (HashMap insuranceMap : payOrderDetailModel.insuranceList) {
                View insuranceView = LayoutInflater.from(mContext).inflate(R.layout.railway_insurance_layout, null);
                TextView tvInsuraceName = (TextView) insuranceView.findViewById(R.id.tv_railway_insurance_name);
                TextView tvInsurancePrice = (TextView) insuranceView.findViewById(R.id.tv_railway_insurance_price);


                // Each map built in loadCashier holds one key, so this loop sets the texts once.
                // If a map had more keys, the last one iterated would win. For example, {"X":"20"}
                // with 2 passengers shows X and ￥20×2份.
                for (String key : (Set<String>) insuranceMap.keySet()) {
                    tvInsuraceName.setText(key);
                    tvInsurancePrice.setText("￥" + (String) insuranceMap.get(key) + "×" + payOrderDetailModel.passengerList.size() + "份");
                }

                lyRailWayInsuranceContainer.addView(insuranceView);
            }
        }

        // Type "0" shows the fee alone, and type "1" multiplies it by the passenger count. For
        // example, a fee of 5 with 3 passengers shows ￥5×3人. Any other type leaves the layout's
        // default text.
        if (null != payOrderDetailModel.orderFee) {
            if (payOrderDetailModel.orderFee.orderFeeType.equals("0")) {
                tvServiceFee.setText("￥" + payOrderDetailModel.orderFee.orderFee);
            } else if (payOrderDetailModel.orderFee.orderFeeType.equals("1")) {
                tvServiceFee.setText("￥" + payOrderDetailModel.orderFee.orderFee + "×" + payOrderDetailModel.passengerList.size() + "人");
            }
        }

        return view;
    }
}

/*
 * Gives a WebView page a JavaScript-callable entry that opens the payment cashier for an
 * international flight order. The page passes the payment data and an order JSON.
 * loadInternationCashier parses the order, builds a summary view with getOrderView, and hands both
 * to Na517Pay.pay. getOrderView inflates one container layout and adds one child row for each
 * voyage, passenger, price entry, insurance entry and service fee.
 */
package com.lanvedor.business.h5;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.config.Constants;
import com.lanvedor.model.InterFlightPayOrderModel;
import com.lanvedor.model.RailwayPassenger;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

public class FlightInternalJSInterface {

    private Context mContext;

    /**
     * Only the context is kept; it inflates every view and starts the cashier.
     */
    public FlightInternalJSInterface(Context context, WebView webView) {
        this.mContext = context;
    }

    @JavascriptInterface
    public void loadInternationCashier(String data, String orderinfo) {
        // Empty payment data stops here with a toast, before the order JSON is parsed.
        if (StringUtils.isEmpty(data)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
            return;
        }
        
        InterFlightPayOrderModel interFlginthModel =  JSON.parseObject(orderinfo, InterFlightPayOrderModel.class);
        // Fastjson yields null when orderinfo is null or empty, and the method then returns
        // without any message to the user.
        if (interFlginthModel == null) {
            return;
        }
        // The summary view is built first, then passed with the payment data as received, the
        // WeChat app key constant and the flight business type.
        Na517Pay.pay(mContext, getOrderView(interFlginthModel), data, Constants.WEIXIN_APPKEY, BizType.FLIGHT.getType());
    }

    public View getOrderView(InterFlightPayOrderModel interFlginthModel) {
        View orderView = null;
        // One try covers every section, so an exception in any of them (for example a null list in
        // a for-each) skips all later sections and returns the partly filled view, or null if the
        // first inflate failed.
        try {
            orderView = LayoutInflater.from(mContext).inflate(R.layout.interflight_pay_order_view, null);

            //行程信息
            LinearLayout voyageLayout = (LinearLayout) orderView.findViewById(R.id.ll_voyage);
            for (InterFlightPayOrderModel.InterFlightVoyage voyage : interFlginthModel.voyageList) {
                // Each row is inflated with a null parent and only then attached with addView, so
                // the layout attributes on the row's root in XML are not applied at inflation.
                View v = LayoutInflater.from(mContext).inflate(R.layout.interflight_pay_order_voyage_view, null);
                TextView city = (TextView) v.findViewById(R.id.pay_detail_tv_city);
                TextView detail = (TextView) v.findViewById(R.id.pay_detail_tv_flight_detail);

                city.setText(voyage.voyageStr);
                detail.setText(voyage.voyageDescStr);
                voyageLayout.addView(v);
            }

            //乘机人
            LinearLayout passangerLayout = (LinearLayout) orderView.findViewById(com.na517.R.id.ll_passanger);
            for (RailwayPassenger passenger : interFlginthModel.passengerList) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.interflight_pay_order_passanger_view, null);
                TextView name = (TextView) v.findViewById(R.id.tv_passanger_name_and_type);
                TextView cardDetail = (TextView) v.findViewById(com.na517.car.R.id.tv_id_type);

                // Name and passenger type, and ID type and number, are each joined with three
                // spaces into one line of text.
                name.setText(passenger.passengerName + "   " + passenger.passengerType);
                cardDetail.setText(passenger.passengerIdType + "   " + passenger.passengerIdNum);
                passangerLayout.addView(v);
            }

            //联系人
            TextView linkPeople = (TextView) orderView.findViewById(com.na517.R.id.pay_detail_tv_contact);
            linkPeople.setText(interFlginthModel.contactName + "   " + interFlginthModel.contactPhone);

            //费用明细
            LinearLayout priceLayout = (LinearLayout) orderView.findViewById(R.id.ll_price_list);
            for (InterFlightPayOrderModel.PriceVo priceVo : interFlginthModel.priceList) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.interflight_price_fee_item, null);
                TextView type = (TextView) v.findViewById(R.id.fee_type);
                TextView oneTicketMoney = (TextView) v.findViewById(R.id.fee_unit_price);
                TextView count = (TextView) v.findViewById(R.id.passenger_num_attachment);
                TextView taxepay = (TextView) v.findViewById(R.id.tax_price);
                TextView taxepayCount = (TextView) v.findViewById(R.id.tax_number);

                type.setText(priceVo.passengerType);
                oneTicketMoney.setText(priceVo.priceFee);
                // personCount is shown twice: as the passenger count next to the fare and again as
                // the count next to the tax.
                count.setText(priceVo.personCount);
                taxepay.setText(priceVo.tax);
                taxepayCount.setText(priceVo.personCount);
                priceLayout.addView(v);
            }

            //保险
            LinearLayout assuranceLayout = (LinearLayout) orderView.findViewById(R.id.ll_insurance_list);
            for (InterFlightPayOrderModel.InsuranceVo insuranceVo : interFlginthModel.insuranceList) {
                // Insurance rows reuse the generic fee attachment row and fill its type, unit
                // price and count.
                View v = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
                TextView type = (TextView) v.findViewById(R.id.fee_type);
                TextView oneTicketMoney = (TextView) v.findViewById(R.id.fee_unit_price);
                TextView count = (TextView) v.findViewById(R.id.passenger_num_attachment);

                type.setText(insuranceVo.typeDesc);
                oneTicketMoney.setText(insuranceVo.fee);
                count.setText(insuranceVo.count);
                assuranceLayout.addView(v);
            }

            //服务费
            LinearLayout otherdetailLayout = (LinearLayout) orderView.findViewById(R.id.ll_service_fee);
            for (InterFlightPayOrderModel.ServiceFee serviceFee : interFlginthModel.serviceFees) {
                View v = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
                // Service fee rows are filled and added, but set GONE, so they take no space and
                // are never shown.
                v.setVisibility(View.GONE);
                TextView type = (TextView) v.findViewById(R.id.fee_type);
                TextView oneTicketMoney = (TextView) v.findViewById(R.id.fee_unit_price);
                TextView count = (TextView) v.findViewById(R.id.passenger_num_attachment);

                type.setText(serviceFee.feeType);
                oneTicketMoney.setText(serviceFee.money);
                count.setText(serviceFee.count);
                otherdetailLayout.addView(v);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderView;
    }

}

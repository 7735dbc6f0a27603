/*
 * Builds the payment summary view for flight orders and passes it, with the server's prepay info,
 * to Na517Pay.pay. There are three public entry points: goToCashier from one or two
 * OrderDetailBean orders, goToRescheduleCashier for a single rescheduled voyage, and goToCashier
 * from booking-time FlightInfo and SeatInfo data. Each entry point inflates pay_detail, fills in
 * the route, cabin and discount, adds one row per passenger with a masked ID number, adds a masked
 * contact phone, and then calls pay. The private helpers build fee breakdown rows. getServiceFee
 * computes the service fee and also writes the static mUnit, which the second loadFeeDetail reads
 * straight after calling it.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.FlightInfo;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceBos;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.OrderDetailBean;
import com.lanvedor.business.response.model.PayResult;
import com.lanvedor.business.response.model.SeatInfo;
import com.lanvedor.business.response.model.TicketInfoBos;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.na517.selectpassenger.model.response.Contacter;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 跳转收银台 公共类
 */
public class BusinessPayByCashierUtil {

    /**
     * Service fee figure written by getServiceFee only when ChargeType is not 1, and read by the
     * second loadFeeDetail right after that call. Because it is static, it keeps its value across
     * calls. A CountType other than 1 or 2 in that branch leaves the amount from an earlier call
     * in place.
     */
    static double mUnit;

    /**
     * 跳转收银台
     */
    public static void goToCashier(Context mContext, PayResult result, OrderDetailBean goDetail, OrderDetailBean backDetail, int tripType, int REQUESTCODE) {
        // A null result builds and shows nothing. goDetail has no such guard: it must be non-null
        // and hold at least one voyage, a ticket list, and order info with a non-null linkphone.
        if (result != null) {
            // The view is inflated with a null root, so it is never attached here. The whole tree
            // is filled below and then handed to Na517Pay.pay as the cashier's detail content.
            View view = LayoutInflater.from(mContext).inflate(R.layout.pay_detail, null);

            //往返
            TextView tv_pay_detail_tv_city = ((TextView) view.findViewById(R.id.pay_detail_tv_city));
            TextView tv_pay_detail_tv_flight_detail = ((TextView) view.findViewById(R.id.pay_detail_tv_flight_detail));
            TextView tv_tv_go_travel = (TextView) view.findViewById(R.id.tv_go_travel);

            TextView tv_pay_detail_tv_city_back = ((TextView) view.findViewById(R.id.pay_detail_tv_city_back));
            TextView tv_pay_detail_tv_flight_detail_back = ((TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back));
            // This container for the return row is made visible only when the round trip spans two
            // separate orders.
            LinearLayout ll_pay_detail_back_come = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

            //单程
            TextView tv_pay_go_city = ((TextView) view.findViewById(R.id.flight_pay_detail_go_city));
            TextView tv_pay_go_detail = ((TextView) view.findViewById(R.id.flight_pay_detail_go_detail));
            TextView tv_pay_go_des = ((TextView) view.findViewById(R.id.flight_pay_detail_go_des));

            // l_go holds the single-flight block and l_back holds the two-leg block. The branches
            // below switch between them through visibility. Where a branch sets neither, the
            // layout's own default applies.
            LinearLayout l_go = (LinearLayout) view.findViewById(R.id.flight_pay_detail_go);
            LinearLayout l_back = (LinearLayout) view.findViewById(R.id.flight_pay_detail_wangfan);

            //折扣
            int discount = Integer.parseInt(goDetail.mVoyageInfoBos.get(0).discount.replace(".00", "").replace(".0", ""));
            // The integer is split into tenths of a full fare. For example, 85 gives low 8 and
            // high 5, shown as "8.5". 100 gives low 10 and high 0, shown as "10.0".
            int low = discount / 10;
            int high = discount % 10;
            String tempD;
            // A discount of 0 yields "0.0", which is replaced by an empty string. In that case the
            // label ends with the cabin and the discount suffix only.
            if ((low + "." + high).equals("0.0")) {
                tempD = "";
            } else {
                tempD = low + "." + high;
            }
            tv_pay_go_des.setText(goDetail.mVoyageInfoBos.get(0).cabinname + goDetail.mVoyageInfoBos.get(0).cabin + " " + tempD + "折");

            // One-way trip. The detail line uses the full date from depttime positions 0–10, the
            // weekday that StringUtils.getWeek derives from that date, and the time from positions
            // 11–16. depttime therefore needs at least 16 characters in a yyyy-MM-dd HH:mm layout.
            if (tripType == 0) {//单程
                l_back.setVisibility(View.GONE);
                tv_pay_go_city.setText(goDetail.mVoyageInfoBos.get(0).deptcitych + " - " +
                        goDetail.mVoyageInfoBos.get(0).arrcitych);
                tv_pay_go_detail.setText(goDetail.mVoyageInfoBos.get(0).deptairportch + "  -  " + goDetail.mVoyageInfoBos.get(0).arrairportch
                        + "   " + goDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10) + " " +
                        StringUtils.getWeek(goDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10))
                        + "   " + goDetail.mVoyageInfoBos.get(0).depttime.substring(11, 16));
            } else if (tripType == 1) {//往返
                // A null backDetail means both legs are in the one order. Only the single block is
                // shown, filled by getFlightDatePlaceText, which uses month-day (positions 5–10)
                // instead of the full date.
                if (backDetail == null) {
                    l_back.setVisibility(View.GONE);
                    tv_pay_go_city.setText(goDetail.mVoyageInfoBos.get(0).deptcitych + " - " +
                            goDetail.mVoyageInfoBos.get(0).arrcitych);
                    tv_pay_go_detail.setText(getFlightDatePlaceText(goDetail));
                } else {
                    // Two separate orders. The single block is hidden and the two-leg block is
                    // shown. goDetail fills the first row and backDetail the second. Each row
                    // shows month-day, weekday, departure and arrival times, and cabin name, so
                    // arrtime also needs 16 characters.
                    l_go.setVisibility(View.GONE);
                    l_back.setVisibility(View.VISIBLE);

                    tv_tv_go_travel.setVisibility(View.VISIBLE);
                    ll_pay_detail_back_come.setVisibility(View.VISIBLE);
                    tv_pay_detail_tv_flight_detail_back.setVisibility(View.VISIBLE);

                    //设置去程
                    tv_pay_detail_tv_city.setText(goDetail.mVoyageInfoBos.get(0).deptcitych + "-" + goDetail.mVoyageInfoBos.get(0).arrcitych);
                    tv_pay_detail_tv_flight_detail.setText(goDetail.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " +
                            StringUtils.getWeek(goDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + " "
                            + goDetail.mVoyageInfoBos.get(0).depttime.substring(11, 16) + "-"
                            + goDetail.mVoyageInfoBos.get(0).arrtime.substring(11, 16) + " "
                            + goDetail.mVoyageInfoBos.get(0).cabinname);

                    //设置返程
                    tv_pay_detail_tv_city_back.setText(backDetail.mVoyageInfoBos.get(0).deptcitych + "-" + backDetail.mVoyageInfoBos.get(0).arrcitych);
                    tv_pay_detail_tv_flight_detail_back.setText(backDetail.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " +
                            StringUtils.getWeek(backDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + " " +
                            backDetail.mVoyageInfoBos.get(0).depttime.substring(11, 16) + "-"
                            + backDetail.mVoyageInfoBos.get(0).arrtime.substring(11, 16) + " "
                            + backDetail.mVoyageInfoBos.get(0).cabinname);
                }

            } else if (tripType == 2) {//往返
                // Same-order case for tripType 2. It matches the one-way layout except that it
                // shows month-day instead of the full date. l_back's visibility is not touched
                // here.
                if (backDetail == null) {
                    tv_pay_go_city.setText(goDetail.mVoyageInfoBos.get(0).deptcitych + "-" +
                            goDetail.mVoyageInfoBos.get(0).arrcitych);
                    tv_pay_go_detail.setText(goDetail.mVoyageInfoBos.get(0).deptairportch + "  -  " + goDetail.mVoyageInfoBos.get(0).arrairportch
                            + "   " + goDetail.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " "
                            + StringUtils.getWeek(goDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10))
                            + "   " + goDetail.mVoyageInfoBos.get(0).depttime.substring(11, 16));
                } else {
                    // Two orders under tripType 2. The slots are the reverse of tripType 1:
                    // backDetail fills the first row (city and detail) and goDetail fills the
                    // second.
                    l_go.setVisibility(View.GONE);
                    l_back.setVisibility(View.VISIBLE);

                    tv_tv_go_travel.setVisibility(View.VISIBLE);
                    ll_pay_detail_back_come.setVisibility(View.VISIBLE);
                    tv_pay_detail_tv_flight_detail_back.setVisibility(View.VISIBLE);

                    //设置去程
                    tv_pay_detail_tv_city.setText(backDetail.mVoyageInfoBos.get(0).deptcitych + "-" + backDetail.mVoyageInfoBos.get(0).arrcitych);
                    tv_pay_detail_tv_city_back.setText(goDetail.mVoyageInfoBos.get(0).deptcitych + "-" + goDetail.mVoyageInfoBos.get(0).arrcitych);
                    // The goDetail text is built ahead of time so it can be placed in the second
                    // row at the end of this branch, after backDetail's text goes into the first.
                    String tempGo = goDetail.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " +
                            StringUtils.getWeek(goDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + " "
                            + goDetail.mVoyageInfoBos.get(0).depttime.substring(11, 16) + "-"
                            + goDetail.mVoyageInfoBos.get(0).arrtime.substring(11, 16) + " "
                            + goDetail.mVoyageInfoBos.get(0).cabinname;
                    tv_pay_detail_tv_flight_detail.setText(backDetail.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " +
                            StringUtils.getWeek(backDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + " " +
                            backDetail.mVoyageInfoBos.get(0).depttime.substring(11, 16) + "-"
                            + backDetail.mVoyageInfoBos.get(0).arrtime.substring(11, 16) + " "
                            + backDetail.mVoyageInfoBos.get(0).cabinname);

                    tv_pay_detail_tv_flight_detail_back.setText(tempGo);
                }
            }

            // This id comes from com.na517.R rather than the app's R, as do the contact view ids
            // below.
            LinearLayout linearLayout = (LinearLayout) view.findViewById(com.na517.R.id.pay_detail_ll_passanger);
            // One row is added per ticket in goDetail only. Tickets in a separate backDetail order
            // are not listed here.
            for (int i = 0; i < goDetail.mTicketInfoBos.size(); i++) {
                TicketInfoBos localPassangerInfoObject = goDetail.mTicketInfoBos.get(i);
                View passangerView = LayoutInflater.from(mContext).inflate(R.layout.paydetailpassanger, null);
                TextView textView = (TextView) passangerView.findViewById(R.id.passanger);
                TextView textViewidentifycationnumber = (TextView) passangerView.findViewById(R.id.identifycationnumber);
                textView.setText(localPassangerInfoObject.username);
                StringBuilder identifycationnumber = new StringBuilder();
                // The passenger type and three spaces are prefixed only when the type is
                // non-empty.
                if (StringUtils.isNotEmpty(localPassangerInfoObject.passengertypename)) {
                    identifycationnumber.append(localPassangerInfoObject.passengertypename + "   ");
                }
                identifycationnumber.append(localPassangerInfoObject.cardtypename);

                // This space separates the card type from the number, and is appended even when
                // cardno is null.
                identifycationnumber.append(" ");
                String cardNumberString = localPassangerInfoObject.cardno;
                // For 8 or more characters, the first 6 and last 2 stay visible and every
                // character between becomes '*'. An 18-character ID gives 6 + 10 stars + 2 = 18.
                // An 8-character ID gives 6 + 0 stars + 2.
                if (cardNumberString != null && cardNumberString.length() >= 8) {
                    StringBuilder tempCardNo = new StringBuilder();
                    tempCardNo.append(cardNumberString.substring(0, 6));
                    for (int j = 0; j < cardNumberString.length() - 8; j++) {
                        tempCardNo.append("*");
                    }
                    tempCardNo.append(cardNumberString.substring(cardNumberString.length() - 2));
                    identifycationnumber.append(tempCardNo.toString());
                } else if (cardNumberString != null && cardNumberString.length() < 8) {
                    identifycationnumber.append(cardNumberString);
                }
                textViewidentifycationnumber.setText(identifycationnumber.toString());
                linearLayout.addView(passangerView);
            }

            //联系人
            TextView linkmanTextView = (TextView) view.findViewById(com.na517.R.id.pay_detail_tv_contact);
            //联系电话
            TextView linkphoneTextView = (TextView) view.findViewById(R.id.pay_detail_tv_phone);
            StringBuilder linkphoneString = new StringBuilder();
            String linkTempString = goDetail.mOrderInfoBo.linkphone;
            // For 7 or more characters, the first 3 and last 4 stay visible and the middle is
            // starred. An 11-digit phone gives 3 + 4 stars + 4. A 7-digit phone gives 3 + 4 with
            // no stars.
            if (linkTempString.length() >= 7) {

                StringBuilder linkmanTempBuilder = new StringBuilder();
                linkmanTempBuilder.append(linkTempString.substring(0, 3));
                for (int i = 0; i < linkTempString.length() - 7; i++) {
                    linkmanTempBuilder.append("*");
                }
                linkmanTempBuilder.append(linkTempString.substring(linkTempString.length() - 4, linkTempString.length()));


                linkphoneString.append(linkmanTempBuilder.toString());
            } else {
                linkphoneString.append(linkTempString);
            }

            linkmanTextView.setText(goDetail.mOrderInfoBo.linkman);
            // The phone goes into its own TextView after a fixed label, while the contact name
            // goes into the separate contact TextView.
            linkphoneTextView.setText("联系电话 " + linkphoneString.toString());

            // The filled view and result.PrepayInfo are passed to the cashier. REQUESTCODE is
            // passed through unchanged.
            Na517Pay.pay(mContext, view, result.PrepayInfo, "YOUR_WECHAT_APP_ID", REQUESTCODE);
        }
    }


    //获取去程机票的时间地点
    private static String getFlightDatePlaceText(OrderDetailBean goDetail) {
        // Reads only the first voyage and returns "departure airport - arrival airport, month-day,
        // weekday, time". It uses depttime positions 5–10 for month-day, 0–10 for the weekday, and
        // 11–16 for the time. It is called only from the same-order round-trip branch.
        String deptairportch = goDetail.mVoyageInfoBos.get(0).deptairportch;
        String arrairportch = goDetail.mVoyageInfoBos.get(0).arrairportch;
        String depttime = goDetail.mVoyageInfoBos.get(0).depttime;
        String dateText = depttime.substring(5, 10);
        String weekText = StringUtils.getWeek(depttime.substring(0, 10));
        String timeText = depttime.substring(11, 16);
        return deptairportch + "  -  " + arrairportch + "   " + dateText + " " + weekText + "   " + timeText;
    }

    //费用
    private static void loadFeeDetail(Context mContext, OrderDetailBean goDetail, OrderDetailBean backDetail,
                                      int tripType, LinearLayout linear) {
        // Appends fee rows to linear in this order: one ticket fee row, one row per distinct
        // insurance, a service fee row, and an optional tax row. Unit amounts are taken from the
        // first ticket, and counts from the ticket list size.
        View feeView = LayoutInflater.from(mContext).inflate(R.layout.flight_ticket_fee_item, null);
        TextView tv_flight_passenger_type = (TextView) feeView.findViewById(R.id.tv_flight_passenger_type);

        //去程
        TextView tv_forward_ticket_price = (TextView) feeView.findViewById(R.id.tv_forward_ticket_price);
        TextView tv_forward_fee = (TextView) feeView.findViewById(R.id.tv_forward_fee);
        TextView tv_forward_passenger_num_ticket = (TextView) feeView.findViewById(R.id.tv_forward_passenger_num_ticket);
        TextView tv_forward_passenger_num_fee = (TextView) feeView.findViewById(R.id.tv_forward_passenger_num_fee);
        TextView tv_forward_tip = (TextView) feeView.findViewById(R.id.tv_forward_tip); //机票去程 文字

        //返程
        LinearLayout layout_round_info = (LinearLayout) feeView.findViewById(R.id.layout_round_info);
        TextView tv_round_ticket_price = (TextView) feeView.findViewById(R.id.tv_round_ticket_price);
        TextView tv_round_tickect_fee_other = (TextView) feeView.findViewById(R.id.tv_round_tickect_fee_other);
        TextView tv_round_passenger_num_ticket = (TextView) feeView.findViewById(R.id.tv_round_passenger_num_ticket);
        TextView tv_round_passenger_num_attach = (TextView) feeView.findViewById(R.id.tv_round_passenger_num_attach);

        tv_flight_passenger_type.setText("成人");

        // The fee shown is the first ticket's sellairrax plus selloilrax, added as BigDecimal so
        // the result has no float rounding. For example, 50 + 10 shows "￥60".
        if (tripType == 0) {//单程
            tv_forward_fee.setText("￥" + goDetail.mTicketInfoBos.get(0).sellairrax.add(goDetail.mTicketInfoBos.get(0).selloilrax));
            tv_forward_ticket_price.setText("￥" + goDetail.mTicketInfoBos.get(0).sellsalesprice);

            // feeView is attached before its counts are set. The later setText calls still show
            // because they update the same view objects.
            linear.addView(feeView);

            tv_forward_passenger_num_ticket.setText("x" + goDetail.mTicketInfoBos.size());
            tv_forward_passenger_num_fee.setText("x" + goDetail.mTicketInfoBos.size());

        } else if (tripType == 1) {//往返(可能同一订单往返，也可能不同订单)
            // Same-order round trip: one ticket row covers both legs with the first ticket's
            // prices.
            if (backDetail == null) {//同一订单往返
                tv_forward_fee.setText("￥" + goDetail.mTicketInfoBos.get(0).sellairrax.add(goDetail.mTicketInfoBos.get(0).selloilrax));
                tv_forward_ticket_price.setText("￥" + goDetail.mTicketInfoBos.get(0).sellsalesprice);

                linear.addView(feeView);

                tv_forward_passenger_num_ticket.setText("x" + goDetail.mTicketInfoBos.size());
                tv_forward_passenger_num_fee.setText("x" + goDetail.mTicketInfoBos.size());
            } else {//不同订单

                // Two orders: the forward-tip label and the return section become visible, and
                // each section reads its own order's first ticket and ticket count.
                tv_forward_tip.setVisibility(View.VISIBLE);
                layout_round_info.setVisibility(View.VISIBLE);

                //去程（读取去程的数据）
                tv_forward_fee.setText("￥" + goDetail.mTicketInfoBos.get(0).sellairrax.add(goDetail.mTicketInfoBos.get(0).selloilrax));
                tv_forward_ticket_price.setText("￥" + goDetail.mTicketInfoBos.get(0).sellsalesprice);

                tv_forward_passenger_num_ticket.setText("x" + goDetail.mTicketInfoBos.size());
                tv_forward_passenger_num_fee.setText("x" + goDetail.mTicketInfoBos.size());

                //返程（读取返程的数据）
                tv_round_tickect_fee_other.setText("￥" + backDetail.mTicketInfoBos.get(0).sellairrax.add(backDetail.mTicketInfoBos.get(0).selloilrax));
                tv_round_ticket_price.setText("￥" + backDetail.mTicketInfoBos.get(0).sellsalesprice);

                linear.addView(feeView);

                tv_round_passenger_num_ticket.setText("x" + backDetail.mTicketInfoBos.size());
                tv_round_passenger_num_attach.setText("x" + backDetail.mTicketInfoBos.size());
            }
        } else if (tripType == 2) {//往返（可能同一订单往返，也可能不同订单）
            if (backDetail == null) {//同一订单
                tv_forward_fee.setText("￥" + goDetail.mTicketInfoBos.get(0).sellairrax.add(goDetail.mTicketInfoBos.get(0).selloilrax)); //机票去程
                tv_forward_ticket_price.setText("￥" + goDetail.mTicketInfoBos.get(0).sellsalesprice);

                linear.addView(feeView);

                tv_forward_passenger_num_ticket.setText("x" + goDetail.mTicketInfoBos.size());
                tv_forward_passenger_num_fee.setText("x" + goDetail.mTicketInfoBos.size());
            } else {//不同的订单
                // Under tripType 2 the two sources are swapped: backDetail fills the forward
                // section and goDetail fills the return section.
                tv_forward_tip.setVisibility(View.VISIBLE);
                layout_round_info.setVisibility(View.VISIBLE);

                //去程
                tv_forward_fee.setText("￥" + backDetail.mTicketInfoBos.get(0).sellairrax.add(backDetail.mTicketInfoBos.get(0).selloilrax));
                tv_forward_ticket_price.setText("￥" + backDetail.mTicketInfoBos.get(0).sellsalesprice);

                tv_forward_passenger_num_ticket.setText("x" + backDetail.mTicketInfoBos.size());
                tv_forward_passenger_num_fee.setText("x" + backDetail.mTicketInfoBos.size());

                //返程
                tv_round_tickect_fee_other.setText("￥" + goDetail.mTicketInfoBos.get(0).sellairrax.add(goDetail.mTicketInfoBos.get(0).selloilrax));
                tv_round_ticket_price.setText("￥" + goDetail.mTicketInfoBos.get(0).sellsalesprice);

                linear.addView(feeView);

                tv_round_passenger_num_ticket.setText("x" + goDetail.mTicketInfoBos.size());
                tv_round_passenger_num_attach.setText("x" + goDetail.mTicketInfoBos.size());
            }
        }

        //用于保险去重（同一种保险只显示一个）
        ArrayList<InsuranceBos> removeInsurance = new ArrayList<InsuranceBos>();
        // Duplicates are judged by ArrayList.contains, which uses InsuranceBos.equals. First-seen
        // order is kept. Null or empty insurance lists produce no insurance rows.
        if (goDetail.mInsuranceInfos != null && goDetail.mInsuranceInfos.size() != 0) {
            //对保险去重
            for (InsuranceBos insuranceInfo : goDetail.mInsuranceInfos) {
                if (!removeInsurance.contains(insuranceInfo)) {
                    removeInsurance.add(insuranceInfo);
                }
            }

            for (InsuranceBos insuranceInfo : removeInsurance) {
                View attentionView = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
                TextView fee_type = (TextView) attentionView.findViewById(R.id.fee_type);
                TextView fee_unit_price = (TextView) attentionView.findViewById(R.id.fee_unit_price);
                TextView passenger_num_attachment = (TextView) attentionView.findViewById(R.id.passenger_num_attachment);

                fee_type.setText(insuranceInfo.InsuranceProductName);//保险单
                fee_unit_price.setText("￥" + insuranceInfo.SellPrice);

                // Insurance quantity is goDetail's ticket count for one order. For two orders it
                // is the sum of both ticket counts, for example 2 + 2 = x4.
                if (backDetail == null) {//同一订单
                    passenger_num_attachment.setText("x" + goDetail.mTicketInfoBos.size());
                } else {//不同订单
                    passenger_num_attachment.setText("x" + (goDetail.mTicketInfoBos.size() + backDetail.mTicketInfoBos.size()));
                }

                linear.addView(attentionView);
            }
        }


        View serviceView = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
        // The service row is always added but hidden unless the stored flag read through SPUtils
        // is true. The flag defaults to false when unset.
        Boolean is_show_service_fee = (Boolean) SPUtils.get(mContext, "flight_is_show_service_fee", false);
        serviceView.setVisibility(is_show_service_fee ? View.VISIBLE : View.GONE);

        TextView fee_type = (TextView) serviceView.findViewById(R.id.fee_type);
        TextView fee_unit_price = (TextView) serviceView.findViewById(R.id.fee_unit_price);
        TextView passenger_num_attachment = (TextView) serviceView.findViewById(R.id.passenger_num_attachment);

        fee_type.setText("服务费");
        // The service fee comes only from goDetail's order info and is shown with a fixed quantity
        // of 1, even for two orders.
        fee_unit_price.setText("￥" + String.valueOf(goDetail.mOrderInfoBo.servicefee));
        passenger_num_attachment.setText("x" + 1); //数量

        linear.addView(serviceView);

        // The tax row exists only when the first ticket carries a non-null taxFee. That unit
        // amount is shown times goDetail's ticket count.
        if (goDetail.mTicketInfoBos.get(0).taxFee != null) {
            View taxView = LayoutInflater.from(mContext).inflate(R.layout.flight_fee_attachment_item, null);
            TextView fee_type_tax = (TextView) taxView.findViewById(R.id.fee_type);
            TextView fee_unit_price_tax = (TextView) taxView.findViewById(R.id.fee_unit_price);
            TextView passenger_num_attachment_tax = (TextView) taxView.findViewById(R.id.passenger_num_attachment);

            fee_type_tax.setText("税费");
            fee_unit_price_tax.setText("￥" + goDetail.mTicketInfoBos.get(0).taxFee.toString());

            passenger_num_attachment_tax.setText("x" + goDetail.mTicketInfoBos.size());
            linear.addView(taxView);
        }

    }


    /**
     * 改签（跳转收银台）
     */
    public static void goToRescheduleCashier(Context mContext, PayResult result, OrderDetailBean goDetail, int REQUESTCODE) {
        // Handles only one voyage, so there is no tripType and no return block. Like goToCashier,
        // it builds nothing when result is null.
        if (result != null) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.pay_detail, null);
            TextView tv_pay_go_city = ((TextView) view.findViewById(R.id.flight_pay_detail_go_city));
            TextView tv_pay_go_detail = ((TextView) view.findViewById(R.id.flight_pay_detail_go_detail));
            TextView tv_pay_go_des = ((TextView) view.findViewById(R.id.flight_pay_detail_go_des));

            tv_pay_go_city.setText(goDetail.mVoyageInfoBos.get(0).deptcitych + "-" + goDetail.mVoyageInfoBos.get(0).arrcitych);

            tv_pay_go_detail.setText(goDetail.mVoyageInfoBos.get(0).deptairportch + "-" + goDetail.mVoyageInfoBos.get(0).arrairportch
                    + "  " + goDetail.mVoyageInfoBos.get(0).depttime.substring(5, 10) + " " + StringUtils.getWeek(goDetail.mVoyageInfoBos.get(0).depttime.substring(0, 10)) + "  "
                    + goDetail.mVoyageInfoBos.get(0).depttime.substring(11, 16));

            // Same discount parsing as in goToCashier: 85 shows as "8.5", and 0 shows an empty
            // value.
            int discount = Integer.parseInt(goDetail.mVoyageInfoBos.get(0).discount.replace(".00", "").replace(".0", ""));
            int low = discount / 10;
            int high = discount % 10;
            String tempD;
            if ((low + "." + high).equals("0.0")) {
                tempD = "";
            } else {
                tempD = low + "." + high;
            }
            tv_pay_go_des.setText(goDetail.mVoyageInfoBos.get(0).cabinname + goDetail.mVoyageInfoBos.get(0).cabin + " " + tempD + "折");

            //乘机人信息
            LinearLayout linearLayout = (LinearLayout) view.findViewById(com.na517.R.id.pay_detail_ll_passanger);

            for (int i = 0; i < goDetail.mTicketInfoBos.size(); i++) {
                TicketInfoBos localPassangerInfoObject = goDetail.mTicketInfoBos.get(i);
                View passangerView = LayoutInflater.from(mContext).inflate(R.layout.paydetailpassanger, null);
                TextView textView = (TextView) passangerView.findViewById(R.id.passanger);
                TextView textViewidentifycationnumber = (TextView) passangerView.findViewById(R.id.identifycationnumber);
                textView.setText(localPassangerInfoObject.username);

                StringBuilder identifycationnumber = new StringBuilder();
                // Here the passenger type is appended without an emptiness check and is followed
                // by two spaces.
                identifycationnumber.append(localPassangerInfoObject.passengertypename + "  ");
                identifycationnumber.append(localPassangerInfoObject.cardtypename);

                identifycationnumber.append(" ");
                String cardNumberString = localPassangerInfoObject.cardno;
                // Same masking as above: the first 6 and last 2 characters are visible.
                if (cardNumberString != null && cardNumberString.length() >= 8) {
                    StringBuilder tempCardNo = new StringBuilder();
                    tempCardNo.append(cardNumberString.substring(0, 6));
                    for (int j = 0; j < cardNumberString.length() - 8; j++) {
                        tempCardNo.append("*");
                    }
                    tempCardNo.append(cardNumberString.substring(cardNumberString.length() - 2));
                    identifycationnumber.append(tempCardNo.toString());
                } else if (cardNumberString != null && cardNumberString.length() < 8) {
                    identifycationnumber.append(cardNumberString);
                }
                textViewidentifycationnumber.setText(identifycationnumber.toString());
                linearLayout.addView(passangerView);
            }

            //联系人
            TextView linkmanTextView = (TextView) view.findViewById(com.na517.R.id.pay_detail_tv_contact);
            // Name and masked phone share the contact TextView, joined by three spaces. No
            // separate phone view is filled in this path.
            StringBuilder linkmanString = new StringBuilder();
            linkmanString.append(goDetail.mOrderInfoBo.linkman);
            linkmanString.append("   ");

            String linkTempString = goDetail.mOrderInfoBo.linkphone;
            // Same phone masking: the first 3 and last 4 characters are visible. linkphone must be
            // non-null.
            if (linkTempString.length() >= 7) {

                StringBuilder linkmanTempBuilder = new StringBuilder();
                linkmanTempBuilder.append(linkTempString.substring(0, 3));
                for (int i = 0; i < linkTempString.length() - 7; i++) {
                    linkmanTempBuilder.append("*");
                }
                linkmanTempBuilder.append(linkTempString.substring(linkTempString.length() - 4, linkTempString.length()));


                linkmanString.append(linkmanTempBuilder.toString());
            } else {
                linkmanString.append(linkTempString);
            }
            linkmanTextView.setText(linkmanString.toString());
            // Same hand-off as in goToCashier, using this result's PrepayInfo.
            Na517Pay.pay(mContext, view, result.PrepayInfo, "YOUR_WECHAT_APP_ID", REQUESTCODE);
        }
    }


    /**
     * Builds the summary from booking-time data, before any order detail exists. go, goSeat,
     * passangerList, contacter and payResult are dereferenced without checks and must be non-null.
     * A non-null back marks a round trip.
     */
    public static void goToCashier(Context context, FlightInfo go, FlightInfo back, SeatInfo goSeat, SeatInfo backSeat, ArrayList<InsuranceProductInfo> insuranceList
            , GetServiceFeeResult feeResult, PayResult payResult, ArrayList<FlightCommonPassanger> passangerList, Contacter contacter, DeliveryInfo deliveryInfo, int REQUESTCODE) {
        View view = LayoutInflater.from(context).inflate(R.layout.pay_detail, null);
        LinearLayout flight_pay_detail_go = (LinearLayout) view.findViewById(R.id.flight_pay_detail_go);
        LinearLayout flight_pay_detail_wangfan = (LinearLayout) view.findViewById(R.id.flight_pay_detail_wangfan);

        TextView flight_pay_detail_go_city = (TextView) view.findViewById(R.id.flight_pay_detail_go_city);
        TextView flight_pay_detail_go_detail = (TextView) view.findViewById(R.id.flight_pay_detail_go_detail);
        TextView flight_pay_detail_go_des = (TextView) view.findViewById(R.id.flight_pay_detail_go_des);

        TextView pay_detail_tv_city = (TextView) view.findViewById(R.id.pay_detail_tv_city);
        TextView pay_detail_tv_flight_detail = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail);
        TextView tv_go_travel = (TextView) view.findViewById(R.id.tv_go_travel);

        TextView pay_detail_tv_city_back = (TextView) view.findViewById(R.id.pay_detail_tv_city_back);
        TextView pay_detail_tv_flight_detail_back = (TextView) view.findViewById(R.id.pay_detail_tv_flight_detail_back);

        LinearLayout ll_pay_detail_back_come = (LinearLayout) view.findViewById(R.id.ll_pay_detail_back_come);

        // The two-leg city row for go is filled up front. It is shown only when back is non-null
        // and the two-leg block becomes visible.
        pay_detail_tv_city.setText(go.OrgCityDescribe + "-" + go.DstCityDescribe);

        flight_pay_detail_go_city.setText(go.OrgCityDescribe + "-" + go.DstCityDescribe);

        String flight_pay_detail_go_date = go.DepDate;

        String tempGo;

        // A null departure date or one shorter than 16 characters leaves only the airport names in
        // the single-flight detail line.
        if (flight_pay_detail_go_date == null || flight_pay_detail_go_date.length() < 16) {
            tempGo = "";
        } else {
            // substring(0, 11) keeps the date plus the separator character at position 10. The
            // weekday comes from the first 10 characters and the time from positions 11–16.
            tempGo = go.DepDate.substring(0, 11) + " " + StringUtils.getWeek(go.DepDate.substring(0, 10)) + "   " + go.DepDate.substring(11, 16);
        }

        flight_pay_detail_go_detail.setText(go.OrgAirPortDescribe + "  -  " + go.DstAirPortDescribe + "   " +

                        tempGo
        );

        StringBuilder discount = new StringBuilder();
        // The seat line is class description, seat code, and goSeat.Discount as stored, followed
        // by the discount suffix. No integer split is done here, unlike the order-based paths.
        discount.append(goSeat.SeatClassDescribe + goSeat.SeatCode + " " + goSeat.Discount + "折");

        flight_pay_detail_go_des.setText(discount.toString());

        // These reads of go.DepDate, go.ArrDate, back.DepDate and back.ArrDate skip the length check
        // above, so all four need 16 characters whenever back is non-null. backSeat must be non-null
        // as well.
        if (back != null) {
            // For a round trip, the single block is hidden and each leg gets its own row with
            // month-day, weekday, departure and arrival times, and seat class.
            flight_pay_detail_go.setVisibility(View.GONE);
            flight_pay_detail_wangfan.setVisibility(View.VISIBLE);

            pay_detail_tv_city_back.setText(back.OrgCityDescribe + "-" + back.DstCityDescribe);

            // substring(5, 11) takes month-day plus the following separator character.
            String flight_pay_detail_go_detail_back = back.DepDate.substring(5, 11) + " " + StringUtils.getWeek(back.DepDate.substring(0, 10)) + "   " +
                    back.DepDate.substring(11, 16) + "-" + back.ArrDate.substring(11, 16) + "  " + backSeat.SeatClassDescribe;

            String flight_pay_detail_go_detail_text = go.DepDate.substring(5, 11) + " " + StringUtils.getWeek(go.DepDate.substring(0, 10)) + "   " +
                    go.DepDate.substring(11, 16) + "-" + go.ArrDate.substring(11, 16) + "  " + goSeat.SeatClassDescribe;

            pay_detail_tv_flight_detail_back.setText(flight_pay_detail_go_detail_back);
            pay_detail_tv_flight_detail.setText(flight_pay_detail_go_detail_text);
        }

        //乘机人信息
        LinearLayout linearLayout = (LinearLayout) view.findViewById(com.na517.R.id.pay_detail_ll_passanger);

        // One row per passenger in passangerList, using the same 6-visible, starred-middle,
        // 2-visible masking for the ID number.
        for (int i = 0; i < passangerList.size(); i++) {
            View passangerView = LayoutInflater.from(context).inflate(R.layout.paydetailpassanger, null);
            TextView textView = (TextView) passangerView.findViewById(R.id.passanger);
            TextView textViewidentifycationnumber = (TextView) passangerView.findViewById(R.id.identifycationnumber);
            textView.setText(passangerList.get(i).PassengerName);
            StringBuilder identifycationnumber = new StringBuilder();
            // The passenger type is always followed by three spaces, then the ID type, then the
            // masked number directly.
            identifycationnumber.append(passangerList.get(i).PassengerType + "   ");

            identifycationnumber.append(passangerList.get(i).PassengerIdType);
            String cardNumberString = passangerList.get(i).PassengerIdNumber;
            if (cardNumberString != null && cardNumberString.length() >= 8) {
                StringBuilder tempCardNo = new StringBuilder();
                tempCardNo.append(cardNumberString.substring(0, 6));
                for (int j = 0; j < cardNumberString.length() - 8; j++) {
                    tempCardNo.append("*");
                }
                tempCardNo.append(cardNumberString.substring(cardNumberString.length() - 2));
                identifycationnumber.append(tempCardNo.toString());
            } else if (cardNumberString != null && cardNumberString.length() < 8) {
                identifycationnumber.append(cardNumberString);
            }
            textViewidentifycationnumber.setText(identifycationnumber.toString());
            linearLayout.addView(passangerView);
        }

        //联系人
        TextView linkmanTextView = (TextView) view.findViewById(com.na517.R.id.pay_detail_tv_contact);

        //联系电话
        TextView linkphoneTextVew = (TextView) view.findViewById(R.id.pay_detail_tv_phone);

        // An empty phone or one under 7 characters is shown unmasked. Otherwise the first 3 and
        // last 4 characters are visible, for example 11 digits gives 3 + 4 stars + 4. contacter
        // must be non-null.
        if (StringUtils.isEmpty(contacter.phone) || contacter.phone.length() < 7) {
            linkphoneTextVew.setText("联系电话 " + contacter.phone);
        } else {
            StringBuilder linkmanTempBuilder = new StringBuilder();
            linkmanTempBuilder.append(contacter.phone.substring(0, 3));
            for (int i = 0; i < contacter.phone.length() - 7; i++) {
                linkmanTempBuilder.append("*");
            }
            linkmanTempBuilder.append(contacter.phone.substring(contacter.phone.length() - 4, contacter.phone.length()));
            linkphoneTextVew.setText("联系电话 " + linkmanTempBuilder.toString());
        }

        linkmanTextView.setText(contacter.name);
        // payResult must be non-null here because its PrepayInfo is read without a check.
        Na517Pay.pay(context, view, payResult.PrepayInfo, "YOUR_WECHAT_APP_ID", REQUESTCODE);
    }

    /**
     * Returns a fresh container view with fee rows in this order: the ticket row, one row per
     * insurance, a service fee row when feeResult exists, and a mailing row when there is a
     * non-zero amount. Amounts are doubles shown without a currency sign, except for the mailing
     * row.
     */
    private static View loadFeeDetail(Context context, SeatInfo goSeat, SeatInfo backSeat, ArrayList<FlightCommonPassanger> passangerList, ArrayList<InsuranceProductInfo> insuranceList, GetServiceFeeResult feeResult, DeliveryInfo deliveryInfo) {

        //整个费用容器
        View containerView = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
        // Rows go into the inner container whose id comes from com.tools.R, but the outer inflated
        // view is what gets returned.
        LinearLayout container = (LinearLayout) containerView.findViewById(com.tools.R.id.container);

        View feeView = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);
        TextView tv_flight_passenger_type = (TextView) feeView.findViewById(R.id.tv_flight_passenger_type);

        //去程
        TextView tv_forward_ticket_price = (TextView) feeView.findViewById(R.id.tv_forward_ticket_price);
        TextView tv_forward_fee = (TextView) feeView.findViewById(R.id.tv_forward_fee);
        TextView tv_forward_passenger_num_ticket = (TextView) feeView.findViewById(R.id.tv_forward_passenger_num_ticket);
        TextView tv_forward_passenger_num_fee = (TextView) feeView.findViewById(R.id.tv_forward_passenger_num_fee);
        TextView tv_forward_tip = (TextView) feeView.findViewById(R.id.tv_forward_tip); //机票去程 文字

        //返程
        LinearLayout layout_round_info = (LinearLayout) feeView.findViewById(R.id.layout_round_info);
        TextView tv_round_ticket_price = (TextView) feeView.findViewById(R.id.tv_round_ticket_price);
        TextView tv_round_tickect_fee_other = (TextView) feeView.findViewById(R.id.tv_round_tickect_fee_other);
        TextView tv_round_passenger_num_ticket = (TextView) feeView.findViewById(R.id.tv_round_passenger_num_ticket);
        TextView tv_round_passenger_num_attach = (TextView) feeView.findViewById(R.id.tv_round_passenger_num_attach);

        tv_flight_passenger_type.setText("成人");

        // The fee is AduFee plus AduTax as doubles. If either is null, the layout's default text
        // stays.
        if (goSeat != null && goSeat.AduFee != null && goSeat.AduTax != null)
            tv_forward_fee.setText(Double.toString(goSeat.AduFee.doubleValue() + goSeat.AduTax.doubleValue()));

        // Shows SalePrice of the policy at policyIndex, which must be a valid index into
        // PolicyInfo.
        if (goSeat != null && goSeat.PolicyInfo != null)
            tv_forward_ticket_price.setText("" + goSeat.PolicyInfo.get(goSeat.policyIndex).SalePrice);

        // Both forward counts use the passenger list size. The same size is reused for the return
        // leg below.
        tv_forward_passenger_num_ticket.setText("×" + passangerList.size());
        tv_forward_passenger_num_fee.setText("×" + passangerList.size());

        // A non-null backSeat marks a round trip and reveals the return section, filled the same
        // way from backSeat.
        if (backSeat != null) {
            tv_forward_tip.setVisibility(View.VISIBLE);
            layout_round_info.setVisibility(View.VISIBLE);

            if (backSeat.AduFee != null && backSeat.AduTax != null)
                tv_round_tickect_fee_other.setText(Double.toString(backSeat.AduFee.doubleValue() + backSeat.AduTax.doubleValue()));

            if (backSeat.PolicyInfo != null)
                tv_round_ticket_price.setText("" + backSeat.PolicyInfo.get(backSeat.policyIndex).SalePrice);

            tv_round_passenger_num_ticket.setText("×" + passangerList.size());
            tv_round_passenger_num_attach.setText("×" + passangerList.size());


        }

        container.addView(feeView);

        if (insuranceList != null && insuranceList.size() > 0) {
            for (InsuranceProductInfo insuranceInfo : insuranceList) {
                View attentionView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView fee_type = (TextView) attentionView.findViewById(R.id.fee_type);
                TextView fee_unit_price = (TextView) attentionView.findViewById(R.id.fee_unit_price);
                TextView passenger_num_attachment = (TextView) attentionView.findViewById(R.id.passenger_num_attachment);

                fee_type.setText(insuranceInfo.SubInsuranceTypeName);//保险单
                // For a round trip, the first premium tier's SaleFee is doubled to cover both
                // legs. For example, 20 shows as 40.0, times the passenger count.
                if (backSeat != null)
                    fee_unit_price.setText("" + insuranceInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue() * 2);
                else
                    fee_unit_price.setText("" + insuranceInfo.ProductPremiumLimitList.get(0).SaleFee.doubleValue());
                passenger_num_attachment.setText("×" + passangerList.size());
                container.addView(attentionView);
            }
        }

        // This must run before the service row is built. Besides returning the fee, it sets the
        // static mUnit that the non-ChargeType-1 branch below displays.
        double serviceFee = getServiceFee(feeResult, goSeat, passangerList);


        // Without a feeResult there is no service row at all. With one, the row's visibility still
        // follows the stored show flag.
        if (feeResult != null) {
            View serviceView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            Boolean is_show_service_fee = (Boolean) SPUtils.get(context, "flight_is_show_service_fee", false);
            serviceView.setVisibility(is_show_service_fee ? View.VISIBLE : View.GONE);

            TextView fee_type = (TextView) serviceView.findViewById(R.id.fee_type);
            TextView fee_unit_price = (TextView) serviceView.findViewById(R.id.fee_unit_price);
            TextView passenger_num_attachment = (TextView) serviceView.findViewById(R.id.passenger_num_attachment);
            fee_type.setText("服务费");

            // ChargeType 1 shows the total from getServiceFee with the count hidden. Any other
            // charge type shows mUnit times the passenger count.
            if (feeResult.ChargeType == 1) {
                fee_unit_price.setText("" + serviceFee);
                passenger_num_attachment.setVisibility(View.GONE);
                container.addView(serviceView);
            } else {
                fee_unit_price.setText("" + mUnit);
                passenger_num_attachment.setText("×" + passangerList.size());
                container.addView(serviceView);
            }
        }

        if (deliveryInfo != null && deliveryInfo.MailingFee != null) {
            View mailingView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView mailingTv = (TextView) mailingView.findViewById(R.id.fee_type);
            TextView mailingFeeTv = (TextView) mailingView.findViewById(R.id.fee_unit_price);
            // The amount is MailingFee plus one per passenger. For example, 10 with 2 passengers
            // gives 12.0. A total of exactly 0 adds no row.
            double mailingFee = deliveryInfo.MailingFee.doubleValue() + passangerList.size();
            if (mailingFee != 0) {
                mailingTv.setText("邮寄费+工本费");
                mailingFeeTv.setText("¥" + mailingFee);
                container.addView(mailingView);
            }
        }
        // The caller receives the outer view; its inner container holds the rows.
        return containerView;
    }

    /**
     * Computes the service fee from feeResult's ChargeType, CountType and Value. The price basis
     * is one ticket's SalePrice plus AduFee plus AduTax for the chosen policy. When ChargeType is
     * not 1, the shown unit goes into mUnit and the returned value stays 0 unless CountType is 1.
     * A null feeResult returns 0.
     */
    private static double getServiceFee(GetServiceFeeResult serviceResult, SeatInfo goSeat, ArrayList<FlightCommonPassanger> passangerList) {
        double serviceFee = 0.0f;
        if (serviceResult != null) {
            try {
                if (serviceResult.ChargeType == 1) {
                    // CountType 2 treats Value as a rate on the total ticket price. For example,
                    // 900 + 80 + 20 = 1000 per passenger, times 2 passengers = 2000, at Value 0.25
                    // gives 500.00.
                    if (serviceResult.CountType == 2) {
                        double sum = 0.0d;
                        double singleTicketPrice = goSeat.PolicyInfo.get(goSeat.policyIndex).SalePrice + goSeat.AduFee.doubleValue() + goSeat.AduTax.doubleValue();
                        for (int i = 0; i < passangerList.size(); i++) {
                            sum += singleTicketPrice;
                        }
                        // ROUND_UP at scale 2 raises any remainder beyond the second decimal to
                        // the next cent.
                        serviceFee = new BigDecimal(sum * serviceResult.Value.doubleValue()).setScale(2, BigDecimal.ROUND_UP).doubleValue();
                    } else if (serviceResult.CountType == 1) {
                        // CountType 1 under ChargeType 1 returns Value as a flat total, whatever
                        // the passenger count.
                        serviceFee = serviceResult.Value.doubleValue();
                    }
                } else {
                    if (serviceResult.CountType == 2) {
                        double max = goSeat.PolicyInfo.get(goSeat.policyIndex).SalePrice + goSeat.AduFee.doubleValue() + goSeat.AduTax.doubleValue();
                        // The rate is applied to one ticket price times the passenger count and
                        // stored in mUnit. For example, 1000 × 0.25 × 2 = 500.00. serviceFee stays
                        // 0 here.
                        mUnit = new BigDecimal(max * serviceResult.Value.doubleValue() * passangerList.size()).setScale(2, BigDecimal.ROUND_UP).doubleValue();

                    } else if (serviceResult.CountType == 1) {
                        // Value is a per-passenger amount: mUnit holds it and the return value
                        // multiplies it by the count. For example, 30 with 3 passengers returns
                        // 90.
                        mUnit = serviceResult.Value.doubleValue();
                        serviceFee = mUnit * passangerList.size();

                    }
                }

            } catch (Exception e) {

            }

        }
        // If any step throws, such as on a null PolicyInfo or AduFee, the exception is dropped and
        // the value reached so far is returned. In the ChargeType 1 path that value is 0.
        return serviceFee;
    }

}

/*
 * Builds the fee breakdown shown in a popup for a flight booking: ticket fare and surcharges per
 * leg, insurance, service fee, an insurance discount row and a mailing fee. Both constructors hand
 * a view from the static loadFeeDetail straight to the PopupWindow super constructor, so no
 * instance state exists and every number comes from the arguments. Rows are inflated one by one
 * and appended to a single LinearLayout container in a fixed order. Rows whose data is missing or
 * whose amount works out to zero are left out.
 */
package com.lanvedor.widget.flight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvedor.business.request.model.DeliveryInfo;
import com.lanvedor.business.response.model.FlightCommonPassanger;
import com.lanvedor.business.response.model.GetServiceFeeResult;
import com.lanvedor.business.response.model.InsuranceProductInfo;
import com.lanvedor.business.response.model.SeatInfo;
import com.na517.lanvedor.R;

import java.util.List;

/**
 * 费用明细
 */

public class FlightFeePopWindow extends PopupWindow {
    /**
     * The popup is full width, wraps its content height and is focusable; isMailFixed becomes the
     * flag that decides whether the passenger count is added to the mailing fee.
     */
    public FlightFeePopWindow(Context context, SeatInfo curForwardSeat, SeatInfo curReturnSeat,
                              List<FlightCommonPassanger> lstInvolvedPsgs, List<InsuranceProductInfo> lstAddedInsranceProduct,
                              GetServiceFeeResult forwardGetServiceFeeResult,
                              GetServiceFeeResult returnGetServiceFeeResult,
                              DeliveryInfo curDeliveryInfo,
                              double fixedDeliveryFee,
                              double perDeliveryFee,
                              boolean isMailFixed) {
        // loadFeeDetail is static because the view must exist before super runs, and no instance
        // member can be used before the super call.
        super(loadFeeDetail(context, curForwardSeat, curReturnSeat, lstInvolvedPsgs, lstAddedInsranceProduct, forwardGetServiceFeeResult,
                returnGetServiceFeeResult, curDeliveryInfo, fixedDeliveryFee, perDeliveryFee, isMailFixed), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 费用说明
     *
     * @param context
     */
    public FlightFeePopWindow(Context context, SeatInfo curForwardSeat, SeatInfo curReturnSeat, List<FlightCommonPassanger> lstInvolvedPsgs,
                              List<InsuranceProductInfo> lstAddedInsranceProduct, GetServiceFeeResult forwardGetServiceFeeResult, GetServiceFeeResult returnGetServiceFeeResult, DeliveryInfo curDeliveryInfo, double forwardServiceFee, double returnServiceFee) {
        // This variant always passes true, so the mailing row includes the passenger count.
        super(loadFeeDetail(context, curForwardSeat, curReturnSeat, lstInvolvedPsgs, lstAddedInsranceProduct, forwardGetServiceFeeResult, returnGetServiceFeeResult, curDeliveryInfo, forwardServiceFee, returnServiceFee, true), LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * 加载明细
     */
    private static View loadFeeDetail(Context context, SeatInfo curForwardSeat, SeatInfo curReturnSeat, List<FlightCommonPassanger> lstInvolvedPsgs,
                                      List<InsuranceProductInfo> lstAddedInsranceProduct, GetServiceFeeResult forwardGetServiceFeeResult,
                                      GetServiceFeeResult returnGetServiceFeeResult,DeliveryInfo curDeliveryInfo, double forwardServiceFee, double returnServiceFee,boolean mailSumOrSinOrder) {
        // The view is inflated with no parent and is not attached, so the popup becomes its
        // parent.
        View feeDetail = LayoutInflater.from(context).inflate(R.layout.fee_detail_container, null, false);
        LinearLayout feeDetailContainer = (LinearLayout) feeDetail.findViewById(com.tools.R.id.container);
        //机票费用总计
        View ticketFee = LayoutInflater.from(context).inflate(R.layout.flight_ticket_fee_item, null);
        //往返票费用
        if (curReturnSeat != null) {
            // The return-leg block only appears for round trips, and the forward tip is made
            // visible there to tell the two legs apart.
            ticketFee.findViewById(R.id.tv_forward_tip).setVisibility(View.VISIBLE);
            ticketFee.findViewById(R.id.layout_round_info).setVisibility(View.VISIBLE);
            TextView tv_round_ticket_price = (TextView) ticketFee.findViewById(R.id.tv_round_ticket_price);
            if (curReturnSeat.PolicyInfo != null) {
                // The price comes from the policy selected by policyIndex, and Double.toString
                // prints it with a decimal, for example 1200 shows as "¥1200.0".
                tv_round_ticket_price.setText("¥" + Double.toString(curReturnSeat.PolicyInfo.get(curReturnSeat.policyIndex).SalePrice));
            }
            TextView tv_round_passenger_num_ticket = (TextView) ticketFee.findViewById(R.id.tv_round_passenger_num_ticket);
            tv_round_passenger_num_ticket.setText("×" + lstInvolvedPsgs.size() + "人");
            TextView tv_round_tickect_fee_other = (TextView) ticketFee.findViewById(R.id.tv_round_tickect_fee_other);
            if (curReturnSeat != null && curReturnSeat.AduFee != null && curReturnSeat.AduTax != null) {
                // The surcharge row shows fee plus tax, for example AduFee 50 and AduTax 0 shows
                // "¥50.0"; if either is null the text is left as laid out.
                tv_round_tickect_fee_other.setText("¥" + Double.toString(curReturnSeat.AduFee + curReturnSeat.AduTax));
            }
            TextView tv_round_passenger_num_attach = (TextView) ticketFee.findViewById(R.id.tv_round_passenger_num_attach);
            tv_round_passenger_num_attach.setText("×" + lstInvolvedPsgs.size() + "人");
        }
        //单程票费用
        TextView tv_forward_ticket_price = (TextView) ticketFee.findViewById(R.id.tv_forward_ticket_price);
        if (curForwardSeat != null && curForwardSeat.PolicyInfo != null) {
            tv_forward_ticket_price.setText("¥" + Double.toString(curForwardSeat.PolicyInfo.get(curForwardSeat.policyIndex).SalePrice));
        }
        //乘机人数
        TextView tv_forward_passenger_num_ticket = (TextView) ticketFee.findViewById(R.id.tv_forward_passenger_num_ticket);
        // The passenger list must not be null, since its size is read here with no check, and in
        // several later rows.
        tv_forward_passenger_num_ticket.setText("×" + lstInvolvedPsgs.size() + "人");
        //附加费
        TextView tv_forward_fee = (TextView) ticketFee.findViewById(R.id.tv_forward_fee);
        if (curForwardSeat != null && curForwardSeat.AduFee != null && curForwardSeat.AduTax != null) {
            tv_forward_fee.setText("¥" + Double.toString(curForwardSeat.AduFee + curForwardSeat.AduTax));
        }
        //乘机人数
        TextView tv_forward_passenger_num_fee = (TextView) ticketFee.findViewById(R.id.tv_forward_passenger_num_fee);
        tv_forward_passenger_num_fee.setText("×" + lstInvolvedPsgs.size() + "人");
        // The ticket block is always added, even for a one-way trip with no seat data.
        feeDetailContainer.addView(ticketFee);
        //保险费
        if (lstAddedInsranceProduct!=null&&lstAddedInsranceProduct.size()>0) {
            for (InsuranceProductInfo insuranceProductInfo : lstAddedInsranceProduct) {
                View insuranceFee = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
                TextView tv_fee_type = (TextView) insuranceFee.findViewById(R.id.fee_type);
                TextView tv_fee_unit_price = (TextView) insuranceFee.findViewById(R.id.fee_unit_price);
                TextView tv_passenger_num_attachment = (TextView) insuranceFee.findViewById(R.id.passenger_num_attachment);
                tv_fee_type.setText(insuranceProductInfo.SubInsuranceTypeName);
                if (curReturnSeat != null) {
                    // On a round trip the first premium entry's InsureFee is doubled to cover both
                    // legs, for example 30 shows as "¥60.0". Each product needs at least one entry
                    // in ProductPremiumLimitList.
                    tv_fee_unit_price.setText("¥" + insuranceProductInfo.ProductPremiumLimitList.get(0).InsureFee * 2);
                } else {
                    tv_fee_unit_price.setText("¥" + insuranceProductInfo.ProductPremiumLimitList.get(0).InsureFee);
                }
                tv_passenger_num_attachment.setText("×" + lstInvolvedPsgs.size() + "人");
                feeDetailContainer.addView(insuranceFee);
            }
        }

        //服务费
        if (forwardGetServiceFeeResult != null && forwardGetServiceFeeResult.isShowServiceFee == 1) {
            View forwardServiceFeeView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tv_fee_type = (TextView) forwardServiceFeeView.findViewById(R.id.fee_type);
            TextView tv_fee_unit_price = (TextView) forwardServiceFeeView.findViewById(R.id.fee_unit_price);
            TextView tv_fee_total_price = (TextView) forwardServiceFeeView.findViewById(R.id.passenger_num_attachment);
            tv_fee_type.setText("服务费");
            // ChargeType 1 shows the amount alone and hides the passenger count; any other type
            // shows the amount followed by "×N人".
            if (forwardGetServiceFeeResult.ChargeType == 1) {
                tv_fee_unit_price.setText("" + forwardServiceFee);
                tv_fee_total_price.setVisibility(View.GONE);
                feeDetailContainer.addView(forwardServiceFeeView);
            } else {
                tv_fee_unit_price.setText("" + returnServiceFee);
                tv_fee_total_price.setText("×" + lstInvolvedPsgs.size() + "人");
                feeDetailContainer.addView(forwardServiceFeeView);
            }
            // When the return leg also shows a service fee, the passenger count on this single row
            // is hidden, whatever the charge type.
            if (returnGetServiceFeeResult != null && returnGetServiceFeeResult.isShowServiceFee == 1) {
                tv_fee_total_price.setVisibility(View.GONE);
            }
        } else if (forwardGetServiceFeeResult == null && returnGetServiceFeeResult != null && returnGetServiceFeeResult.isShowServiceFee == 1) {
            View returnServiceFeeView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tv_fee_type = (TextView) returnServiceFeeView.findViewById(R.id.fee_type);
            TextView tv_fee_unit_price = (TextView) returnServiceFeeView.findViewById(R.id.fee_unit_price);
            TextView tv_fee_total_price = (TextView) returnServiceFeeView.findViewById(R.id.passenger_num_attachment);
            tv_fee_type.setText("服务费");
            if (returnGetServiceFeeResult.ChargeType == 1) {
                tv_fee_unit_price.setText("" + forwardServiceFee);
                tv_fee_total_price.setVisibility(View.GONE);
                feeDetailContainer.addView(returnServiceFeeView);
            } else {
                tv_fee_unit_price.setText("" + returnServiceFee);
                tv_fee_total_price.setText("×" + lstInvolvedPsgs.size() + "人");
                feeDetailContainer.addView(returnServiceFeeView);
            }
        }

        //机票利惠
        if (lstAddedInsranceProduct != null && lstAddedInsranceProduct.size() != 0) {
            View ticketDiscountView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tv_fee_type = (TextView) ticketDiscountView.findViewById(R.id.fee_type);
            TextView tv_fee_unit_price = (TextView) ticketDiscountView.findViewById(R.id.fee_unit_price);
            TextView tv_fee_total_price = (TextView) ticketDiscountView.findViewById(R.id.passenger_num_attachment);
            //计机票利惠
            double ticketPresent = 0;
            for (InsuranceProductInfo product : lstAddedInsranceProduct) {
                // The discount is the sum over products of InsureFee minus SaleFee from each first
                // premium entry. For example, 30/20 and 15/15 give 10, which is shown negated as
                // "¥-10.0"; a total of exactly 0 adds no row.
                ticketPresent = ticketPresent + (product.ProductPremiumLimitList.get(0).InsureFee - product.ProductPremiumLimitList.get(0).SaleFee);
            }
            if (ticketPresent != 0){
                tv_fee_type.setText("机票利惠");
                tv_fee_unit_price.setText("¥"+ (-ticketPresent));
                tv_fee_total_price.setText("x"+lstInvolvedPsgs.size()+"人");
                feeDetailContainer.addView(ticketDiscountView);
            }
        }
        //邮寄费
        if (curDeliveryInfo != null && curDeliveryInfo.MailingFee != null) {
            View postageView = LayoutInflater.from(context).inflate(R.layout.flight_fee_attachment_item, null);
            TextView tv_fee_type = (TextView) postageView.findViewById(R.id.fee_type);
            TextView tv_fee_unit_price = (TextView) postageView.findViewById(R.id.fee_unit_price);
            //邮寄费+工本费总价
            double mailFeeAndProcessFeeSum;
            if (mailSumOrSinOrder){
                // With the flag set, the passenger count is added to the mailing fee, for example
                // 20 with 3 passengers gives 23.0. Without it the mailing fee is used alone, and a
                // sum of 0 hides the row.
                mailFeeAndProcessFeeSum = curDeliveryInfo.MailingFee + lstInvolvedPsgs.size();
            }else {
                mailFeeAndProcessFeeSum = curDeliveryInfo.MailingFee;
            }
            if (mailFeeAndProcessFeeSum !=0){
                tv_fee_type.setText("邮寄费+工本费");
                tv_fee_unit_price.setText("¥" + mailFeeAndProcessFeeSum);
                feeDetailContainer.addView(postageView);
            }
        }
        return feeDetail;
    }
}

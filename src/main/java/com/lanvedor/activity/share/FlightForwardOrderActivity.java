/*
 * Builds the share screen for a ticketed flight order (出票). initData hands the intent's string
 * parameter to a FlightForwardOrderAction along with this activity. notifyResult fills the lists
 * behind both adapters from an OrderShareResult, and clicks toggle isChecked on those same
 * objects. showFlightShareContent reads options by position: 0 card number, 1 ticket number, 2
 * adult ticket price, 3 order detail with fees and total, and an optional fifth entry sent as
 * weather.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.FlightForwardOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 机票出票分享内容
 */

public class FlightForwardOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {
    /**
     * Key under which entry stores the parameter and initData reads it, so both must use this
     * constant.
     */
    private static final String SHARE_FLIGHT_FORWARD_ENTRY_PARAM = "shareFlightForwardParam";
    /**
     * Filled by notifyResult with references to the result's own option objects, so toggles made
     * here change what showFlightShareContent reads.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    /**
     * Shares PassengerInfo objects with mShareResult.passengerInfoLists in the same way.
     */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;

    /**
     * Empty until notifyResult replaces it; shareContent builds from whichever result is held now.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    private IHandleAction<String> mHandleAction;

    @Override
    public void initData() {
        String param = getIntent().getStringExtra(SHARE_FLIGHT_FORWARD_ENTRY_PARAM);
        mHandleAction = new FlightForwardOrderAction();
        mHandleAction.onHandleParam(mContext, this, param);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Checked options show the theme colour and filled icon, unchecked ones grey and the empty
        // icon.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel model) {
                SVGTextView textView = (SVGTextView) holder.getView(R.id.check_status);
                textView.setText(model.typeName);
                if (model.isChecked) {
                    textView.setSVGColorResId(R.color.main_theme_color);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    textView.setSVGColorResId(R.color.color_cdcdcd);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mShareModeAdapter;

    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        // Labels each row with the ticket holder's name and draws its state from the ticket's
        // isChecked flag.
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {
            @Override
            public void getView(BaseViewHolder holder, PassengerInfo model) {
                SVGTextView textView = (SVGTextView) holder.getView(R.id.check_status);
                textView.setText(model.ticketInfos.username);
                if (model.ticketInfos.isChecked) {
                    textView.setSVGColorResId(R.color.main_theme_color);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    textView.setSVGColorResId(R.color.color_cdcdcd);
                    textView.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        return showFlightShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // Flips the flag on the shared ticket object and redraws so the icon matches.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        return FlightForwardOrderAction.FLIGHT_FORWARD_ORDER_ID;
    }

    @Override
    public void notifyResult(OrderShareResult shareResult) {

        // Calls notifyDataSetChanged on both adapters below, so shareListsAdapter and
        // passengerListsAdapter must already have created them. The lists are appended to.
        mShareResult = shareResult;

        mShareResult = shareResult;

        if (mShareResult.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }

        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        assembleData();
    }

    /**
     * 入口
     */
    public static void entry(Context mContext, String param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_FLIGHT_FORWARD_ENTRY_PARAM, param);
        IntentUtils.startActivity(mContext, FlightForwardOrderActivity.class, bundle);
    }

    /*出票分享内容拼接*/
    private ShareOrderContentRequest showFlightShareContent(OrderShareResult shareResult) {
        ShareOrderContentRequest request = new ShareOrderContentRequest();
        StringBuilder webReqParam = new StringBuilder();
        ArrayList<OrderShareResultModel> shareResultModels = shareResult.orderShareResultModels;
        StringBuilder contentBuilder = new StringBuilder();
        contentBuilder.append(shareResult.baseModel);
        ArrayList<TicketInfoBos> checkedTicketInfos = new ArrayList<>();
        int checkedCount = 0;

        for (PassengerInfo passengerInfo : shareResult.passengerInfoLists) {
            StringBuilder personBuilder = new StringBuilder();
            if (passengerInfo.ticketInfos.isChecked) {
                checkedCount++;
                checkedTicketInfos.add(passengerInfo.ticketInfos);
                contentBuilder.append(passengerInfo.ticketInfos.username);
                if (shareResultModels.get(0).isChecked) {
                    personBuilder.append(passengerInfo.ticketInfos.cardtypename + passengerInfo.ticketInfos.cardno + "  ");
                }

                if (shareResultModels.get(1).isChecked) {
                    personBuilder.append("票号" + passengerInfo.ticketInfos.ticketno);
                }

                if (StringUtils.isNotEmpty(personBuilder.toString())) {
                    contentBuilder.append("【");
                    contentBuilder.append(personBuilder);
                    contentBuilder.append("】");
                }
                contentBuilder.append("，");

            }
        }

        // The price line reads the first passenger's taxes, so it expects at least one passenger.
        // With none checked, only the per-person form is possible. With option 3 on and no one
        // checked, nothing priced is added.
        if (checkedCount == 0 && shareResultModels.get(2).isChecked) {
            contentBuilder.append("成人票￥" + shareResultModels.get(2).typeValue + "/人，");
            // Tax per person is sellairrax plus selloilrax of the first passenger, summed as
            // BigDecimal.
            contentBuilder.append("税费" + (shareResult.passengerInfoLists.get(0).ticketInfos.sellairrax
                    .add(shareResult.passengerInfoLists.get(0).ticketInfos.selloilrax)) + "/人。");
        } else if (checkedCount != 0) {
            // When only the price option is on, the per-person form is used; once the detail
            // option is on, it wins whatever the price option's state.
            if (shareResultModels.get(2).isChecked && !shareResultModels.get(3).isChecked) {
                contentBuilder.append("成人票￥" + shareResultModels.get(2).typeValue + "/人，");
                contentBuilder.append("税费" + (shareResult.passengerInfoLists.get(0).ticketInfos.sellairrax
                        .add(shareResult.passengerInfoLists.get(0).ticketInfos.selloilrax)) + "/人。");
            } else if ((shareResultModels.get(2).isChecked && shareResultModels.get(3).isChecked) ||
                    (!shareResultModels.get(2).isChecked && shareResultModels.get(3).isChecked)) {

                /*订单分享详情拼接*/

                String[] serviceTax = shareResultModels.get(3).typeValue.split("\\|");
                // typeValue has the form "item，item，…，perPersonTotal|serviceFee". The part before
                // "|" is split on the full-width comma, and its last element is the per-person
                // total used below.
                String[] serviceTaxList = serviceTax[0].split("，");
                // The service fee is split evenly over all passengers at two decimals, rounding
                // half up, then scaled to the checked count, so the result keeps two decimals.
                BigDecimal serviceBigDecimal = new BigDecimal(serviceTax[1]).divide(new BigDecimal(shareResult.passengerInfoLists.size()), 2, RoundingMode.HALF_UP)
                        .multiply(new BigDecimal(checkedCount));
                // Each element except the last is appended as an item, with "×count" only when
                // more than one passenger is checked. The last slot instead adds the service fee
                // line, but only when the SPUtils flag service_free_param_List is true; it
                // defaults to false. For "A，B，500|30" this gives "A×2，B×2，" and then "服务费￥20.00，"
                // if the flag is set.
                for (int i = 0; i < serviceTaxList.length; i++) {
                    if (i == serviceTaxList.length - 1) {
                        if (new SPUtils(mContext).getValue("service_free_param_List", false)) {
                            contentBuilder.append("服务费￥" + serviceBigDecimal + "，");
                        }
                    } else {
                        contentBuilder.append(serviceTaxList[i]);
                        if (checkedCount != 1) {
                            contentBuilder.append("×" + checkedCount);
                        }

                        contentBuilder.append("，");
                    }
                }
                // For "A，B，500|30" with 3 passengers and 2 checked: service is 20, and the total
                // is 500 × 2 + 20 = 1020.
                contentBuilder.append("订单合计￥" + new BigDecimal(serviceTaxList[serviceTaxList.length - 1]).multiply(new BigDecimal(checkedCount)).add(serviceBigDecimal) + "。");
            }

        }

        // The fifth option exists only when the list has exactly five entries; its typeValue is
        // appended as it stands.
        if (shareResultModels.size() == 5 && shareResultModels.get(4).isChecked) {
            contentBuilder.append(shareResultModels.get(4).typeValue);
        }

        // Joins the checked names with "|". size equals checkedCount, so no trailing bar is left:
        // A and B give "A|B".
        int size = checkedTicketInfos.size();
        StringBuilder passenger = new StringBuilder();
        for (int i = 0; i < size; i++) {
            passenger.append(checkedTicketInfos.get(i).username);
            if (!(i == checkedCount - 1)) {
                passenger.append("|");
            }
        }
        // Query string for the web page: orderType is fixed at 1, and each option becomes a 1 or 0
        // flag, including orderDetail from option 3 and weather from the optional fifth.
        webReqParam.append("orderId=" + shareResult.orderid);
        webReqParam.append("&orderType=1");

        if (shareResultModels.get(0).isChecked) {
            webReqParam.append("&cardNo=1");
        } else {
            webReqParam.append("&cardNo=0");
        }

        if (shareResultModels.get(1).isChecked) {
            webReqParam.append("&ticketNo=1");
        } else {
            webReqParam.append("&ticketNo=0");
        }

        if (shareResultModels.get(2).isChecked) {
            webReqParam.append("&ticketPrice=1");
        } else {
            webReqParam.append("&ticketPrice=0");
        }
        if (shareResultModels.get(3).isChecked) {
            webReqParam.append("&orderDetail=1");
        } else {
            webReqParam.append("&orderDetail=0");
        }
        if (shareResultModels.size() == 5 && shareResultModels.get(4).isChecked) {
            webReqParam.append("&weather=1");
        } else {
            webReqParam.append("&weather=0");
        }

        webReqParam.append("&passengers=" + passenger.toString());

        // shareContent adds the app name, the 已出票 prefix and a greeting around the text;
        // shareOrderContentParam holds the bare text.
        request.shareContent = "【" + getString(R.string.app_name) + "】已出票:" + contentBuilder.toString() + "祝您旅途愉快！";
        request.shareOrderContentParam = contentBuilder.toString();
        request.shareOrderH5Param = webReqParam.toString();
        return request;
    }

}

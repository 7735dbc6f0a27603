/*
 * Builds the share screen for a ticketed flight order (出票). initData passes the intent's raw
 * string to a FlightForwardOrderAction together with this activity. notifyResult copies the
 * result's option and passenger lists into the lists the two adapters show, and clicks then toggle
 * isChecked on those objects. showFlightShareContent reads the options by position: 0 card number,
 * 1 ticket number, 2 ticket price, 3 order detail, and an optional fifth entry sent as the weather
 * flag.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.FlightEndorseOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

/**
 * 机票改签分享内容
 *
 */

public class FlightEndroseOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {
    /**
     * Extra key shared by entry, which stores the parameter, and initData, which reads it back, so
     * both sides stay in step.
     */
    private static final String SHARE_ENDROSE_ENTRY_PARAM = "shareEndroseParam";

    /**
     * Holds the same OrderShareResultModel objects as mShareResult.orderShareResultModels, because
     * ArrayList.addAll copies references, so a toggle made here is what showEndorseShareContent
     * later sees.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();

    /**
     * Shares its PassengerInfo objects with mShareResult.passengerInfoLists in the same way, so a
     * passenger's checked flag is read straight from them when the content is built.
     */
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();


    /**
     * Created in shareListsAdapter and notified by notifyResult and shareListItemClick, so it must
     * exist before either of those runs.
     */
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;

    private BaseListAdapter<PassengerInfo> mPassengerAdapter;

    /**
     * Starts as an empty result and is replaced by the one passed to notifyResult; shareContent
     * always builds from whatever this currently holds.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    private IHandleAction<String> mHandleAction;

    @Override
    public void initData() {
        String param = getIntent().getStringExtra(SHARE_ENDROSE_ENTRY_PARAM);
        mHandleAction = new FlightEndorseOrderAction();
        mHandleAction.onHandleParam(mContext, this, param);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Every option row uses one layout: a checked option gets the theme colour and the filled
        // check icon, an unchecked one the grey colour and the empty icon.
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
        // Passenger rows use the same look, labelled with the ticket holder's name and driven by
        // the ticket's own isChecked flag, not by a flag on PassengerInfo.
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
        return showEndorseShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // Flips the flag on the shared ticket object, then redraws the list so the icon follows
        // the new state.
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
        return FlightEndorseOrderAction.FLIGHT_EDORSE_ORDER_ID;
    }

    /**
     * 入口
     */
    public static void entry(Context mContext, String param) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(SHARE_ENDROSE_ENTRY_PARAM, param);
        IntentUtils.startActivity(mContext, FlightEndroseOrderActivity.class, bundle);
    }

    @Override
    public void notifyResult(OrderShareResult shareResult) {
        // Both adapters are notified below, so shareListsAdapter and passengerListsAdapter must
        // already have run. The lists are appended to, so the shown rows are whatever this call
        // adds to what they held.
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
     * The text starts with baseModel. Each checked passenger then adds a name, followed by a 【card
     * type and number, ticket number】， group only when option 0 or 1 is on. With both options off,
     * the name is followed by nothing, so two names run together.
     */
    private ShareOrderContentRequest showEndorseShareContent(OrderShareResult shareResult) {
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

                // personBuilder is empty when neither detail option is on, and this check keeps an
                // empty 【】， out of the text.
                if (StringUtils.isNotEmpty(personBuilder.toString())) {
                    contentBuilder.append("【");
                    contentBuilder.append(personBuilder);
                    contentBuilder.append("】，");
                }

            }
        }

        // checkedCount != 0 also means the passenger list is non-empty, so the divisor is never
        // zero. typeValue covers all passengers and is shown per passenger: 200 over 4 passengers
        // with 2 checked gives 50, shown as 改签费￥50.00x2。
        if (shareResultModels.get(2).isChecked && checkedCount != 0) {
                BigDecimal changeFree = new BigDecimal(shareResultModels.get(2).typeValue)
                        .divide(new BigDecimal(shareResult.passengerInfoLists.size()), 2, RoundingMode.HALF_UP);
                contentBuilder.append("改签费￥" + changeFree);
                contentBuilder.append("x" + checkedCount);
                contentBuilder.append("。");
        }

        // The fourth option exists only when the list holds exactly four entries. Its typeValue
        // text is appended as it stands.
        if (shareResultModels.size() == 4 && shareResultModels.get(3).isChecked) {
            contentBuilder.append(shareResultModels.get(3).typeValue);
        }

        // Joins the checked names with "|". size equals checkedCount, so the test against
        // checkedCount - 1 leaves no trailing bar: checked A and B give "A|B".
        int size = checkedTicketInfos.size();
        StringBuilder passenger = new StringBuilder();
        for (int i = 0; i < size; i++) {
            passenger.append(checkedTicketInfos.get(i).username);
            if (!(i == checkedCount - 1)) {
                passenger.append("|");
            }
        }
        // Query string for the web page: orderType is fixed at 3, each option becomes a 1 or 0
        // flag, orderDetail is always 0 for a change, and the fourth option maps to weather.
        webReqParam.append("orderId=" + shareResult.orderid);
        webReqParam.append("&orderType=3");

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
        webReqParam.append("&orderDetail=0");

        if (shareResultModels.size() == 4 && shareResultModels.get(3).isChecked) {
            webReqParam.append("&weather=1");
        } else {
            webReqParam.append("&weather=0");
        }

        webReqParam.append("&passengers=" + passenger.toString());

        // shareContent wraps the text with the app name, the 已改签 prefix and a closing greeting,
        // while shareOrderContentParam carries the bare text alone.
        request.shareContent = "【" + getString(R.string.app_name) + "】已改签:" + contentBuilder.toString() + "祝您旅途愉快！";
        request.shareOrderH5Param = webReqParam.toString();
        request.shareOrderContentParam = contentBuilder.toString();
        return request;
    }
}

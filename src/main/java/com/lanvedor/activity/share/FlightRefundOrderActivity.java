/*
 * Shows the share screen for a refunded flight order. initData hands the launch string to
 * FlightRefundOrderAction, which reports back through notifyResult with an OrderShareResult.
 * notifyResult fills the share-option and passenger lists that back two checkable grids, and each
 * click flips a row's isChecked flag in place. showRefundShareContent then rebuilds the share text
 * and an H5 query string from the current flags. notifyResult relies on both adapters already
 * being created by the base class's initView.
 */
package com.lanvedor.activity.share;

import android.content.Context;
import android.os.Bundle;

import com.lanvedor.business.response.model.TicketInfoBos;
import com.lanvedor.business.share.IHandleAction;
import com.lanvedor.business.share.IShareOrder;
import com.lanvedor.business.share.model.OrderShareResult;
import com.lanvedor.business.share.model.PassengerInfo;
import com.lanvedor.business.share.support.FlightRefundOrderAction;
import com.lanvedor.model.OrderShareResultModel;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.ArrayList;

import support.widget.custom.SVGTextView;

public class FlightRefundOrderActivity extends ShareOrderActivity implements IShareOrder<OrderShareResult> {

    /**
     * Bundle key written by entry() and read back by initData(); both sides must use this same
     * key.
     */
    private static final String SHARE_REFUND_ENTRY_PARAM = "shareRefundParam";
    private IHandleAction<String> mHandleAction;
    private BaseListAdapter<OrderShareResultModel> mShareModeAdapter;
    private BaseListAdapter<PassengerInfo> mPassengerAdapter;

    /**
     * Backing lists for the two adapters; notifyResult appends into these same instances, so the
     * adapters see new rows after notifyDataSetChanged.
     */
    private ArrayList<OrderShareResultModel> mShareModelList = new ArrayList<>();
    private ArrayList<PassengerInfo> mPassengerList = new ArrayList<>();
    /**
     * Starts empty and is replaced by notifyResult; showRefundShareContent reads its passenger
     * list, options, orderid and baseModel.
     */
    private OrderShareResult mShareResult = new OrderShareResult();

    @Override
    public void initData() {
        String entryParams = getIntent().getStringExtra(SHARE_REFUND_ENTRY_PARAM);
        mHandleAction = new FlightRefundOrderAction();
        // Passing this as the IShareOrder lets the action deliver its parsed result through
        // notifyResult.
        mHandleAction.onHandleParam(mContext, this, entryParams);
    }

    @Override
    public BaseListAdapter shareListsAdapter() {
        // Share-option grid: a checked row gets the theme colour and the check-on drawable, an
        // unchecked row the grey colour and check-off.
        mShareModeAdapter = new BaseListAdapter<OrderShareResultModel>(mContext, mShareModelList, R.layout.share_item_share_check) {

            @Override
            public void getView(BaseViewHolder holder, OrderShareResultModel shareResultModel) {
                SVGTextView view = holder.getView(R.id.check_status);
                view.setText(shareResultModel.typeName);
                if (shareResultModel.isChecked) {
                    view.setSVGColorResId(com.na517.lanvedor.R.color.main_theme_color);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    view.setSVGColorResId(com.na517.car.R.color.color_cdcdcd);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };
        return mShareModeAdapter;
    }

    @Override
    public BaseListAdapter passengerListsAdapter() {
        // Passenger grid, drawn the same way as the option grid but labelled with the ticket's
        // username and driven by the ticket's isChecked flag.
        mPassengerAdapter = new BaseListAdapter<PassengerInfo>(mContext, mPassengerList, R.layout.share_item_share_check) {

            @Override
            public void getView(BaseViewHolder holder, PassengerInfo passenger) {
                SVGTextView view = holder.getView(R.id.check_status);
                view.setText(passenger.ticketInfos.username);
                if (passenger.ticketInfos.isChecked) {
                    view.setSVGColorResId(com.na517.lanvedor.R.color.main_theme_color);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    view.setSVGColorResId(com.na517.car.R.color.color_cdcdcd);
                    view.setCompoundDrawablesRelativeWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };

        return mPassengerAdapter;
    }

    @Override
    public ShareOrderContentRequest shareContent() {
        return showRefundShareContent(mShareResult);
    }

    @Override
    public void passengerItemClick(int position) {
        // addAll copied references, so this flips the same TicketInfoBos that
        // mShareResult.passengerInfoLists holds, and the next shareContent() sees the change.
        mPassengerList.get(position).ticketInfos.isChecked = !mPassengerList.get(position).ticketInfos.isChecked;
        mPassengerAdapter.notifyDataSetChanged();
    }

    @Override
    public void shareListItemClick(int position) {
        // Only the first option's flag is read when building the share text and ticketPrice, so
        // toggling other rows changes only their look.
        mShareModelList.get(position).isChecked = !mShareModelList.get(position).isChecked;
        mShareModeAdapter.notifyDataSetChanged();
    }

    @Override
    public IHandleAction handleAction() {
        return mHandleAction;
    }

    @Override
    public String businessId() {
        // Passed by the base class to the share panel fragment as its business id.
        return FlightRefundOrderAction.FLIGHT_REFUND_ORDER_MSG_ID;
    }

    /**
     * 入口
     *
     * @param context
     * @param params
     */
    public static void entry(Context context, String params) {
        Bundle b = new Bundle();
        // A String is Serializable, so getStringExtra in initData reads this value back.
        b.putSerializable(SHARE_REFUND_ENTRY_PARAM, params);
        IntentUtils.startActivity(context, FlightRefundOrderActivity.class, b);
    }

    @Override
    public void notifyResult(OrderShareResult result) {
        // Items are appended, not replaced, so a second call adds the rows again.
        mShareResult = result;
        if (result.orderShareResultModels != null) {
            mShareModelList.addAll(mShareResult.orderShareResultModels);
        }
        if (mShareResult.passengerInfoLists != null) {
            mPassengerList.addAll(mShareResult.passengerInfoLists);
        }
        mPassengerAdapter.notifyDataSetChanged();
        mShareModeAdapter.notifyDataSetChanged();
        // Pushes the first share text and JSON once the data is shown.
        assembleData();
    }

    private ShareOrderContentRequest showRefundShareContent(OrderShareResult result) {
        ShareOrderContentRequest share = new ShareOrderContentRequest();
        StringBuilder b = new StringBuilder();
        ArrayList<OrderShareResultModel> shareResultModels = result.orderShareResultModels;
        StringBuilder shareContent = new StringBuilder();
        shareContent.append(result.baseModel);
        int passengerSize = result.passengerInfoLists.size();
        int count = 0;
        ArrayList<TicketInfoBos> selectTickets = new ArrayList<>();
        // Collects checked tickets in list order; count ends as the number selected.
        for (int i = 0; i < passengerSize; i++) {
            if (result.passengerInfoLists.get(i).ticketInfos.isChecked) {
                count++;
                selectTickets.add(result.passengerInfoLists.get(i).ticketInfos);
            }
        }
        StringBuilder paeetengers = new StringBuilder();
        // Joins names with a full-width comma and none after the last, e.g. "A，B".
        for (int i = 0; i < count; i++) {
            paeetengers.append(selectTickets.get(i).username);
            if (i != count - 1) {
                paeetengers.append("，");
            }
        }
        shareContent.append(paeetengers.toString());
        shareContent.append("】");
        // The amount part appears only when at least one passenger is chosen and the first option
        // is checked; the division uses every passenger, not count.
        if (count != 0 && shareResultModels.get(0).isChecked) {
            shareContent.append("退款金额￥");
            // per-passenger amount; DECIMAL64 rounding keeps a non-terminating quotient from throwing
            shareContent.append(new BigDecimal(shareResultModels.get(0).typeValue)
                    .divide(new BigDecimal(result.passengerInfoLists.size()), MathContext.DECIMAL64));
            // With typeValue 300, 2 of 3 passengers selected, the text reads "退款金额￥100x2。". A
            // non-terminating quotient is rounded to 16 significant digits; for example, 100 with
            // 1 of 3 gives 33.33333333333333.
            if (count != 1) {
                // A single selection omits the "x1" suffix.
                shareContent.append("x" + count);
            }
            shareContent.append("。");
        }

        // Fixed query fields; ticketPrice is 1 or 0 from the first option's flag, whatever the
        // count.
        b.append("orderId=" + result.orderid);
        b.append("&orderType=2");
        b.append("&cardNo=" + "0");
        b.append("&ticketNo=" + "0");
        if (shareResultModels.get(0).isChecked) {
            b.append("&ticketPrice=1");
        } else {
            b.append("&ticketPrice=0");
        }
        b.append("&orderDetail=" + "0");
        b.append("&weather=" + "0");
        // Turns the full-width commas into "|", so "A，B" becomes "passengers=A|B".
        b.append("&passengers=" + paeetengers.toString().replace("，", "|"));


        // The displayed text adds the app name and a label in front; shareOrderContentParam keeps
        // only the body, and shareOrderH5Param the query string.
        share.shareContent = "【" + getString(org.litepal.R.string.app_name) + "】已退票:" + shareContent.toString();
        share.shareOrderContentParam = shareContent.toString();
        share.shareOrderH5Param = b.toString();
        return share;
    }
}

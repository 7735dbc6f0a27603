/*
 * Exposes hotel booking actions to a WebView page through JavaScript. loadHotelCashier parses the
 * order JSON, builds a payment summary view with getOrderDetail and opens the cashier with it.
 * getAddressBook opens the contact picker and sends the chosen contact back by calling the page's
 * returnAddressBook function. The remaining methods navigate to hotel orders, the call center or
 * the car business.
 */
package com.lanvedor.business.h5;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.HotelActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.HotelPayOrderDetailModel;
import com.lanvedor.model.HotelPriceDetail;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.na517.cashier.userinterface.Na517Pay;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;

public class HotelJsInterface {
    private Context mContext;
    private WebView mWebView;

    @JavascriptInterface
    public void openNewWebView() {
        if (mContext instanceof HotelActivity) {

        } else {

        }
    }

    @JavascriptInterface
    public void goToPaySuccessActivity() {

    }

    public HotelJsInterface(Context context, WebView webView) {
        this.mContext = context;
        this.mWebView = webView;
    }

    /**
     * 转义后可安全放入js单引号字符串
     */
    private static String escapeForJsString(String value) {
        // Backslashes are doubled before single quotes are escaped, so the backslash added before
        // a quote is not doubled again; it's becomes it\'s.
        return value.replace("\\", "\\\\").replace("'", "\\'");
    }

    @JavascriptInterface
    public void loadHotelCashier(String data, String item) {
        // Empty payment data stops with a toast before the order JSON is parsed.
        if (StringUtils.isEmpty(data)) {
            ToastUtils.showMessage("支付失败，缺少支付信息");
            return;
        }
        HotelPayOrderDetailModel bookFormModel = JSON.parseObject(item, HotelPayOrderDetailModel.class);
        // A null or empty item string parses to null, and the method returns without telling the
        // user.
        if (bookFormModel == null) {
            return;
        }
        // getOrderDetail has no try, so an exception while building the view reaches the
        // JavaScript call and the cashier is not opened.
        Na517Pay.pay(mContext, getOrderDetail(bookFormModel), data, "YOUR_WEIXIN_APP_ID", BizType.HOTEL.getType());
    }

    /**
     * 酒店确认支付页面详情
     */
    private View getOrderDetail(final HotelPayOrderDetailModel bookFormModel) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.hotel_pay_order_layout, null);
        InScrollListView sumDetailListView = (InScrollListView) contentView.findViewById(R.id.slv_sum_detail);
        List<HotelPriceDetail> hotelPriceDetails = new ArrayList<HotelPriceDetail>();
        // Each price row shows the stay date as yyyy-MM-dd, the price, and the room count as ×N间;
        // for example, roomSum 2 gives ×2间.
        BaseListAdapter<HotelPriceDetail> sumDetailAdapter = new BaseListAdapter<HotelPriceDetail>(mContext, hotelPriceDetails, R.layout.item_hotel_sum_detail_layout) {

            @Override
            public void getView(BaseViewHolder viewHolder,
                                HotelPriceDetail item) {
                viewHolder.setText(R.id.tv_hotel_ruzhu_time, TimeUtils.getFormatTimeStr(item.arriveHotelDate, "yyyy-MM-dd"));
                viewHolder.setText(com.na517.R.id.tv_hotel_price, item.hotelPrice);
                viewHolder.setText(R.id.tv_hotel_sum, "×" + item.roomSum + "间");

            }
        };

        // The adapter is attached while its list is still empty; rows are added next, and
        // notifyDataSetChanged asks the list view to refresh.
        sumDetailListView.setAdapter(sumDetailAdapter);

        // hotelPriceDetails must not be null, since addAll throws NullPointerException on a null
        // collection.
        hotelPriceDetails.addAll(bookFormModel.hotelPriceDetails);
        sumDetailAdapter.notifyDataSetChanged();

        TextView hotelName = (TextView) contentView.findViewById(com.na517.R.id.tv_hotel_name);
        hotelName.setText(bookFormModel.hotelName);
        TextView bookHotelDetail = (TextView) contentView.findViewById(R.id.tv_book_hotel_detail);
        // Builds 入住：MM-dd 离店：MM-dd|共N晚, with N taken from sumDay rather than computed from the two
        // dates.
        String stayText = "入住：" + TimeUtils.getFormatTimeStr(bookFormModel.arriveHotelDate, "MM-dd");
        stayText += (" 离店：" + TimeUtils.getFormatTimeStr(bookFormModel.leaveHotelDate, "MM-dd"));
        stayText += ("|共" + bookFormModel.sumDay + "晚");
        bookHotelDetail.setText(stayText);
        TextView hotelRoomDetail = (TextView) contentView.findViewById(R.id.tv_hotel_room_detail);
        // Room type, breakfast, bed type and window are joined with | in that order.
        String roomText = bookFormModel.roomType + "|" + bookFormModel.hasBreakFast + "|" + bookFormModel.bedType + "|" + bookFormModel.window;
        hotelRoomDetail.setText(roomText);

        TextView customerName = (TextView) contentView.findViewById(R.id.tv_hotel_customer_name);
        customerName.setText(bookFormModel.customerName);
        TextView phoneNum = (TextView) contentView.findViewById(R.id.tv_hotel_customer_phonenumber);
        phoneNum.setText(bookFormModel.customerPhoneNumber);
        TextView arriveHotelTime = (TextView) contentView.findViewById(R.id.tv_arrive_hotel_time);
        String time = TimeUtils.getFormatTimeStr(bookFormModel.arriveHotelAtLeast, "MM-dd"); //追加日期的使用
        // The same timestamp is formatted twice, as MM-dd and as HH:mm, and the two are joined
        // with a space to give date and time.
        time += (" " + TimeUtils.getFormatTimeStr(bookFormModel.arriveHotelAtLeast, "HH:mm"));
        arriveHotelTime.setText(time);
        TextView serviceFee = (TextView) contentView.findViewById(com.na517.R.id.tv_service_fee);
        serviceFee.setText(bookFormModel.serviceFee);
        return contentView;
    }

    /**
     * 这块是Js调Native中获取通讯录
     */
    @JavascriptInterface
    public void getAddressBook() {
        ContactOperateIml operateIml = new ContactOperateIml(new OnContactOperateResultListener() {
            @Override
            public void success(List<Contact> contactList) {
                // A null or empty pick returns without calling the page, so the page receives no
                // callback at all.
                if (contactList == null || contactList.size() == 0) {
                    return;
                }
                JSONObject jsonObject = new JSONObject();
                // Only the first contact is sent, wrapped in a one-element JSON array with the
                // keys CommonContactName and CommonContactPhone.
                jsonObject.put("CommonContactName", contactList.get(0).CommonContactName);
                jsonObject.put("CommonContactPhone", contactList.get(0).CommonContactPhone);
                JSONArray jsonArray = new JSONArray();
                jsonArray.add(jsonObject);

                //向html端发送回调
                String url = "javascript:returnAddressBook('" + escapeForJsString(jsonArray.toJSONString()) + "')";
                // The escaped array text sits inside single quotes in the javascript: URL; the
                // analytics hook sees the URL before the WebView loads it.
                JSHookAop.loadUrl(mWebView, url);
                mWebView.loadUrl(url);
            }

            @Override
            public void error(Exception exception) {

            }
        });
        // This call only starts the picker; the result arrives later through the listener above.
        operateIml.pickerContact(mContext);

    }

    /**
     * 去酒店订单
     */
    @JavascriptInterface
    public void targetHotelOrder() {
        //添加酒店订单跳转,Activity
        ComponentUtil.callHotel((Activity) mContext, true);
    }

    /**
     * 跳转客服电话
     */
    @JavascriptInterface
    public void toServiceCenter() {
        BuinessUrlConfig.targetCallCenter(mContext);
    }

    @JavascriptInterface
    public void goToCallCar(final String item) {
    	RoterUtils.startToBuinesss(mContext, 3);
    }
}

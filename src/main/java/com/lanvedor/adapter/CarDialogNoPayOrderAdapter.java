/*
 * Binds each unpaid car order to a row showing price, start and destination, order type and
 * creation time. Tapping the detail area copies the order's key id, id and creation time into a
 * SaleOrderInfoListVo, serialises it into a bundle, opens car component 7 through RoterUtils with
 * the account info as JSON, and finishes the hosting activity.
 */
package com.lanvedor.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.car.OrderInfoReturnVo;
import com.lanvedor.business.car.SaleOrderInfoListVo;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.List;

public class CarDialogNoPayOrderAdapter extends BaseListAdapter<OrderInfoReturnVo> {


    public CarDialogNoPayOrderAdapter(Context context, List<OrderInfoReturnVo> list) {
        super(context, list, R.layout.item_car_order_nopay);
    }


    @Override
    public void getView(BaseViewHolder holder, final OrderInfoReturnVo orderInfo) {

        // The E pattern adds the weekday, and any "周" in the result is replaced with "星期" below.
        String text = DateUtil.dateToStringFormat(orderInfo.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");
        SpannableStringBuilder priceSub = new SpannableStringBuilder();
        // The "¥ " prefix gets a size of 14 times the screen density, while the amount keeps the
        // default size.
        priceSub.append(SpannableStringUtils.setTextSize("¥ ", (int) DisplayUtil.DENSITY * 14));
        // Always two decimals, e.g. 35.5 becomes "35.50元".
        priceSub.append(String.format("%.2f", orderInfo.getOrdertotalprice()) + "元");


        holder.setText(R.id.tv_price_sum, priceSub)
                .setText(R.id.tv_address_end, orderInfo.getDestname())
                .setText(R.id.tv_address_start, orderInfo.getStartname())
                .setText(R.id.tv_type, orderInfo.getOrdertypename())
                .setText(R.id.tv_time, text.replace("周", "星期"))
                .setOnClickListener(R.id.car_order_nopay_detail, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        SaleOrderInfoListVo saleOrderInfoListVo = new SaleOrderInfoListVo();
                        saleOrderInfoListVo.setSaleorderkeyid(orderInfo.getSaleorderkeyid());
                        saleOrderInfoListVo.setSaleorderid(orderInfo.getSaleorderid());
                        saleOrderInfoListVo.setSaleordercreatetime(orderInfo.getSaleordercreatetime());
                        bundle.putString("SaleOrderInfoListVoStr", JSON.toJSONString(saleOrderInfoListVo));
                        // The bundle key "SaleOrderInfoListVoStr" and the code 7 choose what the
                        // receiving component reads and opens.
                        RoterUtils.entryCarComponent(mContext, 7, bundle, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
                        ((Activity) mContext).finish();

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
    }
}

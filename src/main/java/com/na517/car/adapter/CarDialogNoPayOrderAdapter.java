/*
 * Fills each row of the unpaid car orders dialog with creation time, total price, start and end
 * places and order type. The time is formatted with the weekday, and the price is shown with a
 * smaller yuan sign. Tapping a row's detail area opens the order detail screen with a trimmed
 * order object, then finishes the hosting activity.
 */
package com.na517.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.SaleOrderInfoListVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

import java.util.List;

/**
 * 功能描述： 用车待支付 自定义弹出框内容adapter
 */
public class CarDialogNoPayOrderAdapter extends BaseListAdapter<OrderInfoReturnVo> {

    public CarDialogNoPayOrderAdapter(Context context, List<OrderInfoReturnVo> list) {
        super(context, list, R.layout.item_car_order_nopay);
    }

    @Override
    public void getView(BaseViewHolder holder, final OrderInfoReturnVo saleOrderInfoListVo) {
        //日期时间格式转换
        String sTime = DateUtil.dateToStringFormat(saleOrderInfoListVo.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");

        SpannableStringBuilder styleBuilder = new SpannableStringBuilder();
        // The cast binds to DENSITY before the multiply, so a density of 2.75 gives 2 × 14 = 28.
        styleBuilder.append(SpannableStringUtils.setTextSize("¥ ", (int) DisplayUtil.DENSITY * 14));
        // Always two decimals followed by 元, for example a total of 35.5 shows as 35.50元.
        styleBuilder.append(String.format("%.2f", Double.valueOf(saleOrderInfoListVo.getOrdertotalprice()))+"元");
        holder.setText(R.id.tv_price_sum, styleBuilder)
                .setText(R.id.tv_address_end, saleOrderInfoListVo.getDestname())
                .setText(R.id.tv_address_start, saleOrderInfoListVo.getStartname())
                .setText(R.id.tv_type, saleOrderInfoListVo.getOrdertypename())
                .setText(R.id.tv_time, sTime.replace("周", "星期"));
        holder.setOnClickListener(R.id.car_order_nopay_detail, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, CarOrderDetailActivity.class);
                // Only the key id, order id and creation time are copied into the object handed to
                // the detail screen.
                SaleOrderInfoListVo vo = new SaleOrderInfoListVo();
                vo.setSaleorderkeyid(saleOrderInfoListVo.getSaleorderkeyid());
                vo.setSaleorderid(saleOrderInfoListVo.getSaleorderid());
                vo.setSaleordercreatetime(saleOrderInfoListVo.getSaleordercreatetime());
                intent.putExtra("SaleOrderInfoListVo", vo);
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

}

/*
 * Shows a centered dialog about one unpaid ride order, taking its total, start, destination, order
 * type and creation time from an OrderInfoReturnVo. The pay button opens CarOrderDetailActivity
 * with a SaleOrderInfoListVo carrying the order's key id, id and creation time. Touching outside
 * the dialog or pressing back does not close it. With showBlankPage, a close icon finishes the
 * host Activity instead.
 */
package com.na517.car.widgets.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.SaleOrderInfoListVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DateUtil;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

/**
 * 描述：用车未支付的对话框
 */
public class Na517CarNotPayDialog extends Dialog
{
    /**
     * All content is filled in at construction, and data's getters are called right away, so data
     * must not be null.
     */
    public Na517CarNotPayDialog(final Context context, final OrderInfoReturnVo data, boolean showBlankPage)
    {
        super(context, R.style.Na517ConfirmDialogTheme);
        initView(data, context, showBlankPage);
    }

    private void initView(final OrderInfoReturnVo data, final Context context, boolean showBlankPage)
    {
        int top = getWindow().getDecorView().getTop();
        int bottom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, bottom);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Width is DisplayUtil.WIDTH_PI less 60 × DENSITY, e.g. 1080 − 180 = 900 px at DENSITY
        // 3.0; height is fixed at 278 × DENSITY.
        lp.width = (int) (DisplayUtil.WIDTH_PI - 60 * DisplayUtil.DENSITY);
        lp.height = (int) (278 * DisplayUtil.DENSITY);
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_tow_pointment_bg);
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_car_not_pay, null);
        if (showBlankPage)
        {
            view.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
            view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Finishes the host Activity rather than dismissing the dialog; with a context
                    // that is not an Activity, the click only records tracking.
                    if (context instanceof Activity)
                    {
                        ((Activity) context).finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        SpannableStringBuilder style = new SpannableStringBuilder("");
        style.append("您有");
        // The count shown is always the literal "1", colored with color_ff9133.
        style.append(SpannableStringUtils.setTextColor("1", context.getResources().getColor(R.color.color_ff9133)));
        style.append("笔用车未付款订单");
        ((TextView) view.findViewById(R.id.tv_title)).setText(style);
        SpannableStringBuilder style1 = new SpannableStringBuilder();
        // The cast truncates DENSITY before multiplying, so DENSITY 2.75 gives 2 × 14 = 28 as the
        // text size of the "¥ " sign.
        style1.append(SpannableStringUtils.setTextSize("¥ ", (int) DisplayUtil.DENSITY * 14));
        style1.append(String.format("%.2f", data.getOrdertotalprice()) + "元");
        ((TextView) view.findViewById(R.id.tv_price_sum)).setText(style1);
        ((TextView) view.findViewById(R.id.tv_address_end)).setText(data.getDestname());
        ((TextView) view.findViewById(R.id.tv_address_start)).setText(data.getStartname());
        ((TextView) view.findViewById(R.id.tv_type)).setText(data.getOrdertypename());
        // Any 周 in the formatted weekday is replaced by 星期.
        String time = DateUtil.dateToStringFormat(data.getSaleordercreatetime(), "yyyy/MM/dd  HH:mm  E");
        ((TextView) view.findViewById(R.id.tv_time)).setText(time.replace("周", "星期"));
        view.findViewById(R.id.btn_go_pay).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Passes the order under the extra key "SaleOrderInfoListVo". The dialog stays
                // open after the detail page starts.
                Intent intent = new Intent(context, CarOrderDetailActivity.class);
                SaleOrderInfoListVo saleOrderInfoListVo = new SaleOrderInfoListVo();
                saleOrderInfoListVo.setSaleorderkeyid(data.getSaleorderkeyid());
                saleOrderInfoListVo.setSaleorderid(data.getSaleorderid());
                saleOrderInfoListVo.setSaleordercreatetime(data.getSaleordercreatetime());
                intent.putExtra("SaleOrderInfoListVo", saleOrderInfoListVo);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        setContentView(view);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // super.onKeyDown is never called, so Dialog never starts tracking the back key and the
        // back press never reaches onBackPressed. Back is reported unhandled, and every other key
        // is reported handled.
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }
}

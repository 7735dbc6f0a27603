/*
 * Shows a centered prompt with an unpaid order's total price and its start and destination names,
 * and reports which of two buttons was tapped. The two-argument constructor builds the content at
 * once from the order. The one-argument constructor only applies the theme and sets no content.
 * Touches outside the dialog and the back key are ignored, so the dialog closes only through
 * onClick. onClick dismisses the dialog first and then calls the OnConfirmDialogListener
 * registered with setOnConfirmDialogListener.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.car.R;
import com.na517.car.model.OrderInfoReturnVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

/**
 * Description: 未支付订单的金额及起止地址提示框
 */
public class Na517NotPayDialog extends Dialog implements View.OnClickListener {

    private TextView mTvPriceSum;
    private TextView mTvStartAddress;
    private TextView mTvEndAddress;

    private OnConfirmDialogListener mListener;

    public Na517NotPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517NotPayDialog(Context context, OrderInfoReturnVo vo) {
        this(context);
        init(vo);
    }

    private void init(OrderInfoReturnVo vo) {
        setContentView(R.layout.dialog_na517_not_pay);
        mTvPriceSum = (TextView) findViewById(R.id.tv_price_sum);
        mTvStartAddress = (TextView) findViewById(R.id.tv_address_start);
        mTvEndAddress = (TextView) findViewById(R.id.tv_address_end);

        WindowManager.LayoutParams p = getWindow().getAttributes();
        // Width is the screen width less a 60-density margin. The density is cast to int before
        // multiplying, so WIDTH_PI 1080 with DENSITY 3.0 gives 900, and DENSITY 2.75 truncates to
        // 2, giving 1080 − 120 = 960.
        p.width = DisplayUtil.WIDTH_PI - (int)DisplayUtil.DENSITY * 60;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);

        // The price is built as the symbol, then the amount to two decimals, then the unit, with
        // the symbol and unit sized at 14 × density. A total of 12.5 shows as ¥12.50元.
        SpannableStringBuilder stringPrice = new SpannableStringBuilder();
        stringPrice.append(SpannableStringUtils.setTextSize("¥", (int)DisplayUtil.DENSITY * 14));
        stringPrice.append(String.format("%.2f", vo.getOrdertotalprice()));
        stringPrice.append(SpannableStringUtils.setTextSize("元", (int)DisplayUtil.DENSITY * 14));
        mTvPriceSum.setText(stringPrice);
        mTvStartAddress.setText(vo.getStartname());
        mTvEndAddress.setText(vo.getDestname());

        findViewById(R.id.tv_left).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener l) {
        mListener = l;
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // tv_left goes to onLeftClick and any other registered view, here only tv_right, goes to
        // onRightClick. Each path then reports the click to analytics.
        if (v.getId() == R.id.tv_left) {
            mListener.onLeftClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            mListener.onRightClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnConfirmDialogListener {
        void onRightClick();
        void onLeftClick();
    }

}

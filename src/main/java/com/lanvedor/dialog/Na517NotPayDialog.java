/*
 * Confirmation dialog for an unpaid order. The two-argument constructor builds the view from the
 * order bean, showing the total price and the start and destination names, and sizes the window to
 * the screen width less a margin. The back key and outside touches do nothing, so the dialog
 * closes only through its two buttons. Each button dismisses the dialog and then calls the
 * matching method of the listener set through setOnConfirmDialogListener.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.lanvedor.business.car.OrderInfoReturnVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.SpannableStringUtils;

public class Na517NotPayDialog extends Dialog implements View.OnClickListener {

    private TextView mTvPriceSum, mTvStartAddress, mTvEndAddress;

    private OnConfirmDialogListener mListener;

    public Na517NotPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    /**
     * Only this constructor calls init; the one-argument form leaves the content view and buttons
     * unset.
     */
    public Na517NotPayDialog(Context context, OrderInfoReturnVo bean) {
        this(context);
        init(bean);
    }

    private void init(OrderInfoReturnVo bean) {
        setContentView(R.layout.dialog_na517_not_pay);
        mTvPriceSum = (TextView) findViewById(R.id.tv_price_sum);
        mTvStartAddress = (TextView) findViewById(R.id.tv_address_start);//出发地址
        mTvEndAddress = (TextView) findViewById(R.id.tv_address_end);//目的地址
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width minus 60 density-scaled pixels, which gives 30 on each side
        // when centered. The density is cast to int before multiplying, so at density 2.75 the
        // margin is 2 * 60 = 120 px, not 165.
        params.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);

        SpannableStringBuilder textBuilder = new SpannableStringBuilder();
        textBuilder.append(SpannableStringUtils.setTextSize("¥", (int) DisplayUtil.DENSITY * 14));
        // %.2f rounds to two decimals, so 35.5 shows as 35.50, placed between a ¥ sign and a 元
        // unit that are each sized at 14 times the truncated density. The format uses the default
        // locale, so the decimal separator follows it.
        textBuilder.append(String.format("%.2f", Double.valueOf(bean.getOrdertotalprice())));
        textBuilder.append(SpannableStringUtils.setTextSize("元", (int) DisplayUtil.DENSITY * 14));
        mTvPriceSum.setText(textBuilder);

        mTvStartAddress.setText(bean.getStartname());
        mTvEndAddress.setText(bean.getDestname());

        findViewById(com.na517.R.id.tv_left).setOnClickListener(this);
        findViewById(com.na517.R.id.tv_right).setOnClickListener(this);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public void onClick(View v) {
        // Dismisses before notifying, so anything the listener opens appears after this dialog is
        // closed. setOnConfirmDialogListener must have been called first, since mListener is used
        // directly.
        dismiss();
        // Any click other than tv_left, which here can only be tv_right, goes to onRightClick.
        if (v.getId() == com.na517.R.id.tv_left) {
            mListener.onLeftClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        } else {
            mListener.onRightClick();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public interface OnConfirmDialogListener {

        void onLeftClick();

        void onRightClick();
    }
}

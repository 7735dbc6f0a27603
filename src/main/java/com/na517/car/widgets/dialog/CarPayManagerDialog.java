/*
 * Shows a full-screen, bottom-aligned dialog with a transparent window background and two buttons.
 * The cancel button's text and colour depend on the canCreateOrder flag passed at construction.
 * Both buttons first dismiss the dialog; confirm then always calls onClickOk, while cancel calls
 * onDismiss only when canCreateOrder is true, and each tap is tracked. A listener has to be set
 * through setOnEventListener before a button is tapped, since the handlers call it without a null
 * check.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CarPayManagerDialog extends Dialog {
    private View view;
    private OnEventListener onEventListener;
    private Context context;
    /**
     * Fixed in the constructor; it sets the cancel button's wording and colour and whether cancel
     * notifies the listener.
     */
    private boolean canCreateOrder;

    public interface OnEventListener {
        void onClickOk();
        void onDismiss();
    }

    public CarPayManagerDialog(Context context,boolean canCreateOrder) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.canCreateOrder = canCreateOrder;
        // Runs from the constructor, so the window is configured and the content attached before
        // the caller can show the dialog.
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with no parent; its size comes from the layout params passed to setContentView
        // below.
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_car_paymanager, null);
        // Reads the decor view's current top and bottom coordinates and uses them as its top and
        // bottom padding.
        int top = getWindow().getDecorView().getTop();
        int buttom = getWindow().getDecorView().getBottom();
        getWindow().getDecorView().setPadding(0, top, 0, buttom);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);

        // The buttons are looked up in this.view, so this call must follow the inflate above.
        initView();
    }

    private void initView() {
        TextView _txt_cancel = (TextView) this.view.findViewById(R.id.dialog_paymanager_cancel);
        TextView _txt_sure = (TextView) this.view.findViewById(R.id.dialog_paymanager_sure);
        if (canCreateOrder) {
            _txt_cancel.setText("暂不开通，继续用车");
            _txt_cancel.setTextColor(context.getResources().getColor(R.color.color_119dee));
        } else {
            _txt_cancel.setText("暂不开通");
            _txt_cancel.setTextColor(context.getResources().getColor(R.color.color_cccccc));
        }

        _txt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarPayManagerDialog.this.dismiss();
                // 判断是否可下单
                if (canCreateOrder) {
                    // When ordering is not allowed, cancel only closes the dialog and the listener
                    // hears nothing.
                    onEventListener.onDismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        _txt_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarPayManagerDialog.this.dismiss();
                onEventListener.onClickOk();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setOnEventListener(OnEventListener listener) {
        onEventListener = listener;
    }
}

/*
 * Shows a full-screen, bottom-aligned dialog with a transparent window background and two buttons,
 * using the same window setup as the pay-manager dialog. Each button dismisses the dialog at once
 * and then reports to the listener through a Handler. Cancel posts onDismiss with no delay, while
 * confirm posts onClickOk after 500 ms. The listener field is read when the posted task runs, so
 * it must be set by then.
 */
package com.na517.car.widgets.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class CarRecommendDialog extends Dialog {
    private View view;
    private OnEventListener onEventListener;
    private Context context;

    public interface OnEventListener {
        void onClickOk();
        void onDismiss();
    }

    public CarRecommendDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.dialog_car_recommend, null);
        int top = getWindow().getDecorView().getTop();
        int buttom = getWindow().getDecorView().getBottom();
        // Pads the decor view with its own current top and bottom coordinates.
        getWindow().getDecorView().setPadding(0, top, 0, buttom);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        // The content fills the window, which the lines above set to match the parent in both
        // directions.
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        getWindow().setGravity(Gravity.BOTTOM);

        initView();
    }

    private void initView() {
        TextView _txt_cancel = (TextView) this.view.findViewById(R.id.dialog_recommend_cancel);
        TextView _txt_sure = (TextView) this.view.findViewById(R.id.dialog_recommend_sure);

        _txt_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarRecommendDialog.this.dismiss();
                // A zero delay still defers onDismiss until the current click handling returns. It
                // then runs on the looper of the thread that created this Handler, here the thread
                // handling the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEventListener.onDismiss();
                    }
                }, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        _txt_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CarRecommendDialog.this.dismiss();
                // onClickOk runs 500 ms after dismiss was called rather than inside the click.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        onEventListener.onClickOk();
                    }
                }, 500);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Read when each posted callback runs, not when the button is tapped.
     */
    public void setOnEventListener(OnEventListener listener) {
        onEventListener = listener;
    }
}

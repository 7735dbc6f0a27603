/*
 * Shows a privacy-agreement prompt with two buttons that can't be closed by the back key or an
 * outside tap. The choice is reported through OnConfirmDialogListener, and the dialog then
 * dismisses itself, whether or not a listener was set.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;

public class PrivacyAgreementConfirmDialog extends Dialog implements View.OnClickListener {
    /**
     * Read at click time, so it may be set before or after show; if it is null, a tap only closes
     * the dialog.
     */
    protected OnConfirmDialogListener mListener;

    public PrivacyAgreementConfirmDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_privacy_agreenment_confirm);
        TextView tvLeft = (TextView) findViewById(R.id.tv_negative_button);
        TextView tvRight = (TextView) findViewById(R.id.tv_positive_button);
        WindowManager.LayoutParams wl = getWindow().getAttributes();
        int margin = 60;
        // Width is the screen width minus 60 times the density truncated to an int; with 1080 and
        // density 3.0 this gives 900.
        wl.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * margin;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.CENTER; // 上下中左右中 中央显示
        getWindow().setAttributes(wl);
        setCanceledOnTouchOutside(false);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        // Combined with setCanceledOnTouchOutside(false), this leaves the two buttons as the only
        // way to close the dialog.
        setCancelable(false);
    }

    /**
     * 设置监听
     *
     * @param listener
     */
    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the two buttons have this listener, so any id other than the negative button is
        // treated as the positive one.
        if (id == R.id.tv_negative_button) {
            if (mListener != null) {
                mListener.onLeftClick();
            }
        } else if (mListener != null) {
            mListener.onRightClick();
        }
        // Dismissal follows the callback, so the listener runs while the dialog is still showing.
        dismiss();

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * onLeftClick reports the negative button and onRightClick the positive one.
     */
    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }
}

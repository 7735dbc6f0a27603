/*
 * A themed dialog with a single delete action. onCreate inflates the layout and wires the delete
 * view; a tap closes the dialog, calls the listener set through setClickDialogListener, then
 * reports the click to the auto-track helper. The listener is read at click time, so it may be set
 * before or after show.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 长按列表项弹出的删除框：点击“删除”通知监听并关闭
 */
public class Na517DeleteDialog extends Dialog {

    private ClickDialogListener mListener;

    public Na517DeleteDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_na517_delete);
        // Tapping outside also closes the dialog, but then the listener is not called.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener acts with the
                // dialog already closing.
                dismiss();
                if (mListener != null) {
                    mListener.onClickDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setClickDialogListener(ClickDialogListener listener) {
        mListener = listener;
    }

    public interface ClickDialogListener {
        void onClickDialog();
    }
}

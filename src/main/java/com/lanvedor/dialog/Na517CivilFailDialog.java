/*
 * Centered failure dialog that shows styled text supplied by the caller and closes on its confirm
 * button or on an outside touch. The builder passed to the constructor is only stored. onCreate
 * applies it after inflating the layout and sizing the window to screen width minus about 60 dp.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;

public class Na517CivilFailDialog extends Dialog {
    private TextView mContentTv;
    private SpannableStringBuilder mContentBuilder;
    /**
     * Only this constructor supplies content text. The other two leave the builder null, which
     * TextView shows as empty text.
     */
    public Na517CivilFailDialog(Context context, SpannableStringBuilder builder) {
        super(context, R.style.Na517ConfirmDialogTheme);
        mContentBuilder=builder;
    }

    public Na517CivilFailDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    protected Na517CivilFailDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_civil_fail);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // DENSITY is truncated to an int before multiplying, e.g. 3.5 gives 3 × 60 = 180 px of
        // margin.
        params.width = DisplayUtil.WIDTH_PI- (int) DisplayUtil.DENSITY * 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        // Unlike the other confirm-style dialogs here, a touch outside cancels this one.
        setCanceledOnTouchOutside(true);
        findViewById(R.id.tv_dialog_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The text is applied here, not in the constructor, because the view exists only after
        // setContentView.
        mContentTv=(TextView)findViewById(R.id.tv_dialog_tip);
        mContentTv.setText(mContentBuilder);

    }
}

/*
 * One-button message dialog. Constructors store an optional title, content and button text plus a
 * confirm listener, and onCreate applies them to the inflated views, sizes the window and wires
 * the button. Setters that touch views work only after onCreate. setSingleText only updates the
 * stored text, so it matters only before the dialog is first shown. Tapping the button calls the
 * listener and dismisses the dialog.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

public class Na517SingleDialog extends Dialog implements View.OnClickListener {

    private OnConfirmDialogListener mListener;
    /**
     * A null or empty title hides both the title view and the divider below it.
     */
    private String mTitle;
    private String mContent;
    private String mSingleBtnText;


    private TextView mTvTitle, mTvContent, mTvSingleBtn;
    private View mViewLine;

    /**
     * Applies the default theme; the constructors that take texts chain through this one.
     */
    public Na517SingleDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517SingleDialog(Context context, int theme) {
        super(context, theme);
    }

    public Na517SingleDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
    }

    public Na517SingleDialog(Context context, String content, String singleBtnText) {
        this(context);

        mContent = content;
        mSingleBtnText = singleBtnText;
    }

    public Na517SingleDialog(Context context, String title, String content, String singleBtnText) {
        this(context);

        mTitle = title;
        mContent = content;
        mSingleBtnText = singleBtnText;
    }

    public Na517SingleDialog(Context context, String title, String content, String singleBtnText, OnConfirmDialogListener listener) {
        this(context);

        mTitle = title;
        mContent = content;
        mSingleBtnText = singleBtnText;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_na517_single);

        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(com.na517.car.R.id.view_line);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvSingleBtn = (TextView) findViewById(com.na517.car.R.id.tv_single_btn);

        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        // DENSITY is cast to int before multiplying, so a density of 2.75 becomes 2 and 120 px are
        // subtracted rather than 165.
        lp.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        // Outside touches are ignored here; cancelable is not changed, so the back key is not
        // blocked by this call.
        setCanceledOnTouchOutside(false);

        if (StringUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }

        // Content is parsed as HTML, so tags in it become formatting; null shows empty text.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        mTvSingleBtn.setText(mSingleBtnText);

        mTvSingleBtn.setOnClickListener(this);
    }

    /**
     * The views used by these setters are null until onCreate has found them, so these setters
     * need the dialog to have been created.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setSingleText(String singleBtnText) {
        mSingleBtnText = singleBtnText;
    }

    public void setSingleButtonText(String singleBtnText) {
        mTvSingleBtn.setText(singleBtnText);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener mListener) {
        this.mListener = mListener;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.na517.car.R.id.tv_single_btn) {
            if (mListener != null) {
                mListener.onConfrim();
            }
        }
        Na517SingleDialog.this.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public interface OnConfirmDialogListener {
        void onConfrim();
    }

}

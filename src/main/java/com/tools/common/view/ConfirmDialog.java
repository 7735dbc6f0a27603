/*
 * A two-button confirmation dialog with an optional title and HTML-formatted content. The
 * constructors only store the strings and the listener; onCreate inflates the layout, sizes the
 * window and applies them. The setters write straight to the views, so they work only once the
 * dialog has been created, for example after show(). A tap on either button reaches the listener,
 * dismisses the dialog and is passed to the SensorsData click tracker.
 */
package com.tools.common.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;

/**
 * 要弹窗
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {
    private String mTitle;
    private String mContent;
    private String mLeft;
    private String mRight;
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    private View mViewLine;

    private OnConfirmDialogListener mListener;

    /**
     * The constructors that take content strings chain here to get the ConfirmDialogTheme style.
     */
    public ConfirmDialog(Context context) {
        super(context, R.style.ConfirmDialogTheme);
    }

    public ConfirmDialog(Context context, String title, String content, String left, String right, OnConfirmDialogListener listener) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
        this.mListener = listener;
    }

    public ConfirmDialog(Context context, String title, String content, String left, String right) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
    }

    public ConfirmDialog(Context context, String title, String content) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
    }

    public ConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    public ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    /**
     * Content-only variant with no title; onCreate then hides the title and its divider.
     */
    public ConfirmDialog(Context context,  String content, String left, String right) {
        this(context);
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
    }

    private int WIDTH_PI;
    /**
     * Static, so each onCreate overwrites the value seen by every instance and by any outside
     * reader.
     */
    public static float DENSITY;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_na517_confirm);
        mTvTitle = findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvContent = findViewById(R.id.tv_content);
        mTvLeft = findViewById(R.id.tv_left);
        mTvRight = findViewById(R.id.tv_right);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        DisplayMetrics metric = new DisplayMetrics();
        WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        manager.getDefaultDisplay().getMetrics(metric);
        WIDTH_PI = metric.widthPixels;
        DENSITY = metric.density;
        // The cast binds to DENSITY alone, so the margin is 60 times the whole part of the
        // density. A 1080px screen at density 3 gives 1080 - 180 = 900px; at density 2.75 it gives
        // 1080 - 120 = 960px.
        lp.width = WIDTH_PI - (int) DENSITY * 60;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        getWindow().setAttributes(lp);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setCanceledOnTouchOutside(false);
        // An empty or null title hides both the title and the line under it.
        if (TextUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }
        // Null content shows nothing; anything else is parsed as HTML.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        // Only an exact empty string hides the left button and its divider; a null left text keeps
        // the button visible with no text.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(R.id.view_vertical_line).setVisibility(View.GONE);
        }
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);

    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    public void setContent(String content) {
        mTvContent.setText(Html.fromHtml(content));
    }

    public void setLeftButtonText(String left) {
        mTvLeft.setText(left);
    }

    public void setRightButtonText(String right) {
        mTvRight.setText(right);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Any view other than the left button counts as the right one. A listener must be set
        // before a button is tapped, because it is called without a check.
        if (view.getId() == R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
        // Dismissed after the callback, so the listener runs while the dialog is still showing.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }


}

/*
 * A two-button confirmation dialog. The constructors only store the title, message, button labels
 * and listener in fields. onCreate later inflates the layout, sizes the window and copies those
 * fields into the views. The public setters write straight to the view fields, which stay null
 * until onCreate runs (for example through show()), so they are meant to be called after that. A
 * click on either button is forwarded to the listener, dismisses the dialog and is reported to the
 * Sensors Data tracker.
 */
package com.tools.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

public class Na517ConfirmDialog extends Dialog implements View.OnClickListener {
    protected String mTitle;
    protected String mContent;
    protected String mLeft;
    protected String mRight;
    protected OnConfirmDialogListener mListener;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected TextView mTvLeft;
    protected TextView mTvRight;
    /**
     * Optional custom body. Nothing in this class assigns it, so it must be set before onCreate
     * (it is protected) to replace the message text.
     */
    protected View mContentView;
    protected FrameLayout mFlContentView;
    protected boolean leftGravity = false;

    public Na517ConfirmDialog(Context context) {
        // Every content-taking constructor chains here, so they all share this theme.
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public Na517ConfirmDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unlike the others, this constructor keeps the platform default theme and stores no text.
     */
    public Na517ConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Na517ConfirmDialog(Context context, String title, String content,String left, String right, OnConfirmDialogListener listener) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
        mListener = listener;
    }

    public Na517ConfirmDialog(Context context, String title) {
        this(context);
        mTitle = title;
    }

    public Na517ConfirmDialog(Context context, String content,String left, String right) {
        this(context);
        mContent = content;
        mLeft = left;
        mRight = right;
    }

    public Na517ConfirmDialog(Context context, String title, String content,String left, String right) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
    }

    public Na517ConfirmDialog(Context context, String title, String content,String left, String right,boolean leftGravity) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
        this.leftGravity = leftGravity;
    }

    public Na517ConfirmDialog(Context context, String title, String content) {
        this(context);
        mTitle = title;
        mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The findViewById lookups below work only after the layout has been set here.
        setContentView(R.layout.dialog_confirm_dialog);

        mTvTitle = findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvLeft = findViewById(R.id.tv_flight_confirm_dialog_negative_button);
        mTvRight = findViewById(R.id.tv_flight_confirm_dialog_positive_button);
        mFlContentView = findViewById(R.id.fl_content_view_container);
        // The text branch further down sets the message gravity again from the content, so this
        // setting lasts only when a custom content view is used.
        if (leftGravity) {
            mTvContent.setGravity(Gravity.LEFT);
        }
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Screen width minus 60 density units. The int cast applies to DENSITY before the
        // multiplication, so DENSITY 3.0 with WIDTH_PI 1080 gives 1080 - 180 = 900 px, while 2.75
        // truncates to 2 and takes off 120.
        params.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
        setCanceledOnTouchOutside(false);


        // A null or empty title hides the title row; setTitle can show it again.
        if (StringUtils.isNullOrEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }

        if (mContentView != null) {
            setDialogContentView(mContentView);

        } else {
            // Text containing a newline or tab is set as plain text and left-aligned, so "a\nb"
            // keeps its line break. Anything else is parsed as HTML and centred, where such
            // whitespace would collapse; for example "<b>x</b>" shows bold. A null message shows
            // empty.
            if (StringUtils.isNotEmpty(mContent) && (mContent.contains("\n") || mContent.contains("\t"))) {
                mTvContent.setText(mContent);
                mTvContent.setGravity(Gravity.LEFT);
            } else {
                mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
                mTvContent.setGravity(Gravity.CENTER);
            }

            // Only an exact empty label hides the left button; a null label leaves it visible but
            // blank. This check does not run when a custom view is used.
            if ("".equals(mLeft)) {
                mTvLeft.setVisibility(View.GONE);
            }
        }

        // Both branches need the labels and click handling, so these lines sit outside the
        // if/else.
        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }


    /**
     * onCreate sets width and gravity itself, so this has lasting effect only when called after
     * onCreate. It then removes the decor padding and pins the dialog full-width to the bottom.
     */
    public void setBottomPosition(){
        Window dialogWindow = getWindow();
        View view = dialogWindow.getDecorView();

        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = dialogWindow.getAttributes();

        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL;
        dialogWindow.setAttributes(wl);

    }

    /**
     * Forces the title visible, undoing the GONE that onCreate sets for an empty title.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
        mTvTitle.setVisibility(View.VISIBLE);
    }

    /**
     * Always parses the string as HTML, with no plain-text path for newlines as in onCreate.
     */
    public void setContent(String str) {
        mTvContent.setText(Html.fromHtml(str));
    }

    public void setContent(SpannableStringBuilder spannableStringBuilder){
        mTvContent.setText(spannableStringBuilder);
    }

    public void setContentGravity(int gravity) {
        mTvContent.setGravity(gravity);
    }

    /**
     * Does nothing for a null view or before onCreate (the container is still null). Otherwise it
     * replaces any earlier custom view and hides the message text.
     */
    public void setDialogContentView(View v) {
        if (v != null && mFlContentView != null) {
            mFlContentView.removeAllViews();
            mFlContentView.addView(v);
            mFlContentView.setVisibility(View.VISIBLE);

            mTvContent.setVisibility(View.GONE);
        }
    }

    public void setLeftButtonText(String text) {
        mTvLeft.setText(text);
    }

    /**
     * Takes a color resource id, resolved through the context, not an ARGB value.
     */
    public void setLeftButtonTextColor(int color) {
        mTvLeft.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    /**
     * Sets the label and makes the button visible again, for example after an empty label hid it.
     */
    public void setLeftButtonTextVisible(String text) {
        mTvLeft.setText(text);
        mTvLeft.setVisibility(View.VISIBLE);
    }

    public void setRightButtonText(String text) {
        mTvRight.setText(text);
    }

    public void setRightButtonTextColor(int color) {
        mTvRight.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setRightButtonTextVisible(String text) {
        mTvRight.setText(text);
        mTvRight.setVisibility(View.VISIBLE);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the negative button counts as a right click; only the two buttons
        // register this listener.
        if(v.getId() == R.id.tv_flight_confirm_dialog_negative_button){
            if (mListener != null) {
                mListener.onLeftClick();
            }
        }else {
            if (mListener != null) {
                mListener.onRightClick();
            }
        }

        // Dismisses after the callback, whether or not a listener is set.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }
}

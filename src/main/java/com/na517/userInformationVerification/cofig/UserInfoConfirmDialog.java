/*
 * A plain Dialog built from the same confirm layout, showing an optional title, a content text or
 * custom view, and a right button whose taps go to OnConfirmDialogListener. The constructors only
 * store strings, flags and the listener, and onCreate builds the views from them. Setters that
 * touch TextViews depend on onCreate having looked them up first. setBottomPosition may run before
 * or after onCreate, and a flag lets onCreate reapply it. Each handled click reports to the
 * listener and dismisses.
 */
package com.na517.userInformationVerification.cofig;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

public class UserInfoConfirmDialog extends Dialog implements View.OnClickListener {
    /*
     * 标题内容
     */
    protected String mTitle;
    /*
     * 正文内容
     */
    protected String mContent;
    /*
     * 左边按钮内容
     */
    protected String mLeft;
    /*
     * 右边按钮内容
     */
    protected String mRight;
    protected TextView mTvTitle;
    protected TextView mTvContent;
    protected FrameLayout mFlContentView;
    protected TextView mTvRight;
    /**
     * When true, onCreate first sets the content text to left gravity.
     */
    protected boolean leftGravity;
    protected OnConfirmDialogListener mListener;
    /**
     * A custom view that takes priority over mContent in onCreate.
     */
    protected View mContentView;
    /**
     * Set by setBottomPosition so that onCreate reapplies the bottom layout after writing its own
     * width and gravity.
     */
    private boolean mBottomPosition;

    public UserInfoConfirmDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    /**
     * This constructor goes straight to the superclass, so it does not use the fixed style applied
     * by the one-argument constructor.
     */
    public UserInfoConfirmDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public UserInfoConfirmDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Each string constructor chains to the one-argument constructor for its style, then stores
     * the values that onCreate reads.
     */
    public UserInfoConfirmDialog(Context context, String title, String content, String left, String right, OnConfirmDialogListener listener) {
        this(context);
        mTitle = title;
        mContent = content;
        mLeft = left;
        mRight = right;
        mListener = listener;
    }

    public UserInfoConfirmDialog(Context context, String content, String left, String right) {
        this(context);
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
    }

    public UserInfoConfirmDialog(Context context, String title) {
        this(context);
        mTitle = title;
    }

    public UserInfoConfirmDialog(Context context, String title, String content, String left, String right) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
    }

    public UserInfoConfirmDialog(Context context, String title, String content, String left, String right, boolean leftGravity) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
        this.leftGravity = leftGravity;
    }

    public UserInfoConfirmDialog(Context context, String title, String content) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userinfo_check_dialog);
        mTvTitle = (TextView) findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = (TextView) findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvRight = (TextView) findViewById(R.id.tv_flight_confirm_dialog_positive_button);

        if (this.leftGravity) {
            this.mTvContent.setGravity(Gravity.LEFT);
        }
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // DENSITY is cast to int before multiplying. At density 2.75, for example, 2 × 60 = 120 px
        // is taken from WIDTH_PI.
        p.width = DisplayUtil.WIDTH_PI - ((int) DisplayUtil.DENSITY) * 60;
        p.height = WindowManager.LayoutParams.WRAP_CONTENT;
        p.gravity = Gravity.CENTER;
        getWindow().setAttributes(p);
        // This runs after the centered width and gravity are set, so a bottom request overrides
        // them.
        if (mBottomPosition) {
            setBottomPosition();
        }
        setCanceledOnTouchOutside(false);
        // A null or empty title hides the title view, so it takes no space.
        if (StringUtils.isNullOrEmpty(this.mTitle)) {
            this.mTvTitle.setVisibility(View.GONE);
        } else {
            this.mTvTitle.setText(this.mTitle);
        }
        View view = this.mContentView;
        if (view != null) {
            // setDialogContentView does nothing while mFlContentView is null.
            setDialogContentView(view);
        } else if (StringUtils.isNotEmpty(mContent)){
            String[] strings = mContent.split("，");
            // Same rule as the check dialog: text wider than 80% of WIDTH_PI minus 40 dp that
            // splits on "，" into exactly two parts gets a newline after "可联系".
            if (mTvContent.getPaint().measureText(mContent) > (DisplayUtil.WIDTH_PI * 0.8) - DisplayUtil.dp2px(40) && strings.length == 2){
                mContent = strings[0] + "，可联系\n" + strings[1].replace("可联系","");
            }
            mTvContent.setText(this.mContent);
            // Centering here replaces the LEFT gravity set earlier for leftGravity whenever text
            // content is shown.
            mTvContent.setGravity(Gravity.CENTER);
        }
        mTvRight.setText(this.mRight);
        // Only the right button is wired to onClick here.
        this.mTvRight.setOnClickListener(this);
    }

    /**
     * This can be called before show, because it changes only the window.
     */
    public void setBottomPosition() {
        mBottomPosition = true;
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams p = window.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        window.setAttributes(p);
    }

    /**
     * This, and the setters below that use mTvTitle, mTvContent or mTvRight, need onCreate to have
     * run first, because those fields are assigned there.
     */
    public void setTitle(String title) {
        this.mTvTitle.setText(title);
    }

    public void setContent(String content) {
        // The string is parsed as HTML, so tags are rendered and entities decoded rather than
        // shown literally.
        this.mTvContent.setText(Html.fromHtml(content));
    }

    public void setContent(SpannableStringBuilder content) {
        this.mTvContent.setText(content);
    }

    public void setContentGravity(int gravity) {
        this.mTvContent.setGravity(gravity);
    }


    public void setLeftButtonText(String left) {
    }

    public void setDialogContentView(View contentView) {
        // The custom view replaces any earlier child and takes the text view's place only when
        // both the view and the frame exist.
        if (!(contentView == null || this.mFlContentView == null)) {
            this.mFlContentView.removeAllViews();
            this.mFlContentView.addView(contentView);
            this.mFlContentView.setVisibility(View.VISIBLE);
            this.mTvContent.setVisibility(View.GONE);
        }
    }

    public void setRightButtonText(String right) {
        this.mTvRight.setText(right);
    }

    public void setRightButtonTextColor(int color) {
        // Takes a color resource ID, not a color value, and resolves it through
        // ContextCompat.getColor.
        this.mTvRight.setTextColor(ContextCompat.getColor(getContext(), color));
    }

    public void setLeftButtonTextColor(int color) {
    }

    public void setLeftButtonTextVisible(String text) {
    }

    public void setRightButtonTextVisible(String text) {
        this.mTvRight.setText(text);
        this.mTvRight.setVisibility(View.VISIBLE);
    }

    public void setOnConfirmDialogListener(OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The negative-button ID leads to onLeftClick, and any other clicked view leads to
        // onRightClick. The dialog is dismissed either way, even without a listener.
        if (v.getId() == R.id.tv_flight_confirm_dialog_negative_button) {
            if (this.mListener != null) {
                this.mListener.onLeftClick();
            }
        } else if (this.mListener != null) {
            this.mListener.onRightClick();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnConfirmDialogListener {
        void onLeftClick();

        void onRightClick();
    }
}

/*
 * Confirmation dialog with an optional title, an HTML body, two buttons and an optional trip-type
 * radio group. The constructors only store texts and the listener. onCreate inflates the layout,
 * finds the views and applies the stored values, so the setters that write to views work only
 * after the dialog has been created. A button tap reports left or right to OnConfirmDialogListener
 * and then dismisses the dialog, and getTripType returns what the radio group last selected.
 */
package com.lanvedor.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

public class FlightCompanyPayDialog extends Dialog implements View.OnClickListener{

    private OnConfirmDialogListener mListener;
    private String mTitle;
    private String mContent;
    private String mLeft;
    private String mRight;
    private boolean mIsShow;


    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvLeft;
    private TextView mTvRight;
    private View mViewLine;

    private RadioGroup mRgTripType;

    /**
     * Starts at 0. The radio listener sets 0 for rb_common_trip and 2 for rb_emergency_trip, and
     * any other checked id leaves the previous value.
     */
    private int mTripType = 0;

    public FlightCompanyPayDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    public FlightCompanyPayDialog(Context context, int theme) {
        super(context, theme);
    }

    public FlightCompanyPayDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public FlightCompanyPayDialog(Context context, String title, String content, String left, String right, OnConfirmDialogListener listener) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
        this.mListener = listener;
    }

    /**
     * This is the only constructor that sets mIsShow, so the radio group is visible only for
     * dialogs built through it. The title stays null here, which hides the title row.
     */
    public FlightCompanyPayDialog(Context context, String content, String left, String right, boolean isShow) {
        this(context);
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
        this.mIsShow = isShow;
    }

    public FlightCompanyPayDialog(Context context, String title, String content, String left, String right) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
        this.mLeft = left;
        this.mRight = right;
    }

    public FlightCompanyPayDialog(Context context, String title, String content) {
        this(context);
        this.mTitle = title;
        this.mContent = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_company_pay);
        mRgTripType = (RadioGroup) findViewById(R.id.rg_select_trip_type);
        if(mIsShow) {
            mRgTripType.setVisibility(View.VISIBLE);
        } else {
            mRgTripType.setVisibility(View.GONE);
        }
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(com.na517.car.R.id.view_line);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvLeft = (TextView) findViewById(com.na517.R.id.tv_left);
        mTvRight = (TextView) findViewById(com.na517.R.id.tv_right);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Width is WIDTH_PI minus 60 scaled by DENSITY, but the cast truncates DENSITY first. With
        // WIDTH_PI 1080 and DENSITY 2.75 the width is 1080 - 2 * 60 = 960.
        params.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;

        this.getWindow().setAttributes(params);
        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        // Outside taps do not cancel the dialog.
        setCanceledOnTouchOutside(false);
        // An empty title hides both the title text and its divider line.
        if (StringUtils.isEmpty(mTitle)) {
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        } else {
            mTvTitle.setText(mTitle);
        }
        // Content is parsed as HTML, and null content shows an empty body instead of being passed
        // to Html.fromHtml.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));
        // Only an exact empty string hides the left button and the vertical divider between the
        // buttons. A null label keeps the button visible.
        if ("".equals(mLeft)) {
            mTvLeft.setVisibility(View.GONE);
            findViewById(com.na517.R.id.view_vertical_line).setVisibility(View.GONE);
        }

        mRgTripType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rb_common_trip) {
                    mTripType = 0;
                } else if (checkedId == R.id.rb_emergency_trip) {
                    mTripType = 2;
                }
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });

        mTvLeft.setText(mLeft);
        mTvRight.setText(mRight);
        mTvLeft.setOnClickListener(this);
        mTvRight.setOnClickListener(this);
    }

    public int getTripType(){
        return mTripType;
    }

    /**
     * Like the other setters, this relies on the view found in onCreate, so call it only after the
     * dialog has been created.
     */
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    public void setContent(String content) {
        // Parses the text as HTML, the same way onCreate fills the body.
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
    public void onClick(View v) {
        // Any clicked view other than tv_left is treated as the right button. The listener is
        // called before dismiss, so it can still read getTripType.
        if (v.getId() == com.na517.R.id.tv_left) {
            mListener.onLeftClick();
        } else {
            mListener.onRightClick();
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public interface OnConfirmDialogListener {
        public void onLeftClick();

        public void onRightClick();
    }
}

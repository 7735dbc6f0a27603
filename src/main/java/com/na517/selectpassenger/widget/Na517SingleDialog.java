/*
 * Shows a centred dialog with an optional title, HTML content and one button that always closes
 * it. Constructors only store the texts and the listener; onCreate inflates the layout and applies
 * them the first time the dialog is shown. setTitle, setContent and setSingleButtonText write
 * straight to the views, so they only work after onCreate. setSingleText updates the stored label,
 * which onCreate reads.
 */
package com.na517.selectpassenger.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;

public class Na517SingleDialog extends Dialog implements View.OnClickListener {

    /**
     * 确定监听器
     */
    private OnConfirmDialogListener mListener;
    /**
     * 标题
     */
    private TextView mTvTitle;
    /**
     * 内容
     */
    private TextView mTvContent;

    /**
     * 单按钮
     */
    private TextView mTvSingleBtn;

    /**
     * 线
     */
    private View mViewLine;

    /**
     * Held until onCreate copies them into the views; changing them afterwards has no visible
     * effect.
     */
    private String mTitle;
    private String mContent;
    private String mSingleBtnText;

    public Na517SingleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public Na517SingleDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public Na517SingleDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    /**
     * 带标题
     * @param context
     * @param title
     * @param content
     * @param okBtnName
     */
    public Na517SingleDialog(Context context, String title, String content, String okBtnName){
        // Chains to the themed constructor so every text-bearing variant uses the same dialog
        // theme.
        this(context);
        mTitle = title;
        mContent = content;
        mSingleBtnText = okBtnName;
    }

    /**
     * 不带标题
     * @param context
     * @param content
     * @param okBtnName
     */
    public Na517SingleDialog(Context context, String content, String okBtnName){
        this(context);
        mContent = content;
        mSingleBtnText = okBtnName;
    }

    /**
     * 带标题带监听器构造函数
     * @param context
     * @param title
     * @param content
     * @param okBtnName
     */
    public Na517SingleDialog(Context context, String title, String content,
                             String okBtnName, OnConfirmDialogListener listener) {
        this(context);
        mTitle = title;
        mContent = content;
        mSingleBtnText = okBtnName;
        mListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_dialog_na517_single);


        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mViewLine = findViewById(R.id.view_line);
        mTvContent = (TextView) findViewById(R.id.tv_content);
        mTvSingleBtn = (TextView) findViewById(R.id.tv_single_btn);

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Screen width less sixty density units on the sides: with WIDTH_PI 1080 and DENSITY 3.0
        // that gives 1080 - 180 = 900. The cast truncates the density before multiplying.
        params.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * 60;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);

        this.getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);

        // Taps outside do not close it; the button (or back, which this setting leaves alone) is
        // the way out.
        this.setCanceledOnTouchOutside(false);

        // A null or empty title hides both the title and the divider line below it, leaving only
        // content and button.
        if(StringUtils.isEmpty(mTitle)){
            mTvTitle.setVisibility(View.GONE);
            mViewLine.setVisibility(View.GONE);
        }else{
            mTvTitle.setText(mTitle);
        }

        // Content is parsed as HTML so markup such as line breaks or colour tags renders; null
        // becomes an empty string.
        mTvContent.setText(mContent == null ? "" : Html.fromHtml(mContent));

        mTvSingleBtn.setText(mSingleBtnText);

        mTvSingleBtn.setOnClickListener(this);
    }

    /**
     * 设置标题
     * @param title
     */
    public void setTitle(String title){
        mTvTitle.setText(title);
    }


    /**
     * 设置内容
     * @param content
     */
    public void setContent(String content){
        // Unlike onCreate, no null check here, so callers must pass non-null content.
        mTvContent.setText(Html.fromHtml(content));
    }

    /**
     * 设置单按钮文字
     * @param singleBtnText
     */
    public void setSingleText(String singleBtnText){
        // Only stores the text; it takes effect if set before the dialog's first show, when
        // onCreate reads it.
        mSingleBtnText = singleBtnText;
    }

    /**
     * 设置单按钮文字
     * @param singleBtnText
     */
    public void setSingleButtonText(String singleBtnText){
        mTvSingleBtn.setText(singleBtnText);
    }

    /**
     * 设置确认监听器
     * @param listener
     */
    public void setOnConfirmDialogListener(OnConfirmDialogListener listener){
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        // The listener fires only for the button itself, but the dismiss below runs for any click
        // this dialog receives.
        if (v.getId() == R.id.tv_single_btn) {
            if(mListener != null){
                mListener.onConfrim();
            }
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 确认监听器
     */
    public interface OnConfirmDialogListener{
        void onConfrim();
    }

}

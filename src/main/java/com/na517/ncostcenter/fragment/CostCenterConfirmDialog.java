/*
 * Shows a two-button confirm dialog whose title, content, button texts, colours and layout come
 * from a DialogConfigModel. Builder gathers the settings into that model, and newInstance stores
 * it in the fragment arguments. onCreateDialog reads it back, inflates either the custom or the
 * default layout, binds the views in initView, then calls onViewCreated so initIntentData applies
 * the config before the AlertDialog is returned. A button click passes the fragment tag to the
 * listener and then dismisses. The listener lives only in a field, so a recreated fragment has
 * none until setDialogListener is called again.
 */
package com.na517.ncostcenter.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.NDialogFragment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.na517.R;
import com.na517.ncostcenter.model.inner.DialogConfigModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;

import support.widget.SvgGradientImageView;

public class CostCenterConfirmDialog extends NDialogFragment implements View.OnClickListener {

    private static final String LAYOUT_ID = "lyaout_id";
    private static final String DIALOG_CONFIG = "dialog_config";
    private static final String CONTENT_SPANNABLE = "content_spannable";
    private TextView mTvTitle;
    private TextView mTvContent;
    private TextView mTvNegativeButton;
    private TextView mTvPositiveButton;
    private View mView;

    private SvgGradientImageView mIvTopImg;

    private FlightDialogListener mDialogListener;

    private ConstraintLayout mClContent;
    private DialogConfigModel dialogConfigModel;
    private AlertDialog mAlertDialog;

    /**
     * The config is stored in the arguments, so it must stay Serializable; its spannable content is
     * not, so it is stored beside it as a CharSequence. The listener is not stored there and is set
     * separately.
     */
    public static CostCenterConfirmDialog newInstance(DialogConfigModel dialogConfig) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DIALOG_CONFIG, dialogConfig);
        // dialogConfig must not be null, because its spannable field is read here; a null
        // spannable stores null under the key, and onCreateDialog then skips restoring it.
        bundle.putCharSequence(CONTENT_SPANNABLE, dialogConfig.normalContentSpannableString);
        CostCenterConfirmDialog dialog = new CostCenterConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflate = LayoutInflater.from(getContext());
        if (getArguments()!= null) {
            dialogConfigModel = (DialogConfigModel) getArguments().getSerializable(DIALOG_CONFIG);
            CharSequence spannable = getArguments().getCharSequence(CONTENT_SPANNABLE);
            if (spannable != null) {
                // Copies the restored CharSequence into a new SpannableStringBuilder and writes it
                // back into the deserialized model, so initIntentData can show the styled content.
                dialogConfigModel.normalContentSpannableString = new SpannableStringBuilder(spannable);
            }
            // Any positive resId selects a custom layout; 0, which is the Builder default, falls
            // back to the default layout. A custom layout must contain every view ID that initView
            // looks up, or the click-listener and width calls fail.
            if (dialogConfigModel.resId > 0){
                mView = inflate.inflate(dialogConfigModel.resId, null);
            }else {
                mView = inflate.inflate(R.layout.dialog_confirm_dialog, null);
            }
        }else {
            mView = inflate.inflate(R.layout.dialog_confirm_dialog, null);
        }
        initView(mView);
        // Sets the content width to 80% of DisplayUtil.WIDTH_PI, with the cast truncating; for
        // example, 1080 gives 864. The layout must give mClContent layout params for this to work.
        mClContent.getLayoutParams().width = (int) (DisplayUtil.WIDTH_PI * 0.8);
        mClContent.requestLayout();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window window = mAlertDialog.getWindow();
        WindowManager.LayoutParams windowParms = window.getAttributes();
        windowParms.dimAmount = 0.7f;
        // Clears the decor view padding so the window adds no inset around the inflated content.
        window.getDecorView().setPadding(0, 0, 0, 0);
        // Called directly so that initIntentData fills the views while building the dialog; it
        // relies on initView having already set the view fields.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }


    /**
     * Every lookup must succeed, because the two buttons get listeners here and initIntentData
     * uses all the other views.
     */
    private void initView(View view) {
        mTvTitle = (TextView) view.findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = (TextView) view.findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvNegativeButton = (TextView) view.findViewById(R.id.tv_flight_confirm_dialog_negative_button);
        mTvPositiveButton = (TextView) view.findViewById(R.id.tv_flight_confirm_dialog_positive_button);
        mClContent = (ConstraintLayout) view.findViewById(R.id.cl_flight_confirm_dialog_content);
        mIvTopImg = (SvgGradientImageView) view.findViewById(R.id.iv_confirm_dialog_top_img);

        mTvNegativeButton.setOnClickListener(this);
        mTvPositiveButton.setOnClickListener(this);
    }

    private void initIntentData() {
        if (dialogConfigModel != null) {
            // cancelAble defaults to false in Builder, so by default back presses and outside
            // touches don't close the dialog.
            setCancelable(dialogConfigModel.cancelAble);
            if (!dialogConfigModel.needTopImage) {
                mIvTopImg.setVisibility(View.GONE);
            }
            //标题
            if (TextUtils.isEmpty(dialogConfigModel.title)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setText(dialogConfigModel.title);
            }

            //中间内容
            if (TextUtils.isEmpty(dialogConfigModel.content)) {
                if (dialogConfigModel.normalContentSpannableString != null && dialogConfigModel.normalContentSpannableString.length() > 0) {
                    mTvContent.setText(dialogConfigModel.normalContentSpannableString);
                }
            } else {
                //详细内容
                if (dialogConfigModel.contentFormatHtml) {
                    mTvContent.setText(Html.fromHtml(dialogConfigModel.content));
                } else {
                    mTvContent.setText(dialogConfigModel.content);
                }
            }
            // A colour of 0 means the layout colour is kept, so a fully transparent colour can't
            // be requested through the config.
            if (dialogConfigModel.contentTextColor != 0) {
                mTvContent.setTextColor(dialogConfigModel.contentTextColor);
            }

            // Only the left button can be hidden; the right button is always visible and falls
            // back to the layout's text when rightTvText is empty.
            if (dialogConfigModel.hideLeftTv) {
                mTvNegativeButton.setVisibility(View.GONE);
            } else {
                //左边按钮
                if (!TextUtils.isEmpty(dialogConfigModel.leftTvText)) {
                    mTvNegativeButton.setText(dialogConfigModel.leftTvText);
                }
                if (dialogConfigModel.leftBtnTextColor != 0) {
                    mTvNegativeButton.setTextColor(dialogConfigModel.leftBtnTextColor);
                }

            }

            //右边按钮
            if (!TextUtils.isEmpty(dialogConfigModel.rightTvText)) {
                mTvPositiveButton.setText(dialogConfigModel.rightTvText);
            }
            if (dialogConfigModel.rightBtnTextColor != 0) {
                mTvPositiveButton.setTextColor(dialogConfigModel.rightBtnTextColor);
            }

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, @android.support.annotation.Nullable ViewGroup container, @android.support.annotation.Nullable Bundle savedInstanceState) {
        // Returns the view already inflated in onCreateDialog instead of inflating a second one.
        return mView;
    }


    @Override
    public void onViewCreated(View view, @android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    @Override
    public void onClick(View v) {
        // Each button first notifies the listener, if one is set, with the tag the dialog was
        // shown under, then dismisses either way; click tracking runs for every click.
        int id = v.getId();
        if (id == R.id.tv_flight_confirm_dialog_negative_button) {
            if (mDialogListener != null) {
                mDialogListener.dialogLeftBtnClick(getTag());
            }
            dismiss();
        } else if (id == R.id.tv_flight_confirm_dialog_positive_button) {
            if (mDialogListener != null) {
                mDialogListener.dialogRightBtnClick(getTag());
            }
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The tag argument lets one listener tell apart several dialogs shown with different tags.
     */
    public interface FlightDialogListener {
        void dialogLeftBtnClick(String tag);

        void dialogRightBtnClick(String tag);
    }

    public void setDialogListener(FlightDialogListener dialogGlobalListener) {
        mDialogListener = dialogGlobalListener;
    }

    /**
     * Defaults: not cancelable, top image shown, resId 0 for the default layout, and colours 0 so
     * the layout colours are kept.
     */
    public static class Builder implements Serializable {

        private boolean cancelAble = false;
        private String title;
        private String leftTvText;
        private String rightTvText;
        private String content;
        private SpannableStringBuilder tempContentSpannableString;
        private boolean needTopImage = true;
        private boolean hideLeftTv;

        private int contentTextColor;
        private int leftBtnTextColor;
        private int rightBtnTextColor;
        private boolean contentFormatHtml;

        private int resId;

        public Builder setCancelAble(boolean cancelAble) {
            this.cancelAble = cancelAble;
            return this;
        }

        public Builder setNeedTopImage(boolean needTopImage) {
            this.needTopImage = needTopImage;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder normalContentSpannableString(SpannableStringBuilder spannableStringBuilder) {
            this.tempContentSpannableString = spannableStringBuilder;
            return this;
        }

        public Builder leftTvText(String leftTvText) {
            this.leftTvText = leftTvText;
            return this;
        }

        public Builder rightTvText(String rightTvText) {
            this.rightTvText = rightTvText;
            return this;
        }

        public Builder hideLeftTv(boolean hideLeftTv) {
            this.hideLeftTv = hideLeftTv;
            return this;
        }

        public Builder contentTextColor(int contentTextColor) {
            this.contentTextColor = contentTextColor;
            return this;
        }

        public Builder leftBtnTextColor(int leftBtnTextColor) {
            this.leftBtnTextColor = leftBtnTextColor;
            return this;
        }

        public Builder rightBtnTextColor(int rightBtnTextColor) {
            this.rightBtnTextColor = rightBtnTextColor;
            return this;
        }

        public Builder setContentFormatHtml(boolean contentFormatHtml) {
            this.contentFormatHtml = contentFormatHtml;
            return this;
        }

        public int getResId() {
            return resId;
        }

        public Builder setResId(int resId) {
            this.resId = resId;
            return this;
        }

        public CostCenterConfirmDialog createDialog() {
            return CostCenterConfirmDialog.newInstance(createModel());
        }

        public DialogConfigModel createModel() {
            DialogConfigModel dialogConfigModel = new DialogConfigModel();
            dialogConfigModel.cancelAble = cancelAble;
            dialogConfigModel.title = title;
            dialogConfigModel.content = content;
            // The spannable is passed by reference, so later edits to the builder's object also
            // change the model.
            dialogConfigModel.normalContentSpannableString = tempContentSpannableString;
            dialogConfigModel.needTopImage = needTopImage;
            dialogConfigModel.hideLeftTv = hideLeftTv;
            dialogConfigModel.leftTvText = leftTvText;
            dialogConfigModel.rightTvText = rightTvText;
            dialogConfigModel.contentTextColor = contentTextColor;
            dialogConfigModel.leftBtnTextColor = leftBtnTextColor;
            dialogConfigModel.rightBtnTextColor = rightBtnTextColor;
            dialogConfigModel.contentFormatHtml = contentFormatHtml;
            dialogConfigModel.resId = resId;
            return dialogConfigModel;
        }
    }
}

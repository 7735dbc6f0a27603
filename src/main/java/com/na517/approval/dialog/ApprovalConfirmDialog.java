/*
 * Shows a two-button confirmation dialog whose text, colours, layout and buttons come from a
 * DialogConfigModel. The nested Builder collects settings, createModel copies them into the model,
 * and newInstance stores that model in the fragment arguments. onCreateDialog reads the model
 * back, inflates either the model's layout or the default one, sizes it, wraps it in an
 * AlertDialog, and then applies the settings through onViewCreated and initIntentData. Both
 * buttons report to an optional FlightDialogListener with the fragment's tag and then dismiss the
 * dialog.
 */
package com.na517.approval.dialog;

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
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.na517.R;
import com.na517.ncostcenter.model.inner.DialogConfigModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;

import java.io.Serializable;

import support.widget.SvgGradientImageView;

public class ApprovalConfirmDialog extends NDialogFragment implements View.OnClickListener {
    /**
     * DIALOG_CONFIG and CONTENT_SPANNABLE are written by newInstance and read back in
     * onCreateDialog, so each pair of uses must keep the same string.
     */
    private static final String  DIALOG_CONFIG            = "dialog_config";
    private static final String  LAYOUT_ID                = "lyaout_id";
    private static final String  CONTENT_SPANNABLE        = "content_spannable";
    private TextView mTvTitle;
    private TextView             mTvContent;
    private EditText mTvInput;
    private TextView mTvNegativeButton;
    private TextView mTvPositiveButton;
    private SvgGradientImageView mIvTopImg;
    private ConstraintLayout mClContent;
    /**
     * Optional; when it is null the buttons still dismiss the dialog. It is not stored in the
     * arguments, so it is only present if setDialogListener is called on this instance.
     */
    private FlightDialogListener mDialogListener;
    /**
     * Inflated once in onCreateDialog, set as the AlertDialog's view, and also returned from
     * onCreateView, so both hold the same view tree.
     */
    private View                 mView;
    private DialogConfigModel    dialogConfigModel;
    private AlertDialog mAlertDialog;

    /**
     * The config is kept in the arguments bundle, so it is read back when the fragment is
     * recreated. This requires DialogConfigModel to be Serializable; its spannable content is not,
     * so it goes in beside the config as a CharSequence.
     */
    public static ApprovalConfirmDialog newInstance(DialogConfigModel dialogConfigModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(DIALOG_CONFIG, dialogConfigModel);
        bundle.putCharSequence(CONTENT_SPANNABLE, dialogConfigModel.normalContentSpannableString);
        ApprovalConfirmDialog dialog = new ApprovalConfirmDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        if (getArguments() != null) {
            dialogConfigModel = (DialogConfigModel) getArguments().getSerializable(DIALOG_CONFIG);
            // This is null when the builder had no spannable content; the model's field is then
            // left as it was deserialized.
            CharSequence spannable = getArguments().getCharSequence(CONTENT_SPANNABLE);
            if (spannable != null) {
                // Wraps the stored CharSequence in a new SpannableStringBuilder so that the model
                // field again holds text with its spans.
                dialogConfigModel.normalContentSpannableString = new SpannableStringBuilder(spannable);
            }
            // A positive resId selects a custom layout; 0 or a negative value falls back to
            // dialog_approval. A custom layout must contain every id that initView looks up,
            // because the two buttons get click listeners without a null check.
            if (dialogConfigModel.resId > 0) {
                mView = inflater.inflate(dialogConfigModel.resId, null);
            } else {
                mView = inflater.inflate(R.layout.dialog_approval, null);
            }
        } else {
            mView = inflater.inflate(R.layout.dialog_approval, null);
        }
        initView(mView);
        // Sets the content width to 80% of DisplayUtil.WIDTH_PI, truncated to an int. For example,
        // a value of 1080 gives 864.
        mClContent.getLayoutParams().width = (int) (DisplayUtil.WIDTH_PI * 0.8);
        // Needed so that the changed width in the existing layout params takes effect.
        mClContent.requestLayout();

        AlertDialog.Builder builder =
                new AlertDialog.Builder(getActivity(), R.style.FlightCommonDialog);
        builder.setView(mView);
        mAlertDialog = builder.create();
        Window dialogWindow = mAlertDialog.getWindow();
        // The window behind the dialog is dimmed by 0.7. Clearing the decor view's padding keeps
        // it from narrowing the width set above.
        dialogWindow.getAttributes().dimAmount = 0.7f;
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        // Called directly so that initIntentData has filled the views before the dialog is
        // returned and shown.
        onViewCreated(mView, savedInstanceState);
        return mAlertDialog;
    }

    /**
     * Caches the views of whichever layout was inflated and routes both button clicks to onClick.
     */
    private void initView(View view) {
        mTvTitle = view.findViewById(R.id.tv_flight_confirm_dialog_title);
        mTvContent = view.findViewById(R.id.tv_flight_confirm_dialog_content);
        mTvInput = view.findViewById(R.id.et_input);
        mTvNegativeButton = view.findViewById(R.id.tv_flight_confirm_dialog_negative_button);
        mTvPositiveButton = view.findViewById(R.id.tv_flight_confirm_dialog_positive_button);
        mClContent = view.findViewById(R.id.cl_flight_confirm_dialog_content);
        mIvTopImg = view.findViewById(R.id.iv_confirm_dialog_top_img);
        mTvNegativeButton.setOnClickListener(this);
        mTvPositiveButton.setOnClickListener(this);
    }

    /**
     * Applies the model to the views. With a null model, everything keeps the layout's defaults.
     * Plain content takes priority over the spannable, which is used only when content is empty
     * and the spannable is non-empty. If both are empty, the content view keeps its layout text.
     */
    private void initIntentData() {
        if (dialogConfigModel != null) {
            // The Builder defaults to false, so unless changed the dialog is not dismissed by back
            // or an outside touch.
            setCancelable(dialogConfigModel.cancelAble);
            if (!dialogConfigModel.needTopImage) {
                mIvTopImg.setVisibility(View.GONE);
            }

            // A null or empty title hides the title view instead of showing blank space.
            if (TextUtils.isEmpty(dialogConfigModel.title)) {
                mTvTitle.setVisibility(View.GONE);
            } else {
                mTvTitle.setText(dialogConfigModel.title);
            }
            if (TextUtils.isEmpty(dialogConfigModel.content)) {
                if (dialogConfigModel.normalContentSpannableString != null
                        && dialogConfigModel.normalContentSpannableString.length() > 0) {
                    mTvContent.setText(dialogConfigModel.normalContentSpannableString);
                }
            } else {
                // When contentFormatHtml is set, the content string is parsed as HTML markup
                // rather than shown literally.
                if (dialogConfigModel.contentFormatHtml) {
                    mTvContent.setText(Html.fromHtml(dialogConfigModel.content));
                } else {
                    mTvContent.setText(dialogConfigModel.content);
                }
            }
            // 0 means unset for every colour in the model, so the layout colour is kept. A colour
            // whose int value is exactly 0 therefore cannot be applied.
            if (dialogConfigModel.contentTextColor != 0) {
                mTvContent.setTextColor(dialogConfigModel.contentTextColor);
            }
            // Hiding the left button skips its text and colour settings. The right button is
            // always shown, and its label changes only when rightTvText is non-empty.
            if (dialogConfigModel.hideLeftTv) {
                mTvNegativeButton.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(dialogConfigModel.leftTvText)) {
                    mTvNegativeButton.setText(dialogConfigModel.leftTvText);
                }
                if (dialogConfigModel.leftBtnTextColor != 0) {
                    mTvNegativeButton.setTextColor(dialogConfigModel.leftBtnTextColor);
                }
            }
            if (!TextUtils.isEmpty(dialogConfigModel.rightTvText)) {
                mTvPositiveButton.setText(dialogConfigModel.rightTvText);
            }
            if (dialogConfigModel.rightBtnTextColor != 0) {
                mTvPositiveButton.setTextColor(dialogConfigModel.rightBtnTextColor);
            }
        }
    }

    /**
     * Returns the view already built in onCreateDialog; the container passed in is ignored.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return mView;
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initIntentData();
    }

    /**
     * Either button first notifies the listener with this fragment's tag, so one listener can tell
     * several dialogs apart, and then dismisses. Other views only reach the tracking call.
     */
    @Override
    public void onClick(View v) {
        int resId = v.getId();
        if (resId == R.id.tv_flight_confirm_dialog_negative_button) {
            if (mDialogListener != null) {
                mDialogListener.dialogLeftBtnClick(getTag());
            }
            dismiss();

        } else if (resId == R.id.tv_flight_confirm_dialog_positive_button) {
            if (mDialogListener != null) {
                mDialogListener.dialogRightBtnClick(getTag());
            }
            dismiss();
        }
        // Records every click, including clicks on views other than the two buttons, with the
        // analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setDialogListener(FlightDialogListener dialogListener) {
        mDialogListener = dialogListener;
    }

    /**
     * Receives the tag the fragment was shown with, or null if it was shown without one.
     */
    public interface FlightDialogListener {
        void dialogLeftBtnClick(String tag);

        void dialogRightBtnClick(String tag);
    }

    /**
     * Defaults are cancelAble false, needTopImage true, colours 0 (keep the layout's colour) and
     * resId 0 (the default layout). All other values stay null or false until set.
     */
    public static class Builder implements Serializable {

        private boolean cancelAble                    = false;
        private String  title;
        private String  content;
        private SpannableStringBuilder tempContentSpannableString;
        private String  leftTvText;
        private String  rightTvText;
        private boolean hideLeftTv;
        private boolean needTopImage                  = true;
        private int     contentTextColor;
        private int     leftBtnTextColor;
        private int     rightBtnTextColor;
        private boolean contentFormatHtml;
        private int     resId;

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

        /**
         * Kept under a separate field name and copied into the model's
         * normalContentSpannableString by createModel.
         */
        public Builder normalContentSpannableString(SpannableStringBuilder contentSpannableString) {
            this.tempContentSpannableString = contentSpannableString;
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

        /**
         * Equivalent to calling newInstance(createModel()), so the settings reach the dialog only
         * through the arguments bundle.
         */
        public ApprovalConfirmDialog createDialog() {
            return ApprovalConfirmDialog.newInstance(createModel());
        }

        /**
         * Copies each setting one to one into a new model. The spannable is copied by reference,
         * so changing it afterwards also changes this model.
         */
        public DialogConfigModel createModel() {
            DialogConfigModel config = new DialogConfigModel();
            config.cancelAble = cancelAble;
            config.title = title;
            config.content = content;
            config.normalContentSpannableString = tempContentSpannableString;
            config.needTopImage = needTopImage;
            config.hideLeftTv = hideLeftTv;
            config.leftTvText = leftTvText;
            config.rightTvText = rightTvText;
            config.contentTextColor = contentTextColor;
            config.leftBtnTextColor = leftBtnTextColor;
            config.rightBtnTextColor = rightBtnTextColor;
            config.contentFormatHtml = contentFormatHtml;
            config.resId = resId;
            return config;
        }
    }
}

/*
 * Shows a modal privacy prompt whose body text links two bracketed agreement titles and whose two
 * buttons report the user's choice. onCreate builds the text, attaches clickable spans that
 * forward taps to the OnConfirmDialogListener, wires the buttons, then sizes the window and blocks
 * cancelling. The listener sits in mListener, set through setListener, and is read at click time,
 * so it may be set before or after the dialog is shown. With no listener, taps on the links do
 * nothing visible and the buttons only dismiss.
 */
package com.lanvedor.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;

import support.Na517SkinManager;

public class PrivacyAgreementPromptDialog extends Dialog {

    /**
     * Null unless setListener was called, so every callback site checks it before use.
     */
    protected OnConfirmDialogListener mListener;

    public PrivacyAgreementPromptDialog(Context context) {
        super(context, R.style.Na517ConfirmDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_privacy_agreement_prompt);
        TextView tvContent = (TextView) this.findViewById(org.litepal.R.id.content);
        TextView tvPositiveButton = (TextView) this.findViewById(R.id.tv_positive_button);
        TextView tvNegativeButton = (TextView) this.findViewById(R.id.tv_negative_button);
        String app_name = getContext().getString(org.litepal.R.string.app_name);
        // Any exception while building the spans is caught below and printed. The content view
        // then keeps the layout's own text, and the button and window setup still run.
        try {
            String promptText = "感谢您使用" + app_name + "！\n" +
                    "我们非常重视您的个人信息和隐私保护。为向您提供更好的差旅服务，在使用我们的产品前，请您阅读完整版《服务协议》和《隐私政策》的所有条款，包括：\n" +
                    "1、为向您提供包括账户注册、旅游服务预订、交易支付在内的基本功能，我们可能会基于具体业务场景收集您的个人信息；\n" +
                    "2、基于您的授权，我们可能会收集包括地理位置、设备信息在内的信息，您有权拒绝或取消授权；\n" +
                    "3、我们会基于先进的技术和管理措施保护您个人信息的安全；\n" +
                    "4、未经您的同意，我们不会将您的个人信息共享给第三方；\n" +
                    "5、为向您提供更好的" + app_name + "+网络会员服务，您同意提供及时、详尽及准确的个人资料；\n" +
                    "6、您在享用" + app_name + "网络会员服务的同时、授权并同意接受" + app_name + "向您的电子邮件、手机、通信地址等发送商用信息。";
            SpannableString spannable = new SpannableString(promptText);
            // Each title, brackets included, is six characters, which is why each span covers
            // startIndex to startIndex + 6.
            int startIndex1 = promptText.indexOf("《服务协议》");
            int startIndex2 = promptText.indexOf("《隐私政策》");
            // A tap on the first title goes to onClickServiceAgreement and is logged by the
            // analytics helper. The dialog stays open.
            ClickableSpan clickableSpan1 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onClickServiceAgreement();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                }

                // Sets the link colour and removes the default underline.
                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#3d7ad5"));
                    ds.setUnderlineText(false);
                }
            };
            spannable.setSpan(clickableSpan1, startIndex1, startIndex1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // Works like the first span, but covers the second title and forwards to
            // onClickPrivacyAgreement.
            ClickableSpan clickableSpan2 = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (mListener != null) {
                        mListener.onClickPrivacyAgreement();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(widget);

                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    ds.setColor(Color.parseColor("#3d7ad5"));
                    ds.setUnderlineText(false);
                }
            };
            spannable.setSpan(clickableSpan2, startIndex2, startIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // A colour resolved through the skin manager is laid over the same ranges as the
            // clickable spans, so two spans set the colour of each title.
            spannable.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(getContext(), com.na517.car.R.color.secondary_link_font)), startIndex1, startIndex1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new ForegroundColorSpan(Na517SkinManager.getColorArgbByContext(getContext(), com.na517.car.R.color.secondary_link_font)), startIndex2, startIndex2 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(spannable);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpans.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());

        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // The listener is told before dismiss, so its callback runs while the dialog is still
        // showing.
        tvPositiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickPositive();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tvNegativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onClickNegative();
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        // Casts the density to int before multiplying, then subtracts the result from
        // DisplayUtil.WIDTH_PI. With 1080 and a density of 2.75, the width is 1080 - 2 * 60 = 960.
        params.width = DisplayUtil.WIDTH_PI - 60 * (int) DisplayUtil.DENSITY;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        this.getWindow().setAttributes(params);
        // Back presses and outside taps cannot close the dialog, so within this class only the two
        // buttons dismiss it.
        this.setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    public void setListener(OnConfirmDialogListener listener) {
        this.mListener = listener;
    }

    public interface OnConfirmDialogListener {
        void onClickNegative();
        void onClickPositive();
        void onClickServiceAgreement();
        void onClickPrivacyAgreement();
    }

}

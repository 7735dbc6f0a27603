/*
 * Runs the agreement flow and reports the outcome through PrivacyAgreementResult. A stored flag
 * skips the flow entirely. Otherwise a prompt dialog offers accept, decline and links to the two
 * agreement pages, and declining opens a confirm dialog that either ends with a refusal or returns
 * to the prompt. Set the listener before calling checkPrivacyAgreement, because results are
 * dropped while it is null.
 */
package com.lanvedor.utils;

import android.app.Activity;
import android.os.Bundle;

import com.lanvedor.activity.PrivacyPolicyNativeWebViewActivity;
import com.lanvedor.dialog.PrivacyAgreementConfirmDialog;
import com.lanvedor.dialog.PrivacyAgreementPromptDialog;
import com.na517.lanvedor.R;
import com.tools.common.util.IntentUtils;

/**
 * 服务协议与隐私政策的同意状态：已同意时直接回调；未同意时弹出协议说明，用户不同意时再次确认
 */
public class PrivacyAgreementUtils {

    /** 同意状态保存在默认配置中的键，BaseActivity 按此键读取 */
    private static final String AGREE_STATE_KEY = "PrivacyAgreement_AgreeState";

    private static final String AGREEMENT_URL = "https://cdn.travel.example/app-source/appSecretCLALL.html?navType=";

    private PrivacyAgreementResult mPrivacyAgreementResult;

    public void setPrivacyAgreementResult(PrivacyAgreementResult privacyAgreementResult) {
        mPrivacyAgreementResult = privacyAgreementResult;
    }

    /**
     * 检查用户是否已同意协议，结果交给 PrivacyAgreementResult
     */
    public void checkPrivacyAgreement(Activity activity) {
        // Reads the stored value as a Boolean with false as the default, so a fresh install always
        // sees the prompt.
        if ((Boolean) SPUtils.get(activity, AGREE_STATE_KEY, false)) {
            notifyResult(true);
        } else {
            showPromptDialog(activity);
        }
    }

    private void showPromptDialog(final Activity activity) {
        PrivacyAgreementPromptDialog promptDialog = new PrivacyAgreementPromptDialog(activity);
        promptDialog.setListener(new PrivacyAgreementPromptDialog.OnConfirmDialogListener() {
            @Override
            public void onClickNegative() {
                showConfirmDialog(activity);
            }

            @Override
            public void onClickPositive() {
                // Saves the flag before notifying, so later checks skip the dialogs. A refusal is
                // never saved, so the prompt returns on the next check.
                SPUtils.put(activity, AGREE_STATE_KEY, true);
                notifyResult(true);
            }

            @Override
            public void onClickServiceAgreement() {
                openAgreement(activity, 0, activity.getString(R.string.title_service_agreement));
            }

            @Override
            public void onClickPrivacyAgreement() {
                openAgreement(activity, 1, activity.getString(R.string.app_common_title_privacy_policy));
            }
        });
        promptDialog.show();
    }

    /**
     * 不同意时再次确认：仍不同意则结果为未同意，否则回到协议说明
     */
    private void showConfirmDialog(final Activity activity) {
        PrivacyAgreementConfirmDialog confirmDialog = new PrivacyAgreementConfirmDialog(activity);
        confirmDialog.setOnConfirmDialogListener(new PrivacyAgreementConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
                notifyResult(false);
            }

            @Override
            public void onRightClick() {
                // Creates a new prompt dialog, so the flow can loop between the two dialogs until
                // a final choice ends it.
                showPromptDialog(activity);
            }
        });
        confirmDialog.show();
    }

    private void openAgreement(Activity activity, int navType, String title) {
        Bundle bundle = new Bundle();
        // Appends the navType value (0 for the service agreement, 1 for privacy) and the app name
        // as query values.
        bundle.putString("Url", AGREEMENT_URL + navType + "&appName=" + activity.getString(R.string.app_name));
        bundle.putString("title", title);
        IntentUtils.startActivity(activity, PrivacyPolicyNativeWebViewActivity.class, bundle);
    }

    private void notifyResult(boolean agree) {
        if (mPrivacyAgreementResult != null) {
            mPrivacyAgreementResult.setAgreeState(agree);
        }
    }

    public interface PrivacyAgreementResult {
        void setAgreeState(boolean agree);
    }
}

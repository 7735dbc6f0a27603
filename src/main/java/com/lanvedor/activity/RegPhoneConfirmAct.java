/*
 * Reuses the SMS code login screen as the first registration step. It hides the step view,
 * relabels the button and top bar, and shows the agreement checkbox. Only after the user agrees
 * does it ask the server to check the phone number and SMS code, and success opens the
 * password-setting screen.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.view.View;

import com.lanvedor.widget.StepView;
import com.tools.common.util.ToastUtils;

import support.widget.custom.CustomFontButton;

/**
 * 注册第一步
 */

public class RegPhoneConfirmAct extends SmsCodeLoginAct {

    @Override
    protected void setStepView(StepView stepView) {
        stepView.setVisibility(View.GONE);
    }

    @Override
    protected void onBtnClick(View view) {
        // If the agreement box is unchecked, a toast is shown and no server request is sent.
        if (isLegalData()) {
            checkAuthCodeFromServer(mPhoneNumEdt, mSmsCodeEdit);
        }
    }

    @Override
    public void onCheckAuthCodeComplete(String url) {
        // The returned url is ignored, and a completed check always moves on to password setup.
        nextIntent();
    }
    
    protected void nextIntent() {
        Intent intent = new Intent(mContext, RegSetPasswordAct.class);
        startActivity(intent);
    }

    /**
     * 判断数据
     *
     * @return
     */
    private boolean isLegalData() {
        //判断是否同意
        if (!mCheckText.isChecked()) {
            ToastUtils.showMessage("请同意用户协议");
            return false;
        }

        return true;
    }

    @Override
    protected void setBtn(CustomFontButton mBtn) {
        mBtn.setText("注册");
    }

    @Override
    protected void setTopbar() {
    	mTopbar.showConfig("手机注册");
    }

    @Override
    protected boolean isShowCheckText() {
        return true;
    }

}

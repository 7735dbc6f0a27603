/*
 * Runs the third-party login through the Lark SSO SDK. login starts verification; a non-empty code
 * is stored and this object is handed to UnionLoginAuthenticationPresent with business type 25.
 * getThirdPlatfromParams rebuilds the shared mThirdParams body on each call and adds the stored
 * code when there is one. notifyUnionLoginAuthenticationSuccess then either opens the
 * phone-binding page with that same mThirdParams or finishes login through LoginSuccessHander.
 * Loading-dialog calls are forwarded only when the activity is a ParentActivity.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.os.Bundle;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.UnionLoginBindPhoneNumberActivity;
import com.lanvedor.activity.UnionLoginListActivity;
import com.lanvedor.business.request.model.UnionLoginAuthenticationRequestParam;
import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.lanvedor.business.request.model.firstbinding.UserLoginMappingBo;
import com.lanvedor.business.request.model.thirdplatfrom.Body;
import com.lanvedor.business.request.model.thirdplatfrom.ThirdPlatfromModel;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.ILogin;
import com.lanvedor.business.unionlogin.IUnionLoginAuthentication;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.business.unionlogin.UnionLoginAuthenticationPresent;
import com.ss.android.larksso.LarkSSO;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.HashMap;

/**
 * 飞书登录
 */
public class FeiShuLogin implements ILogin, IUnionLoginAuthentication {

    // 飞书应用appId
    private static final String APP_ID = "YOUR_FEISHU_APP_ID";

    /**
     * This activity is fixed at construction; the SSO flow, the new pages and the loading dialogs
     * all run against it.
     */
    private Activity mActivity;

    /**
     * 飞书授权返回的授权码
     */
    private String mAuthCode;

    // 联合登录验证入参
    private UnionLoginAuthenticationRequestParam mRequestParam;

    // 第三方联合登陆参数
    private ThirdPlatfromModel mThirdParams = new ThirdPlatfromModel();

    public FeiShuLogin(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void login() {
        // The callback runs later. An empty code counts as a failure, and no request is sent to
        // the server.
        LarkSSO.inst().startSSOVerify(mActivity, APP_ID, new LarkSSO.Callback() {
            @Override
            public void onSuccess(String code) {
                if (StringUtils.isEmpty(code)) {
                    ToastUtils.showMessage("飞书授权失败");
                    return;
                }
                // The code is stored before the request starts so that getThirdPlatfromParams can
                // put it into the request body.
                mAuthCode = code;
                // A fresh, empty parameter object is created for each authorization; no fields are
                // filled in here, unlike the QQ flow.
                mRequestParam = new UnionLoginAuthenticationRequestParam();
                new UnionLoginAuthenticationPresent(mActivity, FeiShuLogin.this).unionLoginAuthentication(25);
            }

            @Override
            public void onError(String errorMessage) {
                ToastUtils.showMessage("飞书授权失败：" + errorMessage);
            }
        });
    }

    @Override
    public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
        return mRequestParam;
    }

    @Override
    public ThirdPlatfromModel getThirdPlatfromParams() {
        // A new Body replaces the old one on each call, so no values from an earlier authorization
        // carry over. The same mThirdParams object is reused, and it is the one later put into the
        // binding page bundle.
        mThirdParams.body = new Body();
        mThirdParams.body.bundleIdentifier = PackageUtils.getPackageName(BaseApplication.getContext());
        mThirdParams.body.businessType = 25;
        mThirdParams.body.businessTypeName = "第三方应用登录";
        mThirdParams.body.loginTypeName = "飞书";
        mThirdParams.body.version = String.valueOf(PackageUtils.getVersionCode(BaseApplication.getContext()));
        mThirdParams.body.thirdLoginVoucher = "第三方凭证";
        mThirdParams.body.useVoucherLogin = false;
        mThirdParams.body.param = new HashMap<>();
        // Before any authorization there is no code, so the code entry is left out of the map
        // instead of being set to an empty value.
        if (!StringUtils.isEmpty(mAuthCode)) {
            mThirdParams.body.param.put("code", mAuthCode);
        }
        mThirdParams.body.param.put("appId", APP_ID);
        return mThirdParams;
    }

    @Override
    public BindingAnotherModel getBindingListParams() {
        // The binding list request uses the logged-in account's phone number both as the phone
        // number and as the login voucher.
        String phoneNumber = Na517Application.getInstance().getAccountInfo().getTelePhone();
        BindingAnotherModel model = new BindingAnotherModel();
        model.body = new com.lanvedor.business.request.model.firstbinding.Body();
        // 飞书在绑定列表中的类型为11
        model.body.setLoginType(11);
        model.body.setLoginTypeDesc("飞书");
        model.body.setPhoneNum(phoneNumber);
        model.body.setSubLoginType(0);
        model.body.setSubLoginTypeDesc("手机号");
        UserLoginMappingBo userLoginMappingBo = new UserLoginMappingBo();
        userLoginMappingBo.setLoginVoucher(phoneNumber);
        model.body.setUserLoginMappingBo(userLoginMappingBo);
        return model;
    }

    @Override
    public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResult) {
        // A null result is ignored, and no message is shown.
        if (loginResult == null) {
            return;
        }
        // 未绑定差旅账号的先绑定手机号，已绑定的直接完成登录
        if (!loginResult.bind) {
            Bundle bundle = new Bundle();
            bundle.putString("thirdLoginType", "飞书");
            bundle.putInt("thirdLoginTypeint", 25);
            bundle.putString("third_name", loginResult.nickName);
            bundle.putString("thirdUuid", loginResult.thirdUuid);
            bundle.putString("openid", loginResult.thirdLoginVoucher);
            // The bundle carries mThirdParams as it stood after the last getThirdPlatfromParams
            // call.
            bundle.putSerializable("requestParams", mThirdParams);
            IntentUtils.startActivity(mActivity, UnionLoginBindPhoneNumberActivity.class, bundle);
        } else {
            LoginSuccessHander.manageIntent(loginResult, mActivity);
        }
    }

    @Override
    public void notifyUnionLoginBindSuccess() {
        // The list page is restarted only when the flow began from it; from any other activity a
        // successful bind leads to no navigation here.
        if (mActivity instanceof UnionLoginListActivity) {
            IntentUtils.startActivity(mActivity, UnionLoginListActivity.class);
        }
    }

    /**
     * This class takes no action on an authentication error.
     */
    @Override
    public void notifyUnionLoginAuthenticationError() {
    }

    @Override
    public void showLoadingDialog() {
        // Activities that are not a ParentActivity show no loading dialog, and the same check
        // guards dismissLoadingDialog.
        if (mActivity instanceof ParentActivity) {
            ((ParentActivity) mActivity).showLoadingDialog();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if (mActivity instanceof ParentActivity) {
            ((ParentActivity) mActivity).dismissLoadingDialog();
        }
    }
}

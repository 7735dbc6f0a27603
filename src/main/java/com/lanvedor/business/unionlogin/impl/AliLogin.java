/*
 * Runs a third-party login through the OpenAuthTask SDK and feeds the returned auth code into the
 * app's union-login flow. login() starts the auth request. On success, the callback stores
 * auth_code and starts UnionLoginAuthenticationPresent with login type 5, passing this object as
 * its view. That presenter pulls request data through the getter methods and reports back through
 * the notify and loading-dialog methods. auth_code and mThirdParams are shared across these calls.
 * The model forwarded to the bind-phone screen is whatever getThirdPlatfromParams last filled in,
 * or an empty model if it never ran.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelMainActivity;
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
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 支付宝登录
 */

public class AliLogin implements ILogin, IUnionLoginAuthentication {

    /**
     * 支付宝账户登陆授权业务
     */
    public static final String PID = "";

    /**
     * 商户appid或者支付宝登录授权业务的target_id
     */
    public static final String APPID = "";

    /**
     * 商户RSA私钥或RSA2私钥
     */
    public static final String RSA_PRIVATE = "";
    public static final String RSA2_PRIVATE = "";

    /**
     * 支付宝登录授权业务target_id
     */
    public static final String TARGET_ID = "";
    /**
     * Host screen for toasts, navigation and dialogs. Each UI callback returns early when it is
     * null, and its runtime type decides what the bind and dialog callbacks do.
     */
    private Activity mActivity;
    /**
     * Overwritten on every 9000 result before it is validated, so a rejected attempt can leave it
     * empty. getThirdPlatfromParams only sends it when it is non-empty.
     */
    String auth_code;
    /**
     * 请求参数
     */
    UnionLoginAuthenticationRequestParam mRequestParam;
    /**
     * Created once and reused across calls, so the bind screen receives the same instance that
     * getThirdPlatfromParams fills.
     */
    ThirdPlatfromModel mThirdParams = new ThirdPlatfromModel();


    /**
     * Lets a TravelMainActivity host react to a finished binding. Other hosts never trigger it.
     */
    public interface BindCallBack{
        void success();
    }
    private BindCallBack bindCallBack;
    public void setBindCallBack(BindCallBack bindCallBack) {
        this.bindCallBack = bindCallBack;
    }

    public AliLogin(Activity activity) {
        this.mActivity = activity;
    }

    @Override
    public void login() {
        openAuthScheme();
    }

    /**
     * 授权
     */
    public void openAuthScheme() {
        Map<String, String> bizParams = new HashMap<>();
        String url = "https://authweb.alipay.com/auth?auth_type=PURE_OAUTH_SDK&app_id=YOUR_ALIPAY_APP_ID&scope=auth_user&state=init";
        bizParams.put("url", url);
        // Launches the account-auth flow with the given URL. The result arrives asynchronously in
        // openAuthCallback.
        new OpenAuthTask(mActivity).execute("alipay",
                OpenAuthTask.BizType.AccountAuth, bizParams, openAuthCallback, false);
    }

    /**
     * Continues the login only when resultCode is 9000, result_code is "SUCCESS" and auth_code is
     * non-empty. Any other result code shows the SDK's memo text.
     */
    final OpenAuthTask.Callback openAuthCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(final int resultCode, String memo, Bundle bundle) {
            // 解析 bundle
            if (resultCode == 9000) {
                try {
                    auth_code = bundle.getString("auth_code");
                    String result = bundle.getString("result_code");
                    // Both checks must pass. For example, a "SUCCESS" result with an empty
                    // auth_code still shows the failure toast and stops.
                    if (!"SUCCESS".equals(result) || StringUtils.isEmpty(auth_code)) {
                        ToastUtils.showMessage("授权失败");
						return;
                    }
                    // A new empty param object for each successful auth.
                    // getUnionLoginAuthenticationRequestParam returns null until this line has run
                    // once.
                    mRequestParam = new UnionLoginAuthenticationRequestParam();
                    // Login type 5 matches the businessType and loginType sent by the getters
                    // below.
                    new UnionLoginAuthenticationPresent(mActivity, AliLogin.this).unionLoginAuthentication
                            (5);
                } catch (Exception e) {
                    // Failures here, such as a null bundle, are only logged, and the user sees no
                    // message.
                    LogUtils.e(e.toString());
                }
            } else {
                ToastUtils.showMessage(memo);
            }
        }
    };


    /**
     * 获取登录授权参数
     *
     * @return
     */
    @Override
    public UnionLoginAuthenticationRequestParam getUnionLoginAuthenticationRequestParam() {
        return mRequestParam;
    }
    /**
     * 获取上传第三方应用的参数
     * @return
     */
    @Override
    public ThirdPlatfromModel getThirdPlatfromParams() {
        // A new Body and param map on each call, so values from an earlier attempt do not carry
        // over, apart from the appId, which is always added.
        mThirdParams.body = new Body();
        mThirdParams.body.bundleIdentifier = PackageUtils.getPackageName(BaseApplication.getContext());
        mThirdParams.body.businessType = 5;
        mThirdParams.body.businessTypeName = "第三方应用登录";
        mThirdParams.body.loginTypeName = "支付宝";
        mThirdParams.body.version = String.valueOf(PackageUtils.getVersionCode(BaseApplication.getContext()));
        mThirdParams.body.thirdLoginVoucher = "第三方凭证";
        mThirdParams.body.useVoucherLogin = false;
        mThirdParams.body.param = new HashMap<>();
        if (!StringUtils.isEmpty(auth_code)) {
            mThirdParams.body.param.put("code", auth_code);
        }
        mThirdParams.body.param.put("appId", "YOUR_ALIPAY_APP_ID");
        return mThirdParams;
    }
    /**
     * 获取绑定列表的请求参数
     *
     * @return
     */
    @Override
    public BindingAnotherModel getBindingListParams() {
        // The current account's phone number serves both as phoneNum and as the login voucher.
        // Sub-login type 0 is labelled as phone number.
        String phoneNumber = Na517Application.getInstance().getAccountInfo().getTelePhone();
        BindingAnotherModel requestModel = new BindingAnotherModel();
        requestModel.body = new com.lanvedor.business.request.model.firstbinding.Body();
        requestModel.body.setLoginType(5);
        requestModel.body.setLoginTypeDesc("支付宝");
        requestModel.body.setPhoneNum(phoneNumber);
        requestModel.body.setSubLoginType(0);
        requestModel.body.setSubLoginTypeDesc("手机号");
        UserLoginMappingBo userLoginMappingBo = new UserLoginMappingBo();
        userLoginMappingBo.setLoginVoucher(phoneNumber);
        requestModel.body.setUserLoginMappingBo(userLoginMappingBo);
        return requestModel;
    }
    @Override
    public void notifyUnionLoginAuthenticationSuccess(LoginResultTo loginResult) {
        // Does nothing without a host, and does nothing for a null loginResult.
        if(mActivity == null) {
            return;
        }
        if (loginResult != null) {
            // An unbound third-party account goes to the bind-phone screen with its nickname, ids
            // and the shared mThirdParams. A bound account goes straight to the success handler.
            if (!loginResult.bind) {
                Bundle bundle = new Bundle();
                bundle.putString("thirdLoginType", "支付宝");
                bundle.putInt("thirdLoginTypeint", 5);
                bundle.putString("third_name", loginResult.nickName);
                bundle.putString("thirdUuid", loginResult.thirdUuid);
                bundle.putString("openid", loginResult.thirdLoginVoucher);
                bundle.putSerializable("requestParams", mThirdParams);
                IntentUtils.startActivity(mActivity, UnionLoginBindPhoneNumberActivity.class, bundle);
            } else {
                LoginSuccessHander.manageIntent(loginResult, mActivity);
            }
        }
    }

    @Override
    public void notifyUnionLoginBindSuccess() {
        if (mActivity == null) {
            return;
        }
        // A UnionLoginListActivity host reopens that list. A TravelMainActivity host calls
        // bindCallBack if one was set. Any other host gets no reaction.
        if (mActivity instanceof UnionLoginListActivity) {
            IntentUtils.startActivity(mActivity, UnionLoginListActivity.class);
        } else if (mActivity instanceof  TravelMainActivity){
             if(bindCallBack != null) {
                 bindCallBack.success();
             }
        }
    }

    @Override
    public void notifyUnionLoginAuthenticationError() {

    }

    @Override
    public void showLoadingDialog() {
        if(mActivity == null) {
            return;
        }
        // Only ParentActivity hosts can show the dialog, and other activities skip it silently.
        // dismissLoadingDialog uses the same check.
        if (mActivity instanceof ParentActivity) {
            ((ParentActivity) mActivity).showLoadingDialog();
        }
    }

    @Override
    public void dismissLoadingDialog() {
        if(mActivity == null) {
            return;
        }
        if (mActivity instanceof ParentActivity) {
            ((ParentActivity) mActivity).dismissLoadingDialog();
        }

    }
}

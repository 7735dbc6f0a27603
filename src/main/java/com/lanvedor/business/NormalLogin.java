/*
 * Sends the account login request through the login gateway and turns its reply into LoginListener
 * callbacks. On a usable reply it records an analytics event and may stop at a password-security
 * dialog. Otherwise it checks the phone binding through LoginAuxiliaryPresent and then reports
 * success or a binding requirement. Error code 999 opens the staff open-account screen instead of
 * reporting an error. The listener supplies the request body, either the normal or the third-party
 * login parameters, depending on the flag set at construction.
 */
package com.lanvedor.business;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.ChangePasswordActivity;
import com.lanvedor.activity.CompanyStaffOpenAccountActivity;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.login.LoginListener;
import com.lanvedor.model.UnopenAccountModel;
import com.lanvedor.utils.AccountHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import org.json.JSONObject;

/**
 * 普通账号登录
 *
 */
public class NormalLogin {

    /**
     * Supplies the login request parameters and receives each reported outcome of the login.
     */
    private LoginListener mLoginListener;
    /**
     * 是否是第三方登录
     */
    private boolean isThirdPlatForm = false;

    public NormalLogin(LoginListener loginListener) {
        mLoginListener = loginListener;
        isThirdPlatForm = false;
    }
    public NormalLogin(LoginListener loginListener, boolean isThirdPlatForm) {
        this.isThirdPlatForm =isThirdPlatForm ;
        mLoginListener = loginListener;
    }
    public void login(final Context context) {

        // The request body is chosen when the call starts: userLoginThridParam() for third-party
        // logins, otherwise userLoginParam().
        NetWorkUtils.startLoginByGateway(context, "https://login-gateway.example",
                "CLLOGINBUSSINFOADMINSERVICE", null,
                "/api/loginController/3.0/login",
                isThirdPlatForm?mLoginListener.userLoginThridParam():mLoginListener.userLoginParam(), "",
                new ResponseCallback() {

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onSuccess(final String jsonData) {
                        // A reply that DisplayUtil.isNull flags, or one lacking userInfoTo, userNO
                        // or sessionID, is reported as a failed login, so the steps below can read
                        // those fields directly.
                        if (DisplayUtil.isNull(jsonData)) {
                            mLoginListener.onErrorMsg(new ErrorInfo("登录失败"));
                            return;
                        }
                        final LoginResultTo loginResultTo = JSON.parseObject(jsonData,
                                LoginResultTo.class);
                        if (null == loginResultTo || null == loginResultTo.userInfoTo
                                || null == loginResultTo.userNO || null == loginResultTo.sessionID) {
                            mLoginListener.onErrorMsg(new ErrorInfo("登录失败"));
                            return;
                        }

                        // Runs before the analytics event and every callback, so they all receive
                        // the object as this call leaves it.
                        AccountHelper.checkAndFixExtendInfo(loginResultTo);

                        // Exceptions from building or sending the analytics event are swallowed,
                        // so tracking cannot stop the login flow.
                        try {
                            JSONObject properties = new JSONObject();
                            properties.put("LoginTypeName","手机号");
                            properties.put("Accunt", loginResultTo.userInfoTo.telephone);
                            properties.put("LoginType",9);
                            SensorsDataAPI.sharedInstance().track("AppLogin", properties);
                        }catch (Exception e){

                        }
                        // 密码检查
                        if (loginResultTo.securityCheck != null && loginResultTo.securityCheck.pwdCheck != 0) {
                            // Any nonzero pwdCheck stops the flow here with a dialog. Login
                            // continues only through the left button, which is offered only when
                            // pwdCheck is 1: a value of 1 offers both ignore and change, while 2
                            // offers change only.
                            final Na517ConfirmDialog dialog = new Na517ConfirmDialog(context, "提示");
                            dialog.show();
                            dialog.setContent(loginResultTo.securityCheck.msg);
                            dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                                @Override
                                public void onLeftClick() {
                                    verifyBindMobileNumber(loginResultTo,context);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onRightClick() {
                                    // The change-password screen receives the phone number and its
                                    // state code. The dialog stays open, and login does not
                                    // continue from this branch.
                                    Bundle bundle = new Bundle();
                                    bundle.putString("phone", loginResultTo.userInfoTo.telephone);
                                    bundle.putString("phoneStateCode",loginResultTo.userInfoTo.phoneStateCode);
                                    IntentUtils.startActivity(context, ChangePasswordActivity.class, bundle);
                                }
                            });
                            dialog.setRightButtonTextVisible("去修改");
                            if (loginResultTo.securityCheck.pwdCheck == 1) {
                                dialog.setLeftButtonTextVisible("暂时忽略");
                            }
                            return;
                        }
                        verifyBindMobileNumber(loginResultTo, context);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    	try {
                            // Error code 999 carries accountInfo JSON in the reply's data (errorInfo.detailData). It opens
                            // the open-account screen instead of reporting an error to
                            // mLoginListener.
                            if(errorInfo.getErrorCode() == 999){
                                // detailData is parsed twice: once into the outer object, then its
                                // accountInfo string into AccountInfo, which is passed as the
                                // serializable "data" extra. If detailData is missing or
                                // malformed, the catch below only prints the stack trace, so the
                                // listener gets no callback.
                                UnopenAccountModel.AccountInfo account = JSON.parseObject(JSON.parseObject(errorInfo.detailData)
                                        .getString("accountInfo"), UnopenAccountModel.AccountInfo.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("data", account);
                                IntentUtils.startActivity(context,CompanyStaffOpenAccountActivity.class, bundle);
                            }else {
                                mLoginListener.onErrorMsg(errorInfo);
                            }
						} catch (Exception e) {
							e.printStackTrace();
						}
                    }
                });
    }

    /**
     * The final step of a successful login. A passed or skipped binding check leads to
     * onLoginSuccess, and a server verdict that a phone is needed leads to onBindPhone, both with
     * the same login data.
     */
    private void verifyBindMobileNumber(final LoginResultTo loginData, Context context) {
        new LoginAuxiliaryPresent().checkBindPhoneState(
                context, loginData, new LoginAuxiliaryPresent.ILoginAssistListener() {
                    @Override
                    public void onLoginAssistCheckDone(boolean isPass) {
                        if (isPass) {
                            mLoginListener.onLoginSuccess(loginData);
                        } else {
                            mLoginListener.onBindPhone(loginData);
                        }
                    }
                });
    }
}

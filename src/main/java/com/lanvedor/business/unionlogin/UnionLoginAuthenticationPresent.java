/*
 * Runs a third-party login through the gateway and, depending on the saved login type, either
 * reports the login result or binds the third-party voucher to the current account.
 * unionLoginAuthentication reads the type from SPUtils and calls thirdPlatformAuthLogin, which
 * adds device details to the listener's parameters and sends the login. A successful login stores
 * the parsed LoginResultTo in resultTo and records an analytics event. bindingAnotherLoginInfo
 * depends on that resultTo, and for login type 3 a successful bind also calls bindSuccess with the
 * voucher. The listener supplies the request parameters and receives the dialog and result calls.
 */
package com.lanvedor.business.unionlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.request.model.PhoneInfo;
import com.lanvedor.business.request.model.firstbinding.BindingAnotherModel;
import com.lanvedor.business.request.model.thirdplatfrom.ThirdPlatfromModel;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.config.Constants;
import com.lanvedor.utils.SPUtils;
import com.na517.R;
import com.na517.publiccomponent.model.RequestUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import org.json.JSONObject;

public class UnionLoginAuthenticationPresent {
    private Context mContext;
    private IUnionLoginAuthentication mIUnionLogin;
    /**
     * A value of "1" routes a successful login to notifyUnionLoginAuthenticationSuccess, and any
     * other value routes it to bindingAnotherLoginInfo. It stays null until
     * unionLoginAuthentication runs.
     */
    private String type;
    /**
     * Holds the result of the last successful thirdPlatformAuthLogin. bindingAnotherLoginInfo
     * sends nothing while it is null, and its thirdLoginVoucher is the value that gets bound.
     */
    private LoginResultTo resultTo;

    public UnionLoginAuthenticationPresent(Context context, IUnionLoginAuthentication iUnionLogin) {
        mContext = context;
        mIUnionLogin = iUnionLogin;
    }


    // 登录类型取自本地保存的 THIRD_LOGIN_TYPE，参数未使用
    public void unionLoginAuthentication(int type) {
        // An absent key yields an empty string, which is not "1" and so takes the bind path after
        // login.
        this.type = new SPUtils(mContext).getValue(Constants.THIRD_LOGIN_TYPE, "");
        thirdPlatformAuthLogin();

    }



    public void thirdPlatformAuthLogin() {

        // The listener can return null to cancel, in which case nothing is sent and no dialog is
        // shown.
        final ThirdPlatfromModel thirdPlatfromModel = mIUnionLogin.getThirdPlatfromParams();
        if (thirdPlatfromModel == null) return;
        // A new PhoneInfo replaces any existing one, so device fields set by the listener are
        // overwritten with the push id, manufacturer, IP address, version code, model and OS
        // release.
        thirdPlatfromModel.body.phoneInfoVo = new PhoneInfo();
        thirdPlatfromModel.body.phoneInfoVo.deviceIdentifier = Na517Application.getInstance().getPushId();
        thirdPlatfromModel.body.phoneInfoVo.phoneManufacturer = Na517Application.getInstance().getMobileType();
        thirdPlatfromModel.body.phoneInfoVo.ipAddress = DeviceUtil.getNetIPAdress(Na517Application.getInstance());
        thirdPlatfromModel.body.phoneInfoVo.appVersion = PackageUtils.getVersionCode(Na517Application.getInstance()) + "";
        thirdPlatfromModel.body.phoneInfoVo.deviceModel = Build.MODEL;
        thirdPlatfromModel.body.phoneInfoVo.systemVersion = Build.VERSION.RELEASE;
        // The login is sent with an empty user request string, whereas the bind and relation calls
        // below pass RequestUtil.getUserRequest().
        NetWorkUtils.startLoginByGateway(BaseApplication.getContext(), "https://gateway-two.example", "CLLOGINBUSSINFOADMINSERVICE", null, "/api/ssoController/2.0/thirdAppLogin", thirdPlatfromModel, "",
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        // Any exception from showing the dialog is swallowed, so the request goes
                        // ahead regardless.
                        try {
                            mIUnionLogin.showLoadingDialog();
                        } catch (Exception ex) {
                        }
                    }

                    @Override
                    public void onSuccess(String result) {
                        mIUnionLogin.dismissLoadingDialog();
                        // An empty body closes the host screen, so mContext must be an Activity
                        // here or the cast throws.
                        if (StringUtils.isEmpty(result)) {
                            ((Activity)mContext).finish();
                            return;
                        }
                        resultTo = JSON.parseObject(result, LoginResultTo.class);
                        if (resultTo != null) {
                            // type is dereferenced here, so thirdPlatformAuthLogin must run after
                            // unionLoginAuthentication has set it; otherwise type is null at this
                            // point.
                            if (type.equals("1")) {
                                mIUnionLogin.notifyUnionLoginAuthenticationSuccess(resultTo);
                            } else {
                                bindingAnotherLoginInfo();
                            }
                            //神策统计
                            try {
                                // Tracking runs after routing and only for a non-null result.
                                // Every exception is caught, so a tracking failure cannot change
                                // the login outcome.
                                JSONObject properties = new JSONObject();
                                String LoginTypeName = "";
                                int LoginType = 0;
                                // Maps the business type to a name and a tracked code. The codes
                                // are equal except that 7 is tracked as 8 and 25 as 7, and an
                                // unlisted type sends an empty name with code 0.
                                switch (thirdPlatfromModel.body.businessType) {
                                    case 1:
                                        LoginTypeName = "qq";
                                        LoginType = 1;
                                        break;
                                    case 2:
                                        LoginTypeName = "微博";
                                        LoginType = 2;
                                        break;
                                    case 3:
                                        LoginTypeName = "微信";
                                        LoginType = 3;
                                        break;
                                    case 4:
                                        LoginTypeName = "支付宝";
                                        LoginType = 4;
                                        break;
                                    case 5:
                                        LoginTypeName = "钉钉";
                                        LoginType = 5;
                                        break;
                                    case 7:
                                        LoginTypeName = "华为";
                                        LoginType = 8;
                                        break;
                                    case 25:
                                        LoginTypeName = "飞书";
                                        LoginType = 7;
                                        break;
                                }
                                properties.put("LoginTypeName", LoginTypeName);
                                properties.put("Accunt", thirdPlatfromModel.body.thirdLoginVoucher);//登陆账号
                                properties.put("LoginType", LoginType);
                                SensorsDataAPI.sharedInstance().track("AppLogin", properties);
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // The server's detail text is shown before the dialog is dismissed, and
                        // the listener gets no failure callback.
                        ToastUtils.showMessage(errorInfo.detailData);
                        mIUnionLogin.dismissLoadingDialog();
                    }
                });
    }

    public void bindingAnotherLoginInfo() {
        final BindingAnotherModel param = mIUnionLogin.getBindingListParams();
        // Without a prior successful login there is no voucher to bind, so nothing is sent.
        if (resultTo == null) return;
        String thirdLoginVoucher = resultTo.thirdLoginVoucher;
        // Any type other than "1" forces the flag to false, while "1" keeps the listener's value.
        // Calling "1".equals also tolerates a null type.
        if (!"1".equals(type)) {
            param.body.notCheckUserFlag = false;
        }
        param.body.setThirdLoginVoucher(thirdLoginVoucher);

        NetWorkUtils.startLoginByGateway(BaseApplication.getContext(), "https://gateway-two.example", "CLLOGINBUSSINFOADMINSERVICE", null, "api/userVoucherController/bindShareLoginForCloud", param, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                mIUnionLogin.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                mIUnionLogin.dismissLoadingDialog();
                // Success needs a non-empty body whose isSuccess is true. An empty body or a
                // missing field leaves successful null, which falls into the failure branch.
                Boolean successful = StringUtils.isEmpty(result) ? null : JSON.parseObject(result).getBoolean("isSuccess");

                if (successful != null && successful) {
                    // For login type 3, the voucher from the login result is also linked as a
                    // unionID through bindSuccess before the listener is told.
                    if (param.body.getLoginType() == 3) {
                        String unionID = resultTo.thirdLoginVoucher;
                        bindSuccess(unionID);
                    }
                    mIUnionLogin.notifyUnionLoginBindSuccess();
                } else {
                    // A failure message from the server is shown as is. Without one, type 3 is
                    // still linked, the bind_success text is shown and notifyUnionLoginBindSuccess
                    // is called.
                    String msg = StringUtils.isEmpty(result) ? null : JSON.parseObject(result).getString("msg");
                    if (StringUtils.isNotEmpty(msg)) {
                        ToastUtils.showMessage(msg);
                    } else {
                        if (param.body.getLoginType() == 3) {
                            String unionID = resultTo.thirdLoginVoucher;
                            bindSuccess(unionID);
                        }
                        //统一提示
                        ToastUtils.showMessage(mContext.getResources().getString(R.string.bind_success));
                        mIUnionLogin.notifyUnionLoginBindSuccess();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                mIUnionLogin.dismissLoadingDialog();
            }
        });
    }

    /**
     * Sends the unionID string itself as the body through startByGatewayNew. Both result callbacks
     * ignore the outcome, so the bind is reported as successful whatever this call returns.
     */
    private void bindSuccess(String unionID) {
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway-two.example", "CLLOGINBUSSINFOADMINSERVICE", null, "api/ssoController/relationWeChatOfficialByUnionID", unionID, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                mIUnionLogin.showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        }, true);
    }
}

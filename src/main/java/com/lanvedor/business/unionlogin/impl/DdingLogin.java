/*
 * Starts an SDK-based third-party login through the installed DingTalk client. The constructor
 * registers the app with the SDK. login() then checks three things in order before sending the
 * auth request: that the client is installed, that its supported API level is new enough, and that
 * this app's signature matches the expected one. Each failed check shows a toast and sends
 * nothing.
 */
package com.lanvedor.business.unionlogin.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.SendAuth;
import com.android.dingtalk.share.ddsharemodule.plugin.SignatureCheck;
import com.lanvedor.business.unionlogin.ILogin;
import com.na517.R;
import com.tools.common.util.ToastUtils;

/**
 * Description: 钉钉登录
 */

public class DdingLogin implements ILogin{

    /** 现有签名  */
    private static final String ONLINE_SIGNATURE = "2b6a566a1779a3911dca3703cc32daaa";

    private Activity mContext;

    /**
     * Created once in the constructor and used by every login() call.
     */
    private IDDShareApi iddShareApi;

    public DdingLogin(Activity context) {
        mContext = context;
        /*注册到第三方应用钉钉中*/
        iddShareApi = DDShareApiFactory.createDDShareApi(mContext, "YOUR_DINGTALK_APP_ID", true);
    }

    @Override
    public void login() {

        /*判断应用是否安装了钉钉客户端*/
        if (iddShareApi.isDDAppInstalled()) {

            SendAuth.Req request = new SendAuth.Req();

            /* sdk登选授权*/
            request.scope = "sns_login";

            // 自定义设置携带数据 目前设置为test，可以是自定义值
            request.state = "test";

            /*当前支持的版本*/
            if (request.getSupportVersion() > iddShareApi.getDDSupportAPI() ) {
                ToastUtils.showMessage(mContext.getString(R.string.dingdingislow));
            } else {
                /*验证当前应用是否有效*/
                if (checkShareToDingDingValid()) {
                /*向钉钉请求授权验证登录*/
                    iddShareApi.sendReq(request);
                }
            }

        } else {
            // The not-installed text is followed by the app name string and a full-width
            // exclamation mark.
            ToastUtils.showMessage(mContext.getString(R.string.nodingding) + mContext.getString(org.litepal.R.string.app_name) + "！");
        }
    }


    /**
     * Compares the MD5 signature computed for this package with ONLINE_SIGNATURE. A null md5 also
     * fails the comparison, so the request is blocked and a mismatch toast is shown.
     */
    private boolean checkShareToDingDingValid() {

        String md5 = SignatureCheck.getMD5Signature(mContext, mContext.getPackageName());

        if(!TextUtils.equals(ONLINE_SIGNATURE, md5)){
            ToastUtils.showMessage("签名与线上生成的不符");
            return false;
        }else{
            return true;
        }
    }

}

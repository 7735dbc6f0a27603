// Stand-in for the Weibo SDK's factory (com.sina.weibo.sdk.openapi.WBAPIFactory). Neither the Weibo
// client nor Weibo's web sign-in can be had here: registration is kept locally, and every
// authorization reports that Weibo sign-in is unavailable.
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.common.UiError;

public class WBAPIFactory {

    public static IWBAPI createWBAPI(Activity activity) {
        return new IWBAPI() {
            private AuthInfo mAuthInfo;

            @Override
            public void registerApp(Context context, AuthInfo authInfo, SdkListener listener) {
                mAuthInfo = authInfo;
                listener.onInitSuccess();
            }

            @Override
            public void authorize(Activity activity, WbAuthListener listener) {
                listener.onError(new UiError(mAuthInfo == null ? "应用未注册" : "微博登录不可用"));
            }

            @Override
            public void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data) {
                // no authorization is ever pending, so no result belongs to Weibo
            }
        };
    }
}

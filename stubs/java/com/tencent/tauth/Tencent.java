// Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent). No QQ SDK or client is
// available here: a sign-in reports that QQ is unavailable and nothing starts a QQ share, so no
// activity result belongs to QQ.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class Tencent {

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Starts a QQ sign-in; the listener gets the answer (openid and access_token on success).
     */
    public void login(Activity activity, String scope, IUiListener listener) {
        UiError error = new UiError();
        error.errorMessage = "QQ登录不可用";
        listener.onError(error);
    }

    /**
     * Hands an activity result to QQ's listener if it answers a QQ request.
     *
     * @return whether the result was QQ's; without the SDK none is, and the listener is not called
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

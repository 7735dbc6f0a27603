// Stand-in for the Lark (Feishu) single sign-on SDK (com.ss.android.larksso). No Lark client can be
// had here: a sign-in request reports that Lark is unavailable, and no returning intent carries a
// Lark answer.
package com.ss.android.larksso;

import android.app.Activity;
import android.content.Intent;

public class LarkSSO {

    private static final LarkSSO INSTANCE = new LarkSSO();

    /**
     * The answer to a sign-in request.
     */
    public interface Callback {

        /**
         * @param code the authorization code to exchange on the server
         */
        void onSuccess(String code);

        void onError(String errorMessage);
    }

    public static LarkSSO inst() {
        return INSTANCE;
    }

    /**
     * Asks the Lark client to sign the user in to the app with the given id.
     */
    public void startSSOVerify(Activity activity, String appId, Callback callback) {
        callback.onError("飞书登录不可用");
    }

    /**
     * Reads the Lark client's answer from an intent that returns to the app, if it carries one, and
     * passes it to the pending request's callback.
     */
    public void parseIntent(Activity activity, Intent intent) {
        // no request is ever pending, so no intent carries an answer
    }
}

// Stand-in for the QQ open SDK's entry class (com.tencent.tauth.Tencent). No QQ SDK or client is
// available here: nothing starts a QQ sign-in or share, so no activity result belongs to QQ.
package com.tencent.tauth;

import android.content.Intent;

public class Tencent {

    /**
     * Hands an activity result to QQ's listener if it answers a QQ request.
     *
     * @return whether the result was QQ's; without the SDK none is, and the listener is not called
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}

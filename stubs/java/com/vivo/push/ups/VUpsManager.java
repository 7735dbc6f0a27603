// Stand-in for the vivo push SDK's com.vivo.push.ups.VUpsManager (not served on Maven Central). There
// is no vivo push service here: token registration fails with "not supported".
package com.vivo.push.ups;

import android.content.Context;

public class VUpsManager {

    /** 系统不支持推送 */
    private static final int CODE_NOT_SUPPORT = 101;

    private static final VUpsManager INSTANCE = new VUpsManager();

    private VUpsManager() {
    }

    public static VUpsManager getInstance() {
        return INSTANCE;
    }

    public void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallback callback) {
        if (callback != null) {
            callback.onResult(new TokenResult(CODE_NOT_SUPPORT, null));
        }
    }
}

// Stand-in for the vivo push SDK's com.vivo.push.PushClient (not served on Maven Central). There is
// no vivo push service here: turning push on fails with "not supported" and no reg id is handed out.
package com.vivo.push;

import android.content.Context;

import com.vivo.push.listener.IPushQueryActionListener;

public class PushClient {

    /** 系统不支持推送 */
    private static final int STATE_NOT_SUPPORT = 101;

    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORT);
        }
    }

    public void getRegId(IPushQueryActionListener listener) {
        if (listener != null) {
            listener.onFail(STATE_NOT_SUPPORT);
        }
    }
}

// Stand-in for the Huawei HMS SDK's com.huawei.hms.push.HmsMessaging (not served on Maven Central).
// There is no HMS Core here: the auto-init flag is only kept and no token is ever requested.
package com.huawei.hms.push;

import android.content.Context;

public class HmsMessaging {

    private static final HmsMessaging INSTANCE = new HmsMessaging();

    private boolean mAutoInitEnabled;

    private HmsMessaging() {
    }

    public static HmsMessaging getInstance(Context context) {
        return INSTANCE;
    }

    public void setAutoInitEnabled(boolean enabled) {
        mAutoInitEnabled = enabled;
    }
}

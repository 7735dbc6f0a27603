// Stand-in for Tencent Cloud HTTPDNS (com.tencent.msdk.dns), which is not served by a public registry.
// The app only initialises it; host names are resolved by the system resolver, so there is nothing to set up.
package com.tencent.msdk.dns;

import android.content.Context;

public class MSDKDnsResolver {

    private static final MSDKDnsResolver INSTANCE = new MSDKDnsResolver();

    public static MSDKDnsResolver getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}

// Stand-in for the JPush SDK's cn.jiguang.api.utils.JCollectionAuth (not served on Maven Central).
// There is no push service here: the consent flag is only kept.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {

    private static boolean sAuth;

    /** 是否允许SDK采集数据 */
    public static void setAuth(Context context, boolean auth) {
        sAuth = auth;
    }
}

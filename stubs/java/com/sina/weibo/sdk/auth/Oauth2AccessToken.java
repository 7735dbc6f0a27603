// Stand-in for the Weibo SDK's access token (com.sina.weibo.sdk.auth.Oauth2AccessToken).
package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

public class Oauth2AccessToken {

    private String uid;
    private String accessToken;
    /** expiry time, ms since the epoch */
    private long expiresTime;

    /**
     * @return whether the token is present and not yet expired
     */
    public boolean isSessionValid() {
        // This stub has no way to set the token or expiry, so this is always false here, unlike
        // Weibo's, whose tokens are filled on sign-in.
        return !TextUtils.isEmpty(accessToken) && System.currentTimeMillis() < expiresTime;
    }

    public String getUid() {
        return uid;
    }

    public String getAccessToken() {
        return accessToken;
    }
}

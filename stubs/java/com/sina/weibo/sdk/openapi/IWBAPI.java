// Stand-in for the Weibo SDK's API entry (com.sina.weibo.sdk.openapi.IWBAPI).
package com.sina.weibo.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WbAuthListener;

public interface IWBAPI {

    /**
     * Registers the app with Weibo; the listener hears whether that worked.
     */
    void registerApp(Context context, AuthInfo authInfo, SdkListener listener);

    /**
     * Asks the user to authorize the registered app; the listener gets the token or the failure.
     */
    void authorize(Activity activity, WbAuthListener listener);

    /**
     * Hands an activity result that may answer an authorize call back to the SDK.
     */
    void authorizeCallback(Activity activity, int requestCode, int resultCode, Intent data);
}

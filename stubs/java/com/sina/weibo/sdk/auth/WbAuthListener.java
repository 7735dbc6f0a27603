// Stand-in for the Weibo SDK's authorization listener (com.sina.weibo.sdk.auth.WbAuthListener).
package com.sina.weibo.sdk.auth;

import com.sina.weibo.sdk.common.UiError;

public interface WbAuthListener {

    void onComplete(Oauth2AccessToken token);

    void onError(UiError uiError);

    void onCancel();
}

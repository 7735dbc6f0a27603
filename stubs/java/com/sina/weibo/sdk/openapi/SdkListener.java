// Stand-in for the Weibo SDK's registration listener (com.sina.weibo.sdk.openapi.SdkListener).
package com.sina.weibo.sdk.openapi;

public interface SdkListener {

    void onInitSuccess();

    void onInitFailure(Exception e);
}

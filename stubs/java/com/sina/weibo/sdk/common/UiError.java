// Stand-in for the Weibo SDK's error report (com.sina.weibo.sdk.common.UiError).
package com.sina.weibo.sdk.common;

public class UiError {

    public String errorMessage;

    public UiError(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}

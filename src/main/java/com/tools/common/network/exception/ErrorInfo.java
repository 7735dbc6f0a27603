/*
 * Carries one request failure to the caller. The message is fixed at construction, while code,
 * data and detailData are public fields that may be set later.
 */
package com.tools.common.network.exception;

/**
 * 网络请求失败信息：提示文字、错误码和服务端附带的数据
 */
public class ErrorInfo {

    /** 错误码（服务端的 code/status，本地错误为 0） */
    public int mErrorCode;

    /** 服务端附带的数据 */
    public String data;

    /** 错误详情 */
    public String detailData;

    private String mMessage;

    /**
     * Leaves the code at 0 and both data fields null.
     */
    public ErrorInfo(String message) {
        mMessage = message;
    }

    public ErrorInfo(String message, int errorCode, String data) {
        mMessage = message;
        mErrorCode = errorCode;
        this.data = data;
    }

    public String getMessage() {
        return mMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + mErrorCode + ", message=" + mMessage + ", data=" + data
                + ", detailData=" + detailData + "}";
    }
}

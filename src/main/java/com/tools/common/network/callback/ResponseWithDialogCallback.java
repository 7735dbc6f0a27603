package com.tools.common.network.callback;

import com.tools.common.network.exception.ErrorInfo;

/**
 * 带弹框信息的网络请求回调：成功时一并交出服务端要求弹出的提示
 */
public interface ResponseWithDialogCallback {

    /** 请求发出前 */
    void onLoading();

    /**
     * 请求成功
     *
     * @param result      返回的数据
     * @param dialogType  弹框类型，没有时为 0
     * @param dialogTitle 弹框标题
     * @param dialogMsg   弹框内容
     */
    void onSuccess(String result, int dialogType, String dialogTitle, String dialogMsg);

    /** 请求失败 */
    void onError(ErrorInfo errorInfo);
}

/*
 * Stateless QQ SDK listener that reports each share outcome as a toast: success, failure with the
 * SDK's error message, or cancel.
 */
package com.tools.share.platform.support;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.tools.common.util.ToastUtils;

/**
 * QQ分享结果回调
 */
public class QQAction implements IUiListener {

    @Override
    public void onComplete(Object response) {
        ToastUtils.showMessage("分享成功");
    }

    @Override
    public void onError(UiError uiError) {
        ToastUtils.showMessage("分享失败：" + uiError.errorMessage);
    }

    @Override
    public void onCancel() {
        ToastUtils.showMessage("分享已取消");
    }
}

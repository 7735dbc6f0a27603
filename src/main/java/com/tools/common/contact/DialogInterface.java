/*
 * Loading dialog operations that fragments call through their host activity.
 */
package com.tools.common.contact;

/**
 * 加载框接口，由宿主 Activity 实现，Fragment 通过它显示和关闭加载框。
 */
public interface DialogInterface {

    void showLoadingDialog();

    void showLoadingDialog(String msg);

    void dismissLoadingDialog();
}

// Stand-in for the vivo push SDK's com.vivo.push.IPushActionListener (not served on Maven Central).
package com.vivo.push;

/**
 * 推送操作的结果回调，state 为 0 表示成功，其余为错误码
 */
public interface IPushActionListener {

    void onStateChanged(int state);
}

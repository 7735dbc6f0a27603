// Stand-in for the vivo push SDK's com.vivo.push.d.a: the notification guide dialog request
// (not served on Maven Central).
package com.vivo.push.d;

/**
 * 通知引导弹框请求，内容为 {@link g}
 */
final class a {

    /**
     * The request's parameters: delay, request number and notification state.
     */
    final g a;

    /**
     * Stores the reference as given.
     */
    a(g params) {
        this.a = params;
    }
}

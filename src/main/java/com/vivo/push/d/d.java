// Stand-in for the vivo push SDK's com.vivo.push.d.d: the callback of an immediate notification guide request
// (not served on Maven Central).
package com.vivo.push.d;

import com.vivo.push.restructure.request.IPushRequestCallback;

/**
 * 不带延迟的通知引导请求的回调：服务返回的状态或错误码交给调用方的监听
 */
final class d implements IPushRequestCallback<Integer> {

    /**
     * Set once in the constructor and never reassigned.
     */
    final c a;

    d(c task) {
        this.a = task;
    }

    /**
     * A null state is reported as 0, so the listener always receives an int.
     */
    @Override
    public final void onSuccess(Integer state) {
        a.b_3.onStateChanged(state == null ? 0 : state);
    }

    /**
     * Error codes go through the same onStateChanged call as states, so the listener sees them
     * only as ints.
     */
    @Override
    public final void onError(int errorCode) {
        a.b_3.onStateChanged(errorCode);
    }
}

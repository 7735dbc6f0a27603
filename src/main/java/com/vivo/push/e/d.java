// Stand-in for the vivo push SDK's profile id manager com.vivo.push.e.d (not served on Maven Central).
package com.vivo.push.e;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.restructure.request.b;

/**
 * profileId 管理：添加（1）、删除（2）、全部删除（3），请求交给推送服务，结果经回调返回
 */
public final class d {

    /**
     * Static bridge with package access that forwards to the private a method unchanged, so code
     * outside this class body can submit a profile id operation.
     */
    static void access$6500(d manager, String profileId, IPushRequestCallback callback, int operation) {
        manager.a(profileId, callback, operation);
    }

    /**
     * Sends one request per call and returns nothing; the outcome reaches the caller only through
     * the callback.
     */
    private void a(String profileId, IPushRequestCallback callback, int operation) {
        // Packs the operation code and profile id into the nested a holder, then wraps that holder
        // with the callback and the value 3000L and passes it to the a() instance of the request
        // package's d class.
        com.vivo.push.restructure.request.d.a().a(new b<>(new a(operation, profileId), callback, 3000L));
    }

    /**
     * profileId 请求内容
     */
    private static final class a {

        /**
         * Operation code exactly as passed in; it is not checked against the codes listed in the
         * class comment.
         */
        final int a;
        final String b;

        a(int operation, String profileId) {
            this.a = operation;
            this.b = profileId;
        }
    }
}

/*
 * Runnable like e and f, except it holds no profile id: it passes an empty string and the trailing
 * argument 3.
 */
package com.vivo.push.e;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.t;

final class g implements Runnable {

    final d b;
    final IPushRequestCallback a;

    g(d manager, IPushRequestCallback callback) {
        this.b = manager;
        this.a = callback;
    }

    @Override
    public final void run() {
        t.b("delete all profileIds");
        d.access$6500(b, "", a, 3);
    }
}

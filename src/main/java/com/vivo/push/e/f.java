/*
 * Runnable like e, but it calls d.access$6500 with the trailing argument 2 for the stored profile
 * id and callback.
 */
package com.vivo.push.e;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.t;

final class f implements Runnable {

    final d c;
    final String a;
    final IPushRequestCallback b;

    f(d manager, String profileId, IPushRequestCallback callback) {
        this.c = manager;
        this.a = profileId;
        this.b = callback;
    }

    @Override
    public final void run() {
        t.b("delete profileId");
        d.access$6500(c, a, b, 2);
    }
}

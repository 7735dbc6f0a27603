/*
 * Runnable that logs, then passes the stored profile id and callback to d.access$6500 with the
 * trailing argument 1; f and g pass 2 and 3.
 */
package com.vivo.push.e;

import com.vivo.push.restructure.request.IPushRequestCallback;
import com.vivo.push.util.t;

final class e implements Runnable {

    final d c;
    final String a;
    final IPushRequestCallback b;

    e(d manager, String profileId, IPushRequestCallback callback) {
        this.c = manager;
        this.a = profileId;
        this.b = callback;
    }

    @Override
    public final void run() {
        t.b("add profileId");
        d.access$6500(this.c, this.a, this.b, 1);
    }
}

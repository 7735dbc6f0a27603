/*
 * Does the same as c for b's delayed overload. The delay is kept in c and handed to g as its first
 * argument, and the result goes to an f callback.
 */
package com.vivo.push.d;

import android.app.Activity;
import android.view.View;

import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.a_2;
import com.vivo.push.util.v;
import com.vivo.push.util.w;

final class e implements Runnable {

    final b d_3;
    final Activity a;
    final IPushActionListener b_3;
    final long c;

    e(b manager, Activity activity, IPushActionListener listener, long delayMillis) {
        this.d_3 = manager;
        this.a = activity;
        this.b_3 = listener;
        this.c = delayMillis;
    }

    @Override
    public final void run() {
        int state = 0;
        // Stops at the first match: an unusable window gives 8105, a false g().a(16384) gives
        // 8106, and a true f().b gives 8107.
        if (a == null || a.isFinishing() || a.getWindow() == null
                || a.getWindow().getDecorView() == null || a.getWindow().getDecorView().getVisibility() != View.VISIBLE) {
            state = 8105;
        } else if (!a_2.a().g().a(16384)) {
            state = 8106;
        } else if (a_2.a().f().b(a)) {
            state = 8107;
        }

        if (state != 0) {
            b_3.onStateChanged(state);
            return;
        }

        boolean isNoticeEnabled = w.a(a);

        a mRequest = new a(new g(c, v.a(), isNoticeEnabled));
        f mCallback = new f(this);
        com.vivo.push.restructure.request.b task = new com.vivo.push.restructure.request.b<>(mRequest, mCallback, 3000L);
        com.vivo.push.restructure.request.d.a().a(task);
    }
}

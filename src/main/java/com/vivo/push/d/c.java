/*
 * Runs on the executor for b's immediate overload. It checks the activity and two further
 * conditions and reports the first failure as a state code. Otherwise it sends a request built
 * from g to the request dispatcher with a d callback.
 */
package com.vivo.push.d;

import android.app.Activity;
import android.view.View;

import com.vivo.push.IPushActionListener;
import com.vivo.push.restructure.a_2;
import com.vivo.push.util.v;
import com.vivo.push.util.w;

final class c implements Runnable {

    final b c;
    final Activity a;
    final IPushActionListener b_3;

    c(b manager, Activity activity, IPushActionListener listener) {
        this.c = manager;
        this.a = activity;
        this.b_3 = listener;
    }

    @Override
    public final void run() {
        int state = 0;
        // The order sets precedence: a missing, finishing or hidden window gives 8105 before 8106
        // and 8107 are checked, and 0 means every check passed.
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

        a mRequest = new a(new g(v.a(), isNoticeEnabled));
        d mCallback = new d(this);
        com.vivo.push.restructure.request.b task = new com.vivo.push.restructure.request.b<>(mRequest, mCallback, 3000L);
        com.vivo.push.restructure.request.d.a().a(task);
    }
}

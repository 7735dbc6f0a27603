/*
 * Singleton that hands notification-guide requests to the executor from com.vivo.push.util.g. The
 * plain overload queues a c task at once. The delayed overload first passes the stored timestamp
 * to m.a; when that returns false it reports 1002, otherwise it records the time and queues an e
 * task. Both overloads return quietly on a null listener, because every outcome is reported
 * through it.
 */
package com.vivo.push.d;

import android.app.Activity;
import android.os.SystemClock;

import com.vivo.push.IPushActionListener;
import com.vivo.push.m;
import com.vivo.push.util.t;

/**
 * 通知引导对话框的管理器
 */
public final class b {

    /**
     * Elapsed-realtime of the last accepted delayed call, starting at 0; it is passed to m.a
     * before each new one.
     */
    private long a_4 = 0L;

    /**
     * 单例类
     */
    private static final class a {
        private static final b a = new b();
    }

    /**
     * 获取管理器实例
     *
     * @return 返回通知引导对话框的管理器
     */
    public static b a() {
        return a.a;
    }

    private b() {
    }

    /**
     * 调用通知引导弹框
     *
     * @param activity 当前页面
     * @param listener 接口回调
     */
    public final void a(Activity activity, IPushActionListener listener) {
        if (listener == null) {
            return;
        }

        // 放入线程池执行
        com.vivo.push.util.g.a().execute(new c(this, activity, listener));
    }

    /**
     * 调用通知引导弹框，带一个延迟
     *
     * @param activity 当前页面
     * @param listener 接口回调
     * @param delayShowTime 弹框延迟时间
     */
    public final void a(Activity activity, IPushActionListener listener, long delayShowTime) {
        if (listener == null) {
            return;
        }

        // 判断调用频率是否过快
        m.a();
        if (!m.a(this.a_4)) {
            t.c("NotifyGuideDialogManage", "tryShowGuideDialog: isCallingTooQuick, return");
            listener.onStateChanged(1002);
            return;
        }
        this.a_4 = SystemClock.elapsedRealtime();

        // 放入线程池执行
        com.vivo.push.util.g.a().execute(new e(this, activity, listener, delayShowTime));
    }

}

/*
 * Shows toasts from any thread by running the work on the main looper. One static Toast is kept,
 * so each new message cancels the previous one. hideKeyboard is a separate helper that does not
 * touch the toast state.
 */
package com.tools.common.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.tools.common.BaseApplication;

/**
 * Description [Toast提示工具：同一时间只显示一条提示，新的提示替换旧的]
 */
public class ToastUtils {

    /**
     * 超过该毫秒数的时长按长提示显示
     */
    private static final int LONG_DURATION_MILLIS = 3500;

    /**
     * Read and written only inside runnables passed to runOnMainThread, so all access happens on
     * the main thread.
     */
    private static Toast sToast;

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 短提示
     */
    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT, false);
    }

    /**
     * 指定时长的提示
     *
     * @param duration Toast.LENGTH_SHORT / Toast.LENGTH_LONG，或毫秒数
     */
    public static void showMessage(String msg, int duration) {
        // Example: 2000 gives a short toast; 3500 or Toast.LENGTH_LONG gives a long one;
        // Toast.LENGTH_SHORT stays short.
        boolean isLong = duration == Toast.LENGTH_LONG || duration >= LONG_DURATION_MILLIS;
        show(msg, isLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT, false);
    }

    /**
     * 长提示
     */
    public static void showMessageLong(String msg) {
        show(msg, Toast.LENGTH_LONG, false);
    }

    /**
     * 屏幕居中显示的提示
     */
    public static void showCenterMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT, true);
    }

    /**
     * 取消当前显示的提示
     */
    public static void dismissMessage() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (sToast != null) {
                    sToast.cancel();
                    sToast = null;
                }
            }
        });
    }

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context) {
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Falls back to the decor view so a window token is still available when nothing has
            // focus.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static void show(final String msg, final int duration, final boolean center) {
        // 空消息不弹出
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Cancelling first stops the old toast from staying on screen under the new one.
                if (sToast != null) {
                    sToast.cancel();
                }
                // The context comes from BaseApplication rather than from the caller, so any class
                // can show a message without holding an Activity.
                sToast = Toast.makeText(BaseApplication.getContext(), msg, duration);
                if (center) {
                    sToast.setGravity(Gravity.CENTER, 0, 0);
                }
                sToast.show();
            }
        });
    }

    private static void runOnMainThread(Runnable runnable) {
        // On the main thread the toast is shown before the call returns. From other threads it is
        // posted and appears later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}

/*
 * Static navigation helpers for switching between the main screen and the login screen; each
 * starts the target activity with flags that reset the task stack.
 */
package com.lanvedor.login;

import android.content.Context;
import android.content.Intent;

import com.lanvedor.activity.LoginDlgAct;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.utils.Na517ActivityManager;

public class LoginHandler {

    public static void enterMainAct(Context context) {
        enterMainAct(context, null);
    }

    public static void enterMainAct(Context context, Intent intent) {
        if (intent == null) {
            intent = new Intent();
        }
        intent.setClass(context, TravelMainActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the task, so back cannot return to
        // the screen that called this.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public static void goLoginAct(Context context) {
        goLoginAct(context, "");
    }

    /**
     * 去登录页
     */
    public static void goLoginAct(final Context context, String msg) {
        if (context == null) {
            return;
        }
        Na517ActivityManager.getInstance().exit();

        Intent intent = new Intent();
        intent.setClass(context, LoginDlgAct.class);
        // The message travels as the "msg" extra; the one-argument overload passes an empty
        // string.
        intent.putExtra("msg", msg);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

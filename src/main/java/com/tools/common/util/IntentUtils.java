/*
 * Wraps Activity and Service starts plus system screens such as the dialer, SMS, email, contacts,
 * maps and location settings. Most calls go through start, which adds FLAG_ACTIVITY_NEW_TASK when
 * the context isn't an Activity. The result-related helpers cast the context to Activity and throw
 * ClassCastException for anything else.
 */
package com.tools.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.Settings;

/**
 * Description [页面跳转、返回结果以及拨号、短信、邮件等系统功能的跳转]
 */
public class IntentUtils {

    /**
     * The overloads fill in defaults (no bundle, no new task) and end in the four-argument
     * version.
     */
    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, Bundle bundle) {
        startActivity(context, cls, bundle, false);
    }

    /**
     * @param newTask true：在新任务栈中打开
     */
    public static void startActivity(Context context, Class<?> cls, Bundle bundle, boolean newTask) {
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Sets an explicit new task for an Activity context; start adds the flag anyway for
        // non-Activity contexts.
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        start(context, intent);
    }

    /**
     * 打开页面等待结果，context须为Activity
     */
    public static void startActivityForResult(Context context, Class<?> cls, Bundle bundle, int requestCode) {
        // The cast below fails with ClassCastException unless context is an Activity. The result
        // arrives in that Activity's onActivityResult with requestCode.
        Intent intent = new Intent(context, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    /**
     * 清空任务栈后打开页面（如登录、回到首页）
     */
    public static void startActivityForClearTask(Context context, Class<?> cls) {
        Intent intent = new Intent(context, cls);
        // CLEAR_TASK only takes effect together with NEW_TASK, so both are set; the existing task
        // is cleared and the target becomes its root.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * 以RESULT_OK返回结果并关闭当前页面，context须为Activity
     */
    public static void setResult(Context context, Bundle bundle) {
        Activity activity = (Activity) context;
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result must be set before finish so it is delivered to the caller.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    public static void startService(Context context, Class<?> cls) {
        context.startService(new Intent(context, cls));
    }

    /**
     * 按action启动本应用内的服务
     */
    public static void startService(Context context, String action, Bundle bundle) {
        Intent intent = new Intent(action);
        // 隐式启动服务须指定包名
        intent.setPackage(context.getPackageName());
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startService(intent);
    }

    /**
     * 打开拨号界面
     */
    public static void call(Context context, String phone) {
        // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
        start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 打开发短信界面
     */
    public static void sendSms(Context context, String phone) {
        start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone)));
    }

    /**
     * 打开发短信界面并填好内容
     */
    public static void sendSms(Context context, String content, String phone) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + phone));
        // sms_body is the extra that messaging apps read for the prefilled text.
        intent.putExtra("sms_body", content);
        start(context, intent);
    }

    /**
     * 打开写邮件界面
     */
    public static void sendEmail(Context context, String email, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        start(context, intent);
    }

    /**
     * 打开系统通讯录
     */
    public static void addressBook(Context context) {
        start(context, new Intent(Intent.ACTION_VIEW, ContactsContract.Contacts.CONTENT_URI));
    }

    /**
     * 用地图应用打开导航地址（如geo:纬度,经度?q=地址）；没有可用应用时抛出ActivityNotFoundException
     */
    public static void startNavigation(Context context, String uri) {
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
    }

    /**
     * GPS是否已打开
     */
    public static boolean isGPSOAvailable(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // A missing LocationManager counts as GPS off.
        return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 打开系统定位设置
     */
    public static void openGPS(Context context) {
        start(context, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }

    /**
     * 非Activity的Context须在新任务栈中打开页面
     */
    private static void start(Context context, Intent intent) {
        // Starting an activity from a non-Activity context without this flag throws
        // AndroidRuntimeException.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

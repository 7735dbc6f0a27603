/*
 * Reads the app's own package name and version, checks whether other apps are installed, and
 * starts the system installer for an APK file. Installation checks probe PackageManager by package
 * name, and the login helpers map a login type number to a package through LOGIN_APP_PACKAGES.
 */
package com.tools.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description [应用包信息：包名、版本、已安装应用、安装APK]
 */
public class PackageUtils {

    /**
     * 第三方登录方式与对应的应用包名，下标即登录方式：1微信 2钉钉 3QQ 4微博 5支付宝 6华为 7飞书
     */
    private static final String[] LOGIN_APP_PACKAGES = {
            null,
            "com.tencent.mm",
            "com.alibaba.android.rimet",
            "com.tencent.mobileqq",
            "com.sina.weibo",
            "com.eg.android.AlipayGphone",
            "com.huawei.hwid",
            "com.ss.android.lark"
    };

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 版本号，取不到时返回0
     */
    public static int getVersionCode(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    /**
     * 版本名，取不到时返回空串
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * 指定包名的应用是否已安装
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        if (StringUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            // getPackageInfo throws NameNotFoundException for an unknown package, so the catch is
            // the not-installed path.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 是否安装了QQ
     */
    public static boolean checkQQApkExist(Context context) {
        return isAppInstalled(context, LOGIN_APP_PACKAGES[3]);
    }

    /**
     * 已安装应用对应的第三方登录方式，按登录方式从小到大排列
     */
    public static List<Integer> getInstallApksByLogin(Context context) {
        List<Integer> loginTypes = new ArrayList<Integer>();
        // Starts at 1 because slot 0 is null; each index added is the login type itself, so with
        // only WeChat and Alipay installed the result is [1, 5].
        for (int i = 1; i < LOGIN_APP_PACKAGES.length; i++) {
            if (isAppInstalled(context, LOGIN_APP_PACKAGES[i])) {
                loginTypes.add(i);
            }
        }
        return loginTypes;
    }

    /**
     * 打开系统安装界面安装APK（7.0起通过FileProvider提供文件）
     */
    public static void installAPK(File apkFile, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Looks up the app's own package; returning null on NameNotFoundException lets both version
     * getters fall back to their defaults.
     */
    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}

/*
 * Offers system text sharing and Base64 image saving. getTextShareApps lists the activities that
 * accept plain-text ACTION_SEND, so a caller can show its own picker. ShareInfo then sends text
 * straight to the chosen package and class, or through the system chooser when none is given.
 * Images go through base64ToBitmap and DisplayUtil.saveBitmap2file.
 */
package com.tools.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Base64;

import com.tools.common.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Description [系统分享：可分享文字的应用列表、分享文字到指定应用、保存Base64图片到相册]
 */
public class IntentShareUtils {

    /**
     * 可分享文字的应用（查询一次后缓存）
     */
    private static List<ShareApp> sTextShareApps;

    /**
     * 可接收文字分享的应用
     */
    public static class ShareApp {
        public String appName;
        public String packageName;
        public String className;
    }

    /**
     * 查询可接收文字分享的应用
     */
    public static synchronized List<ShareApp> getTextShareApps(Context context) {
        // The first result is kept for the life of the process, so apps installed or removed
        // afterwards are not reflected.
        if (sTextShareApps != null) {
            return sTextShareApps;
        }
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        List<ShareApp> apps = new ArrayList<ShareApp>();
        for (ResolveInfo resolveInfo : packageManager.queryIntentActivities(intent, 0)) {
            ShareApp app = new ShareApp();
            app.appName = String.valueOf(resolveInfo.loadLabel(packageManager));
            app.packageName = resolveInfo.activityInfo.packageName;
            app.className = resolveInfo.activityInfo.name;
            apps.add(app);
        }
        sTextShareApps = apps;
        return apps;
    }

    /**
     * 分享文字
     *
     * @param data JSON：title标题，content文字，packageName、className目标应用（为空时弹出系统选择框）
     */
    public static void ShareInfo(String data) throws JSONException {
        // Malformed JSON throws JSONException; optString returns an empty string for missing keys.
        JSONObject object = new JSONObject(data);
        String title = object.optString("title");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, object.optString("content"));
        String packageName = object.optString("packageName");
        String className = object.optString("className");
        // Both packageName and className are needed for a direct launch. If either is empty, the
        // chooser is used with title as its heading.
        if (!StringUtils.isEmpty(packageName) && !StringUtils.isEmpty(className)) {
            intent.setClassName(packageName, className);
        } else {
            intent = Intent.createChooser(intent, title);
        }
        // NEW_TASK is needed because the application context, not an Activity, starts the intent.
        // On the chooser path, the flag goes on the chooser intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        BaseApplication.getContext().startActivity(intent);
    }

    /**
     * 保存Base64图片到相册
     *
     * @param name 文件名（不含扩展名）
     * @return 保存的图片文件
     */
    public static File saveBase64ImageToGallery(Context context, String base64, String name) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        File file = new File(dir, name + ".jpg");
        // The file is returned whether or not saving succeeded. An undecodable string gives a null
        // bitmap, nothing is written and the path is still returned.
        DisplayUtil.saveBitmap2file(context, base64ToBitmap(base64), file.getAbsolutePath(), name, name);
        return file;
    }

    /**
     * Base64文本转图片，可带data:image/...;base64,前缀；解码失败返回null
     */
    public static Bitmap base64ToBitmap(String base64) {
        if (StringUtils.isEmpty(base64)) {
            return null;
        }
        String content = base64;
        int comma = content.indexOf(',');
        // A data URI such as data:image/png;base64,AAAA is cut to AAAA. The prefix is stripped
        // only when the text starts with data: and contains a comma.
        if (content.startsWith("data:") && comma > 0) {
            content = content.substring(comma + 1);
        }
        try {
            byte[] bytes = Base64.decode(content, Base64.DEFAULT);
            // Bytes that decode as Base64 but are not an image give null from decodeByteArray.
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}

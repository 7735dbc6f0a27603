/*
 * Holds share platform settings. getWeixin returns the app id, and three setters persist share
 * parameters as strings in a private SharedPreferences file. Writes go through putString with
 * apply, so each setter returns before the value reaches disk, while later reads of the same
 * preferences see the new value at once.
 */
package com.tools.share.platform;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 分享平台配置及待分享参数
 */
public class Na517SharePlatformConfig {

    /**
     * File and key names; any code that reads these values must use the same strings.
     */
    private static final String SP_NAME = "na517_share_config";
    private static final String KEY_SHARE_REQUEST_PARAM = "share_request_param";
    private static final String KEY_SHARE_TEMPLATE_KEY_ID = "share_template_key_id";
    private static final String KEY_SHARE_OUT_BUSS_NUM = "share_out_buss_num";

    private static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    /**
     * 平台应用信息
     */
    public static class PlatformInfo {
        public String appId;
    }

    /**
     * 微信平台信息
     */
    public static PlatformInfo getWeixin(Context context) {
        // A new PlatformInfo on each call, so changing the returned appId affects only that copy.
        PlatformInfo info = new PlatformInfo();
        info.appId = WEIXIN_APP_ID;
        return info;
    }

    /**
     * 设置分享请求参数，格式：{"keyId1":"value1" ... "keyId2":"value2"}
     */
    public static void setShareRequestParam(Context context, String shareRequestParam) {
        putString(context, KEY_SHARE_REQUEST_PARAM, shareRequestParam);
    }

    /**
     * 设置分享模板keyId
     */
    public static void setShareTemplateKeyId(Context context, String templateKeyId) {
        putString(context, KEY_SHARE_TEMPLATE_KEY_ID, templateKeyId);
    }

    /**
     * 设置分享的外部业务编号
     */
    public static void setShareOutBussNum(Context context, String outBussNum) {
        putString(context, KEY_SHARE_OUT_BUSS_NUM, outBussNum);
    }

    private static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A null value removes the key instead of storing a string, because
        // SharedPreferences.Editor treats putString with null that way.
        sp.edit().putString(key, value).apply();
    }
}

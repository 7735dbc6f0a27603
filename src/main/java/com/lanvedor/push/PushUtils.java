/*
 * Picks one push channel for the device at startup, registers the app with it, and records the
 * choice on the Application singleton through setMobileType. init tests the handset in a fixed
 * order (isHuawei, isXiaomi, HeytapPushManager.isSupportPush, RomUtils.isVivo) and falls back to
 * JPushInterface when none applies, so only the first matching branch runs. Registration results
 * arrive on SDK callbacks, which store the received id with setPushId only while the mobile type
 * still equals the value their branch set. The other helpers detect the brand from Build fields
 * and read an app id from an asset JSON file.
 */
package com.lanvedor.push;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.lanvedor.Na517Application;
import com.lanvedor.utils.RomUtils;
import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessaging;
import com.tools.common.util.LogUtils;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.vivo.push.listener.IPushQueryActionListener;
import com.vivo.push.ups.TokenResult;
import com.vivo.push.ups.UPSRegisterCallback;
import com.vivo.push.ups.VUpsManager;
import com.xiaomi.channel.commonutils.logger.LoggerInterface;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 适配推送通道工具类
 */
public class PushUtils {
    private static final String TAG = "PushUtils";

    /**
     * 初始化推送
     */
    public static void init() {
        // The order of these checks decides the channel: a device that passes more than one test
        // gets the earliest branch.
        if (isHuawei()) {
            // This branch enables automatic initialisation of HmsMessaging and never calls
            // setPushId here.
            Na517Application.getInstance().setMobileType(2);
            HmsMessaging.getInstance(Na517Application.getInstance()).setAutoInitEnabled(true);
        } else if (isXiaomi()) {
            Na517Application.getInstance().setMobileType(1);
            initMiPush();
        } else if (HeytapPushManager.isSupportPush(Na517Application.getInstance())) {
            Na517Application.getInstance().setMobileType(4);
            HeytapPushManager.init(Na517Application.getInstance(), true);
            // Registration completes asynchronously, and the id comes back in onRegister; the
            // other callbacks below only write to the log.
            HeytapPushManager.register(Na517Application.getInstance(),
                    "YOUR_OPPO_APP_KEY",
                    "YOUR_OPPO_APP_SECRET",
                    new ICallBackResultService() {
                        @Override
                        public void onRegister(int responseCode, String registerID, String string, String map) {
                            // Requests the push status, and the answer arrives later in
                            // onGetPushStatus, which only logs it.
                            HeytapPushManager.getPushStatus();
                            // Stores the id only while the recorded mobile type is still 4, so a
                            // late callback cannot overwrite an id recorded under another type.
                            if (Na517Application.getInstance().getMobileType() == 4) {
                                Na517Application.getInstance().setPushId(registerID);
                            }
                            LogUtils.i(TAG, "HeytapPushManager.register: " + responseCode + " " + registerID + " " + string + " " + map);
                        }

                        @Override
                        public void onUnRegister(int responseCode, String regId, String string) {
                            LogUtils.i(TAG, "HeytapPushManager.register onUnRegister: " + responseCode + " " + regId + " " + string);
                        }

                        @Override
                        public void onSetPushTime(int responseCode, String string) {
                            LogUtils.i(TAG, "HeytapPushManager.register onSetPushTime: " + responseCode + " " + string);
                        }

                        @Override
                        public void onGetPushStatus(int responseCode, int status) {
                            LogUtils.i(TAG, "HeytapPushManager.register onGetPushStatus: " + responseCode + " " + status);
                        }

                        @Override
                        public void onGetNotificationStatus(int responseCode, int status) {
                            LogUtils.i(TAG, "HeytapPushManager.register onGetNotificationStatus: " + responseCode + " " + status);
                        }

                        @Override
                        public void onError(int responseCode, String s, String s1, String s2) {
                            LogUtils.e(TAG, "HeytapPushManager.register onError: " + responseCode + " " + s + " " + s1 + " " + s2);
                        }
                    });
        } else if (RomUtils.isVivo()) {
            Na517Application.getInstance().setMobileType(5);
            String appId = "YOUR_VIVO_APP_ID";
            String appKey = "YOUR_VIVO_APP_KEY";
            String appSecret = "YOUR_VIVO_APP_SECRET";
            LogUtils.i(TAG, new StringBuilder().append("VPush appKey:").append(appKey).append(" appID").append(appId).append(" Jpush = ").toString());

            // Both the VUpsManager token callback and the PushClient turnOnPush path below can
            // call setPushId, so whichever result arrives last becomes the stored id.
            VUpsManager.getInstance().registerToken(Na517Application.getInstance(), appId, appKey, appSecret,
                    new UPSRegisterCallback() {

                        @Override
                        public void onResult(TokenResult result) {
                            LogUtils.d(TAG, " issupport  = " + result.getReturnCode());
                            String msg = "注册失败";
                            // Only a return code of 0 stores the token; any other code logs the
                            // failure and leaves the stored push id unchanged.
                            if (result.getReturnCode() == 0) {
                                LogUtils.d(TAG, "注册成功 regID = " + result.getToken());
                                msg = "注册成功 regID = " + result.getToken();
                                if (Na517Application.getInstance().getMobileType() == 5) {
                                    Na517Application.getInstance().setPushId(result.getToken());
                                }
                            } else {
                                LogUtils.d(TAG, "注册失败");
                            }
                            LogUtils.d(TAG, msg);
                        }

                    });
            PushClient.getInstance(Na517Application.getInstance()).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    // The registration id is fetched only when turnOnPush reports state 0; any
                    // other state is ignored without a log line.
                    if (state == 0) {
                        PushClient.getInstance(Na517Application.getInstance()).getRegId(new IPushQueryActionListener() {
                            @Override
                            public void onSuccess(String regid) {
                                LogUtils.i(TAG, "turnOnPush state= " + state + " regId= " + regid);
                                if (Na517Application.getInstance().getMobileType() == 5) {
                                    Na517Application.getInstance().setPushId(regid);
                                }
                            }

                            @Override
                            public void onFail(Integer errorCode) {
                                LogUtils.i(TAG, "turnOnPush state= " + state + " regId= " + errorCode);
                            }
                        });
                    }
                }
            });
        } else {
            // Any device that matched none of the earlier checks is recorded with type -1.
            Na517Application.getInstance().setMobileType(-1);
            JPushInterface.setDebugMode(false);
            JCollectionAuth.setAuth(Na517Application.getInstance(), true);//授权
            JPushInterface.init(Na517Application.getInstance());
            try {
                // The key comes from the manifest meta-data entry JPUSH_APPKEY. If the package
                // lookup throws NameNotFoundException, registerByKey is skipped and the error is
                // only logged.
                ApplicationInfo appInfo = Na517Application.getInstance().getPackageManager().getApplicationInfo(
                        Na517Application.getInstance().getPackageName(), PackageManager.GET_META_DATA);
                String appKey = appInfo.metaData.getString("JPUSH_APPKEY");
                LogUtils.i(TAG, "JPush appKey:" + appKey);
                JPushInterface.registerByKey(Na517Application.getInstance(), appKey);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                LogUtils.i(TAG, "JPush appKey:" + e.getMessage());
            }
        }
    }

    /**
     * 获取华为token
     */
    private static void getHuaWeiToken() {
        // Fetches the token on a new thread, so the caller returns at once and the result is
        // handled entirely inside run.
        new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils.i(TAG, "get token");
                    String appId = "YOUR_HUAWEI_APP_ID";
                    String tag = "HCM";
                    String token = HmsInstanceId.getInstance(Na517Application.getInstance()).getToken(appId, tag);
                    LogUtils.i(TAG, "get token success:" + token);
                    // Only a non-empty token goes on to sendRegTokenToServer; an ApiException is
                    // logged and nothing else happens.
                    if (!TextUtils.isEmpty(token)) {
                        sendRegTokenToServer(token);
                    }
                } catch (ApiException e) {
                    LogUtils.e(TAG, "get token failed, " + e);
                }
            }
        }.start();
    }

    private static void sendRegTokenToServer(String token) {
        LogUtils.i(TAG, "sending token to server.");
    }

    /**
     * 初始化小米推送
     */
    private static void initMiPush() {
        LogUtils.d(TAG, "initMiPush");
        // Registers with MiPushClient first, then installs a logger that sends the SDK's messages
        // to LogUtils under TAG.
        MiPushClient.registerPush(Na517Application.getInstance(), "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");

        LoggerInterface logI = new LoggerInterface() {

            @Override
            public void log(String content) {
                LogUtils.d(TAG, content);
            }

            @Override
            public void setTag(String tag) {
            }

            @Override
            public void log(String content, Throwable throwable) {
                LogUtils.d(TAG, content + " Throwable:" + throwable.getMessage());
            }
        };
        Logger.setLogger(Na517Application.getInstance(), logI);
    }

    /**
     * 判断是否是华为
     */
    public static boolean isHuawei() {
        // Uses BRAND with substring matching, so "HONOR" lower-cased to "honor" returns true, and
        // so does any brand containing "huawei".
        String brand = android.os.Build.BRAND.toLowerCase();
        LogUtils.i(TAG, "isHuawei: " + brand);
        return brand.contains("huawei") || brand.contains("honor");
    }

    /**
     * 判断是否是小米
     */
    public static boolean isXiaomi() {
        // Unlike the other checks, this one reads MANUFACTURER rather than BRAND. A manufacturer
        // of "Xiaomi" becomes "xiaomi" and matches, and any value containing "mix" also matches.
        String brand = android.os.Build.MANUFACTURER.toLowerCase();
        LogUtils.i(TAG, "isXiaomi: " + brand);
        return brand.contains("xiaomi") || brand.contains("redmi") || brand.contains("mix") || brand.contains("mix2");
    }

    /**
     * 判断是否是OPPO
     */
    public static boolean isOPPO() {
        String brand = android.os.Build.BRAND.toLowerCase();
        LogUtils.i(TAG, "isOPPO: " + brand);
        // Substring test on the lower-cased BRAND; for example, "OPPO" returns true.
        return brand.contains("oppo");
    }

    /**
     * 从json文件中获取appid
     */
    public static String getAppIdFromJson(Context context) {
        // Reads the whole asset agconnect-services.json into a buffer sized by available(),
        // decodes it as UTF-8 and returns client.app_id. For {"client":{"app_id":"X"}} it returns
        // "X". A missing file, a missing client object or a missing app_id key throws, and the
        // method then logs the error and returns "".
        try {
            //从asset文件中获取appid
            InputStream inputStream = context.getAssets().open("agconnect-services.json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();
            String jsonStr = new String(buffer, "UTF-8");
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONObject appObject = jsonObject.getJSONObject("client");
            return appObject.getString("app_id");
        } catch (IOException | JSONException e) {
            LogUtils.e(TAG, "getAppIdFromJson: " + e.getMessage());
        }
        return "";
    }
}

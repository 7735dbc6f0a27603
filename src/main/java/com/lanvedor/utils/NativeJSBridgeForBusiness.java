/*
 * Opens each business H5 page in BaseWebViewActivity, choosing between a bundle stored under the
 * app's external Downloads/.cacheFile folder and the same page on the remote host, then reports
 * which source was used as an analytics event through MobclickAgent. Most jump methods read an
 * integer status from SPUtils. When Na517Application's isH5StaticHome() is on and that status
 * equals 2, a ProgressDownloadDialog is shown and the choice moves into its callback; otherwise
 * the choice is made at once. The local bundle is used only when FileCompont.isCommonUseful is
 * set, the entry HTML file exists and the saved H5PackageManageInfo JSON parses; otherwise the
 * saved record is blanked and the network address is opened. International flights and customer
 * service skip this logic and hand off to other components.
 */
package com.lanvedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.activity.flight.InternalFlightActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.tools.common.BaseApplication;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.HashMap;

public class NativeJSBridgeForBusiness {
    /**
     * 跳转到国内机票服务
     */
    public static void webViewJumpToAir(final Activity activity, final String appendUrl) {
        // One analytics map serves both the immediate path and the deferred path. It is final so
        // the dialog's anonymous callback can capture it. Each branch sets only the "type" key
        // before sending the event.
        final HashMap<String, String> map = new HashMap<>();
        // Reads the stored status for the flight bundle, defaulting to 0 when nothing has been
        // saved. Only a value of 2, together with isH5StaticHome(), selects the dialog path.
        final int localStatus = new SPUtils(activity).getValue("h5_flight_info_status", 0);
        // When both hold, the launch decision moves into the dialog's callback. It then runs
        // whenever ProgressDownloadDialog invokes that callback, not in this method's own flow, so
        // callers cannot rely on the page being open once this call returns.
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            // Each jump method passes its own integer as the second argument; the flight method
            // passes 1.
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 1);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The file and the saved record are re-read at callback time instead of
                    // reusing earlier values. Whatever is on disk and in SPUtils when the dialog
                    // calls back decides the branch. The path is the external Downloads directory
                    // plus /.cacheFile/H5Air/index.html.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Air/index.html");
                    // The package record is kept as a JSON string under h5_flight_info and parsed
                    // into H5PackageManageInfo. Its h5VersionNumber and versionType feed the local
                    // URL below.
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info", ""), H5PackageManageInfo.class);
                    // All three conditions must hold for the local bundle: the
                    // FileCompont.isCommonUseful flag, the entry page on disk, and a parsed
                    // record. If any one fails, the user goes to the network page instead.
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                                .putExtra("bizType", 1));
                        // The "本地包" value marks a local-bundle launch in the APP-GNJPLOCAL event.
                        // The network branches send "域名" under the same event id, so both outcomes
                        // share one counter and differ only by type.
                        map.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", map);
                    } else {
                        // Blanks the saved flight record whenever the local bundle is rejected.
                        // This happens even when the only cause was the isCommonUseful flag or a
                        // missing file.
                        new SPUtils(activity).setValue("h5_flight_info", "");
                        // The network page receives only appendUrl and appSource. It gets none of
                        // the package, version or environment parameters that the local URL
                        // carries, but it keeps the isH5App and bizType extras.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example//flight/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                                .putExtra("bizType", 1));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            // Without the dialog, the same local-bundle check runs at once, but only while
            // isH5StaticHome() is on. When it is off, control drops straight to the network launch
            // below and leaves the saved record untouched.
            if (Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Air/index.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                            .putExtra("bizType", 1));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", map);
                    // This return keeps the shared network launch after this block from also
                    // running. Without it, a second BaseWebViewActivity would start on top of the
                    // local one.
                    return;
                } else {
                    // The record is blanked here, and control then falls through to the shared
                    // network launch below.
                    new SPUtils(activity).setValue("h5_flight_info", "");
                }
            }

            activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/flight/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                    .putExtra("bizType", 1));
            map.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", map);
        }
    }

    /**
     * 跳转到酒店住宿服务
     */
    public static void webViewJumpToHotel(final Activity activity, final String appendUrl) {
        final HashMap<String, String> map = new HashMap<>();
        // Hotel launches follow the flight flow, keyed on h5_hotel_info_status and h5_hotel_info,
        // with bizType 3 on every intent.
        final int localStatus = new SPUtils(activity).getValue("h5_hotel_info_status", 0);
        // A status of 2 with the static-home switch on defers the choice to the dialog callback,
        // exactly as for flights.
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 3);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The hotel entry page is .cacheFile/H5Hotel/index.html under the external
                    // Downloads directory, and it is checked again when the dialog calls back.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Hotel/index.html");
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_hotel_info", ""), H5PackageManageInfo.class);
                    // The same three-part test applies: the isCommonUseful flag, the file on disk,
                    // and a parsed h5_hotel_info record.
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                                .putExtra("bizType", 3));
                        map.put("type", "本地包");
                        // Hotel launches, local or network, are counted under the APP-JDLOCAL
                        // event id.
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JDLOCAL", map);
                    } else {
                        // Blanks the hotel record when the local bundle is rejected, before the
                        // network page opens.
                        new SPUtils(activity).setValue("h5_hotel_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/hotelapp/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                                .putExtra("bizType", 3));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JDLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            // The immediate path runs the same check only while isH5StaticHome() is on; otherwise
            // it goes straight to the network launch.
            if (Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Hotel/index.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_hotel_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                            .putExtra("bizType", 3));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JDLOCAL", map);
                    // Stops here after the local launch so the network launch below is not also
                    // started.
                    return;
                } else {
                    // The record is blanked before falling through to the network launch.
                    new SPUtils(activity).setValue("h5_hotel_info", "");
                }
            }

            // The shared network launch for both the switch-off case and the failed-check case.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/hotelapp/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                    .putExtra("bizType", 3));
            map.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JDLOCAL", map);
        }
    }

    /**
     * 跳转到用车服务
     */
    public static void webViewJumpToCar(final Activity activity, final String appendUrl) {
        final HashMap<String, String> map = new HashMap<>();
        // Car launches follow the same flow, with one difference: the app's own version code is
        // appended as version= in both the local and the network URLs.
        final int localStatus = new SPUtils(activity).getValue("h5_car_info_status", 0);
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 4);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The car bundle's entry page lives in the H5CallCar folder and is read from
                    // the h5_car_info record.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5CallCar/index.html");
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info", ""), H5PackageManageInfo.class);
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        // Here environment and version are separate parameters. With versionType 1
                        // and a version code of 120, the URL ends in &environment=2&version=120,
                        // after the package name and bundle version.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1) + "&version=" + PackageUtils.getVersionCode(activity)).putExtra("isH5App", true)
                                .putExtra("bizType", 4));
                        map.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", map);
                    } else {
                        // Blanks the car record once the local bundle is rejected inside the
                        // callback.
                        new SPUtils(activity).setValue("h5_car_info", "");
                        // The network car URL still carries version=, placed right after
                        // appSource. For example, appendUrl "?t=1" with version code 120 gives
                        // .../car/?t=1&appSource=517app&version=120.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/car/" + appendUrl + "&appSource=517app&version=" + PackageUtils.getVersionCode(activity)).putExtra("isH5App", true)
                                .putExtra("bizType", 4));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            // Same immediate check as above, but against the H5CallCar folder and the car record.
            if (Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5CallCar/index.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1) + "&version=" + PackageUtils.getVersionCode(activity)).putExtra("isH5App", true)
                            .putExtra("bizType", 4));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", map);
                    // Prevents the network launch below from also running after a successful local
                    // launch.
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_car_info", "");
                }
            }
            // Network fallback for cars, again carrying version=, reached when the switch is off
            // or the local check failed.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/car/" + appendUrl + "&appSource=517app&version=" + PackageUtils.getVersionCode(activity)).putExtra("isH5App", true)
                    .putExtra("bizType", 4));
            map.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", map);
        }
    }

    /**
     * 跳转到火车票服务
     */
    public static void webViewJumpToTrain(final Activity activity, final String appendUrl) {
        final HashMap<String, String> map = new HashMap<>();
        // Train launches use the h5_train_info keys, the H5Train folder and bizType 2, with the
        // APP-HCPLOCAL event.
        final int localStatus = new SPUtils(activity).getValue("h5_train_info_status", 0);
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 2);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The bundle check is redone at callback time, so a download finished while
                    // the dialog was open is picked up here.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Train/index.html");
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_train_info", ""), H5PackageManageInfo.class);
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                                .putExtra("bizType", 2));
                        map.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", map);
                    } else {
                        // Blanks the train record when the bundle is rejected, then opens the
                        // network page.
                        new SPUtils(activity).setValue("h5_train_info", "");
                        // The network fallback uses the trainspa path followed directly by
                        // appendUrl and appSource.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/trainspa/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                                .putExtra("bizType", 2));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            // The immediate path repeats the train check only while isH5StaticHome() is on.
            if (Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Train/index.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_train_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                            .putExtra("bizType", 2));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", map);
                    // An early return after the local launch keeps the shared network launch from
                    // running as well.
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_train_info", "");
                }
            }

            // Shared network launch for trains when the switch is off or the local check failed.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/trainspa/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                    .putExtra("bizType", 2));
            map.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", map);
        }
    }

    /**
     * Unlike most jump methods here, this one takes a plain Context, and its launches carry no
     * isH5App or bizType extras.
     */
    public static void webViewJumpToApprove(final Context activity, final String appendUrl) {
        // Logs the requested appendUrl before any decision, so each approval jump leaves a trace
        // of the page asked for.
        LogUtils.i("webViewJumpToApprove", "webViewJumpToApprove:" + appendUrl);

        final HashMap<String, String> map = new HashMap<>();
        // The approval flow is keyed on h5_approval_info_status and h5_approval_info, with the
        // APP-SPLOCAL event.
        final int localStatus = new SPUtils(activity).getValue("h5_approval_info_status", 0);
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 8);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The approval entry page is approve.html, not index.html, so appendUrl is
                    // appended after approve.html.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        // Both the local and the network approval URLs add fixed webType=0,
                        // appId=1 and isNative=1 after appSource. The local URL then adds
                        // packageName, packageVersion and environment as the other methods do.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&webType=0&appId=1&isNative=1&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)));
                        map.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-SPLOCAL", map);
                    } else {
                        // Blanks the approval record when the local bundle cannot be used.
                        new SPUtils(activity).setValue("h5_approval_info", "");
                        // The network page is the fixed sp/dist/approve.html on the host, followed
                        // by appendUrl and the same fixed parameters.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/sp/dist/approve.html" + appendUrl + "&appSource=517app&webType=0&appId=1&isNative=1"));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-SPLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            // This method uses if/else instead of an early return, so exactly one of the three
            // launches below runs on the immediate path.
            if (Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_approval_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&webType=0&appId=1&isNative=1&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-SPLOCAL", map);
                } else {
                    // Blanks the record before opening the network approval page in the same
                    // branch.
                    new SPUtils(activity).setValue("h5_approval_info", "");
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/sp/dist/approve.html" + appendUrl + "&appSource=517app&webType=0&appId=1&isNative=1"));
                    map.put("type", "域名");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-SPLOCAL", map);
                }
            } else {
                // With isH5StaticHome() off, the network page opens and the saved approval record
                // is left as it is.
                activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/sp/dist/approve.html" + appendUrl + "&appSource=517app&webType=0&appId=1&isNative=1"));
                map.put("type", "域名");
                MobclickAgent.onEvent(BaseApplication.getContext(), "APP-SPLOCAL", map);
            }
        }
    }

    /**
     * 云客服联系
     */
    public static void webViewJumpToService(final Context activity) {
        // Delegates entirely to ComponentUtil.entryCustomerService with an empty string and null.
        // No bundle check or analytics event happens here.
        ComponentUtil.entryCustomerService(activity, "", null);
    }

    /**
     * 跳转到用餐服务
     */
    public static void webViewJumpToDining(final Activity activity, final String appendUrl) {
        final HashMap<String, String> map = new HashMap<>();
        // Dining launches use the h5_waimai_info keys, the H5FastDelivery folder and bizType 8,
        // with the APP-YONGCANLOCAL event.
        final int localStatus = new SPUtils(activity).getValue("h5_waimai_info_status", 0);
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 7);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The dining entry page is checked again when the dialog calls back.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5FastDelivery/index.html");
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info", ""), H5PackageManageInfo.class);
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                                .putExtra("bizType", 8));
                        map.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", map);
                    } else {
                        // Blanks the waimai record once the local bundle is rejected.
                        new SPUtils(activity).setValue("h5_waimai_info", "");
                        // The network dining page sits under the meal path, followed directly by
                        // appendUrl and appSource.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/meal/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                                .putExtra("bizType", 8));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            // The immediate path applies the same dining check only while isH5StaticHome() is on.
            if (Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5FastDelivery/index.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)).putExtra("isH5App", true)
                            .putExtra("bizType", 8));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", map);
                    // Returns after the local launch so the network launch below does not also
                    // start.
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_waimai_info", "");
                }
            }

            // Shared network launch for dining when the switch is off or the local check failed.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/meal/" + appendUrl + "&appSource=517app").putExtra("isH5App", true)
                    .putExtra("bizType", 8));
            map.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", map);
        }
    }

    /**
     * 跳转到国际机票服务
     */
    public static void webViewJumpToInterAir(final Activity activity, final String appendUrl) {
        // International flights skip the bundle logic entirely. The address comes from
        // BuinessUrlConfig.getInternalFlightStr() and is passed under "Url" to
        // InternalFlightActivity instead of BaseWebViewActivity.
        Bundle bundle = new Bundle();
        bundle.putString("Url", BuinessUrlConfig.getInternalFlightStr());
        IntentUtils.startActivity(activity, InternalFlightActivity.class, bundle);
    }

    /**
     * 跳转到结算服务
     */
    public static void webViewJumpToSettlement(final Activity activity, final String appendUrl) {
        final HashMap<String, String> map = new HashMap<>();
        // Settlement follows the shared flow with the h5_settlement_info keys and the APP-JSLOCAL
        // event. Its intents carry no isH5App or bizType extras.
        final int localStatus = new SPUtils(activity).getValue("h5_settlement_info_status", 0);
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 10);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The settlement entry page is looked up in the H5Settlement folder when the
                    // dialog calls back.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Settlement/index.html");
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_settlement_info", ""), H5PackageManageInfo.class);
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        // The local settlement URL has the same package, version and environment
                        // tail as the other bundles. For example, versionType 2 yields
                        // environment=3.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)));
                        map.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JSLOCAL", map);
                    } else {
                        // Blanks the settlement record before the network page opens.
                        new SPUtils(activity).setValue("h5_settlement_info", "");
                        // This fallback, reached after the dialog, uses the "settle" network path too.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/settle/" + appendUrl + "&appSource=517app"));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JSLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            if (Na517Application.getInstance().isH5StaticHome()) {
                // The immediate path applies the same settlement check while isH5StaticHome() is
                // on.
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Settlement/index.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_settlement_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JSLOCAL", map);
                    // Returns after the local launch so the network launch below is skipped.
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_settlement_info", "");
                }
            }

            // This direct-path fallback uses the "settle" network path, as the dialog callback does.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/settle/" + appendUrl + "&appSource=517app"));
            map.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-JSLOCAL", map);
        }
    }

    /**
     * 跳转到差旅报告
     */
    public static void webViewJumpToCLReport(final Activity activity, final String appendUrl) {
        final HashMap<String, String> map = new HashMap<>();
        // The travel report flow uses the h5_clReport_info keys, the H5Report folder and the
        // APP-CLBGLOCAL event, without isH5App or bizType extras.
        final int localStatus = new SPUtils(activity).getValue("h5_clReport_info_status", 0);
        if (Na517Application.getInstance().isH5StaticHome() && localStatus == 2) {
            ProgressDownloadDialog mDialog = new ProgressDownloadDialog(activity, 11);
            mDialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int code) {
                    // The report entry page is re-checked on disk when the dialog calls back.
                    File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Report/index.html");
                    final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_clReport_info", ""), H5PackageManageInfo.class);
                    if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)));
                        map.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", map);
                    } else {
                        // Blanks the report record once the local bundle is rejected in the
                        // callback.
                        new SPUtils(activity).setValue("h5_clReport_info", "");
                        // The callback's network fallback builds its address from the common path
                        // followed by appendUrl and appSource.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "https://m.travel-portal.example/common/" + appendUrl + "&appSource=517app"));
                        map.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", map);
                    }
                }
            });
            mDialog.show();
        } else {
            if (Na517Application.getInstance().isH5StaticHome()) {
                // The immediate path checks the H5Report bundle only while isH5StaticHome() is on.
                File file = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Report/index.html");
                final H5PackageManageInfo localHistoryInfo = JSON.parseObject(new SPUtils(activity).getValue("h5_clReport_info", ""), H5PackageManageInfo.class);
                if (FileCompont.isCommonUseful && file.exists() && localHistoryInfo != null) {
                    activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", "file://" + file.getPath() + appendUrl + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + localHistoryInfo.h5VersionNumber + "&environment=" + (localHistoryInfo.versionType + 1)));
                    map.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", map);
                    // Returns after the local launch so the network launch below does not also
                    // run.
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_clReport_info", "");
                }
            }

            // The direct network launch builds its address from
            // BuinessUrlConfig.getTravelReportUrl() plus appSource. It is reached when
            // isH5StaticHome() is off or the local check failed.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class).putExtra("Url", BuinessUrlConfig.getTravelReportUrl() + "&appSource=517app"));
            map.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", map);
        }
    }

}

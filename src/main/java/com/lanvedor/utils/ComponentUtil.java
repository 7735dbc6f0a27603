/*
 * Routes the app's entry points (hotel, train, flight, car, meal, approval, travel report,
 * settlement, customer service and others) into a web view, choosing between a downloaded H5
 * package on external storage and a remote page. Most entry methods read a per-module status and
 * cached package info through SPUtils; when the status calls for it they first show a
 * ProgressDownloadDialog and decide inside its callback, otherwise they decide at once on the
 * calling thread. A local index file is opened only when it exists and its cached metadata parses;
 * when that check fails the cached metadata is cleared and a remote URL is opened instead, and
 * many entries log an analytics event naming the source used. A few helpers copy account data for
 * the native car module, report device info after the remote home opens, and percent-encode
 * strings.
 */
package com.lanvedor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.UserInfoTo;
import com.m7.imkfsdk.chat.ChatActivity;
import com.na517.approval.ApprovalCompont;
import com.na517.approval.data.res.ApplicationTravelTripExts;
import com.na517.approval.util.UserRequestUtil;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.account.CarUserInfoTo;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.selectpassenger.config.BusinessLinkURL;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.DoubleCheckUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.share.config.UrlSharePath;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 组件通用方法
 *
 */
public class ComponentUtil {

    /**
     * Characters that encodeURIComponent copies through unchanged: ASCII letters, digits and the
     * marks - _ . ! ~ * ' ( ). This is the same set JavaScript's encodeURIComponent leaves alone.
     * Every other character is replaced by the percent-escapes of its UTF-8 bytes, so reserved URL
     * characters such as '&', '=', '?' and '#' always come out escaped.
     */
    public static final String ALLOWED_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_.!~*'()";
    /**
     * 呼叫酒店模块
     */
    public static void callHotel(final Activity context, boolean isList) {
        // isList selects the hash route. True opens the hotel order list (#/orderList) and false
        // opens the booking home (#/). Apart from that route, both branches run the same steps in
        // the same order: pass the checkFilePermission gate, read h5_hotel_info_status and
        // h5_hotel_permission, then either defer the local-or-remote choice to a download dialog
        // or make it immediately.
        if(isList) {    //酒店订单列表入口
            if(!checkFilePermission(context)){
                return;
            }
            // Status values 1 and 2 both route through the download dialog for the hotel package.
            // Any other value, including the default 0 when the key has never been written,
            // decides immediately from what is already on disk. Unlike the train, flight and car
            // entries, the hotel flow consults neither isH5StaticHome nor
            // FileCompont.isCommonUseful, so only the file and its metadata decide.
            int h5HotelInfoStatus = new SPUtils(context).getValue("h5_hotel_info_status", 0);
            // The stored permission string is appended verbatim at the very end of the query. A
            // non-empty value therefore has to carry its own leading '&' to form separate
            // parameters, otherwise it would be glued onto the preceding value; an empty or
            // missing value adds nothing to the URL.
            String h5HotelPermission = new SPUtils(context).getValue("h5_hotel_permission","");

            if(h5HotelInfoStatus == 1 || h5HotelInfoStatus == 2){
                // The dialog is constructed with 3, the same number later sent as the bizType
                // extra. The launch is deferred into the callback, so the file and metadata check
                // runs only when the dialog reports back rather than at the moment of the tap, and
                // it then sees whatever package is on disk at that time.
                ProgressDownloadDialog dialog = new ProgressDownloadDialog(context, 3);
                dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                    @Override
                    public void callBack(int count) {
                        // Resolved against the application context's external downloads directory,
                        // so the path does not depend on which Activity made the call. The hotel
                        // package is expected at .cacheFile/H5Hotel/index.html inside that
                        // directory, and the same path is rebuilt in every hotel branch.
                        File file = new File(BaseApplication.getContext()
                                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                + "/.cacheFile/H5Hotel/index.html");
                        // The cached package metadata is stored as JSON text. An empty string,
                        // which is both the default and what the fallback writes back, parses to
                        // null with fastjson and forces the remote branch. When present, its
                        // h5VersionNumber and versionType feed the packageVersion and environment
                        // parameters.
                        H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_hotel_info",""),H5PackageManageInfo.class);//缓存信息

                        // Both conditions are required: an index.html without parsable metadata,
                        // or metadata without the file, still falls back to the remote page.
                        // Example: versionType 0 and h5VersionNumber "2.1" give
                        // packageVersion=2.1&environment=1, because environment is versionType
                        // plus one.
                        if (file.exists() && info != null) {
                            context.startActivity(
                                    new Intent(context, BaseWebViewActivity.class)
                                            .putExtra("Url", "file://" + file.getPath()
                                                    + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                    + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                    + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                            .putExtra("isH5App", true)
                                            .putExtra("bizType", 3)
                            );
                        } else {
                            // Clearing the cached metadata means later launches also take the
                            // remote path until something writes h5_hotel_info again, since an
                            // empty value parses to null and fails the check above.
                            new SPUtils(context).setValue("h5_hotel_info", "");
                            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("Url", "https://m.travel.example/hotelapp/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 3));
                        }
                    }
                });
                // Nothing is launched here; the web view Activity starts only when the dialog
                // invokes the callback registered above.
                dialog.show();
            }else{
                // Immediate path for any status other than 1 or 2: the same local-or-remote check
                // as inside the callback, run synchronously on the calling thread without waiting
                // for a download.
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Hotel/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_hotel_info",""),H5PackageManageInfo.class);//缓存信息

                if (file.exists() && info != null) {
                    context.startActivity(
                            new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                            + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 3)
                    );
                } else {
                    new SPUtils(context).setValue("h5_hotel_info", "");
                    context.startActivity(new Intent(context, BaseWebViewActivity.class)
                            .putExtra("Url", "https://m.travel.example/hotelapp/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                    + "&appSource=517app" + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                            .putExtra("isH5App", true)
                            .putExtra("bizType", 3));
                }
            }
        }else{    //酒店自助预订
            // Booking-home branch. It matches the order-list branch step for step, except that the
            // hash route is #/ instead of #/orderList in both the local and remote URLs.
            if(!checkFilePermission(context)){
                return;
            }
            int h5HotelInfoStatus = new SPUtils(context).getValue("h5_hotel_info_status", 0);
            String h5HotelPermission = new SPUtils(context).getValue("h5_hotel_permission","");

            // Same 1-or-2 status rule as the order-list branch; the dialog is again built with 3.
            if(h5HotelInfoStatus == 1 || h5HotelInfoStatus == 2){
                ProgressDownloadDialog dialog = new ProgressDownloadDialog(context, 3);
                dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                    @Override
                    public void callBack(int count) {
                        File file = new File(BaseApplication.getContext()
                                .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                + "/.cacheFile/H5Hotel/index.html");
                        H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_hotel_info",""),H5PackageManageInfo.class);//缓存信息

                        if (file.exists() && info != null) {
                            context.startActivity(
                                    new Intent(context, BaseWebViewActivity.class)
                                            .putExtra("Url", "file://" + file.getPath()
                                                    + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                    + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                    + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                            .putExtra("isH5App", true)
                                            .putExtra("bizType", 3)
                            );
                        } else {
                            // The failed check wipes h5_hotel_info before the remote launch, the
                            // same side effect as in the order-list branch.
                            new SPUtils(context).setValue("h5_hotel_info", "");
                            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("Url", "https://m.travel.example/hotelapp/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 3));
                        }
                    }
                });
                dialog.show();
            }else{
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Hotel/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_hotel_info",""),H5PackageManageInfo.class);//缓存信息

                // Synchronous counterpart of the callback above for the booking home.
                if (file.exists() && info != null) {
                    context.startActivity(
                            new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                            + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 3)
                    );
                } else {
                    new SPUtils(context).setValue("h5_hotel_info", "");
                    context.startActivity(new Intent(context, BaseWebViewActivity.class)
                            .putExtra("Url", "https://m.travel.example/hotelapp/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                    + "&appSource=517app" + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                            .putExtra("isH5App", true)
                            .putExtra("bizType", 3));
                }
            }
        }
    }

    public static void callHotel(Context context, Bundle bundle) {
        // The Context is cast to Activity before anything else runs, so callers must pass an
        // Activity or this line throws ClassCastException. The bundle must also be non-null, since
        // it is read below without a check.
        if(!checkFilePermission((Activity) context)){
            return;
        }
        // A missing or null applicationInfo entry is tolerated here: the JSON object simply stays
        // empty, and approveParams is then sent as {}.
        ApplicationTravelTripExts travelTripExts = (ApplicationTravelTripExts) bundle.getSerializable("applicationInfo");

        // Declared final so the anonymous callback can read it. The eight trip fields are copied
        // under fixed key names, and the object is serialized with toJSONString and inserted into
        // the URL as is, without percent-encoding.
        final JSONObject jsonObject = new JSONObject();
        if(travelTripExts!= null) {
            jsonObject.put("departureCity", travelTripExts.getDepartureCity());
            jsonObject.put("departureCityID", travelTripExts.getDepartureCityID());
            jsonObject.put("arrivalCity", travelTripExts.getArrivalCity());
            jsonObject.put("arrivalCityID", travelTripExts.getArrivalCityID());
            jsonObject.put("beginTime", travelTripExts.getBeginTime());
            jsonObject.put("endTime", travelTripExts.getEndTime());
            jsonObject.put("tripWay", travelTripExts.getTripWay());
            jsonObject.put("applicationID", travelTripExts.getApplicationID());
        }

        // Reads the same hotel keys as the other callHotel, so both entries share one package, one
        // status and one permission suffix.
        int h5HotelInfoStatus = new SPUtils(context).getValue("h5_hotel_info_status",0);
        String h5HotelPermission = new SPUtils(context).getValue("h5_hotel_permission","");
        // Same 1-or-2 status rule as the other hotel entry. In the local URL approveParams sits
        // after the package parameters and before the permission suffix; in the remote URL it sits
        // right after ticket and before appSource.
        if(h5HotelInfoStatus == 1 || h5HotelInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(context, 3);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Hotel/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_hotel_info",""),H5PackageManageInfo.class);//缓存信息

                    // With no trip in the bundle the local URL ends
                    // ...&environment=1&approveParams={} followed by the permission suffix.
                    if (file.exists() && info != null) {
                        context.startActivity(
                                new Intent(context, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                + "&approveParams=" + jsonObject.toJSONString()
                                                + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 3)
                        );
                    } else {
                        new SPUtils(context).setValue("h5_hotel_info", "");
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/hotelapp/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&approveParams=" + jsonObject.toJSONString()
                                        + "&appSource=517app" + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 3));
                    }
                }
            });
            dialog.show();
        }else{
            // Immediate path for statuses other than 1 and 2; it builds the same two URLs as the
            // callback, without waiting on the dialog.
            File file = new File(BaseApplication.getContext()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    + "/.cacheFile/H5Hotel/index.html");
            H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_hotel_info",""),H5PackageManageInfo.class);//缓存信息

            if (file.exists() && info != null) {
                context.startActivity(
                        new Intent(context, BaseWebViewActivity.class)
                                .putExtra("Url", "file://" + file.getPath()
                                        + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                        + "&approveParams=" + jsonObject.toJSONString()
                                        + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 3)
                );
            } else {
                new SPUtils(context).setValue("h5_hotel_info", "");
                context.startActivity(new Intent(context, BaseWebViewActivity.class)
                        .putExtra("Url", "https://m.travel.example/hotelapp/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                + "&approveParams=" + jsonObject.toJSONString() + "&appSource=517app" + (StringUtils.isNotEmpty(h5HotelPermission) ? h5HotelPermission : ""))
                        .putExtra("isH5App", true)
                        .putExtra("bizType", 3));
            }
        }

    }

    /**
     * 呼叫火车模块
     *
     * @param context
     */
    public static void callRailway(Activity context) {
        // The early return needs both a failed permission check and static-home mode. When
        // isH5StaticHome is false the method never returns here and always ends at the remote
        // train page, because every local branch below also requires static-home mode.
        if(!checkFilePermission(context) && Na517Application.getInstance().isH5StaticHome()){
            return;
        }
        // europeanMap carries a single attribute, type, for the APP-HCPLOCAL analytics event. It
        // is filled with the local-package label or the domain label depending on which URL was
        // actually opened.
        HashMap<String, String> europeanMap = new HashMap<>();
        int h5TrainInfoStatus = new SPUtils(context).getValue("h5_train_info_status",0);
        String h5TrainPermission = new SPUtils(context).getValue("h5_train_permission","");
        // Only status 2 triggers the train download dialog (the hotel entries also accept 1), and
        // only in static-home mode. The dialog is built with 2, which also becomes the bizType
        // extra.
        if(h5TrainInfoStatus == 2 && Na517Application.getInstance().isH5StaticHome()){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(context, 2);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Train/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_train_info",""), H5PackageManageInfo.class);//缓存信息

                    // Unlike the hotel entries, the train check also requires
                    // FileCompont.isCommonUseful, a static flag read at the moment the callback
                    // runs; when it is false the remote page opens even though index.html and its
                    // metadata are present.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        context.startActivity(
                                new Intent(context, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 2)
                        );
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);
                    } else {
                        // The failed check clears h5_train_info, so the next train entry also goes
                        // remote until the metadata is written again.
                        new SPUtils(context).setValue("h5_train_info", "");
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/trainspa/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app" + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 2));
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);
                    }
                }
            });
            dialog.show();
        }else{
            // Synchronous path. Without static-home mode the local package is never consulted. A
            // successful local launch returns early so the shared remote launch below is skipped;
            // a failed check clears h5_train_info and falls through to it.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Train/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_train_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    context.startActivity(
                            new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(context)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                            + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 2)
                    );
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(context).setValue("h5_train_info", "");

                }
            }
            // Reached when static-home mode is off or the local check failed. The analytics event
            // is logged after the launch, with the domain label.
            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/trainspa/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 2));
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);
        }
    }

    /**
     * 获取首页地址
     */
    public static String getHomeUrl(Activity activity) {
        // Returns, rather than launches, the home URL. Any status except 2 allows the local
        // package; status 2 goes straight to the remote URL. This variant checks isCommonUseful
        // but neither isH5StaticHome nor file permission, and it names the token authSign instead
        // of ticket.
        int h5HomeInfoStatus = new SPUtils(activity).getValue("h5_home_info_status",0);
        if(h5HomeInfoStatus != 2){
            File file = new File(BaseApplication.getContext()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    + "/.cacheFile/H5Home/index.html");
            H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_home_info",""), H5PackageManageInfo.class);//缓存信息

            if (FileCompont.isCommonUseful && file.exists() && info != null) {
                return  "file://" + file.getPath()+ "#/?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                        + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 );
            } else {
                // A failed check clears h5_home_info as a side effect, even though the method
                // otherwise only computes a string.
                new SPUtils(activity).setValue("h5_home_info", "");

            }
        }
        return "https://m.travel.example/sso/vuepages/dist/index.html#/?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                + "&appSource=517app";

    }
    /**
     * 在子线程中打开首页
     */
    public static void loadHome(Context activity) {
        // The log lines tagged WelcomeAct carry timestamps for each stage of the launch. The work
        // runs on a new plain Thread, so the SharedPreferences reads, the file check and
        // startActivity all happen off the caller's thread.
        LogUtils.i("WelcomeAct","countDownFinished1 + "+ System.currentTimeMillis());
        new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<String, String> europeanMap = new HashMap<>();
                int h5HomeInfoStatus = new SPUtils(activity).getValue("h5_home_info_status", 0);
                // All three conditions are needed to try the local home: status other than 2,
                // hasFilePermission, and static-home mode. Any one failing skips straight to the
                // remote home below without clearing anything.
                if (h5HomeInfoStatus != 2  && hasFilePermission(activity) && Na517Application.getInstance().isH5StaticHome()) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Home/index.html");

                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_home_info", ""), H5PackageManageInfo.class);//缓存信息

                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        LogUtils.i("WelcomeAct", "countDownFinished2 + " + System.currentTimeMillis());
                        // FLAG_ACTIVITY_NEW_TASK is added because the method accepts any Context;
                        // Android requires this flag when an Activity is started from a Context
                        // that is not itself an Activity.
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName=" + PackageUtils.getPackageName(activity) + "&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1))
                                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        );
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HOMELOCAL", europeanMap);
                        // Returning here also skips insertOrUpdateNul, so the device-info report
                        // is sent only after the remote home has been opened.
                        return;
                    } else {
                        // Cleared only when static-home mode was on and the local check failed,
                        // matching the other entries.
                        new SPUtils(activity).setValue("h5_home_info", "");

                    }
                }
                LogUtils.i("WelcomeAct","countDownFinished3 + "+ System.currentTimeMillis());
                // Remote home launch, with the same FLAG_ACTIVITY_NEW_TASK reason as the local
                // one.
                activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                        .putExtra("Url", "https://m.travel.example/sso/vuepages/dist/index.html#/?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                + "&appSource=517app")
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                europeanMap.put("type", "域名");
                MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HOMELOCAL", europeanMap);
                // Called on the same background thread after the remote launch and its analytics
                // event, so the report does not delay opening the home page.
                insertOrUpdateNul(activity);
                LogUtils.i("WelcomeAct","countDownFinished4 + "+ System.currentTimeMillis());

            }
        }).start();
    }

    private static void insertOrUpdateNul(Context activity){
        // Builds a device-and-account snapshot and posts it to api/deviceInfo/insertOrUpdate
        // through NetWorkUtils.startByGatewayNew. Fields come from the current AccountInfo,
        // android.os.Build and DeviceUtil; the request's outcome is ignored because all three
        // callbacks are empty.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyName", Na517Application.getInstance().getAccountInfo().getCompanyName());
        jsonObject.put("companyNo", Na517Application.getInstance().getAccountInfo().getCompanyID());
        jsonObject.put("phoneModel", android.os.Build.MODEL);
        jsonObject.put("phoneBrand", android.os.Build.BRAND);
        String ip = StringUtils.getLocalIP(activity);

        // A null IP from getLocalIP is stored as an empty string, so the key is always present
        // with a string value.
        jsonObject.put("ipAddress", ip == null ? "" : ip);
        jsonObject.put("networkType", DeviceUtil.getNetWorkStatus(activity));
        jsonObject.put("platformName", "Android");
        jsonObject.put("platformType", "0");
        jsonObject.put("systemVersion", android.os.Build.VERSION.RELEASE);
        jsonObject.put("telecomCarrier", DeviceUtil.getProvidersName(activity));
        jsonObject.put("uniqueCode", DeviceUtil.getDeviceUniqueID(activity));
        jsonObject.put("staffNo", Na517Application.getInstance().getAccountInfo().getStaffID());
        jsonObject.put("userName", Na517Application.getInstance().getAccountInfo().getmUserNo());
        jsonObject.put("platformSource", "差旅壹号APP");
        // Runs against the global application instance rather than the passed Context, so the
        // request does not depend on the caller staying alive.
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), UrlSharePath.SHARE_ROOT_PATH, "CLMidPlatExtendedService", null, "api/deviceInfo/insertOrUpdate", jsonObject,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                    }

                    @Override
                    public void onLoading() {
                    }
                }, true);
    }

    /**
     * 呼叫火车模块携带上下行城市,日期
     * @param context
     * @param bundle
     */
    public static void callRailway(Activity context, Bundle bundle) {
        // SY-HCP is logged before any check, so the event counts even calls that the gate below
        // turns away. The gate and status rules otherwise match the one-argument callRailway.
        MobclickAgent.onEvent(context, "SY-HCP");
        if(!checkFilePermission(context) && Na517Application.getInstance().isH5StaticHome()){
            return;
        }
        HashMap<String, String> europeanMap = new HashMap<>();
        // Unlike the trip-aware hotel entry, the trip object is used without a null check: bundle
        // must be non-null and must hold an ApplicationTravelTripExts under applicationInfo, or
        // the first put throws NullPointerException.
        ApplicationTravelTripExts travelTripExts = (ApplicationTravelTripExts) bundle.getSerializable("applicationInfo");

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("departureCity", travelTripExts.getDepartureCity());
        jsonObject.put("departureCityID", travelTripExts.getDepartureCityID());
        jsonObject.put("arrivalCity", travelTripExts.getArrivalCity());
        jsonObject.put("arrivalCityID", travelTripExts.getArrivalCityID());
        jsonObject.put("beginTime", travelTripExts.getBeginTime());
        jsonObject.put("endTime", travelTripExts.getEndTime());
        jsonObject.put("tripWay", travelTripExts.getTripWay());
        jsonObject.put("applicationID", travelTripExts.getApplicationID());

        // Reads the same train keys as the other train entries, so all of them share one package
        // and one permission suffix.
        int h5TrainInfoStatus = new SPUtils(context).getValue("h5_train_info_status", 0);
        String h5TrainPermission = new SPUtils(context).getValue("h5_train_permission", "");
        // Dialog only for status 2 in static-home mode, built with 2 and later sent as bizType 2.
        if (h5TrainInfoStatus == 2 && Na517Application.getInstance().isH5StaticHome()) {
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(context, 2);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Train/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_train_info", ""), H5PackageManageInfo.class);//缓存信息

                    // Local URL order differs from the plain train entry: packageName comes right
                    // after ticket, then approveParams, then appSource and the permission suffix.
                    // Example:
                    // ...#/?ticket=abc&packageName=<package>&packageVersion=2.1&environment=1&approveParams={...}&appSource=517app.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        context.startActivity(
                                new Intent(context, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&packageName=" + PackageUtils.getPackageName(context) + "&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1)
                                                + "&approveParams=" + jsonObject.toJSONString() +
                                                "&appSource=517app" + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                        .putExtra("bizType", 2)
                                        .putExtra("isH5App", true)
                        );
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);
                    } else {
                        // Remote path inside the callback: approveParams follows appSource and
                        // precedes the permission suffix.
                        new SPUtils(context).setValue("h5_train_info", "");
                        context.startActivity(new Intent(context, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/trainspa/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app" + "&approveParams=" + jsonObject.toJSONString() + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                .putExtra("bizType", 2)
                                .putExtra("isH5App", true)
                        );
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);

                    }
                }
            });
            dialog.show();

        } else {
            // Synchronous path, same structure as the one-argument entry: local package only in
            // static-home mode, early return on success, metadata cleared on failure.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Train/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(context).getValue("h5_train_info", ""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    context.startActivity(
                            new Intent(context, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&packageName=" + PackageUtils.getPackageName(context) + "&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1)
                                            + "&approveParams=" + jsonObject.toJSONString() +
                                            "&appSource=517app" + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                    .putExtra("bizType", 2)
                                    .putExtra("isH5App", true)
                    );
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(context).setValue("h5_train_info", "");

                }
            }
            context.startActivity(new Intent(context, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/trainspa/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                            + "&appSource=517app&approveParams=" + jsonObject.toJSONString() + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                    .putExtra("bizType", 2)
                    .putExtra("isH5App", true)
            );
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-HCPLOCAL", europeanMap);
        }
    }






    public static void callRailwayOrderList(Activity activity) {
        // Unlike the other train entries, this one ignores isH5StaticHome: the permission gate
        // alone can return early, status 2 always shows the dialog, and otherwise the local
        // package is always checked before the remote order list.
        if(!checkFilePermission(activity)){
            return;
        }
        int h5TrainInfoStatus = new SPUtils(activity).getValue("h5_train_info_status",0);
        String h5TrainPermission = new SPUtils(activity).getValue("h5_train_permission","");
        // Status 2 leads to the dialog built with 2; any other status, including the default 0,
        // decides immediately.
        if(h5TrainInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 2);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Train/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_train_info",""), H5PackageManageInfo.class);//缓存信息

                    // Opens #/orderList inside the train package; no analytics event is logged on
                    // any path of this method.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 2)
                        );
                    } else {
                        // The failed check clears h5_train_info, which also affects the next plain
                        // train entry since they share the key.
                        new SPUtils(activity).setValue("h5_train_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/trainspa/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app" + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 2));
                    }
                }
            });
            dialog.show();
        }else {
            File file = new File(BaseApplication.getContext()
                    .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                    + "/.cacheFile/H5Train/index.html");
            H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_train_info",""), H5PackageManageInfo.class);//缓存信息

            if (FileCompont.isCommonUseful && file.exists() && info != null) {
                activity.startActivity(
                        new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "file://" + file.getPath()
                                        + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                        + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 2)
                );
            } else {
                new SPUtils(activity).setValue("h5_train_info", "");
                activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                        .putExtra("Url", "https://m.travel.example/trainspa/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                + "&appSource=517app" + (StringUtils.isNotEmpty(h5TrainPermission) ? h5TrainPermission : ""))
                        .putExtra("isH5App", true)
                        .putExtra("bizType", 2));
            }
        }

    }

    /**
     * 呼叫机票模块
     */
    public static void callFlight(Activity activity, Bundle bundle) {
        // The gate is written static-home first; because && stops at a false left operand,
        // checkFilePermission is not called at all when static-home mode is off.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        // As in the trip-aware train entry, bundle and its applicationInfo entry must be present,
        // because getters are called on the result without a null check.
        ApplicationTravelTripExts travelTripExts = (ApplicationTravelTripExts) bundle.getSerializable("applicationInfo");

        final JSONObject jsonObject = new JSONObject();
        jsonObject.put("departureCity", travelTripExts.getDepartureCity());
        jsonObject.put("departureCityID", travelTripExts.getDepartureCityID());
        jsonObject.put("arrivalCity", travelTripExts.getArrivalCity());
        jsonObject.put("arrivalCityID", travelTripExts.getArrivalCityID());
        jsonObject.put("beginTime", travelTripExts.getBeginTime());
        jsonObject.put("endTime", travelTripExts.getEndTime());
        jsonObject.put("tripWay", travelTripExts.getTripWay());
        jsonObject.put("applicationID", travelTripExts.getApplicationID());

        // europeanMap feeds the APP-GNJPLOCAL event with either the local-package or the domain
        // label.
        HashMap<String, String> europeanMap = new HashMap<>();
        int h5FlightInfoStatus = new SPUtils(activity).getValue("h5_flight_info_status",0);
        String h5FlightPermission = new SPUtils(activity).getValue("h5_flight_permission","");
        // Flight reads h5_flight_info_status, the dialog is built with 1, and the local files live
        // under .cacheFile/H5Air.
        if( Na517Application.getInstance().isH5StaticHome() &&h5FlightInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 1);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Air/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info",""), H5PackageManageInfo.class);//缓存信息

                    // The local URL places appSource after approveParams and ends with the
                    // permission suffix. APP-GNJPLOCAL is logged with the local-package label here
                    // and with the domain label on the remote path.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1)
                                                + "&approveParams=" + jsonObject.toJSONString()  +
                                                "&appSource=517app" + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 1));
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
                    } else {
                        // Failed check inside the callback: metadata is cleared and the remote
                        // page opens with the same trip parameters.
                        new SPUtils(activity).setValue("h5_flight_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/flight/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app" + "&approveParams=" + jsonObject.toJSONString() + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 1));
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
                    }
                }
            });
            dialog.show();
        } else {
            // Synchronous path; the local package is only consulted in static-home mode, and a
            // successful local launch returns early.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Air/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1)
                                            + "&approveParams=" + jsonObject.toJSONString()  +
                                            "&appSource=517app" + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 1));
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_flight_info", "");

                }
            }
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/flight/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                            + "&appSource=517app&approveParams=" + jsonObject.toJSONString() + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 1));
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
        }

    }

    public static void callFlightOrderList(ParentActivity activity) {
        // The gate runs first, then DDLB-DD-JPDD is logged, so the event only counts calls that
        // passed the gate. Flight order lists read no permission suffix and log no source event.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        MobclickAgent.onEvent(activity, "DDLB-DD-JPDD");
        int h5FlightInfoStatus = new SPUtils(activity).getValue("h5_flight_info_status",0);
        // Dialog only for status 2 in static-home mode, built with 1 like the flight home.
        if(Na517Application.getInstance().isH5StaticHome() && h5FlightInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 1);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Air/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info",""), H5PackageManageInfo.class);//缓存信息
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 1));
                    } else {
                        // The failed check clears h5_flight_info, shared with callFlight and
                        // entryFlight.
                        new SPUtils(activity).setValue("h5_flight_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/flight/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign + "&appSource=517app")
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 1));
                    }
                }
            });
            dialog.show();
        }else {
            // Static-home mode is required to try the local package; otherwise the remote order
            // list opens directly.
            if(Na517Application.getInstance().isH5StaticHome()){
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Air/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info",""), H5PackageManageInfo.class);//缓存信息
                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 1)
                    );
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_flight_info", "");
                }
            }
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/flight/#/orderList?ticket="+Na517Application.getInstance().getAccountInfo().authSign+"&appSource=517app")
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 1));
        }


    }

    /**
     * 进入车辆模块
     */
    public static void callCarModule(Context activity) {
        // Module 0 and a null bundle: the native router receives module 0, and the H5 path opens
        // without approveParams because no trip can be read.
        callCarModule(activity, 0, null);
    }

    /***
     * @param activity Context
     * @param bundle   Bundle
     */
    public static void callCarModule(Context activity, int module, Bundle bundle) {
        // The double-tap guard runs before the native/H5 split, so repeated taps reported by
        // DoubleCheckUtil are dropped on both routes.
        if(DoubleCheckUtil.isDoubleClick(1000)){
            return;
        }
        // When FileCompont.carH5Swith is false the car module opens natively through RoterUtils,
        // receiving module, bundle and the copyAccoutnInfo snapshot serialized with fastjson; none
        // of the H5 status, permission or analytics steps run on that route.
        if(!FileCompont.carH5Swith){//用原生
            RoterUtils.entryCarComponent(activity, module, bundle, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
            return;
        }
        // The Activity cast is only evaluated in static-home mode, because && stops at a false
        // left operand; in that mode a Context that is not an Activity throws ClassCastException.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission((Activity)activity)){
            return;
        }
        HashMap<String, String> europeanMap = new HashMap<>();
        // Reads the car keys shared with callCarOrderList and entryDIDICalls.
        int h5CarInfoStatus = new SPUtils(activity).getValue("h5_car_info_status",0);
        String h5CarPermission = new SPUtils(activity).getValue("h5_car_permission","");
        JSONObject jsonObject = new JSONObject();
        // tempIsApplyBook becomes true only when the bundle holds a non-null trip, and it decides
        // whether approveParams is appended to any URL. A null bundle is accepted here, unlike the
        // trip-aware train and flight entries.
        Boolean tempIsApplyBook = false;
        if (bundle != null) {
            ApplicationTravelTripExts travelTripExts = (ApplicationTravelTripExts) bundle.getSerializable("applicationInfo");
            if (travelTripExts != null) {
                jsonObject.put("departureCity", travelTripExts.getDepartureCity());
                jsonObject.put("departureCityID", travelTripExts.getDepartureCityID());
                jsonObject.put("arrivalCity", travelTripExts.getArrivalCity());
                jsonObject.put("arrivalCityID", travelTripExts.getArrivalCityID());
                jsonObject.put("beginTime", travelTripExts.getBeginTime());
                jsonObject.put("endTime", travelTripExts.getEndTime());
                jsonObject.put("tripWay", travelTripExts.getTripWay());
                jsonObject.put("applicationID", travelTripExts.getApplicationID());
                tempIsApplyBook = true;
            }
        }
        // tempIsApplyBook is reassigned above, so it is not effectively final and the anonymous
        // callback cannot capture it; this final copy can.
        final Boolean isApplyBook = tempIsApplyBook;

        // Car reads h5_car_info_status; the dialog is built with 4 and the package sits under
        // .cacheFile/H5CallCar.
        if( Na517Application.getInstance().isH5StaticHome() &&h5CarInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 4);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5CallCar/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info",""), H5PackageManageInfo.class);//缓存信息

                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        // The URL is assembled in pieces: route #/index, ticket, package identity
                        // and permission suffix, then approveParams only for a trip booking, and
                        // finally &version with the app's version code, added when the Intent is
                        // built. Example with no trip and version code 120:
                        // ...&environment=1&version=120.
                        StringBuilder url = new StringBuilder();
                        url.append("file://" + file.getPath() + "#/index");
                        url.append("?ticket=" + Na517Application.getInstance().getAccountInfo().authSign);
                        url.append("&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1) + (StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : ""));
                        url.append((isApplyBook ? "&approveParams=" + jsonObject.toJSONString() : ""));

                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", url.toString()+"&version="+PackageUtils.getVersionCode(activity))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 4));
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
                    } else {
                        // The failed check clears h5_car_info before the remote launch.
                        new SPUtils(activity).setValue("h5_car_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/car/#/index?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app" + (StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : "") + (isApplyBook ? "&approveParams=" + jsonObject.toJSONString() : "")+"&version="+PackageUtils.getVersionCode(activity))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 4));
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
                    }
                }
            });
            dialog.show();
        }else {
            // Synchronous path: the local package is tried only in static-home mode, and success
            // returns early.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5CallCar/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    StringBuilder url = new StringBuilder();
                    url.append("file://" + file.getPath() + "#/index");
                    url.append("?ticket=" + Na517Application.getInstance().getAccountInfo().authSign);
                    url.append("&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1) + (StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : ""));
                    url.append((isApplyBook ? "&approveParams=" + jsonObject.toJSONString() : ""));
                    // Here &version is appended to the builder rather than at Intent creation; the
                    // resulting string matches the dialog path.
                    url.append( "&version="+PackageUtils.getVersionCode(activity));
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", url.toString())
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 4));
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_car_info", "");

                }
            }
            // Remote car launch, reached when static-home mode is off or the local check failed;
            // logs APP-YCLOCAL with the domain label afterwards.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/car/#/index?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : "") + (isApplyBook ? "&approveParams=" + jsonObject.toJSONString() : "")+"&version="+PackageUtils.getVersionCode(activity))
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 4));
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
        }
    }

    /**
     * 拷贝基础帐号信息
     * @return
     */
    public static CarAccountInfo copyAccoutnInfo() {

        // Builds a CarAccountInfo for the native car module from the global AccountInfo, mostly
        // through setters. deptList and the id-type paramList are assigned directly as fields, so
        // those lists are shared with the account rather than copied.
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();

        CarAccountInfo carAccountInfo = new CarAccountInfo();
        carAccountInfo.authSign = accountInfo.authSign;
        carAccountInfo.setApiCode(accountInfo.getApiCode());
        carAccountInfo.setPassport(accountInfo.getPassport());
        carAccountInfo.setPassWord(accountInfo.getPassWord());
        carAccountInfo.setmTravelType(accountInfo.getmTravelType());
        carAccountInfo.deptList = accountInfo.getDeptList();


        IdTypeReponseBean idTypeReponseBean = accountInfo.getmIdType();

        // A new car-side id-type bean is always set, even when the account has none; in that case
        // it keeps whatever paramList the new bean starts with.
        com.na517.publiccomponent.city.model.user.IdTypeReponseBean carIdTypeReponseBean = new com.na517.publiccomponent.city.model.user.IdTypeReponseBean();
        if (idTypeReponseBean != null) {
            carIdTypeReponseBean.paramList = idTypeReponseBean.paramList;
        }
        carAccountInfo.setmIdType(carIdTypeReponseBean);

        CarUserInfoTo carUserInfoTo = new CarUserInfoTo();
        // getmInfoTo must not return null: its fields are read without a check, so an account
        // without user info throws NullPointerException here.
        UserInfoTo userInfoTo = accountInfo.getmInfoTo();

        carUserInfoTo.telephone = userInfoTo.telephone;
        carUserInfoTo.userName = userInfoTo.userName;
        carUserInfoTo.telephone = userInfoTo.telephone;
        carUserInfoTo.userNO = userInfoTo.userNO;
        carUserInfoTo.setEntAndTmcShorInfo(userInfoTo.getEntAndTmcShorInfo());

        carAccountInfo.setmInfoTo(carUserInfoTo);
        carAccountInfo.setMainAdmin(accountInfo.isMainAdmin());
        carAccountInfo.setLoginType(accountInfo.getLoginType());
        carAccountInfo.setmCropNo(accountInfo.getmCropNo());
        carAccountInfo.setmTMCNo(accountInfo.getmTMCNo());
        carAccountInfo.setTMCName(accountInfo.getTMCName());
        carAccountInfo.setCompanyID(accountInfo.getmCompanyID());
        carAccountInfo.setCompanyName(accountInfo.getCompanyName());
        carAccountInfo.setDepartmentID(accountInfo.getDepartmentID());
        carAccountInfo.setDepartmentName(accountInfo.getDepartmentName());
        carAccountInfo.setmStaffIDForPay(accountInfo.getmStaffIDForPay());
        carAccountInfo.setmStaffID(accountInfo.getmStaffID());
        carAccountInfo.setStaffID(accountInfo.getStaffID());
        carAccountInfo.setStaffName(accountInfo.getStaffName());
        carAccountInfo.setmUserNo(accountInfo.getmUserNo());
        carAccountInfo.setSessionID(accountInfo.getSessionID());
        carAccountInfo.setTelePhone(accountInfo.getTelePhone());
        carAccountInfo.setPositionID(accountInfo.getPositionID());
        carAccountInfo.setAdmin(accountInfo.isAdmin());
        carAccountInfo.setEntAndTmcShortInfo(accountInfo.getEntAndTmcShortInfo());
        return carAccountInfo;
    }

    public static void callCarOrderList(ParentActivity activity) {
        // Logs DDLB-DD-YCDD after the gate. Status 2 in static-home mode shows the car download
        // dialog built with 4; otherwise the local package is tried only in static-home mode
        // before the remote order list. No permission suffix is read.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        MobclickAgent.onEvent(activity, "DDLB-DD-YCDD");
        int h5CarInfoStatus = new SPUtils(activity).getValue("h5_car_info_status",0);
        if(Na517Application.getInstance().isH5StaticHome() && h5CarInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 4);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5CallCar/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info",""), H5PackageManageInfo.class);//缓存信息
                    // Local car order list inside the callback; the URL ends at the environment
                    // parameter.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 4));
                    } else {
                        new SPUtils(activity).setValue("h5_car_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/car/#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign + "&appSource=517app&version="+PackageUtils.getVersionCode(activity))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 4));
                    }
                }
            });
            dialog.show();
        }else {
            if(Na517Application.getInstance().isH5StaticHome()){
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5CallCar/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info",""), H5PackageManageInfo.class);//缓存信息
                // Synchronous local check; its URL also ends with &version and the app's version
                // code.
                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/orderList?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1) + "&version=" + PackageUtils.getVersionCode(activity))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 4)
                    );
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_car_info", "");
                }
            }
            // Reached when static-home mode is off or the local check failed; the car order list
            // carries no source analytics event.
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/car/#/orderList?ticket="+Na517Application.getInstance().getAccountInfo().authSign+"&appSource=517app&version="+PackageUtils.getVersionCode(activity))
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 4));
        }


    }








    public static void entryMsgCenter(Context activity) {
        // Navigation to the message center is handled entirely by BuinessUrlConfig.
        BuinessUrlConfig.targetMessageCenter(activity);
    }

    public static void entryServiceCenter(Context activity) {
        // SY_FWZX is logged before handing off to BuinessUrlConfig.targetCallCenter.
        MobclickAgent.onEvent(activity, "SY_FWZX");

        BuinessUrlConfig.targetCallCenter(activity);
    }

    public static void entryHotelModule(Activity activity) {
     // Runs the permission gate and then the booking-home callHotel, which applies the same gate
     // again on its own.
     if(!checkFilePermission(activity)){
         return;
     }
     callHotel(activity, false);
    }

    public static void entryFlight(Activity activity) {
        // Flight home without trip data: the same status, permission-suffix and local-or-remote
        // rules as callFlight, but no approveParams appears in any URL and no bundle is needed.
        HashMap<String, String> europeanMap = new HashMap<>();
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }

        int h5FlightInfoStatus = new SPUtils(activity).getValue("h5_flight_info_status",0);
        String h5FlightPermission = new SPUtils(activity).getValue("h5_flight_permission","");
        // Dialog only for status 2 in static-home mode, built with 1.
        if( Na517Application.getInstance().isH5StaticHome() && h5FlightInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 1);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Air/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info",""), H5PackageManageInfo.class);//缓存信息

                    // Local example with authSign abc:
                    // ...H5Air/index.html#/?ticket=abc&packageName=<package>&packageVersion=2.1&environment=1&appSource=517app
                    // plus any permission suffix.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                + "&appSource=517app" + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 1));

                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
                    } else {
                        // The failed check clears h5_flight_info, then the remote flight home
                        // opens.
                        new SPUtils(activity).setValue("h5_flight_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/flight/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app" + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 1));

                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
                    }
                }
            });
            dialog.show();
        } else {
            // Synchronous path; the local package is only consulted in static-home mode.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Air/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_flight_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 1));
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_flight_info", "");

                }
            }

            // On this remote path the analytics event is logged before startActivity rather than
            // after; the recorded label is the same domain label.
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-GNJPLOCAL", europeanMap);
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/flight/#/?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5FlightPermission) ? h5FlightPermission : ""))
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 1));

        }

    }

    public static void entryWaimai(Activity activity) {
        // Meal entry: status key h5_waimai_info_status, dialog built with 7, package under
        // .cacheFile/H5FastDelivery, and bizType 8 on every launch. The token parameter is named
        // authSign and the route is #/midPage.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        HashMap<String, String> europeanMap = new HashMap<>();
        int h5WaimaiInfoStatus = new SPUtils(activity).getValue("h5_waimai_info_status",0);
        String h5WaimaiPermission = new SPUtils(activity).getValue("h5_waimai_permission","");
        if( Na517Application.getInstance().isH5StaticHome() && h5WaimaiInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 7);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5FastDelivery/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info",""), H5PackageManageInfo.class);//缓存信息

                    // Local meal example:
                    // ...H5FastDelivery/index.html#/midPage?authSign=abc&packageName=<package>&packageVersion=2.1&environment=1&appSource=517app
                    // plus any permission suffix.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/midPage?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                + "&appSource=517app" + (StringUtils.isNotEmpty(h5WaimaiPermission) ? h5WaimaiPermission : ""))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 8));
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", europeanMap);
                    } else {
                        // The failed check clears h5_waimai_info, shared with both meal order-list
                        // entries.
                        new SPUtils(activity).setValue("h5_waimai_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/meal/#/midPage?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&appSource=517app" + (StringUtils.isNotEmpty(h5WaimaiPermission) ? h5WaimaiPermission : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 8));
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", europeanMap);

                    }
                }
            });
            dialog.show();
        } else {
            // Synchronous path; the local package is tried only in static-home mode and success
            // returns early.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5FastDelivery/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/midPage?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5WaimaiPermission) ? h5WaimaiPermission : ""))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 8));
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_waimai_info", "");

                }
            }

            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/meal/#/midPage?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5WaimaiPermission) ? h5WaimaiPermission : ""))
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 8));
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YONGCANLOCAL", europeanMap);

        }

    }

    public static void entryWaimaiOrderList(Activity activity) {
        // The gate runs first, then DDLB-DD-JPDD is logged, then the meal order list (#/orderList)
        // opens from the package or the remote site, with no permission suffix.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        MobclickAgent.onEvent(activity, "DDLB-DD-JPDD");
        int h5WaimaiInfoStatus = new SPUtils(activity).getValue("h5_waimai_info_status",0);
        // Dialog for status 2 in static-home mode, built with 7 like the meal home.
        if( Na517Application.getInstance().isH5StaticHome() && h5WaimaiInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 7);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5FastDelivery/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info",""), H5PackageManageInfo.class);//缓存信息

                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 8));
                    } else {
                        new SPUtils(activity).setValue("h5_waimai_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/meal/#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign + "&appSource=517app")
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 8));
                    }
                }
            });
            dialog.show();
        }else {
            // Synchronous path; static-home mode is required before the package is checked.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5FastDelivery/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 8)
                    );
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_waimai_info", "");
                }
            }
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/meal/#/orderList?authSign="+Na517Application.getInstance().getAccountInfo().authSign+"&appSource=517app")
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 8));
        }


    }
    public static void entryMyWaimaiOrderList(Activity activity) {
        // Same flow as entryWaimaiOrderList, but every URL adds admin=true and no analytics event
        // is logged.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        int h5WaimaiInfoStatus = new SPUtils(activity).getValue("h5_waimai_info_status",0);
        if( Na517Application.getInstance().isH5StaticHome() && h5WaimaiInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 7);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5FastDelivery/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info",""), H5PackageManageInfo.class);//缓存信息

                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        // Local URL places admin=true between appSource and packageName.
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&admin=true&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 8));
                    } else {
                        new SPUtils(activity).setValue("h5_waimai_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/meal/#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign + "&admin=true&appSource=517app")
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 8));
                    }
                }
            });
            dialog.show();
        }else {
            // Synchronous path; the local package is only consulted in static-home mode.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5FastDelivery/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_waimai_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/orderList?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&admin=true&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 8)
                    );
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_waimai_info", "");
                }
            }
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/meal/#/orderList?authSign="+Na517Application.getInstance().getAccountInfo().authSign+"&admin=true&appSource=517app")
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 8));
        }


    }
    /**
     * With the native switch on (ApprovalCompont.mUserNative, from the company's templates) the
     * native approval home opens with the message count; otherwise delegates with
     * isHomeApplication false, so the page opens without isMoreApply.
     */
    public static void callApproval(FragmentActivity activity, int role) {
        if (ApprovalCompont.mUserNative) {
            ApprovalCompont.entryApproval(activity, role);
            return;
        }
        // Reached only when the native switch is off; role is not passed on to the H5 entry.
        enterApproval(activity,false);
    }

    public static void enterApproval(Activity activity,boolean isHomeApplication) {
        // isHomeApplication decides whether &isMoreApply=1 is added to every URL built here. The
        // status key is h5_approval_info_status, the dialog is built with 8, and the local file is
        // approve.html rather than index.html.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        int h5ApprovalInfoStatus = new SPUtils(activity).getValue("h5_approval_info_status",0);
        String h5ApprovalPermission = new SPUtils(activity).getValue("h5_approval_permission","");
        if( Na517Application.getInstance().isH5StaticHome() && h5ApprovalInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 8);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Approval/approve.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_approval_info",""), H5PackageManageInfo.class);//缓存信息

                    // The local URL adds the fixed webType=0&appId=1&isNative=1 after the optional
                    // isMoreApply flag; the bizType extra is 1.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/approveIndex?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                                + "&appSource=517app" + (StringUtils.isNotEmpty(h5ApprovalPermission) ? h5ApprovalPermission : "")
                                                + (isHomeApplication ? "&isMoreApply=1" : "")
                                                + "&webType=0&appId=1&isNative=1" )
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 1));
                    } else {
                        // The fallback opens ApprovalActivity with a URL from
                        // BuinessUrlConfig.getApprovalUrlNew instead of a hand-built remote URL,
                        // so ticket and appSource are whatever that helper adds, and the
                        // permission suffix is not used.
                        new SPUtils(activity).setValue("h5_approval_info", "");
                        Bundle bundle = new Bundle();
                        StringBuilder url = new StringBuilder();
                        url.append(BuinessUrlConfig.getApprovalUrlNew("/approve.html#/approveIndex?"));
                        url.append((isHomeApplication ? "&isMoreApply=1" : ""));
                        bundle.putString("Url", url.toString());
                        IntentUtils.startActivity(activity, ApprovalActivity.class, bundle);
                    }
                }
            });
            dialog.show();
        }else {
            // Synchronous path; the local approval package is tried only in static-home mode and
            // success returns early.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Approval/approve.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_approval_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/approveIndex?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 )
                                            + "&appSource=517app" + (StringUtils.isNotEmpty(h5ApprovalPermission) ? h5ApprovalPermission : "")
                                            + (isHomeApplication ? "&isMoreApply=1" : "")
                                            + "&webType=0&appId=1&isNative=1" )
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 1));
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_approval_info", "");
                }
            }
            Bundle bundle = new Bundle();
            StringBuilder url = new StringBuilder();
            // The path ends in '?', so with isHomeApplication true the query begins
            // ?&isMoreApply=1 after whatever prefix getApprovalUrlNew returns.
            url.append(BuinessUrlConfig.getApprovalUrlNew("/approve.html#/approveIndex?"));
            url.append((isHomeApplication ? "&isMoreApply=1" : ""));
            bundle.putString("Url", url.toString());
            IntentUtils.startActivity(activity, ApprovalActivity.class, bundle);
        }

    }

    public static void callApproval(FragmentActivity activity, int role, boolean hasApplyList) {
        // Always opens the remote approval page in ApprovalActivity, with no package check,
        // download dialog or permission gate; hasApplyList adds &isMoreApply=1 in the same place
        // enterApproval does.
        Bundle bundle = new Bundle();
        StringBuilder url = new StringBuilder();
        url.append(BuinessUrlConfig.getApprovalUrlNew("/approve.html#/approveIndex?"));
        url.append((hasApplyList ? "&isMoreApply=1" : ""));
        bundle.putString("Url",url.toString());
        IntentUtils.startActivity(activity, ApprovalActivity.class, bundle);
    }







    /**
     * 出差报告
     * @param activity
     */
    public static void callTravelReport(FragmentActivity activity) {
        // Travel report: status key h5_clReport_info_status, dialog built with 11, package under
        // .cacheFile/H5Report, route #/pandect. These intents carry no isH5App or bizType extras,
        // unlike the module entries above.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        HashMap<String, String> europeanMap = new HashMap<>();
        int clReportInfoStatus = new SPUtils(activity).getValue("h5_clReport_info_status",0);
        if( Na517Application.getInstance().isH5StaticHome() && clReportInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 11);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Report/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_clReport_info",""), H5PackageManageInfo.class);//缓存信息

                    // Local example:
                    // ...H5Report/index.html#/pandect?authSign=abc&appSource=517app&packageName=<package>&packageVersion=2.1&environment=1.
                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/pandect?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                                        );
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", europeanMap);
                    } else {
                        new SPUtils(activity).setValue("h5_clReport_info", "");
                        // The remote base comes from BuinessUrlConfig.getTravelReportUrl with
                        // &appSource=517app appended, so that base has to contain a query string
                        // already for the '&' to fall inside it.
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", BuinessUrlConfig.getTravelReportUrl()+"&appSource=517app"));
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", europeanMap);
                    }
                }
            });
            dialog.show();
        }else {
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Report/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_clReport_info",""), H5PackageManageInfo.class);//缓存信息

                // Synchronous local check; success logs APP-CLBGLOCAL with the local-package label
                // and returns early.
                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/pandect?authSign=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                            );
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_clReport_info", "");
                }
            }
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", BuinessUrlConfig.getTravelReportUrl()+"&appSource=517app"));
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLBGLOCAL", europeanMap);
        }
    }

    /**
     * 发票结算
     * @param activity
     */
    public static void callSettlement(FragmentActivity activity) {
        // Settlement: status key h5_settlement_info_status, dialog built with 10, package under
        // .cacheFile/H5Settlement, route #/invoiceApply/index. As with the travel report, no
        // isH5App or bizType extras are sent.
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        HashMap<String, String> europeanMap = new HashMap<>();
        int settlementInfoStatus = new SPUtils(activity).getValue("h5_settlement_info_status",0);
        if( Na517Application.getInstance().isH5StaticHome() && settlementInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 10);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5Settlement/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_settlement_info",""), H5PackageManageInfo.class);//缓存信息

                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", "file://" + file.getPath()
                                                + "#/invoiceApply/index?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                                + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                        );
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLJSLOCAL", europeanMap);
                    } else {
                        new SPUtils(activity).setValue("h5_settlement_info", "");
                        StringBuilder url = new StringBuilder();
                        // The remote base is taken from the account's short-info link list: the
                        // first entry with businessType 18 wins and the loop stops there. A
                        // missing short-info object, a null list or no match leaves the builder
                        // empty.
                        ArrayList<BusinessLinkURL> linkURL = null;
                        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                            linkURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
                        }
                        if (linkURL != null) {
                            int size = linkURL.size();
                            for (int i = 0; i < size; i++) {
                                BusinessLinkURL model = linkURL.get(i);
                                if (model.businessType == 18) {
                                    url.append(model.linkURL);
                                    break;
                                }
                            }
                        }
                        if(StringUtils.isEmpty(url)) {
                            url.append("https://m.travel.example/");
                            url.append("settle/");
                            url.append("#/invoiceApply/index");
                        }
                        url.append("?ticket=" + Na517Application.getInstance().getAccountInfo().authSign);
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", url.toString()+"&appSource=517app"));
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLJSLOCAL", europeanMap);
                    }
                }
            });
            dialog.show();
        }else {
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5Settlement/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_settlement_info",""), H5PackageManageInfo.class);//缓存信息

                // Synchronous local check; success logs APP-CLJSLOCAL with the local-package label
                // and returns early.
                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", "file://" + file.getPath()
                                            + "#/invoiceApply/index?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                            + "&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1 ))
                    );
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLJSLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_settlement_info", "");

                }
            }
            // The same link lookup and default as inside the dialog callback, run synchronously.
            StringBuilder url = new StringBuilder();
            ArrayList<BusinessLinkURL> linkURL = null;
            if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null) {
                linkURL = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().linkURL;
            }
            if (linkURL != null) {
                int size = linkURL.size();
                for (int i = 0; i < size; i++) {
                    BusinessLinkURL model = linkURL.get(i);
                    if (model.businessType == 18) {
                        url.append(model.linkURL);
                        break;
                    }
                }
            }
            if(StringUtils.isEmpty(url)) {
                url.append("https://m.travel.example/");
                url.append("settle/");
                url.append("#/invoiceApply/index");
            }
            url.append("?ticket="+Na517Application.getInstance().getAccountInfo().authSign);
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", url.toString()+"&appSource=517app"));
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CLJSLOCAL", europeanMap);
        }
    }

    /**
     * 出差标准链接
     * @param activity
     */
    public static void callTravelStandard(FragmentActivity activity) {
        // Opens the travel-standard page directly through IntentUtils with the URL in a Bundle;
        // there is no gate, package check or analytics event.
        Bundle bundle = new Bundle();
        bundle.putString("Url", "https://m.travel.example//sso/travelStandard/travelStandard.html?ticket=" + Na517Application.getInstance().getAccountInfo().authSign+"&appSource=517app");
        IntentUtils.startActivity(activity,BaseWebViewActivity.class,bundle);
    }


    /**
     * 客服中心入口服务
     *
     * @param activity context
     */
    public static void entryCustomerService(final Context activity, String company, Bundle bundle) {
        // Passes the current account's user number, staff name, company name and phone to
        // ChatActivity, with company as skillname and the caller's bundle nested under content.
        // Any exception while reading the account or starting the activity is caught and only
        // printed, so a failure leaves the user on the current screen.
        try {
            Bundle mBundle = new Bundle();
            mBundle.putString("userID", Na517Application.getInstance().getAccountInfo().getmUserNo());
            mBundle.putString("staffName", Na517Application.getInstance().getAccountInfo().getStaffName());
            mBundle.putString("companyName", Na517Application.getInstance().getAccountInfo().getCompanyName());
            mBundle.putString("phone", Na517Application.getInstance().getAccountInfo().getTelePhone());
            mBundle.putString("skillname", company);
            mBundle.putBundle("content", bundle);
            IntentUtils.startActivity(activity, ChatActivity.class, mBundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入滴滴呼叫模块
     * @param activity
     */
    public static void entryDIDICalls(Activity activity) {
        // Same car H5 flow as callCarModule without the native switch or trip data: every URL adds
        // the fixed carPlatype parameter, and none adds &version. The double-tap guard comes
        // first, as in callCarModule.
        if(DoubleCheckUtil.isDoubleClick(1000)){
            return;
        }
        if(Na517Application.getInstance().isH5StaticHome() && !checkFilePermission(activity)){
            return;
        }
        HashMap<String, String> europeanMap = new HashMap<>();
        int h5CarInfoStatus = new SPUtils(activity).getValue("h5_car_info_status",0);
        String h5CarPermission = new SPUtils(activity).getValue("h5_car_permission","");
        JSONObject jsonObject = new JSONObject();
        Boolean tempIsApplyBook = false;
        final Boolean isApplyBook = tempIsApplyBook;

        // Dialog for status 2 in static-home mode, built with 4; the shared car package under
        // .cacheFile/H5CallCar is used.
        if( Na517Application.getInstance().isH5StaticHome() &&h5CarInfoStatus == 2){
            ProgressDownloadDialog dialog = new ProgressDownloadDialog(activity, 4);
            dialog.setCallBack(new ProgressDownloadDialog.CallBack() {
                @Override
                public void callBack(int count) {
                    File file = new File(BaseApplication.getContext()
                            .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                            + "/.cacheFile/H5CallCar/index.html");
                    H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info",""), H5PackageManageInfo.class);//缓存信息

                    if (FileCompont.isCommonUseful && file.exists() && info != null) {
                        StringBuilder url = new StringBuilder();
                        url.append("file://" + file.getPath() + "#/index");
                        url.append("?ticket=" + Na517Application.getInstance().getAccountInfo().authSign);
                        url.append("&carPlatype=comDiDi&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1)+(StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : ""));
                        url.append((isApplyBook ? "&approveParams=" +  jsonObject.toJSONString() : ""));

                        activity.startActivity(
                                new Intent(activity, BaseWebViewActivity.class)
                                        .putExtra("Url", url.toString())
                                        .putExtra("isH5App", true)
                                        .putExtra("bizType", 4));
                        europeanMap.put("type", "本地包");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
                    } else {
                        // The failed check clears h5_car_info, which also sends the next
                        // callCarModule and callCarOrderList launches remote until it is
                        // rewritten.
                        new SPUtils(activity).setValue("h5_car_info", "");
                        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                                .putExtra("Url", "https://m.travel.example/car/#/index?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                                        + "&carPlatype=comDiDi&appSource=517app" + (StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : "") + (isApplyBook ? "&approveParams=" +  jsonObject.toJSONString() : ""))
                                .putExtra("isH5App", true)
                                .putExtra("bizType", 4));
                        europeanMap.put("type", "域名");
                        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
                    }
                }
            });
            dialog.show();
        }else {
            // Synchronous path; the local package is only consulted in static-home mode.
            if(Na517Application.getInstance().isH5StaticHome()) {
                File file = new File(BaseApplication.getContext()
                        .getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                        + "/.cacheFile/H5CallCar/index.html");
                H5PackageManageInfo info = JSON.parseObject(new SPUtils(activity).getValue("h5_car_info",""), H5PackageManageInfo.class);//缓存信息

                if (FileCompont.isCommonUseful && file.exists() && info != null) {
                    StringBuilder url = new StringBuilder();
                    url.append("file://" + file.getPath() + "#/index");
                    url.append("?ticket=" + Na517Application.getInstance().getAccountInfo().authSign);
                    url.append("&carPlatype=comDiDi&appSource=517app&packageName="+PackageUtils.getPackageName(activity)+"&packageVersion=" + info.h5VersionNumber + "&environment=" + (info.versionType + 1)+ (StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : ""));
                    url.append((isApplyBook ? "&approveParams=" +  jsonObject.toJSONString() : ""));
                    activity.startActivity(
                            new Intent(activity, BaseWebViewActivity.class)
                                    .putExtra("Url", url.toString())
                                    .putExtra("isH5App", true)
                                    .putExtra("bizType", 4));
                    europeanMap.put("type", "本地包");
                    MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
                    return;
                } else {
                    new SPUtils(activity).setValue("h5_car_info", "");

                }
            }
            activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                    .putExtra("Url", "https://m.travel.example/car/#/index?ticket=" + Na517Application.getInstance().getAccountInfo().authSign
                            + "&carPlatype=comDiDi&appSource=517app" + (StringUtils.isNotEmpty(h5CarPermission) ? h5CarPermission : "") + (isApplyBook ? "&approveParams=" + jsonObject.toJSONString() : ""))
                    .putExtra("isH5App", true)
                    .putExtra("bizType", 4));
            europeanMap.put("type", "域名");
            MobclickAgent.onEvent(BaseApplication.getContext(), "APP-YCLOCAL", europeanMap);
        }
    }

    /**
     * 差旅攻略页进入
     */
    public static void entryTravelStrategy(Activity activity) {
        // Always opens the remote travel-strategy page with bizType 9 and logs APP-CXGLLOCAL with
        // the domain label; no local package is checked for it.
        HashMap<String, String> europeanMap = new HashMap<>();
        activity.startActivity(new Intent(activity, BaseWebViewActivity.class)
                .putExtra("Url", "https://m.travel.example/strategy/travelStrategyH5/#/index?ticket=" + Na517Application.getInstance().getAccountInfo().authSign+"&appSource=517app")
                .putExtra("isH5App", true)
                .putExtra("bizType", 9));
        europeanMap.put("type", "域名");
        MobclickAgent.onEvent(BaseApplication.getContext(), "APP-CXGLLOCAL", europeanMap);
    }

    /**
     * 将特殊字符转义为对应十六进制
     *
     * @param url
     * @return
     */
    public static String encodeURIComponent(String url) {
        // A null input comes back as null and a blank one comes back untouched, so " " is returned
        // as " " rather than %20.
        if (url == null || "".equals(url.trim())) {
            return url;
        }

        final int length = url.length();
        // A capacity of length*3 fits the common case where each char becomes one %XX escape;
        // longer UTF-8 sequences simply grow the builder.
        final StringBuilder buffer = new StringBuilder(length * 3);
        try {
            for (int i = 0; i < length; i++) {
                // Each Java char is examined on its own: an allowed char is copied, anything else
                // is replaced by the percent-escapes of its UTF-8 bytes. Example: "a b" becomes
                // a%20b, and é, two UTF-8 bytes, becomes %C3%A9.
                String ch = url.substring(i, i + 1);
                if (ALLOWED_CHARS.indexOf(ch) == -1) {
                    buffer.append(getHex(ch.getBytes("utf-8")));
                } else {
                    buffer.append(ch);
                }
            }
        } catch (final UnsupportedEncodingException e) {
            // UTF-8 support is guaranteed on every Java platform, so this handler is not expected
            // to run; if it did, the unencoded input would be returned.
            e.printStackTrace();
            return url;
        }
        return buffer.toString();
    }

    private static String getHex(byte[] buf) {
        // Writes %XX for each byte in uppercase hex. The & 0xff turns Java's signed byte into
        // 0–255: byte -61 becomes 195, written C3. Values below 16 get a leading zero, so a
        // newline (10) becomes %0A instead of %A.
        final StringBuilder o = new StringBuilder(buf.length * 3);
        for (int i = 0; i < buf.length; i++) {
            final int n = buf[i] & 0xff;
            o.append("%");
            if (n < 0x10) {
                o.append("0");
            }
            o.append(Long.toString(n, 16).toUpperCase());
        }
        return o.toString();
    }

    public static boolean checkFilePermission(Activity context) {
        return true;
    }

    public static boolean hasFilePermission(Context context) {
        return true;
    }
}

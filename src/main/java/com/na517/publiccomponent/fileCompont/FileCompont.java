/*
 * Keeps a set of H5 packages up to date, one per business type, under .cacheFile in the app's
 * external downloads folder. getH5ManagerInfo reports each installed version to a gateway service,
 * taking it from shared preferences only when the package's entry file or folder is on disk. It
 * then downloads and unzips every package the reply gives a URL for, on a five-thread pool, and
 * uses downloadZIP as the single retry path. Progress is kept in public static float fields and
 * each package's outcome in a preference status key: 1 while the check is pending, 2 while an
 * update runs, 0 when idle or done, 4 after a failure. checkThirdLogin is a separate gateway call
 * that hands its reply straight to the caller's callback.
 */
package com.na517.publiccomponent.fileCompont;

import android.os.Environment;
import android.os.StatFs;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.leo618.zip.IZipCallback;
import com.leo618.zip.ZipManager;
import com.na517.publiccomponent.db.impl.FileConfigBean;
import com.na517.publiccomponent.fileCompont.data.FileTask;
import com.na517.publiccomponent.fileCompont.model.H5PackageManageInfo;
import com.na517.publiccomponent.model.AccountInfo;
import com.tools.common.BaseApplication;
import com.tools.common.interfaceUtil.OnDownloadListener;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DeviceUtil;
import com.tools.common.util.FileUtils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.share.config.UrlSharePath;
import com.tools.share.util.RequestUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Holds no instances; state lives in the static fields at the end and in SPUtils keys named by the
 * constants below. Every switch on busiType writes those same keys, so renaming a key or adding a
 * business means changing each switch in both methods.
 */
public class FileCompont {
    /**
     * Preference keys that hold the JSON of the last successfully unzipped H5PackageManageInfo for
     * each business. An empty value means nothing is recorded, and the next check then sends a
     * blank version for that business.
     */
    public static final String h5_flight = "h5_flight_info";
    public static final String h5_hotel = "h5_hotel_info";
    public static final String h5_train = "h5_train_info";
    public static final String h5_car = "h5_car_info";
    public static final String h5_waimai = "h5_waimai_info";
    public static final String h5_common = "h5_common_info";
    public static final String h5_approval = "h5_approval_info";
    public static final String h5_home = "h5_home_info";
    public static final String h5_settlement = "h5_settlement_info";
    public static final String h5_clReport = "h5_clReport_info";

    /**
     * Preference keys that hold an int status per business. The value is 1 before the server
     * check, 2 while a new package is fetched, 0 when nothing is pending or the unzip succeeded,
     * and 4 when the final download or unzip failed.
     */
    public static final String h5_flight_status = "h5_flight_info_status";
    public static final String h5_hotel_status = "h5_hotel_info_status";
    public static final String h5_train_status = "h5_train_info_status";
    public static final String h5_car_status = "h5_car_info_status";
    public static final String h5_waimai_status = "h5_waimai_info_status";
    public static final String h5_common_status = "h5_common_info_status";
    public static final String h5_approval_status = "h5_approval_info_status";
    public static final String h5_home_status = "h5_home_info_status";
    public static final String h5_settlement_status = "h5_settlement_info_status";
    public static final String h5_clReport_status = "h5_clReport_info_status";

    /**
     * Permission key names for the same businesses, exposed as public constants.
     */
    public static final String h5_flight_permission = "h5_flight_permission";
    public static final String h5_hotel_permission = "h5_hotel_permission";
    public static final String h5_train_permission = "h5_train_permission";
    public static final String h5_car_permission = "h5_car_permission";
    public static final String h5_waimai_permission = "h5_waimai_permission";
    public static final String h5_approval_permission = "h5_approval_permission";
    public static final String h5_home_permission = "h5_home_permission";
    public static final String h5_settlement_permission = "h5_settlement_permission";
    public static final String h5_clReport_permission = "h5_clReport_permission";



    /**
     * Starts the update check and returns at once. All downloading and unzipping happen later, in
     * the network callback and on the pool threads it starts, so callers must watch the status
     * keys and progress fields rather than a return value. Each call builds a new SPUtils and,
     * when the reply has entries, a new thread pool.
     */
    public static void getH5ManagerInfo() {

        // Logs whatever flight progress is left from an earlier run, because nothing here resets
        // the static progress fields before a new check.
        LogUtils.e("h5update", "h5-Start + " + progressFlight );

        // This single SPUtils instance is captured by every callback below, including those that
        // run on pool threads, so all status and record writes for this run go through it.
        SPUtils spUtils = new SPUtils(BaseApplication.getContext());
        // The request body always holds ten entries in a fixed order (flight, train, hotel, car,
        // waimai, common, approval, home, settlement, report), whether or not each package is
        // installed.
        ArrayList<H5PackageManageInfo> deviceBodyInfos = new ArrayList<>();
        // Each read uses "" as the default, so a business that was never saved yields an empty
        // string and fails the isNotEmpty checks below.
        String flightValue = spUtils.getValue(FileCompont.h5_flight, "");
        String trainValue = spUtils.getValue(FileCompont.h5_train, "");
        String hotelValue = spUtils.getValue(FileCompont.h5_hotel, "");
        String carValue = spUtils.getValue(FileCompont.h5_car, "");
        String waimaiValue = spUtils.getValue(FileCompont.h5_waimai, "");
        String commonValue = spUtils.getValue(FileCompont.h5_common, "");
        String approvalValue = spUtils.getValue(FileCompont.h5_approval, "");
        String homeValue = spUtils.getValue(FileCompont.h5_home, "");
        String settlementValue = spUtils.getValue(FileCompont.h5_settlement, "");
        String clReportValue = spUtils.getValue(FileCompont.h5_clReport, "");

        // A stored version counts only when both the entry page exists and the saved JSON is
        // non-empty. If either is missing, for example because an interrupted update deleted the
        // folder, the entry carries busiType 1 with a blank version and URL.
        File flightPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Air/index.html");
        if (flightPage.exists() && StringUtils.isNotEmpty(flightValue)) {
            // The saved JSON is written only by the unzip callbacks after a successful update, so
            // it carries the busiType, version and URL of the package now on disk.
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(flightValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            // For a package that is not installed, busiType is the only meaningful field; the
            // version and URL are sent blank.
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 1;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }
        // Train follows the same rule, with busiType 2 and the H5Train entry page.
        File trainPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Train/index.html");
        if (trainPage.exists() && StringUtils.isNotEmpty(trainValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(trainValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 2;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // Hotel follows the same rule, with busiType 3 and the H5Hotel entry page.
        File hotelPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Hotel/index.html");
        if (hotelPage.exists() && StringUtils.isNotEmpty(hotelValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(hotelValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 3;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // Car uses busiType 4, and its folder, H5CallCar, matches the zip name used later.
        File carPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5CallCar/index.html");
        if (carPage.exists() && StringUtils.isNotEmpty(carValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(carValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 4;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }
        // Waimai is busiType 7. No business in this class uses busiType 5.
        File waimaiPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5FastDelivery/index.html");
        if (waimaiPage.exists() && StringUtils.isNotEmpty(waimaiValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(waimaiValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 7;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // Common is checked by its folder, not by an index.html. It is also the only branch with a
        // side effect: a folder plus a saved record sets isCommonUseful to true before any network
        // call, while a failed check leaves the flag unchanged.
        File commonDir = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/h5-common");
        if (commonDir.exists() && StringUtils.isNotEmpty(commonValue)) {
            isCommonUseful = true;
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(commonValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 6;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // Approval's entry file is approve.html. A folder without that file is reported as not
        // installed.
        File approvalPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Approval/approve.html");
        if (approvalPage.exists() && StringUtils.isNotEmpty(approvalValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(approvalValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 8;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // Home follows the same rule, with busiType 9 and the H5Home entry page.
        File homePage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Home/index.html");
        if (homePage.exists() && StringUtils.isNotEmpty(homeValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(homeValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 9;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // Settlement follows the same rule, with busiType 10 and the H5Settlement entry page.
        File settlementPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Settlement/index.html");
        if (settlementPage.exists() && StringUtils.isNotEmpty(settlementValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(settlementValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 10;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // The report package is busiType 11 and lives in the H5Report folder.
        File clReportPage = new File(BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/H5Report/index.html");
        if (clReportPage.exists() && StringUtils.isNotEmpty(clReportValue)) {
            H5PackageManageInfo h5PackageManageInfo = JSON.parseObject(clReportValue, H5PackageManageInfo.class);
            deviceBodyInfos.add(h5PackageManageInfo);
        } else {
            H5PackageManageInfo h5PackageManageInfo = new H5PackageManageInfo();
            h5PackageManageInfo.busiType = 11;
            h5PackageManageInfo.h5VersionNumber = "";
            h5PackageManageInfo.packageUrl = "";
            deviceBodyInfos.add(h5PackageManageInfo);
        }

        // After the list is built, versionType is forced to 2 on every entry, overriding any
        // versionType held in the saved JSON.
        for (H5PackageManageInfo deviceBodyInfo : deviceBodyInfos) {
            deviceBodyInfo.versionType = 2;
        }

        // All ten statuses go to 1 before the request is sent. Every reply path below moves each
        // one on to 0, 2 or 4, so a status still at 1 means the response callback has not run yet.
        spUtils.setValue(h5_flight_status, 1);
        spUtils.setValue(h5_hotel_status, 1);
        spUtils.setValue(h5_train_status, 1);
        spUtils.setValue(h5_car_status, 1);
        spUtils.setValue(h5_waimai_status, 1);
        spUtils.setValue(h5_common_status, 1);
        spUtils.setValue(h5_approval_status, 1);
        spUtils.setValue(h5_home_status, 1);
        spUtils.setValue(h5_settlement_status, 1);
        spUtils.setValue(h5_clReport_status, 1);

        // Posts the ten-entry list to the getH5PackageManageInfo path of the gateway service,
        // together with the object from RequestUtil.getUserRequest(). The reply arrives in the
        // ResponseCallback below.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext()
                , UrlSharePath.SHARE_ROOT_PATH
                , "CLMIDPLATEXTENDEDSERVICE"
                , null
                , "api/h5PackgeManage/getH5PackageManageInfo"
                , deviceBodyInfos
                , RequestUtil.getUserRequest()
                , new ResponseCallback() {
                    @Override
                    public void onSuccess(String s) {
                        LogUtils.e("返回值为:" + s);
                        // Each branch resolves the statuses left at 1. A null body or an empty
                        // array sets all ten to 0; otherwise packages to fetch go to 2 and the
                        // rest to 0.
                        if (s != null) {
                            // The reply is parsed as a JSON array whose entries are read by field
                            // name, so the reply does not need to follow the request's order or
                            // length.
                            JSONArray msgArr = JSON.parseArray(s);
                            if (msgArr != null && msgArr.size() > 0) {
                                // A new pool is built per reply. Core and maximum size are both 5
                                // and the LinkedBlockingDeque has no capacity limit, so at most
                                // five downloads run at once and the rest wait; with eight
                                // packages, five start and three queue. Because core equals
                                // maximum, the five-second keep-alive never shrinks the pool. The
                                // same executor is passed to downloadZIP, so retries share these
                                // threads.
                                TimeUnit unit = TimeUnit.SECONDS;
                                int corePoolSize = 5;
                                int maxPoolSize = 5;
                                long keepAliveTime = 5;
                                LinkedBlockingDeque<Runnable> linkedBlockingDeque = new LinkedBlockingDeque<>();
                                ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, keepAliveTime,
                                        unit, linkedBlockingDeque);
                                for (int i = 0; i < msgArr.size(); i++) {
                                    // getIntValue yields 0 for a missing busiType or versionType,
                                    // and 0 matches no case in the switches below.
                                    JSONObject object = (JSONObject) msgArr.get(i);
                                    // Each entry gets a new info object, captured by its own
                                    // listener. After a successful unzip, that whole object
                                    // becomes the saved record for its business.
                                    H5PackageManageInfo deviceBodyInfo = new H5PackageManageInfo();
                                    String fileName = "";
                                    String fileIndex = "";
                                    deviceBodyInfo.busiType = object.getIntValue("busiType");
                                    // The reply's versionType, URL and version are copied onto the
                                    // object because the saved record must describe the package
                                    // just installed.
                                    deviceBodyInfo.versionType = object.getIntValue("versionType");
                                    deviceBodyInfo.packageUrl = object.getString("packageUrl");
                                    deviceBodyInfo.h5VersionNumber = object.getString("h5VersionNumber");
                                    // Only entries with a non-empty packageUrl are downloaded. An
                                    // entry with an empty URL leaves its status at 1, and the
                                    // sweep after the loop sets it to 0. For a busiType outside
                                    // the cases below, the switch sets no file name, folder or
                                    // status.
                                    if (!StringUtils.isEmpty(deviceBodyInfo.packageUrl)) {
                                        HashMap<String, String> hashMap = new HashMap<>();
                                        switch (deviceBodyInfo.busiType) {
                                            // Flight downloads H5Flight.zip but unpacks into the
                                            // H5Air folder, the one the entry check above looks
                                            // in. The status goes to 2 and the old folder is
                                            // deleted before the download is queued. Until the
                                            // unzip finishes, the entry page is therefore missing,
                                            // and a check made in that window reports flight as
                                            // not installed.
                                            case 1: {
                                                hashMap.put("bussinessTypeNew", "国内机票");
                                                fileName = "H5Flight.zip";
                                                fileIndex = "H5Air";
                                                spUtils.setValue(h5_flight_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            // Each remaining case repeats the flight steps for its
                                            // own business: label, zip name, folder name, status
                                            // 2, then deletion of the old folder.
                                            case 2: {
                                                hashMap.put("bussinessTypeNew", "火车票");
                                                fileName = "H5Train.zip";
                                                fileIndex = "H5Train";
                                                spUtils.setValue(h5_train_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            case 3: {
                                                hashMap.put("bussinessTypeNew", "酒店");
                                                fileName = "H5Hotel.zip";
                                                fileIndex = "H5Hotel";
                                                spUtils.setValue(h5_hotel_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            // Car puts no bussinessTypeNew label into the map
                                            // here, so its update event carries only the package
                                            // version.
                                            case 4: {
                                                fileName = "H5CallCar.zip";
                                                fileIndex = "H5CallCar";
                                                spUtils.setValue(h5_car_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            // Common also clears isCommonUseful while its folder
                                            // is replaced. The flag becomes true again only after
                                            // a successful unzip.
                                            case 6: {
                                                hashMap.put("bussinessTypeNew", "公共资源");
                                                fileName = "h5-common.zip";
                                                fileIndex = "h5-common";
                                                isCommonUseful = false;
                                                spUtils.setValue(h5_common_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            case 7: {
                                                hashMap.put("bussinessTypeNew", "外卖");
                                                fileName = "H5FastDelivery.zip";
                                                fileIndex = "H5FastDelivery";
                                                spUtils.setValue(h5_waimai_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            case 8: {
                                                hashMap.put("bussinessTypeNew", "审批");
                                                fileName = "H5Approval.zip";
                                                fileIndex = "H5Approval";
                                                spUtils.setValue(h5_approval_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            case 9: {
                                                hashMap.put("bussinessTypeNew", "首页");
                                                fileName = "H5Home.zip";
                                                fileIndex = "H5Home";
                                                spUtils.setValue(h5_home_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            case 10: {
                                                hashMap.put("bussinessTypeNew", "结算");
                                                fileName = "H5Settlement.zip";
                                                fileIndex = "H5Settlement";
                                                spUtils.setValue(h5_settlement_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                            case 11: {
                                                hashMap.put("bussinessTypeNew", "差旅报告");
                                                fileName = "H5Report.zip";
                                                fileIndex = "H5Report";
                                                spUtils.setValue(h5_clReport_status, 2);
                                                String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                                File file = new File(directoryName);
                                                FileUtils.deleteAllFiles(file);
                                                break;
                                            }
                                        }
                                        // packageVersion is the new version from the reply.
                                        // H5PACKAGENEEDUPDATE is sent once per package being
                                        // fetched, before its download starts.
                                        hashMap.put("packageVersion", deviceBodyInfo.h5VersionNumber);
                                        MobclickAgent.onEvent(BaseApplication.getContext(), "H5PACKAGENEEDUPDATE", hashMap);

                                        // Describes the download for FileTask: the zip name and
                                        // folder index come from the switch, the remote address
                                        // from the reply, and the local address is null.
                                        FileConfigBean fileConfigBean = new FileConfigBean();
                                        fileConfigBean.setFileName(fileName);
                                        fileConfigBean.setFileIndex(fileIndex);
                                        fileConfigBean.setLocalAddress(null);
                                        fileConfigBean.setNetAddress(deviceBodyInfo.packageUrl);
                                        // Recomputed as a local that is never reassigned so the
                                        // anonymous listeners can capture it. It names the same
                                        // folder the switch just deleted.
                                        String directoryName = BaseApplication.getContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/.cacheFile/" + fileIndex;
                                        // This is the first-attempt listener. A failed download,
                                        // or an archive the unzip reports as not a zip, hands the
                                        // work to downloadZIP. downloadZIP makes exactly one more
                                        // attempt, with listeners that record failure instead of
                                        // retrying.
                                        FileTask fileTask = new FileTask(fileConfigBean, new OnDownloadListener() {

                                            @Override
                                            public void onDownloadSuccess(File file_zip) {
                                                LogUtils.e("h5update", "onDownloadSuccess-common");

                                                // A null file ends the callback without an unzip,
                                                // and the status stays at 2.
                                                if (file_zip != null) {
                                                    // Unzips into the business folder. onFinish is what
                                                    // moves the status from 2 to 0 or 4.
                                                    ZipManager.unzip(file_zip.getPath(), directoryName, new IZipCallback() {
                                                        @Override
                                                        public void onStart() {

                                                        }

                                                        @Override
                                                        public void onFinish(boolean success, String info) {
                                                            LogUtils.e("h5update", "h5-onFinish---unzip: " + success + " +progress= " + progressFlight);
                                                            if (!success && StringUtils.isNotEmpty(info)) {
                                                                // The downloaded file is not a zip archive: download it again
                                                                if (info.equals("zip headers not found. probably not a zip file")) {
                                                                    // Returning here skips the status update, so the
                                                                    // status stays at 2 until downloadZIP's listeners
                                                                    // settle it.
                                                                    downloadZIP(fileConfigBean, deviceBodyInfo, spUtils, executor, directoryName);
                                                                    return;
                                                                }
                                                            }
                                                            // On success the reply's entry is saved as the
                                                            // business's record and the status becomes 0. On
                                                            // failure only the status changes, to 4. For
                                                            // example, a successful busiType 3 writes the new
                                                            // entry's JSON under h5_hotel_info and 0 under
                                                            // h5_hotel_info_status, so the next check reports
                                                            // the new version.
                                                            HashMap<String, String> hashMap = new HashMap<>();
                                                            switch (deviceBodyInfo.busiType) {
                                                                case 1: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_flight, JSON.toJSONString(deviceBodyInfo));

                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "国内机票");
                                                                    spUtils.setValue(h5_flight_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 2: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_train, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "火车票");
                                                                    spUtils.setValue(h5_train_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 3: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_hotel, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "酒店");
                                                                    spUtils.setValue(h5_hotel_status, success ? 0 : 4);
                                                                    break;

                                                                }
                                                                case 4: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_car, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    spUtils.setValue(h5_car_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 6: {
                                                                    if (success) {
                                                                        // Common's flag returns to true only on success. A
                                                                        // failed unzip here leaves it false, as set when the
                                                                        // update began.
                                                                        isCommonUseful = true;
                                                                        spUtils.setValue(h5_common, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "公共资源");
                                                                    spUtils.setValue(h5_common_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 7: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_waimai, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "外卖");
                                                                    spUtils.setValue(h5_waimai_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 8: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_approval, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "审批");
                                                                    spUtils.setValue(h5_approval_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 9: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_home, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "首页");
                                                                    spUtils.setValue(h5_home_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 10: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_settlement, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "结算");
                                                                    spUtils.setValue(h5_settlement_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                                case 11: {
                                                                    if (success) {
                                                                        spUtils.setValue(h5_clReport, JSON.toJSONString(deviceBodyInfo));
                                                                    }
                                                                    hashMap.put("bussinessTypeNew", "差旅报告");
                                                                    spUtils.setValue(h5_clReport_status, success ? 0 : 4);
                                                                    break;
                                                                }
                                                            }
                                                            // The map is filled with the unzip-failed reason on
                                                            // every finish, but it is sent only in the failure
                                                            // case below.
                                                            hashMap.put("packageVersion", deviceBodyInfo.h5VersionNumber);
                                                            hashMap.put("reson", "解压失败");
                                                            hashMap.put("reasonDetail", "解压失败:" + info);
                                                            // When an account with a non-empty company name
                                                            // exists, userInfo joins the company and staff names
                                                            // with "+"; otherwise the event has no user field.
                                                            if (AccountInfo.getAccountInfo() != null && StringUtils.isNotEmpty(AccountInfo.getAccountInfo().getCompanyName())) {
                                                                hashMap.put("userInfo", AccountInfo.getAccountInfo().getCompanyName() + "+" + AccountInfo.getAccountInfo().getStaffName());
                                                            }
                                                            // Failure events are sent only when the data
                                                            // partition has more than 100,000,000 free bytes.
                                                            // The product 100 * 1000 * 1000 is computed in int,
                                                            // where it fits, and is then compared with the long
                                                            // result.
                                                            if (!success && getSystemAvaialbeMemorySize() > 100 * 1000 * 1000) {
                                                                MobclickAgent.onEvent(BaseApplication.getContext(), "H5PACKAGEUPDATEFAIL", hashMap);
                                                            }
                                                        }

                                                        @Override
                                                        public void onProgress(int i) {
                                                        }


                                                    });
                                                }

                                            }

                                            @Override
                                            public void onDownloading(float progress) {

                                                // Stores the value reported to onDownloading in the
                                                // matching static progress field. Values for
                                                // busiTypes outside the cases are dropped.
                                                switch (deviceBodyInfo.busiType) {
                                                    case 1: {
                                                        progressFlight = progress;
                                                        break;
                                                    }
                                                    case 2: {
                                                        progressTrain = progress;
                                                        break;
                                                    }
                                                    case 3: {
                                                        progressHotel = progress;
                                                        break;
                                                    }
                                                    case 4: {
                                                        progressCar = progress;
                                                        break;
                                                    }
                                                    case 6: {
                                                        progressCommon = progress;
                                                        break;
                                                    }
                                                    case 7: {
                                                        progressWaimai = progress;
                                                        break;
                                                    }
                                                    case 8: {
                                                        progressApproval = progress;
                                                        break;
                                                    }
                                                    case 9: {
                                                        progressHome = progress;
                                                        break;
                                                    }
                                                    case 10: {
                                                        progressSettlement = progress;
                                                        break;
                                                    }
                                                    case 11: {
                                                        progressCLReport = progress;
                                                        break;
                                                    }
                                                }
                                            }

                                            // The failure message is not used here; downloadZIP's
                                            // own listener records the message from the second
                                            // attempt.
                                            @Override
                                            public void onDownloadFailed(String e) {
                                                // Retry the download once
                                                downloadZIP(fileConfigBean, deviceBodyInfo, spUtils, executor, directoryName);
                                            }
                                        });
                                        // Queues the task. It starts at once when fewer than five
                                        // tasks are running, and otherwise waits in the deque.
                                        executor.execute(fileTask);
                                    }
                                }
                                // This sweep runs right after the tasks are queued, not after they
                                // finish. Any status still at 1 belongs to a business the reply
                                // did not update, and it becomes 0. Statuses at 2, or already
                                // moved to 0 or 4 by a fast task, are left alone.
                                if (spUtils.getValue(h5_flight_status, 0) == 1) {
                                    spUtils.setValue(h5_flight_status, 0);
                                }
                                if (spUtils.getValue(h5_train_status, 0) == 1) {
                                    spUtils.setValue(h5_train_status, 0);
                                }
                                if (spUtils.getValue(h5_hotel_status, 0) == 1) {
                                    spUtils.setValue(h5_hotel_status, 0);
                                }
                                if (spUtils.getValue(h5_waimai_status, 0) == 1) {
                                    spUtils.setValue(h5_waimai_status, 0);
                                }
                                if (spUtils.getValue(h5_car_status, 0) == 1) {
                                    spUtils.setValue(h5_car_status, 0);
                                }
                                if (spUtils.getValue(h5_common_status, 0) == 1) {
                                    spUtils.setValue(h5_common_status, 0);
                                }
                                if (spUtils.getValue(h5_approval_status, 0) == 1) {
                                    spUtils.setValue(h5_approval_status, 0);
                                }
                                if (spUtils.getValue(h5_home_status, 0) == 1) {
                                    spUtils.setValue(h5_home_status, 0);
                                }
                                if (spUtils.getValue(h5_settlement_status, 0) == 1) {
                                    spUtils.setValue(h5_settlement_status, 0);
                                }
                                if (spUtils.getValue(h5_clReport_status, 0) == 1) {
                                    spUtils.setValue(h5_clReport_status, 0);
                                }
                            } else {
                                // An empty reply array means nothing needs updating, so every
                                // status goes straight from 1 to 0.
                                spUtils.setValue(h5_flight_status, 0);
                                spUtils.setValue(h5_hotel_status, 0);
                                spUtils.setValue(h5_train_status, 0);
                                spUtils.setValue(h5_car_status, 0);
                                spUtils.setValue(h5_waimai_status, 0);
                                spUtils.setValue(h5_common_status, 0);
                                spUtils.setValue(h5_approval_status, 0);
                                spUtils.setValue(h5_home_status, 0);
                                spUtils.setValue(h5_settlement_status, 0);
                                spUtils.setValue(h5_clReport_status, 0);

                            }
                        } else {
                            // A null body is handled the same way as an empty array.
                            spUtils.setValue(h5_flight_status, 0);
                            spUtils.setValue(h5_hotel_status, 0);
                            spUtils.setValue(h5_train_status, 0);
                            spUtils.setValue(h5_car_status, 0);
                            spUtils.setValue(h5_waimai_status, 0);
                            spUtils.setValue(h5_common_status, 0);
                            spUtils.setValue(h5_approval_status, 0);
                            spUtils.setValue(h5_home_status, 0);
                            spUtils.setValue(h5_settlement_status, 0);
                            spUtils.setValue(h5_clReport_status, 0);
                        }
                    }

                    @Override
                    public void onLoading() {

                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // On a request error, every progress field jumps to 1 and every status to
                        // 0, the same status as "no update" rather than 4. No event is sent and no
                        // download is queued.
                        progressFlight = 1;
                        progressHotel = 1;
                        progressTrain = 1;
                        progressCar = 1;
                        progressCommon = 1;
                        progressWaimai = 1;
                        progressApproval = 1;
                        progressHome = 1;
                        progressSettlement = 1;
                        progressCLReport = 1;
                        spUtils.setValue(h5_flight_status, 0);
                        spUtils.setValue(h5_hotel_status, 0);
                        spUtils.setValue(h5_train_status, 0);
                        spUtils.setValue(h5_car_status, 0);
                        spUtils.setValue(h5_waimai_status, 0);
                        spUtils.setValue(h5_common_status, 0);
                        spUtils.setValue(h5_approval_status, 0);
                        spUtils.setValue(h5_home_status, 0);
                        spUtils.setValue(h5_settlement_status, 0);
                        spUtils.setValue(h5_clReport_status, 0);
                    }
                }
                , true
        );
    }

    /**
     * Makes the second and last download attempt for one package, reusing the first attempt's
     * config, info object, SPUtils and pool. Its listeners mirror the first attempt's, except that
     * nothing retries: a failed download or unzip ends with status 4 and, subject to the
     * free-space gate, a failure event. The caller has already deleted directoryName and set the
     * status to 2.
     */
    private static void downloadZIP(FileConfigBean fileConfigBean, H5PackageManageInfo deviceBodyInfo, SPUtils spUtils, ThreadPoolExecutor executor, String directoryName) {
        FileTask fileTask = new FileTask(fileConfigBean, new OnDownloadListener() {

            @Override
            public void onDownloadSuccess(File file_zip) {
                LogUtils.e("h5update", "onDownloadSuccess-common");

                if (file_zip != null) {
                    // Unzips into the same folder as the first attempt. An archive that is not a
                    // zip is treated here as an ordinary failed unzip.
                    ZipManager.unzip(file_zip.getPath(), directoryName, new IZipCallback() {
                        @Override
                        public void onStart() {

                        }

                        // The outcomes match the first-attempt handler: success stores the entry
                        // and sets status 0, failure sets status 4 and keeps the old record.
                        @Override
                        public void onFinish(boolean success, String info) {
                            HashMap<String, String> hashMap = new HashMap<>();
                            switch (deviceBodyInfo.busiType) {
                                case 1: {
                                    if (success) {
                                        spUtils.setValue(h5_flight, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    hashMap.put("bussinessTypeNew", "国内机票");
                                    spUtils.setValue(h5_flight_status, success ? 0 : 4);
                                    break;
                                }
                                case 2: {
                                    if (success) {
                                        spUtils.setValue(h5_train, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    hashMap.put("bussinessTypeNew", "火车票");
                                    spUtils.setValue(h5_train_status, success ? 0 : 4);
                                    break;
                                }
                                case 3: {
                                    if (success) {
                                        spUtils.setValue(h5_hotel, JSON.toJSONString(deviceBodyInfo));

                                    }
                                    hashMap.put("bussinessTypeNew", "酒店");
                                    spUtils.setValue(h5_hotel_status, success ? 0 : 4);
                                    break;
                                }
                                case 4: {
                                    if (success) {
                                        spUtils.setValue(h5_car, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    spUtils.setValue(h5_car_status, success ? 0 : 4);
                                    break;
                                }
                                // Unlike the first-attempt handler, common sets isCommonUseful
                                // explicitly in both outcomes, true on success and false on
                                // failure.
                                case 6: {
                                    if (success) {
                                        isCommonUseful = true;
                                        spUtils.setValue(h5_common, JSON.toJSONString(deviceBodyInfo));
                                    } else {
                                        isCommonUseful = false;
                                    }
                                    hashMap.put("bussinessTypeNew", "公共资源");
                                    spUtils.setValue(h5_common_status, success ? 0 : 4);
                                    break;
                                }
                                case 7: {
                                    if (success) {
                                        spUtils.setValue(h5_waimai, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    hashMap.put("bussinessTypeNew", "外卖");
                                    spUtils.setValue(h5_waimai_status, success ? 0 : 4);
                                    break;
                                }
                                case 8: {
                                    if (success) {
                                        spUtils.setValue(h5_approval, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    hashMap.put("bussinessTypeNew", "审批");
                                    spUtils.setValue(h5_approval_status, success ? 0 : 4);
                                    break;
                                }
                                case 9: {
                                    if (success) {
                                        spUtils.setValue(h5_home, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    hashMap.put("bussinessTypeNew", "首页");
                                    spUtils.setValue(h5_home_status, success ? 0 : 4);
                                    break;
                                }
                                case 10: {
                                    if (success) {
                                        spUtils.setValue(h5_settlement, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    hashMap.put("bussinessTypeNew", "结算");
                                    spUtils.setValue(h5_settlement_status, success ? 0 : 4);
                                    break;
                                }
                                case 11: {
                                    if (success) {
                                        spUtils.setValue(h5_clReport, JSON.toJSONString(deviceBodyInfo));
                                    }
                                    hashMap.put("bussinessTypeNew", "差旅报告");
                                    spUtils.setValue(h5_clReport_status, success ? 0 : 4);
                                    break;
                                }
                            }
                            hashMap.put("packageVersion", deviceBodyInfo.h5VersionNumber);
                            hashMap.put("reson", "解压失败");
                            hashMap.put("reasonDetail", "解压失败:" + info);
                            if (AccountInfo.getAccountInfo() != null && StringUtils.isNotEmpty(AccountInfo.getAccountInfo().getCompanyName())) {
                                hashMap.put("userInfo", AccountInfo.getAccountInfo().getCompanyName() + "+" + AccountInfo.getAccountInfo().getStaffName());
                            }
                            // The failure event is sent only when the downloaded file's path ends
                            // in .zip, the unzip failed, and more than 100,000,000 bytes are free.
                            if (file_zip.getPath().endsWith(".zip") && !success && getSystemAvaialbeMemorySize() > 100 * 1000 * 1000) {
                                MobclickAgent.onEvent(BaseApplication.getContext(), "H5PACKAGEUPDATEFAIL", hashMap);
                            }

                        }

                        @Override
                        public void onProgress(int i) {
                        }
                    });
                }

            }

            @Override
            public void onDownloading(float progress) {
                switch (deviceBodyInfo.busiType) {
                    case 1: {
                        progressFlight = progress;
                        break;
                    }
                    case 2: {
                        progressTrain = progress;
                        break;
                    }
                    case 3: {
                        progressHotel = progress;
                        break;
                    }
                    case 4: {
                        progressCar = progress;
                        break;
                    }
                    case 6: {
                        progressCommon = progress;
                        break;
                    }
                    case 7: {
                        progressWaimai = progress;
                        break;
                    }
                    case 8: {
                        progressApproval = progress;
                        break;
                    }
                    case 9: {
                        progressHome = progress;
                        break;
                    }
                    case 10: {
                        progressSettlement = progress;
                        break;
                    }
                    case 11: {
                        progressCLReport = progress;
                        break;
                    }
                }
            }

            // Final download failure. Progress for the business is pinned to 1 and its status
            // becomes 4; for common, isCommonUseful also becomes false. The saved record is kept,
            // but the folder was already deleted, so the next check finds no entry page and
            // reports the business as not installed.
            @Override
            public void onDownloadFailed(String e) {
                LogUtils.e("h5update", "h5-onDownloadFailed");
                HashMap<String, String> hashMap = new HashMap<>();
                switch (deviceBodyInfo.busiType) {
                    case 1: {
                        progressFlight = 1;
                        hashMap.put("bussinessTypeNew", "国内机票");
                        spUtils.setValue(h5_flight_status, 4);
                        break;
                    }
                    case 2: {
                        progressTrain = 1;
                        hashMap.put("bussinessTypeNew", "火车票");
                        spUtils.setValue(h5_train_status, 4);
                        break;
                    }
                    case 3: {
                        progressHotel = 1;
                        hashMap.put("bussinessTypeNew", "酒店");
                        spUtils.setValue(h5_hotel_status, 4);
                        break;
                    }
                    case 4: {
                        progressCar = 1;
                        hashMap.put("bussinessTypeNew", "用车");
                        spUtils.setValue(h5_car_status, 4);
                        break;
                    }
                    case 6: {
                        progressCommon = 1;
                        hashMap.put("bussinessTypeNew", "公共资源");
                        spUtils.setValue(h5_common_status, 4);
                        isCommonUseful = false;
                        break;
                    }
                    case 7: {
                        progressWaimai = 1;
                        hashMap.put("bussinessTypeNew", "外卖");
                        spUtils.setValue(h5_waimai_status, 4);
                        break;
                    }
                    case 8: {
                        progressApproval = 1;
                        hashMap.put("bussinessTypeNew", "审批");
                        spUtils.setValue(h5_approval_status, 4);
                        break;
                    }
                    case 9: {
                        progressHome = 1;
                        hashMap.put("bussinessTypeNew", "首页");
                        spUtils.setValue(h5_home_status, 4);
                        break;
                    }
                    case 10: {
                        progressSettlement = 1;

                        hashMap.put("bussinessTypeNew", "结算");
                        spUtils.setValue(h5_settlement_status, 4);
                        break;
                    }
                    case 11: {
                        progressCLReport = 1;
                        hashMap.put("bussinessTypeNew", "差旅报告");
                        spUtils.setValue(h5_clReport_status, 4);
                        break;
                    }
                }
                // Beyond the label and version, the event carries the download-failed reason and
                // the device IP joined by "+" with the current time as yyyy-MM-dd HH:mm:ss. It
                // also carries the failure message; "" + e turns a null message into the text
                // null.
                hashMap.put("packageVersion", deviceBodyInfo.h5VersionNumber);
                hashMap.put("reson", "下载失败");
                hashMap.put("userIP", DeviceUtil.getNetIPAdress(BaseApplication.getContext()) + "+" + TimeUtils.getFormatTimeStr(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"));
                hashMap.put("reasonDetail", "" + e);
                if (AccountInfo.getAccountInfo() != null && StringUtils.isNotEmpty(AccountInfo.getAccountInfo().getCompanyName())) {
                    hashMap.put("userInfo", AccountInfo.getAccountInfo().getCompanyName() + "+" + AccountInfo.getAccountInfo().getStaffName());
                }
                // Uses the same free-space gate as the unzip failure events.
                if (getSystemAvaialbeMemorySize() > 100 * 1000 * 1000) {
                    MobclickAgent.onEvent(BaseApplication.getContext(), "H5PACKAGEUPDATEFAIL", hashMap);
                }
            }
        });
        // Queued on the shared pool, behind any first attempts still waiting.
        executor.execute(fileTask);
    }
    /**
     * Despite its name, returns free storage bytes on the data partition, not memory: free block
     * count times block size. For example, 4096-byte blocks with 50,000 free give 204,800,000,
     * which passes the 100,000,000 gate used by the failure events.
     */
    private static long getSystemAvaialbeMemorySize() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        // Both values are widened to long before the multiply, so the product cannot overflow int
        // on large partitions.
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getFreeBlocks();
        return availableBlocks * blockSize;
    }
    /**
     * Sends the signed-in user's company, staff and user numbers to the checkThirdLogin path of a
     * separate gateway service, and passes the reply straight to the given callback. It reads
     * AccountInfo.getAccountInfo() three times without a null check, so an account must be signed
     * in before calling.
     */
    public static void checkThirdLogin(ResponseCallback responseCallback) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("companyNo", AccountInfo.getAccountInfo().getCompanyID());
        jsonObject.put("staffNo", AccountInfo.getAccountInfo().getStaffID());
        jsonObject.put("userNo", AccountInfo.getAccountInfo().getmUserNo());
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext()
                , "https://api.example"
                , "CLBUSSINFOADMINSERVICE"
                , null
                , "api/weChat/checkThirdLogin"
                , jsonObject
                , RequestUtil.getUserRequest()
                , responseCallback
                , true
        );
    }
    /**
     * Download progress per business as reported to onDownloading. Each field starts at 0 and is
     * set to 1 after a final download failure or a request error. These fields are written from
     * the download listeners and are public so callers can read them.
     */
    public static float progressFlight = 0;
    public static float progressTrain =0;
    public static float progressHotel =0;
    public static float progressCar =0;
    public static float progressCommon =0;
    public static float progressWaimai =0;
    public static float progressApproval = 0;
    public static float progressHome =0;
    public static float progressSettlement = 0;
    public static float progressCLReport =0;
    /**
     * True while the common package is treated as usable. The startup check sets it when the
     * folder and record exist, an update clears it while replacing the folder, a successful unzip
     * sets it again, and a final failure clears it.
     */
    public static boolean isCommonUseful = false;
    public static boolean carH5Swith = true;
}

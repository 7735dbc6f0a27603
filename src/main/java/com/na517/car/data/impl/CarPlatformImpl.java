/*
 * Loads a city's car levels and platforms, first from a local database table and, when that cannot
 * be used, from the gateway. getPlatformFromLocal does its permission, cache and database work on
 * a new thread and packs the outcome into a Message. A Handler on the main looper then either
 * delivers the parsed local rows or calls getPlatformFromNet, passing the same city name used for
 * the local query as the network method's city argument. Both paths end in the caller's
 * BaseResponseCallback, with CarBusinessDataParser converting the data into the result.
 */
package com.na517.car.data.impl;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.data.factory.parse.CarBusinessDataParser;
import com.na517.car.data.interfaces.IPlatformManage;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.utils.CarUserRequestUtil;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.connect.DBConnector;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarPlatformImpl implements IPlatformManage{
    /**
     * Below API 33 (TIRAMISU), these storage permissions are checked. From that level on, the
     * media permissions in permissionArrNew are checked instead.
     */
    private final String[] permissionArr = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private final String[] permissionArrNew = {Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO};

    @Override
    public void getPlatformFromLocal(final Context mContext, final String cityName, final BaseResponseCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                @SuppressLint("HandlerLeak")
                Handler handler = new Handler(Looper.getMainLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        super.handleMessage(msg);
                        if (callback != null) {
                            // what == 1 means msg.obj holds the rows serialized as a JSON string.
                            // what == 0 covers missing permissions, an invalid cache item, an
                            // empty result and a query exception, and each of these falls back to
                            // the network.
                            if (msg.what == 1) {
                                callback.onSuccess(CarBusinessDataParser.parseCarTypePlatformsFromLocal(msg.obj.toString()));
                            } else if (msg.what == 0) {
                                LogUtils.e("查询本地平台车型异常");
                                getPlatformFromNet(mContext, cityName, callback);
                            }
                        }
                    }
                };
                Message msg = Message.obtain();

                PermissionsChecker mPermissionsChecker = new PermissionsChecker(mContext);
                // lacksPermissions returning false means the chosen permissions are all granted.
                // Only then is the cache checked and the table read.
                if (!mPermissionsChecker.lacksPermissions(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ? permissionArr : permissionArrNew)) {
                    // The local table is read only while this cache item is valid. Otherwise the
                    // request goes straight to the network fallback.
                    boolean valid = CacheCompont.isSubCacheItemValid("cityCarLevel", "innerCarLevelID");
                    if (!valid) {
                        msg.what = 0;
                    } else {
                        try {
                            DBConnector db = new DBConnector(CarAccountInfo.getAccountInfo().getmUserNo());
                            Cursor cursor = db.getDatabase(true).rawQuery
                                    ("select * from CityCarInfoTable WHERE cityName LIKE ? order by innerCarLevelID,platformID ", new String[]{cityName + "%"});
                            List<PlatformInfoModel> list = new ArrayList<PlatformInfoModel>();
                            while (cursor.moveToNext()) {
                                PlatformInfoModel platformInfoModel = new PlatformInfoModel();
                                platformInfoModel.innerRuleID = cursor.getInt(cursor.getColumnIndex("innerRuleID"));
                                platformInfoModel.innerRuleName = cursor.getString(cursor.getColumnIndex("innerRuleName"));
                                platformInfoModel.innerCarLevelName = cursor.getString(cursor.getColumnIndex("innerCarLevelName"));
                                platformInfoModel.innerCarLevelID = cursor.getInt(cursor.getColumnIndex("innerCarLevelID"));

                                platformInfoModel.platformID = cursor.getInt(cursor.getColumnIndex("platformID"));
                                platformInfoModel.platformName = cursor.getString(cursor.getColumnIndex("platformName"));
                                platformInfoModel.useType = cursor.getInt(cursor.getColumnIndex("useType"));
                                list.add(platformInfoModel);
                            }
                            cursor.close();
                            // An empty result counts as a miss, so the network is asked instead of
                            // the caller receiving an empty list.
                            if (list.size() != 0) {
                                // The list is serialized to text because
                                // parseCarTypePlatformsFromLocal, run in the handler, reads it
                                // back from a string.
                                msg.obj = JSON.toJSONString(list);
                                msg.what = 1;
                            } else {
                                msg.what = 0;
                            }
                        } catch (Exception e) {
                            msg.what = 0;
                        }

                    }
                } else {
                    msg.what = 0;//0没有权限也跳出
                }
                // The message is sent only after what and obj are settled on every branch, so the
                // handler always sees a final state.
                handler.sendMessage(msg);
            }
        }).start();
    }

    @Override
    public void getPlatformFromNet(Context mContext, String cityCode, final BaseResponseCallback callback) {
        JSONObject json = new JSONObject();
        String formCity = cityCode;
        // A trailing 市 is dropped only when the name is longer than two characters. For example,
        // 上海市 (three characters) becomes 上海, while a two-character name ending in 市 is sent
        // unchanged.
        if (StringUtils.isNotEmpty(cityCode) && cityCode.length()>2 && cityCode.endsWith("市")){
            formCity = cityCode.substring(0, cityCode.length()-1);
        }
        json.put("formCity", formCity);
        // The body is a JSONObject holding formCity and a fixed versionNum of 1.
        json.put("versionNum", 1);
        NetWorkUtils.startByGateway(mContext, "https://gateway.example", "CLTRANSPORTTRADEINTEGRATION",null,
                "carpubapi/transportUser/getCarLevelsNew",
                json, CarUserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                        callback.onLoading();
                    }

                    @Override
                    public void onSuccess(String content) {
                        // The raw body goes through parseCarTypePlatformsFromNet, so the caller
                        // receives the parser's result rather than a string.
                        callback.onSuccess(CarBusinessDataParser.parseCarTypePlatformsFromNet(content));
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        callback.onError(errorInfo);
                    }

                });
    }
}

/*
 * Downloads remote app settings and caches them on the device. setupConfigService starts
 * AutoSetupService once for each of eight task keys, and execute maps a task key to the matching
 * fetch. Each fetch posts a JSON body through NetWorkUtils, and its callback writes the result
 * into SPUtils preferences or, for car stations, a Realm table. The driver-phone fetch also keeps
 * its parsed list in the static paramArray, which getComplainPhone reads and refills from the
 * cached response when it is empty. Results arrive through callbacks, so readers of these keys see
 * the old or reset value until a callback runs.
 */
package com.lanvedor.config;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.config.url.UrlRailwayPath;
import com.lanvedor.service.AutoSetupService;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.city.data.impl.CarInnerCityImpl;
import com.na517.publiccomponent.city.data.impl.TrainStationInnerCityImpl;
import com.na517.publiccomponent.db.dbInterface.IDbHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.model.CarStationInnerCity;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.LogUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import support.Na517SkinManager;

/**
 * Holds one eagerly created instance, which is needed only for getComplainPhone, the one
 * non-static method; every other member is static.
 */
public class AppAutoConfigUtil {

    private static AppAutoConfigUtil appAutoConfigUtil = new AppAutoConfigUtil();

    public static AppAutoConfigUtil getInstance(){
        return appAutoConfigUtil;
    }

    /**
     * 皮肤缓存
     */
    public static final String SKIN_CONFIG = "skinConfig";

    /**
     * 配置客服电话
     */
    public static final String CAR_PHONE_CONFIG = "carPhoneConfig";

    /**
     * 城市搜索缓存
     */
    public static final String CAR_CITY_CONFIG = "carInerCityConfig";

    /**
     * 城市搜索缓存-火车
     */
    public static final String TRAIN_CITY_CONFIG = "trainStationCityConfig";

    /**
     * 用车平台配置
     */
    public static final String CAR_PLATFORM_CONFIG = "carPlatformConfig";

    /**
     * 地址推荐缓存
     */
    public static final String CAR_ADDRESS_CACHE_CONFIG = "carAddressConfig";

    /**
     * 用车预评估申请单配置
     */
    public final static String CLYPG_CLYC_YCSQD = "carApplyConfig";

    /**
     * 定制化接口中滴滴类型显示配置
     */
    public final static String CAR_DIDITYPE_SHOW = "carDiDiTypeShow";

    /**
     * The paramList from the last driver-phone response, shared by all callers. It stays null
     * until queryDriverPhone succeeds or getComplainPhone reloads it from the custom_phones
     * preference.
     */
    private static JSONArray paramArray;
    /**
     * Set to true only after the network check in setupConfigService passes and never reset here,
     * so it records that a setup run was started, not that it finished.
     */
    public static boolean isConfigSetup = false;

    //准备开启service的状态
    public static void setupConfigService(final Context context){
        // With no connection nothing is started and isConfigSetup keeps its previous value.
        if(!NetworkRequest.isNetworkConnected()){
            return;
        }
        isConfigSetup = true;
        // One Intent is reused, and each pass overwrites its task extra just before the start call
        // for that key, in list order.
        Intent intent = new Intent(context,AutoSetupService.class);
        List<String> stringList = new ArrayList<>();
        stringList.add(SKIN_CONFIG);
        stringList.add(CAR_PHONE_CONFIG);
        stringList.add(CAR_CITY_CONFIG);
        stringList.add(TRAIN_CITY_CONFIG);
        stringList.add(CAR_PLATFORM_CONFIG);
        stringList.add(CAR_ADDRESS_CACHE_CONFIG);
        stringList.add(CLYPG_CLYC_YCSQD);
        stringList.add(CAR_DIDITYPE_SHOW);
        for (String task : stringList) {
            intent.putExtra("task", task);
            // From API 26 a background start needs startForegroundService, and the started service
            // must then call startForeground soon afterwards; older versions use startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent);
            }else {
                context.startService(intent);
            }
        }

    }

    /**
     * Runs the fetch for one task key. Keys are compared with equals on the constant, so a null or
     * unknown task does nothing. The keys all differ, so at most one branch runs. The skin refresh
     * is skipped once Na517SkinManager.sIsInit is true.
     */
    public static void execute(Context context,String task) {
        if (SKIN_CONFIG.equals(task) && !Na517SkinManager.sIsInit) {
            Na517SkinManager.updateSkinInfo(context);
        }

        if (CAR_CITY_CONFIG.equals(task)) {
            getCarCitySource(context);
        }

        if (CAR_PLATFORM_CONFIG.equals(task)) {
        }

        if (CAR_PHONE_CONFIG.equals(task)) {
            queryDriverPhone(context);
        }

        if (CAR_ADDRESS_CACHE_CONFIG.equals(task)) {
            carRecCacheSwitchConfig(context);
        }

        if (TRAIN_CITY_CONFIG.equals(task)) {
            getTrainStatioinCitySource(context);
        }

        if (CLYPG_CLYC_YCSQD.equals(task)) {
            carApplySwitchConfig(context);
        }

        if (CAR_DIDITYPE_SHOW.equals(task)) {
            getShowReasonOrApplication();
        }
    }

    /**
     * Hands the train-station city download to TrainStationInnerCityImpl using the railway gateway
     * root and the station-city path, and passes null straight through as the second argument.
     */
    private static void getTrainStatioinCitySource(Context context){
        TrainStationInnerCityImpl.newInstance(UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH, UrlRailwayPath.GATEWAY_QUERY_STATION_CITY_NEW).fetchTrainCitysFromNet(context, null);
    }

    /**
     * Reads the address-recommendation cache switch from the first entry of paramList. The value
     * "1" stores 1 under car_addr_recomend_cache_switch, and any other string, such as "0" or
     * "true", stores 0.
     */
    private static void carRecCacheSwitchConfig(final Context context) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id","CLYPG_CLYC_AppCacheSwatch");
        jsonObject.put("type","0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://config-gateway.example"
                , "CLBUSSINFOADMINSERVICE"
                ,null, "api/integrationController/getUnifiedParamForCloud", jsonObject
                , UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        SPUtils mSpUtil = new SPUtils(context);
                        JSONObject jsonObject = JSON.parseObject(result);
                        JSONArray jsonArray = jsonObject.getJSONArray("paramList");
                        // An absent or empty list returns before any write, so the previously
                        // stored switch is kept rather than reset.
                        if (jsonArray == null || jsonArray.size() == 0) {
                            return;
                        }
                        if ("1".equals(jsonArray.getString(0))) {  //当返回为"1"时代表开启缓存地址
                            mSpUtil.setValue("car_addr_recomend_cache_switch", 1);
                        } else {//非1时关闭缓存地址
                            mSpUtil.setValue("car_addr_recomend_cache_switch", 0);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        // A failure only reads the message, so the stored preferences stay as they
                        // were.
                        String message = error.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }

                }
        );
    }

    /**
     * 获取城市源
     */
    private static void getCarCitySource(Context context) {

        // Logs the name of the running thread. Station data is requested first, then the city
        // list, and the two requests are independent.
        LogUtils.e("getCarCitySource", "city start!" + Thread.currentThread().getName());
        getCarStationSource(context);

        // Gives CarInnerCityImpl the car gateway root, path and service name before the fetch on
        // the next line uses getInstance().
        CarInnerCityImpl.newInstance("https://car-gateway.example", "carpubapi/transportOrder/queryAllCity", "CLTRANSPORTORDERSERVICE");
        CarInnerCityImpl.getInstance().fetchCarCitysFromNet(context, null);
    }

    /**
     * Requests the full station list with an empty JSON body and an empty user-request string,
     * whereas the other fetches send UserRequestUtil.getUserRequest().
     */
    private static void getCarStationSource(Context context) {
        JSONObject jsonObject = new JSONObject();

        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlRailwayPath.RAILWAY_GATEWAY_ROOT_PATH
                , "CLADDRESSSERVICE"
                , null, "addressInfo/queryStationInfoNew", jsonObject
                , "", new ResponseCallback() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            if (StringUtils.isEmpty(result)) {
                                return;
                            }
                            // Parsing and the Realm write run on a new plain thread, so onSuccess
                            // returns at once. The surrounding try/catch covers only starting that
                            // thread, not exceptions thrown inside run().
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    List<CarStationInnerCity> statioinList = JSON.parseArray(result, CarStationInnerCity.class);
                                    // When the parse yields no stations, the method returns before
                                    // the delete, so the existing table is kept.
                                    if (statioinList == null || statioinList.isEmpty()) {
                                        return;
                                    }
                                    IDbHandle dbHandle = new RealmDBHandle();
                                    // Deletes every CarStationInnerCity row and then inserts the
                                    // new list, which replaces the table as a whole rather than
                                    // merging into it.
                                    dbHandle.deleteData(CarStationInnerCity.class);
                                    dbHandle.insertData(statioinList);
                                }
                            }).start();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        LogUtils.e("onSuccess", "city error!" + Thread.currentThread().getName());
                    }

                    @Override
                    public void onLoading() {

                    }
                }
        );
    }

    /**
     * 获取客服电话
     */
    private static void queryDriverPhone(final Context context) {
        // Asks for the id CLYPG_CLYC_ with type 1. The whole raw response is cached under
        // custom_phones, and its paramList is kept in paramArray, so getComplainPhone can answer
        // from memory or, after a restart, from the cache.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "CLYPG_CLYC_");
        jsonObject.put("type", "1");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://config-gateway.example"
                , "CLBUSSINFOADMINSERVICE"
                , null, "api/integrationController/getUnifiedParamForCloud", jsonObject
                , UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(result);
                        // Overwrites the shared array even when the response has no paramList,
                        // which leaves it null; getComplainPhone then falls back to the cached
                        // string, and the next line replaces that string as well.
                        paramArray = jsonObject.getJSONArray("paramList");
                        SPUtils mSpUtil = new SPUtils(context);
                        mSpUtil.setValue("custom_phones", result);
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        String message = error.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }

                }
        );
    }

    /**
     * Returns the complaint phone for an engine type from paramArray, or "" when neither memory
     * nor the cache has entries. Types map to positions as 5→0, 3→1, 2→2, 1 and 6→3, 4→4, and any
     * other type gives "". For example, engineType 6 with the list [a,b,c,d,e] returns d. Type 4
     * needs at least five entries.
     */
    public String getComplainPhone(Context context,int engineType){
        if (paramArray==null||paramArray.size()==0){
            SPUtils mSpUtil = new SPUtils(context);
            String cachedResponse = mSpUtil.getValue("custom_phones", "");
            // When the cached response is empty, there is nothing to parse, so the method returns
            // "".
            if (!StringUtils.isNotEmpty(cachedResponse)){
                return "";
            }
            // Refills the shared static array, so later calls skip reading the preference.
            paramArray = JSON.parseObject(cachedResponse).getJSONArray("paramList");
            if (paramArray==null||paramArray.size()==0){
                return "";
            }
        }

        if (engineType==1||engineType==6){
            return paramArray.getString(3);
        }else if (engineType==5){
            return paramArray.getString(0);
        }else if (engineType==3){
            return paramArray.getString(1);
        }else if (engineType==4){
            return paramArray.getString(4);
        }else if (engineType==2){
            return paramArray.getString(2);
        }
        return "";
    }


    /**
     * 配置用车平台
     * @param context
     */
    private static void carPlatformConfig(final Context context) {
        // Parses each paramList entry as platform records. Records are separated by '|' and fields
        // by '-', and an optional trailing '^' suffix is a company id that becomes part of the
        // preference key. Each entry is stored as the JSON {0:platforms,1:keys,2:cities,3:urls}
        // under carPlatformConfig plus the company id.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id", "CLYPG_XXGL_TRANSPORTCARCONFIG");
        jsonObject.put("type", "1");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://config-gateway.example"
                , "CLBUSSINFOADMINSERVICE"
                , null, "api/integrationController/getUnifiedParamForCloud", jsonObject
                , UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isEmpty(result)) {
                            return;
                        }
                        try {
                            JSONObject resultObject = JSON.parseObject(result);
                            JSONArray paramArray = resultObject.getJSONArray("paramList");
                            if(paramArray == null || paramArray.isEmpty()) {
                                return;
                            }
                            SPUtils mSpUtil = new SPUtils(context);
                            for (int i = 0; i < paramArray.size();i++){
                                String platformInfo = paramArray.getString(i);
                                Map<Integer, List<String>>  configMap = new HashMap<Integer, List<String>>();
                                List<String> platformList = new ArrayList<>();
                                List<String> keyList = new ArrayList<>();
                                List<String> cityList = new ArrayList<>();
                                List<String> urlList = new ArrayList<>();
                                // An entry without '^' keeps companyId empty and is stored under
                                // the bare carPlatformConfig key, so several such entries
                                // overwrite one another.
                                String companyId = "";
                                //如果有^符号
                                if (platformInfo.contains("^")){
                                    // For "a-k1-c1-u1|b-k2-c2-u2^88", companyId is "88" and the
                                    // string becomes "a-k1-c1-u1|b-k2-c2-u2". The lists then
                                    // become [a,b], [k1,k2], [c1,c2] and [u1,u2], stored under
                                    // carPlatformConfig88.
                                    companyId = platformInfo.substring(platformInfo.lastIndexOf("^") + 1,platformInfo.length());
                                    // replace removes every occurrence of "^" plus the company id,
                                    // not only the trailing one.
                                    platformInfo = platformInfo.replace("^"+companyId,"");
                                }
                                String[] platforms = platformInfo.split("\\|");
                                for (int j = 0; j < platforms.length; j++){
                                    // Each record needs at least four dash-separated fields. A
                                    // shorter record throws, and the outer catch then skips all
                                    // remaining entries without a log.
                                    String[] info = platforms[j].split("-");
                                    platformList.add(info[0]);
                                    keyList.add(info[1]);
                                    cityList.add(info[2]);
                                    urlList.add(info[3]);
                                }
                                configMap.put(0,platformList);
                                configMap.put(1,keyList);
                                configMap.put(2,cityList);
                                configMap.put(3,urlList);
                                String configMapStr = JSON.toJSONString(configMap);
                                mSpUtil.setValue(CAR_PLATFORM_CONFIG+companyId, configMapStr);
                            }
                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        String message = error.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }

                }
        );
    }

    /**
     * Resets car_apply_cache_switch to 0 before the request, so the switch stays off if the
     * request fails. The first paramList entry is a '|'-separated list of company ids. A lone
     * "000000" turns the switch on for everyone; otherwise it is on only when the current
     * account's CompanyID matches one of the ids.
     */
    public static void carApplySwitchConfig(final Context context){
        final SPUtils mSpUtil = new SPUtils(context);
        mSpUtil.setValue("car_apply_cache_switch", 0);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id","CLYPG_CLYC_YCSQD");
        jsonObject.put("type","0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://config-gateway.example"
                , "CLBUSSINFOADMINSERVICE"
                ,null, "api/integrationController/getUnifiedParamForCloud", jsonObject
                , UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        JSONObject resultObject = JSON.parseObject(result);
                        JSONArray paramList = resultObject.getJSONArray("paramList");
                        if (paramList == null || paramList.size() == 0) {
                            mSpUtil.setValue("car_apply_cache_switch", 0);
                            return;
                        }

                        // An empty first entry also keeps the switch off.
                        if (paramList.get(0).toString().isEmpty()){
                            mSpUtil.setValue("car_apply_cache_switch", 0);
                            return;
                        }
                        //判断返回公司id是否和自己当前company_id相同
                        String[] companyIdList = paramList.getString(0).split("\\|");
                        if (companyIdList.length == 1 && companyIdList[0].equals("000000")){
                            mSpUtil.setValue("car_apply_cache_switch", 1);
                        }else {
                            // For example, "A|B" with CompanyID "B" writes 0 for A, then 1 for B,
                            // and returns. With no match, or with a null CompanyID, the last write
                            // is 0.
                            for (String companyid : companyIdList){
                                if (Na517Application.getInstance().getAccountInfo().getCompanyID() != null && Na517Application.getInstance().getAccountInfo().getCompanyID().equals(companyid)){
                                    mSpUtil.setValue("car_apply_cache_switch", 1);
                                    return;
                                }else {
                                    mSpUtil.setValue("car_apply_cache_switch", 0);
                                }
                            }

                        }
                    }
                    @Override
                    public void onError(ErrorInfo error) {
                        String message = error.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }

                }
        );
    }

    /**
     * Clears car_didi_type_show first, then stores the first paramList entry as a string. A
     * missing or empty list, or an empty entry, leaves the value "". It uses the application
     * instance instead of a caller's context, so it takes no parameters. It sends the request to a
     * different gateway root from the other param queries.
     */
    public static void getShowReasonOrApplication() {
        final SPUtils mSpUtil = new SPUtils(BaseApplication.getInstance());
        mSpUtil.setValue("car_didi_type_show", "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id","CLYPT_YC_DIDIH5COMAPNY");
        jsonObject.put("type","0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://car-gateway.example"
                , "CLBUSSINFOADMINSERVICE"
                ,null, "api/integrationController/getUnifiedParamForCloud", jsonObject
                , UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        LogUtils.e("config", result);
                        JSONObject resultObject = JSON.parseObject(result);
                        JSONArray paramList = resultObject.getJSONArray("paramList");
                        if (paramList == null || paramList.size() == 0) {
                            mSpUtil.setValue("car_didi_type_show", "");
                            return;
                        } else {
                            if (paramList.get(0).toString().isEmpty()) {
                                mSpUtil.setValue("car_didi_type_show", "");
                            } else {
                                mSpUtil.setValue("car_didi_type_show", paramList.get(0).toString());
                            }
                        }
                    }
                    @Override
                    public void onError(ErrorInfo error) {
                    }

                    @Override
                    public void onLoading() {

                    }

                }
        );
    }


    /**
     * Clears car_business_type_switch, then stores the first paramList entry verbatim when it is
     * present and non-empty; otherwise the value stays "". No task key in execute reaches this
     * method.
     */
    public static void carCheckBusinessType(final Context context) {
        final SPUtils mSpUtil = new SPUtils(context);
        mSpUtil.setValue("car_business_type_switch", "");
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("id","CLYPG_CLYC_entrance");
        jsonObject.put("type","0");
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://config-gateway.example"
                , "CLBUSSINFOADMINSERVICE"
                ,null, "api/integrationController/getUnifiedParamForCloud", jsonObject
                , UserRequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onSuccess(String result) {
                        JSONObject resultObject = JSON.parseObject(result);
                        JSONArray paramList = resultObject.getJSONArray("paramList");
                        if (paramList == null || paramList.size() == 0) {
                            return;
                        }

                        if (paramList.get(0).toString().isEmpty()){
                            return;
                        }
                        mSpUtil.setValue("car_business_type_switch", paramList.get(0).toString());
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        String message = error.getMessage();
                    }

                    @Override
                    public void onLoading() {

                    }

                }
        );
    }
}

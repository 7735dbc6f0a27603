/*
 * Wraps the app's HTTP layer so that each request type gets its own way of unpacking the server's
 * JSON reply into one success string or one ErrorInfo. Each public entry point builds the request
 * URL and parameters, hands them to NetworkRequest together with an inner ResponseCallback, and
 * that inner callback parses the raw reply and decides which field goes to the caller's callback.
 * Four families exist: action-style calls that parse a BaseResultModel; gateway calls whose path
 * and envelope come from flags and whose replies are read field by field; a Base64-wrapped cashier
 * call; and a pass-through signing call. The static synchronized methods run request setup one at
 * a time on the class lock; replies come back through the callbacks.
 */
package com.tools.common.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.model.BaseCashierResponse;
import com.tools.common.model.BaseResultModel;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.callback.ResponseWithDialogCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.network.request.NetworkRequest;
import com.tools.common.util.Base64Utils;
import com.tools.common.util.LogUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.RequestParamsUtils;
import com.tools.common.util.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;

/**
 * 网络请求操作工具类
 *
 */
public final class NetWorkUtils
{
	/**
	 * Stateless singleton, returned only by getInstance and setConnectTimeOut so calls can be
	 * chained; every request method is static and does not use it.
	 */
	private static NetWorkUtils netWorkUtils = new NetWorkUtils();

    /**
     * 发起网络请求
     * 
     * @param context
     * @param url
     *            请求地址
     * @param action
     *            具体的服务请求
     * @param obj
     *            请求参数
     * @param callback
     *            请求回调
     */
    public static synchronized void start(final Context context, final String url, final String action, Serializable obj,
                                          final ResponseCallback callback)
    {
        // Delegates with empty request source and client strings, which go into the parameter
        // string built by RequestParamsUtils.
        start(context, url, action, obj, callback, "", "");
    }

    public static synchronized void start(final Context context, final String url, final String action, Serializable obj,
            final ResponseCallback callback, String requestSource, String requestClient)
    {
        // Wraps the caller's callback so it receives only the unwrapped data field or an
        // ErrorInfo, never the raw reply text.
        ResponseCallback requestCallback = new ResponseCallback()
        {

            @Override
            public void onSuccess(String result)
            {

                try
                {
                    // Renames "$ref" keys to "ref" so fastjson reads them as plain fields and does
                    // not try to resolve them as references to other objects in the reply.
                    if (result.contains("$ref")) {
                        result = result.replaceAll("\\$ref", "ref");
                    }
                    // Every occurrence of the word 违规 in the reply, including inside values,
                    // becomes 超标 before parsing, so callers and logs only see the second wording.
                    if (result.contains("违规")) {
                        result = result.replaceAll("违规", "超标");
                    }
                    LogUtils.v("NetworkUtils", String.format("返回值：（请求URL: %s请求Action: %s==%s",url,action,result));
                    BaseResultModel baseResultModel = JSON.parseObject(result, BaseResultModel.class);
                    // ChangeOrderPay is judged only by the success flag. A reply with success
                    // false and code 0 is an error here, although the general branch below would
                    // accept it.
                    if ("ChangeOrderPay".equals(action))
                    {
                        if (baseResultModel.success)
                        {
                            callback.onSuccess(baseResultModel.data);
                        }else {
                        	// Code 7 also sends a broadcast whose action is the app's own package
                        	// name, with a fixed extra. The broadcast goes out before the caller's
                        	// onError runs, and onError still runs after it.
                        	if (baseResultModel.code == 7 ) {
                    			Intent intent = new Intent();
                    			intent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
                    			intent.putExtra("diaoXian", "10010001010");
                    			context.sendBroadcast(intent);
                    		}
	                        callback.onError(new ErrorInfo(baseResultModel.message, baseResultModel.code,
	                                baseResultModel.data));
                        }
                    }
                    else
                    {
                        // Everything other than ChangeOrderPay succeeds on either flag: success
                        // true, or code 0 even when success is false. For example,
                        // {"success":false,"code":0,"data":"x"} delivers "x" to onSuccess.
                        if (baseResultModel.success || baseResultModel.code == 0)
                        {
                            callback.onSuccess(baseResultModel.data);
                        }
                        else
                        {
                        	if (baseResultModel.code == 7 ) {
                    			Intent intent = new Intent();
                    			intent.setAction(PackageUtils.getPackageName(BaseApplication.getInstance()));
                    			intent.putExtra("diaoXian", "10010001010");
                    			context.sendBroadcast(intent);
                    		}
                            callback.onError(new ErrorInfo(baseResultModel.message, baseResultModel.code,
                                    baseResultModel.data));
                        }
                    }

                }
                catch (Exception e)
                {
                    // Any failure in the try block ends here with code 10000. That includes a
                    // parse error, a null model, and an exception thrown by the caller's own
                    // onSuccess or onError, so a bug in a callback can turn into a second,
                    // onError, call.
                    callback.onError(new ErrorInfo("数据解析异常", 10000, ""));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo)
            {
                callback.onError(errorInfo);
            }

            @Override
            public void onLoading()
            {
                callback.onLoading();

            }

        };
        // Serializes the request object together with the action and the source and client strings
        // into the body text that NetworkRequest sends.
        String requestParams = RequestParamsUtils.createRequestParams(obj, action, requestSource, requestClient);
        LogUtils.i("NetworkUtils",String.format("请求值：（请求URL: %s请求Action: %s==%s",url,action,requestParams)) ;
        // The action becomes the query string of the URL; for example, base "B" with action
        // "ChangeOrderPay" is posted to "B?ChangeOrderPay".
        NetworkRequest.start(context, url + "?" + action, requestParams, requestCallback);
    }
    
    /**
     * 通过网关发起网络请求
     * 
     * @param context
     * @param url
     * @param methodName
     * @param parameterData
     * @param requestType
     * @param obj
     * @param sessionId
     * @param callback
     */
    public static synchronized void startByGateway(Context context, String url, String methodName, HashMap<String, Object> parameterData,
			String requestType, Serializable obj, String sessionId, final  ResponseCallback callback) {
		// Defaults to a POST on the "/app/" path: isLogin false, isPost true, isH5 false. Request
		// source and client are empty.
		startByGateway(context, url, methodName, parameterData, requestType, obj, callback, "", "", sessionId, false, true, false);
	}

    /**
     * Wraps obj in an envelope under the key "data", with cloudKey "returnData" and requestSource
     * "Android", and then posts it like a plain gateway call.
     */
    public static synchronized void startByGatewayNew(Context context, String url, String methodName, HashMap<String, Object> parameterData,
                                                      String requestType, Serializable obj, String sessionId, final  ResponseCallback callback) {
        JSONObject jsonObject  = new JSONObject();
        jsonObject.put("data", obj);
        jsonObject.put("cloudKey", "returnData");
        jsonObject.put("requestSource", "Android");
        startByGateway(context, url, methodName, parameterData, requestType, jsonObject, callback, "", "", sessionId, false, true, false);
    }

    /**
     * isOnlyBody picks the envelope. Either obj is nested under "body" with cloudKey "returnBody"
     * and the app's version code, or obj's own fields are lifted to the top level next to cloudKey
     * "returnData".
     */
    public static synchronized void startByGatewayNew(Context context, String url, String methodName, HashMap<String, Object> parameterData,
                                                      String requestType, Serializable obj, String sessionId, final  ResponseCallback callback, boolean isOnlyBody) {
                JSONObject jsonObject  = null;
        if(isOnlyBody){
            jsonObject  = new JSONObject();
            jsonObject.put("body", obj);
            jsonObject.put("cloudKey", "returnBody");
            jsonObject.put("version",  PackageUtils.getVersionCode(BaseApplication.getContext()));
            jsonObject.put("requestSource", "Android");
        }else{
            // Round-trips obj through JSON text to get its fields as a JSONObject.
            // DisableCircularReferenceDetect writes an object that appears twice out in full
            // instead of as a "$ref" pointer, so the server receives plain values.
            jsonObject  = JSON.parseObject(JSON.toJSONString(obj, SerializerFeature.DisableCircularReferenceDetect));
            jsonObject.put("cloudKey", "returnData");
            jsonObject.put("requestSource", "Android");
        }
        startByGateway(context, url, methodName, parameterData, requestType, jsonObject, callback, "", "", sessionId, false, true, false);
    }

    /**
     * Same envelope rules as the isOnlyBody overload, but isLogin and isH5 are passed through so
     * the request can go to the login or H5 path.
     */
    public static synchronized void startByLoginGatewayNew(Context context, String url, String methodName, HashMap<String, Object> parameterData,
                                                      String requestType, Serializable obj, String sessionId, final  ResponseCallback callback, boolean isOnlyBody, boolean isLogin, boolean isH5) {
        JSONObject jsonObject  = null;
        if(isOnlyBody){
            jsonObject  = new JSONObject();
            jsonObject.put("body", obj);
            jsonObject.put("cloudKey", "returnBody");
            jsonObject.put("version",  PackageUtils.getVersionCode(BaseApplication.getContext()));
            jsonObject.put("requestSource", "Android");
        }else{
            jsonObject  = JSON.parseObject(JSON.toJSONString(obj, SerializerFeature.DisableCircularReferenceDetect));
            jsonObject.put("cloudKey", "returnData");
            jsonObject.put("requestSource", "Android");
        }
        startByGateway(context, url, methodName, parameterData, requestType, jsonObject, callback, "", "", sessionId, isLogin, true, isH5);
    }

    /**
     * 登陆发起网络请求
     * @param context
     * @param url
     * @param methodName
     * @param parameterData
     * @param requestType
     * @param obj
     * @param sessionId
     * @param callback
     */
    public static synchronized void startLoginByGateway(Context context, String url, String methodName, HashMap<String, Object> parameterData,
                                               String requestType, Serializable obj, String sessionId, final  ResponseCallback callback) {
        // Login variant: the same POST, routed to the "/gwlogin/" path.
        startByGateway(context, url, methodName, parameterData, requestType, obj, callback, "", "", sessionId, true, true, false);
    }

    /**
     * Core gateway call. It builds the URL from the path flags, sends by POST or GET, and, on
     * reply, uses requestType and methodName to choose which JSON fields mean success, payload and
     * error message.
     */
    public static synchronized void startByGateway(final Context context, final String url, String methodName, HashMap<String, Object> parameterData,
                                                    String requestType, Serializable obj, final  ResponseCallback callback, String requestSource, String requestClient, String sessionId, boolean isLogin, boolean isPost, boolean isH5) {
        ResponseCallback requestCallback = new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                String results = result;
                // An empty or null reply is reported through onError with only the message 返回数据为空
                // and no code set here. It skips the analytics reporting in this callback's own
                // onError.
                if (TextUtils.isEmpty(result)) {
                    ErrorInfo errorInfo = new ErrorInfo("返回数据为空");
                    callback.onError(errorInfo);
                    return;
                }
                if (result.contains("$ref")) {
                    results = result.replaceAll("\\$ref", "ref");
                }
                if (results.contains("违规")) {
                    results = results.replace("违规", "超标");
                }
                LogUtils.v("NetworkUtils", String.format("返回值：（请求URL: %s请求Action: %s==%s", url, requestType, results));

                JSONObject resultModel = null;
                try {
                    // OrderedField keeps the keys in reply order, so the JSON strings handed on
                    // for nested values keep the server's field order.
                    resultModel = JSON
							.parseObject(results, Feature.OrderedField);
                } catch (JSONException e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = new ErrorInfo("数据格式异常");
                    errorInfo.mErrorCode = 999;
                    callback.onError(errorInfo);
                    return;
                }catch (ClassCastException e) {
                    e.printStackTrace();
                    ErrorInfo errorInfo = new ErrorInfo("数据格式异常");
                    errorInfo.mErrorCode = 999;
                    callback.onError(errorInfo);
                    return;
                }
                // The branches are checked in order: the requestType substring first, then
                // methodName, then an exact requestType, then the general case. A hotel method
                // whose requestType contains queryStaffAllApplys therefore takes this branch.
                if (requestType.contains("queryStaffAllApplys")) {
                    String resultValue = resultModel.getString("Result");
                    String msg = resultModel.getString("Msg");
                    // The Boolean is checked for null before unboxing, because a missing "Success"
                    // key would otherwise throw NullPointerException.
                    if (resultModel.getBoolean("Success") != null && resultModel.getBoolean("Success")) {
                        if(StringUtils.isNotEmpty(resultValue)){
                            // On success the whole reply text is passed on when "Result" is
                            // non-empty; otherwise only the "Msg" text is passed on.
                            callback.onSuccess(results);
                        }else{
                            callback.onSuccess(msg);
                        }
                    } else {
                        ErrorInfo errorInfo = new ErrorInfo(resultModel.getString("message"));
                        // detailData prefers "Result" and falls back to "Msg", while the error
                        // message itself comes from the lowercase "message" key.
                        errorInfo.detailData = TextUtils.isEmpty(resultValue) ? resultModel.getString("Msg") : resultValue;
                        errorInfo.mErrorCode = resultModel.getIntValue("code");
                        callback.onError(errorInfo);
                    }
                } else if (methodName.contains("HOTEL") || methodName.contains("Hotel")) {
                    // getIntValue yields 0 for a missing key, so a reply without errorCode never
                    // meets the errorCode == 1 success test.
                    int errorCode = resultModel.getIntValue("errorCode");
                    int shellCode = -1;
                    // shellCode becomes 1 only when "code" is exactly the string "1"; any other
                    // value, or a missing key, leaves it at -1.
                    if (resultModel.getString("code") != null && "1".equals(resultModel.getString("code"))) {
                        shellCode = 1;
                    }
                    String msg = resultModel.getString("errorContent");
                    String body = resultModel.getString("body");
                    String dataa = resultModel.getString("data");
                    String content = resultModel.getString("content");
                    String resultd = resultModel.getString("result");
                    String resultE = resultModel.getString("Result");
                    // For judgeHotelStandard, cloudCode "08400" is reported as an error whatever
                    // the success flags say. Both the message and data carry the code string.
                    if (requestType.contains("judgeHotelStandard") && resultModel.getString("cloudCode") != null && resultModel.getString("cloudCode").equals("08400")) {
                        ErrorInfo errorInfo = new ErrorInfo(resultModel.getString("cloudCode"));
                        errorInfo.data = resultModel.getString("cloudCode");
                        callback.onError(errorInfo);
                    } else if (resultModel.getBoolean("success") != null && resultModel.getBoolean("success") || errorCode == 1 || (resultModel.getBoolean("Success") != null && resultModel.getBoolean("Success")) || shellCode == 1) {
                        // The payload is the first non-empty field in the order body, data,
                        // content, result. If all four are empty, "Result" is passed on even when
                        // it is null.
                        if (StringUtils.isNotEmpty(body)) {
                            callback.onSuccess(body);
                        } else if (StringUtils.isNotEmpty(dataa)) {
                            callback.onSuccess(dataa);
                        } else if (StringUtils.isNotEmpty(content)) {
                            callback.onSuccess(content);
                        } else if (StringUtils.isNotEmpty(resultd)) {
                            callback.onSuccess(resultd);
                        } else {
                            callback.onSuccess(resultE);
                        }
                    } else {
                        ErrorInfo errorInfo;
                        // The message prefers "message", then "msg", then "errorContent".
                        // detailData always holds errorContent and the code comes from errorCode,
                        // not from "code".
                        if (resultModel.getString("message") != null) {
                            errorInfo = new ErrorInfo(resultModel.getString("message"));
                        } else if (resultModel.getString("msg") != null) {
                            errorInfo = new ErrorInfo(resultModel.getString("msg"));
                        } else {
                            errorInfo = new ErrorInfo(msg);
                        }
                        errorInfo.detailData = msg;
                        errorInfo.mErrorCode = errorCode;
                        callback.onError(errorInfo);
                    }
                } else if (requestType.equals("hcppubapi/standard/getApplyInfoList")){

                    String dataa = resultModel.getString("data");
                    String body = resultModel.getString("body");

                    String resultd = resultModel.getString("result");
                    String dialogMsg = resultModel.getString("dialogMsg");
                    if (resultModel.getBoolean("success") != null && resultModel.getBoolean("success")) {
                        if (StringUtils.isNotEmpty(dataa)) {
                            // A non-empty dialogMsg is appended after a "!!!" separator. For
                            // example, data "[1]" with dialogMsg "hi" delivers "[1]!!!hi", so
                            // callers must split it off.
                            callback.onSuccess(dataa+(StringUtils.isEmpty(dialogMsg) ? "" : "!!!"+dialogMsg));
                        } else if (StringUtils.isNotEmpty(body)) {
                            callback.onSuccess(body+(StringUtils.isEmpty(dialogMsg) ? "" : "!!!"+dialogMsg));
                        } else {
                            callback.onSuccess(resultd+(StringUtils.isEmpty(dialogMsg) ? "" : "!!!"+dialogMsg));
                        }
                    } else {
                        String msg = resultModel.getString("message");
                        ErrorInfo errorInfo= new ErrorInfo(msg);
                        errorInfo.detailData = TextUtils.isEmpty(dataa) ? msg : dataa;
                        errorInfo.mErrorCode = resultModel.getIntValue("code");
                        callback.onError(errorInfo);
                    }
                } else{
                    String dataa = resultModel.getString("data");
                    String body = resultModel.getString("body");

                    String resultd = resultModel.getString("result");
                    String content = resultModel.getString("content");
                    // Success here is success true, or code 1, or cloudCode 1; missing integers
                    // read as 0. This differs from start, where code 0 means success.
                    if ((resultModel.getBoolean("success") != null && resultModel.getBoolean("success"))
                            || (resultModel.getIntValue("code") == 1 || resultModel.getIntValue("cloudCode") == 1)) {

                        // The payload order here is data, body, result, content, which is
                        // different from the hotel branch. If all four are empty, content is
                        // passed on even when it is null.
                        if (StringUtils.isNotEmpty(dataa)) {
                            callback.onSuccess(dataa);
                        } else if (StringUtils.isNotEmpty(body)) {
                            callback.onSuccess(body);
                        } else if (StringUtils.isNotEmpty(resultd)) {
                            callback.onSuccess(resultd);
                        } else {
                            callback.onSuccess(content);
                        }
                    } else {
                        String msg = resultModel.getString("message");
                        // An orderCreate reply with dialogType 7 has its message replaced by the
                        // string "7". Otherwise, when "message" is empty, msg, cloudMsg and
                        // cloudMsgDetail are tried in that order.
                        if (requestType.contains("jppubapi/positive/orderCreate") && resultModel.getIntValue("dialogType") == 7) {
                            msg = "7";
                        } else if(StringUtils.isEmpty(msg)){
                            msg = resultModel.getString("msg");
                            if (StringUtils.isEmpty(msg)){
                                msg = resultModel.getString("cloudMsg");
                            }
                            if (StringUtils.isEmpty(msg)){
                                msg = resultModel.getString("cloudMsgDetail");
                            }
                        }
                        ErrorInfo errorInfo = new ErrorInfo(msg);
                        // callOrderDetail errors also carry dialogMsg in data, in addition to the
                        // message and the detailData below.
                        if(requestType.contains("callOrderDetail")){
                            errorInfo.data = resultModel.getString("dialogMsg");
                        }
                        errorInfo.detailData = TextUtils.isEmpty(dataa) ? msg : dataa;
                        errorInfo.mErrorCode = resultModel.getIntValue("code");
                        callback.onError(errorInfo);
                    }
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                // Only errors from the transport layer pass through here. Parse and business
                // errors above call the caller's callback directly and are never reported. The
                // analytics event is sent only while the device is connected, and it records
                // requestType plus the code and message.
                if (NetworkRequest.isNetworkConnected()) {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("requestMethod", requestType);
                    map.put("failReasonNew", errorInfo.mErrorCode + " " + errorInfo.getMessage());
                    MobclickAgent.onEvent(context, "APP_REQUESTFAILURENEW", map);
                }
                callback.onError(errorInfo);
            }

            @Override
            public void onLoading() {
                callback.onLoading();
            }
        };
        
        String urlParams = RequestParamsUtils.createUrlRequestParams(parameterData);
        // isH5 overrides isLogin. For example, base "B", method "M", type "T" with isLogin true
        // and isH5 false gives "B/gwlogin/M/T" followed by the query built from parameterData.
        String requestUrl = url + (isH5 ? "/h5/" : (isLogin ? "/gwlogin/" : "/app/")) + methodName + "/" + requestType + urlParams;
        LogUtils.i("NetworkUtils gateway", String.format("请求值：（请求URL: %s请求参数: %s", requestUrl, urlParams)) ; 
        // The same URL, parameters, body object and session id go to either the POST or the GET
        // sender of NetworkRequest.
        if (isPost){
            NetworkRequest.startByGateway(context, requestUrl, parameterData, requestCallback, obj, requestSource, requestClient, sessionId);
        }
        else {
            NetworkRequest.startByGatewayGet(context, requestUrl, parameterData, requestCallback, obj, requestSource, requestClient, sessionId);
        }

    }

    /**
     * Gateway variant that always POSTs to the "/h5/" path and hands the dialog fields of the
     * reply to the success callback along with the data.
     */
    public static synchronized void startByGatewayWithDialog(Context context, String url, String methodName, HashMap<String, Object> parameterData,
                                                             String requestType, Serializable obj,
                                                             final  ResponseWithDialogCallback callback, String requestSource, String requestClient, String sessionId) {
        ResponseCallback requestCallback = new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                if (TextUtils.isEmpty(result)) {
                    ErrorInfo errorInfo = new ErrorInfo("返回数据为空");
                    callback.onError(errorInfo);
                    return;
                }
                // Unlike the other gateway paths, this reply keeps the word 违规 unchanged; only
                // "$ref" keys are renamed.
                if (result.contains("$ref")) {
                    result = result.replaceAll("\\$ref", "ref");
                }
                LogUtils.v("NetworkUtils", String.format("返回值：（请求URL: %s请求Action: %s==%s", url, requestType, result));
                JSONObject resultModel = null;
                try {
                    // Any runtime parse failure is swallowed, and the null check that follows
                    // turns a failed or empty parse into error code 999.
                    resultModel = JSON.parseObject(result);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                if (resultModel == null) {
                    ErrorInfo errorInfo = new ErrorInfo("数据格式异常");
                    errorInfo.mErrorCode = 999;
                    callback.onError(errorInfo);
                    return;
                }
                String dataa = resultModel.getString("data");
                // dialogType reads as 0 when absent, and dialogTitle and dialogMsg as null, so
                // callers must allow for those defaults.
                int dialogType = resultModel.getIntValue("dialogType");
                String dialogTitle = resultModel.getString("dialogTitle");
                String dialogMsg = resultModel.getString("dialogMsg");
                if (resultModel.getBoolean("success") != null && resultModel.getBoolean("success")) {
                    callback.onSuccess(dataa, dialogType, dialogTitle, dialogMsg);
                } else {
                    ErrorInfo errorInfo= new ErrorInfo(resultModel.getString("message"));
                    errorInfo.detailData = dataa;
                    errorInfo.mErrorCode = resultModel.getIntValue("code");
                    callback.onError(errorInfo);
                }

            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onLoading() {
                callback.onLoading();
            }
        };
        
        String urlParams = RequestParamsUtils.createUrlRequestParams(parameterData);
        String requestUrl = url + "/h5/" + methodName + "/" + requestType + urlParams;
        
        NetworkRequest.startByGateway(context, requestUrl, parameterData, requestCallback, obj, requestSource, requestClient, sessionId);
    }

    /**
     * 调用收银台接口函数
     *
     * @param context
     * @param url
     * @param action
     * @param callback
     */
    public static synchronized void startForCashier(Context context, String url, String action, final ResponseCallback callback) {
        // The cashier reply is Base64 text; it is decoded, read as UTF-8 and mapped onto
        // BaseCashierResponse before r is checked.
        ResponseCallback requestCallback = new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                BaseCashierResponse resultModel = null;
                try {
                    byte[] bytes = Base64Utils.decode(result);
                    resultModel = JSON.parseObject(new String(bytes, "utf-8"), BaseCashierResponse.class);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
                // A decode or parse failure gives an ErrorInfo with an empty message and no code
                // set here, so callers cannot tell it apart by its text.
                if (resultModel == null) {
                    callback.onError(new ErrorInfo(""));
                    return;
                }
                // Only an r value of exactly "1" counts as success, and it delivers d; any other
                // value delivers err_msg as the error.
                if ("1".equals(resultModel.r)) {
                    callback.onSuccess(resultModel.d);
                } else {
                    ErrorInfo errorInfo = new ErrorInfo(resultModel.err_msg);
                    callback.onError(errorInfo);
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onLoading() {
                callback.onLoading();
            }
        };
        // Unlike start, action goes to NetworkRequest as a separate argument rather than being
        // appended to the URL.
        NetworkRequest.start(context, url, action, requestCallback);
    }

    /**
     * 调用认证签名接口函数
     *
     * @param context
     * @param url
     * @param action
     * @param callback
     */
    public static synchronized void startForAuthSign(Context context, String url, String action, final ResponseCallback callback) {
        // Pure pass-through: the raw reply and every error reach the caller unchanged.
        ResponseCallback requestCallback = new ResponseCallback() {

            @Override
            public void onSuccess(String result) {
                callback.onSuccess(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                callback.onError(errorInfo);
            }

            @Override
            public void onLoading() {
                callback.onLoading();
            }
        };
        NetworkRequest.start(context, url, action, requestCallback);
    }
    
    /**
     * 同步请求
     * @param url
     * @param action
     * @param obj
     * @param callback
     */
    public  static void startSynch(String url, String action, Serializable obj, final ResponseCallback callback)
	{
		// Applies the same success rule as the non-ChangeOrderPay branch of start (success true or
		// code 0), without the text rewrites or the code-7 broadcast.
		ResponseCallback requestCallback = new ResponseCallback()
		{
			@Override
			public void onSuccess(String result)
			{
				try
				{
					BaseResultModel baseResultModel = JSON.parseObject(result, BaseResultModel.class);
					if (baseResultModel.success || baseResultModel.code == 0)
					{
						callback.onSuccess(baseResultModel.data);
					}
					else
					{
						callback.onError(new ErrorInfo(baseResultModel.message, baseResultModel.code, baseResultModel.data));
					}
				}
				catch (Exception e)
				{
					callback.onError(new ErrorInfo("数据解析异常", 10000, ""));
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(ErrorInfo errorInfo)
			{
				callback.onError(errorInfo);
			}
			
			@Override
			public void onLoading()
			{
				callback.onLoading();
			}
		};
		// Parameters are built with empty source and client strings. The method takes no Context
		// and no class lock, unlike the other entry points.
		String requestParams = RequestParamsUtils.createRequestParams(obj, action, "", "");
		NetworkRequest.startSync(url + "?" + action, requestParams, requestCallback);
	}

    /**
     * 按标签取消请求
     *
     * @param obj
     */
    public static void cancelRequestByTag(Object obj) {
    	// Only ParentActivity instances and the exact hotel-list tag are cancelled; any other tag
    	// is ignored.
    	if (obj instanceof ParentActivity) {
    		OkHttpUtils.getInstance().cancelTag(obj);
		} else if (obj.equals("api/queryHotelListNew")) {
			OkHttpUtils.getInstance().cancelTag(obj);
		}
	}
	
	/**
	 * Changes the connect timeout held by NetworkRequest, so it applies to every request sent
	 * after this call. It returns the singleton for chaining.
	 */
	public static NetWorkUtils setConnectTimeOut(long connectTimeOut) {
		NetworkRequest.setConnTime(connectTimeOut);
		return NetWorkUtils.getInstance();
	}
    
	public static NetWorkUtils getInstance() {
		return netWorkUtils;
	}

    public static synchronized void startLoginByGatewayGet(Context context, String url, String methodName, HashMap<String, Object> parameterData,
                                                        String requestType, Serializable obj, String sessionId, final  ResponseCallback callback) {
        // Login variant that sends a GET instead of a POST, still on the "/gwlogin/" path.
        startByGateway(context, url, methodName, parameterData, requestType, obj, callback, "", "", sessionId, true, false, false);
    }
}

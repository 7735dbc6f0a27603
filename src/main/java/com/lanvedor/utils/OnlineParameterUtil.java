/*
 * Fetches each listed online parameter from the gateway and stores its value list, joined by
 * commas, in its own SharedPreferences file. Pages later read and split the value by key. Each
 * parameter id gets its own request, and each callback writes only its own key. Reading before a
 * fetch succeeds gives null.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

/**
 * 线上参数：从统一参数服务拉取各参数的取值列表，以逗号连接保存在本地，页面按参数名读取
 */
public class OnlineParameterUtil {

    private static final String FILE_NAME = "online_parameter";

    /**
     * 页面读取的线上参数（日程管理权限）
     */
    private static final String[] PARAMETER_IDS = {"CLYPG_CLYW_RC_QX"};

    /**
     * 拉取全部线上参数并保存
     */
    public static void getTotalOnlieParameter(Context context) {
        // Uses the application context, so the async callbacks do not hold on to the caller's
        // activity.
        final Context appContext = context.getApplicationContext();
        for (final String id : PARAMETER_IDS) {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id", id);
            jsonObject.put("type", "0");
            NetWorkUtils.startByGatewayNew(appContext, "https://jcgateway.bizgo.example", "CLBUSSINFOADMINSERVICE", null,
                    "api/integrationController/getUnifiedParamForCloud", jsonObject, RequestUtil.getUserRequest(),
                    new ResponseCallback() {
                        @Override
                        public void onLoading() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            // An empty response leaves any earlier stored value in place. Errors
                            // are ignored in the same way.
                            if (TextUtils.isEmpty(result)) {
                                return;
                            }
                            // For example, a paramList of ["a","b"] is stored as "a,b". A missing
                            // list stores an empty string, which getConfigByKey reads as null.
                            JSONArray paramList = JSON.parseObject(result).getJSONArray("paramList");
                            StringBuilder value = new StringBuilder();
                            if (paramList != null) {
                                for (int i = 0; i < paramList.size(); i++) {
                                    if (i > 0) {
                                        value.append(",");
                                    }
                                    value.append(paramList.getString(i));
                                }
                            }
                            new SPUtils(appContext, FILE_NAME).setValue(id, value.toString());
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                        }
                    });
        }
    }

    /**
     * 按参数名读取保存的线上参数，并按 separator 拆分；没有保存过时返回 null
     */
    public static String[] getConfigByKey(String key, Context context, String separator) {
        String value = new SPUtils(context, FILE_NAME).getValue(key, "");
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        // separator is a regular expression for String.split, so passing "," recovers the stored
        // items: "a,b" gives [a, b]. Trailing empty items are dropped.
        return value.split(separator);
    }
}

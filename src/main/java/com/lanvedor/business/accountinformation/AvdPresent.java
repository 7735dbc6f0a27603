/*
 * Fetches advertising settings from api/entAdsSetting/query through the login gateway and delivers
 * the first configured entry to an IBuinessAvd listener. The listener plays both roles: it
 * supplies the request body through getAvdReqestParam and receives the result through
 * notifyAvdResult. Nothing is reported when the response is empty, holds no entries, or its first
 * entry has no ads. Errors are ignored.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.model.AdvResponseBean;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.share.config.UrlSharePath;
import com.tools.share.util.RequestUtil;

public class AvdPresent {
    private IBuinessAvd mIBuiness;
    private Context mContext;

    public AvdPresent(Context context, IBuinessAvd iBuiness) {
        this.mContext = context;
        this.mIBuiness = iBuiness;
    }

    public void getAvdData() {
        // The request uses the application instance rather than the context given to the
        // constructor.
        NetWorkUtils.startByLoginGatewayNew(BaseApplication.getInstance(), UrlSharePath.SHARE_ROOT_PATH,
                "CLMidPlatExtendedService", null, "api/entAdsSetting/query",
                mIBuiness.getAvdReqestParam(), RequestUtil.getUserRequest(), new ResponseCallback() {

                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (StringUtils.isNullOrEmpty(result)){
                            return;
                        }
                        JSONObject jsonObject = JSON.parseObject(result);
                        // The expected response is an object whose dataInfo field holds an array
                        // of entries; only the first entry is used.
                        JSONArray jsonArray = JSON.parseArray(jsonObject.getString("dataInfo"));
                        if (jsonArray != null && jsonArray.size() > 0){
                            AdvResponseBean advResponseBean = JSON.parseObject(jsonArray.get(0).toString(), AdvResponseBean.class);
                            // Only a bean with a non-empty mAdList reaches the listener, so the
                            // listener never has to handle an empty ad list.
                            if (advResponseBean != null && advResponseBean.mAdList != null && advResponseBean.mAdList.size() != 0){
                                mIBuiness.notifyAvdResult(advResponseBean);
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {

                    }
                }, true, true, false);
    }
}

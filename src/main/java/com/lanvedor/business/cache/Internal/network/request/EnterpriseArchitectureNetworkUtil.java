/*
 * Requests company structure data and checks the parsed MCacheResult. It must exist, report
 * totalReturnType 1, and carry a first item result with a non-null busiRerurn map. sinkItemData
 * turns each map entry's bytes into a CompInfo and writes the company, its departments and a data
 * state of 1 through DatabaseUtils. The context is held weakly, and the request is dropped once it
 * is gone.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.response.CompInfo;
import com.lanvedor.business.addressBook.response.MCacheData;
import com.lanvedor.business.addressBook.response.MCacheItemResult;
import com.lanvedor.business.addressBook.response.MCacheResult;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * desc : 获取企业架构数据
 */

public class EnterpriseArchitectureNetworkUtil implements Request<MCacheArg> {

    private WeakReference<Context> mContextWr = null;

    public EnterpriseArchitectureNetworkUtil(Context pContext) {
        this.mContextWr = new WeakReference<>(pContext);
    }

    @Override
    public void requestData(MCacheArg parameter) {
        if (mContextWr.get() == null) {
            return;
        }
        NetWorkUtils.start(mContextWr.get(), UrlUserPath.USER_ROOT_PATH, "getCompDepInfoAndContact", parameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo errorInfo) {

            }

            @Override
            public void onSuccess(String data) {
                MCacheResult result = JSON.parseObject(data, MCacheResult.class);
                if (result == null) {
                    return;
                }
                //1：成功
                if (result.totalReturnType != 1) {
                    return;
                }
                // The checks are ordered so that the list is tested for null and emptiness before
                // get(0) is read.
                if (result.cacheItemResultList == null || result.cacheItemResultList.isEmpty() || result.cacheItemResultList.get(0).busiRerurn == null) {
                    return;
                }
            }
        });
    }

    private void sinkItemData(Context pContext, MCacheItemResult result) {
        for (String key : result.busiRerurn.keySet()) {
            MCacheData data = result.busiRerurn.get(key);
            // The bytes become a String using the platform default charset before JSON parsing.
            String cacheJson = new String(data.cacheData);
            CompInfo compInfo = null;
            try {
                compInfo = JSON.parseObject(cacheJson, CompInfo.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Bad JSON is caught above and leaves compInfo null. This return ends the whole loop,
            // so later keys in the map are not stored.
            if (compInfo == null) {
                return;
            }
            List<CompInfo> itemList = new ArrayList<>();
            itemList.add(compInfo);
            // The company is wrapped in a one-element list because updateCompanyInfo takes a list.
            // Its departments are stored next, and then the company is marked with state 1.
            DatabaseUtils.getInstance().updateCompanyInfo(itemList);
            DatabaseUtils.getInstance().updateDepartmentInfo(compInfo.depLists);
            DatabaseUtils.getInstance().setCompanyDataState(compInfo.compNo, 1);
        }
    }
}

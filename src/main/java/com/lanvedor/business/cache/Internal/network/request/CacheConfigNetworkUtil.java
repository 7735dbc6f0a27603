/*
 * Fetches the cache configuration list from the user service and stores it through DatabaseUtils.
 * It then starts one service per returned item by loading the class named in that item through the
 * context's class loader. The context is held weakly, so a request is skipped once the context has
 * been collected. Errors while loading or starting a class are printed, and that item is skipped.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.CacheConfigRequestParameter;
import com.lanvedor.business.addressBook.response.CacheItem;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.service.ServiceStrategy;
import com.lanvedor.config.url.UrlUserPath;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * desc : 员工及通信录数据缓存配置网络请求
 */

public class CacheConfigNetworkUtil implements Request<CacheConfigRequestParameter> {
    private WeakReference<Context> mContextWr = null;

    public CacheConfigNetworkUtil(Context c) {
        this.mContextWr = new WeakReference<>(c);
    }

    @Override
    public void requestData(CacheConfigRequestParameter parameter) {
        if (mContextWr.get() == null) return;
        NetWorkUtils.start(mContextWr.get(), UrlUserPath.USER_ROOT_PATH, "getCompDepInfoAndContact", parameter, new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo info) {

            }

            @Override
            public void onSuccess(String data) {
                List<CacheItem> itemList = JSON.parseArray(data, CacheItem.class);
                // A null or empty list leaves the stored config untouched and launches nothing.
                if (itemList == null || itemList.isEmpty()) return;
                DatabaseUtils.getInstance().updateCacheConfig(itemList);
                for (CacheItem item : itemList) {
                    // The context is read again at callback time. If it was collected by then, the
                    // call fails inside performLaunchNetworkService's try and is only printed.
                    performLaunchNetworkService(mContextWr.get(), item.AndroidClassName, item.CacheKey);
                }
            }
        });
    }

    private void performLaunchNetworkService(Context context, String className, String cacheKey) {
        try {
            Class<?> serviceClass = context.getClassLoader().loadClass(className);
            // Classes that don't implement ServiceStrategy are ignored rather than instantiated.
            // newInstance needs a public no-argument constructor.
            if (!ServiceStrategy.class.isAssignableFrom(serviceClass)) {
                return;
            }
            ServiceStrategy service = (ServiceStrategy) serviceClass.newInstance();
            service.start(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Implementations are named by CacheItem.AndroidClassName and are started with a Context.
 */
package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

/**
 * desc : 一种缓存数据的拉取服务，由缓存配置里的类名创建，需有无参构造方法
 */

public interface ServiceStrategy {

    void start(Context context);
}

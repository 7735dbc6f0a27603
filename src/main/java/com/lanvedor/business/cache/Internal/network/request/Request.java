/*
 * Generic one-method contract for sending a cache network request with a typed parameter.
 */
package com.lanvedor.business.cache.Internal.network.request;

/**
 * desc : 缓存数据的网络请求
 */

public interface Request<T> {

    void requestData(T parameter);
}

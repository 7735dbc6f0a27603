/*
 * Cleanup belongs in onSuccess, because it still runs after onError.
 */
package com.lanvedor.business.cache.Internal.network.asy;

/**
 * desc : 异步任务结束回调；出错时先回调 onError，之后总会回调 onSuccess
 */

public interface CacheCallback {

    void onError(Exception e);

    void onSuccess();
}

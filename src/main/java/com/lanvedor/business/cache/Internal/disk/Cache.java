/*
 * Reads a cached value of type T, using a context and string arguments.
 */
package com.lanvedor.business.cache.Internal.disk;

import android.content.Context;

/**
 * desc : 读缓存
 */

public interface Cache<T> {
    T get(Context context,String... args);
}

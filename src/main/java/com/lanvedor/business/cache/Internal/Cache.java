/*
 * Contract for looking up a value of type T by context and keys.
 */
package com.lanvedor.business.cache.Internal;

import android.content.Context;

public interface Cache<T> {
    public T get(Context context, String... keys);
}

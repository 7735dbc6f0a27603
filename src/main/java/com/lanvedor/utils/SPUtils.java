/*
 * A thin subclass exposing the base SPUtils constructors, for the default file or a named
 * SharedPreferences file, under this package.
 */
package com.lanvedor.utils;

import android.content.Context;

/**
 * SharedPreferences读写工具，与 com.tools.common.util.SPUtils 读写同一份配置
 */
public class SPUtils extends com.tools.common.util.SPUtils {

    public SPUtils(Context context) {
        super(context);
    }

    public SPUtils(Context context, String sharedPreferenceName) {
        super(context, sharedPreferenceName);
    }
}

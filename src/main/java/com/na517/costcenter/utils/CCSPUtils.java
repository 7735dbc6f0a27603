/*
 * Binds SPUtils to the cc_costcenter preferences file, which instances read and write; the static
 * clear empties that same file.
 */
package com.na517.costcenter.utils;

import android.content.Context;

import com.tools.common.util.SPUtils;

/**
 * 成本中心模块自己的 SharedPreferences 文件（如缓存的企业设置 configAccess），切换账号或公司时清空
 */
public class CCSPUtils extends SPUtils {

    private static final String SP_NAME = "cc_costcenter";

    public CCSPUtils(Context context) {
        super(context, SP_NAME);
    }

    /**
     * 清空成本中心模块保存的全部数据
     */
    public static void clear(Context context) {
        // Opens the named file through the Context so clearing needs no instance; apply() commits
        // in memory at once and writes to disk asynchronously.
        context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

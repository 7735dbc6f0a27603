// Stand-in for ARouter's com.alibaba.android.arouter.launcher.ARouter: its route tables come from generated
// classes found by scanning dex files, which a JVM has none of.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

/**
 * 页面路由入口
 */
public final class ARouter {

    private static final ARouter sInstance = new ARouter();

    private ARouter() {
    }

    /**
     * ARouter throws here until init has run; this needs none.
     */
    public static ARouter getInstance() {
        return sInstance;
    }

    /**
     * 按路由路径创建跳转信息
     */
    public Postcard build(String path) {
        return new Postcard(path);
    }
}

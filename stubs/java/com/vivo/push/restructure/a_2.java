// Stand-in for the vivo push SDK's com.vivo.push.restructure entry point (not served on Maven Central).
// No vivo push service runs with this build, so the service reports no capabilities.
package com.vivo.push.restructure;

import android.app.Activity;
import android.os.Build;

/**
 * 推送服务入口：服务能力与页面状态
 */
public final class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private final ServiceCapability mServiceCapability = new ServiceCapability();
    private final PageState mPageState = new PageState();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public PageState f() {
        return mPageState;
    }

    public ServiceCapability g() {
        return mServiceCapability;
    }

    /**
     * 推送服务支持的功能位
     */
    public static final class ServiceCapability {

        /**
         * 本构建没有 vivo 推送服务，不支持任何功能
         */
        private final int mCapabilities = 0;

        /**
         * @return 服务是否支持该功能位
         */
        public boolean a(int feature) {
            return (mCapabilities & feature) != 0;
        }
    }

    /**
     * 页面能否显示服务的弹框
     */
    public static final class PageState {

        /**
         * @return 页面处于分屏（多窗口）模式，不显示弹框
         */
        public boolean b(Activity activity) {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && activity.isInMultiWindowMode();
        }
    }
}

// Stand-in for the Sensors Data app-exit hook (com.sensorsdata.analytics.android.autotrack.aop).
// The crash handler calls it before the process ends; there is nothing to flush here.
package com.sensorsdata.analytics.android.autotrack.aop;

public class AppAopHelper {

    private AppAopHelper() {
    }

    public static void onAppExit() {
    }
}

// Stand-in for ARouter's ARouter (com.alibaba.android.arouter), whose set-up scans the app's dex files for
// generated route tables, which a JVM build has none of. No screen of this app registers a route, so a
// built route is reported as lost when it is navigated to.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.Postcard;

public final class ARouter {

    private static final ARouter INSTANCE = new ARouter();

    private ARouter() {
    }

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        if (path == null || path.isEmpty()) {
            throw new IllegalArgumentException("ARouter: the route path is empty");
        }
        return new Postcard(path);
    }
}

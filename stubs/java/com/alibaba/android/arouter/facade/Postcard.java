// Stand-in for ARouter's Postcard (com.alibaba.android.arouter.facade): a route path with its extras and
// transition. No route is registered in this app, so navigation reports the path as lost in the log and
// opens nothing.
package com.alibaba.android.arouter.facade;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public final class Postcard {

    private static final String TAG = "ARouter";

    private final String path;
    private final Bundle extras = new Bundle();
    private int enterAnim = -1;
    private int exitAnim = -1;

    public Postcard(String path) {
        this.path = path;
    }

    public Postcard withInt(String key, int value) {
        extras.putInt(key, value);
        return this;
    }

    public Postcard withTransition(int enterAnim, int exitAnim) {
        this.enterAnim = enterAnim;
        this.exitAnim = exitAnim;
        return this;
    }

    /**
     * Opens the screen of this route for a result. With no route table, the route is lost: it is
     * logged and null is returned.
     */
    public Object navigation(Activity activity, int requestCode) {
        Log.w(TAG, "There is no route matched, path = [" + path + "], extras = " + extras
                + ", requestCode = " + requestCode);
        return null;
    }
}

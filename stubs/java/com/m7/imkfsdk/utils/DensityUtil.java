// Stand-in for the 7moor customer-service SDK's DensityUtil (com.m7.imkfsdk), which is not served by a
// public registry: converts dp to px with the display density.
package com.m7.imkfsdk.utils;

import android.content.res.Resources;

public class DensityUtil {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

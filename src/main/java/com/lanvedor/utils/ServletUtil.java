/*
 * Opens approval screens and holds a hotel entry point. Each approval helper builds a URL from the
 * user token through BuinessUrlConfig, puts it in a Bundle under "Url" and starts ApprovalActivity
 * with it through IntentUtils.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.os.Bundle;

import com.lanvedor.activity.approval.ApprovalActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.tools.common.util.IntentUtils;

public class ServletUtil {

    public static void callHotel(Context context) {
        openHotel(context);
    }

    public static void callApprovalDetail(Context context, String userToken) {
        String url = BuinessUrlConfig.getApprovalUrl(userToken);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
    }

    public static void callBeforeApprovalDetail(Context context, String userToken) {
        // The fixed type string picks the page that getApprovalBaseUrl builds; callApprovalDetail
        // uses getApprovalUrl with the token only.
        String type = "hotelTripApproveDetail";
        String url = BuinessUrlConfig.getApprovalBaseUrl(userToken, type);
        Bundle bundle = new Bundle();
        bundle.putString("Url", url);
        IntentUtils.startActivity(context, ApprovalActivity.class, bundle);
    }

    private static void openHotel(Context context) {
    }
}

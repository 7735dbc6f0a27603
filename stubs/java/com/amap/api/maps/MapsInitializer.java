// Stand-in for the Amap map SDK's MapsInitializer: records that the map privacy notice was shown and agreed to.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {

    private static boolean privacyContained;
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyContained = isContains;
        privacyShown = isShow;
    }

    /**
     * The stub only records these flags and never reads them, so a map works without the
     * agreement, unlike the Amap SDK, which needs both privacy calls before a map is created.
     */
    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }
}

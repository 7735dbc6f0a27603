/*
 * Shared constants: office type codes read by TitleBarActivity (TRAVEL 1, BUSSINESS 2), personal
 * and business dialog tags, and key strings for a tag and a car platform config.
 */
package com.na517.publiccomponent.common;

/**
 * App constant
 */

public class Constants {
    //business
    public final static int BUSSINESS = 2;
    //travel
    public final static int TRAVEL = 1;

    public static String WEIXIN_KEY = "YOUR_WEIXIN_APP_ID";
    public final static int PERSONAL_TAG = 1;//personal Dialog
    public final static int BUSINESS_TAG = 0;//business Dialog
    public final static String BUSINESS_OR_PERSONAL_TAG = "BusinessPersonalTag";
    public final static String CAR_PLATFORM_CONFIG = "carPlatformConfig";
}

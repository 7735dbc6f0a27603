/*
 * Holds the pid and secret passed with share requests, plus two mutable flags, isHideQQChannel and
 * isHideSinaChannel, that start as false.
 */
package com.tools.share.config;

public class ShareConfig {
    public static final String SHARE_REQUEST_PID = "YOUR_SHARE_REQUEST_PID";
    public static final String SHARE_REQUESTR_SECRET = "YOUR_SHARE_REQUEST_SECRET";


    public static boolean isHideQQChannel=false;
    public static boolean isHideSinaChannel =false;
}

// Stand-in for the Amap search SDK's AMapException: the checked error its search objects may throw when made.
package com.amap.api.services.core;

/**
 * This stub carries no error code or message, unlike the SDK's AMapException, which reports them
 * through getErrorCode and getErrorMessage.
 */
public class AMapException extends Exception {
}

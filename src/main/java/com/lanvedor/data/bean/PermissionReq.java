/*
 * Permission request envelope around a BodyBean. cloudKey and requestSource start fixed, and
 * version is read from the app's version code each time an object is built, so the application
 * context must already exist.
 */
package com.lanvedor.data.bean;

import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;

import java.io.Serializable;

/**
 * @Description: 获取权限
 */
public class PermissionReq implements Serializable {
    public BodyBean body;
    public String cloudKey = "returnData";
    public String requestSource = "Android";
    public String cloudTraceID ;
    public int version = PackageUtils.getVersionCode(BaseApplication.getContext());
}

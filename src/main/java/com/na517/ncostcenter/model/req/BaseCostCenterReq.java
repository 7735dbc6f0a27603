/*
 * Base for the cost center request classes. Each request carries a trace ID, a cloud key, an
 * Android source tag, and the app version code read from the application context when the request
 * is built.
 */
package com.na517.ncostcenter.model.req;

import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;

import java.io.Serializable;

/**
 * 类描述：本类用于成本中心请求的基础类
 */
public class BaseCostCenterReq implements Serializable {
    public String cloudTraceID;
    public String cloudKey = "returnData";
    /**
     * Andriod端
     */
    public String requestSource = "Android";
    /**
     *   版本号
     */
    public int version=PackageUtils.getVersionCode(BaseApplication.getContext());
}

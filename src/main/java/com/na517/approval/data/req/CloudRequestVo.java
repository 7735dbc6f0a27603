/*
 * Generic envelope that wraps a request body of type T with a fixed cloud key, a source tag and a
 * version read from the app context for each instance.
 */
package com.na517.approval.data.req;

import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;

import java.io.Serializable;

public class CloudRequestVo<T> implements Serializable {
    /**
     * 服务器判断版本的Tag
     */
    public String cloudKey = "returnData";
    public int version = PackageUtils.getVersionCode(BaseApplication.getContext());
    public T body;
    public String requestSource = "Android";
}

/*
 * Serializable envelope that wraps a Body together with cloud fields; cloudKey defaults to
 * returnData. version is read from the app's version code each time an instance is created, so
 * BaseApplication's context must already be available at construction.
 */
package com.lanvedor.business.request.model;

import com.tools.common.BaseApplication;
import com.tools.common.util.PackageUtils;

import java.io.Serializable;

public class SetPassModel implements Serializable{

    public String cloudKey="returnData";
    public String cloudTraceID;
    public String requestSource;
    public int version = PackageUtils.getVersionCode(BaseApplication.getContext());
    public Body body;

    public void setBody(Body body) {
         this.body = body;
     }
     public Body getBody() {
         return body;
     }

}

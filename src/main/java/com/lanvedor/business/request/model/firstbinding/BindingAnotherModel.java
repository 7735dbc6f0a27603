/*
 * Envelope of public fields; the unqualified Body type resolves to firstbinding's Body, not
 * bindinglist's, because this class sits in this package.
 */
package com.lanvedor.business.request.model.firstbinding;

import java.io.Serializable;

public class BindingAnotherModel implements Serializable {

    public Body body;
    public int cloudCode;
    public String cloudCodeDetail;
    public String cloudMsg;
    public String cloudMsgDetail;
    public int cloudTime;
    public String cloudTraceID;
    public String cloudKey = "returnData";

}

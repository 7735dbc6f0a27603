/*
 * Envelope holding the login Body, with cloudKey "returnData", requestSource "Android", a trace ID
 * and version.
 */
package com.lanvedor.business.request.model.thirdplatfrom;

import java.io.Serializable;

public class ThirdPlatfromModel implements Serializable {

	public String cloudKey = "returnData";
	public Body body;
	public String requestSource = "Android";
	public String cloudTraceID;
    /**
     * 1、企业版
     * 2、个人版
     */
    public int version;
}

/*
 * Carries userNo and thirdType at top level and again inside body, next to cloud status fields:
 * code, message, details, time and trace ID.
 */
package com.lanvedor.business.request.model.unbinding;

import java.io.Serializable;

public class UnBindingModel implements Serializable {
	
	public String cloudKey = "returnData";
	public String userNo;
	public int thirdType;
	public int cloudCode;
	public String cloudMsg;
	public int cloudTime;
	public String cloudTraceID;
	public Body body;
	public String cloudCodeDetail;
	public String cloudMsgDetail;

}

/*
 * Wraps a Business_para as the request body, with cloudKey preset to "returnData".
 */
package com.lanvedor.business.request.model.getbindinglist;

import java.io.Serializable;

/**
 * 获取第三方绑定信息
 * */
public class GetBindingListModel implements Serializable {

	public String cloudKey = "returnData";
	public Business_para body;

}

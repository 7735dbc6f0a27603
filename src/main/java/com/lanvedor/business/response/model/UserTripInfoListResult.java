/*
 * Carries the outcome of creating an order: a result code, the resulting trip list and a failure
 * reason. Each getter and setter reads or writes the matching public field directly, so field
 * access and accessor calls always see the same state.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class UserTripInfoListResult implements Serializable {
	private static final long serialVersionUID = 1L;
	
	@JSONField(name = "CreateOrdeResult")
	public int CreateOrdeResult;//创建订单结果
	
	
	@JSONField(name = "UserTripInfoList")
	public List<UserTripInfo> UserTripInfoList;



	/**
	 * Bound from the FailReason key. It stays null unless the response carries that key.
	 */
	@JSONField(name = "FailReason")
	public String FailReason;



	public int getCreateOrdeResult() {
		return CreateOrdeResult;
	}



	public void setCreateOrdeResult(int createOrdeResult) {
		CreateOrdeResult = createOrdeResult;
	}



	public List<UserTripInfo> getUserTripInfoList() {
		return UserTripInfoList;
	}



	public void setUserTripInfoList(List<UserTripInfo> userTripInfoList) {
		UserTripInfoList = userTripInfoList;
	}



	public String getFailReason() {
		return FailReason;
	}



	public void setFailReason(String failReason) {
		FailReason = failReason;
	}
	
	
}

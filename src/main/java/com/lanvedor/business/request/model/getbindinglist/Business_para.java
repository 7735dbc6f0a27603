/*
 * Holds the user number, platform and vserCode for a binding-list request body, through plain
 * getters and setters that store any value as given, null included.
 */
package com.lanvedor.business.request.model.getbindinglist;

public class Business_para {

	private String userNo;
	private String platform;
	private String vserCode;

	public void setUserNo(String val) {
		this.userNo = val;
	}

	public String getUserNo() {
		return this.userNo;
	}
	public void setPlatform(String val) {
		this.platform = val;
	}

	public String getPlatform() {
		return this.platform;
	}
	public void setVserCode(String val) {
		this.vserCode = val;
	}

	public String getVserCode() {
		return this.vserCode;
	}

}

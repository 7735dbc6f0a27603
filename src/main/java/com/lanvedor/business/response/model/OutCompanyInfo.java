/*
 * Describes a customer company. Equality and hashing depend only on keyid, so collections treat
 * records sharing a keyid as one entry.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Objects;

/**
 * @Fields 客户单位信息
 */
public class OutCompanyInfo implements java.io.Serializable {

	public String keyid; // 主键'

	@JSONField(name = "companyNO")
	public String companyno; // 客户编号(此项为第三方系统中对应客户唯一标识)'


	@JSONField(name = "companyName")
	public String companyname; // 客户名称'


	@JSONField(name = "contactsMan")
	public String contactsman; // 联系人姓名'

	@JSONField(name = "contactsManPhone")
	public String contactsmanphone; // 联系人电话'

	@JSONField(name = "email")
	public String email; // '联系人Email地址'

	@JSONField(name = "address")
	public String address; // 联系人地址'


	@JSONField(name = "outCompanyNO")
	public String outcompanyno; // 客户编号(此项为第三方系统中对应客户唯一标识)'

	@JSONField(name = "outCompanyName")
	public String outcompanyname; // 客户名称'


	public String outcompanychortname; // 外部公司名称简称'

	public String modifyuser; // 修改人'

	public OutCompanyInfo() {

	}

	@Override
	public boolean equals(Object obj) {
		// Two records with the same keyid are equal even if every other field differs. Two records
		// with null keyid are also equal.
		if (!(obj instanceof OutCompanyInfo)) {
			return false;
		}
		OutCompanyInfo outCompanyInfo = (OutCompanyInfo) obj;

		return Objects.equals(outCompanyInfo.keyid, this.keyid);
	}

	@Override
	public int hashCode() {
		// Uses only keyid, so it stays consistent with equals. A null keyid hashes to 0.
		return Objects.hashCode(this.keyid);
	}


}

/*
 * Carries an insurer's display data, nested in InsuranceProductInfo: icon and image URLs, full and
 * short names and a hotline. @JSONField names match the service's keys, and uuid binds by its own
 * name.
 */
package com.na517.ninsurance.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MInsuranceCompanyInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	public String uuid;
    
	@JSONField(name = "AppBigIcoUrl")
    public String AppBigIcoUrl;
    @JSONField(name = "AppSmallIcoUrl")
    public String AppSmallIcoUrl;
    @JSONField(name = "PcImageUrl")
    public String PcImageUrl;
    @JSONField(name = "CompanyName")
    public String CompanyName;
    @JSONField(name = "CompanyShort")
    public String CompanyShort;
    @JSONField(name = "CallHotline")
    public String CallHotline;
}

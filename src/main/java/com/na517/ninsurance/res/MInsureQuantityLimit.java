/*
 * One quantity band of a product, read from JSON as strings: a LitePal-unique KeyID, begin and end
 * conditions, and the QuantityLimit that applies between them.
 */
package com.na517.ninsurance.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import org.litepal.annotation.Column;

public class MInsureQuantityLimit implements Serializable {
	private static final long serialVersionUID = 1L;
	@Column(unique=true)
    @JSONField(name = "KeyID")
    public String KeyID;

    @JSONField(name = "BeginCondition")
    public String BeginCondition;
    @JSONField(name = "EndDCondition")
    public String EndDCondition;
    @JSONField(name = "QuantityLimit")
    public String QuantityLimit;
}

/*
 * One premium band of a product: begin and end conditions, with insurance, sale and cost fees read
 * from JSON as BigDecimal. localInsureFee, localSaleFee and ProductID have no JSONField name and
 * bind by their own names.
 */
package com.na517.ninsurance.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.math.BigDecimal;

import org.litepal.annotation.Column;

public class MProductPremiumLimit implements Serializable
{
	private static final long serialVersionUID = 1L;
    @Column(unique=true)
    @JSONField(name = "KeyID")
    public String KeyID;

    @JSONField(name = "BeginCondition")
    public String BeginCondition;
    @JSONField(name = "EndDCondition")
    public String EndDCondition;
    @JSONField(name = "InsureFee")
    public BigDecimal InsureFee;
    // 【有效期预览专用】--------
    public double localInsureFee;
    /*
     * 平台的销售费用
     */
    @JSONField(name = "SaleFee")
    public BigDecimal SaleFee;
    // 【有效期预览专用】--------
    public double localSaleFee;

    public String ProductID;
    @JSONField(name = "CostFee")
    public BigDecimal CostFee;
}

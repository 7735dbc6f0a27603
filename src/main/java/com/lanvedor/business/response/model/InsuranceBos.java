/*
 * Holds one booked insurance record and its description links. Equality depends on
 * InsuranceProductID alone, so two records for the same product on different orders or passengers
 * compare equal.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class InsuranceBos implements Serializable {
	
  @JSONField(name="")
  public String BookTime;
  	
  @JSONField(name="")
  public String InsuranceCpyName;
  	
  @JSONField(name="")
  public String InsuranceLimitID;//保险限额产品编号
  	
  @JSONField(name="")
  public String InsurancePrice;
  	
  @JSONField(name="")
  public String InsuranceProductID;//保险产品编号
  	
  @JSONField(name="")
  public String InsuranceProductName;
  	
  @JSONField(name="")
  public int InsuranceTypeID;
  	
  @JSONField(name="")
  public String InsuranceTypeName;
  	
  @JSONField(name="")
  public int IsMustBinding;
  	
  @JSONField(name="")
  public String OrderId;
  	
  @JSONField(name="")
  public String PolicyNo; //保单编号
  	
  @JSONField(name="")
  public String SellPrice;
  	
  @JSONField(name="")
  public String TicketKeyID; //出票的乘机人编号
  
  @JSONField(name = "AppInsureCommentAddress")
  public String AppInsureCommentAddress; //APP 保险说明链接地址

  @JSONField(name = "PcInsureCommentAddress")
  public String PcInsureCommentAddress; //PC 保险说明链接地址
  
  /**
   * 重写equals方法
   * */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null) return false;

		if (!(o instanceof InsuranceBos)) return false;
		InsuranceBos ibo = (InsuranceBos) o;

		// This record's InsuranceProductID must be non-null or the call throws
		// NullPointerException; a null ID on the other record just gives false.
		return (this.InsuranceProductID).equals(ibo.InsuranceProductID);
	}
}

package com.lanvedor.business.response.model;

import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;

/**机票常用乘机人实体类*/
public class FlightCommonPassanger extends CommonPassenger implements Serializable {
	
	/**
	 * Changing this value stops previously serialized instances from deserializing.
	 */
	private static final long serialVersionUID = 2L;

	public FlightCommonPassanger(){
		super();
	}
	
	/**
	 * Passengers are equal when their keyId matches; one without keyId equals only itself. The
	 * violation models and overStandardDetail are ignored.
	 */
	@Override
	public boolean equals(Object o) {
		FlightCommonPassanger p = (FlightCommonPassanger) o;
		if(p==null){
			p = new FlightCommonPassanger();
		}
		return this.keyId != null ? this.keyId.equals(p.keyId) : p == this;
	}
	
	/**
	 * 去程差标
	 */
	public FlightViolationModel forwardViolationModel = new FlightViolationModel();
	
	/**
	 * 返程差标
	 */
	public FlightViolationModel roundViolationModel = new FlightViolationModel();
	
	/**
	 * 审批差旅标准信息
	 */
	public String overStandardDetail = "";
}

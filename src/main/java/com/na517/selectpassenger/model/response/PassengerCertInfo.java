/*
 * Holds one passenger certificate: the JSON-mapped type id, type name, number and validity time.
 * It also holds screen state: a typing flag, a draft number, a masked display number and a
 * manually-added flag. All of these except isInput are excluded from fastjson serialization.
 * convertIdCard fills the masked number, and only for type 0.
 */
package com.na517.selectpassenger.model.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.tools.common.util.StringUtils;

import java.io.Serializable;

public class PassengerCertInfo implements Serializable {

	@JSONField(name = "PassengerCertTypeID")
	public int passengerCertTypeID;
	@JSONField(name = "PassengerCertTypeName")
	public String passengerCertTypeName;
	@JSONField(name = "PassengerCertNum")
	public String passengerCertNum;
	@JSONField(name = "validityTime")
	public String validityTime;

	//是否正在输入
	public boolean isInput;
	//证件号输入暂态
	@JSONField(serialize = false)
	public String passengerCertNumTemp;
	//用*隐藏后的显示号码
	@JSONField(serialize = false)
	public String passengerIdCardShowNum;
	//是否为手动添加的证件
	@JSONField(serialize = false)
	public boolean isAdd;


	/**
	 * Only type 0 gets a masked number from StringUtils.hideIdCardNum; for any other type,
	 * passengerIdCardShowNum keeps its previous value.
	 */
	public void convertIdCard(){
		//用于显示时用*隐藏中间号码
			if (this.passengerCertTypeID == 0) {
			this.passengerIdCardShowNum = StringUtils.hideIdCardNum(passengerCertNum,0);
		}
	}

	/**
	 * Leaves out isInput and passengerCertNumTemp, so two objects that differ only in those fields
	 * print the same.
	 */
	@Override
	public String toString() {
		return "PassengerCertInfo{" +
				"passengerCertTypeID=" + passengerCertTypeID +
				", passengerCertTypeName='" + passengerCertTypeName + '\'' +
				", passengerCertNum='" + passengerCertNum + '\'' +
				", validityTime='" + validityTime + '\'' +
				", passengerIdCardShowNum='" + passengerIdCardShowNum + '\'' +
				", isAdd=" + isAdd +
				'}';
	}
}

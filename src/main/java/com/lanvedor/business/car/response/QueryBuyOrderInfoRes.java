/*
 * Holds one purchase-order query result for a car order: total price, pay cycle, platform, order
 * status and type, and the assigned driver's identity, rating, phone and position. Fastjson fills
 * it and writes it out through the getters and setters and the public fields; platformIconUrl is
 * bound to the JSON key PlatformPictureAddress rather than its own name.
 */
package com.lanvedor.business.car.response;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.BaseCarModel;

public class QueryBuyOrderInfoRes extends BaseCarModel {

	private double ordertotalprice;// 订单总价
	/**
	 * Public, yet also wrapped by getOfficetype and setOfficetype, so the field and the accessors
	 * read and write the same value.
	 */
	public int officetype;
    private double driverlevel;// 司机评分
    /**
     * Without this mapping fastjson would look for a key named platformIconUrl; here the JSON key
     * PlatformPictureAddress is read and written instead.
     */
    @JSONField(name = "PlatformPictureAddress")
    public String platformIconUrl;// 平台图标url
	
	
	private int paycycletype;
	private String paycycletypename;
	private int platformid;
	private String platformname;
	private int saleorderstatus;
	private String saleorderstatusname;
	private int ordertype;
	private String ordertypename;
	private String driveravatar;
	private String drivercard;
	private String drivercartype;
	/**
	 * Latitude and longitude are two primitive doubles, both 0.0 until set, so these fields alone
	 * cannot tell a missing position from the point 0,0.
	 */
	private double driverlat;
	private double driverlng;
	private String drivername;
	private int driverordercount;
	private String driverphone;

	public double getOrdertotalprice() {
		return ordertotalprice;
	}

	public void setOrdertotalprice(double ordertotalprice) {
		this.ordertotalprice = ordertotalprice;
	}

	public int getOfficetype() {
		return officetype;
	}

	public void setOfficetype(int officetype) {
		this.officetype = officetype;
	}

	public int getOrdertype() {
		return ordertype;
	}

	public void setOrdertype(int ordertype) {
		this.ordertype = ordertype;
	}

	public String getOrdertypename() {
		return ordertypename;
	}

	public void setOrdertypename(String ordertypename) {
		this.ordertypename = ordertypename;
	}

	public String getDriveravatar() {
		return driveravatar;
	}

	public void setDriveravatar(String driveravatar) {
		this.driveravatar = driveravatar;
	}

	public String getDrivercard() {
		return drivercard;
	}

	public void setDrivercard(String drivercard) {
		this.drivercard = drivercard;
	}

	public String getDrivercartype() {
		return drivercartype;
	}

	public void setDrivercartype(String drivercartype) {
		this.drivercartype = drivercartype;
	}

	public double getDriverlat() {
		return driverlat;
	}

	public void setDriverlat(double driverlat) {
		this.driverlat = driverlat;
	}

	/**
	 * Returns the primitive field boxed as a Double, so the result is never null.
	 */
	public Double getDriverlevel() {
		return driverlevel;
	}

	/**
	 * The argument is unboxed into the primitive field, so passing null throws
	 * NullPointerException.
	 */
	public void setDriverlevel(Double driverlevel) {
		this.driverlevel = driverlevel;
	}

	public double getDriverlng() {
		return driverlng;
	}

	public void setDriverlng(double driverlng) {
		this.driverlng = driverlng;
	}

	public String getDrivername() {
		// A null name is replaced by an empty string and written back into the field, so callers
		// never get null; later reads, including serialization through this getter, see the empty
		// string.
		if (drivername == null) {
			drivername = "";
		}
		return drivername;
	}

	public void setDrivername(String drivername) {
		this.drivername = drivername;
	}

	public int getDriverordercount() {
		return driverordercount;
	}

	public void setDriverordercount(int driverordercount) {
		this.driverordercount = driverordercount;
	}

	public String getDriverphone() {
		return driverphone;
	}

	public void setDriverphone(String driverphone) {
		this.driverphone = driverphone;
	}

	public int getPaycycletype() {
		return paycycletype;
	}

	public void setPaycycletype(int paycycletype) {
		this.paycycletype = paycycletype;
	}

	public String getPaycycletypename() {
		return paycycletypename;
	}

	public void setPaycycletypename(String paycycletypename) {
		this.paycycletypename = paycycletypename;
	}

	public int getPlatformid() {
		return platformid;
	}

	public void setPlatformid(int platformid) {
		this.platformid = platformid;
	}

	public String getPlatformname() {
		return platformname;
	}

	public void setPlatformname(String platformname) {
		this.platformname = platformname;
	}

	public int getSaleorderstatus() {
		return saleorderstatus;
	}

	public void setSaleorderstatus(int saleorderstatus) {
		this.saleorderstatus = saleorderstatus;
	}

	public String getSaleorderstatusname() {
		return saleorderstatusname;
	}

	public void setSaleorderstatusname(String saleorderstatusname) {
		this.saleorderstatusname = saleorderstatusname;
	}

}

/*
 * Serializable pairing of a platform id, a car level id and a predicted fee kept as text.
 */
package com.na517.car.model.request;

import java.io.Serializable;

public class PlatformInfo implements Serializable
{
	/**
	 * 订车平台ID
	 */
	public int platId;
	
	/**
	 * 车型ID
	 */
	public int carLevel;
	
	/**
	 * 预估价格
	 */
	public String predictFee;
	
	
}

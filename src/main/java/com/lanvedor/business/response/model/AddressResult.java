/*
 * Response wrapper that reads the ChangeFlightInfo JSON array into the Result list of
 * FrequentAddress entries.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class AddressResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@JSONField(name = "ChangeFlightInfo")
	public List<FrequentAddress> Result;

}

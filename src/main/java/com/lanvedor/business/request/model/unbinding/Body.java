/*
 * Holds a user number and a third-party type code, defaulting to null and 0.
 */
package com.lanvedor.business.request.model.unbinding;

public class Body {

	public String userNo;
	public int thirdType;
}

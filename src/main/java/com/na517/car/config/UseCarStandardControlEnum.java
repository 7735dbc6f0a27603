/*
 * Integer result codes for a use-car standard check, kept as plain int constants rather than a
 * Java enum; value 6 is not assigned.
 */
package com.na517.car.config;

/**
 * 用车标准管控结果
 */
public class UseCarStandardControlEnum {

	public static final int MEET_STANDARD = 1; //符合标准

	public static final int ABOVE_STANDARD_ALLOWED = 2;  //超标可定
	public static final int ABOVE_STANDARD_NOT_ALLOWED = 3;  //超标不可定

	public static final int ABOVE_STANDARD_NEED_CHECK = 4; //超标需审批
	public static final int ABOVE_STANDARD_CHECKING = 5; //超标审批中

	public static final int ABOVE_STANDARD_NEED_CHECK_PAY_OVERSPEND = 7; //超额..需审批
	public static final int ABOVE_STANDARD_ALLOWED_PAY_OVERSPEND = 8;  //超额可定

}

package com.na517.selectpassenger.model.response;

import java.io.Serializable;

/**
 * 乘机人检查信息
 * 
 */
public class PassengerCheckInfo implements Serializable {

	// 错误代码
	public int code;

	// 错误信息
	public String message;

	// 类型(此返回码类型)
	public int type;
}

/*
 * Carries a break flag with one or more messages, plus a type, a control type and a cost limit.
 * type and controltype are boxed Integers, so either may be null.
 */
package com.na517.car.model;

import java.io.Serializable;
import java.util.List;

public class MessageVo implements Serializable{
	public boolean isbreak;
	
	public String breakmessage;
	
	public List<String> breakMessages;
	/**
	 * 类型编号
	 * */
	public Integer type;
	/***
	 * 类型描述
	 * */
	public String typename;
	/**
	 * 控制类型
	 * */
	public Integer controltype;
	
	public String controltypename;
	/**
	 * 费用限制
	 * */
	public double value;
	
	
}

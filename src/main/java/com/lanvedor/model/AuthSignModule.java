/*
 * Wraps the company, TMC and user numbers in a body that is created with the object, so body is
 * non-null unless it is reassigned.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 登录后签名所用的账号信息：企业、TMC 与用户编号
 */
public class AuthSignModule implements Serializable {

	public Body body = new Body();

	public static class Body implements Serializable {
		public String companyNo;
		public String tmcNo;
		public String userNo;
	}
}

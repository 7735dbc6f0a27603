/*
 * Has no fields, so it holds no data of its own.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 价格政策的绑定信息
 */
public class BindInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}

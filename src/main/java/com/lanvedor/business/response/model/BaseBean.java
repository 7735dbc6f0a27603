/*
 * Declares no fields; subclasses inherit Serializable and nothing else from it.
 */
package com.lanvedor.business.response.model;

import java.io.Serializable;

/**
 * 接口回执实体的基类
 */
public class BaseBean implements Serializable {
	private static final long serialVersionUID = 1L;
}

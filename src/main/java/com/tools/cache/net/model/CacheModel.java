/*
 * Serializable base for every cache request and response model, with serialVersionUID fixed at 1.
 */
package com.tools.cache.net.model;

import java.io.Serializable;

//缓存接口数据模型基类
public class CacheModel implements Serializable {
	private static final long serialVersionUID = 1L;
}

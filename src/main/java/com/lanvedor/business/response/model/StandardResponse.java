/*
 * Reply to a travel standard query: whether standards are on, the server time, and the standards
 * themselves. IsOpen is a boxed Integer, so it may be null.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 差旅标准（管控列表）查询回执
 */
public class StandardResponse implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 是否开启差旅标准：1 开启 */
	@JSONField(name = "IsOpen")
	public Integer IsOpen;

	/** 服务器当前时间，提前预订天数按它计算 */
	@JSONField(name = "CurrentTime")
	public Date CurrentTime;

	@JSONField(name = "StandardInfos")
	public List<StandardInfo> StandardInfos;
}

/*
 * Request body asking which third-party SDKs are enabled. It carries the client type and device
 * details.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 查询第三方SDK启用配置的请求：终端类型和设备信息
 */
public class ThirdModelReq implements Serializable {
	// androidiPhone 或 androidiPad
	public String clientID;
	public String osVersion;
	public String phoneModelID;
	public String phoneBrandID;
}

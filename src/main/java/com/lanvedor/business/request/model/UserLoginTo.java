/*
 * Serializable account login request whose JSON keys are mostly fixed by @JSONField. Most routing
 * fields are preset: clientType 1, num 0001, type 2, appNo YHWZ, and CN with 86 for the phone.
 * That leaves the credentials, loginType, version and device details to whoever fills it.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.utils.SM2Util;

import java.io.Serializable;

/**
 * 登入请求模型
 *
 */
public class UserLoginTo implements Serializable{

	private static final long serialVersionUID = 1L;
	// 登入账号
	@JSONField(name = "userName")
	public String userName;
	// 登入密码
	@JSONField(name = "password")
	public String password;
	//国家
	public String phoneCountry="CN";
	// 电话区号
	public String phoneStateCode="86";
	// 客户端类型1为天天用车
	@JSONField(name = "clientType")
	public String clientType="1";
	// 0 为圈子
	@JSONField(name = "loginSourcePlat")
	public int loginSourcePlat=0;
	// 摸个参数，为0001
	@JSONField(name = "num")
	public String num="0001";
	// 类型
	@JSONField(name = "type")
	public String type="2";
	//手机登入（1）邮箱登入（2）是否使用现行验证码登陆（3）携程绑定账号登陆
	@JSONField(name = "loginType")
	public Integer loginType;
	/**
	 * loginType is an Integer, so it is null until set and fastjson omits it by default, while int
	 * fields such as webType are always written.
	 */
	@JSONField(name = "loginTypeName")
	public String loginTypeName;
	//defaultLogin = 0微信登入 = 1 QQ登入 = 2;第三方登陆标识
	@JSONField(name = "webType")
	public int webType=0;
	//0默认是？1 为 现金券渠道
	public int loginVersion=1;
	//10006表示？ 10005表示出差机票小程序
	@JSONField(name = "version")
	public String version;
	//圈子为CX
	@JSONField(name = "appNo")
	public String appNo="YHWZ";
	//公司编码
	@JSONField(name = "tMCNumber")
	public String tMCNumber;
	//第一次登陆时  需要商家合作方式
	@JSONField(name = "systemID")
	public String systemID;
	//机器码
	@JSONField(name = "machineCode")
	public String machineCode;
	//sign 扩展信息
	@JSONField(name = "phoneInfoVo")
	public PhoneInfo phoneInfoVo;
	// 获取接口的ip地址
	@JSONField(name = "ip")
	public String ip;
	/**
	 * Every instance starts with SM2Util.KEY as its public key, which is sent unless a caller
	 * replaces it.
	 */
	@JSONField(name = "publicKey")
	public String publicKey= SM2Util.KEY;

	/**
	 * ticket, bundleIdentifier and authCode have no defaults and stay null when unused.
	 */
	@JSONField(name = "ticket")      //小程序登录
	public String ticket;

	@JSONField(name = "bundleIdentifier")
	public String bundleIdentifier;

	@JSONField(name = "authCode")
	public String authCode;
}

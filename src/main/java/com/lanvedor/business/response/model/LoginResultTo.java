/*
 * Holds the login response: user info, manager flag, session ID, failed attempt count and a
 * password security check. It also carries third-party fields such as authSign, thirdUuid,
 * nickName, openId and the bind flag.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.lanvedor.model.UserInfoTo;

import java.io.Serializable;

public class LoginResultTo implements Serializable
{
	private static final long serialVersionUID = 1L;

    @JSONField(name = "userInfoBo")
    public UserInfoTo userInfoTo;
    
	@JSONField(name = "isManager")
    public boolean isManager;
	
	@JSONField(name = "sessionID")
	public String  sessionID;

	@JSONField(name = "failedCount")
	public int  failedCount;

    @JSONField(name = "securityCheck")
    public CheckInfo securityCheck;

    /* third party */
    @JSONField(name = "authSign")
    public String authSign;

    @JSONField(name = "thirdUuid")
    public String thirdUuid;

    @JSONField(name = "userNO")
    public String userNO;

    @JSONField(name = "nickName")
    public String nickName;

    public boolean bind;

    public String openId;

    public String thirdLoginVoucher;

    /**
     * Nested result of the password check; pwdCheck takes the codes listed in its comment, and msg
     * carries the accompanying text.
     */
    public static class CheckInfo
    {
        // 1: 校验不过，强制用户改密 0: 不用改密码
        // 8: 最后一次尝试
        // 9: 密码错误超过3次 不能再输入
        @JSONField(name = "pwdCheck")
        public int pwdCheck;

        @JSONField(name = "msg")
        public String msg;
    }
}

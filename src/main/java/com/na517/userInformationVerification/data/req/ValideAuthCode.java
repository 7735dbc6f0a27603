/*
 * Request that pairs an account with the authentication code to verify.
 */
package com.na517.userInformationVerification.data.req;

import java.io.Serializable;

public class ValideAuthCode implements Serializable {
    public String account; //帐号:邮箱或者手机号
    public String authCode; //权鉴码
    public String tMCNumber;
}

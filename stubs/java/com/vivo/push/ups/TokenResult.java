// Stand-in for the vivo push SDK's com.vivo.push.ups.TokenResult (not served on Maven Central): the
// result of a token registration, return code 0 on success.
package com.vivo.push.ups;

public class TokenResult {

    private final int returnCode;
    private final String token;

    public TokenResult(int returnCode, String token) {
        this.returnCode = returnCode;
        this.token = token;
    }

    public int getReturnCode() {
        return returnCode;
    }

    public String getToken() {
        return token;
    }
}

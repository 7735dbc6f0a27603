/*
 * Outcome of a check: a success flag that starts true, plus an error message.
 */
package com.na517.userInformationVerification.data;

public class CheckParams {
    public boolean isSuccess = true;
    public String errorMsg;
}

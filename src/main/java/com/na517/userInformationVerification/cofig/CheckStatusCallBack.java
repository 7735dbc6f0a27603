/*
 * Parameterless callback that an implementer gets once a status check finishes.
 */
package com.na517.userInformationVerification.cofig;

public interface CheckStatusCallBack {
	
	public void checkDone();
}

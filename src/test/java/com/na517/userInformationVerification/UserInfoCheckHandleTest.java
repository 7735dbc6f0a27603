/*
 * Feeds one-row requests through UserInfoCheckHandle.checkAssignParameter and checks the success
 * flag and message it returns, for identity numbers and for contact phones. Each test builds a
 * SignleContent. The check helper wraps it in a request list, and the shared component mode is set
 * before every test.
 */
package com.na517.userInformationVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.na517.userInformationVerification.cofig.UserInfoCheckHandle;
import com.na517.userInformationVerification.data.CheckParams;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checks a traveller's rows pass before they are saved. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoCheckHandleTest {

    @Before
    public void setUp() {
        // Set before each test so that no test depends on a value another test left behind.
        UserInfoVerificationComponent.getInstance().mode = 1;
    }

    @Test
    public void aRequiredIdentityNumberMustBeFilledIn() {
        // An empty value on a row marked required fails. Here the message repeats the row's label
        // 证件号码.
        CheckParams result = check(new SignleContent("证件号码", "", 11, true));

        assertFalse(result.isSuccess);
        assertEquals("请填写证件号码", result.errorMsg);
    }

    @Test
    public void aTypedIdentityNumberMustBeWellFormed() {
        SignleContent number = new SignleContent("证件号码", "110105194912310021", 11, true);
        number.isInput = true;
        number.isIdentity = true;

        // The two numbers differ only in their last character, so refusing the first and accepting
        // the second ties the check to that final character. One SignleContent is reused by
        // changing its content between the two calls.
        CheckParams wrongCheckDigit = check(number);
        number.content = "11010519491231002X";
        CheckParams wellFormed = check(number);

        assertFalse(wrongCheckDigit.isSuccess);
        assertEquals("身份证格式错误", wrongCheckDigit.errorMsg);
        assertTrue(wellFormed.isSuccess);
    }

    @Test
    public void aContactPhoneTheCheckRefusesIsNotSaved() {
        // The three cases are a number the check refuses, the masked form a stored phone is shown
        // in, and a plain mobile number. The masked one passes, so a row whose phone is left
        // untouched can still be saved.
        CheckParams refused = check(new SignleContent("phone", "12345678901", 9, true));
        CheckParams masked = check(new SignleContent("phone", "138****8000", 9, true));
        CheckParams mobile = check(new SignleContent("phone", "13800138000", 9, true));

        assertFalse(refused.isSuccess);
        assertEquals("请填写正确的电话号码", refused.errorMsg);
        assertTrue(masked.isSuccess);
        assertTrue(mobile.isSuccess);
    }

    private static CheckParams check(SignleContent content) {
        // Collections.singletonList cannot be modified, so it is copied into an ArrayList before
        // being handed to the check.
        List<SignleContent> datas = new ArrayList<>(Collections.singletonList(content));
        List<UesrInfoVerificationReq> rows = new ArrayList<>();
        rows.add(new UesrInfoVerificationReq(datas, 1));
        return UserInfoCheckHandle.getInstance().checkAssignParameter(rows);
    }
}

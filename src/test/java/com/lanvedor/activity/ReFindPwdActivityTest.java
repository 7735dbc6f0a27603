/*
 * Drives the password-recovery flow end to end against the local gateway rule. The phone number is
 * entered on ReFindPwdActivity, and the send button triggers the SMS request. The intent that
 * screen starts is then replayed into FindPasswordSetPasswordAct, where the code and the new
 * password are submitted. Every endpoint the two screens call is stubbed up front. One SM2 key
 * pair is shared for the whole test: the gateway hands out its public key, and the private key
 * later reads the submitted password back.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ReFindPwdActivityTest {

    private static final String SET_PASSWORD = "api/loginController/3.0/setPassWordForCloud";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * A fresh pair is made for each test instance. The same pair both supplies the published
     * public key and decrypts the captured password, so both uses must go through this one object.
     */
    private final AsymmetricCipherKeyPair mKeyPair = SM2Keys.generateKeyPair();

    /**
     * 找回密码：发送找回验证码（类型5）后进入设置密码页，手机号、验证码和SM2加密的新密码一起提交，保存后回到登录页
     */
    @Test
    public void codeAndNewPasswordResetThePassword() throws Exception {
        mServer.reply("bussinfoadminservicepubapi/comment/sendSMS", "\"验证码已发送\"")
                .reply("api/loginController/pwdSecurityRule", "{\"minPasswordLength\":8,\"maxPasswordLength\":20,"
                        + "\"minCompositioNnumber\":2,\"ruleMsg\":\"规则\",\"compositionRules\":["
                        + "{\"compositionType\":\"letter\",\"required\":1},{\"compositionType\":\"number\",\"required\":1}]}")
                .reply("api/loginController/getPublicKey", "\"" + SM2Keys.publicKeyHex(mKeyPair) + "\"")
                .reply(SET_PASSWORD, "\"设置成功\"");
        final ReFindPwdActivity find = Robolectric.buildActivity(ReFindPwdActivity.class).setup().get();
        ((LoginEditLayout) find.findViewById(R.id.cv_single_mobile)).getEditText().setText("13800000001");
        find.findViewById(R.id.btn_outland_login).performClick();
        final Intent[] started = new Intent[1];
        // The one-element array lets the lambda keep the intent it saw. Polling
        // getNextStartedActivity consumes that intent, so the captured value is the only copy
        // available for building the set-password page.
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(find).getNextStartedActivity()) != null);
        assertEquals(5, mServer.sent("bussinfoadminservicepubapi/comment/sendSMS").getIntValue("type"));

        final FindPasswordSetPasswordAct set = Robolectric.buildActivity(FindPasswordSetPasswordAct.class, started[0]).setup().get();
        // Waiting for the rule text shows that the password-rule reply has reached the page before
        // the fields are filled.
        LocalGateway.idleUntil(() -> "规则".contentEquals(((TextView) set.findViewById(R.id.set_pwd_des)).getText()));
        ((EditText) set.findViewById(R.id.cv_single_code)).setText("135246");
        ((EditText) set.findViewById(R.id.edit_password1)).setText("Reset2026x");
        ((EditText) set.findViewById(R.id.edit_password2)).setText("Reset2026x");
        set.findViewById(R.id.btn).performClick();

        LocalGateway.idleUntil(set::isFinishing);
        JSONObject body = mServer.sent(SET_PASSWORD).getJSONObject("body");
        assertEquals("13800000001", body.getString("number"));
        assertEquals("135246", body.getString("authCode"));
        // The password travels encrypted, so the comparison needs the private half of mKeyPair. If
        // the keys did not match, decrypt would throw rather than return text.
        assertEquals("Reset2026x", SM2Keys.decrypt(mKeyPair, body.getString("password")));
        // A successful save must also close the recovery screen, not just the set-password page.
        assertTrue(find.isFinishing());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
    }
}

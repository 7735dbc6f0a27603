/*
 * Tests the overseas login page. The gateway serves a public key and a fixed successful login
 * reply. The test answers the country-code picker with a chosen country, fills phone and password
 * and logs in. It then checks that the main page opens and that the request carries the chosen
 * code and a password decryptable with the test's private key.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.country.model.CountryInfoModel;
import com.tools.common.network.LocalGateway;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class OutLandLoginDlgActTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * Its public key is served to the page, and its private key checks the submitted password
     * afterwards.
     */
    private final AsymmetricCipherKeyPair mKeyPair = SM2Keys.generateKeyPair();

    /**
     * 境外手机登录：选中的国家区号随账号和SM2加密的密码提交，登录后进入主页
     */
    @Test
    public void overseasPhoneLogsInWithItsCountryCode() throws Exception {
        // The login reply is fixed data, so success here does not depend on the password; the
        // password is only checked by decrypting it afterwards.
        mServer.reply("api/loginController/getPublicKey", "\"" + SM2Keys.publicKeyHex(mKeyPair) + "\"")
                .reply("api/loginController/3.0/login", "{\"userNO\":\"U1004\",\"sessionID\":\"S-4\","
                        + "\"userInfoBo\":{\"userName\":\"陈静\",\"telephone\":\"91234567\",\"entAndTmcShortInfoList\":["
                        + "{\"enterpriseNum\":\"E200\",\"entName\":\"测试企业\",\"tMCNumber\":\"T1\",\"staffNO\":\"S4\"}]}}");
        final OutLandLoginDlgAct activity = Robolectric.buildActivity(OutLandLoginDlgAct.class).setup().get();
        // The country code field starts a picker for a result, which the test answers itself.
        activity.findViewById(R.id.tv_country_code).performClick();
        IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        CountryInfoModel hongKong = new CountryInfoModel();
        hongKong.setCode(852);
        hongKong.setCountry("HK");
        // Returns a CountryInfoModel with code 852 under country_code as a RESULT_OK result to the
        // picker's own request.
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("country_code", hongKong));
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText("91234567");
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_password)).getEditText().setText("Good#2024");
        activity.findViewById(R.id.btn_outland_login).performClick();

        final Intent[] started = new Intent[1];
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TravelMainActivity.class.getName(), started[0].getComponent().getClassName());
        // The numeric code 852 is sent as the string phoneStateCode.
        assertEquals("852", mServer.sent("api/loginController/3.0/login").getString("phoneStateCode"));
        // Decrypting with the test's private key shows the password was encrypted with the served
        // public key.
        assertEquals("Good#2024", SM2Keys.decrypt(mKeyPair, mServer.sent("api/loginController/3.0/login").getString("password")));
    }
}

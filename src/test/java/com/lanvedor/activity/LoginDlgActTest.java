/*
 * Exercises the login screen and the screens reached from it against a LocalGateway rule. The rule
 * serves an SM2 public key and an empty unified-parameter list, and answers the login call through
 * login(). That handler decrypts the submitted password with this instance's private key and
 * records the request and password in two fields for the assertions. The password tests go through
 * logIn(), which waits for the default account-password mode, fills the fields, clicks the
 * agreement label and submits. They then poll for the next started activity, which is the main
 * screen, the safe-password lock screen or none. Other tests replace the login reply to cover
 * SMS-code login, an empty enterprise list and the lock flow, and they walk the registration
 * screens by clicking or by calling their callbacks directly.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;


import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.login.LoginEditLayout;
import com.lanvedor.utils.AccoundMd5;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDlgActTest {

    /**
     * The only password login() accepts; anything else gets a failure.
     */
    private static final String PASSWORD = "Good#2024";
    /**
     * Error message returned with the failure and expected back as the toast.
     */
    private static final String WRONG_PASSWORD = "账号或密码错误";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * One SM2 key pair per test instance; login() can only decrypt passwords encrypted with this
     * pair's public key.
     */
    private final AsymmetricCipherKeyPair mKeyPair = SM2Keys.generateKeyPair();
    /** 最近一次登录请求 */
    private volatile JSONObject mLastLogin;
    /** 最近一次登录请求里解出的密码 */
    private volatile String mLastPassword;

    /**
     * 本地的登录网关：下发SM2公钥，用私钥解开登录密码后与给定密码比对；统一参数返回空列表，其余服务一律失败
     */
    @Before
    public void setUp() throws Exception {
        // The login path gets a handler rather than a fixed reply, so each request is checked
        // against PASSWORD; tests that call reply or answer again on the same path swap in their
        // own response.
        mServer.reply("api/loginController/getPublicKey", "\"" + SM2Keys.publicKeyHex(mKeyPair) + "\"")
                .reply("api/integrationController/getUnifiedParamForCloud", "{\"paramList\":[]}")
                .answer("api/loginController/3.0/login", this::login);
    }

    /**
     * 账号密码正确：密码用下发的公钥SM2加密提交，登录后进入主页
     */
    @Test
    public void goodPasswordEndsOnTheMainPage() throws Exception {
        // The phone typed here comes back in the success reply, because login() passes the
        // request's userName to loginSuccess().
        final LoginDlgAct activity = logIn("13800000000", PASSWORD);
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes what it returns, so the polling lambda stores it in the
        // array for the assertions.
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(TravelMainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(PASSWORD, mLastPassword);
        // The request carries the public key it was encrypted with, and it must match the key that
        // was served.
        assertEquals(SM2Keys.publicKeyHex(mKeyPair), mLastLogin.getString("publicKey"));
        assertEquals("13800000000", mLastLogin.getString("userName"));
        // S-1 and U1001 are the session and user number built into loginSuccess(), so these lines
        // show the reply was stored in the account.
        assertEquals("S-1", Na517Application.getInstance().getAccountInfo().getSessionID());
        assertEquals("U1001", Na517Application.getInstance().getAccountInfo().getmUserNo());
        assertTrue(activity.isFinishing());
    }

    /**
     * 密码错误：提示服务端的错误信息，留在登录页
     */
    @Test
    public void wrongPasswordShowsTheErrorAndStaysOnTheLoginPage() throws Exception {
        final LoginDlgAct activity = logIn("13800000000", "wrong");
        // The failure reply is handled asynchronously, so the test waits for the toast before
        // checking that nothing was started.
        LocalGateway.idleUntil(() -> WRONG_PASSWORD.equals(ShadowToast.getTextOfLatestToast()));

        // The password still decrypts to "wrong", so it reached the gateway encrypted and was
        // refused by the comparison, not by a decrypt failure.
        assertEquals("wrong", mLastPassword);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * 没有加入企业的用户（企业列表为空）：登录后同样进入主页
     */
    @Test
    public void userWithoutAnEnterpriseEndsOnTheMainPage() throws Exception {
        // A fixed reply for this test only: no password check, and an empty
        // entAndTmcShortInfoList. The account is still expected to take U9001 and go on to the
        // main screen.
        mServer.reply("api/loginController/3.0/login", "{\"userNO\":\"U9001\",\"sessionID\":\"S-9\",\"authSign\":\"A9\","
                + "\"userInfoBo\":{\"userName\":\"新用户\",\"telephone\":\"13900000006\",\"entAndTmcShortInfoList\":[]}}");
        final LoginDlgAct activity = logIn("13900000006", PASSWORD);
        final Intent[] started = new Intent[1];
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(TravelMainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("U9001", Na517Application.getInstance().getAccountInfo().getmUserNo());
    }

    /**
     * Decrypts the password field with the private key. Any exception, such as a missing or
     * undecryptable field, leaves mLastPassword null, which can never equal PASSWORD and so yields
     * failure code 2. For example "wrong" decrypts to "wrong" and gets the failure, while
     * "Good#2024" gets a success reply echoing the userName.
     */
    private String login(JSONObject body) {
        mLastLogin = body;
        try {
            mLastPassword = SM2Keys.decrypt(mKeyPair, body.getString("password"));
        } catch (Exception e) {
            mLastPassword = null;
        }
        if (!PASSWORD.equals(mLastPassword)) {
            return LocalGateway.failure(2, WRONG_PASSWORD);
        }
        return loginSuccess(body.getString("userName"), "");
    }

    /** 登录成功的回复；lock 为安全密码锁屏的字段（空串为未开启） */
    private static String loginSuccess(String phone, String lock) {
        // lock is pasted verbatim between the telephone field and entAndTmcShortInfoList, so it
        // must be empty or a set of fields ending in a comma, as in the lock test.
        return LocalGateway.success("{\"userNO\":\"U1001\",\"sessionID\":\"S-1\",\"authSign\":\"A1\","
                + "\"userInfoBo\":{\"userName\":\"张三\",\"telephone\":\"" + phone + "\"," + lock
                + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E100\",\"entName\":\"测试企业\","
                + "\"tMCNumber\":\"T1\",\"tMCName\":\"测试差旅\",\"staffNO\":\"S7\","
                + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}");
    }

    /**
     * 验证码登录：获取登录验证码（类型6）后用手机号和验证码登录，不带密码，进入主页
     */
    @Test
    public void smsCodeLogsInToTheMainPage() throws Exception {
        // This handler passes only authCode 246810 and ignores the password entirely; any other
        // code gets failure code 2.
        mServer.reply("bussinfoadminservicepubapi/comment/sendSMS", "\"验证码已发送\"")
                .answer("api/loginController/3.0/login", body -> "246810".equals(body.getString("authCode"))
                        ? loginSuccess(body.getString("userName"), "") : LocalGateway.failure(2, "验证码错误"));
        final LoginDlgAct activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        final RadioGroup modes = activity.findViewById(R.id.radio_group);
        // The mode group must settle on the default account-password button first; checking the
        // second button only after that switches the screen to code login.
        LocalGateway.idleUntil(() -> modes.getCheckedRadioButtonId() == R.id.radio_button1);
        modes.check(R.id.radio_button2);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText("13800000000");
        activity.findViewById(R.id.tv_agreement_des).performClick();
        // The code request is sent asynchronously; the test waits until the gateway has recorded
        // it, then expects type 6.
        activity.findViewById(R.id.tv_get_code).performClick();
        LocalGateway.idleUntil(() -> mServer.sent("bussinfoadminservicepubapi/comment/sendSMS") != null);
        assertEquals(6, mServer.sent("bussinfoadminservicepubapi/comment/sendSMS").getIntValue("type"));

        ((LoginEditLayout) activity.findViewById(R.id.cv_single_code)).getEditText().setText("246810");
        activity.findViewById(R.id.btn_login_12306).performClick();
        final Intent[] started = new Intent[1];
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(TravelMainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("13800000000", mServer.sent("api/loginController/3.0/login").getString("userName"));
        // Code login sends no password field, so getString gives null.
        assertNull(mServer.sent("api/loginController/3.0/login").getString("password"));
    }

    /**
     * 安全密码锁屏：开启了锁屏保护的账号登录后先进安全登录页，输错提示剩余次数，输对进入主页
     */
    @Test
    public void lockedAccountPassesTheSafePasswordLockToTheMainPage() throws Exception {
        // The success reply here carries the MD5 of 135790 as the safe password, with the lock
        // marked on, so login goes to the lock screen instead of the main screen.
        mServer.answer("api/loginController/3.0/login", body -> loginSuccess(body.getString("userName"),
                "\"securityPassword\":\"" + AccoundMd5.getInstance().getMd5String("135790") + "\","
                        + "\"isSecurityPWDEffect\":1,\"secuPassApplScen\":\"1000\","));
        final LoginDlgAct activity = logIn("13800000000", PASSWORD);
        final Intent[] started = new Intent[1];
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(SafePswLoginActivity.class.getName(), started[0].getComponent().getClassName());

        // The recorded intent is used to build the lock screen so it starts with the same extras.
        SafePswLoginActivity lock = Robolectric.buildActivity(SafePswLoginActivity.class, started[0]).setup().get();
        // 123456 does not match the MD5 of 135790, so a warning is shown and nothing is started.
        press(lock, R.id.btn_one, R.id.btn_two, R.id.btn_three, R.id.btn_forth, R.id.btn_five, R.id.btn_six);
        assertEquals("密码不正确，5次重试后将重新登录", ((TextView) lock.findViewById(R.id.tv_warn)).getText().toString());
        assertNull(shadowOf(lock).getNextStartedActivity());
        // 135790 matches the stored hash, so the lock screen starts the main screen.
        press(lock, R.id.btn_one, R.id.btn_three, R.id.btn_five, R.id.btn_seven, R.id.btn_nine, R.id.btn_zero);
        assertEquals(TravelMainActivity.class.getName(), shadowOf(lock).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * 注册：登录页的“注册”进入手机注册页，验证码（类型1）和注册请求都带所填手机号，注册成功进入设置密码页
     */
    @Test
    public void registrationFromTheLoginPageEndsOnSettingThePassword() throws Exception {
        // Short keys are registered here for the SMS and registration calls, and sent() is later
        // queried with the same keys.
        mServer.reply("sendSMS", "\"验证码已发送\"").reply("registUser", "\"U9001\"");
        LoginDlgAct login = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        login.findViewById(R.id.tv_register).performClick();
        Intent register = shadowOf(login).getNextStartedActivity();
        assertEquals(RegPhoneConfirmAct.class.getName(), register.getComponent().getClassName());

        final RegPhoneConfirmAct activity = Robolectric.buildActivity(RegPhoneConfirmAct.class, register).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("13900000006");
        activity.findViewById(R.id.send_sms_code).performClick();
        LocalGateway.idleUntil(() -> mServer.sent("sendSMS") != null);
        // The registration code request nests its fields under data, with type 1, unlike type 6 at
        // the top level in code login.
        assertEquals(1, mServer.sent("sendSMS").getJSONObject("data").getIntValue("type"));
        ((EditText) activity.findViewById(R.id.edit_sms_code_num)).setText("246810");
        activity.findViewById(R.id.btn).performClick();

        final Intent[] started = new Intent[1];
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(FindPasswordSetPasswordAct.class.getName(), started[0].getComponent().getClassName());
        JSONObject registration = mServer.sent("registUser").getJSONObject("data");
        assertEquals("13900000006", registration.getString("phoneNo"));
        assertEquals("246810", registration.getString("authCode"));
        // The registration reply is a bare U9001 string, and it is expected to become the
        // account's user number.
        assertEquals("U9001", Na517Application.getInstance().getAccountInfo().getmUserNo());
    }

    /**
     * 注册页的“注册”：先等验证码校验成功，再进入设置密码页
     */
    @Test
    public void theRegisterStepWaitsForTheCodeCheck() throws Exception {
        RegPhoneConfirmAct activity = Robolectric.buildActivity(RegPhoneConfirmAct.class).setup().get();
        ((EditText) activity.findViewById(R.id.edit_phone_num)).setText("13900000006");
        ((EditText) activity.findViewById(R.id.edit_sms_code_num)).setText("000000");
        activity.findViewById(R.id.agree_text).performClick();
        // onBtnClick is called directly; with no code check finished yet it must start nothing.
        activity.onBtnClick(activity.findViewById(R.id.btn));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Reporting the code check as complete is what lets the flow continue to the set-password
        // screen.
        activity.onCheckAuthCodeComplete("1");
        assertEquals(RegSetPasswordAct.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Clicks the given keypad buttons in order, one per digit.
     */
    private static void press(SafePswLoginActivity lock, int... keys) {
        for (int key : keys) {
            lock.findViewById(key).performClick();
        }
    }

    private LoginDlgAct logIn(String phone, String password) throws Exception {
        LoginDlgAct activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        final RadioGroup modes = activity.findViewById(R.id.radio_group);
        // 没有登录方式配置时默认账号密码登录
        LocalGateway.idleUntil(() -> modes.getCheckedRadioButtonId() == R.id.radio_button1);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText(phone);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_password)).getEditText().setText(password);
        // The agreement label is clicked before every submit in these tests.
        activity.findViewById(R.id.tv_agreement_des).performClick();
        activity.findViewById(R.id.btn_login_12306).performClick();
        return activity;
    }
}

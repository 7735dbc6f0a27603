package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.login.LoginEditLayout;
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

    private static final String PASSWORD = "Good#2024";
    private static final String WRONG_PASSWORD = "账号或密码错误";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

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
        mServer.reply("api/loginController/getPublicKey", "\"" + SM2Keys.publicKeyHex(mKeyPair) + "\"")
                .reply("api/integrationController/getUnifiedParamForCloud", "{\"paramList\":[]}")
                .answer("api/loginController/3.0/login", this::login);
    }

    /**
     * 账号密码正确：密码用下发的公钥SM2加密提交，登录后进入主页
     */
    @Test
    public void goodPasswordEndsOnTheMainPage() throws Exception {
        final LoginDlgAct activity = logIn("13800000000", PASSWORD);
        final Intent[] started = new Intent[1];
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(TravelMainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals(PASSWORD, mLastPassword);
        assertEquals(SM2Keys.publicKeyHex(mKeyPair), mLastLogin.getString("publicKey"));
        assertEquals("13800000000", mLastLogin.getString("userName"));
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
        LocalGateway.idleUntil(() -> WRONG_PASSWORD.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("wrong", mLastPassword);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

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
        return LocalGateway.success("{\"userNO\":\"U1001\",\"sessionID\":\"S-1\",\"authSign\":\"A1\","
                + "\"userInfoBo\":{\"userName\":\"张三\",\"telephone\":\"" + body.getString("userName") + "\","
                + "\"entAndTmcShortInfoList\":[{\"enterpriseNum\":\"E100\",\"entName\":\"测试企业\","
                + "\"tMCNumber\":\"T1\",\"tMCName\":\"测试差旅\",\"staffNO\":\"S7\","
                + "\"deptInfoList\":[{\"deptNO\":\"D1\",\"deptName\":\"研发部\"}]}]}}");
    }

    private LoginDlgAct logIn(String phone, String password) throws Exception {
        LoginDlgAct activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        final RadioGroup modes = activity.findViewById(R.id.radio_group);
        // 没有登录方式配置时默认账号密码登录
        LocalGateway.idleUntil(() -> modes.getCheckedRadioButtonId() == R.id.radio_button1);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText(phone);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_password)).getEditText().setText(password);
        activity.findViewById(R.id.tv_agreement_des).performClick();
        activity.findViewById(R.id.btn_login_12306).performClick();
        return activity;
    }
}

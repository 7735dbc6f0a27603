package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioGroup;

import com.lanvedor.Na517Application;
import com.lanvedor.login.LoginEditLayout;
import com.na517.lanvedor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginDlgActTest {

    private LoginTestServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = new LoginTestServer("Good#2024");
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    /**
     * 账号密码正确：密码用下发的公钥SM2加密提交，登录后进入主页
     */
    @Test
    public void goodPasswordEndsOnTheMainPage() throws Exception {
        final LoginDlgAct activity = logIn("13800000000", "Good#2024");
        final Intent[] started = new Intent[1];
        LoginTestServer.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);

        assertEquals(TravelMainActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("Good#2024", mServer.lastPassword);
        assertEquals(mServer.publicKey(), mServer.lastLogin.getString("publicKey"));
        assertEquals("13800000000", mServer.lastLogin.getString("userName"));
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
        LoginTestServer.idleUntil(() -> LoginTestServer.WRONG_PASSWORD.equals(ShadowToast.getTextOfLatestToast()));

        assertEquals("wrong", mServer.lastPassword);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    private LoginDlgAct logIn(String phone, String password) throws Exception {
        LoginDlgAct activity = Robolectric.buildActivity(LoginDlgAct.class).setup().get();
        final RadioGroup modes = activity.findViewById(R.id.radio_group);
        // 没有登录方式配置时默认账号密码登录
        LoginTestServer.idleUntil(() -> modes.getCheckedRadioButtonId() == R.id.radio_button1);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_mobile)).getEditText().setText(phone);
        ((LoginEditLayout) activity.findViewById(R.id.cv_single_password)).getEditText().setText(password);
        activity.findViewById(R.id.tv_agreement_des).performClick();
        activity.findViewById(R.id.btn_login_12306).performClick();
        return activity;
    }
}

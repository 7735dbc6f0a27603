package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.utils.SM2UtilTest;
import com.na517.lanvedor.R;
import com.tools.common.network.request.NetworkRequest;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 修改登录密码：本地网关下发密码规则和SM2公钥，并受理修改请求
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private static final String RULE_MSG = "密码为8-20位，须包含字母、数字和特殊字符";

    private final MockWebServer mServer = new MockWebServer();
    private final AsymmetricCipherKeyPair mKeyPair = SM2UtilTest.generateKeyPair();
    /** 最近一次修改密码请求的 body */
    private volatile JSONObject mModify;

    @Before
    public void setUp() throws Exception {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("api/loginController/pwdSecurityRule")) {
                    return success("{\"minPasswordLength\":8,\"maxPasswordLength\":20,\"minCompositioNnumber\":3,"
                            + "\"ruleMsg\":\"" + RULE_MSG + "\",\"compositionRules\":["
                            + "{\"compositionType\":\"letter\",\"required\":1},"
                            + "{\"compositionType\":\"number\",\"required\":1},"
                            + "{\"compositionType\":\"character\",\"required\":1}]}");
                }
                if (path.endsWith("api/loginController/getPublicKey")) {
                    return success("\"" + SM2UtilTest.publicKeyHex(mKeyPair) + "\"");
                }
                if (path.endsWith("api/loginController/3.0/modifyPassWordForCloud")) {
                    mModify = JSON.parseObject(request.getBody().readUtf8()).getJSONObject("body");
                    return success("true");
                }
                return new MockResponse().setBody("{\"success\":false,\"code\":1,\"message\":\"没有该服务\"}");
            }
        });
        mServer.start();
        NetworkRequest.setBaseUrl(mServer.url("/").toString());
        Na517Application.getInstance().getAccountInfo().setmUserNo("U1001");
        Na517Application.getInstance().getAccountInfo().setSessionID("S-1");
    }

    @After
    public void tearDown() throws Exception {
        NetworkRequest.setBaseUrl(null);
        mServer.shutdown();
    }

    /**
     * 新密码合规：新旧密码用下发的公钥加密提交，成功后清掉会话并回到登录页
     */
    @Test
    public void newPasswordIsSentEncryptedAndTheUserLogsInAgain() throws Exception {
        final ChangePasswordActivity activity = open();
        enter(activity, "Old#2023", "New#2024x", "New#2024x");
        activity.findViewById(R.id.change_pwd_complete).performClick();

        final Intent[] started = new Intent[1];
        LoginTestServer.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginDlgAct.class.getName(), started[0].getComponent().getClassName());
        assertEquals("13800000000", mModify.getString("account"));
        assertEquals("Old#2023", SM2UtilTest.decrypt(mKeyPair, mModify.getString("oldPassword")));
        assertEquals("New#2024x", SM2UtilTest.decrypt(mKeyPair, mModify.getString("password")));
        assertEquals("", Na517Application.getInstance().getAccountInfo().getSessionID());
        assertTrue(activity.isFinishing());
    }

    /**
     * 新密码缺少规则要求的特殊字符：提示规则，不提交
     */
    @Test
    public void newPasswordMissingARequiredCharacterIsRefused() throws Exception {
        final ChangePasswordActivity activity = open();
        enter(activity, "Old#2023", "abcd12345", "abcd12345");
        activity.findViewById(R.id.change_pwd_complete).performClick();

        assertEquals(RULE_MSG, ShadowToast.getTextOfLatestToast());
        assertNull(mModify);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /** 打开页面并等密码规则到达（新密码框的提示换成规则说明） */
    private ChangePasswordActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        intent.putExtra("phone", "13800000000");
        intent.putExtra("phoneStateCode", "86");
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        final EditText newPassword = activity.findViewById(R.id.change_pwd_new_pwd);
        LoginTestServer.idleUntil(() -> newPassword.getHint() != null && RULE_MSG.equals(newPassword.getHint().toString()));
        return activity;
    }

    private static void enter(ChangePasswordActivity activity, String old, String new1, String new2) {
        ((EditText) activity.findViewById(R.id.change_pwd_old_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.change_pwd_new_pwd)).setText(new1);
        ((EditText) activity.findViewById(R.id.change_pwd_new_pwd2)).setText(new2);
    }

    private static MockResponse success(String data) {
        return new MockResponse().setBody("{\"success\":true,\"data\":" + data + "}");
    }
}

/*
 * Drives the change-password screen under Robolectric against a LocalGateway rule. The rule serves
 * the password rule, an SM2 public key from this instance's key pair, and a plain true for the
 * modify call. Each submitting test opens the screen through open(), which waits until the rule
 * has reached the screen, and fills the three fields with enter() before clicking complete. It
 * then checks either the recorded modify request and the jump to the login screen, or a rule toast
 * with no request sent. A third test holds the main looper back before the screen is shown to
 * check how the strength bars get their width.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * 修改登录密码：本地网关下发密码规则和SM2公钥，并受理修改请求
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    /**
     * Rule text served as ruleMsg; open() waits for it to show as the new-password hint, and the
     * refusal test expects it back as the toast.
     */
    private static final String RULE_MSG = "密码为8-20位，须包含字母、数字和特殊字符";
    private static final String MODIFY = "api/loginController/3.0/modifyPassWordForCloud";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * JUnit builds a new test instance per test, so each test gets its own SM2 key pair: the
     * public half is served to the screen and the private half decrypts what the screen submits.
     */
    private final AsymmetricCipherKeyPair mKeyPair = SM2Keys.generateKeyPair();

    @Before
    public void setUp() throws Exception {
        // The served rule asks for a length of 8 to 20 and at least 3 composition kinds, with
        // letter, number and character each marked required. The chained replies add the public
        // key as a JSON string and a bare true for the modify call.
        mServer.reply("api/loginController/pwdSecurityRule", "{\"minPasswordLength\":8,\"maxPasswordLength\":20,"
                        + "\"minCompositioNnumber\":3,\"ruleMsg\":\"" + RULE_MSG + "\",\"compositionRules\":["
                        + "{\"compositionType\":\"letter\",\"required\":1},"
                        + "{\"compositionType\":\"number\",\"required\":1},"
                        + "{\"compositionType\":\"character\",\"required\":1}]}")
                .reply("api/loginController/getPublicKey", "\"" + SM2Keys.publicKeyHex(mKeyPair) + "\"")
                .reply(MODIFY, "true");
        // The user number and session are set before any screen opens; the success test later
        // expects the session to be cleared to an empty string.
        Na517Application.getInstance().getAccountInfo().setmUserNo("U1001");
        Na517Application.getInstance().getAccountInfo().setSessionID("S-1");
    }

    /**
     * 新密码合规：新旧密码用下发的公钥加密提交，成功后清掉会话并回到登录页
     */
    @Test
    public void newPasswordIsSentEncryptedAndTheUserLogsInAgain() throws Exception {
        final ChangePasswordActivity activity = open();
        // New#2024x has 9 characters, with letters, digits and '#', so it passes every served rule
        // and both new entries match.
        enter(activity, "Old#2023", "New#2024x", "New#2024x");
        activity.findViewById(R.id.change_pwd_complete).performClick();

        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the polling lambda keeps it in
        // the one-slot array for the assertions below rather than asking a second time.
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(LoginDlgAct.class.getName(), started[0].getComponent().getClassName());
        JSONObject modify = mServer.sent(MODIFY).getJSONObject("body");
        // The account field comes from the phone extra that open() puts on the intent, not from
        // the user number set in setUp.
        assertEquals("13800000000", modify.getString("account"));
        assertEquals("Old#2023", SM2Keys.decrypt(mKeyPair, modify.getString("oldPassword")));
        assertEquals("New#2024x", SM2Keys.decrypt(mKeyPair, modify.getString("password")));
        assertEquals("", Na517Application.getInstance().getAccountInfo().getSessionID());
        assertTrue(activity.isFinishing());
    }

    /**
     * 新密码缺少规则要求的特殊字符：提示规则，不提交
     */
    @Test
    public void newPasswordMissingARequiredCharacterIsRefused() throws Exception {
        final ChangePasswordActivity activity = open();
        // abcd12345 has 9 characters, inside 8 to 20, and has letters and digits but no special
        // character, so only the character rule fails.
        enter(activity, "Old#2023", "abcd12345", "abcd12345");
        activity.findViewById(R.id.change_pwd_complete).performClick();

        assertEquals(RULE_MSG, ShadowToast.getTextOfLatestToast());
        // The test expects sent() to give null here, meaning no modify request reached the
        // gateway.
        assertNull(mServer.sent(MODIFY));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    /**
     * 页面首次布局晚于100毫秒：强度条仍按布局后的实际宽度建出
     */
    @Test
    public void gradeBarsTakeTheLaidOutWidthWhenTheFirstLayoutIsLate() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        ActivityController<ChangePasswordActivity> controller = Robolectric.buildActivity(ChangePasswordActivity.class, intent).create();
        // The main looper is advanced 150 ms after create but before start, resume and visible.
        // Any step posted with a 100 ms delay therefore runs before the first layout, and the bars
        // must still end up with a positive width once layout happens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup grade = controller.get().findViewById(R.id.password_grade_view);
        // Three bars are expected, and the first child of the first bar must carry a width above
        // zero after layout.
        assertEquals(3, grade.getChildCount());
        assertTrue(((ViewGroup) grade.getChildAt(0)).getChildAt(0).getLayoutParams().width > 0);
    }

    /** 打开页面并等密码规则到达（新密码框的提示换成规则说明） */
    private ChangePasswordActivity open() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class);
        intent.putExtra("phone", "13800000000");
        intent.putExtra("phoneStateCode", "86");
        // setup() runs create through visible. The rule reply arrives asynchronously, so the hint
        // is polled until it equals the rule text.
        final ChangePasswordActivity activity = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        final EditText newPassword = activity.findViewById(R.id.change_pwd_new_pwd);
        LocalGateway.idleUntil(() -> newPassword.getHint() != null && RULE_MSG.equals(newPassword.getHint().toString()));
        return activity;
    }

    /**
     * Fills old, new and confirmation fields in that order; the click that submits is left to the
     * caller.
     */
    private static void enter(ChangePasswordActivity activity, String old, String new1, String new2) {
        ((EditText) activity.findViewById(R.id.change_pwd_old_pwd)).setText(old);
        ((EditText) activity.findViewById(R.id.change_pwd_new_pwd)).setText(new1);
        ((EditText) activity.findViewById(R.id.change_pwd_new_pwd2)).setText(new2);
    }
}

/*
 * Checks logout from the settings page. A session ID and user number are seeded into the
 * application's shared AccountInfo, and then the logout button is clicked. The test asserts that
 * the login page was started and that the quit and device-unbind calls carried the seeded values.
 * It also asserts that the session ID is cleared afterward.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanvedor.Na517Application;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    private static final String QUIT = "bussinfoadminservicepubapi/comment/quit";
    private static final String UNBIND = "api/app/userDeviceUnbind";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * 退出登录：带着会话退出、解绑本机，清掉会话后回到登录页
     */
    @Test
    public void logoutEndsTheSessionUnbindsTheDeviceAndReturnsToLogin() throws Exception {
        mServer.reply(QUIT, "\"退出成功\"").reply(UNBIND, "{\"unbindCount\":1}");
        // The account belongs to the application singleton, so these setters change the state the
        // activity reads when it is built.
        AccountInfo account = Na517Application.getInstance().getAccountInfo();
        account.setmUserNo("U1001");
        account.setSessionID("S-1");
        UserInfoTo info = new UserInfoTo();
        info.setUserName("张伟");
        account.setmInfoTo(info);
        final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.findViewById(com.na517.lanvedor.R.id.account_logout_button).performClick();

        // The login intent is read straight after the click, without idling, so it must be started
        // synchronously. Only the two network calls are awaited below.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginDlgAct.class.getName(), login.getComponent().getClassName());
        LocalGateway.idleUntil(() -> mServer.sent(QUIT) != null && mServer.sent(UNBIND) != null);
        assertEquals("S-1", mServer.sent(QUIT).getString("sessionID"));
        assertEquals("U1001", mServer.sent(UNBIND).getJSONObject("body").getString("userNo"));
        // A cleared session is an empty string here, not null.
        assertEquals("", Na517Application.getInstance().getAccountInfo().getSessionID());
    }
}

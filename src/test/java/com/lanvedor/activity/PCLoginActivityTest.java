/*
 * Tests the scan-to-login confirmation. A plain host activity calls the static entry point with a
 * scanned uid, and the captured Intent opens the confirm screen. Clicking confirm must send the
 * uid, show the success toast and finish.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PCLoginActivityTest {

    private static final String CONFIRM = "api/scan/appScanCallBack";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * 扫码登录：扫到的二维码编号打开确认页，确认后把编号交给服务端，成功后提示并关闭
     */
    @Test
    public void confirmingSendsTheScannedCode() throws Exception {
        mServer.reply(CONFIRM, "{\"uid\":\"PC20260001\",\"state\":1}");
        // A bare Activity hosts the static entry call so the Intent it starts can be captured.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // Called with null as the last argument and still yields a startable Intent carrying the
        // uid.
        PCLoginActivity.intoPCLoginActivity(home, "PC20260001", null);
        Intent confirm = shadowOf(home).getNextStartedActivity();
        final PCLoginActivity activity = Robolectric.buildActivity(PCLoginActivity.class, confirm).setup().get();
        activity.findViewById(com.na517.lanvedor.R.id.ensureLoginBtn).performClick();

        LocalGateway.idleUntil(activity::isFinishing);
        // The uid the confirm screen received is sent under body.
        assertEquals("PC20260001", mServer.sent(CONFIRM).getJSONObject("body").getString("uid"));
        assertEquals("确认登录成功", ShadowToast.getTextOfLatestToast());
    }
}

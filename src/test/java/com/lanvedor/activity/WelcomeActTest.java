/*
 * Follows app start through the welcome screen, with the unified-parameter endpoint scripted to an
 * empty list for both tests. The first test resolves the launcher activity, agrees to the privacy
 * dialog, and walks welcome to guide to login by building each activity from the intent the
 * previous one started. The second launches WelcomeAct with a skipUrl extra, as a notification
 * would, and checks that only a link on the app's own site reaches the web page activity, with the
 * account's sign appended as a ticket.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.lanvedor.Na517Application;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        // Canned empty paramList answer for the unified-parameter endpoint, shared by both tests.
        mServer.reply("api/integrationController/getUnifiedParamForCloud", "{\"paramList\":[]}");
    }

    /**
     * 首次启动：桌面图标打开欢迎页，同意隐私协议后进入引导页，引导页的开始按钮进入登录页
     */
    @Test
    public void launcherReachesTheLoginPage() throws Exception {
        // Resolving a MAIN/LAUNCHER intent restricted to the app's package checks that the
        // manifest makes WelcomeAct the launcher entry.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        assertEquals(WelcomeAct.class.getName(), launcher.activityInfo.name);

        // Reuses the same intent, now with an explicit component, so WelcomeAct starts with the
        // launcher action and category.
        launch.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        final WelcomeAct welcome = Robolectric.buildActivity(WelcomeAct.class, launch).setup().get();
        // The privacy dialog has to be showing before anything else happens. Its positive button
        // is the agreement.
        Dialog privacy = ShadowDialog.getLatestDialog();
        assertTrue("the privacy agreement is asked first", privacy != null && privacy.isShowing());
        privacy.findViewById(R.id.tv_positive_button).performClick();

        final Intent[] started = new Intent[1];
        // Navigation happens after asynchronous work, so the test polls. getNextStartedActivity
        // consumes each intent it returns, so the assignment inside the lambda keeps the one that
        // ended the wait.
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(welcome).getNextStartedActivity()) != null);
        assertEquals(GuideActivity.class.getName(), started[0].getComponent().getClassName());

        // The guide page is built from the exact intent WelcomeAct started, so it keeps any extras
        // that intent carries.
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, started[0]).setup().get();
        guide.findViewById(R.id.vp_guide_start_btn).performClick();
        Intent login = shadowOf(guide).getNextStartedActivity();
        assertEquals(LoginDlgAct.class.getName(), login.getComponent().getClassName());

        LoginDlgAct loginPage = Robolectric.buildActivity(LoginDlgAct.class, login).setup().get();
        // The 12306 login button only exists on the login page layout, so finding it confirms the
        // page loaded.
        assertNotNull(loginPage.findViewById(R.id.btn_login_12306));
    }

    /**
     * 通知带来的链接：本应用站点上的页面带着登录签名打开，别的站点的链接不打开
     */
    @Test
    public void aNotificationLinkOpensWithTheSignOnlyOnTheAppsOwnSite() throws Exception {
        // SIGN1 is the value expected to come back as the ticket parameter.
        AccountInfo account = new AccountInfo();
        account.authSign = "SIGN1";
        Na517Application.getInstance().setAccountInfo(account);

        WelcomeAct own = launchFromNotification("https://m.travel.example/flight/#/orderDetail?orderId=F1");
        // Agreeing on the first launch's privacy dialog lets that launch go on to handle its link.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_positive_button).performClick();
        // The link already has a query, so the sign is joined with & as ticket=SIGN1.
        assertEquals("https://m.travel.example/flight/#/orderDetail?orderId=F1&ticket=SIGN1", startedPage(own));

        WelcomeAct other = launchFromNotification("https://pages.other.example/notice?orderId=F1");
        // A link from another site starts no web page activity at all.
        assertNull(startedPage(other));
    }

    /**
     * A notification tap is reproduced by an explicit WelcomeAct intent whose skipUrl extra holds
     * the link.
     */
    private static WelcomeAct launchFromNotification(String skipUrl) {
        Intent launch = new Intent(RuntimeEnvironment.getApplication(), WelcomeAct.class).putExtra("skipUrl", skipUrl);
        return Robolectric.buildActivity(WelcomeAct.class, launch).setup().get();
    }

    /**
     * Drains every started intent and returns the Url extra of the first one aimed at
     * BaseWebViewActivity. Intents for other activities are skipped, and it returns null when none
     * targets the web page.
     */
    private static String startedPage(WelcomeAct welcome) {
        for (Intent started; (started = shadowOf(welcome).getNextStartedActivity()) != null; ) {
            if (BaseWebViewActivity.class.getName().equals(started.getComponent().getClassName())) {
                return started.getStringExtra("Url");
            }
        }
        return null;
    }
}

/*
 * Opens the main tab activity with a signed-in account and checks switching between fragments.
 * setUp installs a complete AccountInfo on the application before the activity is built, and stubs
 * only the version check. The test finds the home fragment by tag, asserts that it is shown and
 * its tab is checked, and confirms that the version check was sent. After the order tab is
 * clicked, it checks that the order list fragment is shown and that home is hidden rather than
 * removed.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lanvedor.Na517Application;
import com.lanvedor.fragment.HomeFragment;
import com.lanvedor.fragment.order.OrderListFragment;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TravelMainActivityTest {

    private static final String CHECK_UPDATE = "CLMIDPLATEXTENDEDSERVICE/api/appVersion/checkUpdate";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        // The version check finds no new version; every other service fails.
        mServer.reply(CHECK_UPDATE, "{\"isUpdate\":false,\"isPopoutRemind\":false,\"isRedRemind\":false}");

        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1001");
        account.setStaffID("S2001");
        account.setmStaffIDForPay("S2001");
        account.setStaffName("张三");
        account.setCompanyID("E3001");
        account.setCompanyName("测试企业");
        account.setmTMCNo("T4001");
        account.setSessionID("session");
        // The nested user info gets matching user number, name and phone through direct field
        // assignment.
        account.getmInfoTo().userNO = "U1001";
        account.getmInfoTo().userName = "张三";
        account.getmInfoTo().telephone = "13800000000";
        Na517Application.getInstance().setAccountInfo(account);
    }

    @Test
    public void mainPageOpensOnHomeAndSwitchesToTheOrderTab() throws Exception {
        TravelMainActivity activity = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        // Draining the main looper runs the posted fragment transactions, so the tag lookups below
        // can find the fragments.
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = activity.getSupportFragmentManager();

        Fragment home = fm.findFragmentByTag("travelmainactivity_homefragment");
        assertTrue(home instanceof HomeFragment);
        assertTrue(home.isVisible());
        assertEquals(R.id.home, activity.mRadioGroup.getCheckedRadioButtonId());
        assertCheckUpdateAsked();

        activity.findViewById(R.id.rb_order_list).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment orders = fm.findFragmentByTag("travelmainactivity_orderlist");
        assertTrue(orders instanceof OrderListFragment);
        assertTrue(orders.isVisible());
        // The same home instance is expected to be hidden, which shows that switching tabs keeps
        // fragments attached instead of replacing them.
        assertTrue(home.isHidden());
        // Finding this view shows that the order list layout was inflated.
        assertNotNull(orders.getView().findViewById(R.id.tv_fly_order));
    }

    /** The main page asks the local gateway for a new version when it opens. */
    private void assertCheckUpdateAsked() throws Exception {
        // The wait ends once any request to the check-update path has been recorded; its content
        // is not checked.
        LocalGateway.idleUntil(() -> mServer.sentText(CHECK_UPDATE) != null);
    }
}

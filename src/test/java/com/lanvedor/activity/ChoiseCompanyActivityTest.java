/*
 * Tests that switching enterprise updates the publiccomponent account before the switch event goes
 * out. The test builds an application account with two enterprises and confirms the component
 * account shows the first staff ID. It then registers itself on the default EventBus and opens the
 * company chooser. Clicking the second enterprise sends changeEnt, and the subscriber records the
 * staff ID it reads when the FuntionBean event arrives. tearDown unregisters the test so the
 * shared bus does not keep it.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.lanvedor.Na517Application;
import com.lanvedor.business.permission.FuntionBean;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.LocalGateway;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 切换企业：切换成功的消息发出时，各组件读到的已是新企业的员工
 */
@RunWith(RobolectricTestRunner.class)
public class ChoiseCompanyActivityTest {

    @Rule
    public final LocalGateway server = new LocalGateway();

    /**
     * Staff IDs read inside the subscriber, one for each event delivered, in delivery order.
     */
    private final List<String> staffSeen = new ArrayList<>();

    @After
    public void tearDown() {
        // The default bus is shared by every test, so this instance is removed once the test ends.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onSwitched(FuntionBean bean) {
        // Reads the component account at the moment of delivery, which is exactly what the test
        // judges.
        staffSeen.add(com.na517.publiccomponent.model.AccountInfo.getAccountInfo().getmStaffID());
    }

    @Test
    public void theComponentsSeeTheNewEnterprisesStaffWhenTheSwitchIsAnnounced() throws Exception {
        UserInfoTo user = new UserInfoTo();
        user.userNO = "U1";
        user.userName = "李娜";
        user.entAndTmcShortInfoList = new ArrayList<>();
        user.entAndTmcShortInfoList.add(enterprise("E1", "星河科技有限公司", "S1"));
        user.entAndTmcShortInfoList.add(enterprise("E2", "云帆贸易有限公司", "S2"));
        AccountInfo account = new AccountInfo();
        account.setmInfoTo(user);
        account.setmStaffID("S1");
        account.setmCompanyID("E1");
        Na517Application.getInstance().setAccountInfo(account);
        // After clearData the component account is read again and must show S1, so it follows the
        // application account before the switch.
        com.na517.publiccomponent.model.AccountInfo.clearData();
        assertEquals("S1", com.na517.publiccomponent.model.AccountInfo.getAccountInfo().getmStaffID());
        EventBus.getDefault().register(this);
        server.reply("changeEnt", "true");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChoiseCompanyActivity.class).putExtra("type", 1);
        final ChoiseCompanyActivity activity = Robolectric.buildActivity(ChoiseCompanyActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv);
        // Builds the row for position 1, the second enterprise E2, and clicks its name to start
        // the switch.
        list.getAdapter().getView(1, null, list).findViewById(R.id.company_name).performClick();
        LocalGateway.idleUntil(activity::isFinishing);

        assertEquals("E2", server.sent("changeEnt").getString("companyNO"));
        // Exactly one switch event arrives, and by then the staff ID is already S2.
        assertEquals(1, staffSeen.size());
        assertEquals("S2", staffSeen.get(0));
    }

    private static EntAndTmcShortInfo enterprise(String number, String name, String staff) {
        EntAndTmcShortInfo e = new EntAndTmcShortInfo();
        e.enterpriseNum = number;
        e.entName = name;
        e.staffNO = staff;
        e.tMCNumber = "T1";
        return e;
    }
}

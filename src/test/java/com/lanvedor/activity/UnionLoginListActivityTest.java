/*
 * Tests the third-party account binding list. The list endpoint is stubbed with one bound entry
 * and one unbound entry, and the activity is opened with a user number set. The test waits for
 * both rows and checks the first row's label. Clicking the bound row and confirming the dialog
 * must then send an unbind request and query the list again.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.tools.common.network.LocalGateway;
import com.tools.common.widget.Na517ConfirmDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UnionLoginListActivityTest {

    private static final String LIST = "api/shareController/getUserShareListForCloud";
    private static final String UNBIND = "api/integrationController/unBindShareLoginForCloud";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * 第三方账号绑定：列表显示服务端的绑定状态；解绑已绑定的微信后提示成功并重新查询列表
     */
    @Test
    public void boundWayIsUnboundAndTheListAskedAgain() throws Exception {
        mServer.reply(LIST, "{\"thirdTypeList\":[{\"thirdType\":3,\"isBind\":true},{\"thirdType\":1,\"isBind\":false}]}")
                .reply(UNBIND, "{\"success\":true}");
        Na517Application.getInstance().getAccountInfo().setmUserNo("U1001");
        final UnionLoginListActivity activity = Robolectric.buildActivity(UnionLoginListActivity.class).setup().get();
        final ListView list = activity.findViewById(com.na517.R.id.list_view);
        // Adapter count and child count are awaited separately. The adapter fills when the reply
        // arrives, but the rows exist as list children only after layout.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals("U1001", mServer.sent(LIST).getJSONObject("body").getString("userNo"));
        LocalGateway.idleUntil(() -> list.getChildCount() == 2);
        assertEquals("已绑定", ((TextView) list.getChildAt(0).findViewById(com.na517.lanvedor.R.id.tv_binding)).getText().toString());

        // Clearing the recorded requests means a later sent(LIST) can only come from the query
        // after unbinding, not from the first load.
        mServer.clear();
        list.performItemClick(list.getChildAt(0), 0, 0);
        ((Na517ConfirmDialog) ShadowDialog.getLatestDialog()).findViewById(com.na517.car.R.id.tv_flight_confirm_dialog_positive_button).performClick();
        LocalGateway.idleUntil(() -> mServer.sent(LIST) != null);
        // Row 0 is the entry with type 3, so the unbind request must carry that type in its data.
        assertEquals(3, mServer.sent(UNBIND).getJSONObject("data").getIntValue("thirdType"));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("解绑成功"));
    }
}

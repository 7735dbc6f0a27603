/*
 * Tests the enterprise-command screen with one gateway answer that accepts only a single command.
 * A first submit with an invalid command must show the server's failure message and start nothing.
 * A second submit on the same activity with the valid command must open the join-application page
 * with the enterprise's number and name.
 */
package com.lanvedor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterCommandActivityTest {

    private static final String CHECK = "api/tmcController/appCheckCommand";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    /**
     * 企业口令：无效口令提示服务端的信息；有效口令进入申请加入该企业的页面
     */
    @Test
    public void commandOpensTheApplicationToItsEnterprise() throws Exception {
        // The answer reads the submitted command. Only YF2026 gets the enterprise data; anything
        // else gets failure code 2 with the message the toast must show.
        mServer.answer(CHECK, body -> "YF2026".equals(body.getJSONObject("body").getString("command"))
                ? LocalGateway.success("{\"entName\":\"云帆贸易有限公司\",\"enterpriseNum\":\"ENT002\"}")
                : LocalGateway.failure(2, "口令无效，请核对后重新输入"));
        final EnterCommandActivity activity = Robolectric.buildActivity(EnterCommandActivity.class).setup().get();
        EditText command = activity.findViewById(R.id.command_edittext);
        command.setText("ABC 123");
        activity.findViewById(R.id.command_submit_button).performClick();
        LocalGateway.idleUntil(() -> "口令无效，请核对后重新输入".equals(ShadowToast.getTextOfLatestToast()));
        // The typed ABC 123 arrives as ABC123, so the activity removes the space before sending.
        assertEquals("ABC123", mServer.sent(CHECK).getJSONObject("body").getString("command"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Same activity, second attempt: a failed check leaves the screen ready for another
        // submit.
        command.setText("YF2026");
        activity.findViewById(R.id.command_submit_button).performClick();
        final Intent[] started = new Intent[1];
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(ApplyJoinCompanyActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("ENT002", started[0].getStringExtra("CompanyNo"));
        assertEquals("云帆贸易有限公司", started[0].getStringExtra("CompanyName"));
    }
}

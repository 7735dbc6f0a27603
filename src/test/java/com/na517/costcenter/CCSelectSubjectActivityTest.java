/*
 * Robolectric test for the subject selection screen. The intent carries the current subject's code
 * and name, and the screen requests the first page of company subjects through the gateway rule.
 * Only the subject whose code and name both match gets a tick. Tapping a subject posts a
 * SelectSubjectEvent, which Picks catches on the default EventBus, and the screen then closes.
 * Picks is registered before each test and unregistered after, so the shared bus keeps no
 * subscriber.
 */
package com.na517.costcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.na517.R;
import com.na517.costcenter.activity.CCSelectSubjectActivity;
import com.na517.costcenter.event.SelectSubjectEvent;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.network.LocalGateway;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CCSelectSubjectActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    private final Picks mPicks = new Picks();

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(mPicks);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(mPicks);
    }

    /**
     * 已选的科目（编号和名称都相同）打勾，点中另一个科目就交回配置页
     */
    @Test
    public void chosenSubjectIsTickedAndTheTappedOneIsReturned() throws Exception {
        // Two entries share code S2 with different names, so a match on code alone would tick
        // both.
        mServer.reply("queryCompanySubjectSetting", "{\"isFinish\":true,\"outList\":["
                + "{\"subjectCode\":\"S1\",\"subjectName\":\"差旅费\"},"
                + "{\"subjectCode\":\"S2\",\"subjectName\":\"会议费\"},"
                + "{\"subjectCode\":\"S2\",\"subjectName\":\"交通费\"}]}");
        Intent intent = new Intent().putExtra("costCenterReqModel", CCSelectCostCenterActivityTest.initModel())
                .putExtra("costSubjectId", "S2")
                .putExtra("costSubjectName", "交通费");

        CCSelectSubjectActivity activity = Robolectric.buildActivity(CCSelectSubjectActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lmlv_subject);
        // The list is ready once all three subjects are shown.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() == 3);

        assertEquals("C1", mServer.sent("queryCompanySubjectSetting").getJSONObject("data").getString("companyID"));
        // Loading starts from page 1.
        assertEquals(1, mServer.sent("queryCompanySubjectSetting").getJSONObject("data").getIntValue("currentPage"));
        ListAdapter adapter = list.getAdapter();
        assertEquals(View.GONE, adapter.getView(0, null, list).findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.GONE, adapter.getView(1, null, list).findViewById(R.id.iv_check).getVisibility());
        // Only index 2, S2 with 交通费, matches both fields. Index 1 has the same code but a
        // different name and stays unticked.
        assertEquals(View.VISIBLE, adapter.getView(2, null, list).findViewById(R.id.iv_check).getVisibility());

        // Tapping index 0 posts S1 even though a different subject was ticked before.
        list.performItemClick(adapter.getView(0, null, list), 0, 0);

        assertEquals("S1", mPicks.subject.subjectCode);
        assertEquals("差旅费", mPicks.subject.subjectName);
        assertTrue(activity.isFinishing());
    }

    public static class Picks {
        CCSubjectModel subject;

        @Subscribe
        public void onPick(SelectSubjectEvent event) {
            subject = event.getmSubjectModel();
        }
    }
}

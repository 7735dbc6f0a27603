/*
 * Robolectric tests for the account-body list and search screens. Picks is registered on the
 * default EventBus before each test and unregistered after, and it catches the
 * AccountBodySelectEvent a screen posts when an item is tapped. The gateway rule serves the canned
 * list and records the request so the sent fields can be checked.
 */
package com.na517.costcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.na517.R;
import com.na517.costcenter.activity.CCSearchAccountBodyActivity;
import com.na517.costcenter.activity.CCSelectAccountBodyActivity;
import com.na517.costcenter.activity.CCSelectCostCenterActivity;
import com.na517.costcenter.data.bean.CCAccountBodyModel;
import com.na517.costcenter.event.AccountBodySelectEvent;
import com.na517.costcenter.model.CCAccountBodyInfoVo;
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
public class CCSelectAccountBodyActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    private final Picks mPicks = new Picks();

    @Before
    public void setUp() throws Exception {
        // The subscriber has to be registered before the screen starts, or the pick posted on a
        // tap is missed.
        EventBus.getDefault().register(mPicks);
    }

    @After
    public void tearDown() throws Exception {
        // Without unregistering, the shared default bus would keep this test's subscriber for the
        // tests that follow.
        EventBus.getDefault().unregister(mPicks);
    }

    /**
     * 核算主体按首字母分组列出，点中的那一项交回配置页
     */
    @Test
    public void accountBodiesAreGroupedByLetterAndTheTappedOneIsReturned() throws Exception {
        mServer.reply("queryAccountBodyList", "["
                + "{\"accuntingID\":\"A2\",\"accuntingNO\":\"N2\",\"accuntingName\":\"上海公司\",\"firstLetter\":\"S\"},"
                + "{\"accuntingID\":\"A1\",\"accuntingNO\":\"N1\",\"accuntingName\":\"北京公司\",\"firstLetter\":\"B\"}]");
        // The shared init model from the cost-center test supplies companyID C1, which the request
        // must carry.
        Intent intent = new Intent().putExtra("costCenterReqModel", CCSelectCostCenterActivityTest.initModel())
                .putExtra("position", 0);

        CCSelectAccountBodyActivity activity = Robolectric.buildActivity(CCSelectAccountBodyActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_cost_center);
        // The adapter is set only once the reply has arrived, so a non-null adapter means the list
        // is loaded.
        LocalGateway.idleUntil(() -> list.getAdapter() != null);

        assertEquals("C1", mServer.sent("queryAccountBodyList").getJSONObject("data").getString("companyID"));
        ListAdapter adapter = list.getAdapter();
        // Two letter headers plus two bodies give 4 items, in reply order: "S" at 0, 上海公司 at 1,
        // "B" at 2, 北京公司 at 3.
        assertEquals(4, adapter.getCount());
        assertEquals("S", adapter.getItem(0));
        assertEquals("B", adapter.getItem(2));

        // Position 3 is 北京公司, so A1 is the one posted.
        list.performItemClick(adapter.getView(3, null, list), 3, 3);

        assertEquals("A1", mPicks.accountBody.accuntingID);
        assertEquals("北京公司", mPicks.accountBody.accuntingName);
        assertTrue(activity.isFinishing());
    }

    /**
     * 搜索核算主体时名称随请求发出，点中的结果交回并告诉选择页一并关闭
     */
    @Test
    public void searchSendsTheTypedNameAndReturnsTheTappedResult() throws Exception {
        mServer.reply("queryAccountBodyList",
                "[{\"accuntingID\":\"A2\",\"accuntingNO\":\"N2\",\"accuntingName\":\"上海公司\",\"firstLetter\":\"S\"}]");
        CCAccountBodyModel reqModel = new CCAccountBodyModel();
        reqModel.companyID = "C1";
        reqModel.tmcNo = "T1";
        // The name starts empty; the typed text replaces it in the request.
        reqModel.accuntingName = "";
        Intent intent = new Intent().putExtra("costCenterReqModel", reqModel);

        CCSearchAccountBodyActivity activity = Robolectric.buildActivity(CCSearchAccountBodyActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.et_cost_center_name);
        input.setText("上海");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = activity.findViewById(R.id.lv_cost_center_search);
        // The search list has a footer, so results are there only once the count exceeds the
        // footer count.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount());

        assertEquals("上海", mServer.sent("queryAccountBodyList").getJSONObject("data").getString("accuntingName"));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals("A2", mPicks.accountBody.accuntingID);
        assertEquals(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    public static class Picks {
        CCAccountBodyInfoVo accountBody;

        @Subscribe
        public void onPick(AccountBodySelectEvent event) {
            accountBody = event.getAccountBody();
        }
    }
}

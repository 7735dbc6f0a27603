/*
 * Robolectric tests for choosing a cost centre for a row of the cost list. The select screen loads
 * its centres from the LIST service. A tap on a row either posts a
 * DefinitizeSelectedCostCenterComponent event and finishes, or opens
 * SubordinateCostCenterComponentActivity to choose from the next level down. A Chosen subscriber
 * on the default EventBus collects the posted centres. Every activity is opened through open,
 * which keeps its controller so tearDown can destroy it. setUp clears the DataCacheHelper
 * cost-centre cache and stubs both services, COMMON with an empty array and LIST with two centres.
 */
package com.na517.ncostcenter;

import static com.na517.ncostcenter.CostCenterActivityTest.costCenter;
import static com.tools.common.network.LocalGateway.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.ncostcenter.activity.SelectCostCenterComponentTypeActivity;
import com.na517.ncostcenter.activity.SubordinateCostCenterComponentActivity;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.event.DefinitizeSelectedCostCenterComponent;
import com.na517.ncostcenter.model.inner.LimitDataModel;
import com.na517.ncostcenter.model.res.BaseDataRuleBoList;
import com.na517.ncostcenter.model.res.CostcenterListBaseRes;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tools.common.network.LocalGateway;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** Choosing a cost centre for a row of the cost list: from the list, or from a subordinate level. */
@RunWith(RobolectricTestRunner.class)
public class SelectCostCenterTest {

    /**
     * Paths of the two services the screens call, used both to stub replies and to read the sent
     * request bodies.
     */
    private static final String COMMON = "commonController/queryCommonDataForPersonList";
    private static final String LIST = "baseDataController/queryBaseDataForPersonList";

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    /**
     * Registered on the default EventBus for the duration of each test.
     */
    private final Chosen chosen = new Chosen();
    /**
     * Controllers of every activity opened by open, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // DataCacheHelper is a shared singleton, so choices held from an earlier test are emptied
        // before the screens read it.
        DataCacheHelper.getInstance().clearCostCenterDatas();
        // Registered before any screen opens, so no posted choice is missed.
        EventBus.getDefault().register(chosen);
        // Two centres with keys k0 and k1; several tests later replace the LIST reply before a tap
        // so that the next level load receives different rows.
        gateway.reply(COMMON, new JSONArray())
                .reply(LIST, new JSONArray()
                        .fluentAdd(costCenter("总部", "k0", "zb", 0))
                        .fluentAdd(costCenter("研发部", "k1", "yfb", 1)));
    }

    @After
    public void tearDown() throws Exception {
        // Unregistering keeps this test's subscriber from receiving events posted by later tests
        // on the default bus.
        EventBus.getDefault().unregister(chosen);
        for (ActivityController<?> controller : opened) {
            // Runs the remaining lifecycle steps of every screen opened, including ones that
            // already finished themselves.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void choosingACostCenterFromTheListHandsItToTheCostListAndCloses() throws Exception {
        SelectCostCenterComponentTypeActivity activity = open(SelectCostCenterComponentTypeActivity.class, selectIntent());
        RecyclerView list = activity.findViewById(R.id.lv_cost_center);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        assertEquals("选择成本中心", ((TextView) activity.findViewById(R.id.view_title_tv)).getText().toString());
        JSONObject body = gateway.sent(LIST).getJSONObject("body");
        // The request carries the rule's baseDataType 1 as its type and starts at page 1.
        assertEquals(1, body.getJSONArray("baseDataTypes").getIntValue(0));
        assertEquals(1, body.getIntValue("pageIndex"));

        // Rows need not follow the reply order: row 0 is 研发部, while row 1 is 总部, whose key k0 the
        // level request uses in the next test.
        clickRow(list, 0);

        assertEquals("研发部", chosen.names());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCostCenterWithSubordinatesOpensItsLevelToChooseFrom() throws Exception {
        SelectCostCenterComponentTypeActivity select = open(SelectCostCenterComponentTypeActivity.class, selectIntent());
        RecyclerView list = select.findViewById(R.id.lv_cost_center);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Replaced before the tap so the level's own load receives 市场部.
        gateway.reply(LIST, new JSONArray().fluentAdd(costCenter("市场部", "k2", "scb", 1)));
        clickRow(list, 1);
        Intent next = shadowOf(select).getNextStartedActivity();
        assertEquals(SubordinateCostCenterComponentActivity.class.getName(), next.getComponent().getClassName());
        // Opening a level posts no choice.
        assertEquals(0, chosen.got.size());

        SubordinateCostCenterComponentActivity level = open(SubordinateCostCenterComponentActivity.class, next);
        RecyclerView children = level.findViewById(R.id.rv_cost_center);
        idleUntil(() -> children.getAdapter().getItemCount() == 1);
        // The level asks for the children of 总部, whose key is k0.
        assertEquals("k0", gateway.sent(LIST).getJSONObject("body").getString("parentBaseDataID"));
        RecyclerView guide = level.findViewById(R.id.rl_content);
        // The second list, rl_content, holds two entries once one level has been opened.
        assertEquals(2, guide.getAdapter().getItemCount());

        clickRow(children, 0);

        assertEquals("市场部", chosen.names());
        assertTrue(level.isFinishing());
        // Choosing inside the level closes the level and the select screen under it.
        assertTrue(select.isFinishing());
    }

    @Test
    public void choosingInASubordinateLevelLeavesAnUnrelatedCostCenterWithASimilarIdChoosable() throws Exception {
        // CC1 is a prefix of CC10 and CC101; choosing CC101 in the level of CC10 must leave row 0,
        // CC1, with its iv_sencond marker visible.
        RecyclerView list = similarIdsList();
        clickRow(list, 1);
        RecyclerView children = level(list);
        clickRow(children, 0);

        // Measured and laid out again so the view holders are bound to the state after the choice.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sencond).getVisibility());
    }

    @Test
    public void aCostCenterChosenFirstLeavesTheRowsOfALevelWithASimilarIdChoosable() throws Exception {
        // With multiple choice, CC1 is chosen first, then the level of CC10 is opened; its CC101
        // row must still show iv_sencond.
        RecyclerView list = similarIdsList();
        clickRow(list, 0);
        clickRow(list, 1);
        RecyclerView children = level(list);

        children.measure(0, 0);
        children.layout(0, 0, 1080, 1920);
        assertEquals(View.VISIBLE, children.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_sencond).getVisibility());
    }

    /** A multiple-choice list of 财务部 (CC1) and 研发中心 (CC10), whose level holds 前端组 (CC101). */
    private RecyclerView similarIdsList() throws Exception {
        gateway.reply(LIST, new JSONArray()
                .fluentAdd(costCenter("财务部", "CC1", "cwb", 1))
                .fluentAdd(costCenter("研发中心", "CC10", "yfzx", 0)));
        Intent intent = selectIntent();
        ((BaseDataRuleBoList) intent.getSerializableExtra("rule")).isMultipleChoice = 1;
        SelectCostCenterComponentTypeActivity select = open(SelectCostCenterComponentTypeActivity.class, intent);
        RecyclerView list = select.findViewById(R.id.lv_cost_center);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);
        JSONObject child = costCenter("前端组", "CC101", "qdz", 1);
        // The trailing comma follows the id in parentLevelIds, which ties 前端组 to CC10 only.
        child.getJSONObject("baseDataBo").put("parentLevelIds", "CC10,");
        // The level's reply is stubbed here, before the caller taps, so the level loads 前端组.
        gateway.reply(LIST, new JSONArray().fluentAdd(child));
        return list;
    }

    /** The list of the level that a tap on the select screen's list opened. */
    private RecyclerView level(RecyclerView list) throws Exception {
        // The list's context is the select activity, whose recorded next intent opens the level.
        SubordinateCostCenterComponentActivity level = open(SubordinateCostCenterComponentActivity.class,
                shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity());
        RecyclerView children = level.findViewById(R.id.rv_cost_center);
        idleUntil(() -> children.getAdapter().getItemCount() == 1);
        return children;
    }

    @Test
    public void aLevelOpenedWithoutLimitDataListsItsCostCenters() throws Exception {
        // Reuses the select extras but targets the level screen directly.
        Intent intent = selectIntent().setClass(RuntimeEnvironment.getApplication(), SubordinateCostCenterComponentActivity.class);
        intent.removeExtra("limitDataIds");

        SubordinateCostCenterComponentActivity level = open(SubordinateCostCenterComponentActivity.class, intent);
        RecyclerView children = level.findViewById(R.id.rv_cost_center);
        idleUntil(() -> children.getAdapter().getItemCount() == 2);

        // Without limitDataIds the level is expected to ask the service to check limits itself.
        assertTrue(gateway.sent(LIST).getJSONObject("body").getBooleanValue("checkLimit"));
    }

    @Test
    public void pullingTheListDownReloadsItsFirstPageInsteadOfAddingRows() throws Exception {
        SelectCostCenterComponentTypeActivity activity = open(SelectCostCenterComponentTypeActivity.class, selectIntent());
        RecyclerView list = activity.findViewById(R.id.lv_cost_center);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);

        // Three rows this time, so appending instead of reloading would give 5 rows.
        gateway.reply(LIST, new JSONArray()
                .fluentAdd(costCenter("总部", "k0", "zb", 0))
                .fluentAdd(costCenter("研发部", "k1", "yfb", 1))
                .fluentAdd(costCenter("市场部", "k2", "scb", 1)));
        // The list fragment is found by its tag and driven as the refresh listener directly,
        // without a pull gesture.
        OnRefreshLoadMoreListener page = (OnRefreshLoadMoreListener) activity.getSupportFragmentManager()
                .findFragmentByTag("departmentFragment");
        page.onRefresh(activity.findViewById(R.id.superSwipeRefresh));
        // The wait accepts 3 or more, so an appended result of 5 also ends it and the exact check
        // below then fails.
        idleUntil(() -> list.getAdapter().getItemCount() >= 3);

        assertEquals(1, gateway.sent(LIST).getJSONObject("body").getIntValue("pageIndex"));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /** The extras a row of the cost list passes when its cost centre is tapped. */
    private static Intent selectIntent() {
        // A required, enabled cost-centre rule of type 1 with an empty limit list.
        BaseDataRuleBoList rule = new BaseDataRuleBoList();
        rule.baseDataType = 1;
        rule.dataShowName = "成本中心";
        rule.isMustFill = 1;
        rule.dataIsEnable = 1;
        LimitDataModel limit = new LimitDataModel();
        limit.limitDataIds = new ArrayList<>();
        Bundle extras = new Bundle();
        extras.putSerializable("rule", rule);
        extras.putSerializable("limitDataIds", limit);
        return new Intent(RuntimeEnvironment.getApplication(), SelectCostCenterComponentTypeActivity.class).putExtras(extras);
    }

    private <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // setup() runs create, start and resume before the activity is returned.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller.get();
    }

    private static void clickRow(RecyclerView list, int position) {
        // Zero specs are UNSPECIFIED; a layout pass is needed before
        // findViewHolderForAdapterPosition returns a holder.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Runs the work the click posted to the main looper, such as finishing or starting a
        // screen.
        ShadowLooper.idleMainLooper();
    }

    /** Receives the cost centres chosen, as the cost list does. */
    public static class Chosen {
        /**
         * Adds the centres of every event received, so a second event would add to the names.
         */
        final List<CostcenterListBaseRes> got = new ArrayList<>();

        @Subscribe
        public void onChosen(DefinitizeSelectedCostCenterComponent event) {
            got.addAll(event.getDatas());
        }

        String names() {
            // Names are joined with no separator, so a single choice yields exactly its name.
            StringBuilder names = new StringBuilder();
            for (CostcenterListBaseRes res : got) {
                names.append(res.baseDataBo.baseDataName);
            }
            return names.toString();
        }
    }
}

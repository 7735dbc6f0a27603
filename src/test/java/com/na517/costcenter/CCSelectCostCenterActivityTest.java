/*
 * Robolectric tests for the cost-center selection list and search screens. The list screen reads
 * its init model from the CostCenterDataHolder singleton, not from the intent, so a test fills the
 * holder before launch. tearDown clears the holder and its list cache so no state reaches the next
 * test. Every test gets the same settings stub, and Picks, registered on the default EventBus,
 * catches the SelectCostCenterEvent a tap posts.
 */
package com.na517.costcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.na517.R;
import com.na517.costcenter.activity.CCSearchCostCenterActivity;
import com.na517.costcenter.activity.CCSelectCostCenterActivity;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCCostCenterReqModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.utils.CostCenterDataHolder;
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

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class CCSelectCostCenterActivityTest {

    private static final String SETTINGS = "{\"outList\":[{\"isEnabledCost\":0,\"costIsMustFill\":0}]}";
    /**
     * Shared staff list that gives each center the staff E1, who matches the staff in initModel.
     */
    private static final String STAFF = "\"staffModels\":[{\"staffNo\":\"E1\",\"staffName\":\"张三\"}]";

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    private final Picks mPicks = new Picks();

    @Before
    public void setUp() throws Exception {
        mServer.reply("queryCompanyCostAuthoritySetting", SETTINGS);
        EventBus.getDefault().register(mPicks);
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(mPicks);
        // The holder is a singleton, so the model and list cache would otherwise survive into
        // later tests.
        CostCenterDataHolder.getInstance().setCcInitCostCenterModel(null);
        CostCenterDataHolder.getInstance().setCostCenterListCache(null);
    }

    /**
     * 部门页签：常用成本中心列在上方，其余按首字母分组；点中哪一项就把哪一项交回配置页
     */
    @Test
    public void departmentTabListsCentersByLetterAndReturnsTheTappedOne() throws Exception {
        // D3 has no staff, so it is left out of the list.
        mServer.reply("queryCompanyCostCenterInfo", "{\"outList\":["
                + "{\"costCenterID\":\"D2\",\"costCenterName\":\"北京研发部\",\"costCenterType\":1,\"firstLetter\":\"B\"," + STAFF + "},"
                + "{\"costCenterID\":\"D1\",\"costCenterName\":\"安全部\",\"costCenterType\":1,\"firstLetter\":\"A\"," + STAFF + "},"
                + "{\"costCenterID\":\"D3\",\"costCenterName\":\"无人可用\",\"costCenterType\":1,\"firstLetter\":\"W\",\"staffModels\":[]}]}");
        // P1 is type 2, not a department, so the common list drops it and keeps only D2.
        mServer.reply("queryCompanyUserCommonCost", "{\"outList\":["
                + "{\"costCenterID\":\"D2\",\"costCenterName\":\"北京研发部\",\"costCenterType\":1," + STAFF + "},"
                + "{\"costCenterID\":\"P1\",\"costCenterName\":\"项目甲\",\"costCenterType\":2," + STAFF + "}]}");
        CCInitCostCenterModel initModel = initModel();
        initModel.accuntingID = "A1";
        initModel.accuntingName = "北京公司";
        CostCenterDataHolder.getInstance().setCcInitCostCenterModel(initModel);

        // An empty intent is enough, because the init model comes from the holder.
        CCSelectCostCenterActivity activity = Robolectric.buildActivity(CCSelectCostCenterActivity.class, new Intent()).setup().get();
        ListView list = activity.findViewById(R.id.lv_cost_center);
        LocalGateway.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // The department tab asks for type 1 and sends along the init model's staff.
        assertEquals(1, mServer.sent("queryCompanyCostCenterInfo").getJSONObject("data").getIntValue("costCenterType"));
        assertEquals("E1", mServer.sent("queryCompanyCostCenterInfo").getJSONObject("data").getJSONArray("staffModels").getJSONObject(0).getString("staffNo"));
        // 常用成本中心只留部门类型；没有适用人员的成本中心不列出
        ListView common = list.findViewById(R.id.lv_common_cost);
        assertEquals(1, common.getAdapter().getCount());
        ListAdapter adapter = list.getAdapter();
        assertEquals(1, list.getHeaderViewsCount());
        // Count 5 = the common-cost header view at 0, then "B" and 北京研发部, then "A" and 安全部; D3
        // adds nothing.
        assertEquals(5, adapter.getCount());
        assertEquals("B", adapter.getItem(1));
        assertEquals("A", adapter.getItem(3));

        // Position 4 is 安全部 (D1).
        int position = 4;
        list.performItemClick(adapter.getView(position, null, list), position, adapter.getItemId(position));

        CCCostCenterModel picked = mPicks.costCenter;
        assertEquals("D1", picked.costCenterID);
        assertEquals("安全部", picked.costCenterName);
        // accuntingName is not in the reply; it is carried over from the init model set above.
        assertEquals("北京公司", picked.accuntingName);
        assertTrue(activity.isFinishing());
    }

    /**
     * 搜索：空白不发请求；输入名称后按名称查询，点中结果交回并告诉选择页一并关闭
     */
    @Test
    public void searchSendsTheTypedNameAndReturnsTheTappedResult() throws Exception {
        mServer.reply("queryCompanyCostCenterInfo", "{\"outList\":["
                + "{\"costCenterID\":\"D9\",\"costCenterName\":\"财务部\",\"costCenterType\":1," + STAFF + "}]}");
        CCCostCenterReqModel reqModel = new CCCostCenterReqModel();
        reqModel.companyID = "C1";
        reqModel.tmcNo = "T1";
        reqModel.costCenterType = 1;
        reqModel.staffInfoLists = new ArrayList<>();
        CCStaffModel staff = new CCStaffModel();
        staff.staffNo = "E1";
        staff.staffName = "张三";
        reqModel.staffInfoLists.add(staff);
        Intent intent = new Intent().putExtra("costCenterReqModel", reqModel);

        CCSearchCostCenterActivity activity = Robolectric.buildActivity(CCSearchCostCenterActivity.class, intent).setup().get();
        EditText input = activity.findViewById(R.id.et_cost_center_name);
        // Blank input must send nothing. The sleep and the idle give any delayed request time to
        // go out, and sentText is still null afterwards.
        input.setText("   ");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Thread.sleep(300);
        LocalGateway.idleUntil(() -> true);
        assertNull(mServer.sentText("queryCompanyCostCenterInfo"));

        input.setText("财务");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView list = activity.findViewById(R.id.lv_cost_center_search);
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() > list.getFooterViewsCount());

        assertEquals("财务", mServer.sent("queryCompanyCostCenterInfo").getJSONObject("data").getString("costCenterName"));
        // One result plus the footer gives 2.
        assertEquals(2, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);

        assertEquals("D9", mPicks.costCenter.costCenterID);
        assertEquals(CCSelectCostCenterActivity.CCEntrySearchCostCenterSelect, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /**
     * Shared with the account-body and subject tests as their request model: company C1, one staff
     * E1.
     */
    static CCInitCostCenterModel initModel() {
        CCInitCostCenterModel initModel = new CCInitCostCenterModel();
        initModel.companyID = "C1";
        initModel.tmcNo = "T1";
        initModel.staffInfoLists = new ArrayList<>();
        CCInitStaffModel staff = new CCInitStaffModel();
        staff.staffNo = "E1";
        staff.staffName = "张三";
        initModel.staffInfoLists.add(staff);
        return initModel;
    }

    public static class Picks {
        CCCostCenterModel costCenter;

        @Subscribe
        public void onPick(SelectCostCenterEvent event) {
            costCenter = event.getmCostCenterModel();
        }
    }
}

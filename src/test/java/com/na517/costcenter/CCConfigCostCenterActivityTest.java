/*
 * Robolectric tests for the cost-center configuration screen, run against the LocalGateway rule:
 * reply stubs the JSON answer for a named call and sent reads back the request the screen made.
 * setUp stubs company settings, subjects and the default cost center, and a test may replace a
 * stub before calling open. open starts the activity as the order page would, with one staff at
 * 300 per person, then idles until a readiness check passes, since the replies land
 * asynchronously. The row helpers inflate list rows through the adapter to read what each row
 * shows.
 */
package com.na517.costcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.activity.CCConfigCostCenterActivity;
import com.na517.costcenter.event.SelectCostCenterEvent;
import com.na517.costcenter.fragment.CCConfigCostCenterFragment;
import com.na517.costcenter.model.CCBusinessCostCenter;
import com.na517.costcenter.model.CCCostCenterModel;
import com.na517.costcenter.model.CCInitCostCenterModel;
import com.na517.costcenter.model.CCInitStaffModel;
import com.na517.costcenter.model.CCStaffModel;
import com.na517.costcenter.widget.KeyboardPop;
import com.tools.common.network.LocalGateway;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class CCConfigCostCenterActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    private CCConfigCostCenterActivity mActivity;
    private CCConfigCostCenterFragment mFragment;

    @Before
    public void setUp() throws Exception {
        // 企业设置：机票、酒店（业务类型 1、3）启用成本中心，必填，可分摊，不启用核算主体
        mServer.reply("queryCompanyCostAuthoritySetting",
                "{\"outList\":[{\"isEnabledCost\":0,\"businessType\":\"1,3\",\"costIsMustFill\":0,\"costIsApportion\":1,"
                        + "\"subjectIsMustFill\":1,\"enableAccunting\":0}]}");
        // No subjects are returned, and the list is marked finished.
        mServer.reply("queryCompanySubjectSetting", "{\"outList\":[],\"isFinish\":true}");
        // The default center's staff E1 is the same staff that open passes in, so the first row is
        // filled with this center.
        mServer.reply("queryCompanyDefaultCostCenterInfo",
                "{\"outList\":[{\"costCenterID\":\"CC1\",\"costCenterNo\":\"D001\",\"costCenterName\":\"研发部\","
                        + "\"costCenterType\":1,\"staffModels\":[{\"staffNo\":\"E1\",\"staffName\":\"张三\"}]}]}");
    }

    /**
     * 订单的默认成本中心带出全部金额，点完成把每位员工的成本中心交回下单页
     */
    @Test
    public void defaultCostCenterTakesTheWholePriceAndIsHandedBack() throws Exception {
        openForOneStaff();

        View row = row();
        assertEquals("研发部", ((TextView) row.findViewById(R.id.cost_center_name)).getText().toString());
        assertEquals("张三", ((TextView) row.findViewById(R.id.cost_center_staff_name)).getText().toString());
        // One staff at 300 per person gives this row the whole 300, which is 100 percent.
        assertEquals("300", ((TextView) row.findViewById(R.id.costNum_value)).getText().toString());
        assertEquals("100", ((TextView) row.findViewById(R.id.costRatio_value)).getText().toString());
        // The companyID comes from the init model built in open.
        assertEquals("C1", mServer.sent("queryCompanyDefaultCostCenterInfo").getJSONObject("data").getString("companyID"));
        assertEquals("E1", mServer.sent("queryCompanyDefaultCostCenterInfo").getJSONObject("data").getJSONArray("staffModels")
                .getJSONObject(0).getString("staffNo"));

        mActivity.findViewById(R.id.tv_complete).performClick();

        assertTrue(mActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(mActivity).getResultCode());
        Intent result = shadowOf(mActivity).getResultIntent();
        assertTrue(result.getBooleanExtra("checkResult", false));
        ArrayList<CCBusinessCostCenter> costLists = (ArrayList<CCBusinessCostCenter>) result.getSerializableExtra("costLists");
        assertEquals(1, costLists.size());
        assertEquals("E1", costLists.get(0).staffNo);
        assertEquals("CC1", costLists.get(0).deptCostCenterIDs);
        assertEquals("研发部", costLists.get(0).deptCostCenterNames);
        // Prices and ratios are handed back as double strings, so the row's "300" arrives as
        // "300.0".
        assertEquals("300.0", costLists.get(0).deptCostCenterPrices);
        assertEquals("100.0", costLists.get(0).deptCostCenterRatios);
    }

    /**
     * 键盘输入的金额：不能以小数点开头（从 0 开始输入时 0 被替换）；不足每人价格时不能完成；超过时按每人价格封顶
     */
    @Test
    public void typedAmountMustCoverThePriceAndIsCappedAtIt() throws Exception {
        openForOneStaff();

        // Pressing the decimal point first is refused with a toast, and the starting "0" is
        // cleared, leaving an empty value.
        KeyboardPop keyboard = new KeyboardPop(mActivity, 1, "0");
        press(keyboard, R.id.keyboard_coin);
        assertEquals("第一位不能为点", ShadowToast.getTextOfLatestToast());
        assertEquals("", keyboard.getValue());
        press(keyboard, R.id.keyboard_one);
        press(keyboard, R.id.keyboard_two);
        press(keyboard, R.id.keyboard_zero);
        press(keyboard, R.id.keyboard_ok);
        // The typed amount reaches the row asynchronously, so the test waits for it. The ratio
        // then follows as 120 / 300 = 40 percent.
        LocalGateway.idleUntil(() -> "120".equals(text(R.id.costNum_value)));
        assertEquals("40", text(R.id.costRatio_value));

        mActivity.findViewById(R.id.tv_complete).performClick();
        // 120 is short of the 300 per person, so completing is refused and the screen stays open.
        assertEquals("张三的金额或比例不足", ShadowToast.getTextOfLatestToast());
        assertFalse(mActivity.isFinishing());

        // Pressing 5 after "120" would make 1205, which is above the per-person price, so the
        // amount is capped at 300 and the ratio at 100.
        keyboard = new KeyboardPop(mActivity, 1, "120");
        press(keyboard, R.id.keyboard_five);
        press(keyboard, R.id.keyboard_ok);
        LocalGateway.idleUntil(() -> "300".equals(text(R.id.costNum_value)));
        assertEquals("100", text(R.id.costRatio_value));

        mActivity.findViewById(R.id.tv_complete).performClick();
        assertTrue(mActivity.isFinishing());
    }

    /**
     * 成本中心选填：第一行留空，新增一行选中成本中心和适用人员，点完成交回的是新增那一行的成本中心
     */
    @Test
    public void centerChosenBelowABlankRowIsHandedBack() throws Exception {
        // This must be stubbed before open so the screen loads these settings. The costAlias
        // replaces the default label, and an empty default list leaves the first row blank.
        mServer.reply("queryCompanyCostAuthoritySetting",
                "{\"outList\":[{\"isEnabledCost\":0,\"businessType\":\"1,3\",\"costIsMustFill\":1,\"costIsApportion\":1,"
                        + "\"subjectIsMustFill\":1,\"enableAccunting\":0,\"costAlias\":\"费用归属\"}]}");
        mServer.reply("queryCompanyDefaultCostCenterInfo", "{\"outList\":[]}");
        // The blank first row shows the alias with the optional suffix, which is the sign that the
        // settings have arrived.
        open(() -> "费用归属(选填)".equals(text(R.id.cost_center_name)));

        // Adds a second row, index 1, under the blank one.
        mActivity.findViewById(R.id.add_cost_center).performClick();
        // After row 1's name is tapped, the choice is posted as a SelectCostCenterEvent, which is
        // the event the selection screens send (see the Picks subscribers in the other tests).
        row(1).findViewById(R.id.cost_center_name).performClick();
        CCCostCenterModel picked = new CCCostCenterModel();
        picked.costCenterID = "CC2";
        picked.costCenterName = "市场部";
        picked.costCenterType = 1;
        picked.staffModels = new ArrayList<>();
        CCStaffModel staff = new CCStaffModel();
        staff.staffNo = "E1";
        staff.staffName = "张三";
        picked.staffModels.add(staff);
        EventBus.getDefault().post(new SelectCostCenterEvent(picked));
        row(1).findViewById(R.id.cost_center_staff_name).performClick();
        // The staff picker opens as a popup window and is reached through the application shadow.
        // Ticking the first staff and confirming assigns E1 to row 1, and row 1 then takes the
        // full 300.
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView staffGrid = popup.findViewById(R.id.gv_staff_grid);
        staffGrid.getAdapter().getView(0, null, staffGrid).findViewById(R.id.cc_staff_item).performClick();
        popup.findViewById(R.id.tv_ok).performClick();
        assertEquals("300", ((TextView) row(1).findViewById(R.id.costNum_value)).getText().toString());

        mActivity.findViewById(R.id.tv_complete).performClick();

        assertTrue(mActivity.isFinishing());
        ArrayList<CCBusinessCostCenter> costLists = (ArrayList<CCBusinessCostCenter>) shadowOf(mActivity).getResultIntent()
                .getSerializableExtra("costLists");
        // Only one entry comes back: the blank first row is left out, and the row picked below it
        // is what gets handed back.
        assertEquals(1, costLists.size());
        assertEquals("CC2", costLists.get(0).deptCostCenterIDs);
        assertEquals("市场部", costLists.get(0).deptCostCenterNames);
        assertEquals("300.0", costLists.get(0).deptCostCenterPrices);
    }

    /**
     * 按下单页的方式打开：一位员工、每人 300 元，等企业设置和默认成本中心都到达
     */
    private void openForOneStaff() throws Exception {
        // Ready once the fragment reports its fill config and the default center's name shows in
        // the first row.
        open(() -> mFragment.getCostcenterFillConfig() && "研发部".equals(text(R.id.cost_center_name)));
    }

    /**
     * 按下单页的方式打开：一位员工、每人 300 元，等到 ready 成立
     */
    private void open(Callable<Boolean> ready) throws Exception {
        CCInitCostCenterModel initModel = new CCInitCostCenterModel();
        initModel.companyID = "C1";
        initModel.tmcNo = "T1";
        initModel.businessType = 1;
        initModel.perPrice = 300;
        initModel.staffInfoLists = new ArrayList<>();
        CCInitStaffModel staff = new CCInitStaffModel();
        staff.staffNo = "E1";
        staff.staffName = "张三";
        initModel.staffInfoLists.add(staff);
        // 300 per person × 1 staff = 300.
        initModel.orderPrice = initModel.perPrice * initModel.staffInfoLists.size();
        Intent intent = new Intent()
                .putExtra("initModel", initModel)
                .putExtra("requestCode", 100)
                .putExtra("OpenBottomToTopAnimation", true);

        // setup() takes the activity through create, start and resume, so the fragment's requests
        // have gone out before the wait.
        mActivity = Robolectric.buildActivity(CCConfigCostCenterActivity.class, intent).setup().get();
        mFragment = (CCConfigCostCenterFragment) mActivity.getSupportFragmentManager()
                .findFragmentById(R.id.cost_center_fragment_layout);
        LocalGateway.idleUntil(ready);
    }

    private View row() {
        return row(0);
    }

    private View row(int position) {
        ListView list = mActivity.findViewById(R.id.cost_center_lv_content);
        // Passing a null convertView inflates a fresh row every time, so each call reflects the
        // adapter's data at that moment.
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * 第一行中控件的文字；还没有行时（列表只有页脚）为 null
     */
    private String text(int id) {
        TextView view = row().findViewById(id);
        return view == null ? null : view.getText().toString();
    }

    private static void press(KeyboardPop keyboard, int key) {
        // The keys live in the popup's content view, not in the activity.
        keyboard.getContentView().findViewById(key).performClick();
    }
}

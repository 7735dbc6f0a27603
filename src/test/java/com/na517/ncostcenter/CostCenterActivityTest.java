/*
 * Drives the cost centre screen end to end under Robolectric. A LocalGateway rule answers the
 * rules and default-data requests with JSON built by rules and costCenter. openCostList loads the
 * company rules through CostCenterComponent, then starts the screen from a plain host activity
 * with the intent the component's entry produced. Each test checks the screen, the toast, the
 * dialog or the returned result. Tests wait with idleUntil until the screen shows the loaded
 * values before they read or click anything, and every controller opened is kept so tearDown can
 * run it down afterwards.
 */
package com.na517.ncostcenter;

import static com.tools.common.network.LocalGateway.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.ncostcenter.activity.CostCenterActivity;
import com.na517.ncostcenter.data.BaseResponse;
import com.na517.ncostcenter.data.DataCacheHelper;
import com.na517.ncostcenter.model.component.CostCenterComponentReq;
import com.na517.ncostcenter.model.component.CostCenterComponentRes;
import com.na517.ncostcenter.model.component.StaffInfo;
import com.na517.ncostcenter.model.inner.CostCenterInfoModel;
import com.na517.ncostcenter.model.req.CostCenterCofigReqBody;
import com.na517.ncostcenter.model.req.CostcenterConfigurationReq;
import com.na517.ncostcenter.model.res.CostcenterSetBaseRes;
import com.tools.common.network.LocalGateway;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The cost list of an order, opened the way a booking page opens it. */
@RunWith(RobolectricTestRunner.class)
public class CostCenterActivityTest {

    /**
     * Gateway paths: replies are registered under them before the screen opens, and sent(DEFAULTS)
     * returns the request the screen posted there.
     */
    private static final String RULES = "ruleController/queryBaseDataRuleList";
    private static final String DEFAULTS = "baseDataController/queryDefaultDataForPersonList";

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    /**
     * Both the host and the cost screen are added here, so tearDown reaches every activity a test
     * built.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        for (ActivityController<?> controller : opened) {
            // Pause, stop and destroy in that order, so no activity outlives its test.
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void takesTheTravellersDefaultCostCenterAndReturnsItOnDone() throws Exception {
        // rules(1) allows sharing costs, and the defaults list one leaf cost centre for the
        // traveller.
        gateway.reply(RULES, rules(1))
                .reply(DEFAULTS, new JSONArray().fluentAdd(costCenter("研发部", "k1", "yfb", 1)));
        final CostCenterActivity activity = openCostList();
        // A ratio of 100 shows that the default row has been applied; it takes the full order
        // money of 300 set in openCostList.
        idleUntil(() -> "100".equals(text(activity, R.id.costRatio_value)));

        // The name is shown with a trailing space, so the expected string includes it.
        assertEquals("研发部 ", text(activity, R.id.tv_component_name));
        assertEquals("张三", text(activity, R.id.cost_center_staff_name));
        assertEquals("300", text(activity, R.id.costNum_value));
        // The defaults request carries the traveller's staff number from the component request.
        assertEquals("S1", gateway.sent(DEFAULTS).getJSONObject("body").getJSONArray("staffIDs").getString(0));

        // The title's right button is the done action that checks the list and returns it.
        activity.findViewById(R.id.view_title_right).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The result intent carries the chosen rows under component_res; one traveller at 100
        // percent takes the whole 300.
        CostCenterComponentRes res = (CostCenterComponentRes) shadowOf(activity).getResultIntent()
                .getSerializableExtra("component_res");
        CostCenterInfoModel row = res.chooseInfos.get(0);
        assertEquals("研发部", row.dataObjList.get(0).baseDataBo.baseDataName);
        assertEquals(300, row.costPrice, 0);
        assertEquals("S1", row.applicativeStaff.get(0).staffNo);
        assertEquals(300, row.applicativeStaff.get(0).apportionmentPrice, 0);
    }

    @Test
    public void aRequiredCostCenterLeftEmptyKeepsTheListOpen() throws Exception {
        // An empty defaults list leaves the required cost centre unchosen, so its name shows the
        // required prompt.
        gateway.reply(RULES, rules(1)).reply(DEFAULTS, new JSONArray());
        final CostCenterActivity activity = openCostList();
        idleUntil(() -> "100".equals(text(activity, R.id.costRatio_value)));
        assertEquals("选择成本中心(必填)", text(activity, R.id.tv_component_name));

        activity.findViewById(R.id.view_title_right).performClick();

        // The check refuses with a toast and the screen stays open.
        assertEquals("成本中心未选择", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void sharingCostsTheCompanyDoesNotApportionIsRefusedInAConfirmDialog() throws Exception {
        // rules(0) turns sharing off while still supplying a default row.
        gateway.reply(RULES, rules(0))
                .reply(DEFAULTS, new JSONArray().fluentAdd(costCenter("研发部", "k1", "yfb", 1)));
        final CostCenterActivity activity = openCostList();
        idleUntil(() -> "100".equals(text(activity, R.id.costRatio_value)));

        // Tapping the ratio asks to split the cost; the dialog is a fragment, so the main looper
        // is idled to let it be added.
        activity.findViewById(R.id.costRatio_value).performClick();
        ShadowLooper.idleMainLooper();

        // dialogOf takes the first DialogFragment in the activity and fails the test if there is
        // none.
        DialogFragment dialogFragment = dialogOf(activity);
        Dialog dialog = dialogFragment.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("成本中心不支持分摊", text(dialog, R.id.tv_flight_confirm_dialog_content));
        // The refusal has only a confirm button, and the dialog cannot be cancelled, so that
        // button is the only way out.
        assertEquals(View.GONE, dialog.findViewById(R.id.tv_flight_confirm_dialog_negative_button).getVisibility());
        assertEquals("确定", text(dialog, R.id.tv_flight_confirm_dialog_positive_button));
        assertFalse(dialogFragment.isCancelable());

        // Confirming dismisses the dialog once the looper has run.
        dialog.findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    /**
     * Loads the company's rules and opens the cost list for a 300 yuan car order of one
     * traveller, as the car booking page does.
     */
    private CostCenterActivity openCostList() throws Exception {
        // A bare FragmentActivity plays the booking page; it only receives the start request,
        // which is captured rather than run.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        opened.add(host);
        CostCenterComponent component = new CostCenterComponent();
        // Clears rules cached by an earlier test, so the rules loaded next are the ones this
        // test's gateway returns.
        DataCacheHelper.getInstance().setCostcenterSet(null);
        CostcenterConfigurationReq config = new CostcenterConfigurationReq();
        config.body = new CostCenterCofigReqBody();
        config.body.baseDataType = 1;
        config.body.companyID = "C1";
        // A one-element array lets the anonymous callback set a flag the waiting lambda can read.
        final boolean[] loaded = {false};
        component.initCostCenter(config, new BaseResponse<CostcenterSetBaseRes>() {
            @Override
            public void success(CostcenterSetBaseRes res) {
                loaded[0] = res != null;
            }

            @Override
            public void onError(String message) {
            }
        });
        // Nothing opens until the rules have loaded with a non-null answer; an error leaves the
        // flag false.
        idleUntil(() -> loaded[0]);

        CostCenterComponentReq req = new CostCenterComponentReq();
        req.companyID = "C1";
        // busiType 6 matches the busiType of the rule rules builds, and orderMoney is a string,
        // 300.0.
        req.busiType = 6;
        req.orderMoney = "300.0";
        StaffInfo traveller = new StaffInfo();
        traveller.staffNo = "S1";
        traveller.staffName = "张三";
        req.staffInfo = new ArrayList<>();
        req.staffInfo.add(traveller);
        component.entryCostCenterActivity(host.get(), req);

        // Robolectric records the started intent instead of launching it, so the screen is built
        // from that same intent to get the component's extras.
        Intent started = shadowOf(host.get()).getNextStartedActivity();
        assertEquals(CostCenterActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CostCenterActivity> controller = Robolectric.buildActivity(CostCenterActivity.class, started).setup();
        opened.add(controller);
        return controller.get();
    }

    /** The company's cost centre rules: one required cost centre, shared by applicable staff. */
    static JSONObject rules(int isApportion) {
        // Only isApportion varies between tests; the other flags give one required, enabled cost
        // centre for busiType 6 that applies to staff and splits by proportion.
        JSONObject rule = new JSONObject();
        rule.put("baseDataType", 1);
        rule.put("dataShowName", "成本中心");
        rule.put("busiType", 6);
        rule.put("isMustFill", 1);
        rule.put("dataIsEnable", 1);
        rule.put("enableComponent", 1);
        rule.put("isApplicablePersonnel", 1);
        rule.put("isProportionalAmount", 1);
        rule.put("isApportion", isApportion);
        JSONObject group = new JSONObject();
        group.put("baseDataRuleBoList", new JSONArray().fluentAdd(rule));
        // totalNum 1 matches the single group of one rule.
        JSONObject set = new JSONObject();
        set.put("totalNum", 1);
        set.put("buildBaseDataRules", new JSONArray().fluentAdd(group));
        return set;
    }

    /** A cost centre as the server lists it; isLeafNode 0 marks one with subordinates. */
    static JSONObject costCenter(String name, String keyId, String pinyin, int isLeafNode) {
        // baseDataNo is made from the key, for example k1 gives NO-k1.
        JSONObject bo = new JSONObject();
        bo.put("baseDataName", name);
        bo.put("baseDataNo", "NO-" + keyId);
        bo.put("keyID", keyId);
        bo.put("baseDataSimplePY", pinyin);
        bo.put("isLeafNode", isLeafNode);
        JSONObject res = new JSONObject();
        res.put("baseDataType", 1);
        res.put("baseDataBo", bo);
        return res;
    }

    private static DialogFragment dialogOf(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment) {
                return (DialogFragment) fragment;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    /**
     * Asserts that the view exists, so a missing id fails with an assertion rather than a null
     * pointer.
     */
    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        assertNotNull(view);
        return view.getText().toString();
    }

    private static String text(Dialog dialog, int id) {
        // The dialog form does not check for null and casts straight to TextView.
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }
}

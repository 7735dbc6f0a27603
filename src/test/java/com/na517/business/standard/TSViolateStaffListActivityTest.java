/*
 * Exercises the over-standard traveller screen for a flight booking, whose outcome goes to a
 * static TSMatchRuleResult as well as the activity result. open() installs a Recorder in
 * TSViolateStaffListActivity.mMatchRuleResult, passes the traveller list, reason request and
 * bizType as extras, and lays out the list so that row views can be found from the activity. Each
 * test clicks one of the offered actions, then checks which Recorder callback fired and whether
 * the screen finished. tearDown clears the static field so one test's recorder never reaches the
 * next.
 */
package com.na517.business.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.business.standard.activity.TSViolateResonListActivity;
import com.na517.business.standard.activity.TSViolateStaffListActivity;
import com.na517.business.standard.callback.TSMatchRuleResult;
import com.na517.business.standard.model.TSReasonRequest;
import com.na517.business.standard.model.TSViolationDetail;
import com.na517.business.standard.model.TSViolationModel;
import com.na517.costcenter.model.CCCostInfoModel;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The travellers of a flight booking who are over the travel standard, and what the booker may do. */
@RunWith(RobolectricTestRunner.class)
public class TSViolateStaffListActivityTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    /**
     * JUnit makes a new instance of the class for each test, so every test gets a fresh Recorder
     * with empty fields.
     */
    private final Recorder booking = new Recorder();
    private ActivityController<TSViolateStaffListActivity> controller;

    @After
    public void tearDown() {
        // mMatchRuleResult is static and outlives the activity, so it is reset here.
        TSViolateStaffListActivity.mMatchRuleResult = null;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void aTravellerNeedingApprovalGoesOnWithAReason() {
        // S1 has controlType 2 and overStandardType 0, while S2 has an empty violation list. Only
        // S1 has isOverStandard set, which gives the header's count of 2 travellers, 1 of them
        // over.
        TSViolateStaffListActivity activity = open(violation("S1", "张三", 0, detail(2, 5)), withinStandard("S2", "李四"));

        assertEquals("当前出行共2人，其中1人超标，您可删除超标人员继续预订", text(activity, R.id.tv_over_standard_person_num));
        assertEquals("张三", text(activity, R.id.tv_passenger_name));
        // controlType 2 yields the needs-approval label, and overStandardType 0 keeps the
        // pay-the-excess action hidden.
        assertEquals("需审核预订", text(activity, R.id.tv_passenger_standard_value));
        assertEquals("• 经济舱全价超出标准", text(activity, R.id.tv_violation_detail));
        assertEquals("重新选择航班", text(activity, R.id.tv_reselect));
        assertEquals(View.GONE, activity.findViewById(R.id.tv_select_over_pay).getVisibility());

        activity.findViewById(R.id.tv_select_reason).performClick();
        // The reason screen is started for a result with request code 1000, and the flight bizType
        // is passed on unchanged.
        ShadowActivity.IntentForResult reasons = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TSViolateResonListActivity.class.getName(), reasons.intent.getComponent().getClassName());
        assertEquals(1000, reasons.requestCode);
        assertEquals(BizType.FLIGHT, reasons.intent.getSerializableExtra("biztype"));

        // Feeding back RESULT_OK with a reason makes the screen hand its list to selectRuleReason
        // and finish.
        shadowOf(activity).receiveResult(reasons.intent, Activity.RESULT_OK, new Intent().putExtra("reason", "航班时刻不合适"));

        // Both travellers are returned, and the within-standard S2 also gets the reason.
        assertEquals(2, booking.reasoned.size());
        assertEquals("航班时刻不合适", booking.reasoned.get(0).overBookingReason);
        assertEquals("航班时刻不合适", booking.reasoned.get(1).overBookingReason);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aForbiddenBookingOffersOnlyToChooseAgain() {
        // controlType 3 gives the not-allowed label and leaves reselect as the only action.
        TSViolateStaffListActivity activity = open(violation("S1", "张三", 0, detail(3, 5)));

        assertEquals("不允许预订", text(activity, R.id.tv_passenger_standard_value));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_reselect).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_select_reason).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_select_over_pay).getVisibility());

        activity.findViewById(R.id.tv_reselect).performClick();

        // The reselect click reaches reselectTrain on the callback even for a flight booking.
        assertTrue(booking.reselected);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anExcessTheTravellerMayPayIsOfferedInsteadOfAReason() {
        // With overStandardType 1 and these detail values, the pay-the-excess action replaces the
        // reason action.
        TSViolateStaffListActivity activity = open(violation("S1", "张三", 1, detail(3, 20)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_select_over_pay).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.tv_select_reason).getVisibility());

        activity.findViewById(R.id.tv_select_over_pay).performClick();

        // onSelectOverPay receives the list with S1 first, and the screen then closes.
        assertEquals("S1", booking.overPaid.get(0).staffId);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTravellerWithoutAnApplicationGoesOnToApplyWhenNoApprovalPathMatches() throws Exception {
        // The gateway is given its answer to the approval path query, a single path for company
        // C1, before the screen opens.
        gateway.reply("approvalConfigController/getListApprovalPathInfo", JSON.parseArray(
                "[{\"companyID\":\"C1\",\"ApprovalTypeID\":1,\"PathID\":\"1\",\"Content\":\"超标申请\"}]"));
        // standardType 2 reaches the screen through reasonReq, and with it the submit-apply action
        // is shown.
        TSViolateStaffListActivity activity = open(2, violation("S1", "张三", 0, detail(2, 6)));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_submit_apply).getVisibility());
        activity.findViewById(R.id.tv_submit_apply).performClick();
        // Applying first raises a confirm dialog, and only its positive button goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_positive_button).performClick();

        // applied stays null until submitApply runs, so the test waits for it to be set.
        LocalGateway.idleUntil(() -> booking.applied != null);
        assertEquals("S1", booking.applied.get(0).staffId);
    }

    /** Opens the screen with the extras a flight booking passes after its standard check. */
    private TSViolateStaffListActivity open(TSViolationModel... travellers) {
        // Standard type 1 is used by the flight tests that need no approval path.
        return open(1, travellers);
    }

    private TSViolateStaffListActivity open(int standardType, TSViolationModel... travellers) {
        // Set before the activity is built, so every callback the screen makes reaches this
        // recorder.
        TSViolateStaffListActivity.mMatchRuleResult = booking;
        ArrayList<TSViolationModel> list = new ArrayList<>();
        for (TSViolationModel traveller : travellers) {
            list.add(traveller);
        }
        TSReasonRequest reasonReq = new TSReasonRequest();
        reasonReq.CompanyID = "C1";
        reasonReq.StandardType = standardType;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSViolateStaffListActivity.class)
                .putExtra("violationList", list)
                .putExtra("reasonReq", reasonReq)
                .putExtra("biztype", BizType.FLIGHT);
        controller = Robolectric.buildActivity(TSViolateStaffListActivity.class, intent).setup();
        TSViolateStaffListActivity activity = controller.get();
        ListView listView = activity.findViewById(R.id.lv_over_standard_list);
        // Measuring with zero specs and laying out at 1080 by 4000 pixels makes the ListView
        // create its row views. Without this, activity.findViewById would not find the row ids
        // used in the assertions.
        listView.measure(0, 0);
        listView.layout(0, 0, 1080, 4000);
        return activity;
    }

    /**
     * Builds an over-standard traveller with one violation detail; the row shows
     * overStandardDetail after a bullet.
     */
    private static TSViolationModel violation(String staffId, String name, int overStandardType, TSViolationDetail detail) {
        TSViolationModel model = new TSViolationModel();
        model.staffId = staffId;
        model.staffName = name;
        model.isOverStandard = 1;
        model.overStandardType = overStandardType;
        model.overStandardDetail = "经济舱全价超出标准";
        model.mViolationList = new ArrayList<>();
        model.mViolationList.add(detail);
        return model;
    }

    /**
     * Leaves isOverStandard at its default and gives an empty violation list, so this traveller is
     * not counted as over.
     */
    private static TSViolationModel withinStandard(String staffId, String name) {
        TSViolationModel model = new TSViolationModel();
        model.staffId = staffId;
        model.staffName = name;
        model.mViolationList = new ArrayList<>();
        return model;
    }

    /**
     * controlType and conditionType are the values that, in these tests, decide the status label
     * and the actions on offer.
     */
    private static TSViolationDetail detail(int controlType, int conditionType) {
        TSViolationDetail detail = new TSViolationDetail();
        detail.controlType = controlType;
        detail.conditionType = conditionType;
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The booking page waiting for the outcome. */
    private static class Recorder implements TSMatchRuleResult {
        /**
         * reasoned and overPaid start as empty lists, while applied starts null so the apply test
         * can poll for it.
         */
        ArrayList<TSViolationModel> reasoned = new ArrayList<>();
        ArrayList<TSViolationModel> overPaid = new ArrayList<>();
        boolean reselected;
        ArrayList<TSViolationModel> applied;

        @Override
        public void selectRuleReason(ArrayList<TSViolationModel> violations) {
            reasoned = violations;
        }

        @Override
        public void onSelectOverPay(ArrayList<TSViolationModel> violations) {
            overPaid = violations;
        }

        @Override
        public void reselectTrain() {
            reselected = true;
        }

        @Override
        public void onError(String error) {
        }

        @Override
        public void onCancel(ArrayList<TSViolationModel> violations) {
        }

        @Override
        public void isMatchRule(boolean isMatch, ArrayList<TSViolationModel> violations, TSMatchRuleResult ruleResult) {
        }

        @Override
        public void toOrderList() {
        }

        @Override
        public void submitApply(ArrayList<TSViolationModel> violations) {
            applied = violations;
        }

        @Override
        public void onDefaultCostcenterInfos(ArrayList<CCCostInfoModel> costInfoModels) {
        }

        @Override
        public void onCancel() {
        }
    }
}

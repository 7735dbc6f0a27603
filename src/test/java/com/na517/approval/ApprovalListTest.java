/*
 * Covers the approval list, the application list, the approval home and keyword search against a
 * LocalGateway that answers each service by name and records what was sent. signIn saves an
 * account JSON under accountInfo and reloads it through APAccountInfo.initAccountInfo; its staff
 * ID S1 and user number U1 later appear in the requests. It is static so ApprovalActionTest can
 * reuse it. last returns the body of the most recent request to a service. adapter removes a
 * header wrapper if present, so row positions count data items only.
 */
package com.na517.approval;

import static com.tools.common.network.LocalGateway.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.approval.activity.ApplicationListActivity;
import com.na517.approval.activity.ApprovalActivity;
import com.na517.approval.activity.ApprovalCommentsActivity;
import com.na517.approval.activity.ApprovalHomeActivity;
import com.na517.approval.activity.ApprovalListActivity;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.model.NormalFilterModel;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.network.LocalGateway;
import com.tools.common.util.SPUtils;
import com.tools.common.widget.DropDownListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The approval and application lists, loaded from the gateway, and what is done from them. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalListTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        signIn();
    }

    @Test
    public void approvalsWaitingForMeAreListedAndOneCanBeApproved() throws Exception {
        // One item arrives under flowProcInsts and an older-style item under oldApprovalInfos. The
        // list shows both, with the older one at position 1. The pending count of 150 exceeds 99.
        gateway.reply("applicationQuery", JSON.parse("{\"flowProcInsts\":[{\"applicationID\":\"A1\",\"applyTitle\":\"张三的出差申请\","
                        + "\"applicationStatus\":0,\"currentApprovalName\":\"李四\"}],"
                        + "\"oldApprovalInfos\":[{\"applicationInfoID\":\"B2\",\"applicationTitle\":\"王五的超标申请\","
                        + "\"templateTypeName\":\"超标申请\",\"applicationScheduleID\":\"SC2\"}]}"))
                .reply("queryApprovalNum", JSON.parse("{\"number\":150}"));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalListActivity.class).putExtra("messageCount", 3);
        ApprovalListActivity activity = Robolectric.buildActivity(ApprovalListActivity.class, intent).setup().get();
        final ListView list = ((DropDownListView) activity.findViewById(R.id.lv_my_apply)).getListView();
        final TextView tab = activity.findViewById(R.id.rb_my_application);
        // The list query and the count query answer separately, so the wait covers both the row
        // count and the tab text.
        idleUntil(() -> adapter(list).getCount() == 2 && tab.getText().toString().contains("99+"));

        JSONObject query = last(gateway, "applicationQuery");
        assertEquals("S1", query.getString("staffID"));
        // The waiting-for-me list asks with queryPurpose 2 and applicationStatus "0", sending the
        // signed-in staff ID.
        assertEquals(2, query.getIntValue("queryPurpose"));
        assertEquals("0", query.getString("applicationStatus"));
        // Any count above 99 is shown as 99+ in the tab title, e.g. 150 here.
        assertEquals("待我审批的申请(99+)", tab.getText().toString());

        // getView with no recycled view inflates a fresh row for position 1, the older-style item,
        // without needing a layout pass.
        View row = adapter(list).getView(1, null, list);
        assertEquals("王五的超标申请", ((TextView) row.findViewById(R.id.tv_approval_my_apply_list_item_name)).getText().toString());
        row.findViewById(R.id.tv_approval_my_apply_list_item_agree).performClick();
        Intent comments = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApprovalCommentsActivity.class.getName(), comments.getComponent().getClassName());
        // Agreeing opens the comments screen with business type 1001, the type that
        // ApprovalActionTest shows submitting scheduleState 1.
        assertEquals(1001, comments.getIntExtra("businessType", 0));
    }

    @Test
    public void aSignerChosenAfterTheApproverIsSubmittedWithTheApplication() throws Exception {
        gateway.reply("applicationQuery", JSON.parse("{\"flowProcInsts\":[{\"applicationID\":\"A1\",\"applyTitle\":\"张三的出差申请\","
                        + "\"currentApprovalID\":\"S1\",\"currentFlowTaskID\":\"t1\"}]}"))
                .reply("queryApprovalNum", JSON.parse("{\"number\":1}"))
                .reply("submitApprovalCloud", JSON.parse("{\"submitResult\":true}"));
        ApprovalListActivity activity = Robolectric.buildActivity(ApprovalListActivity.class).setup().get();
        final ListView list = ((DropDownListView) activity.findViewById(R.id.lv_my_apply)).getListView();
        idleUntil(() -> adapter(list).getCount() == 1);

        // The after-signing button starts a picker for a result. The test answers it directly with
        // a chosen staff member instead of running the picker.
        adapter(list).getView(0, null, list).findViewById(R.id.tv_approval_my_apply_list_item_after_signing).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        CommonPassenger signer = new CommonPassenger();
        signer.staffTMCInfo = new StaffTMCInfo();
        signer.staffTMCInfo.StaffID = "S9";
        signer.staffTMCInfo.StaffName = "周九";
        ArrayList<CommonPassenger> chosen = new ArrayList<>(Collections.singletonList(signer));
        // The SelectPassenger extra carries an ArrayList of CommonPassenger, with only
        // staffTMCInfo's StaffID and StaffName set.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putExtra("SelectPassenger", chosen));
        idleUntil(() -> last(gateway, "submitApprovalCloud") != null);

        JSONObject submit = last(gateway, "submitApprovalCloud");
        // The after-sign submission sends addFlag 2, the chosen staff member as signApprovalId,
        // and the item's current task t1.
        assertEquals(2, submit.getIntValue("addFlag"));
        assertEquals("S9", submit.getString("signApprovalId"));
        assertEquals("t1", submit.getJSONArray("applicationScheduleIDList").getJSONObject(0).getString("flowTaskID"));
        idleUntil(() -> "后加签成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theApprovalHomeKeepsTheAuthSignAndOpensMyApprovalsWithTheCount() throws Exception {
        gateway.reply("getAuthSignByUserNo", JSON.parse("{\"authSign\":\"AS1\"}"))
                .reply("queryApprovalNum", JSON.parse("{\"number\":5}"));
        ApprovalHomeActivity activity = Robolectric.buildActivity(ApprovalHomeActivity.class).setup().get();
        final TextView badge = activity.findViewById(R.id.tv_approval_home_pending_quantity);
        // The sign is checked only once it has been saved to SPUtils, and the badge only once the
        // count reply has arrived. The two replies come separately, so the wait covers both.
        idleUntil(() -> "5".equals(badge.getText().toString())
                && "AS1".equals(new SPUtils(activity).getValue("authSign", "")));

        // The auth-sign request carries the user number U1 from signIn.
        assertEquals("U1", last(gateway, "getAuthSignByUserNo").getString("userNo"));
        activity.findViewById(R.id.tv_approval_home_my_approval).performClick();
        Intent approvals = shadowOf(activity).getNextStartedActivity();
        assertEquals(ApprovalListActivity.class.getName(), approvals.getComponent().getClassName());
        // The count shown on the home badge is passed on as messageCount when My Approvals opens.
        assertEquals(5, approvals.getIntExtra("messageCount", 0));
    }

    @Test
    public void applicationsAreSearchedByKeyword() throws Exception {
        // applyOutLine holds a labelled outline. The row shows only the route between the first
        // label and the comma, here 成都-上海.
        gateway.reply("applicationQuery", JSON.parse("{\"flowProcInsts\":[{\"applicationID\":\"A1\",\"applyTitle\":\"张三的出差申请\","
                + "\"applicationBusinessType\":1,\"currentApprovalName\":\"李四\",\"applyOutLine\":\"出差行程:成都-上海,行程时间:2019-04-25\"}]}"));
        ApprovalActivity activity = Robolectric.buildActivity(ApprovalActivity.class).setup().get();
        final ListView list = ((DropDownListView) activity.findViewById(R.id.lv_my_apply)).getListView();
        idleUntil(() -> adapter(list).getCount() == 1);
        View row = adapter(list).getView(0, null, list);
        assertEquals("成都-上海", ((TextView) row.findViewById(R.id.tv_approval_journey)).getText().toString());

        // Clearing the recorded requests makes last see only the search request, not the initial
        // load.
        gateway.clear();
        ((TextView) activity.findViewById(R.id.et_search)).setText("张三");
        activity.findViewById(R.id.tv_multi_scene).performClick();
        idleUntil(() -> last(gateway, "applicationQuery") != null);

        JSONObject query = last(gateway, "applicationQuery");
        assertEquals("张三", query.getString("condition"));
        // A search sends the typed text as condition, with queryPurpose 6.
        assertEquals(6, query.getIntValue("queryPurpose"));
    }

    @Test
    public void myApplicationsAreQueriedWithTheChosenFilter() throws Exception {
        gateway.reply("applicationQuery", JSON.parse("{\"flowProcInsts\":[]}"));
        ApplicationListActivity activity = Robolectric.buildActivity(ApplicationListActivity.class).setup().get();
        idleUntil(() -> last(gateway, "applicationQuery") != null);
        // The first load, with no filter chosen, sends applicationStatus "-1".
        assertEquals("-1", last(gateway, "applicationQuery").getString("applicationStatus"));

        gateway.clear();
        // Two statuses and one type are chosen. The statuses are joined with commas in list order
        // into "0,2", the type's ID goes out as applyType, queryPurpose is 4, and paging restarts
        // at page 1.
        activity.onFilterClickOk(Arrays.asList(new NormalFilterModel("0", "审批中"), new NormalFilterModel("2", "已拒绝")),
                Collections.singletonList(new NormalFilterModel("1", "出差申请")));
        idleUntil(() -> last(gateway, "applicationQuery") != null);

        JSONObject query = last(gateway, "applicationQuery");
        assertEquals("0,2", query.getString("applicationStatus"));
        assertEquals("1", query.getString("applyType"));
        assertEquals(4, query.getIntValue("queryPurpose"));
        assertEquals(1, query.getIntValue("pageNumber"));
    }

    @Test
    public void aPendingCountThatComesAfterTheListClosedIsLeftAlone() throws Exception {
        final CountDownLatch closed = new CountDownLatch(1);
        // The latch holds back the count reply until the screen has been destroyed, so the reply
        // arrives only after the list closed.
        gateway.reply("applicationQuery", JSON.parse("{\"flowProcInsts\":[]}")).answer("queryApprovalNum", body -> {
            try {
                closed.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return LocalGateway.success(JSON.parse("{\"number\":2}"));
        });
        // The screen goes through setup and straight on to destroy, while any count request made
        // during setup stays blocked on the latch.
        Robolectric.buildActivity(ApprovalListActivity.class).setup().pause().stop().destroy();
        closed.countDown();
        idleUntil(() -> last(gateway, "queryApprovalNum") != null);
        // The test asserts nothing; it passes when delivering the late reply to the destroyed
        // screen throws nothing. The sleep gives the reply time to arrive, and the final idle runs
        // whatever it posted to the main looper.
        Thread.sleep(300);
        idleUntil(() -> true);
    }

    private static ListAdapter adapter(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
    }

    /** The body ("body" of the request envelope) last sent to the service, or null. */
    static JSONObject last(LocalGateway gateway, String service) {
        JSONObject request = gateway.sent(service);
        // A request without a "body" key is returned whole. The result is null when nothing was
        // sent, which the waits on != null depend on.
        return request != null && request.containsKey("body") ? request.getJSONObject("body") : request;
    }

    /** The signed-in staff member, as the app saves it. */
    static void signIn() {
        JSONObject account = new JSONObject();
        // The staff ID S1, company C1 and user number U1 set here are the values the tests later
        // expect in requests.
        account.put("mStaffIDForPay", "S1");
        account.put("staffName", "李四");
        account.put("mCompanyID", "C1");
        account.put("mUserNo", "U1");
        account.put("entAndTmcShortInfo", new JSONObject());
        SPUtils.put(RuntimeEnvironment.getApplication(), "accountInfo", account.toJSONString());
        // Must run after the save, so the account is read back from the preferences just written.
        APAccountInfo.initAccountInfo();
    }
}

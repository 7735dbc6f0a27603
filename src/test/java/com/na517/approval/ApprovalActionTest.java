/*
 * Robolectric tests for the approval actions: approve, refuse, send back, plus the survival of a
 * confirm dialog. Each test stubs a gateway service, builds a screen from an intent carrying a
 * one-item batch list, types a comment and clicks OK. It waits until the screen finishes or an
 * expected toast appears. Then it reads the request body through ApprovalListTest.last and checks
 * the fields sent and the toast text. ApprovalListTest.signIn runs before every test, so each
 * request is made with a signed-in user.
 */
package com.na517.approval;

import static com.tools.common.network.LocalGateway.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.text.SpannableStringBuilder;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.approval.activity.ApprovalCommentsActivity;
import com.na517.approval.activity.ApprovalSimpleChoosePassengerActivity;
import com.na517.approval.dialog.ApprovalConfirmDialog;
import com.na517.approval.data.res.ApplicationListRes;
import com.na517.approval.data.res.InstanceApprovalRecordRes;
import com.na517.approval.model.BaseApplicationListItem;
import com.tools.common.network.LocalGateway;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Approving, refusing and sending back an application, each from its screen. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalActionTest {

    /**
     * The gateway answers each named service with the canned reply registered in a test and
     * records the bodies sent, which the assertions read back.
     */
    @Rule
    public final LocalGateway gateway = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        ApprovalListTest.signIn();
    }

    @Test
    public void approvingSendsTheTaskOfTheSignedInApprover() throws Exception {
        // The reply must be registered before the click, because the request goes out as soon as
        // OK is pressed.
        gateway.reply("submitApprovalCloud", JSON.parse("{\"submitResult\":true}"));
        ApplicationListRes.FlowProcInstsBean item = new ApplicationListRes.FlowProcInstsBean();
        item.applicationID = "A1";
        // Both fields are '|'-separated lists. The expected request carries S1 and t2, the second
        // entry of each, so the approver ID and the flow task are taken from the same position.
        item.currentApprovalID = "S0|S1";
        item.currentFlowTaskID = "t1|t2";
        // Business type 1001 opens the comments screen as an approval; the refuse test uses 1002.
        ApprovalCommentsActivity activity = comments(1001, item);

        ((EditText) activity.findViewById(R.id.et_approval_comments)).setText("同意出差");
        activity.findViewById(R.id.tv_approval_comments_ok).performClick();
        // Finishing is the success signal; the refused-submission test shows the screen stays open
        // on failure.
        idleUntil(activity::isFinishing);

        JSONObject submit = ApprovalListTest.last(gateway, "submitApprovalCloud");
        // A scheduleState of 1 marks approval, against 0 for a refusal in the next test.
        assertEquals(1, submit.getIntValue("scheduleState"));
        assertEquals("同意出差", submit.getString("approvalComment"));
        assertEquals("S1", submit.getString("approvalID"));
        assertEquals("t2", submit.getJSONArray("applicationScheduleIDList").getJSONObject(0).getString("flowTaskID"));
        assertEquals("审批成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusingSendsTheReason() throws Exception {
        gateway.reply("submitApprovalCloud", JSON.parse("{\"submitResult\":true}"));
        ApplicationListRes.ApprovalListBean item = new ApplicationListRes.ApprovalListBean();
        item.applicationID = "B2";
        // A refusal item carries its own schedule ID, which is sent under the key
        // applicationScheduleId. That key differs in case from the flowTaskID entry used for
        // approvals.
        item.applicationScheduleID = "SC2";
        ApprovalCommentsActivity activity = comments(1002, item);

        ((EditText) activity.findViewById(R.id.et_approval_comments)).setText("行程不合理");
        activity.findViewById(R.id.tv_approval_comments_ok).performClick();
        idleUntil(activity::isFinishing);

        JSONObject submit = ApprovalListTest.last(gateway, "submitApprovalCloud");
        assertEquals(0, submit.getIntValue("scheduleState"));
        assertEquals("行程不合理", submit.getString("approvalComment"));
        assertEquals("SC2", submit.getJSONArray("applicationScheduleIDList").getJSONObject(0).getString("applicationScheduleId"));
    }

    @Test
    public void aRefusedSubmissionKeepsTheScreenWithTheServersReason() throws Exception {
        // When submitResult is false, the errorMsg from the server is what the user sees.
        gateway.reply("submitApprovalCloud", JSON.parse("{\"submitResult\":false,\"errorCode\":\"Other\",\"errorMsg\":\"申请单已撤销\"}"));
        // No IDs are set and no comment is typed, yet the expected toast is the server's message,
        // so the click still reaches the gateway.
        ApprovalCommentsActivity activity = comments(1001, new ApplicationListRes.FlowProcInstsBean());

        activity.findViewById(R.id.tv_approval_comments_ok).performClick();
        idleUntil(() -> "申请单已撤销".equals(ShadowToast.getTextOfLatestToast()));

        // After a failed submission the screen stays open, so the user can retry or edit.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void theApplicationIsSentBackToTheChosenApprover() throws Exception {
        // An empty failureList is the reply for a send-back in which nothing failed.
        gateway.reply("approvalBack", JSON.parse("{\"failureList\":[]}"));
        ApplicationListRes.FlowProcInstsBean item = new ApplicationListRes.FlowProcInstsBean();
        item.applicationID = "A1";
        // The item's current node is sent as currentApprovalNodeID; the target node comes from the
        // approver picked in the list.
        item.currentApprovalNodeID = "N3";
        ArrayList<InstanceApprovalRecordRes> records = new ArrayList<>();
        records.add(record("N1", "部门经理", "王五"));
        records.add(record("N2", "财务", "赵六"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalSimpleChoosePassengerActivity.class)
                .putExtra("needRetirementObject", item)
                .putExtra("instanceApprovalRecordResList", records)
                .putExtra("selectBusinessType", ApprovalSimpleChoosePassengerActivity.SELECT_TEXT_OBJECT)
                .putExtra("title", "选择退文对象");
        ApprovalSimpleChoosePassengerActivity activity =
                Robolectric.buildActivity(ApprovalSimpleChoosePassengerActivity.class, intent).setup().get();

        // Clicking OK before choosing anyone only prompts with a toast.
        activity.findViewById(R.id.tv_approval_comments_ok).performClick();
        assertEquals("请选择", ShadowToast.getTextOfLatestToast());

        RecyclerView approvers = activity.findViewById(R.id.rv_choose_approver);
        // A RecyclerView creates no child rows until it is measured and laid out, so getChildAt
        // would return null without these two calls.
        approvers.measure(0, 0);
        approvers.layout(0, 0, 1080, 1920);
        // Row 1 is the second record, N2, which the request must name as targetFlowNodeID.
        approvers.getChildAt(1).findViewById(R.id.cb_approval_people_select).performClick();
        activity.findViewById(R.id.tv_approval_comments_ok).performClick();
        idleUntil(activity::isFinishing);

        JSONObject back = ApprovalListTest.last(gateway, "approvalBack");
        assertEquals("N2", back.getString("targetFlowNodeID"));
        assertEquals("N3", back.getString("currentApprovalNodeID"));
        assertEquals("A1", back.getString("applicationID"));
        assertEquals("退文成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aConfirmDialogWithStyledContentKeepsItWhenTheScreenGoesToTheBackground() throws Exception {
        ArrayList<BaseApplicationListItem> list = new ArrayList<>();
        list.add(new ApplicationListRes.FlowProcInstsBean());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalCommentsActivity.class)
                .putExtra("businessType", 1001)
                .putExtra("batchList", list);
        ActivityController<ApprovalCommentsActivity> screen = Robolectric.buildActivity(ApprovalCommentsActivity.class, intent).setup();
        new ApprovalConfirmDialog.Builder().normalContentSpannableString(new SpannableStringBuilder("确认提交审批"))
                .createDialog().show(screen.get().getSupportFragmentManager(), "confirm");
        // Running pending transactions adds the dialog fragment now, so it is part of the state
        // saved below.
        screen.get().getSupportFragmentManager().executePendingTransactions();

        // In the background the system parcels the screen's saved state, the shown dialog's arguments with it.
        Bundle state = new Bundle();
        // Writing the saved Bundle to a Parcel and reading it back forces every value through
        // parcelling. An in-memory Bundle would only hold object references, so content that can't
        // be parcelled would go unnoticed.
        screen.pause().stop().saveInstanceState(state);
        Parcel parcel = Parcel.obtain();
        state.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The activity's class loader is passed so the app's own Parcelable types in the state can
        // be read back.
        Bundle restored = parcel.readBundle(ApprovalCommentsActivity.class.getClassLoader());
        parcel.recycle();
        // The first screen is destroyed, so the dialog found below can only come from the restored
        // state.
        screen.destroy();

        // Setting up with the restored Bundle lets the fragment manager recreate the dialog under
        // its "confirm" tag.
        ApprovalCommentsActivity again = Robolectric.buildActivity(ApprovalCommentsActivity.class, intent).setup(restored).get();
        ApprovalConfirmDialog dialog = (ApprovalConfirmDialog) again.getSupportFragmentManager().findFragmentByTag("confirm");
        TextView content = dialog.getDialog().findViewById(R.id.tv_flight_confirm_dialog_content);
        // The styled text must come back as the same characters after the parcel round trip.
        assertEquals("确认提交审批", content.getText().toString());
    }

    /**
     * Builds the comments screen around a single-item batch list; the business type decides which
     * action the screen performs.
     */
    private static ApprovalCommentsActivity comments(int businessType, BaseApplicationListItem item) {
        ArrayList<BaseApplicationListItem> list = new ArrayList<>();
        list.add(item);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApprovalCommentsActivity.class)
                .putExtra("businessType", businessType)
                .putExtra("batchList", list);
        return Robolectric.buildActivity(ApprovalCommentsActivity.class, intent).setup().get();
    }

    /**
     * Builds an approval record holding the three fields the send-back list shows and sends.
     */
    private static InstanceApprovalRecordRes record(String nodeId, String nodeName, String approver) {
        InstanceApprovalRecordRes record = new InstanceApprovalRecordRes();
        record.flowNodeID = nodeId;
        record.flowNodeName = nodeName;
        record.approvalerName = approver;
        return record;
    }
}

/*
 * Robolectric tests of SubmitApplyComponent. open initialises the singleton with a request and a
 * callback, calls show, and builds the SubmitApplyDialogActivity from the intent that show
 * started. The dialog queries the applicant's department when needed, then the approval flow for
 * that department. It fills four rows, and on make_sure it passes a SubmitApplyRes to the callback
 * and finishes. The callback stores that result in a field, which stays null when submission is
 * refused. Replies are either queued in request order or produced by server.answer from the
 * request body.
 */
package com.na517.submitapply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.submitapply.activity.SubmitApplyDialogActivity;
import com.na517.submitapply.model.req.ApplyStaffInfo;
import com.na517.submitapply.model.req.DepartmentInfo;
import com.na517.submitapply.model.req.SubmitApplyReq;
import com.na517.submitapply.model.res.SubmitApplyRes;
import com.na517.submitapply.view.WheelView;
import com.tools.common.network.LocalGateway;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** A travel application is submitted with the applicant's department and the approver of the flow. */
@RunWith(RobolectricTestRunner.class)
public class SubmitApplyComponentTest {

    @Rule
    public final LocalGateway server = new LocalGateway();

    /**
     * Set by the component's callback. A null value means nothing was submitted.
     */
    private SubmitApplyRes result;

    private ActivityController<SubmitApplyDialogActivity> dialog;

    /** Destroys the dialog, so that it leaves EventBus and no later test's picker reaches it. */
    @After
    public void closeDialog() {
        if (dialog != null) dialog.pause().stop().destroy();
    }

    @Test
    public void anApplicationForAColleagueGoesToTheApproverOfHisDepartment() throws Exception {
        // The first queued reply answers the department lookup for colleague S300, giving
        // department D3 and position P3.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"staffInfoList\":[{\"staffNO\":\"S300\","
                + "\"deptUserPositionMappingList\":[{\"deptNO\":\"D3\",\"deptName\":\"市场部\",\"positionNO\":\"P3\",\"positionName\":\"专员\"}]}]}}"));
        // The second reply answers the flow query: a single node with one approver, S200, flow F1
        // and version 2.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[{\"approverTypeID\":3,\"flowNodeName\":\"[部门经理]\","
                + "\"flowNodeID\":\"N1\",\"flowID\":\"F1\",\"flowName\":\"出差审批\",\"flowVersion\":2,\"relaID\":\"1;1\","
                + "\"roleIDs\":\"S200\",\"roleNames\":\"李四\"}]}"));
        SubmitApplyReq req = request();
        // With applicantSelect 1, the applicant is the colleague in applicantStaffList rather than
        // the submitter.
        req.applicantSelect = 1;
        ApplyStaffInfo colleague = new ApplyStaffInfo();
        colleague.applicantStaffId = "S300";
        colleague.applicantStaffName = "王五";
        req.applicantStaffList.add(colleague);

        SubmitApplyDialogActivity activity = open(req);
        RecyclerView rows = activity.findViewById(R.id.recycleview);
        // Four rows mean the flow reply has been handled and the approver row is filled, so
        // confirming now submits.
        LocalGateway.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        activity.findViewById(R.id.make_sure).performClick();

        // The department lookup comes first, because the flow query needs its department and
        // position as input.
        RecordedRequest departments = server.takeRequest();
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/staffController/batchQueryStaffInfo", departments.getPath());
        assertEquals("S300", JSON.parseObject(departments.getBody().readUtf8()).getJSONObject("body")
                .getJSONArray("staffNOList").getString(0));
        RecordedRequest flow = server.takeRequest();
        assertEquals("/app/CLAPPROVEINTEGRATESERVICE/api/approvalFlowController/queryApprovalFlow", flow.getPath());
        JSONObject flowBody = JSON.parseObject(flow.getBody().readUtf8()).getJSONObject("body");
        assertEquals("D3", flowBody.getString("departmentID"));
        assertEquals("P3", flowBody.getString("positionID"));
        assertEquals("S300", flowBody.getString("staffID"));
        assertEquals("T1", flowBody.getString("templateTypeID"));
        // The applicant fields come from the colleague's lookup, the approval fields from the flow
        // node, and submitStaffID from the request.
        assertEquals("S300", result.applicantStaffID);
        assertEquals("D3", result.applicantDepartmentId);
        assertEquals("P3", result.applicantPositionId);
        assertEquals("N1", result.currentApprovalNodeID);
        assertEquals("S200", result.currentApprovalID);
        assertEquals("李四", result.currentApprovalName);
        assertEquals("F1", result.flowID);
        assertEquals(2, result.flowVersion);
        assertEquals("S100", result.submitStaffID);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withoutAnApplicableFlowNothingIsSubmitted() throws Exception {
        // An empty data array means no flow applies to the department.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[]}"));

        SubmitApplyDialogActivity activity = open(request());
        // Waiting for this toast ensures the flow reply has been handled before confirming. A
        // different message is expected once make_sure is pressed.
        LocalGateway.idleUntil(() -> "没有适用的审批流程，请联系管理员添加!".equals(ShadowToast.getTextOfLatestToast()));
        activity.findViewById(R.id.make_sure).performClick();

        assertEquals("没有适用的审批流，请联系管理员添加!", ShadowToast.getTextOfLatestToast());
        assertNull(result);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aRequestWithoutApplicantsIsMadeForTheSubmitter() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":[{\"approverTypeID\":3,\"flowNodeName\":\"部门经理\","
                + "\"flowNodeID\":\"N1\",\"flowID\":\"F1\",\"relaID\":\"1;1\",\"roleIDs\":\"S200\",\"roleNames\":\"李四\"}]}"));
        SubmitApplyReq req = request();
        // A null list, not an empty one, is used here. Only the flow reply is queued.
        req.applicantStaffList = null;

        SubmitApplyDialogActivity activity = open(req);
        RecyclerView rows = activity.findViewById(R.id.recycleview);
        LocalGateway.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        activity.findViewById(R.id.make_sure).performClick();

        // The applicant falls back to the submitter S100 and his department D1, built by request.
        assertEquals("S100", result.applicantStaffID);
        assertEquals("D1", result.applicantDepartmentId);
        assertEquals("S200", result.currentApprovalID);
    }

    @Test
    public void aFlowWithApproversAfterOneWithoutStillNeedsAnApprover() throws Exception {
        // D7's flow needs no approver, D8's needs one of two.
        List<String> asked = new CopyOnWriteArrayList<>();
        // The reply is chosen from the department in each flow query's body. Any department other
        // than D7 or D8 gets an empty flow. The list records which departments were queried, and
        // may be filled from a different thread than the test's.
        server.answer("queryApprovalFlow", body -> {
            String department = body.getJSONObject("body").getString("departmentID");
            asked.add(department);
            return "D7".equals(department) ? LocalGateway.success("[{\"approverTypeID\":1,\"flowID\":\"F0\"}]")
                    : "D8".equals(department) ? LocalGateway.success("[{\"approverTypeID\":3,\"flowNodeName\":\"部门经理\","
                    + "\"flowNodeID\":\"N1\",\"flowID\":\"F1\",\"relaID\":\"1;1\",\"roleIDs\":\"S200|S201\",\"roleNames\":\"李四|赵六\"}]")
                    : LocalGateway.success("[]");
        });
        SubmitApplyReq req = request();
        // The default D1 is removed, so the picker offers only D7 and D8, at indices 0 and 1.
        req.submitDepartmentInfo.clear();
        for (String id : new String[]{"D7", "D8"}) {
            DepartmentInfo department = new DepartmentInfo();
            department.submitDepartmentId = id;
            department.submitDepartmentName = id;
            department.positionNO = "P1";
            req.submitDepartmentInfo.add(department);
        }

        SubmitApplyDialogActivity activity = open(req);
        RecyclerView rows = activity.findViewById(R.id.recycleview);
        pickDepartment(activity, 0);
        // The test waits for the D7 query before picking D8, so both flows are fetched and the
        // later one replaces the earlier.
        LocalGateway.idleUntil(() -> asked.contains("D7"));
        pickDepartment(activity, 1);
        LocalGateway.idleUntil(() -> rows.getAdapter().getItemCount() == 4);
        activity.findViewById(R.id.make_sure).performClick();

        // D8's node lists two candidate approvers and none has been chosen, so confirming is
        // refused.
        assertEquals("审批人未选择，请补充完整", ShadowToast.getTextOfLatestToast());
        assertNull(result);
        assertFalse(activity.isFinishing());
    }

    /** The submitter S100 of department D1 applies from a template. */
    private static SubmitApplyReq request() {
        SubmitApplyReq req = new SubmitApplyReq();
        req.companyID = "C1";
        req.submitStaffID = "S100";
        req.submitStaffName = "张三";
        req.busiType = 1;
        req.templateTypeID = "T1";
        DepartmentInfo department = new DepartmentInfo();
        department.submitDepartmentId = "D1";
        department.submitDepartmentName = "研发部";
        department.positionNO = "P1";
        req.submitDepartmentInfo.add(department);
        return req;
    }

    /** Taps the department row and confirms the department at index in its picker. */
    private static void pickDepartment(SubmitApplyDialogActivity activity, int index) {
        RecyclerView rows = activity.findViewById(R.id.recycleview);
        // Measuring and laying out the list creates view holders, so the row at position 2 can be
        // found and clicked.
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        // Adapter position 2 is the department row, whose click opens the picker.
        rows.findViewHolderForAdapterPosition(2).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is the DialogFragment added under tag "sss". Its dialog exists only after the
        // looper has run the show.
        Dialog picker = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("sss")).getDialog();
        ((WheelView) picker.findViewById(R.id.array_wheelview)).setSeletion(index);
        // The picker's own make_sure button is a different view from the page's make_sure button.
        picker.findViewById(R.id.make_sure).performClick();
        // Idling lets the chosen department be applied and its flow query start before the caller
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the component and opens its dialog. */
    private SubmitApplyDialogActivity open(SubmitApplyReq req) {
        // The callback keeps the SubmitApplyRes in the result field for the assertions.
        SubmitApplyComponent.getInstance().init(req, RuntimeEnvironment.getApplication(), res -> result = res);
        SubmitApplyComponent.getInstance().show();
        // show starts the dialog activity through the application. The recorded intent is used to
        // build it, so it gets exactly the extras that show put in.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        dialog = Robolectric.buildActivity(SubmitApplyDialogActivity.class, started).setup();
        return dialog.get();
    }
}

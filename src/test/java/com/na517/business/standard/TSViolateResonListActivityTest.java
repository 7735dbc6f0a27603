/*
 * Drives the over-standard reason screen against a local gateway that answers one reason query
 * with two configured reasons. open() starts the screen with a hotel booking's request and
 * bizType, then waits until the reply has filled the list. choose() clicks a row by its position.
 * Confirming then either returns the reason through the activity result or refuses with a toast.
 * The tests check the query that was sent, a plain pick, and the "other" choice, which must be
 * given its own text first.
 */
package com.na517.business.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.business.standard.activity.TSViolateResonListActivity;
import com.na517.business.standard.model.TSReasonRequest;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Choosing why a hotel booking goes over the travel standard. */
@RunWith(RobolectricTestRunner.class)
public class TSViolateResonListActivityTest {

    /**
     * The rule serves the queued responses, and takeRequest reads back what the screen sent.
     */
    @Rule
    public final LocalGateway server = new LocalGateway();

    /**
     * Kept so tearDown can take the activity down after each test; it stays null when a test never
     * opened the screen.
     */
    private ActivityController<TSViolateResonListActivity> controller;

    @Before
    public void setUp() throws Exception {
        JSONArray reasons = new JSONArray()
                .fluentAdd(reason("会议时间调整"))
                .fluentAdd(reason("协议酒店满房"));
        JSONObject reply = new JSONObject();
        reply.put("success", true);
        reply.put("data", reasons);
        // Each test opens the screen once, so this one queued reply serves its single reason
        // query.
        server.enqueue(new MockResponse().setBody(reply.toJSONString()));
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theCompanysReasonChosenIsReturned() throws Exception {
        TSViolateResonListActivity activity = open();

        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        // The query carries the company and standard type from reasonReq, with StandardType 3 sent
        // as the string "3".
        assertTrue(request.getPath().endsWith("/CLStandardIntegrateService/api/overStandardConfig/queryStandardOverReason"));
        JSONObject body = JSON.parseObject(request.getBody().readUtf8()).getJSONObject("body");
        assertEquals("C1", body.getString("companyID"));
        assertEquals("3", body.getString("standardType"));
        assertEquals("继续预订", ((TextView) activity.findViewById(R.id.tv_sure)).getText().toString());

        // Position 1 is the second configured reason, and it comes back unchanged under "reason"
        // with RESULT_OK.
        choose(activity, 1);
        activity.findViewById(R.id.tv_sure).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("协议酒店满房", shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }

    @Test
    public void anotherReasonNeedsItsOwnWords() throws Exception {
        TSViolateResonListActivity activity = open();

        // Confirming with no row chosen is refused with a toast, and no result is set yet.
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());

        // Position 2 comes after the two configured reasons and needs the traveller's own words.
        // With the text still empty, confirming is refused and the screen stays open.
        choose(activity, 2);
        activity.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入理由", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_reason)).setText(" 会议改期 ");
        // The typed text is trimmed and prefixed, so " 会议改期 " comes back as "其它-会议改期".
        activity.findViewById(R.id.tv_sure).performClick();

        assertTrue(activity.isFinishing());
        assertEquals("其它-会议改期", shadowOf(activity).getResultIntent().getStringExtra("reason"));
    }

    /** Opens the screen with the extras a hotel booking passes, once the reasons have arrived. */
    private TSViolateResonListActivity open() throws Exception {
        TSReasonRequest reasonReq = new TSReasonRequest();
        reasonReq.CompanyID = "C1";
        reasonReq.StandardType = 3;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSViolateResonListActivity.class)
                .putExtra("reasonReq", reasonReq)
                .putExtra("biztype", BizType.HOTEL);
        controller = Robolectric.buildActivity(TSViolateResonListActivity.class, intent).setup();
        TSViolateResonListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_reason_list);
        // The two configured reasons yield at least four rows once the reply is applied, so the
        // wait ends only after the list holds both reasons and the rows the screen adds.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() >= 4);
        return activity;
    }

    private static void choose(TSViolateResonListActivity activity, int position) {
        ListView list = activity.findViewById(R.id.lv_reason_list);
        View row = list.getAdapter().getView(position, null, list);
        // The position also serves as the item id passed to the screen's item listener.
        list.performItemClick(row, position, position);
    }

    /**
     * Only reasonContent is set, the one field the assertions rely on.
     */
    private static JSONObject reason(String content) {
        JSONObject reason = new JSONObject();
        reason.put("reasonContent", content);
        return reason;
    }
}

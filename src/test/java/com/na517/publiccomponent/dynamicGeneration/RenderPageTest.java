/*
 * Tests the configured booking form and a progress popup under Robolectric, with a LocalGateway
 * rule answering network calls from a queue of canned responses. showForm puts a
 * RenderPageFragment into a fresh activity and asks ConfigRenderCompont for a form of business 3,
 * which sends a queryEntFormConfig request. The form tests wait for rows to appear in main_view,
 * then check the request, the rows, validation through checkInputValide, and the extra info built
 * from the fields. The popup test needs no server and only checks the row text
 * FlowMovePopUpWindows shows.
 */
package com.na517.publiccomponent.dynamicGeneration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.publiccomponent.dynamicGeneration.entry.ConfigRenderCompont;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OrderUserExtraInfoDetail;
import com.na517.publiccomponent.dynamicGeneration.view.fragment.RenderPageFragment;
import com.na517.publiccomponent.model.DynamicShowInfoModel;
import com.na517.publiccomponent.view.FlowMovePopUpWindows;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/** A booking form page drawn from the company's field configuration, and checked before booking. */
@RunWith(RobolectricTestRunner.class)
public class RenderPageTest {

    /**
     * Each test enqueues its responses before the form is entered, and they are consumed in
     * request order.
     */
    @Rule
    public final LocalGateway server = new LocalGateway();

    @Test
    public void theConfiguredFieldsAreShownAndARequiredFieldMustFollowItsRule() throws Exception {
        // Four config entries. OLD has isEnabled 0, HOTEL has bussType 2, and PJ has formID "f1"
        // in lowercase. The count check below expects two rows, with PJ first. PJ is required and
        // its rule, once unescaped, is [A-Z]{2}\d{3}: for example "ab12" fails it and "AB123"
        // passes.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":["
                + "{\"fieldID\":\"PJ\",\"formID\":\"f1\",\"bussType\":3,\"isEnabled\":1,\"fieldTypeID\":0,"
                + "\"fieldShowName\":\"项目号\",\"mustInsert\":1,\"validateRule\":\"[A-Z]{2}\\\\d{3}\","
                + "\"validateFailTips\":\"项目号为两个大写字母加三位数字\"},"
                + "{\"fieldID\":\"AIM\",\"formID\":\"F1\",\"bussType\":3,\"isEnabled\":1,\"fieldTypeID\":2,"
                + "\"fieldShowName\":\"用车目的\",\"fillInTips\":\"请选择用车目的\",\"mustInsert\":0,\"optionValue\":\"拜访客户|会议\"},"
                + "{\"fieldID\":\"OLD\",\"formID\":\"F1\",\"bussType\":3,\"isEnabled\":0,\"fieldTypeID\":0},"
                + "{\"fieldID\":\"HOTEL\",\"formID\":\"F1\",\"bussType\":2,\"isEnabled\":1,\"fieldTypeID\":0}]}"));

        ConfigRenderCompont form = new ConfigRenderCompont();
        ParentActivity activity = showForm(form, "F1");

        ListView fields = activity.findViewById(R.id.main_view);
        // Rows arrive asynchronously after the response, so the test waits for the first ones
        // before counting.
        LocalGateway.idleUntil(() -> fields.getAdapter().getCount() != 0);
        assertEquals(2, fields.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_render_page).getVisibility());
        RecordedRequest request = server.takeRequest();
        assertEquals("/app/CLEXPENSECONTROLSERVICE/api/other/queryEntFormConfig", request.getPath());
        // The request body nests the form id under "body", and it must be the id passed to
        // showForm.
        assertEquals("F1", JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("body").getString("formID"));

        // With the required PJ field still empty, validation for business 3 fails.
        assertFalse(form.checkInputValide(3));
        // ListView creates its child views only during layout, so getChildAt(0) below needs this
        // measure and layout first.
        fields.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        fields.layout(0, 0, 1080, 1920);
        EditText projectNo = fields.getChildAt(0).findViewById(R.id.sigleEditvalue);
        projectNo.setText("ab12");
        // "ab12" has lowercase letters and only two digits, so it still fails the rule.
        assertFalse(form.checkInputValide(3));
        projectNo.setText("AB123");
        assertTrue(form.checkInputValide(3));

        List<OrderUserExtraInfoDetail> extra = form.getExtraInfoData();
        // The extra info pairs each field id with its typed value, with PJ first.
        assertEquals("PJ", extra.get(0).BusiCode);
        assertEquals("AB123", extra.get(0).BusiValue);
    }

    @Test
    public void aFormEnteredAgainWithTheSameFieldsStaysShown() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":["
                + "{\"fieldID\":\"NOTE\",\"formID\":\"F2\",\"bussType\":3,\"isEnabled\":1,\"fieldTypeID\":0,"
                + "\"fieldShowName\":\"备注\",\"mustInsert\":0}]}"));

        ConfigRenderCompont form = new ConfigRenderCompont();
        ParentActivity activity = showForm(form, "F2");
        ListView fields = activity.findViewById(R.id.main_view);
        LocalGateway.idleUntil(() -> fields.getAdapter().getCount() != 0);

        // The same form is entered a second time with identical parameters, while only one
        // response was enqueued.
        form.entryConfigRender(activity, R.id.container, new InQueryEntFormConfigParam("T1", "E1", 3, "F2"),
                activity.findViewById(R.id.container));

        // The count stays at one, neither doubled nor emptied, and the page stays visible.
        assertEquals(1, fields.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_render_page).getVisibility());
    }

    @Test
    public void aProgressPopupShowsItsContentRow() {
        ParentActivity activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        FrameLayout anchor = new FrameLayout(activity);
        activity.setContentView(anchor);
        DynamicShowInfoModel row = new DynamicShowInfoModel();
        row.mContent = "正在查询航班";
        row.isShowSlash = true;
        ArrayList<DynamicShowInfoModel> rows = new ArrayList<>();
        rows.add(row);

        FlowMovePopUpWindows popup = new FlowMovePopUpWindows(activity, rows);
        popup.showWindows(anchor);
        // Work posted to the main looper by showWindows runs here, before the row text is read.
        ShadowLooper.idleMainLooper();

        // The row is found through the popup's recyclerView field.
        assertEquals("正在查询航班", ((TextView) popup.recyclerView.findViewById(R.id.tv_content_flight)).getText().toString());
    }

    /** Shows the form formID of business 3 on a fresh page, as a booking page embeds it. */
    private static ParentActivity showForm(ConfigRenderCompont form, String formID) {
        ParentActivity activity = Robolectric.buildActivity(ParentActivity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The container gets R.id.container because both the fragment transaction and
        // entryConfigRender address it by that id.
        container.setId(R.id.container);
        activity.setContentView(container);
        // commitNow attaches the fragment synchronously, so it already exists when
        // entryConfigRender runs on the next line.
        activity.getSupportFragmentManager().beginTransaction().add(R.id.container, new RenderPageFragment()).commitNow();
        form.entryConfigRender(activity, R.id.container, new InQueryEntFormConfigParam("T1", "E1", 3, formID), container);
        return activity;
    }
}

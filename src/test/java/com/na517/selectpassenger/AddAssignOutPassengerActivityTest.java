/*
 * Robolectric tests of the form for adding an outside contact as a passenger. Each test signs in
 * the shared test account, fills the name, ID type, ID number, birthday, sex and phone fields, and
 * presses OK. A name containing a hyphen is refused with a toast, and nothing is sent. A complete
 * form is posted as addOutContactsInfosForCloud; when the confirm dialog is pressed, the activity
 * finishes and returns a FrequentPassenger. Each test destroys its activity controller at the end.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddAssignOutPassengerActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        // login stores the account of staff S1 in company C1. The request's opStaffNo is taken
        // from that account.
        SelectPassengerActivityTest.login();
        // The contactNO in this reply becomes the staffNo of the contact returned to the caller.
        mServer.reply("addOutContactsInfosForCloud", "{\"result\":true,\"contactNO\":\"W9\"}");
    }

    /**
     * 姓名里有“-”时不提交，提示姓名中不能含特殊字符
     */
    @Test
    public void nameWithAHyphenIsRefusedAndNothingIsSent() throws Exception {
        ActivityController<AddAssignOutPassengerActivity> controller = Robolectric.buildActivity(AddAssignOutPassengerActivity.class,
                new Intent().putExtra("ext.biz_type", BizType.FLIGHT)).setup();
        AddAssignOutPassengerActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_passenger_name)).setText("张-三");
        ((TextView) activity.findViewById(R.id.tv_id_type)).setText("身份证");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("110101199001011234");
        ((TextView) activity.findViewById(R.id.tv_birthday)).setText("1990-01-01");
        ((TextView) activity.findViewById(R.id.tv_sex)).setText("男");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000000");

        activity.findViewById(R.id.btn_ok).performClick();
        // The sleep gives any background work time to run before the main looper is drained. A
        // request, had one been made, would then be recorded and the null check below would fail.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();

        assertEquals("姓名中不能含有“.”、“-”等特殊字符，请联系企业管理员在通讯录管理里修改", ShadowToast.getTextOfLatestToast());
        // sent returns null when no addOutContactsInfosForCloud request reached the server.
        assertNull(mServer.sent("addOutContactsInfosForCloud"));
        assertFalse(activity.isFinishing());
        controller.pause().stop().destroy();
    }

    /**
     * 填全的表单按接口字段名（inAddOutContactsInfos、isRepeatJudge、opStaffNo）发出；添加成功后确定，把联系人交回选人页
     */
    @Test
    public void aCompleteFormIsSentAndTheAddedContactIsReturned() throws Exception {
        ActivityController<AddAssignOutPassengerActivity> controller = Robolectric.buildActivity(AddAssignOutPassengerActivity.class,
                new Intent().putExtra("ext.biz_type", BizType.FLIGHT).putExtra("tripType", 0)).setup();
        AddAssignOutPassengerActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.et_passenger_name)).setText("孙七");
        ((TextView) activity.findViewById(R.id.tv_id_type)).setText("身份证");
        ((EditText) activity.findViewById(R.id.et_id_number)).setText("110101199003071233");
        ((TextView) activity.findViewById(R.id.tv_birthday)).setText("1990-01-01");
        ((TextView) activity.findViewById(R.id.tv_sex)).setText("男");
        ((EditText) activity.findViewById(R.id.et_phone)).setText("13900000077");

        activity.findViewById(R.id.btn_ok).performClick();
        // A dialog appears only after the add reply is handled, so waiting for it also means the
        // request has been recorded.
        LocalGateway.idleUntil(() -> ShadowDialog.getLatestDialog() != null);

        JSONObject sent = mServer.sent("addOutContactsInfosForCloud");
        assertEquals(Integer.valueOf(0), sent.getInteger("isRepeatJudge"));
        // S1 comes from the account stored by login, not from anything typed into the form.
        assertEquals("S1", sent.getString("opStaffNo"));
        JSONObject contact = sent.getJSONArray("inAddOutContactsInfos").getJSONObject(0);
        assertEquals("孙七", contact.getString("contactName"));
        assertEquals("13900000077", contact.getJSONObject("outContactsInfo").getString("phone"));
        assertEquals("110101199003071233", contact.getJSONArray("outContactsIdCardInfos").getJSONObject(0).getString("identityCardNO"));

        // Pressing the dialog's single button finishes the activity. The result extra
        // "OuterContact" carries the name from the form and the number from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_single_btn).performClick();
        assertTrue(activity.isFinishing());
        FrequentPassenger added = (FrequentPassenger) shadowOf(activity).getResultIntent().getSerializableExtra("OuterContact");
        assertEquals("孙七", added.PassengerNameCh);
        assertEquals("W9", added.staffNo);
        controller.pause().stop().destroy();
    }
}

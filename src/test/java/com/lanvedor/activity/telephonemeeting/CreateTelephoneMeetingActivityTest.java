/*
 * Tests the telephone meeting screens with a signed-in host. setUp stores an account whose name,
 * phone and staff number become the host's data. The first test adds two participants through
 * MeetingSelectPeopleActivity and holds the meeting with tv_sure. It then checks the create
 * request and the start of MeetingJoinActivity with the reply's conference id. The second test
 * opens a single-call detail whose reply has no call list and checks that tapping call-back sends
 * no single-call request.
 */
package com.lanvedor.activity.telephonemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseModifyPhoneVo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class CreateTelephoneMeetingActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        // Name and phone feed the host entry and the meeting theme; the staff id S001 set below
        // becomes hostNO.
        UserInfoTo user = new UserInfoTo();
        user.userName = "张三";
        user.telephone = "13800000001";
        AccountInfo account = new AccountInfo();
        account.setmInfoTo(user);
        account.setmStaffIDForPay("S001");
        account.setTelePhone("13800000001");
        account.setCompanyID("C01");
        account.setCompanyName("测试公司");
        Na517Application.getInstance().setAccountInfo(account);
    }

    /**
     * 召开电话会议：本人为主持人，加上选出的两位与会人，立即召开后进入会议页
     */
    @Test
    public void holdingAMeetingSendsTheChosenPeopleAndOpensTheMeeting() throws Exception {
        // code 1 inside data, with conference id CF1, is the reply handed on to the meeting page.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":{\"code\":1,"
                + "\"keyID\":\"K1\",\"confid\":\"CF1\",\"theme\":\"张三的会议\",\"confidState\":2}}"));
        CreateTelephoneMeetingActivity activity = Robolectric.buildActivity(CreateTelephoneMeetingActivity.class).setup().get();

        // 网格为：本人、添加、删除；点添加进入选择与会人
        GridView grid = activity.findViewById(R.id.gv_participants);
        View addCell = grid.getAdapter().getView(1, null, grid);
        addCell.findViewById(R.id.iv_add_participants).performClick();
        // The add cell must start MeetingSelectPeopleActivity, carrying the current participants.
        Intent select = shadowOf(activity).getNextStartedActivity();
        assertEquals(MeetingSelectPeopleActivity.class.getName(), select.getComponent().getClassName());
        // The chooser's "data" extra is the current participant list; two people are appended in
        // order and the whole list is returned as "result".
        ArrayList<PersonParamVo> chosen = (ArrayList<PersonParamVo>) select.getSerializableExtra("data");
        chosen.add(person("李四", "13800000002", "S002"));
        chosen.add(person("王五", "13800000003", "S003"));
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("result", chosen));
        // tv_sure holds the meeting at once, sending the create request.
        activity.findViewById(R.id.tv_sure).performClick();

        RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("/teleConference/api?createConference", request.getPath());
        JSONObject meeting = JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("data");
        // The theme is built from the signed-in user's name, which is why setUp sets that name.
        assertEquals("张三的会议", meeting.getString("theme"));
        assertEquals(1, meeting.getIntValue("type"));
        assertEquals("S001", meeting.getString("hostNO"));
        JSONArray people = meeting.getJSONArray("participantVos");
        // Three entries: the host first, with the account phone and isHost 1, then the two chosen
        // people in the order they were added.
        assertEquals(3, people.size());
        assertEquals("13800000001", people.getJSONObject(0).getString("calledPhone"));
        assertEquals(1, people.getJSONObject(0).getIntValue("isHost"));
        assertEquals("李四", people.getJSONObject(1).getString("calledName"));
        assertEquals("13800000003", people.getJSONObject(2).getString("calledPhone"));

        // A one-element array lets the lambda keep the started intent for the assertions after the
        // wait.
        final Intent[] join = new Intent[1];
        LocalGateway.idleUntil(() -> (join[0] = shadowOf(activity).getNextStartedActivity()) != null);
        assertEquals(MeetingJoinActivity.class.getName(), join[0].getComponent().getClassName());
        // The reply's confid CF1 reaches the meeting page inside the ResponseModifyPhoneVo extra.
        assertEquals("CF1", ((ResponseModifyPhoneVo) join[0].getSerializableExtra("ResponseModifyPhoneVo")).confid);
    }

    /**
     * 单人通话详情：详情里没有通话记录时页面照常打开，点回拨不发请求
     */
    @Test
    public void aDetailWithoutCallsOpensAndCallBackSendsNothing() throws Exception {
        // An empty singlePhoneDetailList is the case where the detail holds no calls.
        mServer.reply("queryConferenceDetailInfo", "{\"singlePhoneDetailList\":[]}");
        RequestPhoneVo call = new RequestPhoneVo();
        call.keyID = "CF9";
        call.participantNO = "S001";
        call.launchType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleTelephoneMeetingDetailActivity.class)
                .putExtra("CONFERENCE_STATE", call);
        SingleTelephoneMeetingDetailActivity activity = Robolectric.buildActivity(SingleTelephoneMeetingDetailActivity.class, intent).setup().get();
        // The detail query goes out during setup; the wait confirms it was sent before the
        // call-back tap.
        LocalGateway.idleUntil(() -> mServer.sent("queryConferenceDetailInfo") != null);
        LocalGateway.idleUntil(() -> true);

        activity.findViewById(R.id.tv_retry_telephone_meeting).performClick();
        LocalGateway.idleUntil(() -> true);
        // No recorded singleCall request means call-back sent nothing for an empty detail.
        assertNull(mServer.sentText("singleCall"));
    }

    /**
     * Builds a chosen participant, with the staff number stored as calledNO.
     */
    private static PersonParamVo person(String name, String phone, String staffNo) {
        PersonParamVo person = new PersonParamVo();
        person.calledName = name;
        person.calledPhone = phone;
        person.calledNO = staffNo;
        person.identity = 1;
        return person;
    }
}

/*
 * Tests the traveller verification component under Robolectric, with a LocalGateway queue that
 * answers first the personalConfirm query and then the modifyStaffInfo save. The open helper
 * builds a request for staff S100 whose callback writes the saved request into a one-element
 * array. It calls init, waits for the activity that init starts, and builds that activity from the
 * started intent. Three tests press save and wait for the callback, then read both recorded
 * requests in order. The last test calls HotelStrategyImpl directly and touches the shared
 * PublicStrategy.staffids list.
 */
package com.na517.userInformationVerification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.userInformationVerification.activity.UserVerificationActivity;
import com.na517.userInformationVerification.cofig.HotelStrategyImpl;
import com.na517.userInformationVerification.cofig.PublicStrategy;
import com.na517.userInformationVerification.data.CheckParams;
import com.na517.userInformationVerification.data.UserInfoVerificationcomponentReq;
import com.na517.userInformationVerification.data.req.UpdateStaffInfoReq;
import com.tools.common.network.LocalGateway;

import java.util.LinkedHashMap;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A flight booking has its traveller's data checked, saved by the staff service and handed back. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoVerificationComponentTest {

    /**
     * The responses are enqueued in open in the order the screen makes its requests: config first,
     * then save.
     */
    @Rule
    public final LocalGateway server = new LocalGateway();

    @Test
    public void theTravellersDataIsSavedAndHandedBackToTheBooking() throws Exception {
        // A one-element array lets the callback lambda store the result where the test can read
        // it.
        final UpdateStaffInfoReq[] handedBack = new UpdateStaffInfoReq[1];
        UserVerificationActivity activity = open(handedBack);
        activity.findViewById(R.id.tv_save).performClick();
        // The callback runs after the save response arrives, so the test waits for it rather than
        // asserting at once.
        LocalGateway.idleUntil(() -> handedBack[0] != null);

        // The config query must be recorded before the save.
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/personalConfirm/query", server.takeRequest().getPath());
        RecordedRequest save = server.takeRequest();
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/staffController/modifyStaffInfo", save.getPath());
        JSONObject body = JSON.parseObject(save.getBody().readUtf8());
        assertEquals("S100", body.getString("staffNO"));
        assertEquals("张三", body.getJSONObject("staffInfoTo").getString("name"));
        assertEquals("13800138000", body.getJSONObject("staffInfoTo").getString("phone"));
        // The card number is sent inside identityCardInfoList, not inside staffInfoTo.
        assertEquals("11010519491231002X", body.getJSONArray("identityCardInfoList").getJSONObject(0).getString("identityCardNO"));
        assertEquals("S100", handedBack[0].staffNO);
        // Once the data is handed back, the activity is finishing.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPhoneTypedOverTheMaskedOneIsSaved() throws Exception {
        final UpdateStaffInfoReq[] handedBack = new UpdateStaffInfoReq[1];
        UserVerificationActivity activity = open(handedBack);
        EditText phone = activity.findViewById(R.id.tv_content_phone);
        // 13800138000 is shown with its middle four digits masked, keeping the first three and
        // last four.
        assertEquals("138****8000", phone.getText().toString());
        // focus clears the mask; the new number is typed a key at a time
        phone.requestFocus();
        for (char key : "13900139000".toCharArray()) {
            phone.append(String.valueOf(key));
        }
        activity.findViewById(R.id.tv_save).performClick();
        LocalGateway.idleUntil(() -> handedBack[0] != null);

        // Skips the config query so the next request taken is the save.
        server.takeRequest();
        JSONObject body = JSON.parseObject(server.takeRequest().getBody().readUtf8());
        // The save sends the number typed over the mask, not the stored 13800138000.
        assertEquals("13900139000", body.getJSONObject("staffInfoTo").getString("phone"));
    }

    @Test
    public void aGenderTheTravellerMayNotChangeStaysAsStoredWhenTapped() throws Exception {
        final UpdateStaffInfoReq[] handedBack = new UpdateStaffInfoReq[1];
        // Opens with gender requested, and the config marks gender with value 0.
        UserVerificationActivity activity = open(handedBack, true);
        RadioButton man = activity.findViewById(R.id.rb_man);
        // his stored gender (the passenger's default 3) shows as 男; tapping 男 again must change nothing
        assertTrue(man.isChecked());
        man.performClick();
        activity.findViewById(R.id.tv_save).performClick();
        LocalGateway.idleUntil(() -> handedBack[0] != null);

        assertTrue(man.isChecked());
        assertFalse(((RadioButton) activity.findViewById(R.id.rb_woman)).isChecked());
        server.takeRequest();
        JSONObject body = JSON.parseObject(server.takeRequest().getBody().readUtf8());
        // The saved body carries gender 1 while 男 stays checked.
        assertEquals(1, body.getJSONObject("staffInfoTo").getIntValue("gender"));
    }

    @Test
    public void aHotelCheckWithoutStaffInfoBuildsAllSectionsAndKeepsNoEarlierStaffId() {
        // staffids is static and shared across tests, so it is reset here and seeded with S100.
        PublicStrategy.staffids.clear();
        PublicStrategy.staffids.add("S100");
        UserInfoVerificationcomponentReq req = new UserInfoVerificationcomponentReq();
        req.componentsList = new LinkedHashMap<>();
        req.componentsList.put("name", true);
        req.componentsList.put("phone", true);
        req.componentsList.put("currentDepartment", false);

        // Three sections are built, one for each componentsList key, including currentDepartment
        // with false. No staffInfo is set on the request, and the second argument is empty.
        assertEquals(3, new HotelStrategyImpl().createReqList(req, "").size());
        // Building the list empties the shared staffids, so S100 is not kept.
        assertTrue(PublicStrategy.staffids.isEmpty());
    }

    /** The booking's check of its traveller opens the screen with his data. */
    private UserVerificationActivity open(final UpdateStaffInfoReq[] handedBack) throws Exception {
        return open(handedBack, false);
    }

    /** With genderLocked the booking asks for the gender too, which the company's settings let no one change. */
    private UserVerificationActivity open(final UpdateStaffInfoReq[] handedBack, boolean genderLocked) throws Exception {
        // The config enables phone with value 1, and gender with value 0 only when genderLocked.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":{\"personalConfirmConfigList\":"
                + "[{\"allowLanding\":1,\"availableFieldList\":[{\"key\":\"phone\",\"name\":\"phone\",\"value\":1}"
                + (genderLocked ? ",{\"key\":\"gender\",\"name\":\"gender\",\"value\":0}" : "") + "]}]}}"));
        // The save response reports success with data "true".
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":\"true\"}"));

        CommonPassenger staff = new CommonPassenger();
        staff.staffNo = "S100";
        staff.PassengerName = "张三";
        staff.Phone = "13800138000";
        staff.PassengerIdType = "身份证";
        staff.PassengerIdNumber = "11010519491231002X";
        UserInfoVerificationcomponentReq req = new UserInfoVerificationcomponentReq();
        req.mode = 2;
        req.busiType = 1;
        req.staffInfo = staff;
        // A LinkedHashMap keeps the keys in the order they are put.
        req.componentsList = new LinkedHashMap<>();
        req.componentsList.put("name", true);
        req.componentsList.put("englishName", false);
        if (genderLocked) {
            req.componentsList.put("gender", true);
            req.componentsList.put("birthDay", false);
        }
        req.componentsList.put("phone", true);
        req.componentsList.put("identityCardInfos", true);
        // The callback records what was saved and returns an empty CheckParams.
        req.callback = saved -> {
            handedBack[0] = saved;
            return new CheckParams();
        };

        UserInfoVerificationComponent.getInstance().init(req);
        final Intent[] started = new Intent[1];
        // init starts the activity itself, so the test waits for the intent it started and
        // captures it in the array.
        LocalGateway.idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The activity is then built from that captured intent, so it receives exactly what init
        // passed.
        return Robolectric.buildActivity(UserVerificationActivity.class, started[0]).setup().get();
    }
}

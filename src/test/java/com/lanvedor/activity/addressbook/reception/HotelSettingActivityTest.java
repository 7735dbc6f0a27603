/*
 * Tests adding and deleting a reception hotel, with responses queued in order on the local server.
 * setUp installs an account whose user number U1001 the add request reports as addUser. The add
 * test picks a place through the search screen's result, types a phone, saves, and checks the
 * posted data and the return with RESULT_OK. The delete test opens an existing hotel, has the
 * server refuse, waits until the HTTP call and main-thread work are done, and then checks that no
 * toast appeared and the screen stayed.
 */
package com.lanvedor.activity.addressbook.reception;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.car.PoiAddressModel;
import com.lanvedor.business.reception.response.QueryHotelInfo;
import com.lanvedor.model.AccountInfo;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;
import com.tools.common.network.OkHttpUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HotelSettingActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1001");
        Na517Application.getInstance().setAccountInfo(account);
    }

    /**
     * 新增接待酒店：搜索选出的酒店与联系人提交到新增接口，服务端确认后返回列表页
     */
    @Test
    public void addingAHotelSendsThePickedPlaceAndReturnsToTheList() throws Exception {
        // enqueue queues one response for the next request whatever its path. The outer success
        // wrapper holds data.result true.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":{\"result\":true}}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelSettingActivity.class);
        // add true selects add mode. companyNo C01 later appears in the posted data.
        intent.putExtra("add", true);
        intent.putExtra("companyNo", "C01");
        intent.putExtra("companyName", "测试公司");
        HotelSettingActivity activity = Robolectric.buildActivity(HotelSettingActivity.class, intent).setup().get();

        // The search icon starts ReceptionSearchPlaceActivity. Its result returns a
        // PoiAddressModel under the searchPlace extra.
        activity.findViewById(R.id.iv_search_logo).performClick();
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReceptionSearchPlaceActivity.class.getName(), search.getComponent().getClassName());
        PoiAddressModel place = new PoiAddressModel();
        place.setPoiname("望京酒店");
        place.setPoiaddress("朝阳区望京街1号");
        place.setPoilat(39.99);
        // The latitude 39.99 set here is checked later as hotelAddreLat, within 1e-9.
        place.setPoilng(116.47);
        shadowOf(activity).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("searchPlace", place));
        ((EditText) activity.findViewById(R.id.edt_contact_phone)).setText("13800000000");
        // rightBtnClick is called directly as the save action.
        activity.rightBtnClick();

        RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
        // On this gateway the endpoint name travels as the query string after "?".
        assertEquals("/receiveApproval/api?addHotelInfoManage", request.getPath());
        // Fields sit under data, not body as in the other endpoints these tests inspect.
        JSONObject hotel = JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("data");
        assertEquals("望京酒店", hotel.getString("hotelName"));
        assertEquals("朝阳区望京街1号", hotel.getString("hotelAddress"));
        assertEquals(39.99, hotel.getDoubleValue("hotelAddreLat"), 1e-9);
        assertEquals("13800000000", hotel.getString("hotelPhone"));
        assertEquals("C01", hotel.getString("companyNo"));
        assertEquals("U1001", hotel.getString("addUser"));
        LocalGateway.idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("添加酒店成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * 删除接待酒店：服务端答复未删除时，不提示删除成功，也不离开本页
     */
    @Test
    public void aDeleteTheServerRefusesIsNotToastedAsDone() throws Exception {
        // success and code 0 are both as for a good reply. Only the inner result false says the
        // delete did not happen.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"code\":0,\"data\":{\"result\":false}}"));
        QueryHotelInfo hotel = new QueryHotelInfo();
        // An existing hotel, keyID H1, is passed in edit mode (add false).
        hotel.keyID = "H1";
        hotel.hotelName = "国贸大酒店";
        hotel.hotelAddress = "建国门外大街1号";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HotelSettingActivity.class)
                .putExtra("add", false).putExtra("data", hotel).putExtra("companyNo", "C01");
        HotelSettingActivity activity = Robolectric.buildActivity(HotelSettingActivity.class, intent).setup().get();

        activity.findViewById(R.id.tv_delete_hotel).performClick();
        // The delete click alone is enough for the remove endpoint to receive a request.
        assertEquals("/receiveApproval/api?removeHotelInfoManage", mServer.takeRequest(10, TimeUnit.SECONDS).getPath());
        // takeRequest returns as soon as the server sees the request, before the app handles the
        // reply. Waiting for the client's running calls to reach zero, then idling the main
        // looper, lets the callback finish so the two negative checks below mean something.
        Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        LocalGateway.idleUntil(() -> calls.runningCallsCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowToast.getLatestToast());
        assertFalse(activity.isFinishing());
    }
}

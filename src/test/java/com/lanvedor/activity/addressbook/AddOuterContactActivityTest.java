/*
 * Checks phone validation on the add-outer-contact page, using the gateway as a raw mock server. A
 * short number must show a toast and send nothing. A valid number, with a reply queued, must then
 * produce one request. Its body must carry the company number from the intent, the contact name
 * and the phone.
 */
package com.lanvedor.activity.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.na517.lanvedor.R;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * 添加外部联系人：手机号格式不对时不提交，改正后提交到服务端
 */
@RunWith(RobolectricTestRunner.class)
public class AddOuterContactActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void aWrongPhoneNumberIsRefusedAndARightOneIsSent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddOuterContactActivity.class);
        intent.putExtra("companyNo", "C1");
        intent.putExtra("companyName", "蓝途科技");
        AddOuterContactActivity activity = Robolectric.buildActivity(AddOuterContactActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.edt_name)).setText("王五");
        ((EditText) activity.findViewById(R.id.edt_chenghu)).setText("王总");
        EditText phone = activity.findViewById(R.id.edt_phone_num);
        phone.setText("12345");
        activity.findViewById(R.id.btn_ok).performClick();
        // Idling lets any posted work run, so a request made by the first click would be recorded
        // before the check below.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("电话号码格式不正确", ShadowToast.getTextOfLatestToast());
        // takeRequest returning null after half a second is how the test shows that no request was
        // sent. The timeout also bounds the test's run time.
        assertEquals(null, mServer.takeRequest(500, TimeUnit.MILLISECONDS));

        // The reply is queued only now, so the rejected attempt could not have consumed it.
        mServer.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":true}"));
        phone.setText("13800000000");
        activity.findViewById(R.id.btn_ok).performClick();

        RecordedRequest request = mServer.takeRequest(10, TimeUnit.SECONDS);
        // The path includes the /app/ prefix and the service name, so it checks the full route the
        // client builds.
        assertEquals("/app/CLBUSSINFOADMINSERVICE/api/outContactController/addOutContactsInfos", request.getPath());
        // Only the first entry of inAddOutContactsInfos is checked.
        JSONObject contact = JSONObject.parseObject(request.getBody().readUtf8()).getJSONObject("body")
                .getJSONArray("inAddOutContactsInfos").getJSONObject(0);
        assertEquals("C1", contact.getString("companyNO"));
        assertEquals("王五", contact.getString("contactName"));
        assertEquals("13800000000", contact.getJSONObject("outContactsInfo").getString("phone"));
    }
}

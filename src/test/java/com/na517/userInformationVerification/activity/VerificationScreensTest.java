/*
 * Tests two screens, each started from a hand-built Intent. The phone screen sends an SMS code
 * only for a number its check accepts. The credentials screen returns its document list only when
 * the typed identity number is well formed. Outcomes are read from the latest toast and from the
 * gateway's request log.
 */
package com.na517.userInformationVerification.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.tools.common.network.LocalGateway;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The screens that change the login phone and the identity documents. */
@RunWith(RobolectricTestRunner.class)
public class VerificationScreensTest {

    @Rule
    public final LocalGateway server = new LocalGateway();

    @Test
    public void aCodeIsSentOnlyToAPhoneNumberTheCheckAccepts() throws Exception {
        // The one queued reply answers the sendSMS request; the invalid number below must not use
        // it up.
        server.enqueue(new MockResponse().setBody("{\"success\":true,\"data\":\"ok\"}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVerificationPhoneActivity.class)
                .putExtra("content", "138****8000").putExtra("contentReal", "13800138000");
        UserVerificationPhoneActivity activity = Robolectric.buildActivity(UserVerificationPhoneActivity.class, intent).setup().get();
        EditText newPhone = activity.findViewById(R.id.et_content_new_phone);

        newPhone.setText("12345678901");
        activity.findViewById(R.id.btn_get_auth_code).performClick();
        assertEquals(activity.getString(R.string.phoneiserror), ShadowToast.getTextOfLatestToast());
        // No request reached the gateway at all, so the number is refused before anything is sent.
        assertEquals(0, server.getRequestCount());

        // The same eleven digits split by spaces are accepted. The request body shows they are
        // sent with the spaces removed.
        newPhone.setText("139 1234 5678");
        activity.findViewById(R.id.btn_get_auth_code).performClick();
        // The confirming toast appears only after idling, so the main loop is idled until it
        // shows.
        LocalGateway.idleUntil(() -> activity.getString(R.string.codeissend).equals(ShadowToast.getTextOfLatestToast()));
        RecordedRequest sms = server.takeRequest();
        assertEquals("/gwlogin/CLBUSSINFOADMINSERVICE/bussinfoadminservicepubapi/comment/sendSMS", sms.getPath());
        assertEquals("13912345678", JSON.parseObject(sms.getBody().readUtf8()).getString("phone"));
        // Once a code has been sent, the new-number field is locked.
        assertFalse(newPhone.isEnabled());
    }

    @Test
    public void aMalformedIdentityNumberIsNotReturned() throws Exception {
        // Started with no extras, the screen shows one credentials row to fill in.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserVificationCredentialsActivity.class);
        UserVificationCredentialsActivity activity = Robolectric.buildActivity(UserVificationCredentialsActivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview);
        // A RecyclerView creates item views during layout, so the list is measured and laid out at
        // full-screen size before its first row is looked up.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        EditText number = list.getChildAt(0).findViewById(R.id.tv_content_credentials_number);

        // This number differs from the accepted one below only in its last character. Save is
        // refused with a toast and the screen stays open.
        number.setText("110105194912310021");
        activity.findViewById(R.id.tv_save).performClick();
        assertEquals(activity.getString(R.string.idcardiserror), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        number.setText("11010519491231002X");
        activity.findViewById(R.id.tv_save).performClick();
        assertTrue(activity.isFinishing());
        // With a valid number the screen finishes with RESULT_OK. It returns the rows as a
        // serializable list under PassengerCertInfoList; the cast is unchecked.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<PassengerCertInfo> returned = (List<PassengerCertInfo>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("PassengerCertInfoList");
        assertEquals(1, returned.size());
        // The list holds the one row, carrying the typed number.
        assertEquals("11010519491231002X", returned.get(0).passengerCertNum);
    }
}

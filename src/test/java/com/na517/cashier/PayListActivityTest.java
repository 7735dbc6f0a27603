package com.na517.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.tools.common.model.BizType;
import com.tools.common.network.request.NetworkRequest;

import java.security.KeyPair;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockWebServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A train order paid from the pay list by balance with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {

    private MockWebServer server;
    private final CashierServer cashier = new CashierServer();

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(cashier);
        server.start();
        NetworkRequest.setBaseUrl(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        NetworkRequest.setBaseUrl(null);
        server.shutdown();
    }

    @Test
    public void paysByBalanceAndReturnsToTheOrder() throws Exception {
        KeyPair keys = TestKeys.rsa();
        JSONObject balance = new JSONObject();
        balance.put("balance", "200.00");
        balance.put("credit_balance", "50.00");
        balance.put("is_app_password", "TRUE");
        balance.put("is_bind", "TRUE");
        balance.put("phone_no", "13800138000");
        cashier.reply("get_paytype_list", payList(TestKeys.xmlPublic(keys)))
                .reply("get_balance_info", balance)
                .reply("confirm_pay", new JSONObject());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra("pre_info", "{\"business_id\":\"B100\",\"order_list\":\"T1\"}")
                .putExtra("bizType", BizType.TRAIN.getType());
        final PayListActivity activity = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
        waitFor(() -> activity.mBalanceResult != null);

        assertEquals("¥100.00", ((TextView) activity.findViewById(R.id.paylist_txt_acount)).getText().toString());
        JSONObject listRequest = cashier.last("init_cashier_sdk");
        assertEquals("B100", listRequest.getJSONObject("pre_info").getString("business_id"));

        activity.findViewById(R.id.paylist_txt_pay).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.suretopay).performClick();
        ShadowLooper.idleMainLooper();
        for (int key : new int[] {R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex}) {
            activity.findViewById(key).performClick();
        }
        waitFor(activity::isFinishing);

        JSONObject pay = cashier.last("confirm_pay").getJSONObject("d");
        assertEquals("100.00", pay.getString("totalMoney"));
        assertEquals("0", pay.getString("balanceType"));
        assertEquals("123456", TestKeys.decrypt(keys.getPrivate(), pay.getString("payPassword")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    private static JSONObject payList(String publicKey) {
        JSONArray types = new JSONArray();
        types.add(payType("QsPay", "100.00"));
        types.add(payType("AliPaySdk", "100.00"));
        JSONObject list = new JSONObject();
        list.put("key_version", "201801010000");
        list.put("public_key", publicKey);
        list.put("pay_account", "acc1");
        list.put("pay_total_amount", "100.00");
        list.put("pay_type_list", types);
        return list;
    }

    private static JSONObject payType(String id, String amount) {
        JSONObject type = new JSONObject();
        type.put("pay_type_id", id);
        type.put("pay_amount", amount);
        type.put("lessen_amount", "0");
        return type;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}

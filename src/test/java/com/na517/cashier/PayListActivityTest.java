/*
 * Tests PayListActivity paying a ¥100.00 train order from balance. The open helper stubs the
 * pay-type list, which carries the public key of a fresh RSA pair, and the balance info, then
 * launches the page and waits for the balance result. Each test taps pay, confirms and types six
 * digits on the pay keyboard, which sends confirm_pay with the password encrypted under that key;
 * the tests decrypt it with the private key to check the digits. They also check the outcome:
 * RESULT_OK on success, the cashier's message in a confirm dialog on refusal, one payment for
 * seven digits, and a list that still shows with a blank discount. reply and sent carry the
 * cashier's Base64 wire format and are shared with AddBankCardActivityTest.
 */
package com.na517.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.util.Base64;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.androidmobelcashiersdk.PayListActivity;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;
import com.tools.common.view.LoadingDialog;
import com.tools.common.widget.Na517ConfirmDialog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** A train order paid from the pay list by balance with the payment password. */
@RunWith(RobolectricTestRunner.class)
public class PayListActivityTest {

    @Rule
    public final LocalGateway server = new LocalGateway();

    @Test
    public void paysByBalanceAndReturnsToTheOrder() throws Exception {
        // Each test gets a new key pair, and only its public half goes to the page.
        KeyPair keys = TestKeys.rsa();
        // An empty success reply is enough for the page to treat the payment as done.
        reply(server, "confirm_pay", new JSONObject());
        PayListActivity activity = open(keys);

        assertEquals("¥100.00", ((TextView) activity.findViewById(R.id.paylist_txt_acount)).getText().toString());
        JSONObject listRequest = sent(server, "get_paytype_list");
        // pre_info from the launch intent is forwarded in the list request.
        assertEquals("B100", listRequest.getJSONObject("pre_info").getString("business_id"));

        // Each tap posts work to the main looper, which is idled before the next tap so the
        // following view is ready.
        activity.findViewById(R.id.paylist_txt_pay).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.suretopay).performClick();
        ShadowLooper.idleMainLooper();
        // These six keys give the password 123456, and the sixth tap sends the payment.
        for (int key : new int[] {R.id.pay_keyboard_one, R.id.pay_keyboard_two, R.id.pay_keyboard_three,
                R.id.pay_keyboard_four, R.id.pay_keyboard_five, R.id.pay_keyboard_sex}) {
            activity.findViewById(key).performClick();
        }
        LocalGateway.idleUntil(activity::isFinishing);

        JSONObject pay = sent(server, "confirm_pay").getJSONObject("d");
        // The payment carries the whole 100.00 with balanceType "0".
        assertEquals("100.00", pay.getString("totalMoney"));
        assertEquals("0", pay.getString("balanceType"));
        // The password travels RSA-encrypted, and decrypting it with the private half must give
        // back the digits typed.
        assertEquals("123456", TestKeys.decrypt(keys.getPrivate(), pay.getString("payPassword")));
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        // Success closes the page with RESULT_OK after a 支付成功 toast.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void aWrongPayPasswordShowsTheCashiersMessageAndLeavesTheOrderUnpaid() throws Exception {
        KeyPair keys = TestKeys.rsa();
        // The reply is built by hand because reply always answers r "1"; r "0" with err_msg is the
        // refused form.
        JSONObject refused = new JSONObject();
        refused.put("r", "0");
        refused.put("err_msg", "支付密码错误，请重新输入");
        server.replyText("confirm_pay", Base64.encodeToString(refused.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        PayListActivity activity = open(keys);
        activity.findViewById(R.id.paylist_txt_pay).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.suretopay).performClick();
        ShadowLooper.idleMainLooper();
        // Six taps on nine make the password 999999.
        for (int i = 0; i < 6; i++) {
            activity.findViewById(R.id.pay_keyboard_nine).performClick();
        }
        // The refusal appears as a Na517ConfirmDialog showing err_msg word for word.
        LocalGateway.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof Na517ConfirmDialog);

        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_flight_confirm_dialog_content);
        assertEquals("支付密码错误，请重新输入", message.getText().toString());
        assertEquals("999999", TestKeys.decrypt(keys.getPrivate(), sent(server, "confirm_pay").getJSONObject("d").getString("payPassword")));
        // Any loading dialog shown during the call must be dismissed after the refusal.
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            if (shown instanceof LoadingDialog) {
                assertFalse(shown.isShowing());
            }
        }
        // The page stays open, so the order can still be paid.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aSeventhDigitDoesNotSendThePaymentAgain() throws Exception {
        KeyPair keys = TestKeys.rsa();
        AtomicInteger payments = new AtomicInteger();
        // A success reply built by hand with an empty object as d; the same reply is returned on
        // every call so that each send is counted.
        JSONObject paid = new JSONObject();
        paid.put("r", "1");
        paid.put("d", "{}");
        paid.put("err_msg", "");
        String reply = Base64.encodeToString(paid.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
        server.answer("confirm_pay", body -> {
            payments.incrementAndGet();
            return reply;
        });
        PayListActivity activity = open(keys);
        activity.findViewById(R.id.paylist_txt_pay).performClick();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.suretopay).performClick();
        ShadowLooper.idleMainLooper();
        // The sixth tap completes the password and sends it; the seventh must not start a second
        // payment.
        for (int i = 0; i < 7; i++) {
            activity.findViewById(R.id.pay_keyboard_one).performClick();
        }
        LocalGateway.idleUntil(activity::isFinishing);
        // The wait and idle give a late second request time to arrive before the count is checked.
        Thread.sleep(500);
        ShadowLooper.idleMainLooper();

        assertEquals(1, payments.get());
    }

    @Test
    public void anEmptyDiscountStillShowsThePayList() throws Exception {
        // Only the second pay type's lessen_amount is blanked, and the first keeps "0".
        JSONObject list = payList(TestKeys.xmlPublic(TestKeys.rsa()));
        list.getJSONArray("pay_type_list").getJSONObject(1).put("lessen_amount", "");
        reply(server, "get_paytype_list", list);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra("pre_info", "{\"business_id\":\"B100\",\"order_list\":\"T1\"}")
                .putExtra("bizType", BizType.TRAIN.getType());
        PayListActivity activity = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
        // Seeing the balance request go out is taken as the list reply having been handled.
        LocalGateway.idleUntil(() -> sent(server, "get_balance_info") != null);

        assertEquals("¥100.00", ((TextView) activity.findViewById(R.id.paylist_txt_acount)).getText().toString());
    }

    /** The pay list of a train order of ¥100.00, with the account's balance read. */
    private PayListActivity open(KeyPair keys) throws Exception {
        // The balance of 200.00 is above the 100.00 order.
        JSONObject balance = new JSONObject();
        balance.put("balance", "200.00");
        balance.put("credit_balance", "50.00");
        balance.put("is_app_password", "TRUE");
        balance.put("is_bind", "TRUE");
        balance.put("phone_no", "13800138000");
        // The list carries this test's public key, so the typed password can be decrypted
        // afterwards.
        reply(server, "get_paytype_list", payList(TestKeys.xmlPublic(keys)));
        reply(server, "get_balance_info", balance);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayListActivity.class)
                .putExtra("pre_info", "{\"business_id\":\"B100\",\"order_list\":\"T1\"}")
                .putExtra("bizType", BizType.TRAIN.getType());
        PayListActivity activity = Robolectric.buildActivity(PayListActivity.class, intent).setup().get();
        // mBalanceResult is read directly on the activity and is non-null once the balance reply
        // has been applied.
        LocalGateway.idleUntil(() -> activity.mBalanceResult != null);
        return activity;
    }

    private static JSONObject payList(String publicKey) {
        // Two pay types at 100.00 each match the 100.00 total, which the page shows as ¥100.00.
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

    /** The cashier answers the action in its wire format: Base64 of {"r","d","err_msg"}. */
    static void reply(LocalGateway server, String action, Object data) {
        // d holds the data serialized to a JSON string, so it is a string nested in the body
        // rather than an object; the whole body is then UTF-8 Base64 with NO_WRAP.
        JSONObject body = new JSONObject();
        body.put("r", "1");
        body.put("d", JSON.toJSONString(data));
        body.put("err_msg", "");
        server.replyText(action, Base64.encodeToString(body.toJSONString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
    }

    /** The request last sent to the action, Base64-decoded, or null. */
    static JSONObject sent(LocalGateway server, String action) {
        String text = server.sentText(action);
        // Returns null when nothing was sent to that action; otherwise the Base64 body is decoded
        // as UTF-8 JSON, with the request fields under d as the tests read them.
        return text == null ? null : JSON.parseObject(new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8));
    }
}

/*
 * Drives AddBankCardActivity with a name, an ID number and a card number. A card number failing
 * the Luhn check must send nothing and open nothing, while a valid one is looked up through
 * get_card_info and opens FirstTimeBankCardPayActivity. The lookup reply and request use the
 * cashier wire format through PayListActivityTest's reply and sent helpers. A second test edits
 * the card number text directly to check that a deletion in the middle is kept as made.
 */
package com.na517.cashier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.cashier.androidmobelcashiersdk.AddBankCardActivity;
import com.na517.cashier.androidmobelcashiersdk.FirstTimeBankCardPayActivity;
import com.na517.cashier.util.SPUtils;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Adding a bank card: a number failing the Luhn check stays on the page, a good one is looked up. */
@RunWith(RobolectricTestRunner.class)
public class AddBankCardActivityTest {

    @Rule
    public final LocalGateway server = new LocalGateway();

    @Test
    public void badCardNumberIsRefusedAndGoodOneOpensFirstPay() throws Exception {
        // the pay list keeps the pay account Base64-encoded
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("AccountId",
                Base64.encodeToString("acc1".getBytes(), Base64.NO_WRAP));
        // This lookup reply is what the valid card gets; its contents only need to let the page
        // move on to first-time payment.
        JSONObject detail = new JSONObject();
        detail.put("bank_name", "招商银行");
        detail.put("bank_code", "CMB");
        detail.put("card_type", 1);
        detail.put("pay_amount", 88.5);
        PayListActivityTest.reply(server, "get_card_info", detail);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class)
                .putExtra("bizType", BizType.FLIGHT.getType());
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.add_bank_name)).setText("张三");
        ((EditText) activity.findViewById(R.id.add_bank_idnum)).setText("11010519491231002X");
        EditText cardNo = activity.findViewById(R.id.openacount_phonenum_tv);

        // Luhn check: doubling every second digit from the right gives 8 for the leading 4 plus
        // seven 2s, 22 in all, and the other eight digits add 8, for a total of 30. Changing the
        // last digit to 2 makes 31, which is not a multiple of 10, so this number is refused.
        cardNo.setText("4111111111111112");
        activity.findViewById(R.id.btn_go_pay).performClick();
        // The pause gives any request time to reach the gateway before the test asserts that none
        // was sent.
        Thread.sleep(200);
        assertEquals(0, server.getRequestCount());
        assertNull(shadowOf(activity).getNextStartedActivity());

        cardNo.setText("4111111111111111");
        activity.findViewById(R.id.btn_go_pay).performClick();
        // The lookup is asynchronous, so peekNextStartedActivity is polled without consuming the
        // intent.
        LocalGateway.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FirstTimeBankCardPayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4111111111111111", next.getStringExtra("CardNo"));
        // The request fields sit under d.
        JSONObject lookup = PayListActivityTest.sent(server, "get_card_info").getJSONObject("d");
        assertEquals("4111111111111111", lookup.getString("card_no"));
        // account_id must be the decoded form of the Base64 value stored through SPUtils above.
        assertEquals("acc1", lookup.getString("account_id"));
    }

    @Test
    public void deletingSelectedDigitsInsideTheCardNumberKeepsThePageOpen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddBankCardActivity.class)
                .putExtra("bizType", BizType.FLIGHT.getType());
        AddBankCardActivity activity = Robolectric.buildActivity(AddBankCardActivity.class, intent).setup().get();
        EditText cardNo = activity.findViewById(R.id.openacount_phonenum_tv);
        // The grouped form is 19 characters: four blocks of four with spaces at indexes 4, 9 and
        // 14.
        cardNo.setText("4111 1111 1111 1111");

        // Deleting [5, 15) removes the second and third blocks with their trailing spaces, leaving
        // 4111, a space and the last block.
        cardNo.getText().delete(5, 15);

        // The deletion is kept exactly as made, with no regrouping by the page.
        assertEquals("4111 1111", cardNo.getText().toString());
    }
}

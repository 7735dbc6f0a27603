/*
 * Robolectric tests for the car-order screens: the order list, the order detail, the unpaid-order
 * prompt, the cancel-reason screen and the cancel call of CarOrderManageImpl. They run against a
 * LocalGateway rule that answers each named service with a canned reply and records each request
 * body. A typical test registers its replies first, then builds an activity with its intent
 * extras. It waits with idleUntil until the asynchronous load shows on screen, then checks the
 * request that went out, the views, or the intent of the next started activity. Every test first
 * signs in through CarHomeTest.logIn.
 */
package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.car.activity.CarCancelReasonActivity;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.activity.Na517CarNotPayDialogActivity;
import com.na517.car.data.impl.CarOrderManageImpl;
import com.na517.car.model.OrderInfoReturnVo;
import com.na517.car.model.SaleOrderInfoListVo;
import com.na517.car.model.request.CancelOrderReq;
import com.tools.common.widget.DropDownListView;
import com.tools.common.network.LocalGateway;
import com.tools.common.network.callback.BaseResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 订单列表、订单详情、未支付订单提示和取消原因
 */
@RunWith(RobolectricTestRunner.class)
public class CarOrdersTest {

    /**
     * A fresh gateway per test; each test registers its replies before building the screen, so
     * they are in place when the screen's first request goes out.
     */
    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        // Reuses the sign-in helper of CarHomeTest so every test starts with an account in place.
        CarHomeTest.logIn();
    }

    @Test
    public void orderListShowsTheOrdersAndOpensTheDetailOfAFinishedOne() throws Exception {
        // One finished order (status 9), keyed by saleorderid and keyID as the list service
        // returns them.
        mServer.reply("queryAllSaleOrderDetail", "[{\"saleorderid\":\"SO1\",\"keyID\":\"K1\",\"saleorderstatus\":9,"
                + "\"saleorderstatusname\":\"已完成\",\"startname\":\"国贸\",\"destname\":\"首都机场\","
                + "\"saleordercreatetime\":\"2024-05-01 08:00:00\",\"ordertypename\":\"实时叫车\"}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderTabActivity.class);
        // The list request must carry this value; the officeType check after the wait asserts that
        // it is forwarded.
        intent.putExtra("officeType", 1);
        final CarOrderTabActivity activity = Robolectric.buildActivity(CarOrderTabActivity.class, intent).setup().get();
        final ListView list = ((DropDownListView) activity.findViewById(R.id.ddl_fresh)).getListView();
        // The wait is for a count above 1, not above 0: with one order served, the list holds one
        // row ahead of it, so the order sits at position 1, which the click below targets.
        LocalGateway.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        assertEquals(1, mServer.sent("queryAllSaleOrderDetail").getIntValue("officeType"));
        list.performItemClick(list.getChildAt(1), 1, 1);

        // Robolectric does not launch the detail screen; it records the intent, which
        // getNextStartedActivity returns.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void switchingTheOrderListToPrivateReportsOnlyThePrivateChoice() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderTabActivity.class);
        intent.putExtra("officeType", 1);
        CarOrderTabActivity activity = Robolectric.buildActivity(CarOrderTabActivity.class, intent).setup().get();
        final List<Integer> tripTypes = new ArrayList<>();
        // The listener is attached after setup(), so anything reported during creation is not
        // collected; only the tab switch below is.
        activity.setOnEventListener(tripTypes::add);

        // Selecting tab index 1 is expected to report exactly one trip type, 2, and nothing for
        // the tab being left.
        activity.setSelectionBarIndex(1);

        assertEquals(Arrays.asList(2), tripTypes);
    }

    @Test
    public void orderDetailShowsTheRouteAndThePrice() throws Exception {
        // A completed order priced 88.5 with an empty fee list, so the price shown comes from
        // ordertotalprice alone.
        mServer.reply("querySaleOrderDetail", "{\"saleorderid\":\"SO1\",\"saleorderkeyid\":\"K1\",\"saleorderstatus\":9,"
                + "\"saleorderstatusname\":\"已完成\",\"startname\":\"国贸\",\"destname\":\"首都机场\",\"ordertotalprice\":88.5,"
                + "\"passengername\":\"张三\",\"passengerphone\":\"13800000000\",\"listfee\":[]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderDetailActivity.class);
        // The detail screen takes the order as a JSON string; its saleorderid SO1 must come back
        // as orderID in the detail request.
        intent.putExtra("SaleOrderInfoListVoStr", "{\"saleorderid\":\"SO1\",\"keyID\":\"K1\"}");
        final CarOrderDetailActivity activity = Robolectric.buildActivity(CarOrderDetailActivity.class, intent).setup().get();
        final TextView money = activity.findViewById(R.id.tv_order_money);
        // The price is shown with two decimals, 88.5 becoming "88.50", so this text appearing
        // marks the reply as applied.
        LocalGateway.idleUntil(() -> "88.50".equals(money.getText().toString()));

        assertEquals("SO1", mServer.sent("querySaleOrderDetail").getString("orderID"));
        assertEquals("国贸", ((TextView) activity.findViewById(R.id.tv_address_start)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_passenger)).getText().toString().contains("张三"));
    }

    @Test
    public void anOrderAwaitingPaymentOffersThePayButton() throws Exception {
        // The same order as the previous test but with status 5 and officetype 2.
        mServer.reply("querySaleOrderDetail", "{\"saleorderid\":\"SO1\",\"saleorderkeyid\":\"K1\",\"saleorderstatus\":5,"
                + "\"saleorderstatusname\":\"待支付\",\"officetype\":2,\"startname\":\"国贸\",\"destname\":\"首都机场\","
                + "\"ordertotalprice\":88.5,\"passengername\":\"张三\",\"passengerphone\":\"13800000000\",\"listfee\":[]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderDetailActivity.class);
        intent.putExtra("SaleOrderInfoListVoStr", "{\"saleorderid\":\"SO1\",\"keyID\":\"K1\"}");
        final CarOrderDetailActivity activity = Robolectric.buildActivity(CarOrderDetailActivity.class, intent).setup().get();
        final TextView money = activity.findViewById(R.id.tv_order_money);
        LocalGateway.idleUntil(() -> "88.50".equals(money.getText().toString()));

        // isShown is true only if the button and every ancestor are visible, so a hidden container
        // would also fail this.
        assertTrue(activity.findViewById(R.id.btn_to_pay_by_personal).isShown());
    }

    @Test
    public void theUnpaidOrderPromptCountsTheOrdersAndOpensTheFirst() throws Exception {
        // The prompt is fed directly through its intent, so no gateway reply is needed; two orders
        // with distinct ids SO1 and SO2.
        List<OrderInfoReturnVo> orders = new ArrayList<>();
        for (String id : new String[]{"SO1", "SO2"}) {
            OrderInfoReturnVo order = new OrderInfoReturnVo();
            order.setSaleorderid(id);
            order.setSaleorderkeyid("K" + id);
            order.setSaleordercreatetime(new Date());
            order.setStartname("国贸");
            order.setDestname("首都机场");
            orders.add(order);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Na517CarNotPayDialogActivity.class);
        // The cast picks the Serializable overload of putExtra; a List is not Serializable to the
        // compiler even though ArrayList is.
        intent.putExtra("OrderInfos", (java.io.Serializable) orders);
        Na517CarNotPayDialogActivity activity = Robolectric.buildActivity(Na517CarNotPayDialogActivity.class, intent).setup().get();

        // The title counts the orders passed in: two orders give "您有2笔用车未付款订单".
        assertEquals("您有2笔用车未付款订单", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        activity.findViewById(R.id.btn_go_pay).performClick();

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The pay button opens the first order, handed over as a SaleOrderInfoListVo extra, and
        // the prompt then finishes itself.
        assertEquals("SO1", ((SaleOrderInfoListVo) detail.getSerializableExtra("SaleOrderInfoListVo")).getSaleorderid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCancelledRideRecordsTheChosenReasonWithItsGroup() throws Exception {
        // Two reasons in two groups; the driver list lv_content1 is expected to show only the one
        // whose group is 司机原因.
        mServer.reply("queryStandardOverReason", "[{\"reasonContent\":\"司机迟到\",\"groupName\":\"司机原因\"},"
                + "{\"reasonContent\":\"行程有变\",\"groupName\":\"个人原因\"}]");
        // A plain true as the reply of the cancel-reason submit.
        mServer.reply("cancelReason", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarCancelReasonActivity.class);
        intent.putExtra("SaleOrderId", "SO1");
        final CarCancelReasonActivity activity = Robolectric.buildActivity(CarCancelReasonActivity.class, intent).setup().get();
        final ListView driverReasons = activity.findViewById(R.id.lv_content1);
        // One row in lv_content1 out of two reasons served shows that the reasons are split by
        // groupName.
        LocalGateway.idleUntil(() -> driverReasons.getAdapter().getCount() == 1);

        // The row is built through the adapter instead of being taken from a laid-out list, so no
        // layout pass is needed; clicking its reason text marks it as chosen.
        driverReasons.getAdapter().getView(0, null, driverReasons).findViewById(R.id.tv_reason).performClick();
        activity.findViewById(R.id.btn_submit).performClick();
        // Submitting sends the chosen reason and the screen finishes once the reply arrives, so
        // finishing is the signal to check the request.
        LocalGateway.idleUntil(activity::isFinishing);

        assertEquals("SO1", mServer.sent("cancelReason").getString("saleOrderID"));
        // The chosen reason goes out as group name, a full-width colon and the reason text, in the
        // field deptCostCenterCostRatios.
        assertEquals("司机原因：司机迟到", mServer.sent("cancelReason").getString("deptCostCenterCostRatios"));
    }

    @Test
    public void cancellingACreatedOrderSendsTheCancel() throws Exception {
        // The raw reply that onSuccess is expected to hand back unchanged.
        mServer.reply("cancelOrderDetail", "{\"needPay\":false,\"cost\":0}");
        CancelOrderReq req = new CancelOrderReq();
        req.setSaleOrderID("SO1");
        // Holds whichever callback fires, so the wait below also ends on an error, and the
        // equality check then shows the ErrorInfo instead of hanging.
        final AtomicReference<Object> answer = new AtomicReference<>();
        new CarOrderManageImpl().cacelCreatedOrder(RuntimeEnvironment.getApplication(), req, new BaseResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(Object result) {
                answer.set(result);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                answer.set(errorInfo);
            }
        });
        LocalGateway.idleUntil(() -> answer.get() != null);

        // onSuccess receives the reply body as its original JSON text, not as a parsed object.
        assertEquals("{\"needPay\":false,\"cost\":0}", answer.get());
        assertEquals("SO1", mServer.sent("cancelOrderDetail").getString("saleOrderID"));
    }
}

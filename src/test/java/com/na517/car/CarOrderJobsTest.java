package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.tools.common.widget.DropDownListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 订单列表和订单详情
 */
@RunWith(RobolectricTestRunner.class)
public class CarOrderJobsTest {

    private final CarTestServer mServer = new CarTestServer();

    @Before
    public void setUp() throws Exception {
        CarTestServer.logIn();
        mServer.start();
    }

    @After
    public void tearDown() throws Exception {
        mServer.stop();
    }

    @Test
    public void orderListShowsTheOrdersAndOpensTheDetailOfAFinishedOne() throws Exception {
        mServer.reply("queryAllSaleOrderDetail", "[{\"saleorderid\":\"SO1\",\"keyID\":\"K1\",\"saleorderstatus\":9,"
                + "\"saleorderstatusname\":\"已完成\",\"startname\":\"国贸\",\"destname\":\"首都机场\","
                + "\"saleordercreatetime\":\"2024-05-01 08:00:00\",\"ordertypename\":\"实时叫车\"}]");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderTabActivity.class);
        intent.putExtra("officeType", 1);
        final CarOrderTabActivity activity = Robolectric.buildActivity(CarOrderTabActivity.class, intent).setup().get();
        final ListView list = ((DropDownListView) activity.findViewById(R.id.ddl_fresh)).getListView();
        CarTestServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);

        assertEquals(1, mServer.sent("queryAllSaleOrderDetail").getIntValue("officeType"));
        list.performItemClick(list.getChildAt(1), 1, 1);

        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(CarOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
    }

    @Test
    public void orderDetailShowsTheRouteAndThePrice() throws Exception {
        mServer.reply("querySaleOrderDetail", "{\"saleorderid\":\"SO1\",\"saleorderkeyid\":\"K1\",\"saleorderstatus\":9,"
                + "\"saleorderstatusname\":\"已完成\",\"startname\":\"国贸\",\"destname\":\"首都机场\",\"ordertotalprice\":88.5,"
                + "\"passengername\":\"张三\",\"passengerphone\":\"13800000000\",\"listfee\":[]}");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarOrderDetailActivity.class);
        intent.putExtra("SaleOrderInfoListVoStr", "{\"saleorderid\":\"SO1\",\"keyID\":\"K1\"}");
        final CarOrderDetailActivity activity = Robolectric.buildActivity(CarOrderDetailActivity.class, intent).setup().get();
        final TextView money = activity.findViewById(R.id.tv_order_money);
        CarTestServer.idleUntil(() -> "88.50".equals(money.getText().toString()));

        assertEquals("SO1", mServer.sent("querySaleOrderDetail").getString("orderID"));
        assertEquals("国贸", ((TextView) activity.findViewById(R.id.tv_address_start)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_passenger)).getText().toString().contains("张三"));
    }
}

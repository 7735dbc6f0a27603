/*
 * Robolectric tests that start the two order-share activities against a LocalGateway rule, which
 * answers requests by the name in the URL query and records what was sent. Each test queues a
 * canned JSON reply where it needs one. It then launches the activity with an Intent extra and
 * waits with idleUntil until the share text or the request shows up. Last, it checks the text
 * shown, the request body or the request path. The account held by Na517Application is global, so
 * the change-order tests set a fresh one before each launch.
 */
package com.tools.share.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.share.FlightEndroseOrderActivity;
import com.lanvedor.model.AccountInfo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.config.BusinessLinkURL;
import com.tools.R;
import com.tools.common.network.LocalGateway;
import com.tools.share.model.InQueryOrderShareParam;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * 订单分享：按订单查询分享内容，勾选乘机人改变分享文字
 */
@RunWith(RobolectricTestRunner.class)
public class BusinessShareOrderActivityTest {

    /**
     * A JUnit rule, so the gateway is set up and torn down around every test.
     */
    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void theOrdersShareTextFollowsThePassengersChecked() throws Exception {
        // The template's brace keys are filled from orderContent. The asserts show {price} taking
        // price2 ("共2人￥2700") with both passengers checked and price1 ("共1人￥1350") with one
        // checked.
        mServer.reply("Share_Data_Qeury", "{\"template\":\"【{flight}】{p1}{p1ticket}{p2}{p2ticket}，{price}\","
                + "\"bussCheckBox\":[{\"boxName\":\"航班\",\"boxKey\":\"flight\",\"boxType\":1,\"isChecked\":1},"
                + "{\"boxName\":\"票号\",\"boxKey\":\"ticket\",\"boxType\":2,\"isChecked\":1},"
                + "{\"boxName\":\"票价\",\"boxKey\":\"price\",\"boxType\":4,\"isChecked\":1}],"
                + "\"personCheckBox\":[{\"boxName\":\"张伟\",\"boxKey\":\"p1\",\"isChecked\":1},{\"boxName\":\"李娜\",\"boxKey\":\"p2\",\"isChecked\":1}],"
                + "\"orderContent\":{\"flight\":\"CA1501 北京-上海\",\"p1\":\" 张伟\",\"p2\":\" 李娜\",\"p1ticket\":\" 999-1\",\"p2ticket\":\" 999-2\","
                + "\"price1\":\"共1人￥1350\",\"price2\":\"共2人￥2700\"}}");
        InQueryOrderShareParam param = new InQueryOrderShareParam();
        param.templateId = "YH_CLXT_DDFX_JP_YCP_LINK2";
        param.dataId = "F2026031500001";
        // The query parameters travel to the activity as the "request" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessShareOrderActivity.class).putExtra("request", param);
        BusinessShareOrderActivity activity = Robolectric.buildActivity(BusinessShareOrderActivity.class, intent).setup().get();
        TextView content = activity.findViewById(R.id.tv_share_content);
        // The reply is rendered asynchronously, so without this wait the asserts would read an
        // empty TextView.
        LocalGateway.idleUntil(() -> content.getText().length() > 0);

        // The dataId set on the param must reach the server inside the request body's "data"
        // object.
        assertEquals("F2026031500001", mServer.sent("Share_Data_Qeury").getJSONObject("data").getString("dataId"));
        assertEquals("【CA1501 北京-上海】 张伟 999-1 李娜 999-2，共2人￥2700", content.getText().toString());

        GridView passengers = activity.findViewById(R.id.gv_passenger_list);
        // Position 1 is the second passenger (李娜). Unchecking them drops the {p2}{p2ticket} text
        // and switches the price to the one-person figure.
        passengers.performItemClick(passengers.getChildAt(1), 1, 1);
        assertEquals("【CA1501 北京-上海】 张伟 999-1，共1人￥1350", content.getText().toString());
    }

    /**
     * 改签订单分享：三位乘机人，勾选改签费，改签费 100 按人分摊
     */
    @Test
    public void theChangeFeeIsSharedOverThreePassengers() throws Exception {
        // A blank account replaces any account an earlier test left in the global application.
        Na517Application.getInstance().setAccountInfo(new AccountInfo());
        // A change fee of 100 and three tickets feed the per-person split checked at the end.
        mServer.reply("QueryChangeTicketDetail", "{\"Order\":{\"OrderId\":\"G2026031500001\",\"ChangeTickFee\":100},"
                + "\"Voyages\":[{\"VoyageType\":1,\"FlightNo\":\"1501\",\"CarrierName\":\"国航\",\"DeptCityCh\":\"北京\",\"ArrCityCh\":\"上海\","
                + "\"DeptAirportCh\":\"首都机场\",\"ArrAirportCh\":\"虹桥机场\",\"OrgJetquay\":\"T3\",\"DstJetquay\":\"T2\","
                + "\"DeptTime\":\"2026-03-20 08:00:00\",\"ArrTime\":\"2026-03-20 10:15:00\"}],"
                + "\"Tickets\":[{\"UserName\":\"张伟\",\"TicketNo\":\"999-1\"},{\"UserName\":\"李娜\",\"TicketNo\":\"999-2\"},"
                + "{\"UserName\":\"王强\",\"TicketNo\":\"999-3\"}]}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightEndroseOrderActivity.class)
                .putExtra("shareEndroseParam", "G2026031500001");
        FlightEndroseOrderActivity activity = Robolectric.buildActivity(FlightEndroseOrderActivity.class, intent).setup().get();
        TextView content = activity.findViewById(com.na517.R.id.tv_share_content);
        LocalGateway.idleUntil(() -> content.getText().length() > 0);

        GridView options = activity.findViewById(com.na517.R.id.gv_content_list);
        // The Javadoc names the option at position 2 as the change fee. Checking it adds the fee
        // line to the share text.
        options.performItemClick(options.getChildAt(2), 2, 2);
        // 100 / 3 = 33.333…, which is shown as 33.33 and multiplied by the three passengers.
        // Passing the text as the message prints the actual content if the assert fails.
        assertTrue(content.getText().toString(), content.getText().toString().contains("王强【票号999-3】，改签费￥33.33x3。"));
    }

    /**
     * 改签订单分享：改签详情按登录账号的企业编号查询
     */
    @Test
    public void theChangeDetailIsAskedForWithTheCompanyNumber() throws Exception {
        AccountInfo account = new AccountInfo();
        account.setCompanyID("ENT001");
        account.setStaffID("S1001");
        // The change-detail request takes its CorpNo from this account's company ID.
        Na517Application.getInstance().setAccountInfo(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightEndroseOrderActivity.class)
                .putExtra("shareEndroseParam", "G2026031500001");
        Robolectric.buildActivity(FlightEndroseOrderActivity.class, intent).setup();
        // No reply is queued here, so the test waits for the outgoing request rather than for
        // share text.
        LocalGateway.idleUntil(() -> mServer.sent("QueryChangeTicketDetail") != null);
        assertEquals("ENT001", mServer.sent("QueryChangeTicketDetail").getJSONObject("data").getString("CorpNo"));
    }

    /**
     * 改签订单分享：换了账号后，改签详情发到新账号企业配置的机票地址
     */
    @Test
    public void theChangeDetailIsAskedOfTheFlightAddressOfTheAccountNowLoggedIn() throws Exception {
        assertEquals("/jp-a/ticket/api", changeDetailPathAs("https://jp.a.example/jp-a/"));
        assertEquals("/jp-b/ticket/api", changeDetailPathAs("https://jp.b.example/jp-b/"));
    }

    /**
     * Builds an account whose only link entry has businessType 1 and the given URL, launches the
     * change-order screen and returns the path of its change-detail request.
     */
    private String changeDetailPathAs(String flightLink) throws Exception {
        BusinessLinkURL link = new BusinessLinkURL();
        link.businessType = 1;
        link.linkURL = flightLink;
        AccountInfo account = new AccountInfo();
        account.setEntAndTmcShortInfo(new EntAndTmcShortInfo());
        account.getEntAndTmcShortInfo().linkURL = new ArrayList<>();
        account.getEntAndTmcShortInfo().linkURL.add(link);
        Na517Application.getInstance().setAccountInfo(account);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FlightEndroseOrderActivity.class)
                .putExtra("shareEndroseParam", "G2026031500001");
        Robolectric.buildActivity(FlightEndroseOrderActivity.class, intent).setup();
        RecordedRequest request;
        // The activity may send other requests first, so requests are taken until the one named
        // QueryChangeTicketDetail arrives.
        do {
            request = mServer.takeRequest(10, TimeUnit.SECONDS);
        } while (!"QueryChangeTicketDetail".equals(request.getRequestUrl().query()));
        // encodedPath leaves out the host and the query, so only the base path plus "ticket/api"
        // is compared.
        return request.getRequestUrl().encodedPath();
    }
}

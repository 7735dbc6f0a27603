/*
 * Checks the home page's business entries against a permission tree served by the local gateway.
 * setUp stubs the permission query and stores a signed-in account on the application singleton
 * before any activity is built, since the page uses both on start. Each test builds
 * TravelMainActivity, waits for the page to reflect the permissions, and then inspects either the
 * started intent or the approval card. entry finds a list item by its tag, which must equal the
 * entry's display name.
 */
package com.lanvedor.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.base.BaseWebViewActivity;
import com.lanvedor.adapter.HomeApplicationAdapter;
import com.lanvedor.model.AccountInfo;
import com.na517.R;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * 首页业务入口：权限决定显示哪些入口，点入口打开其页面，地址带上权限给的参数
 */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() {
        // 首页只开放机票和酒店，酒店的权限带预订参数
        mServer.reply("PermissionController/queryPermissionListForBusiness", "{\"treeResps\":[{\"objectNo\":\"YHWZ-APPYMQX-100\","
                + "\"childObjectInfoBos\":[{\"objectNo\":\"YHWZ-APPYMQX-1001\",\"childObjectInfoBos\":["
                + "{\"objectNo\":\"YHWZ-APPYMQX-10\"},{\"objectNo\":\"YHWZ-APPYMQX-4\",\"url\":\"&bookType=1\"}]}]}]}");
        // The account's authSign becomes the ticket parameter of the hotel address asserted below,
        // so the two values must stay equal.
        AccountInfo account = new AccountInfo();
        account.setmUserNo("U1001");
        account.setmStaffIDForPay("S1001");
        account.setCompanyID("ENT001");
        account.setCompanyName("星河科技有限公司");
        account.authSign = "SIGN1";
        Na517Application.getInstance().setAccountInfo(account);
    }

    @Test
    public void theHotelEntryOpensTheHotelPageWithItsPermissionParameters() throws Exception {
        TravelMainActivity activity = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        RecyclerView functions = activity.findViewById(R.id.rl_function);
        // The car entry is absent from the permission tree. Waiting until it exists and is hidden
        // proves the permission reply has been applied before the click.
        LocalGateway.idleUntil(() -> entry(functions, "用车") != null && entry(functions, "用车").getVisibility() == View.GONE);

        // The expected address ends with bookType=1. That is the url fragment attached to the
        // hotel permission node in setUp, appended after the ticket and app source.
        entry(functions, "酒店").performClick();
        LocalGateway.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaseWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("https://m.travel.example/hotelapp/#/?ticket=SIGN1&appSource=517app&bookType=1", started.getStringExtra("Url"));
    }

    @Test
    public void anApplicationWithoutTripsIsListedOnTheApprovalCard() throws Exception {
        // 首页开放审批卡片；待办申请单没有行程
        mServer.reply("PermissionController/queryPermissionListForBusiness", "{\"treeResps\":[{\"objectNo\":\"YHWZ-APPYMQX-100\","
                + "\"childObjectInfoBos\":[{\"objectNo\":\"YHWZ-APPYMQX-10013\"}]}]}");
        // The pending application has an empty trip list, yet it must still appear as one card on
        // the approval list.
        mServer.reply("approval/applicationQuery", "{\"flowProcInsts\":[{\"applicationTravelTripExts\":[]}]}");
        TravelMainActivity activity = Robolectric.buildActivity(TravelMainActivity.class).setup().get();
        RecyclerView applications = activity.findViewById(com.na517.lanvedor.R.id.rv_application);

        // The wait reads the adapter's data size rather than the child count, so the card is
        // counted even before any layout pass.
        LocalGateway.idleUntil(() -> ((HomeApplicationAdapter) applications.getAdapter()).getData().size() == 1);
        assertEquals(View.VISIBLE, applications.getVisibility());
    }

    /** 首页业务列表中名为 name 的入口（以名称为标记），没有时为 null */
    private static View entry(ViewGroup list, String name) {
        // Only direct children of the list are scanned, so an entry not currently laid out as a
        // child is reported as null.
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(item.getTag())) {
                return item;
            }
        }
        return null;
    }
}

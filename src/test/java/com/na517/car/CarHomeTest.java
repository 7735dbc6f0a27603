/*
 * Robolectric tests for the car-hailing home screen, the platform price row, the height-bounded
 * list and the saved account. The main test runs the map screen end to end. It waits for the
 * pick-up point from location, feeds in a drop-off, waits for car-type tabs and estimates from
 * stubbed services, then presses back. The other tests check single pieces in isolation. The
 * static logIn helper, also used by CarCreateOrderTest, stores a signed-in car account. findText
 * searches a view tree for a given label.
 */
package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.car.activity.SelectAddressActivity;
import com.na517.car.adapter.CarPlatFormAdapter;
import com.na517.car.fragment.CarFillInfoFragment;
import com.na517.car.model.PlatformInfoModel;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.account.CarAccountInfo;
import com.na517.car.model.account.CarUserInfoTo;
import com.na517.car.widgets.ConstraintHeightListView;
import com.na517.publiccomponent.common.BaseRecyclerViewAdapter;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.LocalGateway;
import com.tools.common.util.SPUtils;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 叫车首页：地图上定位到当前位置，作为上车点；选好下车点后进入确认用车，列出城市的车型和平台估价；返回键回到叫车首页
 */
@RunWith(RobolectricTestRunner.class)
public class CarHomeTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        logIn();
    }

    @Test
    public void thePositionIsThePickUpAndWithADropOffTheCreateStepListsTheCarTypesAndEstimates() throws Exception {
        // The reply is an array of arrays with one platform list per car type, so two tabs are
        // expected, in this order.
        mServer.reply("getCarLevelsNew", "[[{\"platformID\":5,\"platformName\":\"曹操出行\",\"innerCarLevelID\":101,"
                + "\"innerCarLevelName\":\"经济型\",\"jiShi\":true}],[{\"platformID\":3,\"platformName\":\"神州专车\",\"innerCarLevelID\":102,"
                + "\"innerCarLevelName\":\"舒适型\",\"jiShi\":true}]]");
        final AtomicInteger estimates = new AtomicInteger();
        // Each estimate request bumps the counter. The reply is the same whichever platform asked,
        // and later the test waits for at least two requests, one per platform.
        mServer.answer("getPredictFee", body -> {
            estimates.incrementAndGet();
            return LocalGateway.success("{\"ptid\":5,\"reload\":false,\"carlevels\":[{\"levelid\":101,\"orgprice\":\"40\","
                    + "\"discountprice\":\"35.5\"}]}");
        });
        final Na517CarMapActivity activity = Robolectric.buildActivity(Na517CarMapActivity.class).setup().get();
        final TextView pickUp = activity.findViewById(R.id.tv_select_start_address);
        // The pick-up field starts empty and fills once the position has been placed.
        LocalGateway.idleUntil(() -> pickUp.getText().length() > 0);
        assertTrue(pickUp.getText().toString(), pickUp.getText().toString().contains("天安门"));

        PoiAddressModel dropOff = new PoiAddressModel();
        dropOff.setPoiname("北京首都国际机场");
        dropOff.setPoiaddress("机场西路");
        dropOff.setCityname("北京市");
        dropOff.setPoilat(40.080111);
        dropOff.setPoilng(116.603039);
        // the drop-off comes back from the address search
        Intent picked = new Intent();
        picked.putExtra(SelectAddressActivity.REQUEST_POI_MODEL, dropOff);
        // The drop-off arrives as an address-search result, delivered to a fragment made with
        // newInstance(false).
        CarFillInfoFragment.newInstance(false).onActivityResult(2002, Activity.RESULT_OK, picked);

        LocalGateway.idleUntil(() -> {
            LinearLayout tabs = activity.findViewById(R.id.ll_car_type_tabs);
            // The null check is there because the tabs may not exist yet while the create step is
            // still loading.
            return tabs != null && tabs.isShown() && tabs.getChildCount() == 2;
        });
        LinearLayout tabs = activity.findViewById(R.id.ll_car_type_tabs);
        assertEquals("经济型", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("舒适型", ((TextView) tabs.getChildAt(1)).getText().toString());
        // Estimates fill in after the tabs, so the test waits until the platform name shows
        // somewhere in the pager.
        LocalGateway.idleUntil(() -> findText(activity.findViewById(R.id.vp_car_type), "曹操出行") != null);
        assertEquals("北京首都国际机场", mServer.sent("getPredictFee").getString("tname"));

        // the back key comes when both platforms' estimates are in
        LocalGateway.idleUntil(() -> estimates.get() >= 2);
        Thread.sleep(300);
        LocalGateway.idleUntil(() -> true);
        // A back press is a DOWN then an UP event; both are sent.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Back returns to the home step, with the drop-off field showing again, and doesn't finish
        // the activity.
        LocalGateway.idleUntil(() -> activity.findViewById(R.id.tv_select_end_address).isShown());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEstimateWithoutADiscountPriceShowsTheFareInTheList() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformInfoModel platform = new PlatformInfoModel();
        platform.platformID = 5;
        platform.platformName = "曹操出行";
        platform.innerCarLevelID = 101;
        platform.orgprice = 40;
        // The price-refresh callback is a do-nothing proxy, since binding one row never needs it.
        CarPlatFormAdapter adapter = new CarPlatFormAdapter(activity, (CarPlatFormAdapter.IRefreshPrice) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{CarPlatFormAdapter.IRefreshPrice.class}, (proxy, method, args) -> null),
                new ArrayList<>(Collections.singletonList(platform)), R.layout.item_car_platform);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Creating and binding the holder directly fills the row without laying out the
        // RecyclerView.
        BaseRecyclerViewAdapter.BaseRecyclerViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(0));
        adapter.bindViewHolder(row, 0);

        // With only orgprice set, the row shows the fare, 40, with no decimal places, followed by
        // the approximation mark.
        assertEquals("￥40约", ((TextView) row.itemView.findViewById(R.id.tv_estimate_price)).getText().toString());
    }

    @Test
    public void aHeightBoundListIsAtLeastItsMinimumAndUnboundedAtMostItsMaximum() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConstraintHeightListView list = new ConstraintHeightListView(activity);
        int width = View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, new String[]{"经济型"}));
        // With one item and an AT_MOST bound of 1000, the height comes out at 320, the list's
        // minimum.
        list.measure(width, View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        assertEquals(320, list.getMeasuredHeight());

        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, Collections.nCopies(20, "经济型")));
        // With twenty items and no bound, the height stops at 426, the list's maximum.
        list.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(426, list.getMeasuredHeight());
    }

    @Test
    public void theSavedAccountHoldsNoPlainPasswordAndAnEarlierSavedOneStillLoads() {
        CarAccountInfo account = CarAccountInfo.getAccountInfo();
        account.setPassport("zs2026");
        account.setPassWord("Travel@2026");
        CarAccountInfo.setAccountInfo(account);
        String saved = new SPUtils(RuntimeEnvironment.getApplication()).getValue("car_account_info", "");
        // Neither the plain password nor the plain passport may appear in the stored string.
        assertFalse(saved, saved.contains("Travel@2026") || saved.contains("zs2026"));

        // A value stored as plain JSON must still load.
        new SPUtils(RuntimeEnvironment.getApplication()).setValue("car_account_info",
                "{\"companyID\":\"C100\",\"passport\":\"zs2026\",\"passWord\":\"Travel@2026\"}");
        // Clearing the cached static instance makes getAccountInfo read from storage again instead
        // of returning the object saved above.
        CarAccountInfo.carAccountInfo = null;
        assertEquals("Travel@2026", CarAccountInfo.getAccountInfo().getPassWord());
        assertEquals("C100", CarAccountInfo.getAccountInfo().getCompanyID());
    }

    /**
     * 登录的用车账户
     */
    static void logIn() {
        // The company number is the same on the account and on its single company entry; tests
        // depending on this account use these values.
        CarAccountInfo account = new CarAccountInfo();
        account.setCompanyID("C100");
        account.setCompanyName("测试企业");
        account.setmStaffIDForPay("S100");
        account.setStaffName("张三");
        account.setTelePhone("13800000000");
        account.setmTMCNo("T100");
        CarUserInfoTo user = new CarUserInfoTo();
        user.userNO = "U100";
        user.userName = "张三";
        user.telephone = "13800000000";
        EntAndTmcShortInfo company = new EntAndTmcShortInfo();
        company.enterpriseNum = "C100";
        company.entName = "测试企业";
        company.tMCNumber = "T100";
        user.setEntAndTmcShorInfo(Collections.singletonList(company));
        account.setmInfoTo(user);
        CarAccountInfo.setAccountInfo(account);
    }

    /**
     * Depth-first search in child order: it returns the first TextView whose text matches exactly,
     * or null if none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

/*
 * Covers picking a place in the car address search and finding a flight for an airport pickup. The
 * address tests capture the intent that the static launcher starts from a plain caller activity
 * and build SelectAddressActivity from it. They then type a query and read either the finishing
 * result or the rendered row. The flight tests queue a canned flight in the local gateway, enter a
 * number and confirm today in the date dialog, then check the returned ShuttleModel or the refusal
 * toast.
 */
package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.car.activity.SelectAddressActivity;
import com.na517.car.activity.YCFlightNumberSearchActivity;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.bean.ShuttleModel;
import com.tools.common.network.LocalGateway;

import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/**
 * 搜索上下车地点，按航班号找接机航班
 */
@RunWith(RobolectricTestRunner.class)
public class CarAddressAndFlightTest {

    /**
     * One hour in milliseconds, used to place arrival times relative to the current clock.
     */
    private static final long HOUR = 60 * 60 * 1000L;

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        // Every test starts logged in, through CarHomeTest's static login helper.
        CarHomeTest.logIn();
    }

    @Test
    public void aSearchedPlaceIsReturnedAsTheDropOff() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts the screen from the caller with request code 2002 and the city 北京市.
        // The intent it started is then captured and used to build the real screen.
        SelectAddressActivity.getSelectAddressStr(caller, 2002, null, "北京市", true, null, false, null, false, null, null);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        final SelectAddressActivity activity = Robolectric.buildActivity(SelectAddressActivity.class, intent).setup().get();

        ((EditText) activity.findViewById(R.id.et_search_content_select_address)).setText("国贸");
        final ListView results = activity.findViewById(R.id.lv_search_address_list);
        // Search results arrive asynchronously, so the test waits until the list has a row.
        LocalGateway.idleUntil(() -> results.getAdapter().getCount() > 0);

        // The click goes to the row's ll_address view. The chosen place then comes back under
        // REQUEST_POI_MODEL, and the screen finishes.
        results.getAdapter().getView(0, null, results).findViewById(R.id.ll_address).performClick();

        assertTrue(activity.isFinishing());
        PoiAddressModel picked = (PoiAddressModel) shadowOf(activity).getResultIntent()
                .getSerializableExtra(SelectAddressActivity.REQUEST_POI_MODEL);
        assertEquals("国贸大厦", picked.getPoiname());
        assertEquals(39.909946, picked.getPoilat(), 1e-6);
    }

    @Test
    public void aPlaceAtThePickUpIsMeasuredOnceAndShownWithoutADistance() throws Exception {
        PoiAddressModel pickUp = new PoiAddressModel();
        pickUp.setPoiname("国贸大厦");
        pickUp.setCityname("北京市");
        pickUp.setPoilat(39.909946);
        pickUp.setPoilng(116.459294);
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The same launcher call passes pickUp as the eighth argument, so each searched place is
        // set against it.
        SelectAddressActivity.getSelectAddressStr(caller, 2002, null, "北京市", true, null, false, pickUp, false, null, null);
        SelectAddressActivity activity = Robolectric.buildActivity(SelectAddressActivity.class,
                shadowOf(caller).getNextStartedActivity()).setup().get();

        ((EditText) activity.findViewById(R.id.et_search_content_select_address)).setText("国贸");
        // a row that measured its distance again on each rebind would keep the main looper busy for ever
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 2000; i++) {
            // The clock moves on by 50 ms only when nothing is due, so queued tasks run first and
            // delayed ones then come due. 2000 rounds allow up to 100 seconds of simulated time.
            if (looper.isIdle()) {
                ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            }
            looper.runOneTask();
        }
        assertTrue(looper.isIdle());
        ListView results = activity.findViewById(R.id.lv_search_address_list);
        TextView row = results.getAdapter().getView(0, null, results).findViewById(R.id.item_tv_common_address_content);
        // For a result at the pick-up itself, the row text equals the item's poiaddress alone,
        // with no distance added.
        assertEquals(((PoiAddressModel) results.getAdapter().getItem(0)).getPoiaddress(), row.getText().toString());
    }

    @Test
    public void aFlightLandingLaterTodayGivesThePickUpAtItsAirport() throws Exception {
        // An arrival three hours ahead counts as still to come today.
        long arrive = System.currentTimeMillis() + 3 * HOUR;
        mServer.reply("queryFlightInfo", flight(arrive));

        // The number is typed in lower case, and the assertion below shows it is sent upper-cased.
        YCFlightNumberSearchActivity activity = searchFlight("ca1234");

        LocalGateway.idleUntil(activity::isFinishing);
        assertEquals("CA1234", mServer.sent("queryFlightInfo").getString("flightNumber"));
        // The shuttle comes back as a JSON string extra, which is parsed here into ShuttleModel.
        ShuttleModel shuttle = JSON.parseObject(shadowOf(activity).getResultIntent().getStringExtra("mShuttleModel"), ShuttleModel.class);
        assertEquals("CA1234", shuttle.flightNo);
        // The reply's arrival city "北京" is returned as "北京市", and its airport name is split into
        // the airport and the terminal "T3航站楼".
        assertEquals("北京市", shuttle.arrCity);
        assertEquals(arrive, shuttle.timeArr);
        assertEquals("首都国际机场", shuttle.poiAddressModel.getPoiname());
        assertEquals("T3航站楼", shuttle.dstjetquay);
    }

    @Test
    public void aFlightThatHasLandedCannotBeMet() throws Exception {
        // An arrival an hour ago makes the flight count as landed.
        mServer.reply("queryFlightInfo", flight(System.currentTimeMillis() - HOUR));

        YCFlightNumberSearchActivity activity = searchFlight("CA1234");

        LocalGateway.idleUntil(() -> "该航班已降落".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // A landed flight sets no result intent.
        assertNull(shadowOf(activity).getResultIntent());
    }

    /**
     * 输入航班号，点出提示，在日期对话框中确认今天
     */
    private YCFlightNumberSearchActivity searchFlight(String number) {
        YCFlightNumberSearchActivity activity = Robolectric.buildActivity(YCFlightNumberSearchActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.fight_num)).setText(number);
        ((TextView) activity.findViewById(R.id.fight_number_tip)).performClick();
        // The date dialog is the latest dialog shown after tapping the tip.
        Dialog dates = ShadowDialog.getLatestDialog();
        dates.findViewById(R.id.ycf_fight_confirm).performClick();
        return activity;
    }

    private static String flight(long arrive) {
        // planDate is two hours before arrive, so for an arrival three hours from now the
        // departure is one hour from now. The coordinates are sent as strings.
        return "[{\"depCityName\":\"上海\",\"arrCityName\":\"北京\",\"depCode\":\"SHA\",\"arrCode\":\"PEK\","
                + "\"deptportName\":\"虹桥\",\"airportName\":\"首都国际机场T3航站楼\",\"planDate\":" + (arrive - 2 * HOUR)
                + ",\"arrDate\":" + arrive + ",\"locationLa\":\"40.052474\",\"locationLo\":\"116.610565\"}]";
    }
}

/*
 * Robolectric tests for the rules of booking a ride. They cover the pick-up and drop-off check of
 * CurrentStrategy, touch scrolling of the AppointmentPickView time wheel, the pick reported by
 * Na517CarTypeDialog, and handing back an over-standard reason from
 * CarRuleChooseOverReasonActivity. Each test drives its component directly, through a proxy view,
 * synthetic touch events or clicks. It records callbacks into a list or array and asserts on what
 * was recorded. Every test first signs in through CarHomeTest.logIn.
 */
package com.na517.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.na517.car.activity.CarRuleChooseOverReasonActivity;
import com.na517.car.data.factory.Na517CarFactory;
import com.na517.car.data.factory.strategy.CurrentStrategy;
import com.na517.car.model.PoiAddressModel;
import com.na517.car.model.response.ValidateUseCarRuleRes;
import com.na517.car.persenter.contract.FillInfoContract;
import com.na517.car.widgets.AppointmentPickView;
import com.na517.car.widgets.dialog.Na517CarTypeDialog;
import com.na517.publiccomponent.model.StandardOverReasonRes;
import com.tools.common.network.LocalGateway;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 叫车的规则：上下车点不能相同，时间滚轮按行选择，超标时选择原因
 */
@RunWith(RobolectricTestRunner.class)
public class CarRulesTest {

    /**
     * A fresh gateway per test; only the reason test registers a reply.
     */
    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Before
    public void setUp() throws Exception {
        CarHomeTest.logIn();
    }

    @Test
    public void aDropOffAtThePickUpIsRefused() {
        final List<String> errors = new ArrayList<>();
        // A dynamic proxy stands in for IView: it records the messages passed to showErrorMsg and
        // returns null for every other call.
        FillInfoContract.IView view = (FillInfoContract.IView) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{FillInfoContract.IView.class}, (proxy, method, args) -> {
                    if ("showErrorMsg".equals(method.getName())) {
                        errors.add((String) args[0]);
                    }
                    return null;
                });
        // The strategy reads its data through the data pool of the Na517CarFactory singleton.
        CurrentStrategy strategy = new CurrentStrategy(Na517CarFactory.getInstance().getDataPoolManage());

        // Identical coordinates are refused with a message; the later check with a different
        // drop-off is accepted, and the error count staying at 1 shows it added no message.
        assertFalse(strategy.onAddressFillEnable(address(39.909, 116.461), address(39.909, 116.461), view));
        assertEquals("起点终点位置相同，请重新选择！", errors.get(0));
        assertTrue(strategy.onAddressFillEnable(address(39.909, 116.461), address(40.080, 116.584), view));
        assertEquals(1, errors.size());
    }

    @Test
    public void draggingTheTimeWheelUpOneRowPicksTheNextValue() {
        // The wheel is built without an activity; only the application context is needed.
        AppointmentPickView wheel = new AppointmentPickView(RuntimeEnvironment.getApplication());
        final List<Long> picked = new ArrayList<>();
        wheel.setOnSelectListener(new AppointmentPickView.onSelectListener() {
            @Override
            public void onSelect(View view, int position, Long text) {
                // Collects each value the wheel reports as selected, so the final check also shows
                // that exactly one selection was reported.
                picked.add(text);
            }

            @Override
            public String getTextToDraw(int position, List<Long> data) {
                // Out-of-range positions draw as an empty string, so the wheel can ask for rows
                // above the first or below the last.
                return position >= 0 && position < data.size() ? data.get(position) + "点" : "";
            }
        });
        // Three hours, 8 to 10, starting at index 0, the value 8.
        wheel.setData(new ArrayList<>(Arrays.asList(8L, 9L, 10L)));
        wheel.setCurrent(0);
        // The wheel is 400 px tall.
        wheel.layout(0, 0, 300, 400);

        // a row is a quarter of the height: 100 px
        drag(wheel, 300, 190);
        // Lets the settle animation after the release run to its end before the position is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(1, wheel.getPosition());
        assertEquals(Long.valueOf(9), wheel.getCurrent());
        assertEquals(Collections.singletonList(9L), picked);
    }

    @Test
    public void confirmingTheCarTypeDialogReportsThePickedType() throws Exception {
        // A bare Activity only gives the dialog a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Na517CarTypeDialog dialog = new Na517CarTypeDialog(activity);
        // Four entries; index 2 is 商务型, so each recorded pick is expected as "商务型2".
        dialog.setListItem(Arrays.asList("选择车型", "舒适型", "商务型", "豪华型"));
        final List<String> picked = new ArrayList<>();
        dialog.setOnEventListener(new Na517CarTypeDialog.OnEventListener() {
            @Override
            public void onClickOk(String item, int index) {
                picked.add(item + index);
            }

            @Override
            public void onDismiss() {
            }
        });
        dialog.show();
        ((ListView) dialog.findViewById(R.id.mPlatformTips)).performItemClick(null, 2, 2);
        // Tapping an item alone already reports the pick.
        LocalGateway.idleUntil(() -> picked.size() == 1);
        // Shown again and confirmed with OK, the dialog reports the same item and index, so the
        // earlier pick is kept across showing.
        dialog.show();
        dialog.findViewById(R.id.btnOK).performClick();
        LocalGateway.idleUntil(() -> picked.size() == 2);

        assertEquals(Arrays.asList("商务型2", "商务型2"), picked);
    }

    @Test
    public void theChosenOverStandardReasonIsHandedBack() throws Exception {
        // One reason is served but the list waits for two rows, so the screen shows a row beyond
        // the reply; position 0 is the served reason.
        mServer.reply("queryStandardOverReason", "[{\"reasonContent\":\"会议临时变更\",\"keyID\":\"R1\"}]");
        final StandardOverReasonRes[] reason = new StandardOverReasonRes[1];
        // The listener is registered through a static setter before the screen is built; iSApply
        // returns null.
        CarRuleChooseOverReasonActivity.setOnSelectReasonListener(new CarRuleChooseOverReasonActivity.ISelectReasonListener() {
            @Override
            public ValidateUseCarRuleRes iSApply() {
                return null;
            }

            @Override
            public void onReason(StandardOverReasonRes standardOverReason) {
                reason[0] = standardOverReason;
            }
        });
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CarRuleChooseOverReasonActivity.class);
        intent.putExtra("doneMessege", "继续预订");
        final CarRuleChooseOverReasonActivity activity = Robolectric.buildActivity(CarRuleChooseOverReasonActivity.class, intent).setup().get();
        final ListView reasons = activity.findViewById(R.id.lv_content);
        LocalGateway.idleUntil(() -> reasons.getAdapter().getCount() == 2);

        // The row is built through the adapter and its reason text clicked to mark it as chosen,
        // then the button hands the reason back and finishes.
        reasons.getAdapter().getView(0, null, reasons).findViewById(R.id.tv_reason).performClick();
        activity.findViewById(R.id.btn_click).performClick();

        assertEquals("会议临时变更", reason[0].reasonContent);
        assertTrue(activity.isFinishing());
    }

    /**
     * Sends DOWN at fromY, a MOVE every 10 px from fromY up to and including toY, then UP at toY.
     * From 300 to 190 that is 12 moves and a 110 px upward drag, just over one 100 px row, which
     * the test expects to land on position 1.
     */
    private static void drag(AppointmentPickView view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, fromY, 0));
        for (float y = fromY; y >= toY; y -= 10) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 150, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 150, toY, 0));
    }

    /**
     * Only latitude and longitude are set, as the address check compares these coordinates.
     */
    private static PoiAddressModel address(double lat, double lng) {
        PoiAddressModel address = new PoiAddressModel();
        address.setPoilat(lat);
        address.setPoilng(lng);
        return address;
    }
}

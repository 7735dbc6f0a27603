/*
 * Drives the flight city picker under Robolectric, starting each time from an emptied database, a
 * stored user id and a FLIGHT requestType. Each test first waits for the city RecyclerView to hold
 * more than 14 items before it touches anything. One test searches through the search helper,
 * clicks the single hit, and checks both the result intent and the usual-city history. The other
 * two work on the CharacterSideView letter index: one sends it a touch, the other gives it a new
 * letter list.
 */
package com.na517.publiccomponent.city;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.publiccomponent.db.dbHandle.CityRealmHandle;
import com.na517.publiccomponent.db.dbInterface.impl.RealmDBHandle;
import com.na517.publiccomponent.fileCompont.data.LocalFileDataManage;
import com.na517.publiccomponent.model.MiddleWareCity;
import com.tools.common.model.BizType;
import com.tools.common.network.LocalGateway;
import com.tools.common.util.SPUtils;
import com.tools.common.view.CharacterSideView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Choosing a flight city from the list screen by searching, which also records it as history. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityActivityTest {

    private SelectCityActivity activity;

    @Before
    public void setUp() {
        // The database is emptied before each test, so the usual-city list asserted later holds
        // only what that test chose.
        new RealmDBHandle().deleteData();
        new LocalFileDataManage().run();
        // The user id is written before the activity is built below, so the activity starts with
        // it already stored.
        SPUtils.put(RuntimeEnvironment.getApplication(), "userId", "U100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectCityActivity.class)
                .putExtra("requestType", BizType.FLIGHT);
        // setup() takes the activity through create, start and resume, so its views exist when the
        // tests look them up.
        activity = Robolectric.buildActivity(SelectCityActivity.class, intent).setup().get();
    }

    @Test
    public void aSearchedCityIsReturnedAndRemembered() throws Exception {
        final RecyclerView cityList = activity.findViewById(R.id.lv_city);
        // Searching or touching the index before the list has loaded would act on empty data.
        LocalGateway.idleUntil(() -> cityList.getAdapter().getItemCount() > 14);

        final ListView results = search("北京");
        // Exactly one hit is expected for this query, which lets position 0 below be the city
        // asserted afterwards.
        assertEquals(1, results.getAdapter().getCount());
        results.performItemClick(null, 0, 0);
        // The result code and intent are read only after the activity finishes, once the click has
        // been handled.
        LocalGateway.idleUntil(activity::isFinishing);

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("北京", ((MiddleWareCity) result.getSerializableExtra("cityModel")).getChineseName());
        // The count of 1 depends on the deleteData call in setUp; leftover history would make it
        // larger.
        List<MiddleWareCity> usual = new CityRealmHandle().getUsualCity(BizType.FLIGHT);
        assertEquals(1, usual.size());
        assertEquals("北京", usual.get(0).getChineseName());
    }

    @Test
    public void aFingerAtTheFootOfTheLetterIndexPicksItsLastLetter() throws Exception {
        final RecyclerView cityList = activity.findViewById(R.id.lv_city);
        LocalGateway.idleUntil(() -> cityList.getAdapter().getItemCount() > 14);
        CharacterSideView index = activity.findViewById(R.id.citys_bladeview);
        // The index is drawn once onto an offscreen bitmap the size of the laid-out view before
        // any touch is sent.
        index.draw(new Canvas(Bitmap.createBitmap(index.getWidth(), index.getHeight(), Bitmap.Config.ARGB_8888)));
        final List<String> picked = new ArrayList<>();
        index.setOnItemClickListener((choose, position) -> picked.add(choose));

        // The touch is a DOWN at mid-width, 5 pixels above the bottom edge, with down and event
        // times of 0. For a 1000-pixel-high index it lands at y 995, inside the bottom letter
        // slot.
        index.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, index.getWidth() / 2f, index.getHeight() - 5, 0));

        // Exactly one callback is expected, carrying the last letter.
        assertEquals(Arrays.asList("X"), picked);
    }

    @Test
    public void aNewLetterListIsMeasuredToTheLaidOutIndex() throws Exception {
        final RecyclerView cityList = activity.findViewById(R.id.lv_city);
        LocalGateway.idleUntil(() -> cityList.getAdapter().getItemCount() > 14);
        CharacterSideView index = activity.findViewById(R.id.citys_bladeview);

        index.setTypeList(Arrays.asList("A", "B", "C"));
        LocalGateway.idleUntil(() -> true);

        // After a new three-letter list, the measured height must still equal the height the view
        // was laid out with.
        assertEquals(index.getHeight(), index.getMeasuredHeight());
    }

    /**
     * Returns the search result list after typing text, waiting until its count differs from the
     * count taken before typing, or until 500 ms pass. The time limit lets a search that leaves
     * the count unchanged still return.
     */
    private ListView search(String text) throws Exception {
        final ListView results = activity.findViewById(R.id.lv_search_result);
        final int before = results.getAdapter().getCount();
        ((EditText) activity.findViewById(R.id.et_search_city)).setText(text);
        final long deadline = System.currentTimeMillis() + 500;
        LocalGateway.idleUntil(() -> results.getAdapter().getCount() != before || System.currentTimeMillis() > deadline);
        return results;
    }
}

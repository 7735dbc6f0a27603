/*
 * Opens the private and group application list screens, posts a data-source event on the default
 * EventBus carrying prebuilt cards, then lays out the list by hand and checks its single row. open
 * stores the activity controller in a field so tearDown can take the screen through pause, stop
 * and destroy. Every test must therefore call open. card builds one card with a fixed title,
 * number and traveller, plus one route line per route argument.
 */
package com.na517.apply;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.apply.event.ApplyGroupListPageDataSourceEvent;
import com.na517.apply.event.ApplyPrivateListPageDataSourceEvent;
import com.na517.apply.model.ApplyCardVO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The application lists show the cards their caller posts as their data source. */
@RunWith(RobolectricTestRunner.class)
public class ApplyListTest {

    private ActivityController<? extends Activity> controller;

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    @Test
    public void thePrivateListShowsThePostedCardsInPlaceOfItsOwn() {
        Activity list = open(ApplyPrivateListActivity.class);
        ApplyPrivateListPageDataSourceEvent event = new ApplyPrivateListPageDataSourceEvent();
        event.applyCards = Collections.singletonList(card(ApplyCardVO.TIME_MISMATCH, "北京-上海（飞机 单程）", "北京-广州（飞机 单程）"));
        // No looper idling follows the post, so the assertions rely on the screen taking the cards
        // in during the post itself.
        EventBus.getDefault().post(event);

        // The row shows the posted title instead of the screen's own data. With a TIME_MISMATCH
        // card, only the time-mismatch label is visible and the matched label is gone.
        View shown = onlyRow(list, R.id.apply_card_list);
        assertEquals("上海客户交付", text(shown, R.id.title_content));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.label_state_time_mismatch).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.label_state_matched).getVisibility());
        assertEquals("北京-广州（飞机 单程）", text(shown, R.id.route_content2));
        // Route titles are numbered from 1, so the first line reads "行程1：" and the second line
        // carries the second route.
        assertEquals("行程1：", text(shown, R.id.route_title1));
    }

    @Test
    public void theGroupListShowsThePostedCards() {
        Activity list = open(ApplyGroupListActivity.class);
        ApplyGroupListPageDataSourceEvent event = new ApplyGroupListPageDataSourceEvent();
        event.applyCards = Collections.singletonList(card(ApplyCardVO.MATCHED, "北京-上海（飞机 单程）"));
        EventBus.getDefault().post(event);

        View shown = onlyRow(list, R.id.group_card_list);
        assertEquals("SQ1", text(shown, R.id.apply_number_content));
        assertEquals(View.VISIBLE, shown.findViewById(R.id.label_state_matched).getVisibility());
        // A card with a single route hides the second route line.
        assertEquals(View.GONE, shown.findViewById(R.id.route_line2).getVisibility());
    }

    private Activity open(Class<? extends Activity> screen) {
        controller = Robolectric.buildActivity(screen).setup();
        return controller.get();
    }

    private static ApplyCardVO card(int labelState, String... routes) {
        ApplyCardVO card = new ApplyCardVO();
        card.titleContent = "上海客户交付";
        card.applyNumber = "SQ1";
        card.businessTripNames = "张伟";
        card.labelState = labelState;
        List<ApplyCardVO.RouteAndTime> lines = new ArrayList<>();
        for (String route : routes) {
            ApplyCardVO.RouteAndTime line = new ApplyCardVO.RouteAndTime();
            line.route = route;
            line.time = "2026.11.10-2026.11.13";
            lines.add(line);
        }
        card.routeAndTimeList = lines;
        return card;
    }

    private static View onlyRow(Activity activity, int listId) {
        RecyclerView list = activity.findViewById(listId);
        // A RecyclerView creates no row views until it is measured and laid out, so the list is
        // forced to a fixed 1080 by 4000 size. The item count check then guarantees that child 0
        // is the only row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        assertEquals(1, list.getAdapter().getItemCount());
        return list.getChildAt(0);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

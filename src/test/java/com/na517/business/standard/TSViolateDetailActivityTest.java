/*
 * Starts the violation detail screen with two travellers' violations in the "violateList" extra
 * and checks what it lists. Every model built by violation() carries the same booking reason, so
 * the screen's one reason row can be compared with a single value. The back control is then
 * clicked to show that it closes the screen.
 */
package com.na517.business.standard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.business.standard.activity.TSViolateDetailActivity;
import com.na517.business.standard.model.TSViolationModel;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The violations of a booking, shown with the reason given for them. */
@RunWith(RobolectricTestRunner.class)
public class TSViolateDetailActivityTest {

    @Test
    public void showsEachTravellersViolationAndTheReason() {
        // An ArrayList is Serializable, so putExtra stores the whole list under one key.
        ArrayList<TSViolationModel> violations = new ArrayList<>();
        violations.add(violation("张三", "经济舱全价超出标准"));
        violations.add(violation("李四", "起飞时间不在标准范围"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TSViolateDetailActivity.class)
                .putExtra("violateList", violations);
        TSViolateDetailActivity activity = Robolectric.buildActivity(TSViolateDetailActivity.class, intent).setup().get();

        assertEquals("超标详情", ((TextView) activity.findViewById(R.id.tv_title_name)).getText().toString());
        ListView list = activity.findViewById(R.id.lv_violate_detail_list);
        // Two travellers give four adapter rows. The second traveller is at position 2, so one row
        // comes before the first traveller, and the reason row follows at position 3.
        assertEquals(4, list.getAdapter().getCount());
        View row = list.getAdapter().getView(2, null, list);
        assertEquals("李四", ((TextView) row.findViewById(R.id.tv_passenger_name)).getText().toString());
        assertEquals("起飞时间不在标准范围", ((TextView) row.findViewById(R.id.tv_violation_detail)).getText().toString());
        View footer = list.getAdapter().getView(3, null, list);
        // The reason row shows the overBookingReason that violation() gives every model.
        assertEquals("航班时刻不合适", ((TextView) footer.findViewById(R.id.tv_violate_reason)).getText().toString());

        activity.findViewById(R.id.layout_back).performClick();
        assertTrue(activity.isFinishing());
    }

    private static TSViolationModel violation(String name, String detail) {
        TSViolationModel model = new TSViolationModel();
        // staffId reuses the name, which keeps the two travellers' ids distinct.
        model.staffId = name;
        model.staffName = name;
        model.overStandardDetail = detail;
        model.overBookingReason = "航班时刻不合适";
        return model;
    }
}

/*
 * Exercises the executive list. The list query fills one row, and tapping that row must open the
 * executive detail screen. Picking the same staff member again through the screen started by
 * homeIvClick must leave the list at one row. A data-set observer marks when the adapter has
 * refreshed after the picked result, so the count is read after that refresh and not before it.
 */
package com.lanvedor.activity.addressbook;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.widget.ListView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.tools.common.network.LocalGateway;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * 高管模式：点一位高管看其详情；把已是高管的人再设为高管，列表里仍只有他一行
 */
@RunWith(RobolectricTestRunner.class)
public class ExecutiveModeSettingActivityTest {

    @Rule
    public final LocalGateway mServer = new LocalGateway();

    @Test
    public void anExecutiveOpensHisDetailAndIsListedOnceWhenAddedAgain() throws Exception {
        mServer.reply("staffController/querySeniorExecutiveList",
                "{\"seniorExectiveList\":[{\"companyNO\":\"C1\",\"staffNO\":\"S7\",\"staffName\":\"周杰\",\"isSeniorExecutive\":1}]}");
        mServer.reply("staffController/setSeniorExecutive", "true");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExecutiveModeSettingActivity.class);
        intent.putExtra("companyNo", "C1");
        ExecutiveModeSettingActivity activity = Robolectric.buildActivity(ExecutiveModeSettingActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.lv_executive_mode);
        // One row for the one executive in the canned list reply; the later steps rely on it
        // sitting at position 0.
        LocalGateway.idleUntil(() -> list.getAdapter().getCount() == 1);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Consumes the detail intent, so the next getNextStartedActivity call returns the one
        // started by homeIvClick.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExecutiveDetailActivity.class.getName(), detail.getComponent().getClassName());

        // A one-element array lets the anonymous observer set a flag the lambda can read, since
        // captured locals must be effectively final.
        final boolean[] changed = {false};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changed[0] = true;
            }
        });
        activity.homeIvClick();
        CoWorkerVo again = new CoWorkerVo();
        again.CompanyNO = "C1";
        // Same company and staff number as the listed row (C1, S7), which is what makes this pick
        // a repeat.
        again.StaffNO = "S7";
        again.Name = "周杰";
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("returnParam", again));
        LocalGateway.idleUntil(() -> changed[0]);
        // Still one row after the refresh: the repeat did not add a second entry for the same
        // staff member.
        assertEquals(1, list.getAdapter().getCount());
    }
}

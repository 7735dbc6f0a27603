/*
 * Robolectric test of SelectApproverByLimit with a limit of two. The approvers come in through the
 * "approver" extra. Clicking a list item toggles its check, and the tv_passenger_sum counter
 * follows the count, even above the limit. Submit refuses with a toast while too many are checked.
 * Once the count is within the limit, submit finishes with RESULT_OK and the checked approvers, in
 * list order.
 */
package com.na517.selectpassenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.na517.R;
import com.na517.selectpassenger.model.ApprovalPerson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectApproverByLimitTest {

    /**
     * 上限两人：勾了三人时确定被拒并提示，去掉一人后交回勾选的两人
     */
    @Test
    public void moreApproversThanTheLimitAreRefusedUntilOneIsUnchecked() {
        ArrayList<ApprovalPerson> approvers = new ArrayList<>();
        approvers.add(person("A1", "陈静"));
        approvers.add(person("A2", "周杰"));
        approvers.add(person("A3", "吴敏"));
        Intent intent = new Intent()
                .putExtra("total_limit", 2)
                .putExtra("title", "审批人")
                .putExtra("approver", approvers);
        ActivityController<SelectApproverByLimit> controller = Robolectric.buildActivity(SelectApproverByLimit.class, intent).setup();
        SelectApproverByLimit activity = controller.get();
        ListView list = activity.findViewById(R.id.lv_approver);

        // Each click passes a row freshly built by the adapter, since the ListView here is never
        // laid out and has no child views of its own.
        for (int i = 0; i < 3; i++) {
            list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        }
        assertEquals("已选择3人", ((TextView) activity.findViewById(R.id.tv_passenger_sum)).getText().toString());
        // Unlike the passenger list, this list lets a third approver be checked, and the limit is
        // enforced only on submit.
        activity.findViewById(R.id.tv_passenger_submit).performClick();

        assertEquals("最多选择2人", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // Clicking index 1 again unchecks A2, leaving two checked approvers.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        activity.findViewById(R.id.tv_passenger_submit).performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<ApprovalPerson> result = (List<ApprovalPerson>) shadowOf(activity).getResultIntent().getSerializableExtra("approver");
        assertEquals(2, result.size());
        // The result keeps the list order, so A3 follows A1 once A2 has been removed.
        assertEquals("A1", result.get(0).staffNo);
        assertEquals("A3", result.get(1).staffNo);
        controller.pause().stop().destroy();
    }

    /**
     * Only staffNo and staffName are set, which is all the list and the result checks use.
     */
    private static ApprovalPerson person(String no, String name) {
        ApprovalPerson person = new ApprovalPerson();
        person.staffNo = no;
        person.staffName = name;
        return person;
    }
}

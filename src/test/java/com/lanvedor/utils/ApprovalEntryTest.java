/*
 * Checks the home page's approval entry and its download dialog. The gateway scripts
 * queryTemplateTypes. reqNativeSwitch sets the static ApprovalCompont.mUserNative from it, and
 * callApproval then opens either the web ApprovalActivity or the native ApprovalHomeActivity
 * carrying the message count. tearDown resets the statics both tests change.
 */
package com.lanvedor.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.na517.approval.ApprovalCompont;
import com.na517.approval.activity.ApprovalHomeActivity;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.na517.publiccomponent.view.ProgressDownloadDialog;
import com.tools.common.network.LocalGateway;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The home page's approval entry: the native approval home when the company's templates turn it on. */
@RunWith(RobolectricTestRunner.class)
public class ApprovalEntryTest {

    @Rule
    public final LocalGateway gateway = new LocalGateway();

    @After
    public void tearDown() {
        // Statics outlive a single test in the same JVM, so the switch goes back to true and the
        // approval progress back to 0.
        ApprovalCompont.mUserNative = true;
        FileCompont.progressApproval = 0;
    }

    @Test
    public void nativeTemplatesOpenTheNativeApprovalHomeWithTheCount() throws Exception {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // With the only template at enableNative 0, the switch should turn false. The wait polls
        // until it does.
        gateway.reply("queryTemplateTypes", JSON.parse("[{\"templateTypeID\":\"T1\",\"enableNative\":0}]"));
        ApprovalCompont.reqNativeSwitch();
        LocalGateway.idleUntil(() -> !ApprovalCompont.mUserNative);

        // While the switch is false, the count 4 leads to the web ApprovalActivity.
        ComponentUtil.callApproval(home, 4);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(com.lanvedor.activity.approval.ApprovalActivity.class.getName(), web.getComponent().getClassName());

        // The same template with enableNative 1 turns the switch back on.
        gateway.reply("queryTemplateTypes", JSON.parse("[{\"templateTypeID\":\"T1\",\"enableNative\":1}]"));
        ApprovalCompont.reqNativeSwitch();
        LocalGateway.idleUntil(() -> ApprovalCompont.mUserNative);

        ComponentUtil.callApproval(home, 4);
        Intent approvals = shadowOf(home).getNextStartedActivity();
        assertEquals(ApprovalHomeActivity.class.getName(), approvals.getComponent().getClassName());
        // The native home receives the count as messageCount.
        assertEquals(4, approvals.getIntExtra("messageCount", 0));
    }

    @Test
    public void aDownloadDialogClosedWithTheBackKeyOpensNothingWhenTheDownloadEnds() {
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        final int[] opened = new int[1];
        // 8 is passed straight to the dialog. The callback only counts how often it is called.
        ProgressDownloadDialog dialog = new ProgressDownloadDialog(home, 8);
        dialog.setCallBack(bizeType -> opened[0]++);
        dialog.show();
        // 100 ms of main looper time lets the dialog finish showing before the back key.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        dialog.onBackPressed();

        // Progress 1.0 marks the download as done. Two seconds of looper time give the dialog room
        // to react, yet the callback must stay at 0.
        FileCompont.progressApproval = 1.0f;
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(0, opened[0]);
    }
}

/*
 * Robolectric tests of PlatformShareAction and PlatformInfoUtil, run on a plain Application. The
 * SMS test shares twice: once with no app able to take "smsto:", and again after one is registered
 * with the shadow package manager. This covers both the toast branch and the SENDTO branch. A
 * second test checks the platform entry that PlatformInfoUtil builds for a QQ share type.
 */
package com.tools.share.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.tools.share.model.ShareContent;
import com.tools.share.model.SharePlatform;
import com.tools.share.util.PlatformInfoUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * An H5 share by SMS (channel "5"): the text goes to the messaging app, or a toast says there is none.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PlatformShareActionTest {

    @Test
    public void smsChannelSendsTitleTextAndLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ShareContent content = new ShareContent();
        content.mTitle = "出差申请单";
        content.mText = "请审批";
        content.mTargetUrl = "https://h5.example/apply?id=1";

        // Channel "5" is turned into a share key first, and the share action is chosen from that
        // key.
        PlatformShareAction.share(activity, PlatformInfoUtil.getShareKeyByChannalID("5"), content);
        // With no resolver for the SMS intent, nothing starts and only the toast appears.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("没有可以发送短信的应用", ShadowToast.getTextOfLatestToast());

        ResolveInfo sms = new ResolveInfo();
        sms.activityInfo = new ActivityInfo();
        sms.activityInfo.packageName = "com.example.sms";
        sms.activityInfo.name = "com.example.sms.Compose";
        // Registers an activity for ACTION_SENDTO on "smsto:", so the second share finds a
        // messaging app.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")), sms);

        PlatformShareAction.share(activity, PlatformInfoUtil.getShareKeyByChannalID("5"), content);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        // The body joins title, text and target URL with newlines, in that order.
        assertEquals("出差申请单\n请审批\nhttps://h5.example/apply?id=1", sent.getStringExtra("sms_body"));
    }

    @Test
    public void qqShareTypeGivesTheQqPlatform() {
        // PLATFORM_QQ with share type 2 yields the entry whose keyword and label are checked
        // below.
        SharePlatform qq = PlatformInfoUtil.getPlatformInfo(RuntimeEnvironment.getApplication(), PlatformInfoUtil.PLATFORM_QQ, 2);
        assertEquals("Na517QQShare", qq.mKeyword);
        assertEquals("QQ好友", qq.mShowWord);
    }
}

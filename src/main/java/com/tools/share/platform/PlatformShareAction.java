/*
 * Routes a share to one platform chosen by a keyword string. Two keywords go to the Weixin action
 * classes and one goes to the DingTalk SDK as a webpage message. Two go to an installed app
 * through a plain-text ACTION_SEND limited to that app's package, and one goes to the SMS composer
 * through ACTION_SENDTO. Every path runs on the main thread. The Intent paths first check that
 * some activity can handle the Intent and show a toast when none can. Unknown keywords do nothing.
 */
package com.tools.share.platform;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.dingtalk.share.ddsharemodule.DDShareApiFactory;
import com.android.dingtalk.share.ddsharemodule.IDDShareApi;
import com.android.dingtalk.share.ddsharemodule.message.DDMediaMessage;
import com.android.dingtalk.share.ddsharemodule.message.DDWebpageMessage;
import com.android.dingtalk.share.ddsharemodule.message.SendMessageToDD;
import com.tools.share.model.ShareContent;
import com.tools.share.platform.support.WeixinFriendAction;
import com.tools.share.platform.support.WeixinShareAction;

/**
 * 按分享关键字（见 PlatformInfoUtil）把内容分享到对应平台
 */
public class PlatformShareAction {

    private static final String DINGDING_APP_ID = "YOUR_DINGTALK_APP_ID";
    private static final String FEISHU_PACKAGE = "com.ss.android.lark";
    private static final String QYWECHAT_PACKAGE = "com.tencent.wework";

    /**
     * @param keyword 分享关键字，未知关键字不分享
     * @param content 分享内容
     */
    public static void share(final Context context, final String keyword, final ShareContent content) {
        // H5 pages call this from their JavaBridge thread; the platforms show dialogs and toasts,
        // so the share itself runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Re-posts the same call, which passes this check on the main thread and goes on to
            // share; the return stops the current thread from sharing a second time.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    share(context, keyword, content);
                }
            });
            return;
        }
        // Matching is exact and case sensitive; a null keyword matches nothing, because equals is
        // called on the literal.
        if ("Na517Weixin".equals(keyword)) {
            new WeixinShareAction().share(context, content);
        } else if ("Na517WeixinFriend".equals(keyword)) {
            new WeixinFriendAction().share(context, content);
        } else if ("Na517DingDing".equals(keyword)) {
            shareToDingDing(context, content);
        } else if ("Na517FeiShu".equals(keyword)) {
            shareTextToApp(context, FEISHU_PACKAGE, "您还未安装飞书客户端", content);
        } else if ("Na517QYWechat".equals(keyword)) {
            shareTextToApp(context, QYWECHAT_PACKAGE, "您还未安装企业微信客户端", content);
        } else if ("Na517MessageFriend".equals(keyword)) {
            // smsto: with no number opens a composer with no recipient and the body prefilled from
            // getShareText.
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", getShareText(content));
            startShareIntent(context, intent, "没有可以发送短信的应用");
        }
    }

    /**
     * 钉钉：网页链接消息
     */
    private static void shareToDingDing(Context context, ShareContent content) {
        IDDShareApi api = DDShareApiFactory.createDDShareApi(context, DINGDING_APP_ID, true);
        // When the DingTalk app is missing, only a toast is shown and no request is sent.
        if (!api.isDDAppInstalled()) {
            Toast.makeText(context, "您还未安装钉钉客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        DDWebpageMessage webpage = new DDWebpageMessage();
        webpage.mUrl = content.mTargetUrl;
        DDMediaMessage message = new DDMediaMessage();
        message.mMediaObject = webpage;
        message.mTitle = content.mTitle;
        message.mContent = content.mText;
        // Without an image the thumbnail URL stays unset.
        if (content.mShareImage != null) {
            message.mThumbUrl = content.mShareImage.getUrl();
        }
        SendMessageToDD.Req req = new SendMessageToDD.Req();
        req.mMediaMessage = message;
        api.sendReq(req);
    }

    /**
     * 没有SDK的平台：把文字交给该应用的系统分享入口
     */
    private static void shareTextToApp(Context context, String packageName, String notInstalledTip, ShareContent content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // setPackage restricts resolution to that one app, so when it is not installed
        // resolveActivity returns null and the tip toast shows instead.
        intent.setPackage(packageName);
        intent.putExtra(Intent.EXTRA_SUBJECT, content.mTitle);
        intent.putExtra(Intent.EXTRA_TEXT, getShareText(content));
        startShareIntent(context, intent, notInstalledTip);
    }

    private static void startShareIntent(Context context, Intent intent, String notFoundTip) {
        // Without this check, startActivity would throw ActivityNotFoundException when nothing can
        // handle the Intent.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            Toast.makeText(context, notFoundTip, Toast.LENGTH_SHORT).show();
            return;
        }
        // Starting an activity from a Context that is not an Activity, such as the application,
        // requires FLAG_ACTIVITY_NEW_TASK; otherwise startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 标题、描述、链接，每项一行，空项略过
     */
    private static String getShareText(ShareContent content) {
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{content.mTitle, content.mText, content.mTargetUrl}) {
            if (!TextUtils.isEmpty(part)) {
                // A newline goes only between items; for example, title "A", empty text and url
                // "u" give "A\nu".
                if (text.length() > 0) {
                    text.append("\n");
                }
                text.append(part);
            }
        }
        return text.toString();
    }
}

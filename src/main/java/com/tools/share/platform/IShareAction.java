/*
 * One platform's share operation, given a Context and the content to send.
 */
package com.tools.share.platform;

import android.content.Context;

import com.tools.share.model.ShareContent;

/**
 * 分享平台动作
 */
public interface IShareAction {
    void share(Context context, ShareContent content);
}

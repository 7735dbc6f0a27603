/*
 * Entry point to the approval feature; its class comment asks callers to run reqNativeSwitch
 * before entryApproval. Both calls first clear user info and call APAccountInfo.initAccountInfo.
 * entryApproval then opens ApprovalHomeActivity with the message count stored under the
 * "messageCount" key.
 */
package com.na517.approval;

import android.content.Context;
import android.os.Bundle;

import com.na517.approval.activity.ApprovalHomeActivity;
import com.na517.approval.data.ApprovalDataManager;
import com.na517.approval.model.APAccountInfo;
import com.na517.approval.util.UserRequestUtil;
import com.tools.common.util.IntentUtils;

/**
 * 审批组件入口：先调用 reqNativeSwitch()，再调用 entryApproval
 */

public class ApprovalCompont {
    /**
     * A public mutable static that is true unless code outside this class sets it; nothing in this
     * class changes it.
     */
    public static boolean mUserNative = true;//原生审批开关

    /**
     * 原生开关
     */
    public static void reqNativeSwitch() {
        UserRequestUtil.clearUserInfo();
        APAccountInfo.initAccountInfo();
        //审批领域model
        ApprovalDataManager.getInstance().reqNativeSwitch();
    }

    /**
     * 进入审批home
     *
     * @param context 上下文
     * @param count   消息数
     */
    public static void entryApproval(Context context, int count) {
        UserRequestUtil.clearUserInfo();
        APAccountInfo.initAccountInfo();
        Bundle b = new Bundle();
        b.putInt("messageCount", count);
        IntentUtils.startActivity(context, ApprovalHomeActivity.class, b);
    }
}

/*
 * Forces a logout and shows a modal message whose single button returns to login. onCreate clears
 * the password, session ID and user number on the application's account info and overwrites the
 * stored "sessionId" value. It then shows the optional "msg" extra. Back presses and outside
 * touches are ignored, so the button is the only way out. The button closes the cache, saves the
 * account info to file, starts LoginDlgAct and finishes this screen. The static entry methods
 * start the screen from any context.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.utils.SPUtils;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.cache.CacheCompont;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

/**
 * Description : 弹出框
 */
public class DialogActivity extends com.lanvedor.activity.base.BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);
        setContentView(R.layout.dialog_activity_page);
        this.setFinishOnTouchOutside(false);//设置点击外部activity不关闭
        setTitleBarVisible(View.GONE);

        //退出登陆
        Na517Application.getInstance().getAccountInfo().setPassWord("");
        Na517Application.getInstance().getAccountInfo().setSessionID("");
        Na517Application.getInstance().getAccountInfo().setmUserNo("");
        SPUtils spUtils = new SPUtils(this);
        // Writes the literal string "sessionId" under that key, replacing whatever was stored
        // there.
        spUtils.setValue("sessionId", "sessionId");
        // Sets the same, now cleared, account object back on the application.
        Na517Application.getInstance().setAccountInfo(Na517Application.getInstance().getAccountInfo());

        if (getIntent() != null) {
            String content = getIntent().getStringExtra("msg");
            // A missing or empty message keeps the layout's own text.
            if (StringUtils.isNotEmpty(content)) {
                TextView tvContent = (TextView) $(R.id.tv_content);
                tvContent.setText(content);
            }
        }

        $(com.na517.car.R.id.tv_single_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CacheCompont.closeCache();//关闭缓存
                Na517Application.getInstance().getAccountInfo().setPassWord("");
                // The password is cleared again just before the account info is written to file.
                Na517Application.getInstance().saveAccountInfoToFile(Na517Application.getInstance().getAccountInfo());
                IntentUtils.startActivityForClearTask(mContext, LoginDlgAct.class);
                DialogActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Left empty so the back key cannot dismiss the dialog and bypass the button's logout steps.
     */
    @Override
    public void onBackPressed() {
        //不做处理
    }

    @Override
    public void finish() {
        //关闭动画
        overridePendingTransition(com.na517.R.anim.common_fade_in, R.anim.dialog_close);
        super.finish();
    }

    public static void entryDialogActivity(Context context) {
        Intent intent = new Intent(context, DialogActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets callers that are not activities, such as the application
        // context, start this screen.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void entryDialogActivity(Context context, String msg) {
        Intent intent = new Intent(context, DialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("msg", msg);
        context.startActivity(intent);
    }
}

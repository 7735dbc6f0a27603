/*
 * Hosts RegSetPasswordFragment under a top bar titled with the set-password text. setUpView binds
 * the top bar, then setTopbar wires the back and skip buttons, and only then is the fragment
 * shown. Back simply finishes. Skip passes the "loginResult" extra this activity was started with
 * to LoginSuccessHander.manageIntent, which handles the post-login navigation.
 */
package com.lanvedor.activity;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvedor.Na517Application;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.business.unionlogin.LoginSuccessHander;
import com.lanvedor.fragment.RegSetPasswordFragment;
import com.lanvedor.widget.Topbar;
import com.na517.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 注册第三步--设置密码
 */
public class RegSetPasswordAct extends AbsBaseFragmentActivity {
    protected Topbar mTopbar;

    protected TextView mBack;
    protected TextView mPassButton;

    @Override
    protected void setUpView(View contentView) {
        mTopbar = (Topbar) $(R.id.topbar);
        setTopbar();
        setShowFragment();
    }

    /**
     * Looks the fragment up by tag first. If the activity is recreated and the fragment restored,
     * it is shown again rather than added a second time. The tag used in add must match the one in
     * findFragmentByTag.
     */
    protected void setShowFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transition = fragmentManager.beginTransaction();
        Fragment fragment = fragmentManager.findFragmentByTag("reg_set_password_frag");

        if (fragment == null) {
            RegSetPasswordFragment fragmentTemp = new RegSetPasswordFragment();
            transition.add(org.litepal.R.id.content, fragmentTemp, "reg_set_password_frag");
        } else {
            transition.show(fragment);
        }
        transition.commit();
    }

    protected void setTopbar() {
        mTopbar.showConfig(getString(R.string.setpword));
        mBack = (TextView) $(com.na517.lanvedor.R.id.set_password_edit_layout_back_button);
        mPassButton = (TextView) $(com.na517.lanvedor.R.id.pass_button);
        // Skip is made visible only when the account's login type is "smsLogin". Otherwise it
        // keeps the visibility set in the layout.
        if ("smsLogin".equals(Na517Application.getInstance().getAccountInfo().getLoginType())) {
            mPassButton.setVisibility(View.VISIBLE);
        }

        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RegSetPasswordAct.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(mContext, "DLY_YZMDL_XYB_SZMM_TG");
                // Relies on the starter having put a LoginResultTo under "loginResult".
                LoginSuccessHander.manageIntent((LoginResultTo) getIntent().getSerializableExtra("loginResult"), mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    protected int getInflateLayout() {
        return com.na517.lanvedor.R.layout.act_reg_set_pwd;
    }

}

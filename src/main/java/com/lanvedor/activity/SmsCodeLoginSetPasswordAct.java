/*
 * A RegSetPasswordAct variant that shows SmsCodeSetPwdFragment in the content container.
 */
package com.lanvedor.activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvedor.fragment.SmsCodeSetPwdFragment;

import org.litepal.R;

public class SmsCodeLoginSetPasswordAct extends RegSetPasswordAct {

    @Override
    protected void setShowFragment() {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();

        // The tag lookup prevents adding a second copy when this runs again; an existing fragment
        // is just shown.
        Fragment fragment = manager.findFragmentByTag("smscode_set_password_frag");
        if(fragment == null){
            transaction.add(R.id.content,new SmsCodeSetPwdFragment(),"smscode_set_password_frag");
        } else {
            transaction.show(fragment);
        }

        // Nothing changes on screen until the transaction is committed.
        transaction.commit();
    }
}

/*
 * Shows the password-reset form by placing FindPasswordSetPasswordFragment into the content
 * container, and exposes the loginType intent extra through getLoginType.
 */
package com.lanvedor.activity;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvedor.fragment.FindPasswordSetPasswordFragment;

import org.litepal.R;

public class FindPasswordSetPasswordAct extends RegSetPasswordAct{

	private String mLoginType;

	@Override
	protected void setShowFragment() {
		Intent intent = getIntent();
		setLoginType(intent.getStringExtra("loginType"));
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Looking the fragment up by its tag first means a recreated activity shows the existing
		// fragment instead of adding a second one.
		Fragment fragment = fm.findFragmentByTag("find_set_password_frag");
		if(fragment == null){
			ft.add(R.id.content, new FindPasswordSetPasswordFragment(),"find_set_password_frag");
		}else{
			ft.show(fragment);
		}
		ft.commit();
	}

	public String getLoginType() {
		return mLoginType;
	}

	public void setLoginType(String loginType) {
		mLoginType = loginType;
	}
}

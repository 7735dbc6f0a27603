/*
 * Hosts the address book fragment in a window with no title, placing it into fl_contacts_root_view
 * through a replace transaction.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanvedor.fragment.addressBook.AddressBookFragment;
import com.na517.lanvedor.R;
import com.tools.common.activity.BaseActivity;

/**
 * 描述: 地址簿
 */

public class ContactsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        initView();
    }

    private void initView() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        AddressBookFragment addressBookFragment = new AddressBookFragment();
        // The left image flag is set on the fragment before the transaction adds it.
        addressBookFragment.setLeftImgVisible(true);
        fragmentTransaction.replace(R.id.fl_contacts_root_view, addressBookFragment);
        fragmentTransaction.commit();
    }
}

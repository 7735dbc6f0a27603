/*
 * Web page screen that reuses the base web view activity and sets only its title, from the "title"
 * intent extra.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * @Description:H5页面展示用到的Activity
 */
public class H5ExplainActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("title"));
    }
}

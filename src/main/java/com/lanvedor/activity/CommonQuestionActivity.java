/*
 * Shows the common-questions page in the shared web view screen, setting only its title after the
 * base setup runs.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.lanvedor.activity.base.BaseWebViewActivity;

/**
 * @desc 常见问题
 */
public class CommonQuestionActivity extends BaseWebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("常见问题");
    }
}

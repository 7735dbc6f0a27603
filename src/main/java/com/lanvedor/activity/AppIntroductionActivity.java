/*
 * Shows the app introduction screen: it inflates the layout, sets the title by joining two string
 * resources, and loads one remote image into the layout's image view without a default
 * placeholder.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;

//应用介绍
public class AppIntroductionActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_introduce_layout);
        initView();
    }

    private void initView(){
        setTitle(getString(org.litepal.R.string.app_name)+getString(com.na517.R.string.introduction));
        Na517ImageLoader.loadNoDefaultImage((Na517ImageView) findViewById(R.id.niv_introduce_app),
                "https://cdn.example/app/img/custom/about_us.png");
    }
}

/*
 * Shows the static activity_more_features_building layout; the screen has no logic beyond setting
 * that content view.
 */
package com.lanvedor.activity;

import android.os.Bundle;

import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;

public class MoreFeaturesBuildingActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_features_building);
    }
}

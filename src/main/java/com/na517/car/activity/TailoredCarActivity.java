/*
 * Shows a guide screen with an advertising image stretched to the display width and two buttons:
 * one routes to an in-app service entry through RoterUtils, the other opens the phone dialer with
 * a fixed number.
 */
package com.na517.car.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.na517.car.R;
import com.na517.car.activity.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.DisplayUtil;

public class TailoredCarActivity extends BaseActivity {

    private ImageView adImageView;
    private View consultBtnLayout;
    private View hotlineBtnLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tailored_car);
        initView();
    }

    private void initView() {
        setTitle("包车指南");
        adImageView = findViewById(R.id.ad_image_view);
        consultBtnLayout = findViewById(R.id.consult_btn_layout);
        hotlineBtnLayout = findViewById(R.id.hotline_btn_layout);
        consultBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler does its work first and then reports the tap to Sensors Data
                // analytics.
                RoterUtils.startToService(mContext, "用车", null);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        hotlineBtnLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("tel:02800000000,5");
                // ACTION_DIAL only fills in the dialer, so the user still has to place the call
                // and no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The two numbers are the image's source width and height, so the image keeps its aspect
        // ratio when stretched to full width.
        adjustImageView(adImageView, 1128, 1652);
    }

    private void adjustImageView(ImageView imageView, int sourceWidth, int sourceHeight) {
        int screenWidth = DisplayUtil.WIDTH_PI;
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = screenWidth;
        // Height scales by the source ratio: with a width of 1080, 1652 / 1128 × 1080 ≈ 1581.7,
        // truncated to 1581. The double cast stops integer division from cutting the ratio down to
        // 1.
        params.height = (int) (((double) sourceHeight / sourceWidth) * screenWidth);
        imageView.setLayoutParams(params);
    }

}

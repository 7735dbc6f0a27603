/*
 * Share screen with its own back button in place of the title bar, showing a QR code image loaded
 * from a fixed URL. When the intent carries extra "type" equal to 1, the same layout becomes a
 * WeChat service-account guide: the title and description change, the guide text is shown, and the
 * pattern image is stretched to fill its parent. Otherwise the app-share title is set and a
 * share-style fragment from Na517ShareAction is added into fl_share_container.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.widget.Na517ImageView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

import support.widget.custom.SkinFontTextView;

public class ShareApplicationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shareapplication);

        // The standard title bar is hidden, so the view_share_left_btn handler below is the
        // screen's own way back.
        setTitleBarVisible(View.GONE);
        findViewById(R.id.view_share_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        SkinFontTextView tvTitle = (SkinFontTextView) findViewById(R.id.tv_share_title);
        ImageView iv = (ImageView) findViewById(R.id.iv_mask_vein);

        Na517ImageView niv = (Na517ImageView) findViewById(R.id.niv_share_qrcode);
        // The QR image is loaded before the branch, so both modes show it.
        Na517ImageLoader.loadNoDefaultImage(niv, "https://cdn.example/app/img/share_qrcode.png");
        // Without extras, or with any "type" other than 1, the default app-share mode is used.
        if (getIntent().getExtras() != null && getIntent().getIntExtra("type", 0) == 1) {
            tvTitle.setText("微信服务号");

            TextView tvDesc = (TextView) findViewById(R.id.tv_describe);
            tvDesc.setText("扫一扫关注服务号");
            TextView tvGuide = (TextView) findViewById(R.id.tv_guide);
            tvGuide.setVisibility(View.VISIBLE);
            tvGuide.setText("1.打开微信扫码关注\n2.点击图片复制微信公众号在微信内搜索关注");
            // Both dimensions are MATCH_PARENT, so the pattern background covers the whole parent
            // in guide mode.
            iv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            iv.setBackgroundResource(R.drawable.icon_customer_service_share_vein);
        } else {
            tvTitle.setText(getString(com.na517.R.string.shareapp));
            // The business number is set to an empty string before the share fragment is created.
            Na517SharePlatformConfig.setShareOutBussNum(this, "");
            Fragment shareFragment = Na517ShareAction.getNewShareStyleFragment(this, "", "YH_CLXT_CLXZ_LINK");
            FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
            beginTransaction.add(com.tools.R.id.fl_share_container, shareFragment);
            beginTransaction.commit();
        }


    }

    /**
     * The persistable-bundle variant of onSaveInstanceState is overridden with an empty body and
     * does not call super. The one-argument variant is not overridden.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {

    }
}

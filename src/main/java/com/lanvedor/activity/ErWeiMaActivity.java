/*
 * Shows a QR code for inviting people into an enterprise and saves it to the gallery on request.
 * onCreate reads the companyNO and companyName extras, shows the name, and builds an invite link
 * from the company number. It renders that link as a square bitmap kept in mBitmap. Tapping
 * bt_link passes that same bitmap and link to DisplayUtil.saveBitmap2file, which writes them to a
 * timestamped file under DCIM/Camera.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.QrCodeUtil;
import com.tools.common.util.ToastUtils;

import java.io.File;
import java.io.IOException;

public class ErWeiMaActivity extends BaseActivity implements View.OnClickListener{

    private int mQR_WIDTH;
    private int mQR_HEIGHT;
    private String mLink;
    private Bitmap mBitmap;
    private String mCompanyNO;
    private String mCompanyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_er_wei_ma);
        setTitle("二维码邀请");

        findViewById(R.id.bt_link).setOnClickListener(this);

        findViewById(R.id.bt_er_wei_ma).setOnClickListener(this);
        mCompanyNO = getIntent().getStringExtra("companyNO");
        mCompanyName = getIntent().getStringExtra("companyName");
        ((TextView)findViewById(R.id.tv_factory_name)).setText(mCompanyName);

        mLink = "https://www.travel-invite.example//linkInvite/linkInvite?a="+ mCompanyNO +"|1";
        // The cast binds to DENSITY before the multiplication, so a density of 2.75 gives 2 * 240
        // = 480 pixels per side.
        mQR_HEIGHT = (int) DisplayUtil.DENSITY * 240;
        mQR_WIDTH = (int) DisplayUtil.DENSITY * 240;
        mBitmap = QrCodeUtil.createQRImage(mLink, mQR_WIDTH, mQR_HEIGHT,true);
        // When creation returns null, the image view keeps its layout content.
        if (mBitmap != null){
            ((ImageView)findViewById(R.id.img_er_wei_ma)).setImageBitmap(mBitmap);
        }
        findViewById(com.na517.car.R.id.v_line).setBackgroundDrawable(DisplayUtil.getDrawable());
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {
		case R.id.bt_link:
			// Names the file by the current time down to the second, plus the 二维码.jpg suffix; hh
			// is the 12-hour field.
			String title = DateFormat.format("yyyy-MM-dd hh-mm-ss", System.currentTimeMillis()).toString() + "二维码.jpg";
			File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera" + File.separator + title);
			try {
				// If creating the file fails, the stack trace is printed and the save is still
				// attempted, and its result decides the toast.
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (DisplayUtil.saveBitmap2file(this, mBitmap, file.getAbsolutePath(), title,mLink)) {
				ToastUtils.showMessage("保存二维码成功");
			}else {
				ToastUtils.showMessage("保存二维码失败");
			}
			break;

		default:
			break;
		}
    	SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Shows a company invitation screen. It reads the company number and name from the launching
 * intent and displays the name. It turns an invitation link built from both into a QR code, then
 * adds a share panel fed with a JSON payload of the company and the current staff name. onCreate
 * must set the layout before loadInfo runs, because loadInfo looks up views in it.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.QrCodeUtil;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;

/**
 * 邀请新人
 */
public class AddNewPeopleActivity extends BaseActivity {
	private Bitmap mBitmap;// 创建的二维码图
	private int mQR_WIDTH;// 二维码图的宽度
	private int mQR_HEIGHT;// 二维码图的高度
	private String mLink="";
	private String mCompanyNO;
	private String mCompanyName;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_people);
		setTitle("邀请新人");
		mCompanyNO = getIntent().getStringExtra("companyNO");
		mCompanyName = getIntent().getStringExtra("companyName");
		loadInfo();
	}

	private void loadInfo() {
		((TextView)findViewById(R.id.tv_factory_name)).setText(mCompanyName);
		mLink = "https://www.company.example//linkInvite/linkInvite?a=" + mCompanyNO + "|1&companyName=" + mCompanyName;
		// The cast truncates DENSITY before multiplying, so a density of 2.75 yields 2 × 150 = 300
		// pixels rather than 412.
		mQR_HEIGHT = (int) DisplayUtil.DENSITY * 150;
		mQR_WIDTH = (int) DisplayUtil.DENSITY * 150;
		mBitmap = QrCodeUtil.createQRImage(mLink,mQR_WIDTH,mQR_HEIGHT, true);
		// The image view is updated only when a bitmap was produced.
		if (mBitmap != null) {
			((ImageView) findViewById(R.id.img_er_wei_ma)).setImageBitmap(mBitmap);
		}
		JSONObject taskObj = new JSONObject();
		taskObj.put("companyNo",mCompanyNO);
		taskObj.put("companyName",mCompanyName);
		taskObj.put("userName", Na517Application.getInstance().getAccountInfo().getStaffName());
		Na517SharePlatformConfig.setShareOutBussNum(this,"");
		Fragment sharePanel = Na517ShareAction.getSharePanelFragment(this, taskObj.toJSONString() , "YH_CLXT_QYYQ_LINK");
		FragmentTransaction fragmentTransaction = getSupportFragmentManager()
				.beginTransaction();
		// The container id comes from the com.tools resources, so the inflated layout must contain
		// that view.
		fragmentTransaction.add(com.tools.R.id.fl_share_container,sharePanel);
		fragmentTransaction.commit();
	}

	/**
	 * This two-argument override has an empty body, so nothing is written to either bundle.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
		// 不保存状态
	}
}

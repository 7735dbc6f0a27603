/*
 * Reuses the hotel web screen but keeps the native title bar hidden, both at creation and again
 * after every page finishes loading.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;

/**
 * 提结单管理
 */
public class JiesuanManageActivity extends HotelActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarVisible(View.GONE);
	}
	
	@Override
	protected void onPageFinishListener(String lodeUrl) {
		super.onPageFinishListener(lodeUrl);
		setTitleBarVisible(View.GONE);
	}
}

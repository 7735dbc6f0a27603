/*
 * Shows the balance page in the base web view with the title bar hidden. The back key is mapped to
 * the page's own navigation: a script call goes back within the page, error pages use
 * webViewGoBack, and otherwise the screen closes.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

/**
 * 我的余额
 */
public class BalanceActivity extends BaseWebViewActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBarVisible(View.GONE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
				JSHookAop.loadUrl(mWebViewDisplay, "javascript:historyBack()");
				mWebViewDisplay.loadUrl("javascript:historyBack()");
			}else{
				if(mIsErrorPage){
					webViewGoBack();
				}else{
					finish();
				}
			}

			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}

/*
 * Shows a confirm dialog telling the user the network is unavailable; its left button dismisses it
 * and its right button opens the system wireless settings screen.
 */
package com.tools.common.view;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/**
 *  Description: 网络不可用提示框
 */
public class NoNetworkTipsDialog extends ConfirmDialog {

	public NoNetworkTipsDialog(Context context, String conText) {
		super(context, "提示", conText, "取消", "去设置");
		setOnConfirmDialogListener(new ConfirmDialog.OnConfirmDialogListener() {
			@Override
			public void onLeftClick() {
				NoNetworkTipsDialog.this.dismiss();
			}

			@Override
			public void onRightClick() {
				// 跳转到设置界面
				Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				// The dialog stays open after the settings screen is launched.
				NoNetworkTipsDialog.this.getContext().startActivity(intent);
			}
		});
	}

}

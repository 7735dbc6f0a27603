/*
 * Shows a price-change confirmation using Na517ConfirmDialog's fields and click handling but its
 * own layout. Every constructor only forwards to the matching base constructor. onCreate binds the
 * inherited view fields, sizes and centers the window, fills the title, content and button texts,
 * and sends both button taps to the inherited onClick.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

/**
 * 价格变化确认框
 */

public class PriceChangeDialog extends Na517ConfirmDialog {

	public PriceChangeDialog(Context context) {
		super(context);
	}

	public PriceChangeDialog(Context context, int theme) {
		super(context, theme);
	}

	public PriceChangeDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}

	/**
	 * The title, content and button texts passed here are what onCreate later reads back through
	 * the inherited mTitle, mContent, mLeft and mRight fields.
	 */
	public PriceChangeDialog(Context context, String title, String content, String left, String right,
			Na517ConfirmDialog.OnConfirmDialogListener listener) {
		super(context, title, content, left, right, listener);
	}

	public PriceChangeDialog(Context context, String title, String content, String left) {
		super(context, title, content, left);
	}

	public PriceChangeDialog(Context context, String title, String content, String left, String right) {
		super(context, title, content, left, right);
	}

	public PriceChangeDialog(Context context, String title, String content) {
		super(context, title, content);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.dialog_price_change);
		mTvTitle = (TextView) findViewById(R.id.tv_title);
		mTvContent = (TextView) findViewById(R.id.tv_content);
		mTvLeft = (TextView) findViewById(com.na517.R.id.tv_left);
		mTvRight = (TextView) findViewById(com.na517.R.id.tv_right);

		WindowManager.LayoutParams wl = getWindow().getAttributes();
		int margin = 60;
		// Width is the screen width minus 60 times the density truncated to an int; with 1080 and
		// density 3.0 this gives 900.
		wl.width = DisplayUtil.WIDTH_PI - (int) DisplayUtil.DENSITY * margin;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.gravity = Gravity.CENTER; // 上下中左右中 中央显示
		getWindow().setAttributes(wl);
		getWindow().setBackgroundDrawableResource(R.drawable.dialog_done_and_cancel_shape);

		setCanceledOnTouchOutside(false);
		// A null or empty title removes the title row entirely instead of leaving an empty line.
		if (StringUtils.isNullOrEmpty(mTitle)) {
			mTvTitle.setVisibility(View.GONE);
		} else {
			mTvTitle.setText(mTitle);
		}
		mTvContent.setText(mContent == null ? "" : mContent);
		// Only an exact empty string hides the left button and its divider; a null left text
		// leaves the button visible and blank.
		if ("".equals(mLeft)) {
			mTvLeft.setVisibility(View.GONE);

			// 隐藏中间线
			findViewById(com.na517.R.id.view_vertical_line).setVisibility(View.GONE);
		}
		mTvLeft.setText(mLeft);
		mTvRight.setText(mRight);

		// Both buttons go to the listener implemented by Na517ConfirmDialog.
		mTvLeft.setOnClickListener(this);
		mTvRight.setOnClickListener(this);
	}
}

/*
 * Shows or hides the soft keyboard for a view through the system input method service; a null
 * context or view makes either call do nothing.
 */
package com.tools.common.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 打开和隐藏输入法的辅助类
 */
public class SoftKeyboardUtil {

	/**
	 * 隐藏输入法
	 * */
	public static void hideSoftInput(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager mgr = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hides only while an input method is active, and uses the view's application window token
		// so that any view in that window can dismiss it.
		if (mgr != null && mgr.isActive()) {
			mgr.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
		}
	}

	/**
	 * 为给定的视图显示输入法
	 */
	public static void showSoftKeyboard(Context context, View view) {
		if (context == null || view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, 0);
		}
	}
}

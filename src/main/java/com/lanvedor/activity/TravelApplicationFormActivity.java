/*
 * Web view screen whose page drives the native title bar through the "Approval" JavaScript
 * interface. isShowAppTitle turns a label into a message code. The handler then shows or hides the
 * bar, or sets its right button text or title. The same call records mTempRightClick, which
 * rightBtnClick later reads to call the matching page function (screenEvent or batch) or to close.
 * takePhoto and choosePhoto send the picked image to the page as base64 through uploadImg. The
 * back key asks the page to step back in its own history first.
 */
package com.lanvedor.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.lanvedor.activity.base.BaseWebViewActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tools.R;
import com.tools.common.util.TakePhotoUtils;

public class TravelApplicationFormActivity
		extends BaseWebViewActivity<TravelApplicationFormActivity.ApprovalJsInterface> {
	private static final int CANCLE_FLITER = 1008;
	private static final int HIDE_APP_TITLE = 1002;
	private static final int SHOW_APP_TITLE = 1003;
	private static final int FLITER = 1004;
	private static final int CANCLE_BATCH = 1005;
	private static final int BASTCH = 1006;
	private static final int TITLE_STR = 1007;
	private static final int CLOSE = 10000;
	private static final int CANCLE = 10010;
	/**
	 * The field is static, so it is shared by all instances. Its default of 0 matches no branch in
	 * rightBtnClick, so the right button does nothing until the page sets a mode.
	 */
	private static int mTempRightClick;
	/**
	 * rightBtnClick compares this to "我的申请" before acting on the CANCLE mode.
	 */
	private String mTitleStr;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar starts hidden until the page asks for it.
		setTitleBarVisible(View.GONE);
	}

	@Override
	protected ApprovalJsInterface getJavaScriptInterface() {
		return new ApprovalJsInterface();
	}

	/**
	 * Android calls these methods on a WebView background thread, so title bar changes are posted
	 * to the handler instead of being made here.
	 */
	protected class ApprovalJsInterface {

		@JavascriptInterface
		public void back() {
			mContext.finish();
		}

		@JavascriptInterface
		public void isShowAppTitle(String isShowString) {

			Message msg = Message.obtain();
			// "0" hides the bar and "1" shows it with no right button. Each known label sets the
			// right button and a mode, and any other string becomes the title. For example, "我的申请"
			// takes the last branch and is also kept in mTitleStr.
			if (isShowString.equals("0")) {
				msg.what = HIDE_APP_TITLE;
			} else if (isShowString.equals("1")) {
				msg.what = SHOW_APP_TITLE;
			} else if (isShowString.equals("筛选")) {
				msg.what = FLITER;
				mTempRightClick = FLITER;

			} else if (isShowString.equals("取消筛选")) {
				// The message code and the recorded mode differ in this branch and the next. Both
				// messages show "取消", but "取消筛选" makes the right button call screenEvent and
				// "取消批量" makes it call batch.
				msg.what = CANCLE_BATCH;
				mTempRightClick = CANCLE_FLITER;
			} else if (isShowString.equals("取消批量")) {
				msg.what = CANCLE_FLITER;
				mTempRightClick = CANCLE_BATCH;
			} else if (isShowString.equals("批量")) {
				msg.what = BASTCH;
				msg.obj = isShowString;
				mTempRightClick = BASTCH;
			} else if (isShowString.equals("取消")) {
					msg.what = CANCLE;
					msg.obj = isShowString;
					mTempRightClick = CANCLE;
			} else if (isShowString.equals("关闭")) {
				msg.what = CLOSE;
				msg.obj = isShowString;
				mTempRightClick = CLOSE;
			} else {
				msg.what = TITLE_STR;
				msg.obj = isShowString;
				mTitleStr = isShowString;
			}
			// The handler belongs to the thread that built the activity, so handleMessage runs
			// these UI changes there.
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void takePhoto() {
			TakePhotoUtils.takePhone(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bitmap, String path) {
					// Newlines are stripped so the base64 text stays valid inside the
					// single-quoted JavaScript string.
					String base64 = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
					WebView webView = mWebViewDisplay;
					String script = "javascript:uploadImg('" + base64 + "')";
					// The script is handed to the analytics hook and then run by the WebView
					// itself.
					JSHookAop.loadUrl(webView, script);
					webView.loadUrl(script);
				}

				@Override
				public void onError(Exception e) {
				}

				@Override
				public void cancel() {

				}
			});
		}

		@JavascriptInterface
		public void choosePhoto() {
			TakePhotoUtils.takePicture(mContext, false, new TakePhotoUtils.IComplateBitmapListener() {

				@Override
				public void onSuccess(Bitmap bitmap, String path) {
					String base64 = TakePhotoUtils.bitmap2Base64(bitmap).replaceAll("\\n", "");
					WebView webView = mWebViewDisplay;
					String script = "javascript:uploadImg('" + base64 + "')";
					JSHookAop.loadUrl(webView, script);
					webView.loadUrl(script);
				}

				@Override
				public void onError(Exception e) {
				}

				@Override
				public void cancel() {

				}
			});
		}
	}

	@Override
	protected String getJavaScriptInterfaceTag() {
		return "Approval";
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first press of the back key is handled here, and it is always consumed. A page
		// with history, on a non-error page, gets historyBack(). An error page goes back natively,
		// and otherwise the screen finishes.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);
			if (mWebViewDisplay.canGoBack() && !mIsErrorPage) {
				JSHookAop.loadUrl(mWebViewDisplay, "javascript:historyBack()");
				mWebViewDisplay.loadUrl("javascript:historyBack()");
			} else if (mIsErrorPage) {
				webViewGoBack();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void leftBtnClick() {
		// Unlike the back key, the title bar's left button uses the WebView's own history.
		if (mWebViewDisplay.canGoBack()) {
			findViewById(R.id.fl_share_container).setVisibility(View.GONE);
			mWebViewDisplay.goBack();
		} else {
			finish();
		}
	}

	@Override
	public void rightBtnClick() {
		if (mTempRightClick == FLITER) {
			JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
			mWebViewDisplay.loadUrl("javascript:screenEvent()");
		} else if (mTempRightClick == CANCLE_FLITER) {
			JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
			mWebViewDisplay.loadUrl("javascript:screenEvent()");
		} else if (mTempRightClick == CANCLE_BATCH) {
			JSHookAop.loadUrl(mWebViewDisplay, "javascript:batch()");
			mWebViewDisplay.loadUrl("javascript:batch()");
		} else if (mTempRightClick == BASTCH) {
			JSHookAop.loadUrl(mWebViewDisplay, "javascript:batch()");
			mWebViewDisplay.loadUrl("javascript:batch()");
		} else if (mTempRightClick == CANCLE && "我的申请".equals(mTitleStr)) {
			JSHookAop.loadUrl(mWebViewDisplay, "javascript:screenEvent()");
			mWebViewDisplay.loadUrl("javascript:screenEvent()");
		} else if (mTempRightClick == CLOSE) {
			finish();
		}
	}

	/**
	 * The handler is created with no looper argument, so it uses the looper of the thread that
	 * constructs the activity.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case CLOSE:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("关闭");
				break;
			case CANCLE:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			case HIDE_APP_TITLE:
				setTitleBarInvisible();
				break;
			case SHOW_APP_TITLE:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("");
				setTitleRightButtonVivible(false);
				break;

			case CANCLE_FLITER:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;

			case FLITER:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("筛选");
				break;
			case CANCLE_BATCH:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("取消");
				break;
			case BASTCH:
				setTitleBarVisible(View.VISIBLE);
				setRightTitle("批量");
				break;
			case TITLE_STR:
				setTitleBarVisible(View.VISIBLE);
				// TITLE_STR is the only case that reads msg.obj.
				setTitle(msg.obj.toString());
				break;

			default:
				break;
			}
		}
	};

}

/*
 * Shows a full-screen download progress dialog in which bizeType picks both the texts and the
 * static FileCompont progress field that is followed. onCreate fills the views and posts the first
 * poll. The Handler then reposts itself every 20 ms and copies the field into the bar and the
 * percentage text until the field reaches 1. At that point it marks the second line as done and,
 * 500 ms later, calls the CallBack with bizeType and dismisses. isDismiss, set by the close button
 * or by cancel, makes every later message return at once. lastTime adds up polled milliseconds
 * over the dialog's whole life.
 */
package com.na517.publiccomponent.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ProgressDownloadDialog extends Dialog {
	private TextView tx_title, tx_des1, tx_des2, tx_progress;
	private ImageView img_des2, img_close;
	private ProgressBar progressBar;
	private View lineView;
	/**
	 * Stays 1 when the one-argument constructor is used, which selects the flight texts and
	 * progressFlight.
	 */
	private int bizeType = 1;
	private Context mContext;
	/**
	 * Once true, the handler ignores every message, which ends polling and skips the completion
	 * callback.
	 */
	private boolean isDismiss;
	private CallBack callBack;
	
	public ProgressDownloadDialog(Context context) {
		super(context);
		this.mContext = context;
	}

	/**
	 * The callback is read only when the completion message runs, so it may be set at any time
	 * before then.
	 */
	public void setCallBack(CallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void cancel() {
		// The back key and a tap outside end the polling as the close button does. Type 9 has no
		// close button and still ends through the completion path.
		if (bizeType != 9) {
			isDismiss = true;
		}
		super.cancel();
	}

	/**
	 * Views must exist before the first poll, because the handler writes to progressBar,
	 * tx_progress, tx_des2 and img_des2.
	 */
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.public_download_animal_dialog);
		tx_title = (TextView) findViewById(R.id.download_title);
		tx_des1 = (TextView) findViewById(R.id.download_tx1);
		tx_des2 = (TextView) findViewById(R.id.download_tx2);
		img_des2 = (ImageView) findViewById(R.id.download_img2);
		tx_progress = (TextView) findViewById(R.id.download_progress_des);
		img_close = (ImageView) findViewById(R.id.download_close);
		progressBar = (ProgressBar) findViewById(R.id.download_progress);
		lineView = findViewById(R.id.download_line);

		// 该业务类型不显示关闭按钮
		if (bizeType == 9) {
			img_close.setVisibility(View.GONE);
			lineView.setVisibility(View.GONE);
		}

		// Progress fields are fractions from 0 to 1, scaled to the bar's 0 to 100; for example,
		// 0.42 shows 42. Types 8 to 11 get the default texts here, while the handler polls their
		// own fields.
		switch (bizeType) {
		case 1:
			tx_title.setText(mContext.getString(R.string.downloadtitle_flight));
			tx_des1.setText(mContext.getString(R.string.downloaddes1_flight));
			tx_des2.setText(mContext.getString(R.string.downloaddes2_flight));
			progressBar
					.setProgress((int) (FileCompont.progressFlight * 100.0f));
			// This is the first poll, 20 ms after creation; every later poll is posted by the
			// handler itself.
			handler.sendEmptyMessageDelayed(1, 20);
			break;
		case 2:
			tx_title.setText(mContext.getString(R.string.downloadtitle_train));
			tx_des1.setText(mContext.getString(R.string.downloaddes1_train));
			tx_des2.setText(mContext.getString(R.string.downloaddes2_train));
			progressBar.setProgress((int) (FileCompont.progressTrain * 100.0f));
			handler.sendEmptyMessageDelayed(1, 20);
			break;
		case 3:
			tx_title.setText(mContext.getString(R.string.downloadtitle_hotel));
			tx_des1.setText(mContext.getString(R.string.downloaddes1_hotel));
			tx_des2.setText(mContext.getString(R.string.downloaddes2_hotel));
			progressBar.setProgress((int) (FileCompont.progressHotel * 100.0f));
			handler.sendEmptyMessageDelayed(1, 20);
			break;
		case 4:
			tx_title.setText(mContext.getString(R.string.downloadtitle_car));
			tx_des1.setText(mContext.getString(R.string.downloaddes1_car));
			tx_des2.setText(mContext.getString(R.string.downloaddes2_car));
			progressBar
					.setProgress((int) (FileCompont.progressFlight * 100.0f));
			handler.sendEmptyMessageDelayed(1, 20);
			break;
		case 7:
			tx_title
					.setText(mContext.getString(R.string.downloadtitle_waimai));
			tx_des1.setText(mContext.getString(R.string.downloaddes1_waimai));
			tx_des2.setText(mContext.getString(R.string.downloaddes2_waimai));
			progressBar
					.setProgress((int) (FileCompont.progressWaimai * 100.0f));
			handler.sendEmptyMessageDelayed(1, 20);
			break;
		// A type with no handler case, such as 5 or 6, still posts this poll, but the handler
		// drops it, so the bar keeps this value and the dialog stays open until it is closed.
		default:
			tx_title.setText(mContext.getString(R.string.downloadtitle_default));
			tx_des1.setText(mContext.getString(R.string.downloaddes1_default));
			tx_des2.setText(mContext.getString(R.string.downloaddes2_default));
			progressBar
					.setProgress((int) (FileCompont.progressWaimai * 100.0f));
			handler.sendEmptyMessageDelayed(1, 20);
			break;

		}

		// The window fills the screen with a transparent background, so only the layout's own
		// panel is drawn.
		WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
		layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
		layoutParams.gravity = Gravity.CENTER;
		getWindow().setAttributes(layoutParams);
		getWindow().setBackgroundDrawableResource(R.color.transparent);
		// isDismiss is set before dismiss so queued messages return without touching views;
		// callBack is never called on this path.
		img_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isDismiss = true;
				dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * 创建下载进度动画
	 * 
	 * @param context
	 * @param bizeType
	 *            业务类型
	 */
	public ProgressDownloadDialog(Context context, int bizeType) {
		super(context);

		this.bizeType = bizeType;
		this.mContext = context;
	}

	/**
	 * Built without a Looper argument, so it runs on the thread that creates the dialog; what 1
	 * means poll and any other value means finish.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (isDismiss) {
				return;
			}
			if (msg.what == 1) {
				switch (bizeType) {
				case 1:
					// Below 1, each poll adds 20 ms. On the 100th poll lastTime reaches 2000, and
					// a field still under 0.01 (for example 0.005, since 0.5 < 1) is forced to 1.0
					// so the next poll completes. A field at 0.3 by then keeps polling with no
					// time limit.
					if (FileCompont.progressFlight < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressFlight * 100 < 1.0f) {
							// The field is static, so the forced 1.0 is seen by all code that
							// reads progressFlight.
							FileCompont.progressFlight = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							// This break leaves the switch and skips this tick's display; the next
							// poll takes the completion branch.
							break;
						}

						// The cast truncates, so 0.429 shows 42.
						int progress = (int) (FileCompont.progressFlight * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done) + progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						// Any field value of 1 or more shows exactly 100%.
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						// The finished state stays on screen for 500 ms before the else branch
						// below calls back and dismisses.
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 2:
					// Types 2, 3, 4, 7, 9, 8, 10 and 11 repeat the type 1 logic, each with its own
					// FileCompont field. A bizeType with no case here schedules no further
					// message.
					if (FileCompont.progressTrain < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressTrain * 100 < 1.0f) {
							FileCompont.progressTrain = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressTrain * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done) + progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 3:
					if (FileCompont.progressHotel < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressHotel * 100 < 1.0f) {
							FileCompont.progressHotel = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressHotel * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done) + progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 4:
					if (FileCompont.progressCar < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressCar * 100 < 1.0f) {
							FileCompont.progressCar = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressCar * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done) + progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 7:
					if (FileCompont.progressWaimai < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressWaimai * 100 < 1.0f) {
							FileCompont.progressWaimai = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressWaimai * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done) + progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 9:
					// Type 9 cannot set isDismiss through cancel, so this polling runs to
					// completion even after the back key.
					if (FileCompont.progressHome < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressHome * 100 < 1.0f) {
							FileCompont.progressHome = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressHome * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done) + progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 8:
					// The 2000 ms cutoff uses the same lastTime as the other cases, and nothing
					// here resets it.
					if (FileCompont.progressApproval < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressApproval * 100 < 1.0f) {
							FileCompont.progressApproval = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressApproval * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done)
								+ progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 10:
					if (FileCompont.progressSettlement < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressSettlement * 100 < 1.0f) {
							FileCompont.progressSettlement = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressSettlement * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done)
								+ progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;

				case 11:
					// This is the last polled type; its completion posts message 2 like the
					// others.
					if (FileCompont.progressCLReport < 1.0f) {
						lastTime += 20;
						if (lastTime >= 2000
								&& FileCompont.progressCLReport * 100 < 1.0f) {
							FileCompont.progressCLReport = 1.0f;
							handler.sendEmptyMessageDelayed(1, 20);
							break;
						}

						int progress = (int) (FileCompont.progressCLReport * 100);
						progressBar.setProgress(progress);
						tx_progress.setText(mContext
								.getString(R.string.download_done)
								+ progress
								+ "%");
						handler.sendEmptyMessageDelayed(1, 20);

					} else {
						tx_progress
								.setText(mContext
										.getString(R.string.download_done)
										+ 100 + "%");
						tx_des2.setTextColor(getContext().getResources()
								.getColor(R.color.color_333333));
						img_des2.setImageResource(R.drawable.flight_singal_select);
						handler.sendEmptyMessageDelayed(2, 500);
					}
					break;
				}

			} else {
				// Reached by message 2 from any completion branch, and only once, because
				// completion posts no further message 1; bizeType tells the listener which type
				// finished.
				if (callBack != null) {
					callBack.callBack(bizeType);
				}
				dismiss();
			}

		}
	};

	/**
	 * Polled milliseconds in 20 ms steps. It starts at 0 for each dialog instance and is never
	 * reset here.
	 */
	private int lastTime = 0;

	/**
	 * The dialog calls this with its bizeType just before it dismisses itself, and only when the
	 * progress field reached 1.
	 */
	public interface CallBack {
		public void callBack(int bizeType);
	}

}

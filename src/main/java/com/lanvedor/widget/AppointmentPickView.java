/*
 * A vertical wheel picker that draws the selected Long between two divider lines, with faded
 * neighbours above and below. Dragging shifts the text by mMoveLen and steps mCurrentSelected each
 * time the offset passes an eighth of the height. On release the index is clamped. A Timer task
 * then posts every 10 ms to updateHandler, which eases mMoveLen back to zero and then reports the
 * choice. Every row's text comes from the listener's getTextToDraw.
 */
package com.lanvedor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.tools.common.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class AppointmentPickView extends View {

	private onSelectListener mSelectListener;

	private List<Long> mDataList;
	private float mLastDownY;
	private int mCurrentSelected;
	private Paint mPaint;
	private float mMoveLen = 0;
	private Timer timer;
	private MyTimerTask mTask;

	/**
	 * Pixels taken off mMoveLen on each 10 ms tick while settling.
	 */
	public static final float SPEED = 2;

	public static final String TAG = "PickerView";

	Handler updateHandler = new Handler() {

		public void handleMessage(Message msg) {

			// Example: released at mMoveLen -40, each tick adds 2, reaching 0 after 20 ticks. The
			// next tick cancels the task and fires onSelect.
			if (Math.abs(mMoveLen) < SPEED) {
				mMoveLen = 0;
				if (mTask != null) {
					mTask.cancel();
					mTask = null;
					performSelect();
				}
			} else
				// 这里mMoveLen / Math.abs(mMoveLen)是为了保有moveLen的正负号，以实现上滚或下滚
				mMoveLen = mMoveLen - mMoveLen / Math.abs(mMoveLen) * SPEED;
			invalidate();
		}

	};

	public AppointmentPickView(Context context) {
		super(context);
		init();
	}

	public AppointmentPickView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public static interface onSelectListener {
		public void onSelect(View view, int position, Long text);

		public String getTextToDraw(int position, List<Long> mDataList);
	}

	public void setOnSelectListener(onSelectListener listener) {
		mSelectListener = listener;
	}

	private void performSelect() {
		if (mSelectListener != null) {
			mSelectListener.onSelect(this, mCurrentSelected,
					mDataList.get(mCurrentSelected));
		}

	}

	public void setData(List<Long> datas) {
		mDataList = datas;
		invalidate();
	}

	public void setCurrent(int position) {
		if (position <= 0) {
			mCurrentSelected = 0;
		} else if (position >= mDataList.size() - 1) {
			mCurrentSelected = mDataList.size() - 1;
		} else {
			mCurrentSelected = position;
		}
		invalidate();

	}

	public void setCurrent(Long value) {
		// Selects the first equal element. With no match the selection is left unchanged.
		for (int i = 0; i < mDataList.size(); i++) {
			if (value == null ? mDataList.get(i) == null : value.equals(mDataList.get(i))) {
				setCurrent(i);
				break;
			}
		}
	}

	private void init() {
		timer = new Timer();
		mDataList = new ArrayList<Long>();
		mPaint = new Paint();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAntiAlias(true);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawBackgroud(canvas);
		super.onDraw(canvas);
		drawData(canvas);
	}

	private void drawData(Canvas canvas) {
		mPaint.setTextSize(16 * DisplayUtil.DENSITY);
		mPaint.setAlpha(255);
		mPaint.setColor(Color.parseColor("#1e1e1e"));
		Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
		// Subtracting the mean of the font's top and bottom centres the glyphs on half the height,
		// shifted by the drag offset.
		float baseline = (float) (this.getHeight() * 4 / 8 + mMoveLen
				- (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));

		try {
			// With no listener set this throws, and the catch swallows it, so nothing is drawn.
			canvas.drawText(mSelectListener.getTextToDraw(mCurrentSelected,
					mDataList), getWidth() / 2, baseline, mPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Two rows are drawn above the centre (i = 1, 2) but the loop below draws only one.
		for (int i = 1; i <= 2; i++) {
			drawOtherText(canvas, i, -1); // 上面部分text

		}

		for (int i = 1; i < 2; i++) {
			drawOtherText(canvas, i, 1);
		}

	}

	private void drawBackgroud(Canvas canvas) {
		Paint mPaint = new Paint();
		mPaint.setTextAlign(Paint.Align.CENTER);
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.parseColor("#dadada"));
		mPaint.setStrokeWidth(0.5f * DisplayUtil.DENSITY);
		canvas.drawLine(0, this.getHeight() * 3 / 8, this.getWidth(),
				this.getHeight() * 3 / 8, mPaint);
		canvas.drawLine(0, this.getHeight() * 5 / 8, this.getWidth(),
				this.getHeight() * 5 / 8, mPaint);
	}

	private void drawOtherText(Canvas canvas, int position, int type) {
		// Since type is ±1, the baseline is centre + type × (height/4 × position) + mMoveLen. With
		// height 400 and no drag, the first row above sits 100 px up. Alpha is 155 for the first
		// neighbour and 55 for the second.
		float d = this.getHeight() / 4 * position + type * mMoveLen;
		mPaint.setTextSize(14 * DisplayUtil.DENSITY);
		mPaint.setColor(Color.parseColor("#1e1e1e"));
		mPaint.setAlpha(255 - position * 100);
		Paint.FontMetricsInt fontMetricsInt = mPaint.getFontMetricsInt();
		float baseline = (float) ((this.getHeight() * 4 / 8 + type * d) - (fontMetricsInt.bottom / 2.0 + fontMetricsInt.top / 2.0));
		try {
			// This index can fall outside the list, so getTextToDraw must accept such positions.
			canvas.drawText(mSelectListener.getTextToDraw(mCurrentSelected
					+ position * type, mDataList), (float) (getWidth() / 2.0),
					baseline, mPaint);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			doDown(event);
			break;

		case MotionEvent.ACTION_MOVE:
			doMove(event);
			break;
		case MotionEvent.ACTION_UP:
			doUp(event);
			break;
		}
		return true;
	}

	private void doDown(MotionEvent event) {
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}

		mLastDownY = event.getY();
	}

	private void doMove(MotionEvent event) {

		mMoveLen += (event.getY() - mLastDownY);

		// Example with height 400: an offset of 60 passes the 50 px threshold, becomes -40, and
		// moves the selection one item up. The index stays unclamped until release.
		if (mMoveLen > getHeight() / 8) { // 往下滑超过离开距离
			mMoveLen = mMoveLen - getHeight() / 4;
			mCurrentSelected--;
		} else if (mMoveLen < -getHeight() / 8) { // 往上滑超过离开距离
			mMoveLen = mMoveLen + getHeight() / 4;
			mCurrentSelected++;
		}

		mLastDownY = event.getY();
		invalidate();
	}

	private void doUp(MotionEvent event) {

		setCurrent(mCurrentSelected);
		// With no offset left this returns without starting the timer, so onSelect is not called
		// for this release.
		if (Math.abs(mMoveLen) < 0.0001) {
			mMoveLen = 0;
			return;
		}
		if (mTask != null) {
			mTask.cancel();
			mTask = null;
		}

		mTask = new MyTimerTask(updateHandler);
		timer.schedule(mTask, 0, 10);
	}

	class MyTimerTask extends TimerTask {
		Handler handler;

		public MyTimerTask(Handler handler) {
			this.handler = handler;
		}

		@Override
		public void run() {

			handler.sendMessage(handler.obtainMessage());

		}

	}

	public Long getCurrent() {
		// Out-of-range indexes map to the nearest end. On an empty list the first branch calls
		// get(-1), which throws.
		if (mCurrentSelected >= mDataList.size()) {
			return mDataList.get(mDataList.size() - 1);
		}
		if (mCurrentSelected < 0) {
			return mDataList.get(0);
		}
		return mDataList.get(mCurrentSelected);
	}

	public int getPosition() {
		return mCurrentSelected;
	}
}

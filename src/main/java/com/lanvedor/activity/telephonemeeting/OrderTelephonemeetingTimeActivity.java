/*
 * Lets the user choose between holding a meeting now (type 1) and booking one (type 2) with a
 * start time and two on/off flags, then returns these choices as a result. initView sets the
 * defaults, and getIntentData then overrides them from the starting intent, so reopening the page
 * shows the earlier choices. This order matters because the intent replaces the time only when it
 * carries one. onClick keeps the four fields and their icons in step. Only the confirm button
 * passes them to qSetResult, under the same keys "time", "type", "msg" and "voice" that are read
 * on entry.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.widget.picker.PopTelephonemeetingTimeHelper;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;
import com.tools.common.util.TimeUtils;
import com.tools.common.util.ToastUtils;

import java.util.Date;

public class OrderTelephonemeetingTimeActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 1 means now and 2 means booked. getIntentData overwrites this with 0 when the intent has no
	 * "type" extra. In that case neither layout branch runs, and the page keeps initView's check
	 * mark on "now".
	 */
	private int mMeetingType = 1;
	/**
	 * 0 is off and 1 is on. The same convention applies to mIsVoice.
	 */
	private int mIsMsg;
	private int mIsVoice;
	private TextView mTvTimely;
	private TextView mTvAppointTime;
	private TextView mTvOrder;
	/**
	 * Stored as "yyyy-MM-dd HH:mm:ss". This is the form returned, passed to the picker and parsed
	 * in onClickOk. The label shows the shorter "yyyy/MM/dd HH:mm" form.
	 */
	private String mAppointTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_telephone_meeting);
		setTitle("预约会议");
		initView();
		getIntentData();
	}
	private void initView() {
		mTvTimely = (TextView) findViewById(R.id.tv_goto_hold_meeting);
		mTvOrder = (TextView) findViewById(R.id.tv_order_meeting);
		mTvAppointTime = (TextView) findViewById(R.id.tv_order_meeting_time);
		mTvTimely.setOnClickListener(this);
		mTvOrder.setOnClickListener(this);
		findViewById(R.id.ll_order_meeting_schedule_time).setOnClickListener(this);
		findViewById(R.id.iv_select_message).setOnClickListener(this);
		findViewById(R.id.iv_select_voice).setOnClickListener(this);
		findViewById(com.na517.car.R.id.tv_sure).setOnClickListener(this);
		
		mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
		
//		默认预约会议时间当前时间的半个小时后
		mAppointTime = TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 30 * 60 * 1000, "yyyy-MM-dd HH:mm:ss");
		// The default is 30 * 60 * 1000 = 1,800,000 ms, which is half an hour from now.
		mTvAppointTime.setText(TimeUtils.getFormatTimeStr(System.currentTimeMillis() + 30 * 60 * 1000, "yyyy/MM/dd HH:mm"));
	}
	
	private void getIntentData(){
		mIsMsg = getIntent().getIntExtra("msg", 0);
		mIsVoice = getIntent().getIntExtra("voice", 0);;
		mMeetingType = getIntent().getIntExtra("type", 0);;
		// Only a non-empty time replaces the default. It must be in the stored format, because it
		// is reformatted for display and later parsed with that pattern.
		if (StringUtils.isNotEmpty(getIntent().getStringExtra("time"))) {
			mAppointTime = getIntent().getStringExtra("time");
			mTvAppointTime.setText(TimeUtils.getFormatTimeStr(mAppointTime, "yyyy/MM/dd HH:mm"));
		}
		
		
		// Type 1 hides the booking section and type 2 shows it. Any other value leaves the section
		// and icons as the layout and initView set them.
		if (mMeetingType == 1) {
			findViewById(R.id.ll_order_meeting).setVisibility(View.GONE);
			mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
			mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		} else if(mMeetingType == 2){
			findViewById(R.id.ll_order_meeting).setVisibility(View.VISIBLE);
			mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
			mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			// The flag icons are only restored for booked meetings, which are the only case where
			// their row is visible.
			if (mIsMsg == 1) {
				((ImageView)findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_open);
			} else {
				((ImageView)findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
			}
			
			if (mIsVoice == 1) {
				((ImageView)findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_open);
			} else {
				((ImageView)findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Choosing "now" also resets both flags to 0, so an immediate meeting never returns flags
		// left over from an earlier booking choice.
		case R.id.tv_goto_hold_meeting:
			mMeetingType = 1;
			mIsVoice = 0;
			mIsMsg = 0;
			((ImageView)findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
			((ImageView)findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
			findViewById(R.id.ll_order_meeting).setVisibility(View.GONE);
			mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
			mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		// Switching to booking keeps whatever time and flag values are already stored.
		case R.id.tv_order_meeting:
			mMeetingType = 2;
			findViewById(R.id.ll_order_meeting).setVisibility(View.VISIBLE);
			mTvOrder.setCompoundDrawablesWithIntrinsicBounds(0, 0, com.na517.R.drawable.single_check, 0);
			mTvTimely.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
			break;
		case R.id.ll_order_meeting_schedule_time:
			// The picker opens on the stored time.
			PopTelephonemeetingTimeHelper helper = new PopTelephonemeetingTimeHelper(mContext, mAppointTime);
			helper.setOnClickOkListener(new PopTelephonemeetingTimeHelper.OnClickOkListener() {
				@Override
				public void onClickOk(String time) {
					// The picked time must be strictly after the current moment. For example,
					// picking 10:00 at 10:05 is refused with a toast and the previous time is
					// kept.
					if (TimeUtils.setStringToDate(time, "yyyy-MM-dd HH:mm:ss").after(new Date())) {
						mAppointTime = time;
						mTvAppointTime.setText(TimeUtils.getFormatTimeStr(mAppointTime, "yyyy/MM/dd HH:mm"));
					} else {
						ToastUtils.showMessage("选择预约会议时间必须在当前时间以后!");
					}
				}
			});
			helper.show();
			break;
		case R.id.iv_select_message:
			// Toggles between 0 and 1 and swaps the icon to match. The voice flag below works the
			// same way.
			if (mIsMsg == 0) {
				mIsMsg = 1;
				((ImageView)findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_open);
			} else {
				mIsMsg = 0;
				((ImageView)findViewById(R.id.iv_select_message)).setImageResource(R.drawable.voice_close);
			}
			break;
		case R.id.iv_select_voice:
			if (mIsVoice == 0) {
				mIsVoice = 1;
				((ImageView)findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_open);
			} else {
				mIsVoice = 0;
				((ImageView)findViewById(R.id.iv_select_voice)).setImageResource(R.drawable.voice_close);
			}
			break;
		// This confirm button's id comes from a different R class than the other cases.
		case com.na517.car.R.id.tv_sure:
			Bundle bundle = new Bundle();
			bundle.putString("time", mAppointTime);
			bundle.putInt("type", mMeetingType);
			bundle.putInt("msg", mIsMsg);
			bundle.putInt("voice", mIsVoice);
			// Returns the current values even if the booking section was never opened. For type 1,
			// msg and voice are 0 when the user chose "now" on this page.
			qSetResult(bundle);
			break;
		default:
			break;
		}
		// Runs after every click, whichever case matched.
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}

/*
 * Shows the call history with one other party, grouped by day, and lets the user call that party
 * back. onCreate reads the request from the intent and starts the query before initView builds the
 * adapter. loadConferenceInfoResult then stores the day list, refreshes the adapter and fills the
 * header from the first record. The redial button builds a single-call request from that same
 * first record and sets a flag, so any later key press sets a result for the caller. Whether a
 * record counts as incoming or outgoing is decided by comparing its called phone with the
 * logged-in user's telephone.
 */
package com.lanvedor.activity.telephonemeeting;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.telephonemeeting.IBuinessGetConferenceDetailInfo;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.QueryConferenceDetailInfoPresent;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseAllPhoneInfoVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseSinglePhoneDayVo;
import com.lanvedor.business.telephonemeeting.responsemodel.ResponseSinglePhoneDetailVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;

/**
 * 通话详情页面
 */
public class SingleTelephoneMeetingDetailActivity extends BaseActivity implements View.OnClickListener,
		IBuinessGetConferenceDetailInfo {
	/**
	 * Read from the "CONFERENCE_STATE" intent extra and handed to the presenter through
	 * getRequestConferenceDetailInfoParam.
	 */
	private RequestPhoneVo mRequestOrderMeetingParam;
	/**
	 * Stays null until a non-empty result arrives. The redial click and loadView both depend on it
	 * being set.
	 */
	private ArrayList<ResponseSinglePhoneDayVo> mResponseSinglePhoneDay;
	private ListView mLvTelephoneDetail;
	private BaseListAdapter<ResponseSinglePhoneDayVo> mAdapterSinglePhoneDay;
	/**
	 * Becomes true once a redial has been started. onKeyDown checks it.
	 */
	private boolean mIsReCreateSingleMeeting = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_single_telephone_meeting_detail_layout);
		setTitle("通话详情");
		mRequestOrderMeetingParam = (RequestPhoneVo) getIntent().getSerializableExtra("CONFERENCE_STATE");
		QueryConferenceDetailInfoPresent present = new QueryConferenceDetailInfoPresent(this);
		// loadConferenceInfoResult uses the adapter built in initView, so the query's answer must
		// arrive after initView returns.
		present.getConferenceDetailInfo(mContext);
		initView();
	}
	
	private void initView(){
		mLvTelephoneDetail = (ListView)findViewById(R.id.lv_telephone_detail);
		findViewById(R.id.tv_retry_telephone_meeting).setOnClickListener(this);
		// Created while the list may still be null. loadConferenceInfoResult supplies the data
		// later through notityAdapter.
		mAdapterSinglePhoneDay = new BaseListAdapter<ResponseSinglePhoneDayVo>(mContext, mResponseSinglePhoneDay,
				R.layout.item_single_phoneday) {

			@Override
			public void getView(BaseViewHolder holder, ResponseSinglePhoneDayVo item) {
				holder.setText(R.id.tv_telephone_month, item.phoneDay);
				LinearLayout llContent = (LinearLayout) holder.getView(R.id.ll_phone_day);
				// List rows are recycled, so old call rows are cleared first. Without this, rows
				// from a previously bound day would pile up.
				llContent.removeAllViews();
				for (ResponseSinglePhoneDetailVo temView : item.singlePhoneDetailVos) {
					View view = LayoutInflater.from(mContext).inflate(R.layout.item_single_telephone_meeting_detail, null);
					// If the user is the called party, the row is labelled as an incoming call
					// ("呼入"); otherwise it is labelled as outgoing ("呼出").
					if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(temView.calledPhone)) {
						((TextView) view.findViewById(R.id.tv_start_meeting_time)).setText(temView.startTime + "  呼入");
					}else {
						((TextView) view.findViewById(R.id.tv_start_meeting_time)).setText(temView.startTime + "  呼出");
					}
					// An empty duration marks a call that was not answered, and the row shows
					// "未接通" instead of a length.
					if (StringUtils.isEmpty(temView.timeLength)) {
						((TextView) view.findViewById(R.id.tv_meeting_time)).setText("未接通");
					} else {
						((TextView) view.findViewById(R.id.tv_meeting_time)).setText(temView.timeLength);
					}
					
					llContent.addView(view);
				}
			}
		};
		mLvTelephoneDetail.setAdapter(mAdapterSinglePhoneDay);
	}
	
	@Override
	public void onClick(View v) {
//		1.获取上次通话详情的第一条信息的被叫人（主叫人和被叫人）
//		2.回拨电话
		if(v.getId() == R.id.tv_retry_telephone_meeting && mResponseSinglePhoneDay != null){
			singleCall();
			mIsReCreateSingleMeeting = true;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	private void singleCall(){
		SingleCallPresent singleCallPresent = new SingleCallPresent(new IBuinessSingleCall() {
			@Override
			public RequestPhoneParamVo getSingleCallRequestParam() {
				// Uses the first record of the first day as the server ordered it, so both lists
				// must have at least one entry.
				ResponseSinglePhoneDetailVo lastCall = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0);
				String name = "";
				String phone = "";
				// Calls back the other party. For example, if the user's phone equals the record's
				// calledPhone, the record's caller is dialed; otherwise the record's called party
				// is.
				if (Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone.equals(lastCall.calledPhone)) {
					name = lastCall.callingName;
					phone = lastCall.callingPhone;
				} else {
					name = lastCall.calledName;
					phone = lastCall.calledPhone;
				}
				RequestPhoneParamVo requestSingleCallParam = new RequestPhoneParamVo();
				requestSingleCallParam.calledName = name;
				requestSingleCallParam.calledPhone = phone;
				// Uses the same calledType value as the dial pad page.
				requestSingleCallParam.calledType = 3;
				requestSingleCallParam.callingName = Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
				requestSingleCallParam.callingPhone = Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
				requestSingleCallParam.callingNO = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
				requestSingleCallParam.companyNO = Na517Application.getInstance().getAccountInfo().getCompanyID();
				requestSingleCallParam.companyName = Na517Application.getInstance().getAccountInfo().getCompanyName();
				return requestSingleCallParam;
			}

			@Override
			public void loadSingleCall() {
			}
		});
		singleCallPresent.singleCall(this);
	}



	@Override
	public RequestPhoneVo getRequestConferenceDetailInfoParam() {
		return mRequestOrderMeetingParam;
	}

	@Override
	public void loadConferenceInfoResult(ResponseAllPhoneInfoVo allPhoneInfoVo) {
		// A null result leaves the page unchanged.
		if (allPhoneInfoVo == null) {
			return;
		}
		// A null or empty list does not replace data that was already loaded.
		if (allPhoneInfoVo.singlePhoneDetailList != null && allPhoneInfoVo.singlePhoneDetailList.size() > 0) {
			mResponseSinglePhoneDay = allPhoneInfoVo.singlePhoneDetailList;
		}
		// Refreshes the adapter even when the list is still null, that is, when nothing has ever
		// loaded.
		mAdapterSinglePhoneDay.notityAdapter(mResponseSinglePhoneDay);
		if (mResponseSinglePhoneDay != null) {
			// The header is only filled once data exists, because loadView reads the first record
			// directly.
			loadView();
		}
	}

	/**
	 * Fills the two avatars and names: the user on one side and the other party from the first
	 * record on the other.
	 */
	private void loadView() {
		String participantName = "";
		// equals is called on the record's calledPhone, so that field must be non-null. The
		// direction test matches the one used in the list rows and in singleCall.
		if (mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).calledPhone.equals(Na517Application.getInstance()
				.getAccountInfo().getmInfoTo().getTelephone())) {
			participantName = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).callingName;
		} else {
			participantName = mResponseSinglePhoneDay.get(0).singlePhoneDetailVos.get(0).calledName;
		}
		((TextView) findViewById(R.id.tv_telephone_master_headIcon))
				.setText(CommonContactDeptVo.getName2Char(Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName()));
		// Each avatar gets its own fixed background color, and the initials come from
		// getName2Char.
		findViewById(R.id.tv_telephone_master_headIcon).setBackgroundDrawable(CommonContactDeptVo.getDrawable("#FF5E97F6"));
		((TextView) findViewById(R.id.tv_telephone_participant_headIcon))
				.setText(CommonContactDeptVo.getName2Char(participantName));
		findViewById(R.id.tv_telephone_participant_headIcon).setBackgroundDrawable(CommonContactDeptVo.getDrawable("#FF78C06E"));
		((TextView) findViewById(R.id.tv_telephone_master)).setText(Na517Application.getInstance()
				.getAccountInfo().getmInfoTo().getUserName());
		((TextView) findViewById(R.id.tv_telephone_participant)).setText(participantName);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		   // Any key, not only Back, sets a null result once a redial has been started, before the
		   // default key handling runs.
		   if(mIsReCreateSingleMeeting){
			   IntentUtils.setResult(mContext, null);
		   }
		return super.onKeyDown(keyCode, event);
		}
}

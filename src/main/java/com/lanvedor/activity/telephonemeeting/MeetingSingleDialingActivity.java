/*
 * Provides a phone dial pad. Twelve keys in a three-column grid append their label to the number
 * field, and the delete control removes the last character. The call button checks the typed
 * number and hands a single-call request to SingleCallPresent. The only state the handlers share
 * is the field's text: key presses and deletes change it, and the call button reads it when
 * clicked. The caller fields of the request come from the logged-in account held by
 * Na517Application.
 */
package com.lanvedor.activity.telephonemeeting;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.lanvedor.widget.DividerGridItemDecoration;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 单呼拨号键盘页面:电话录入键盘
 */
public class MeetingSingleDialingActivity extends BaseActivity{

	/**
	 * Key labels in display order. The adapter position is the index in this list, so with the
	 * three-column grid the rows read 1-2-3, 4-5-6, 7-8-9 and *-0-#.
	 */
	private ArrayList<String> mInputData = new ArrayList<String>(){
		{
			add("1");
			add("2");
			add("3");
			add("4");
			add("5");
			add("6");
			add("7");
			add("8");
			add("9");
			add("*");
			add("0");
			add("#");
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_meeting_dialing);
		setTitle("手动录入");
		$(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String temString = ((EditText) $(com.na517.R.id.et_phone_number)).getText().toString();
				// Deletion only happens when there is text. For "138" the field becomes "13" and
				// the cursor is placed at index 2, the new end of the text.
				if (temString != null && temString.length() > 0) {
					((EditText) $(com.na517.R.id.et_phone_number)).setText(temString.substring(0, temString.length()-1));
					((EditText) $(com.na517.R.id.et_phone_number)).setSelection(temString.length()-1);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		$(R.id.bt_call).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Logs a fixed analytics event key before any validation, so the event fires even
				// when the number is later rejected.
				MobclickAgent.onEvent(mContext, "HY-DRTH-TXL-SDBH-HJ");
				// The number is read when the button is clicked. An empty number or the user's own
				// number is rejected inside singleDial.
				singleDial(((EditText) $(com.na517.R.id.et_phone_number)).getText().toString());
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		((RecyclerView)$(R.id.rv_content)).setLayoutManager(new GridLayoutManager(this,3,GridLayoutManager.VERTICAL,false));
		((RecyclerView)$(R.id.rv_content)).addItemDecoration(new DividerGridItemDecoration(this));
		((RecyclerView)$(R.id.rv_content)).setAdapter(new BaseRecyclerViewAdapter<String>(this, mInputData, R.layout.item_meeting_dialing){
			@Override
			public void getView(BaseRecyclerViewHolder holder, String item, int position) {
				holder.setText(R.id.tv_number, item);
				// Each bind attaches a new listener that captures the label being bound. A
				// recycled item view therefore always appends the label it currently shows.
				holder.getContentView().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((EditText) MeetingSingleDialingActivity.this.$(com.na517.R.id.et_phone_number)).append(item);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});

			}
		});
	}

	public static void entryMeetingDialing(Activity activity){
		IntentUtils.startActivity(activity, MeetingSingleDialingActivity.class);
	}


	/**
	 * Checks run in order (empty, then the user's own number), and each one stops with a toast
	 * before any request is built.
	 */
	private void singleDial(final String phone) {
		if (StringUtils.isEmpty(phone)) {
			ToastUtils.showMessage("电话号码为空");
			return;
		}
		// equals is called on the account's telephone, so that value must be non-null here. Only
		// an exact string match is blocked, so the same number with extra characters gets through.
		if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(phone)) {
			ToastUtils.showMessage("不能添加本人电话号码");
			return;
		}
		// The presenter pulls its parameters through getSingleCallRequestParam. loadSingleCall is
		// empty, so this page does nothing after the call request.
		SingleCallPresent singleCallPresent = new SingleCallPresent(new IBuinessSingleCall() {
			@Override
			public RequestPhoneParamVo getSingleCallRequestParam() {
				RequestPhoneParamVo requestSingleCallParam = new RequestPhoneParamVo();
				// No contact name exists on this page, so the typed number also serves as the
				// called name.
				requestSingleCallParam.calledName = phone;
				requestSingleCallParam.calledPhone = phone;
				// Uses the same calledType value as the redial on the call detail page.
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

}

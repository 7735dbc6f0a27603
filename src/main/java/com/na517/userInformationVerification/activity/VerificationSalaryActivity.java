/*
 * Shows an editable form for one BankInfo record passed in as the "content" extra and returns the
 * edited values as a new BankInfo under the result key "bankInfo". The radio group's listener
 * keeps the state field in step with the selected button. The save handler reads the five text
 * fields plus that state into the returned object.
 */
package com.na517.userInformationVerification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.na517.R;
import com.na517.publiccomponent.common.TitleBarActivity;
import com.na517.publiccomponent.napplicationForm.model.BankInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 *  薪卡信息
 */
public class VerificationSalaryActivity extends TitleBarActivity {

	/**
	 * 薪金信息
	 */
	EditText et_content_bank_id, et_content_bank_jianchen,
			et_content_quan_chen, et_content_bank_account,
			et_content_account_name;
	/**
	 * 1 when rb_open is selected and 0 when rb_close is; it stays at 0 if neither button is ever
	 * checked.
	 */
	public int state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_verification_salary);
		setTitle(getString(R.string.workcard));
		et_content_bank_id = (EditText) findViewById(R.id.et_content_bank_id);
		et_content_bank_jianchen = (EditText) findViewById(R.id.et_content_bank_jianchen);
		et_content_quan_chen = (EditText) findViewById(R.id.et_content_quan_chen);
		et_content_bank_account = (EditText) findViewById(R.id.et_content_bank_account);
		et_content_account_name = (EditText) findViewById(R.id.et_content_account_name);
		RadioGroup rg_gender = (RadioGroup) findViewById(R.id.rg_gender);
		RadioButton rb_open = (RadioButton) findViewById(R.id.rb_open);
		RadioButton rb_close = (RadioButton) findViewById(R.id.rb_close);
		// Registered before the prefill below, so the setChecked call there also runs this
		// listener and sets state from the incoming record.
		rg_gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_open) {
					state = 1;
				} else if (checkedId == R.id.rb_close) {
					state = 0;
				}
				SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
			}
		});
		// A missing or wrongly typed extra throws inside this block and the exception is
		// swallowed, so the form then opens without prefilled values.
		try {
			BankInfo content = (BankInfo) getIntent().getSerializableExtra(
					"content");
			et_content_bank_id.setText(content.bankNO);
			et_content_bank_jianchen.setText(content.bankShortName);
			et_content_quan_chen.setText(content.bankName);
			et_content_bank_account.setText(content.bankAccountCipher);
			et_content_account_name.setText(content.accountNameCipher);
			// Any states value other than 1 selects rb_close, so an incoming 2 would come back as
			// 0 unless the user changes the selection.
			if (content.states == 1) {
				rb_open.setChecked(true);
			} else {
				rb_close.setChecked(true);
			}
		} catch (Exception e) {
		}
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle backBundle = new Bundle();
				// Only the five text values and state are set on this new object; nothing else
				// from the incoming record is copied over.
				BankInfo backInfo = new BankInfo();
				backInfo.bankNO = et_content_bank_id.getText().toString();
				backInfo.bankShortName = et_content_bank_jianchen.getText()
						.toString();
				backInfo.bankName = et_content_quan_chen.getText().toString();
				backInfo.bankAccountCipher = et_content_bank_account.getText()
						.toString();
				// The two Cipher fields receive the text exactly as it appears in the edit boxes.
				backInfo.accountNameCipher = et_content_account_name.getText()
						.toString();
				backInfo.states = state;
				backBundle.putSerializable("bankInfo", backInfo);
				qSetResult(backBundle);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

}

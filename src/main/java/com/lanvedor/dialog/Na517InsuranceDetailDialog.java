/*
 * Shows an insurance detail dialog with five text fields and a cancel icon that dismisses it.
 * onCreate copies the tag, content and title from the argument builder into base-class fields. The
 * displayed values, however, come from the bundle returned by getBundle, which onCreateView reads
 * under the keys CompanyName, Range, TimeLimit, Amount and Fee. A missing key shows empty text,
 * and a null bundle leaves the fields with their layout text.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 保险详情
 */
public class Na517InsuranceDetailDialog extends Na517BaseDialogFragment {

	private ImageView mIvCancel;
	private TextView mTvInsuranceCompanyName;
	private TextView mTvInsuranceLimit;
	private TextView mTvInsuranceTimeLimit;
	private TextView mTvInsuranceAmountLimit;
	private TextView mTvInsuranceFee;

	public static Na517InsuranceDetailDialog getInstance(Bundle onBundleData) {
		Na517InsuranceDetailDialog f = new Na517InsuranceDetailDialog();
		f.setArguments(onBundleData);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The builder must be stored under this key, and creat() produces the model that fills
			// the base-class fields.
			Na517DialogExchangeModel dataModel = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment")).creat();
			if (dataModel != null) {
				mDialogTag = dataModel.getTag();
				mContentTxt = dataModel.getDialogContext();
				mTitleTxt = dataModel.getDialogTitle();
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The view is inflated without a parent, so the root's XML layout parameters are not
		// applied against the container.
		View v = inflater.inflate(R.layout.dialog_insurance_detail, null);
		mTvInsuranceCompanyName = v.findViewById(R.id.tv_insurance_company_name);
		mTvInsuranceLimit = v.findViewById(R.id.tv_insurance_limit);
		mTvInsuranceTimeLimit = v.findViewById(R.id.tv_insurance_time_limit);
		mTvInsuranceAmountLimit = v.findViewById(R.id.tv_insurance_count);
		mTvInsuranceFee = v.findViewById(com.na517.R.id.tv_insurance_fee);
		mIvCancel = v.findViewById(com.tools.R.id.cancel);
		mIvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissSelf();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		Bundle bd = getBundle();
		if (bd != null) {
			mTvInsuranceCompanyName.setText(bd.getString("CompanyName", ""));
			mTvInsuranceLimit.setText(bd.getString("Range", ""));
			mTvInsuranceTimeLimit.setText(bd.getString("TimeLimit", ""));
			mTvInsuranceAmountLimit.setText(bd.getString("Amount", ""));
			mTvInsuranceFee.setText(bd.getString("Fee", ""));
		}
		return v;
	}

}

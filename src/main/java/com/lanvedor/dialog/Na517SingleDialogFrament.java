/*
 * Shows a single-button prompt dialog whose texts come from a serialized builder stored in the
 * fragment's arguments. onCreate rebuilds the model from that builder and copies its tag, title,
 * content, button text and gravity into fields inherited from Na517BaseDialogFragment.
 * onCreateView then inflates the layout, fills in only the non-empty texts, and wires the close
 * icon and the single button. A button tap runs the assigned callback field, then notifies the
 * host activity if it implements Na517SingleDialogFragmentCallBack, then dismisses.
 */
package com.lanvedor.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

import support.widget.custom.SelectorButton;

/**
 * 提示弹框
 */
public class Na517SingleDialogFrament extends Na517BaseDialogFragment {

	private TextView mTvTitle, mTvContent;
	private ImageView mCancelBtn;
	private SelectorButton mSingleBtn;

	private View.OnClickListener mSingleListener;

	/**
	 * The bundle must hold a Na517DialogExchangeModelBuilder under the key read in onCreate,
	 * because that is where every text shown by the dialog comes from.
	 */
	public static Na517SingleDialogFrament getInstance(Bundle arguments) {
		Na517SingleDialogFrament dialogFragment = new Na517SingleDialogFrament();
		dialogFragment.setArguments(arguments);
		return dialogFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			// The builder is cast straight from the bundle, so the arguments must contain it under
			// exactly this key.
			Na517DialogExchangeModel.Na517DialogExchangeModelBuilder builder = (Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments().getSerializable("CtripHDBaseDialogFragment");
			Na517DialogExchangeModel model = builder.creat();
			// If the builder yields no model, the inherited fields keep whatever values the base
			// class gave them.
			if (model != null) {
				mDialogTag = model.getTag();
				mTitleTxt = model.getDialogTitle();
				mSingleBtnTxt = model.getSingleText();
				mContentTxt = model.getDialogContext();
				mGravity = model.getGravity();
			}
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.common_dialog_single_layout, container, false);
		view.setOnClickListener(mSpaceClickListener);

		mTvTitle = (TextView) view.findViewById(com.na517.R.id.titel_text);
		mTvContent = (TextView) view.findViewById(com.na517.R.id.content_text);
		mSingleBtn = (SelectorButton) view.findViewById(com.na517.R.id.single_btn);

		mCancelBtn = (ImageView) view.findViewById(com.tools.R.id.cancel);
		mCancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View cancelView) {
				dismissSelf();
				SensorsDataAutoTrackHelper.trackViewOnClick(cancelView);
			}
		});

		// Each text is applied only when non-empty, so the layout's own text stays in place
		// otherwise; a gravity of -1 means keep the layout's gravity.
		if (!StringUtils.isEmpty(mContentTxt.toString())) {
			mTvContent.setText(mContentTxt);
			if (mGravity != -1) {
				mTvContent.setGravity(mGravity);
			}
		}
		if (!StringUtils.isEmpty(mTitleTxt.toString())) {
			mTvTitle.setText(mTitleTxt);
		}
		if (!StringUtils.isEmpty(mSingleBtnTxt.toString())) {
			mSingleBtn.setText(mSingleBtnTxt.toString());
		}

		// The order is fixed: first the callback field, then the host activity (identified by
		// mDialogTag), then dismissal. If either callback throws, the catch still dismisses, so
		// the dialog never stays open after a tap.
		mSingleListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				FragmentActivity activity = getActivity();
				try {
					if (mSingleClickCallBack != null) {
						mSingleClickCallBack.callBack();
					}
					if (activity != null && activity instanceof Na517SingleDialogFragmentCallBack) {
						Na517SingleDialogFragmentCallBack callback = (Na517SingleDialogFragmentCallBack) activity;
						callback.onSingleBtnClick(mDialogTag);
					}
					dismissSelf();
				} catch (Exception e) {
					e.printStackTrace();
					dismissSelf();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		};
		mSingleBtn.setOnClickListener(mSingleListener);
		return view;
	}
}

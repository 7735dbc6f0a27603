/*
 * Single-choice list dialog. onCreate reads the tag, title and content from the builder in the
 * arguments and splits the content on '|' into options, which onCreateView hands to
 * Radiobuttonlistadapter under the title. Picking a row passes the chosen text and the dialog tag
 * to the host activity when it implements the radio-button callback interface, then dismisses. The
 * cancel image dismisses without any callback.
 */
package com.lanvedor.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lanvedor.adapter.Radiobuttonlistadapter;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 单选
 *
 */
public class Na517RadiobuttonListFragment extends Na517BaseDialogFragment implements AdapterView.OnItemClickListener {

	private Radiobuttonlistadapter mRadiobuttonlistadapter ;
	
	private String[] mStrings;
	
	private String mString;

	/**
	 * Copy of the dialog tag, passed back together with the chosen option.
	 */
	private String mTagString;
	
	private ImageView mCancelImg;

	private TextView mTvTitle;

	private ListView mListView;
	
	public static Na517RadiobuttonListFragment getInstance(Bundle bundle) {
		Na517RadiobuttonListFragment firstFragment = new Na517RadiobuttonListFragment();
		firstFragment.setArguments(bundle);
		return firstFragment;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		super.onCancel(dialog);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {

			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment"))
					.creat();

			if (model != null) {
				mDialogTag = model.getTag();
				mTitleTxt = model.getDialogTitle();
				// The content is converted with toString, so the builder must carry non-null
				// content.
				mString = model.getDialogContext().toString();
				mTagString = model.getTag();
			}
			// The pipe is escaped because split takes a regex, where a bare | matches the empty
			// string. For example, "Yes|No|Maybe" gives three options, "A|B|" gives two because
			// trailing empty strings are dropped, and content without a pipe becomes a single
			// option.
			if(mString.contains("|")){
				mStrings =mString.split("\\|");
			}else {
				mStrings = new String[1];
				mStrings[0] = mString;
			}
		}
	}

	@Override
	public void dismissSelf() {
		super.dismissSelf();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.radiobuttonlist, null);
		mTvTitle = (TextView) view.findViewById(com.na517.R.id.titel_text);
		mListView = (ListView) view.findViewById(R.id.listview);
		mCancelImg = (ImageView) view.findViewById(com.tools.R.id.cancel);
		mListView.setOnItemClickListener(this);
		mTvTitle.setText(mTitleTxt);
		mRadiobuttonlistadapter = new Radiobuttonlistadapter(getActivity(), mStrings);
		mListView.setAdapter(mRadiobuttonlistadapter);

		mCancelImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					dismissSelf();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		FragmentActivity fragmentActivity = getActivity();
		// If the activity does not implement the callback, the choice is discarded, but the dialog
		// still closes below.
		if (fragmentActivity instanceof Na517RadiobuttonlistFragmentCallBack) {
			((Na517RadiobuttonlistFragmentCallBack) fragmentActivity)
					.clickItem(mStrings[position],mTagString);
		}

		dismissSelf();
		SensorsDataAutoTrackHelper.trackListView(parent,view,position);
	}
}

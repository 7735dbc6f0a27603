/*
 * Shows a selectable list inside a dialog fragment built from a builder stored in the arguments.
 * onCreate takes the dialog title and splits it on colons into mDatas, and onCreateView hands that
 * array to ListSelectAdapter. The last array element is not shown as a row; it names the currently
 * selected value, and matching rows get a visible check image. Item clicks go to the host activity
 * only when it implements AdapterView.OnItemClickListener. The static dismissDialog helpers pop
 * and remove a fragment by tag.
 */
package com.lanvedor.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class Na517ListSelectFragment extends Na517BaseDialogFragment implements View.OnClickListener {

	private String[] mDatas;

	public static Na517ListSelectFragment getInstance(Bundle bundle) {
		Na517ListSelectFragment firstFragment = new Na517ListSelectFragment();
		firstFragment.setArguments(bundle);
		return firstFragment;
	}

	public static void dismissDialog(Context context) {
		dismissDialog("Na517", context);
	}

	/**
	 * Casts the context to FragmentActivity, so a context that is not an activity throws
	 * ClassCastException. If a fragment with the tag exists, the back stack is popped up to and
	 * including that tag, and the fragment is also removed and committed with state loss allowed.
	 * executePendingTransactions makes the removal run immediately rather than later. When no
	 * fragment matches, the transaction is begun but nothing is committed.
	 */
	public static void dismissDialog(String tag, Context context) {
		FragmentManager fragmentManager = ((FragmentActivity) context)
				.getSupportFragmentManager();
		Fragment fragment = null;
		if (fragmentManager.findFragmentByTag(tag) != null) {
			fragment = fragmentManager.findFragmentByTag(tag);
			fragmentManager.popBackStack(tag,
					FragmentManager.POP_BACK_STACK_INCLUSIVE);
		}
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		if (fragment != null) {
			fragmentTransaction.remove(fragment);
			fragmentTransaction.commitAllowingStateLoss();
			fragmentManager.executePendingTransactions();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getArguments() != null) {

			Na517DialogExchangeModel model = ((Na517DialogExchangeModel.Na517DialogExchangeModelBuilder) getArguments()
					.getSerializable("CtripHDBaseDialogFragment"))
					.creat();

			if (model != null) {
				mTitleTxt = model.getDialogTitle();
				mDialogTag = model.getTag();

				// Example: a title of "A:B:C:B" gives four entries; rows A, B and C are listed,
				// and B is marked as selected.
				String datas = mTitleTxt.toString();
				mDatas = datas.split(":");
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.listselected, null);

		ListView lv = (ListView) view.findViewById(R.id.listselected);
		ListSelectAdapter listSelectAdapter = new ListSelectAdapter(mDatas);
		lv.setAdapter(listSelectAdapter);

		FragmentActivity fragmentActivity = getActivity();
		if(fragmentActivity instanceof AdapterView.OnItemClickListener)
		{
			lv.setOnItemClickListener((AdapterView.OnItemClickListener) fragmentActivity);
		}

		return view;

	}
	
	@Override
	public void onClick(View v) {
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Adapter over the split array. getCount drops the last element, so an array of length n shows
	 * n-1 rows, and a single-element array shows none.
	 */
	class ListSelectAdapter extends BaseAdapter{
		private String[] mData ;

		public ListSelectAdapter(String[] datas)
		{
			this.mData = datas;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if(convertView == null)
			{
				convertView = LayoutInflater.from(getActivity()).inflate(com.na517.R.layout.item_listselected, null);
			}
			TextView tv = (TextView) convertView.findViewById(com.na517.R.id.item_listselect_tv);
			// Stores the dialog tag on the row text so a click handler can read back from the view
			// which dialog the row belongs to.
			tv.setTag(mDialogTag);
			ImageView img = (ImageView) convertView.findViewById(com.na517.R.id.item_listselect_img);

			// The last element holds the selected value; mark the matching item
			if(mData[mData.length - 1].equals(mData[position]) && position != mData.length - 1)
			{
				img.setVisibility(View.VISIBLE);
			}else
			{
				img.setVisibility(View.GONE);
			}
			tv.setText(mData[position]);

			return convertView;
		}

		@Override
		public Object getItem(int position) {
			return mData[position];
		}

		@Override
		public int getCount() {
			return mData.length - 1;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
	}
}

/*
 * Search screen over operator entries passed in the intent under "data", with type, companyNo,
 * companyName and tmcNo carried through unchanged. Typing keeps the entries whose userName or
 * non-empty flowerName contains the input, and empty input hides the list. Tapping an entry opens
 * ModifyOperatorActivity with the carried values and the chosen entry, then closes this screen.
 * Cancel and back hide the keyboard and close it.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SettingOperatorListAdapter;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchOpratorsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private EditText mEdtPassenger;
	private ListView mLvPassenger;
	private TextView mTvCancelBtn;
	private LinearLayout mBackLayout;
	private SettingOperatorListAdapter mSearchAdapter;
	private String mCompanyName;
	private String mCompanyNo;
	/**
	 * Overwritten in initView with the intent's "type", which falls back to 1.
	 */
	private int mType=1;
	private List<SubManagerInfo> mSearchOutContactsInfos;
	/**
	 * Current matches; cleared and refilled by filterData and read by onItemClick.
	 */
	private List<SubManagerInfo> mFilterOutContactsInfos=new ArrayList<>();
	private String mTmcNo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_oprator);
		this.setTitleBarVisible(View.GONE);
		initView();
	}

	/**
	 * 初始化控件和数据
	 */
	private void initView() {
		
		Intent intent=getIntent();
		mType=intent.getIntExtra("type",1);
		 mCompanyNo=intent.getStringExtra("companyNo");
		 mCompanyName=intent.getStringExtra("companyName");
		 mTmcNo=intent.getStringExtra("tmcNo");
		 mSearchOutContactsInfos = (List<SubManagerInfo>) intent.getSerializableExtra("data");
	
		mLvPassenger = (ListView)findViewById(com.na517.car.R.id.lv_passenger_search);
		mEdtPassenger = (EditText)findViewById(com.na517.car.R.id.et_flyer_name);
		mTvCancelBtn = (TextView)findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout)findViewById(com.na517.car.R.id.layout_back);
		mSearchAdapter = new SettingOperatorListAdapter(mContext);
		mLvPassenger.setAdapter(mSearchAdapter);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mLvPassenger.setOnItemClickListener(this);
		mLvPassenger.setDividerHeight(0);
		
		mEdtPassenger.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
			}
			
			@Override
			public void afterTextChanged(Editable str) {
				// Empty input only hides the list; the previous matches remain in
				// mFilterOutContactsInfos.
				if(str.length() == 0){
					mLvPassenger.setVisibility(View.GONE);
				}else{
					filterData(str.toString());
				}
			}
		});
		
		
		
		// Raises the keyboard 500 ms after setup, from the Timer's own thread.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().  
				        getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputManager.showSoftInput(mEdtPassenger, 0);  
				
			}
		}, 500);
		
	}


	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	


	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		
		
		Bundle bundle=new Bundle();
		bundle.putInt("type",mType);
		bundle.putString("companyNo",mCompanyNo);
		bundle.putString("tmcNo",mTmcNo);
		bundle.putString("companyName",mCompanyName );
		// position indexes mFilterOutContactsInfos, the list last handed to the adapter.
		bundle.putSerializable("data",mFilterOutContactsInfos.get(position));
		IntentUtils.startActivity(mContext,ModifyOperatorActivity.class,bundle);
		// Closes this search screen after opening the edit screen.
		finish();
		SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
	}


	  /*
     * 过滤数据
     */
    private void filterData(String filterStr){
    	 
    	mFilterOutContactsInfos.clear();
        for (SubManagerInfo mSearchOutContactsInfo : mSearchOutContactsInfos) {
        	// userName is checked first; flowerName is tried only when non-empty, and the else-if
        	// adds each entry at most once.
        	if(mSearchOutContactsInfo.userName.contains(filterStr)){
        		mFilterOutContactsInfos.add(mSearchOutContactsInfo);
    			}else if(!StringUtils.isNullOrEmpty(mSearchOutContactsInfo.flowerName)&&mSearchOutContactsInfo.flowerName.contains(filterStr)){
    				mFilterOutContactsInfos.add(mSearchOutContactsInfo);
    			}
        	}
        
        //更新listview
        mLvPassenger.setVisibility(View.VISIBLE);
        // The same list instance is passed on every filter, after the list is made visible.
        mSearchAdapter.setList(mFilterOutContactsInfos);
        
    }



}

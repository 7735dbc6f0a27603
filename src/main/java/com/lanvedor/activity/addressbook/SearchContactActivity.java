/*
 * Search screen over a contact list passed in the intent under "SearchList". Every text change
 * clears mResultList, refills it with the contacts whose desplayName contains the trimmed input,
 * and refreshes the adapter built over that list. Tapping a result returns it under "Contact"
 * through qSetResult. Cancel and back both hide the keyboard and close the screen, and the
 * keyboard is raised half a second after setup.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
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
import com.lanvedor.model.ContactBean;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SearchContactActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener {

	private EditText mEdtPassenger;
	private ListView mLvPassenger;
	private TextView mTvCancelBtn;
	private LinearLayout mBackLayout;
	private List<ContactBean> mSearchList ;
	private BaseListAdapter<ContactBean> mAdapter;
	/**
	 * Shared by the adapter and filterData: the same instance is cleared and refilled in place so
	 * the adapter, created over it, sees each new result; replacing the reference would leave the
	 * adapter on the old list.
	 */
	private List<ContactBean> mResultList = new ArrayList<ContactBean>();
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_flyer_layout);
		//去除默认标题栏
		this.setTitleBarVisible(View.GONE);
		initIntentData();
		initView();
	}
	
	
	/**
	 * 获取传递过来的需要过滤的数据
	 */
	private void initIntentData() {
		Bundle mBundle = getIntent().getExtras();
		if(mBundle == null)
			return;
		// Left null when the intent has no extras.
		mSearchList = (List<ContactBean>) mBundle.getSerializable("SearchList");
	}


	/**
	 * 初始化控件和数据
	 */
	private void initView() {
		mLvPassenger = (ListView)findViewById(com.na517.car.R.id.lv_passenger_search);
		mEdtPassenger = (EditText)findViewById(com.na517.car.R.id.et_flyer_name);
		mTvCancelBtn = (TextView)findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout)findViewById(com.na517.car.R.id.layout_back);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		
		// Waits 500 ms before requesting the keyboard; the task runs on the Timer's own thread.
		new Timer().schedule(new TimerTask() {

			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().  
				        getSystemService(Context.INPUT_METHOD_SERVICE);  
				inputManager.showSoftInput(mEdtPassenger, 0);  
				
			}
		}, 500);
		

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
				// Input is trimmed first; an empty string is contained in every name, so clearing
				// the field lists all contacts.
				filterData(str.toString().trim());
			}
		});
		
		mAdapter = new BaseListAdapter<ContactBean>(mContext, mResultList, R.layout.item_local_contact_layout) {

			@Override
			public void getView(BaseViewHolder helper, ContactBean item) {
				helper.setText(com.na517.car.R.id.tv_contact_name, item.desplayName);
				helper.setText(com.na517.R.id.tv_contact_phone, item.phoneNum);
				//最后一个item，隐藏底部的线
				if(helper.getPosition() == mResultList.size() -1){
					helper.setVisibility(com.na517.car.R.id.iv_seperate_line, View.GONE);
				}
			}
		};
		mLvPassenger.setAdapter(mAdapter);
		mLvPassenger.setDividerHeight(0);
		mLvPassenger.setOnItemClickListener(this);
	}


	/**
	 * Cancel and back share this handler; the keyboard is hidden before finish so it does not stay
	 * up.
	 */
	@Override
	public void onClick(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	


	  /*
     * 过滤数据
     */
    private void filterData(String filterStr){
    	 
        mResultList.clear();
        
        for (ContactBean contactBean : mSearchList) {
        		if(contactBean.desplayName.contains(filterStr)){
        			mResultList.add(contactBean);
    			}
        	}
        
        //更新listview
        mAdapter.notifyDataSetChanged();
        mLvPassenger.setVisibility(View.VISIBLE);
        
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Bundle bundle = new Bundle();
		// position indexes mResultList, the list the adapter displays.
		bundle.putSerializable("Contact", mResultList.get(position));
		qSetResult(bundle);
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

}

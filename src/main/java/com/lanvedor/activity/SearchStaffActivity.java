/*
 * A staff search screen: the user types a name and presses the keyboard's search key, and the
 * search type read from the launching intent picks the request. Type 0 goes through
 * SearchCollegePresent and types 1, 2 and 3 go through SearchFlyerPresent. Both presenters are
 * built with this activity, which implements their callback interfaces to supply request
 * parameters and receive results. Each result list is kept in its own field, and a new adapter
 * shows it, so a later item tap can look up the entry at the tapped position. A tap opens a detail
 * screen, opens an edit screen whose OK result is passed on, or returns the chosen staff member to
 * the caller.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.addressbook.ModifyStaffActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SearchAllStaffAdapter;
import com.lanvedor.adapter.SearchStaffAdapter;
import com.lanvedor.business.accountinformation.SearchCollegeDao;
import com.lanvedor.business.accountinformation.SearchCollegePresent;
import com.lanvedor.business.addressBook.IBussinessSearchFlyer;
import com.lanvedor.business.addressBook.SearchFlyerPresent;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 寻找乘机人
 *
 */
public class SearchStaffActivity extends BaseActivity implements
		View.OnClickListener, IBussinessSearchFlyer, AdapterView.OnItemClickListener, SearchCollegeDao {

	private EditText mEdtPassenger; // 乘机人
	/**
	 * Set only by notifySearchResult; onItemClick indexes it for search types 1, 2 and 3.
	 */
	private List<CoWorkerVo> mCoWorkerVoList;
	/**
	 * Set only by notifySearchCollegeResult; onItemClick indexes it for SEARCH_ALL.
	 */
	private List<StaffInfoTo> mStaffInfoTosList;
	private ListView mLvPassenger;
	/**
	 * Trimmed text of the latest search action; both parameter builders read it, so it must be set
	 * before either presenter runs.
	 */
	private String mPassengerName;
	private SearchStaffAdapter mSearchAdapter;
	private SearchAllStaffAdapter mSearchAllAdapter;
	/** 普通状态下搜索，也就是查看联系人的时候 */
	public static final int VIEW_SERARCH_CO = 1;
	/** 管理常旅客搜索，也就是添加常旅客的时候 */
	public static final int MANAGE_SEARCH_CO = 2;
	public static final int SELECT_STAFF = 3; // 选择联系人状态下
	public static final int SEARCH_ALL = 0; // 在所有的条件下都可以搜索
	/** 公司编号CompanyNO **/
	private String mCompanyNo;
	private TextView mTvCancelBtn;
	private LinearLayout mBackLayout;
	private SearchFlyerPresent mSearchFlyerPresent;
	/**
	 * getSearchFlyerRequestParam may overwrite this with an empty string, and that value then
	 * stays for later searches.
	 */
	private String mDepartmentNo; // 部门编号
	private int mSearchType;
	private String mUserNo; // 用户编号
	private SearchCollegePresent mSearchCollegePresent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_search_flyer_layout);
		setTitleBarVisible(View.GONE);
		initIntentData();
		initView();
	}

	private void initIntentData() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			mCompanyNo = bundle.getString("CompanyNo");
			mDepartmentNo = bundle.getString("DepartmentNo");
			// Bundle.getInt returns 0 when the key is missing, so a launch without SearchType
			// behaves as SEARCH_ALL; with no extras at all the field also stays 0.
			mSearchType = bundle.getInt("SearchType");
		}
	}

	private void initView() {
		mLvPassenger = (ListView) findViewById(com.na517.car.R.id.lv_passenger_search);
		mEdtPassenger = (EditText) findViewById(com.na517.car.R.id.et_flyer_name);
		mTvCancelBtn = (TextView) findViewById(R.id.tv_cancel);
		mBackLayout = (LinearLayout) findViewById(com.na517.car.R.id.layout_back);
		mTvCancelBtn.setOnClickListener(this);
		mBackLayout.setOnClickListener(this);
		mLvPassenger.setOnItemClickListener(this);
		mLvPassenger.setDividerHeight(0);
		mSearchFlyerPresent = new SearchFlyerPresent(this);
		mSearchCollegePresent = new SearchCollegePresent(this);
		mEdtPassenger
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {

					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Only the search action is consumed; returning false for other actions
						// leaves them to the default handling. Blank input hides the list and
						// sends no request.
						if (actionId == EditorInfo.IME_ACTION_SEARCH) {
							mPassengerName = mEdtPassenger.getText().toString()
									.trim();
							if (StringUtils.isEmpty(mPassengerName)) {
								mLvPassenger.setVisibility(View.GONE);
								return true;
							}
			
							// Any search type other than 0, 1, 2 or 3 consumes the action without
							// sending a request.
							if (mSearchType == SEARCH_ALL) {
								mSearchCollegePresent.searchCollegeBusiness(mContext);
							} else if (mSearchType == VIEW_SERARCH_CO
									|| mSearchType == SELECT_STAFF
									|| mSearchType == MANAGE_SEARCH_CO) {
								mSearchFlyerPresent.searchFlyer(SearchStaffActivity.this);
							}

							return true;
						}
						return false;
					}
				});
		
		  //自动获取焦点执行弹出软键盘的显示
		Timer timer = new Timer();
		   // The task runs once on the Timer's own thread, 500 ms after scheduling, and asks the
		   // input method to show the keyboard for the search field.
		   TimerTask timertask = new TimerTask(){
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) mEdtPassenger
		                  .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		            inputManager.showSoftInput(mEdtPassenger, 0);
				
			}
		   };
		   timer.schedule(timertask, 500);
		
		// Read here for searchCollegeParam, which sends it as userNO.
		mUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
	}

	/**
	 * Both the cancel text and the back layout end up here: the keyboard is hidden before the
	 * screen closes.
	 */
	@Override
	public void onClick(View v) {
		/** 隐藏键盘 */
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
		finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public void notifySearchResult(SearchFlyerResponse searchFlyerResponse) {

		// A null response, a null list or an empty list hides the list and shows a "no results"
		// toast; otherwise a fresh adapter replaces whatever was shown before.
		if (searchFlyerResponse != null && searchFlyerResponse.coWorkerList != null && searchFlyerResponse.coWorkerList.size() != 0) {
			mCoWorkerVoList = searchFlyerResponse.coWorkerList;
			mLvPassenger.setVisibility(View.VISIBLE);

			mSearchAdapter = new SearchStaffAdapter(mContext);
			mSearchAdapter.setList(searchFlyerResponse.coWorkerList);
			mLvPassenger.setAdapter(mSearchAdapter);

		} else {
			mLvPassenger.setVisibility(View.GONE);

			ToastUtils.showMessage("无结果，请重新输入");
		}
	}

	@Override
	public SearchFlyerRequest getSearchFlyerRequestParam() {
		SearchFlyerRequest mSearchFlyerRequest = new SearchFlyerRequest();
		mSearchFlyerRequest.companyNO = mCompanyNo;
		// When the department number equals the company number it becomes "", and the request is
		// sent with an empty deptNO. Percent signs are stripped from the name, so "Li%" is sent as
		// "Li". The request always asks for page 1 with page size 100.
		if (mDepartmentNo.equals(mCompanyNo)) {
			mDepartmentNo = "";
		}
		mSearchFlyerRequest.deptNO = mDepartmentNo;
		mSearchFlyerRequest.name = mPassengerName.replaceAll("%", "");
		mSearchFlyerRequest.pageNO = 1;
		mSearchFlyerRequest.pageSize = 100;
		return mSearchFlyerRequest;
	}
	
	@Override
	public QueryStaffInfoTo searchCollegeParam() {
		QueryStaffInfoTo queryStaffInfoTo = new QueryStaffInfoTo();
        // The same percent stripping as the flyer search; only the name and the user number are
        // sent.
        queryStaffInfoTo.name = mPassengerName.replaceAll("%", "");
        queryStaffInfoTo.userNO = mUserNo;
		return queryStaffInfoTo;
	}

	@Override
	public void notifySearchCollegeResult(StaffInfoListTo staffInfoListTo) {
		// Uses the same empty-result handling as notifySearchResult, but with the all-staff
		// adapter and list.
		if (staffInfoListTo != null && staffInfoListTo.dataInfo != null && staffInfoListTo.dataInfo.size() != 0) {
			mStaffInfoTosList = staffInfoListTo.dataInfo;
			mLvPassenger.setVisibility(View.VISIBLE);
			mSearchAllAdapter = new SearchAllStaffAdapter(mContext);
			mSearchAllAdapter.setList(staffInfoListTo.dataInfo);
			mLvPassenger.setAdapter(mSearchAllAdapter);
		} else {
			mLvPassenger.setVisibility(View.GONE);

			ToastUtils.showMessage("无结果，请重新输入");
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if (mSearchType == VIEW_SERARCH_CO) {
			handleCoWorkerDetail(arg2, mCoWorkerVoList.get(arg2));

		} else if (mSearchType == MANAGE_SEARCH_CO) {
			Bundle bundle = new Bundle();
			CoWorkerVo coWorkerVo = mCoWorkerVoList.get(arg2);
			// A fresh object is filled field by field from the tapped entry and handed to the edit
			// screen under "staffInfo".
			CoWorkerVo contactsVo = new CoWorkerVo();
			bundle.putSerializable("staffInfo", contactsVo);

			contactsVo.StaffNO = coWorkerVo.StaffNO;
			contactsVo.EnglishName = coWorkerVo.EnglishName;
			contactsVo.CompanyName = coWorkerVo.CompanyName;
			contactsVo.CompanyNO = coWorkerVo.CompanyNO;
			// Each department entry is copied into a new object; a null source list yields an
			// empty list rather than null.
			ArrayList<FlightDeptPositionInfo> tempDeptPositionInfos = new ArrayList<FlightDeptPositionInfo>();
			if (coWorkerVo.DeptPositionInfo != null)
			for (FlightDeptPositionInfo deptPositionInfo : coWorkerVo.DeptPositionInfo) {
				FlightDeptPositionInfo flightDeptPositionInfo = new FlightDeptPositionInfo();
				flightDeptPositionInfo.deptName = deptPositionInfo.deptName;
				flightDeptPositionInfo.deptNO = deptPositionInfo.deptNO;
				flightDeptPositionInfo.position = deptPositionInfo.position;
				flightDeptPositionInfo.positionNO = deptPositionInfo.positionNO;
				tempDeptPositionInfos.add(flightDeptPositionInfo);
			}
			contactsVo.DeptPositionInfo = tempDeptPositionInfos;
			contactsVo.Email = coWorkerVo.Email;
			contactsVo.IsSeniorExecutive = coWorkerVo.IsSeniorExecutive;
			contactsVo.Name = coWorkerVo.Name;
			contactsVo.NameFirstLetter = coWorkerVo.NameFirstLetter;
			contactsVo.PhoneNum = coWorkerVo.PhoneNum;
			contactsVo.phoneCountry = coWorkerVo.phoneCountry;
			contactsVo.phoneStateCode = coWorkerVo.phoneStateCode;
			contactsVo.Sex = coWorkerVo.Sex;
			// Request code 6002 is the one onActivityResult checks.
			IntentUtils.startActivityForResult(this, ModifyStaffActivity.class, bundle, 6002);
		} else if (mSearchType == SEARCH_ALL) {
			handleStaffInfoToDetail(arg2, mStaffInfoTosList.get(arg2));
		} else if (mSearchType == SELECT_STAFF) {
			// For selection mode, the tapped entry itself goes back under the key "staff".
			Bundle bundle = new Bundle();
			bundle.putSerializable("staff", mCoWorkerVoList.get(arg2));
			IntentUtils.setResult(this, bundle);
		}
		SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2 );
	}
	/**
	 * 组装员工信息
	 * @param position
	 * @param coWorkerVo
	 */
	private void handleCoWorkerDetail(int position, CoWorkerVo coWorkerVo) {
        // Department names are joined with " > ", so ["Sales", "East"] becomes "Sales > East"; the
        // position comes from the first entry only.
        final String[] iconColors = {"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#fff85d00"};

		PersonalDetail info = new PersonalDetail();
		if (coWorkerVo.DeptPositionInfo != null && !coWorkerVo.DeptPositionInfo.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < coWorkerVo.DeptPositionInfo.size(); i++) {
				sb.append(coWorkerVo.DeptPositionInfo.get(i).deptName);
				if (i != coWorkerVo.DeptPositionInfo.size() - 1) {
					sb.append(" > ");
				}
			}
			info.deptInfo = sb.toString();
			info.position =  coWorkerVo.DeptPositionInfo.get(0).position;
		}
		info.companyNO = coWorkerVo.CompanyNO;
		info.staffNO = coWorkerVo.StaffNO;
		info.name = coWorkerVo.Name;
		info.isSeniorExecutive = coWorkerVo.IsSeniorExecutive;
		info.phone = coWorkerVo.PhoneNum;
		info.phoneCountry = coWorkerVo.phoneCountry;
		info.phoneStateCode = coWorkerVo.phoneStateCode;
		info.mail = coWorkerVo.Email;
        // The color cycles by list position: position 7 gives 7 % 5 = 2, which is "#5EC9F6".
        info.headIconColor = iconColors[position % 5];
		List<EntAndTmcShortInfo> list = Na517Application.getInstance()
				.getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
		//企业隐私状态
		for (EntAndTmcShortInfo entAndTmcShortInfo : list) {
			// The privacy type comes from the first enterprise entry whose number matches the
			// staff member's company; with no match it is left unset.
			if (entAndTmcShortInfo
					.getEnterpriseNum().equals(coWorkerVo.CompanyNO)) {
				info.staffPrivacyType = entAndTmcShortInfo
						.staffPrivacyType;
				break;
			}
		}
		Intent intent = new Intent(mContext, PersonalInformationActivity.class);
		intent.putExtra("PersonalDetail", info);
		mContext.startActivity(intent);
	}
	
	/**
	 * 组装员工信息
	 * @param position
	 * @param staffInfoTo
	 */
	private void handleStaffInfoToDetail(int position, StaffInfoTo staffInfoTo) {
        final String[] iconColors = {"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#fff85d00"};

		PersonalDetail info = new PersonalDetail();
		// Same assembly as handleCoWorkerDetail, but it joins position names instead of department
		// names and does no privacy lookup.
		if (staffInfoTo.positionList != null && !staffInfoTo.positionList.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < staffInfoTo.positionList.size(); i++) {
				sb.append(staffInfoTo.positionList.get(i).positionName);
				if (i != staffInfoTo.positionList.size() - 1) {
					sb.append(" > ");
				}
			}
			info.deptInfo = sb.toString();
			info.position =  staffInfoTo.positionList.get(0).positionName;
		}
		info.name = staffInfoTo.name;
		info.isSeniorExecutive = staffInfoTo.isSeniorExecutive;
		info.phone = staffInfoTo.phone;
		info.phoneCountry = staffInfoTo.phoneCountry;
		info.phoneStateCode = staffInfoTo.phoneStateCode;
		info.mail = staffInfoTo.email;
        info.headIconColor = iconColors[position % 5];
        info.companyNO = staffInfoTo.companyNO;
        info.staffNO = staffInfoTo.staffNO;
		Intent intent = new Intent(mContext, PersonalInformationActivity.class);
		intent.putExtra("PersonalDetail", info);
		mContext.startActivity(intent);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK result from the edit screen started with 6002 is passed on, with a null
		// bundle, through IntentUtils.setResult.
		if (resultCode == RESULT_OK) {
			if (requestCode == 6002) {
				IntentUtils.setResult(this, null);
			}
		}
	}
}

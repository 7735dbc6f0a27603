/*
 * Searches for a person to call in a telephone meeting and returns the chosen one as a one-element
 * list under the "result" key. The SearchType extra picks the search. SEARCH_ALL goes through
 * SearchCollegePresent, which reads searchCollegeParam and answers in notifySearchCollegeResult.
 * SEARCH_CO goes through SearchFlyerPresent, which reads getSearchFlyerRequestParam and answers in
 * notifySearchResult. The two local kinds filter the passed-in contact list in place. A search
 * starts only from the keyboard's search action with non-blank text, and mPassengerName carries
 * that text to the request builders; each pick becomes a PersonParamVo handed to
 * IntentUtils.setResult.
 */
package com.lanvedor.activity.telephonemeeting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.SearchCollegeDao;
import com.lanvedor.business.accountinformation.SearchCollegePresent;
import com.lanvedor.business.addressBook.IBussinessSearchFlyer;
import com.lanvedor.business.addressBook.SearchFlyerPresent;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.request.model.QueryStaffInfoTo;
import com.lanvedor.business.request.model.SearchFlyerRequest;
import com.lanvedor.business.request.model.SearchFlyerResponse;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.response.model.StaffInfoListTo;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.lanvedor.model.ContactBean;
import com.na517.car.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MeetingSearchStaffActivity extends BaseActivity implements View.OnClickListener, IBussinessSearchFlyer, AdapterView.OnItemClickListener, SearchCollegeDao {
    /**
     * Values of the SearchType extra; they decide which search the editor listener starts and
     * which stored list onItemClick reads from.
     */
    public static final int SEARCH_ALL = 0; //全局搜索
    public static final int SEARCH_CO = 1; //搜索同事
    public static final int SINGLE_SEARCH_LOCAL = 2; //单选本地搜索
    public static final int MULTIPLE_SEARCH_LOCAL = 3; //多选本地搜索

    private ListView mLvPassenger;
    private EditText mEdtPassenger;
    private TextView mTvCancelBtn;
    private LinearLayout mBackLayout;
    private SearchFlyerPresent mSearchFlyerPresent;
    private SearchCollegePresent mSearchCollegePresent;
    private SearchLocalAddressBookAdpater mSearchLocalAddressBookAdapter;
    private SearchStaffAdapter mSearchAdapter;
    private SearchAllStaffAdapter mSearchAllAdapter;

    private String mCompanyNo;
    private String mDepartmentNo;
    private String mUserNo;
    private String mPassengerName;
    /**
     * The last remote results are kept so that a list position can be mapped back to its entry
     * when a row is picked.
     */
    private List<CoWorkerVo> mCoWorkerVoList;
    private List<StaffInfoTo> mStaffInfoTosList;
    /**
     * Full contact list passed in under "SearchList"; the local searches filter it and never
     * change it.
     */
    public ArrayList<ContactBean> mLocalAddressBookDatas;
    //搜索类型:搜索同事还是搜索本地通讯录
    private int mSearchType;
    //头像圆形背景样式
    private int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue,
            R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.na517.lanvedor.R.layout.activity_meeting_search_staff);
        setTitleBarVisible(View.GONE);

        // Extras are read before initView so the search type and numbers are set before any
        // listener that reads them can fire.
        initIntentData();
        initView();//初始化控件
    }

    /**
     * 初始化传递过来的参数
     */
    private void initIntentData() {
        // Without extras every field stays unset and mSearchType keeps its default 0, which equals
        // SEARCH_ALL.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mCompanyNo = bundle.getString("CompanyNo");
            mDepartmentNo = bundle.getString("DepartmentNo");
            mSearchType = bundle.getInt("SearchType");
            mLocalAddressBookDatas = (ArrayList<ContactBean>) bundle.getSerializable("SearchList");
        }
    }

    private void initView() {
        mLvPassenger = (ListView) findViewById(R.id.lv_passenger_search);
        mEdtPassenger = (EditText) findViewById(R.id.et_flyer_name);
        mTvCancelBtn = (TextView) findViewById(com.na517.lanvedor.R.id.tv_cancel);
        mBackLayout = (LinearLayout) findViewById(R.id.layout_back);

        mTvCancelBtn.setOnClickListener(this);
        mBackLayout.setOnClickListener(this);
        mLvPassenger.setOnItemClickListener(this);
        // Both presenters get this activity, which implements IBussinessSearchFlyer and
        // SearchCollegeDao and so supplies their request parameters and receives their results.
        mSearchFlyerPresent = new SearchFlyerPresent(this);
        mSearchCollegePresent = new SearchCollegePresent(this);
        mSearchLocalAddressBookAdapter = new SearchLocalAddressBookAdpater(this);

        //设置监听
        mEdtPassenger.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Other editor actions return false so the default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    mPassengerName = mEdtPassenger.getText().toString().trim();
                    // Blank or whitespace-only input hides the list and consumes the action
                    // without searching.
                    if (StringUtils.isEmpty(mPassengerName)) {
                        mLvPassenger.setVisibility(View.GONE);
                        return true;
                    }

                    // A SearchType outside 0 to 3 matches no branch, so nothing is searched but
                    // the action is still consumed.
                    if (mSearchType == SEARCH_ALL) {
                        //搜索全体同事
                        mSearchCollegePresent.searchCollegeBusiness(mContext);
                    } else if (mSearchType == SEARCH_CO) {
                        //搜索常用同事
                        mSearchFlyerPresent.searchFlyer(MeetingSearchStaffActivity.this);
                    } else if (mSearchType == SINGLE_SEARCH_LOCAL) {
                        //搜索本地通讯录
                        seachLocalAddressBook(mPassengerName);
                    } else if (mSearchType == MULTIPLE_SEARCH_LOCAL) {
                        //多选搜索本地通讯录
                        seachLocalAddressBook(mPassengerName);
                    }
                    return true;
                }
                return false;
            }
        });

        // 输入框清空时隐藏列表
        mEdtPassenger.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box only hides the list; the adapters and stored result lists stay
                // as they were.
                if (TextUtils.isEmpty(s)) {
                    mLvPassenger.setVisibility(View.GONE);
                }
            }
        });

        //自动弹出键盘
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 500 ms after initView, then requests focus on the name box and opens the
                // soft keyboard for it.
                InputMethodManager inputManager = (InputMethodManager) mEdtPassenger.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                mEdtPassenger.requestFocus();
                inputManager.showSoftInput(mEdtPassenger, 0);
            }
        }, 500);

        //获取USERNO
        mUserNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
    }

    @Override
    public void onClick(View v) {

        //关闭键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEdtPassenger.getWindowToken(), 0);
        finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void notifySearchResult(SearchFlyerResponse result) {
        // A null response, a null list and an empty list are all treated as no match: the list is
        // hidden and a retry toast is shown.
        if (result == null || result.coWorkerList == null || result.coWorkerList.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else {
            mCoWorkerVoList = result.coWorkerList;
            mLvPassenger.setVisibility(View.VISIBLE);
            // A new adapter is built for every answer, so the rows show only the latest search.
            mSearchAdapter = new SearchStaffAdapter(mContext);
            mSearchAdapter.notityAdapter(result.coWorkerList);
            mLvPassenger.setAdapter(mSearchAdapter);
        }
    }

    @Override
    public SearchFlyerRequest getSearchFlyerRequestParam() {
        SearchFlyerRequest searchFlyerRequest = new SearchFlyerRequest();
        searchFlyerRequest.companyNO = mCompanyNo;
        //部门编号等同于公司编号时候设置为空字符串
        if (mDepartmentNo.equals(mCompanyNo)) {
            // This overwrites the field, not a local copy, so every later request from this screen
            // also sends an empty department. For example, company "C1" with department "C1" sends
            // deptNO as "".
            mDepartmentNo = "";
        }

        searchFlyerRequest.deptNO = mDepartmentNo;
        searchFlyerRequest.name = mPassengerName;
        // Only the first page of up to 100 colleagues is requested.
        searchFlyerRequest.pageNO = 1;
        searchFlyerRequest.pageSize = 100;

        return searchFlyerRequest;
    }

    @Override
    public QueryStaffInfoTo searchCollegeParam() {
        // The all-staff search sends the typed name and the logged-in user's number read in
        // initView.
        QueryStaffInfoTo param = new QueryStaffInfoTo();
        param.name = mPassengerName;
        param.userNO = mUserNo;
        return param;
    }

    @Override
    public void notifySearchCollegeResult(StaffInfoListTo response) {
        // Same empty handling as notifySearchResult; a hit stores dataInfo for onItemClick and
        // shows it through a fresh SearchAllStaffAdapter.
        if (response == null || response.dataInfo == null || response.dataInfo.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else {
            mStaffInfoTosList = response.dataInfo;
            mLvPassenger.setVisibility(View.VISIBLE);
            mSearchAllAdapter = new SearchAllStaffAdapter(mContext);
            mSearchAllAdapter.notityAdapter(response.dataInfo);
            mLvPassenger.setAdapter(mSearchAllAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The position is used as an index into the list stored for the current search type.
        if (mSearchType == SEARCH_CO) {
            handleCoWorkerDetail(mCoWorkerVoList.get(position));
        } else if (mSearchType == SEARCH_ALL) {
            handleStaffInfoToDetail(mStaffInfoTosList.get(position));
        } else if (mSearchType == SINGLE_SEARCH_LOCAL || mSearchType == MULTIPLE_SEARCH_LOCAL) {
            handleLocalAddressBook(mLocalAddressBookDatas.get(position));
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 处理本地通信录搜索，只是根据name精确搜索
     *
     * @param userName
     */
    private void seachLocalAddressBook(String userName) {
        // Matching is exact equality on desplayName, so typing "Li" does not match a contact named
        // "Li Lei".
        ArrayList<ContactBean> searchContactBeans = new ArrayList<>();
        for (ContactBean localContactBean : mLocalAddressBookDatas) {
            if (localContactBean.desplayName.equals(userName)) {
                searchContactBeans.add(localContactBean);
            }
        }
        if (searchContactBeans.size() == 0) {
            mLvPassenger.setVisibility(View.GONE);
            ToastUtils.showMessage("无结果，请重新输入");
        } else {
            mLvPassenger.setVisibility(View.VISIBLE);
            // Unlike the remote searches, the one adapter built in initView is reused and refilled
            // for every local search.
            mSearchLocalAddressBookAdapter.notityAdapter(searchContactBeans);
            mLvPassenger.setAdapter(mSearchLocalAddressBookAdapter);
        }
    }

    /**
     * 处理常用联系人，选中后返回电话参数
     *
     * @param flightCoWorkerVo
     */
    private void handleCoWorkerDetail(CoWorkerVo flightCoWorkerVo) {
        // Colleagues are returned with identity 1 and their staff number; local contacts use
        // identity 3 and carry no number.
        PersonParamVo phoneVo = new PersonParamVo();
        phoneVo.calledNO = flightCoWorkerVo.StaffNO;
        phoneVo.calledPhone = flightCoWorkerVo.PhoneNum;
        phoneVo.calledName = flightCoWorkerVo.Name;
        phoneVo.identity = 1;
        Bundle bundle = new Bundle();
        ArrayList<PersonParamVo> resultList = new ArrayList<>();
        resultList.add(phoneVo);
        bundle.putSerializable("result", resultList);
        // The single pick is wrapped in an ArrayList so the caller reads "result" in the same list
        // form for every search type.
        IntentUtils.setResult(this, bundle);
    }

    /**
     * 处理全体同事，选中后返回电话参数
     *
     * @param staffInfoTo
     */
    private void handleStaffInfoToDetail(StaffInfoTo staffInfoTo) {
        // Same result shape as handleCoWorkerDetail, filled from the all-staff record's fields.
        PersonParamVo phoneVo = new PersonParamVo();
        phoneVo.calledNO = staffInfoTo.staffNO;
        phoneVo.calledPhone = staffInfoTo.phone;
        phoneVo.calledName = staffInfoTo.name;
        phoneVo.identity = 1;
        Bundle bundle = new Bundle();
        ArrayList<PersonParamVo> resultList = new ArrayList<>();
        resultList.add(phoneVo);
        bundle.putSerializable("result", resultList);
        IntentUtils.setResult(this, bundle);
    }

    /**
     * 处理本地通讯录，选中后返回电话参数
     *
     * @param itemAdressBook
     */
    private void handleLocalAddressBook(ContactBean itemAdressBook) {
        // calledNO stays unset because a phone contact has no staff number; only phone and display
        // name are passed.
        PersonParamVo phoneVo = new PersonParamVo();
        phoneVo.calledPhone = itemAdressBook.phoneNum;
        phoneVo.calledName = itemAdressBook.desplayName;
        phoneVo.identity = 3;

        Bundle bundle = new Bundle();
        ArrayList<PersonParamVo> resultList = new ArrayList<>();
        resultList.add(phoneVo);
        bundle.putSerializable("result", resultList);
        IntentUtils.setResult(this, bundle);
    }

    /**
     * Starts this screen with request code 1002 through startActivityFromFragment, so the result
     * is routed back to the given fragment.
     */
    public static void entryMeetingSearchStaff(Fragment fragment, boolean isSingle, String companyNo, String departmentNo, int searchType) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSingleDial", isSingle);
        bundle.putInt("SearchType", searchType);
        bundle.putString("CompanyNo", companyNo);
        bundle.putString("DepartmentNo", departmentNo);

        Intent intent = new Intent(fragment.getActivity(), MeetingSearchStaffActivity.class);
        intent.putExtras(bundle);

        fragment.getActivity().startActivityFromFragment(fragment, intent, 1002, null);

    }

    /**
     * SearchStaffAdapter
     * 同事搜索
     */
    public class SearchStaffAdapter extends BaseListAdapter<CoWorkerVo> {

        /**
         * Rows use the shared staff item layout; the list passed to the base adapter is null, and
         * notityAdapter fills it later.
         */
        public SearchStaffAdapter(Context context) {
            super(context, null, com.na517.lanvedor.R.layout.item_meeting_top_level_staff_list_item);
        }

        @Override
        public void getView(BaseViewHolder holder, final CoWorkerVo flightCoWorkerVo) {
            TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
            TextView tvStaffName = (TextView) holder.getView(R.id.tv_staff_name);
            // The row position mod 5 picks a background from the first five entries of
            // mRoundShapeIdArray, cycling every five rows; for example row 7 uses index 2.
            int position = holder.getPosition() % 5;
            tvStaffName.setText(flightCoWorkerVo.Name);
            // The round badge shows the text CommonContactDeptVo.getName2Char derives from the
            // name, next to the full name.
            tvRoundName.setText(CommonContactDeptVo.getName2Char(flightCoWorkerVo.Name));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[position]);

            ImageView ivLeader = (ImageView) holder.getView(com.na517.lanvedor.R.id.iv_leader);
            // Only IsSeniorExecutive equal to 1 shows the leader icon; INVISIBLE keeps its space,
            // so names line up across rows.
            if (flightCoWorkerVo.IsSeniorExecutive == 1) {
                ivLeader.setVisibility(View.VISIBLE);
            } else {
                ivLeader.setVisibility(View.INVISIBLE);
            }

            //是否选择
            holder.setVisibility(com.na517.lanvedor.R.id.img_select, View.GONE);

            // Each row handles its own click: an empty phone number only shows a toast, otherwise
            // the colleague is returned as the result.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (TextUtils.isEmpty(flightCoWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("电话号码为空");
                    } else {
                        handleCoWorkerDetail(flightCoWorkerVo);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 全体同事
     */
    public class SearchAllStaffAdapter extends BaseListAdapter<StaffInfoTo> {

        /**
         * Same row layout and badge logic as SearchStaffAdapter, but bound to StaffInfoTo fields
         * from the all-staff search.
         */
        public SearchAllStaffAdapter(Context context) {
            super(context, null, com.na517.lanvedor.R.layout.item_meeting_top_level_staff_list_item);
        }

        @Override
        public void getView(BaseViewHolder holder, final StaffInfoTo staffInfoTo) {
            TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
            TextView tvStaffName = (TextView) holder.getView(R.id.tv_staff_name);
            int position = holder.getPosition() % 5;
            tvStaffName.setText(staffInfoTo.name);
            tvRoundName.setText(CommonContactDeptVo.getName2Char(staffInfoTo.name));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[position]);

            ImageView ivLeader = (ImageView) holder.getView(com.na517.lanvedor.R.id.iv_leader);
            // isSeniorExecutive equal to 1 shows the leader icon; any other value hides it but
            // keeps the space.
            if (staffInfoTo.isSeniorExecutive == 1) {
                ivLeader.setVisibility(View.VISIBLE);
            } else {
                ivLeader.setVisibility(View.INVISIBLE);
            }

            //是否选择
            holder.setVisibility(com.na517.lanvedor.R.id.img_select, View.GONE);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A staff record without a phone cannot be returned; the toast is the only
                    // effect of the click.
                    if (TextUtils.isEmpty(staffInfoTo.phone)) {
                        ToastUtils.showMessage("电话号码为空");
                    } else {
                        handleStaffInfoToDetail(staffInfoTo);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    /**
     * 本地通讯录选择
     * 单选
     */
    public class SearchLocalAddressBookAdpater extends BaseListAdapter<ContactBean> {

        /**
         * Binds filtered local contacts; there is no leader icon here because ContactBean carries
         * no executive flag.
         */
        public SearchLocalAddressBookAdpater(Context context) {
            super(context, null, com.na517.lanvedor.R.layout.item_meeting_top_level_staff_list_item);
        }

        @Override
        public void getView(BaseViewHolder holder, final ContactBean contactBean) {
            TextView tvRoundName = (TextView) holder.getView(R.id.tv_round_name);
            TextView tvStaffName = (TextView) holder.getView(R.id.tv_staff_name);
            // Badge colours cycle through the same five backgrounds as the staff adapters.
            int position = holder.getPosition() % 5;
            tvStaffName.setText(contactBean.desplayName);
            tvRoundName.setText(CommonContactDeptVo.getName2Char(contactBean.desplayName));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[position]);


            //是否选择
            holder.setVisibility(com.na517.lanvedor.R.id.img_select, View.GONE);

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Contacts with an empty phone number are refused with a toast; others go
                    // through handleLocalAddressBook.
                    if (TextUtils.isEmpty(contactBean.phoneNum)) {
                        ToastUtils.showMessage("电话号码为空");
                    } else {
                        handleLocalAddressBook(contactBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}

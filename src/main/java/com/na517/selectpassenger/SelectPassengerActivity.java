/*
 * Lets the user pick passengers or contacts for a booking and returns them to the caller as a list
 * of CommonPassenger. getIntentData turns launch extras into flags, and initView uses those flags
 * to show or hide entry points. The presenter owns the shared selected-passenger list, which the
 * frequent-passenger fragment, the bottom count bar, the detail popup and the child pickers all
 * read. Child screens report back through onActivityResult or EventBus events. On submit, every
 * selected FrequentPassenger is converted to a CommonPassenger, optionally after a
 * booking-permission check, and handed to qSetResult.
 */
package com.na517.selectpassenger;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.adapter.MyDepartMentAdapter;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.CompanyDeptClickEvent;
import com.na517.selectpassenger.event.CompanyStaffClickEvent;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.fragment.FrequentPassengerFragment;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.request.CheckBookPermissionReq;
import com.na517.selectpassenger.model.response.BookPermissionResponse;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.selectpassenger.presenter.SelectPassengerContract;
import com.na517.selectpassenger.presenter.impl.SelectPassengerPresenter;
import com.na517.selectpassenger.utils.SPUtils;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.contact.Contact;
import com.tools.common.contact.ContactOperateIml;
import com.tools.common.contact.OnContactOperateResultListener;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Md5Sign;
import com.tools.common.util.PixelUtil;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import support.widget.custom.SVGTextView;

/**
 * Implements the View half of SelectPassengerContract; the presenter calls back into the show*,
 * render* and save* methods below, and this class calls the presenter for the selection list and
 * the remote requests.
 */
public class SelectPassengerActivity extends TitleBarMVPActivity<SelectPassengerContract.Presenter> implements SelectPassengerContract.View {

    /**
     * Preference key for the last organization-visibility answer; isShowOrganization writes it,
     * while onCreate and the company-row click read it, so a value cached in an earlier session
     * decides the first layout.
     */
    public static final String ISSHOW_ORGANIZATION_STRUCTURE = "isShow_organization_structure";
    private static final String TAG = SelectPassengerActivity.class.getSimpleName();
    /**
     * Request codes for child screens, switched on in onActivityResult, so each must stay
     * distinct; a SEARCH_OUTER_CONTACT result replaces the whole selection instead of adding one
     * passenger.
     */
    public static final int SEARCH_OUTER_CONTACT = 40001;
    private static final int SEARCH_CODE = 10008;
    private static final int ADD_PASSENGER = 30000;
    private static final int ADD_OUTER_CONTACT = 30001;

    public static final String SELECT_DISPLAY_NAME = "SELECT_DISPLAY_NAME";

    private FrameLayout mFlPassengerContainer;
    private FrequentPassengerFragment mFrequentPassengerFragment;

    private SVGTextView mTvPassengerDetail;
    private PopupWindow mPassengerConfirmPopupWindow;

    private LinearLayout mLyConfirmContainer;
    private GridView mChoiceGridView;
    private View mGaussianView;

    private SimpleGridViewAdapter mSelectedAdapter;

    private TextView mTvAlreadyChoiceNumInPopwindow;

    private TextView mTvAlreadyChoiceNum;

    /**
     * Text appended to the fixed heading prefix and passed to the frequent-passenger fragment.
     */
    private String title;

    /**
     * Zero selects the colleague-search and outer-contact flows throughout this class; any other
     * value switches to the private-passenger and company-browser flows.
     */
    private int tripType = 0;

    /**
     * Replaced from the launch extras; a CAR value is stored as TRAIN, and isCarBizType remembers
     * the original.
     */
    private BizType bizType = BizType.FLIGHT;

    private String companyNo;

    /**
     * Selection cap used when the launch extras carry no total_limit.
     */
    public static final int DEFAULT_LIMIT = 9;
    /**
     * Set only when the launch type was CAR; it hides the right button and keeps the
     * recent-passenger list empty.
     */
    private boolean isCarBizType = false;
    private boolean isShowSearchBar = false;
    private boolean isShowFrequent = true;
    private boolean isShowOutContacts = false;
    private boolean isShowContacts = false;
    private boolean mIsShowCompanyArch = true;
    private boolean isShowApplicationForms = false;
    /**
     * When true, submit first runs the presenter's booking-permission check;
     * isAutoCheckBookPermission is read from the extras but not consulted here.
     */
    private boolean isBookPersonLimited = false;
    private boolean isAutoCheckBookPermission = false;
    /**
     * Maximum number of passengers; it goes to the presenter, the fragment, the child pickers and
     * the popup hint, and a value of 1 hides the confirm bar for non-hotel types.
     */
    private int totalLimit = DEFAULT_LIMIT;
    public AccountInfo accountInfo;
    /**
     * Recent passengers, handed by reference to the fragment; renderRecentPassengerView refills
     * this same list in place, so the fragment sees new data without receiving a new list.
     */
    private List<FrequentPassenger> mFrequentPassenger = new ArrayList<>();
    /**
     * Counts presenter responses; the loading dialog is dismissed only when the count equals
     * exactly 3, by whichever of the three callbacks arrives last.
     */
    private int respCnt = 0;
    /**
     * True only between onResume and onPause; renderManualSelectView shows no popup while the
     * activity is not in front.
     */
    private boolean mIsShowThisActivity = true;
    /**
     * Last department page from showMyDepartMent; it stays null until that response arrives, and
     * the unassigned-row click checks for that.
     */
    private OutQueryDeptPageTo myDepartMentBean;
    private List<SelectPersonComponent.FunctionType> functionTypeList;
    private String tmcNo;
    /**
     * Set by the permission check and passed out with the result; because they are fields, they
     * keep their values between submissions.
     */
    private boolean isSameApplication = false;
    private boolean limitTrustRelation = false;

    @Override
    public void initPresenter() {
        presenter =new SelectPassengerPresenter(this);
    }

    @Override
    public void showErrorView(String msg) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_select_passenger);
        // getIntentData must run before initView, because initView reads the flags, limit and
        // bizType it fills; it also hands the preselected passengers to the presenter, so the
        // presenter has to exist at this point.
        getIntentData();
        initView();
        // The presenter settings are copied after the extras are parsed, so the presenter receives
        // the launch values rather than the field defaults.
        presenter.setTotalLimit(totalLimit);
        presenter.setTripType(tripType);
        presenter.setBizType(bizType);
        // Registered here and unregistered in onDestroy; the @Subscribe handlers below run only
        // during that span.
        EventBus.getDefault().register(this);

        // A cached true hides the unassigned-department row and skips the department request;
        // otherwise requestMyDepartMent leads to showMyDepartMent filling the organization list.
        boolean isShow_organization =  new SPUtils(mContext).getValue(ISSHOW_ORGANIZATION_STRUCTURE , false);
        if(isShow_organization){
            this.$(R.id.not_assign_layout).setVisibility(View.GONE);
        }else {
            presenter.requestMyDepartMent();
        }
        presenter.getContacts();
        presenter.getHideFieldProperty();
    }

    @Subscribe
    public void onCompanyDeptClicked(CompanyDeptClickEvent event){
        Bundle bundle = new Bundle();
        bundle.putInt("ext.max_limit", totalLimit);
        bundle.putSerializable("biz_type", bizType);
        DepartmentClickEvent clickEvent = new DepartmentClickEvent(event.getDeptTo(),event.getCurrentPath(),false,0);
        bundle.putSerializable("ext.department", clickEvent);
        bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
    }
    @Subscribe
    public void onCompanyStaffClicked(CompanyStaffClickEvent event){
        Bundle bundle = new Bundle();
        bundle.putInt("ext.max_limit", totalLimit);
        bundle.putSerializable("biz_type", bizType);
        StaffListEvent clickEvent = new StaffListEvent(event.getmUserList(),event.getPath(),"");
        bundle.putSerializable("ext.staff", clickEvent);
        bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Reads launch extras into fields; accountInfo is parsed from the stored JSON string first,
     * and if that gives null, initView falls back to AccountInfo.getAccountInfo(). Without extras
     * every field keeps its default and the presenter's selection is left untouched.
     */
    private void getIntentData() {
        List<FrequentPassenger> commonPassengers = new ArrayList<>();

        Bundle bundle = getIntent().getExtras();
        accountInfo =  JSON.parseObject((String) SPUtils.get("accountInfo",""),AccountInfo.class);

        if (bundle != null) {
            tripType = bundle.getInt("trip_type", 0);
            // getSerializable gives null when biz_type is absent, which then replaces the FLIGHT
            // default.
            bizType = (BizType) bundle.getSerializable("biz_type");
            if(bizType == BizType.CAR){
                bizType = BizType.TRAIN;
                isCarBizType = true;
            }
            companyNo = bundle.getString("company_no", "");
            tmcNo = bundle.getString("tmc_no", "");
            isShowFrequent = bundle.getBoolean("is_show_frequent", true);
            isShowSearchBar = bundle.getBoolean("is_show_search_bar", true);
            isShowOutContacts = bundle.getBoolean("is_show_out_contacts", false);
            isShowContacts = bundle.getBoolean("is_show_contacts", false);
            isShowApplicationForms = bundle.getBoolean("is_show_application_forms", false);
            isBookPersonLimited = bundle.getBoolean("is_book_person_limited", false);
            isAutoCheckBookPermission = bundle.getBoolean("is_auto_check_book_permission", false);
            totalLimit = bundle.getInt("total_limit", DEFAULT_LIMIT);
            title = bundle.getString("title", "乘车");
            functionTypeList = (List<SelectPersonComponent.FunctionType>) bundle.getSerializable("function");

            // Preselected contacts arrive as CommonPassenger, and only their inner
            // FrequentPassenger objects are kept, since the presenter's selection holds
            // FrequentPassenger; a null or empty list leaves the selection empty.
            List<CommonPassenger> list = (List<CommonPassenger>) bundle.getSerializable("selected_contacts");
            if(list != null && list.size() != 0){
                List<FrequentPassenger> outContacts = new ArrayList<>();
                for (CommonPassenger passenger :
                        list) {
                    outContacts.add(passenger.passenger);
                }
                commonPassengers.addAll(outContacts);
            }

            // Called even when nothing was preselected, so whenever extras exist the presenter
            // starts from this new list.
            presenter.setSelectedPassenger(commonPassengers);
        }
    }

    private void initView() {
        setTitle("选择" + title);

        if (isShowContacts) {
            setRightButtonDrawable(R.drawable.icon_sp_contacts);
        } else {
            setRightButtonDrawable(R.drawable.icon_sp_addpassenger);
        }
        if(bizType == BizType.BIZ_TRIP) {
            $(R.id.ll_outer_contacts).setVisibility(View.GONE);
        }

        // The stored JSON may not yield an account, so the shared account is used; the company
        // name label and the request builders below all need a non-null accountInfo.
        if(accountInfo == null) {
            accountInfo = AccountInfo.getAccountInfo();
        }

        $(R.id.sv_container).scrollTo(0, 0);
        ((TextView) $(R.id.tv_company_name)).setText(accountInfo.getCompanyName());

        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);

        //只选一人的情况不需要在底部占一个总金额的位置
        if ((totalLimit == 1 && bizType != BizType.HOTEL) || (totalLimit == 1 && bizType== BizType.HOTEL_CONTACT)) {
            // Single-selection screens hide the bottom bar with count and confirm. For example,
            // totalLimit 1 with FLIGHT hides it, HOTEL with limit 1 keeps it, and any limit above
            // 1 keeps it for all types; in single mode a search pick is confirmed through
            // ConfirmEvent instead.
            mLyConfirmContainer.setVisibility(View.GONE);
        }

        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectResult();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.not_assign_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("ext.max_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                // When the department request has returned at least one department, the first one
                // is passed under its own key, with a one-element path holding the company name;
                // otherwise the browser opens with only the limit, type and selection.
                if(myDepartMentBean != null && myDepartMentBean.outQueryDeptList!=null && myDepartMentBean.outQueryDeptList.size()>0) {
                    DepartmentClickEvent clickEvent = new DepartmentClickEvent(myDepartMentBean.outQueryDeptList.get(0),
                            new ArrayList<String>() {
                                {
                                    add(accountInfo.getCompanyName());
                                }
                            }, false, 0);
                    bundle.putSerializable("ext.department.num", clickEvent);
                }
                bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.fl_company_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the cached organization flag at click time, so a later isShowOrganization
                // answer takes effect without recreating the screen; when the flag is true, a
                // toast points the user to search instead.
                if(!new SPUtils(mContext).getValue(ISSHOW_ORGANIZATION_STRUCTURE , false)) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("ext.max_limit", totalLimit);
                    bundle.putSerializable("biz_type", bizType);
                    bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                    IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                }else{
                    ToastUtils.showCenterMessage("组织架构不可用，请搜索员工");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);

        // Must run before renderSelectResultView at the end of this method, because the popup it
        // builds creates the count label that method writes to.
        initManuelSelectView();

        mFlPassengerContainer = (FrameLayout) findViewById(R.id.fl_frequent_passenger_select_container);
        // When frequent passengers are hidden the fragment is never created, and
        // renderSelectResultView checks isShowFrequent before touching it.
        if (isShowFrequent) {
            initFrequentContactFragment();
        } else {
            mFlPassengerContainer.setVisibility(View.GONE);
        }
        initSearchBar();
        // Right button visibility is decided in steps: hidden with outer contacts off, also hidden
        // for car bookings, then shown again for the contacts type when the account's isAttnRole
        // is 0; the last step wins.
        if (!isShowOutContacts) {
            setRightButtonVisible(false);
            $(R.id.ll_outer_contacts).setVisibility(View.GONE);
        } else {
            if (isCarBizType) {
                setRightButtonVisible(false);
            }
        }
        if (isShowContacts && bizType == BizType.CONTACTS) {
            if(AccountInfo.getAccountInfo().isAttnRole == 0) {
                setRightButtonVisible(true);
            }
        }

        // Opens the outer-contact list with the current selection; note it uses the keys
        // ext.total_limit and triptype, unlike the company browser's ext.max_limit.
        $(R.id.ll_outer_contacts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ext.selected_contacts", (Serializable) presenter.getSelectedPassenger());
                bundle.putInt("ext.total_limit", totalLimit);
                bundle.putInt("triptype", tripType);
                bundle.putSerializable("biz_type", bizType);
                IntentUtils.startActivity(mContext, OuterContactListActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Brings both count labels and the fragment in line with any passengers preselected
        // through the extras.
        renderSelectResultView(presenter.getSelectedPassenger().size());
    }

    private void initSearchBar() {
        if (!isShowSearchBar) {
            $(R.id.ll_search).setVisibility(View.GONE);
        }
        $(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With tripType 0, search runs in SearchPassengerActivity and its pick comes back
                // under SEARCH_CODE; otherwise the company browser opens without a request code,
                // so nothing returns through onActivityResult.
                if (tripType == 0) {
                    Bundle bundle = new Bundle();
                    // The int and the Serializable share the key biz_type in one Bundle, so the
                    // later putSerializable replaces the int and the search screen receives the
                    // BizType object.
                    bundle.putInt("biz_type", bizType.getType());
                    bundle.putSerializable("biz_type", bizType);
                    bundle.putInt("ext.total_limit", totalLimit);
                    bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                    IntentUtils.startActivityForResult(mContext, SearchPassengerActivity.class, bundle, SEARCH_CODE);
                } else {
                    Bundle bundle = new Bundle();
                     bundle.putInt("ext.max_limit", totalLimit);
                     bundle.putSerializable("biz_type", bizType);
                     bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                    IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if( tripType == 0 ) {
            ((TextView) $(R.id.tv_search_tips)).setText("搜索同事");
        } else {
            ((TextView) $(R.id.tv_search_tips)).setText("搜索企业同事");
        }
    }

    /**
     * 右上角+按钮
     */
    @Override
    public void rightBtnClick() {
        // With isShowContacts the button picks a phone contact and returns it at once as the only
        // result, bypassing the selection list; otherwise it opens an add-passenger screen whose
        // result arrives under ADD_OUTER_CONTACT.
        super.rightBtnClick();
        //联系人
        if (isShowContacts) {

            ContactOperateIml contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {
                @Override
                public void success(List<Contact> lstContacts) {
                        // Reads the first picked contact, so the picker must deliver a non-empty
                        // list.
                        String phonoNum = lstContacts.get(0).CommonContactPhone;
                        String name = lstContacts.get(0).CommonContactName;
                    if (!StringUtils.isNullOrEmpty(phonoNum)) {
                        //去掉 +86，空格
                        phonoNum = phonoNum.replaceAll(" ", "");
                        // Strips spaces, then every occurrence of +86, then dashes; for example
                        // "+86 138-0000-0000" becomes "+86138-0000-0000", then "138-0000-0000",
                        // then "13800000000". A null or empty number returns nothing and leaves
                        // the screen open.
                        phonoNum = phonoNum.replaceAll("\\+86", "");
                        phonoNum = phonoNum.replaceAll("-", "");
                        ArrayList<CommonPassenger> passengers = new ArrayList<>();
                        CommonPassenger passenger = new CommonPassenger();
                        passenger.PassengerName = name;
                        passenger.Phone = phonoNum;
                        passengers.add(passenger);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("SelectPassenger", passengers);
                        // The result holds one CommonPassenger with only name and phone set, under
                        // the same SelectPassenger key that a normal submit uses, and the screen
                        // then closes.
                        qSetResult(bundle);
                        finish();
                    }
                }

                @Override
                public void error(Exception e) {

                }
            });
            contactOperate.pickerContact(mContext);

        } else {
            // Both branches open AddAssignOutPassengerActivity for tripType 0 and
            // AddPrivatePassengerActivity otherwise; FLIGHT differs only by adding train "3" on
            // the private path.
            if (bizType == BizType.FLIGHT) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ext.biz_type", bizType);
                if (tripType == 0) {
                    bundle.putInt("tripType" , tripType);
                    IntentUtils.startActivityForResult(mContext, AddAssignOutPassengerActivity.class, bundle, ADD_OUTER_CONTACT);
                } else {  //tripType 不是0的情况下
                    bundle.putString("train" , "3");
                    IntentUtils.startActivityForResult(mContext, AddPrivatePassengerActivity.class, bundle, ADD_OUTER_CONTACT);
                }

            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ext.biz_type", bizType);
                if (tripType == 0) {
                    bundle.putInt("tripType" , tripType);
                    IntentUtils.startActivityForResult(mContext, AddAssignOutPassengerActivity.class, bundle, ADD_OUTER_CONTACT);
                } else {
                    IntentUtils.startActivityForResult(mContext, AddPrivatePassengerActivity.class, bundle, ADD_OUTER_CONTACT);
                }
            }
        }
    }

    /**
     * Builds the selected-passenger popup once and wires the bottom detail label to open and close
     * it.
     */
    private void initManuelSelectView() {

        PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, whether by the label, an outside tap or back: it hides
                // the dim overlay, turns the arrow back up and refreshes the fragment so its ticks
                // match any change made in the popup.
                mGaussianView.setVisibility(View.GONE);
                mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
                if (mFrequentPassengerFragment != null) {
                    mFrequentPassengerFragment.notifyDataChanged();
                }
            }
        };

        mGaussianView = findViewById(R.id.view_gaussian_layer);

        // The constructor calls initContentView, which assigns mChoiceGridView and
        // mTvAlreadyChoiceNumInPopwindow, so both can be used only after this line.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_top_conner_white));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);

        mTvPassengerDetail = (SVGTextView) findViewById(R.id.tv_passenger_detail);
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label toggles: a second tap while the popup is open closes it, and the
                // dismiss listener restores the arrow.
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);

                    // A new adapter over the presenter's live list is built on every open, so the
                    // grid always shows the current selection.
                    List<FrequentPassenger> passengers = presenter.getSelectedPassenger();
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext, passengers);
                    mSelectedAdapter.setList(passengers);
                    mChoiceGridView.setAdapter(mSelectedAdapter);

                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    View contentView = mPassengerConfirmPopupWindow.getContentView();
                    //注意这里要先测量一下宽高
                    contentView.measure(0, 0);
                    // measure(0, 0) passes UNSPECIFIED specs, so the content gets a height before
                    // the popup is on screen.
                    int height = contentView.getMeasuredHeight();

                    int[] location = new int[2];
                    mLyConfirmContainer.getLocationOnScreen(location);

                    // showAsDropDown places the popup below the anchor, shifted by yoff. With a 50
                    // px bar and a 300 px popup the offset is -350, so the popup's top sits 300 px
                    // above the bar and its bottom lands on the bar's top edge; the x offset is
                    // half the width difference, taken as a positive value.
                    mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer,
                            Math.abs((mLyConfirmContainer.getWidth() / 2) - contentView.getWidth() / 2),
                            -(mLyConfirmContainer.getMeasuredHeight() + height));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initFunctionZone() {

        $(R.id.tv_frequent).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mFrequentPassengerFragment.toggleVisibility();
                $(R.id.sv_container).scrollTo(0,0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.tv_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putInt("ext.max_limit", totalLimit);
                bundle.putSerializable("biz_type", bizType);
                bundle.putSerializable("ext.selected_passenger", (Serializable) presenter.getSelectedPassenger());
                IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.tv_invite_personl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ext.biz_type", bizType);
                bundle.putString("train" , "2");
                IntentUtils.startActivityForResult(mContext, AddPrivatePassengerActivity.class, bundle, ADD_PASSENGER);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        $(R.id.tv_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactOperateIml   contactOperate = new ContactOperateIml(new OnContactOperateResultListener() {

                    @Override
                    public void success(List<Contact> lstContacts) {

                        String phonoNum = lstContacts.get(0).CommonContactPhone;
                        String name = lstContacts.get(0).CommonContactName;
                        if (!StringUtils.isNullOrEmpty(phonoNum)) {

                            //去掉 +86，空格
                            phonoNum = phonoNum.replaceAll(" ", "");
                            phonoNum = phonoNum.replaceAll("\\+86", "");
                            phonoNum = phonoNum.replaceAll("-", "");

                            ArrayList<CommonPassenger> passengers = new ArrayList<>();
                            CommonPassenger passenger = new CommonPassenger();
                            passenger.PassengerName = name;
                            passenger.Phone = phonoNum;

                            passengers.add(passenger);

                            Bundle bundle = new Bundle();
                            bundle.putSerializable("SelectPassenger", passengers);
                            qSetResult(bundle);
                            mContext.finish();
                        }
                    }

                    @Override
                    public void error(Exception e) {

                    }
                });
                contactOperate.pickerContact(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        $(R.id.tv_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tripType == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ext.biz_type", bizType);
                    bundle.putInt("tripType" , tripType);
                    IntentUtils.startActivityForResult(mContext, AddAssignOutPassengerActivity.class, bundle, ADD_OUTER_CONTACT);
                } else {   //添加本系统常用用户操作
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ext.biz_type", bizType);
                    if(bizType == BizType.FLIGHT) {
                        bundle.putString("train" , "3");
                    } else {
                        bundle.putString("train" , "1");
                    }
                    IntentUtils.startActivityForResult(mContext, AddPrivatePassengerActivity.class, bundle, ADD_PASSENGER);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if (functionTypeList == null || functionTypeList.size() == 0) {
            $(R.id.ll_function).setVisibility(View.GONE);
        } else {
            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.FREQUENT_CONTACTS)) {
                $(R.id.tv_frequent).setVisibility(View.GONE);
            } else {
                if (bizType == BizType.CONTACTS || bizType == BizType.HOTEL_CONTACT) {
                    $(R.id.tv_frequent).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.tv_frequent)).setText("常用联系人");

                } else if (bizType == BizType.TRAIN) {
                    $(R.id.tv_frequent).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.tv_frequent)).setText("常用乘车人");
                } else if (bizType == BizType.HOTEL) {
                    ((TextView) $(R.id.tv_frequent)).setText("常用入住人");
                } else if (bizType == BizType.FLIGHT) {
                    ((TextView) $(R.id.tv_frequent)).setText("常用乘机人");
                } else if (bizType == BizType.BIZ_TRIP) {
                    ((TextView) $(R.id.tv_frequent)).setText("常用审批人");
                }
            }

            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.ENTERPRISE_CONTACT)) {
                $(R.id.tv_company).setVisibility(View.GONE);
            }
            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.LOCAL_ADDRESS) || bizType == BizType.HOTEL) {
                $(R.id.tv_phone).setVisibility(View.GONE);
            }
            if (!functionTypeList.contains(SelectPersonComponent.FunctionType.INVITE_PERSON) || (bizType == BizType.HOTEL && tripType != 0)) {
                $(R.id.tv_invite).setVisibility(View.GONE);
            } else {
                if (bizType == BizType.CONTACTS || bizType == BizType.HOTEL_CONTACT) {
                    $(R.id.tv_invite).setVisibility(View.VISIBLE);
                    if (tripType == 0) {
                        ((TextView) $(R.id.tv_invite)).setText("添加外部联系人");
                    } else {
                        ((TextView) $(R.id.tv_invite)).setText("添加联系人");
                    }
                } else if (bizType == BizType.TRAIN) {
                    $(R.id.tv_invite).setVisibility(View.VISIBLE);
                    ((TextView) $(R.id.tv_invite)).setText("添加乘车人");
                }
            }
            if (tripType == 0) {
                if (bizType == BizType.HOTEL) {
                    ((TextView) $(R.id.tv_invite)).setText("添加外部入住人");
                } else if (bizType == BizType.FLIGHT) {
                    ((TextView) $(R.id.tv_invite)).setText("添加外部联系人");
                } else {
                    ((TextView) $(R.id.tv_invite)).setText("添加外部乘车人");
                }

            } else {
                if (bizType == BizType.HOTEL) {
                    $(R.id.tv_invite_personl).setVisibility(View.VISIBLE);
                }
                if (bizType == BizType.FLIGHT) {
                    ((TextView) $(R.id.tv_invite)).setText("添加乘机人");
                }
            }
        }
    }

    @Override
    public void showErrorMsg(String msg) {
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void isShowOrganization(boolean isShowArch) {
        respCnt++;
        mIsShowCompanyArch = isShowArch;
        new SPUtils(mContext).setValue(ISSHOW_ORGANIZATION_STRUCTURE, isShowArch);
        if (respCnt == 3) {
            dismissLoadingDialog();
        }

        if (mIsShowCompanyArch && tripType == 0) {
            $(R.id.fl_company_container_parent).setVisibility(View.VISIBLE);
        } else {
            $(R.id.fl_company_container_parent).setVisibility(View.GONE);
        }
    }

    @Override
    public void showMyDepartMent(OutQueryDeptPageTo bean) {
        myDepartMentBean = bean;
        initCompanyOrganizationFragment(bean);
    }

    @Override
    public void saveHideFieldProperty(String tmcNo, String propertyName) {
        new SPUtils(this).setValue("SelectPassengerHideField"+propertyName, tmcNo);
    }

    @Override
    public CheckBookPermissionReq getBookPermissionReq(List<CommonPassenger> commonPassengers) {
        CheckBookPermissionReq req = new CheckBookPermissionReq();
        req.attnRole = accountInfo.getEntAndTmcShortInfo().isAttnRole;
        req.bookingUser = new CheckBookPermissionReq.PassengersBean();
        req.bookingUser.staffId = accountInfo.getmStaffIDForPay();
        req.bookingUser.staffName = accountInfo.getStaffName();
        req.companyId = accountInfo.getCompanyID();
        if (bizType == BizType.FLIGHT) {
            req.businessType = 1;
        } else if (bizType == BizType.HOTEL || bizType == BizType.HOTEL_CONTACT || bizType == BizType.HOTEL_COLLECT_ROOM || bizType == BizType.HOTEL_INTERNATION) {
            req.businessType = 3;
        } else if (bizType == BizType.TRAIN) {
            req.businessType = 4;
        } else if (bizType == BizType.CAR) {
            req.businessType = 5;
        }

        req.companyName = accountInfo.getCompanyName();
        req.passengers = new ArrayList<>();
        if (commonPassengers != null && !commonPassengers.isEmpty()) {
            for (CommonPassenger passenger : commonPassengers) {
                if (passenger.staffTMCInfo != null) {
                    CheckBookPermissionReq.PassengersBean bean = new CheckBookPermissionReq.PassengersBean();
                    bean.staffName = passenger.staffTMCInfo.StaffName;
                    bean.staffId = passenger.staffTMCInfo.StaffID;
                    req.passengers.add(bean);
                }
            }
        }
        return req;
    }

    @Override
    public String getUserRequest() {
        JSONObject reqObj = new JSONObject();
        reqObj.put("sid", accountInfo.getmStaffIDForPay());
        reqObj.put("uid", accountInfo.getmUserNo());
        reqObj.put("uname", accountInfo.getStaffName());
        reqObj.put("entNo", accountInfo.getCompanyID());
        reqObj.put("entName", accountInfo.getCompanyName());
        reqObj.put("depNo", accountInfo.getDepartmentID());
        reqObj.put("depName", accountInfo.getDepartmentName());
        reqObj.put("tmcno", accountInfo.getmTMCNo());
        reqObj.put("tmcname", accountInfo.getTMCName());
        return new String(Base64.encode(reqObj.toJSONString().getBytes(), Base64.NO_WRAP));
    }

    @Override
    public void renderSelectResultView(int count) {
        if (isShowFrequent) {
            mFrequentPassengerFragment.notifyDataChanged();
        }
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", count));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", count));
    }

    /**
     * Maps one selected FrequentPassenger to the CommonPassenger returned to the caller. It also
     * writes back into the source, because commonPassenger.passenger is the same object: trimmed
     * birth, created StaffInfo, keyId, isOuterContact, space-free name and cleaned phone all
     * change the presenter's selected entries.
     */
    private CommonPassenger convertFrequentPassengerToCommonPassenger(FrequentPassenger frequentPassenger) {
        CommonPassenger commonPassenger = new CommonPassenger();
        // Staff number fallback runs staffNo, then PassengerRelationId, then StaffInfo.StaffID,
        // and an empty string counts as missing at each step.
        commonPassenger.staffNo = frequentPassenger.staffNo;
        if (TextUtils.isEmpty(commonPassenger.staffNo)) {
            commonPassenger.staffNo = frequentPassenger.PassengerRelationId;
        }
        if (TextUtils.isEmpty(commonPassenger.staffNo)) {
            if (frequentPassenger.StaffInfo != null) {
                commonPassenger.staffNo = frequentPassenger.StaffInfo.StaffID;
            }
        }

        commonPassenger.PassengerName = frequentPassenger.PassengerNameCh;
        commonPassenger.PassengerNameEn = frequentPassenger.PassengerNameEn;
        commonPassenger.PassengerFullSpell = frequentPassenger.PassengerFullSpell;
        commonPassenger.nationality = frequentPassenger.nationality;
        // Every converted passenger gets the same fixed passenger-type label, whatever its source
        // data holds.
        commonPassenger.PassengerType = "成人";
        // IsExecutives is true only when IsSeniorExecutive equals 1; the raw value is copied as
        // well.
        commonPassenger.IsExecutives = frequentPassenger.IsSeniorExecutive == 1;
        commonPassenger.IsSeniorExecutive = frequentPassenger.IsSeniorExecutive;
        if (bizType == BizType.FLIGHT) {  //机票
            // For FLIGHT the certificate fields are copied only when the type ID is not 99; every
            // other type copies them without that check.
            if (frequentPassenger.passengerCertTypeID != 99) {
                commonPassenger.PassengerIdNumber = frequentPassenger.passengerCertNum;
                commonPassenger.PassengerIdTypeNum = frequentPassenger.passengerCertTypeID;
                commonPassenger.PassengerIdType = frequentPassenger.passengerCertTypeName;
            }
        } else {
            commonPassenger.PassengerIdNumber = frequentPassenger.passengerCertNum;
            commonPassenger.PassengerIdTypeNum = frequentPassenger.passengerCertTypeID;
            commonPassenger.PassengerIdType = frequentPassenger.passengerCertTypeName;
        }
        // passengerBirth is trimmed in place; birthDay wins when non-null, otherwise the trimmed
        // passengerBirth is used.
        if (!StringUtils.isNullOrEmpty(frequentPassenger.passengerBirth)) { //生日
            frequentPassenger.passengerBirth = frequentPassenger.passengerBirth.trim();
        }
        commonPassenger.Birthday = frequentPassenger.birthDay;
        if (commonPassenger.Birthday == null) {
            commonPassenger.Birthday = frequentPassenger.passengerBirth;
        }
        // When the source lacks StaffInfo, a new one is assembled from the name, department and
        // enterprise fields, so staffTMCInfo is never null after this block.
        commonPassenger.staffTMCInfo = frequentPassenger.StaffInfo;
        if (commonPassenger.staffTMCInfo == null) {
            commonPassenger.staffTMCInfo = new StaffTMCInfo();
            commonPassenger.staffTMCInfo.StaffName = frequentPassenger.PassengerNameCh;
            commonPassenger.staffTMCInfo.DepartmentID = frequentPassenger.deptNO;
            commonPassenger.staffTMCInfo.DepartmentName = frequentPassenger.deptName;
            commonPassenger.staffTMCInfo.CompanyID = frequentPassenger.enterpriseNo;
            commonPassenger.staffTMCInfo.CompanyName = frequentPassenger.enterpriseName;
        }
        // Applies the same three-step staffNo, PassengerRelationId, StaffInfo fallback, and only
        // while StaffID is still empty.
        if (StringUtils.isEmpty(commonPassenger.staffTMCInfo.StaffID)) {
            commonPassenger.staffTMCInfo.StaffID = frequentPassenger.staffNo;
            if (TextUtils.isEmpty(commonPassenger.staffTMCInfo.StaffID)) {
                commonPassenger.staffTMCInfo.StaffID = frequentPassenger.PassengerRelationId;
            }
            if (TextUtils.isEmpty(commonPassenger.staffTMCInfo.StaffID)) {

                if (frequentPassenger.StaffInfo != null) {
                    commonPassenger.staffTMCInfo.StaffID = frequentPassenger.StaffInfo.StaffID;
                }
            }
        }
        commonPassenger.Phone = frequentPassenger.passengerPhone;
        commonPassenger.Gender = frequentPassenger.passengerGender;
        commonPassenger.passenger = frequentPassenger;
        commonPassenger.passenger.isOuterContact = frequentPassenger.PassengerSource;
        // If the source had StaffInfo, staffTMCInfo above is that same object and this block is
        // skipped; otherwise a second, separate StaffTMCInfo is created here, which also receives
        // positionID.
        if (commonPassenger.passenger.StaffInfo == null) {
            commonPassenger.passenger.StaffInfo = new StaffTMCInfo();
            commonPassenger.passenger.StaffInfo.StaffName = frequentPassenger.PassengerNameCh;
            commonPassenger.passenger.StaffInfo.DepartmentID = frequentPassenger.deptNO;
            commonPassenger.passenger.StaffInfo.PositionID = frequentPassenger.positionID;
            commonPassenger.passenger.StaffInfo.DepartmentName = frequentPassenger.deptName;
            commonPassenger.passenger.StaffInfo.CompanyID = frequentPassenger.enterpriseNo;
            commonPassenger.passenger.StaffInfo.CompanyName = frequentPassenger.enterpriseName;
        }
        if(TextUtils.isEmpty(commonPassenger.passenger.StaffInfo.StaffID)) {
            commonPassenger.passenger.StaffInfo.StaffID = frequentPassenger.staffNo;
            if (TextUtils.isEmpty(commonPassenger.passenger.StaffInfo.StaffID)) {
                commonPassenger.passenger.StaffInfo.StaffID = frequentPassenger.PassengerRelationId;
            }
            if (TextUtils.isEmpty(commonPassenger.passenger.StaffInfo.StaffID) ) {
                if (frequentPassenger.StaffInfo != null) {
                    commonPassenger.passenger.StaffInfo.StaffID = frequentPassenger.StaffInfo.StaffID;
                }
            }
        }
        // Builds the certificate list, skipping entries with an empty type name, either of the two
        // 'other' labels, or a null number; each surviving entry has its type name replaced by
        // convertCertType of the numeric type, which also rewrites the source entry.
        if (frequentPassenger.IdentityCardInfoList != null && !frequentPassenger.IdentityCardInfoList.isEmpty()) {
            commonPassenger.passengerCertInfos = new ArrayList<>();
            for (IdentityCardInfoVo identityCardVo :
                    frequentPassenger.IdentityCardInfoList) {
                if(StringUtils.isEmpty(identityCardVo.IdentityCardTypeName) || "其他".equals(identityCardVo.IdentityCardTypeName)
                        || "其它".equals(identityCardVo.IdentityCardTypeName) || identityCardVo.IdentityCardNO == null){
                    continue;
                }
                PassengerCertInfo certInfo = new PassengerCertInfo();
                certInfo.passengerCertNum = identityCardVo.IdentityCardNO;
                identityCardVo.IdentityCardTypeName = FrequentPassenger.convertCertType(identityCardVo.IdentityCardType);
                certInfo.passengerCertTypeName = identityCardVo.IdentityCardTypeName;
                certInfo.passengerCertTypeID = identityCardVo.IdentityCardType;
                certInfo.validityTime = identityCardVo.effectiveDate;
                commonPassenger.passengerCertInfos.add(certInfo);
            }
        }
        //去掉空格
        if (commonPassenger.passenger != null && !TextUtils.isEmpty(commonPassenger.passenger.PassengerNameCh)) {
            // Spaces are removed from the Chinese name before the keyId hash below, so names that
            // differ only by spaces produce the same key.
            commonPassenger.passenger.PassengerNameCh = commonPassenger.passenger.PassengerNameCh.replaceAll(" ", "");
        }
        if (commonPassenger.passenger != null && StringUtils.isNullOrEmpty(commonPassenger.passenger.keyId)) {//唯一标识 keyID
            // A missing keyId becomes the MD5 of the space-free name joined with the certificate
            // number; Java string joining turns a null certificate number into the text "null".
            commonPassenger.passenger.keyId = Md5Sign.md5(commonPassenger.passenger.PassengerNameCh + commonPassenger.passenger.passengerCertNum);
        }
        // frequentPassenger and commonPassenger.passenger are one object, so both branches read
        // the same keyId.
        if(frequentPassenger.keyId != null){
            commonPassenger.keyId = frequentPassenger.keyId;  //唯一标识 keyID
        }else{
            commonPassenger.keyId = commonPassenger.passenger.keyId;  //唯一标识 keyID
        }
        if (!TextUtils.isEmpty(commonPassenger.PassengerName)) {
            commonPassenger.PassengerName = commonPassenger.PassengerName.replaceAll(" ", "");
        }
        if (!TextUtils.isEmpty(commonPassenger.PassengerNameEn)) {
            // The space-free English name and full spell are read from the source fields, although
            // their emptiness was checked on the copies made above.
            commonPassenger.PassengerNameEn = frequentPassenger.PassengerNameEn.replaceAll(" ", "");
        }
        if (!TextUtils.isEmpty(commonPassenger.PassengerFullSpell)) {
            commonPassenger.PassengerFullSpell = frequentPassenger.PassengerFullSpell.replaceAll(" ", "");
        }
        // The phone loses spaces and dashes and is written back to the source, so
        // CreateOrderPhoneNum receives the cleaned number; with an empty phone it gets the source
        // value unchanged.
        if (!StringUtils.isNullOrEmpty(commonPassenger.Phone)) {
            commonPassenger.Phone = commonPassenger.Phone.replaceAll(" ", "");//去掉空格
            commonPassenger.Phone = commonPassenger.Phone.replaceAll("-", "");
            frequentPassenger.passengerPhone = commonPassenger.Phone;
        }
        commonPassenger.CreateOrderPhoneNum = commonPassenger.passenger.passengerPhone;
        return commonPassenger;
    }

    private void initFrequentContactFragment() {
        // The fragment receives the presenter's selection list and mFrequentPassenger by
        // reference, so in-place updates show after notifyDataChanged; commitAllowingStateLoss
        // lets the commit proceed even after state was saved, at the risk of losing that fragment
        // state on restore.
        mFrequentPassengerFragment = new FrequentPassengerFragment();
        mFrequentPassengerFragment.setBizType(bizType);
        mFrequentPassengerFragment.setTitle(title);
        mFrequentPassengerFragment.setMaxNumber(totalLimit);

        mFrequentPassengerFragment.setSelectedPassengers(presenter.getSelectedPassenger());
        mFrequentPassengerFragment.setFrequentPassenger(mFrequentPassenger);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.replace(R.id.fl_frequent_passenger_select_container, mFrequentPassengerFragment);
        beginTransaction.commitAllowingStateLoss();
        $(R.id.sv_container).scrollTo(0,0);
    }

    /**
     * 公司组织框架
     */
    private void initCompanyOrganizationFragment(OutQueryDeptPageTo bean){
        // Hands the company label, the list view and the department page to MyDepartMentAdapter,
        // which builds the organization list, then scrolls back to the top.
        MyDepartMentAdapter.initView(this, (TextView) $(R.id.tv_company_name),(ListView) $(R.id.lv_content),bean);
        $(R.id.sv_container).scrollTo(0,0);
    }

    private View initContentView() {
        // Called once, from the popup constructor; besides returning the view it assigns the grid
        // and popup count label fields, and the hint embeds totalLimit as it is then, for example
        // 9 when no limit was passed.
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) contentView.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopwindow = (TextView) contentView.findViewById(R.id.tv_passenger_num);

        TextView tvHint = (TextView) contentView.findViewById(R.id.tv_hint);
        tvHint.setText("(最多添加" + totalLimit + "人，点击可删除)");

        return contentView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Contact-picker results are handed on first for every request, before the null checks
        // below stop results without extras.
        ContactOperateIml.onActivityResult(requestCode, resultCode, data, SelectPassengerActivity.this);//联系人处理

        if (data == null) {
            return;
        }
        Bundle bundle = data.getExtras();
        if (bundle == null) {
            return;
        }
        // Only RESULT_OK results change the selection; cancelled and other codes are ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case SEARCH_CODE:
                        // A search returns one CoWorkerVo, which is converted and posted as a
                        // selection event rather than added to the list directly.
                        CoWorkerVo realCoWorkerVo = (CoWorkerVo) bundle.getSerializable("Result");
                        FrequentPassenger resultPassenger = convertFlightCoWorkerVoToFrequentPassenger(realCoWorkerVo);
                        EventBus.getDefault().post(new PassengerSelectEvent(true, resultPassenger));

                        // With a single-passenger, non-hotel limit the search pick is confirmed at
                        // once by posting ConfirmEvent, since the confirm bar is hidden in that
                        // mode.
                        if ((totalLimit == 1 && bizType != BizType.HOTEL) || (totalLimit == 1 && bizType== BizType.HOTEL_CONTACT)) {
                            EventBus.getDefault().post(new ConfirmEvent());
                        }
                        if (mFrequentPassengerFragment != null) {
                            mFrequentPassengerFragment.notifyDataChanged();
                        }
                        break;
                    case ADD_PASSENGER:
                        // Expects the Passenger extra to be present; only its inner
                        // FrequentPassenger is posted.
                        CommonPassenger commonPassenger = (CommonPassenger) bundle.getSerializable("Passenger");
                        EventBus.getDefault().post(new PassengerSelectEvent(true, commonPassenger.passenger));
                        break;

                    case ADD_OUTER_CONTACT:
                        FrequentPassenger outerContact = (FrequentPassenger) bundle.getSerializable("OuterContact");  //外部联系人
                        if (outerContact != null) {
                            // A missing staffNo is given a fixed placeholder before posting, so
                            // this passenger always carries a non-null staffNo.
                            if (outerContact.staffNo == null)
                                outerContact.staffNo = "11111";
                            EventBus.getDefault().post(new PassengerSelectEvent(true, outerContact));
                        }
                        break;

                    case SEARCH_OUTER_CONTACT :

                        // The outer-contact screen returns the complete selection; the presenter's
                        // list is cleared and refilled in place, so the fragment and popup holding
                        // that same list stay in step.
                        List passengers = (List) bundle.getSerializable("SelectPassenger");

                        List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
                        selectedPassenger.clear();
                        selectedPassenger.addAll(passengers);

                        renderSelectResultView(selectedPassenger.size());
                        break;
                    default:
                        break;
                }
                break;
            case Activity.RESULT_CANCELED:
                break;
        }
    }

    /**
     * Uses only the first identity card and the first department position; with none, those fields
     * stay unset. StaffNO fills keyId, staffNo, PassengerRelationId and StaffInfo.StaffID, so a
     * search result's keyId is its staff number rather than an MD5.
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentPassenger(CoWorkerVo realCoWorkerVo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = realCoWorkerVo.Name;
        frequentPassenger.PassengerNameEn = realCoWorkerVo.EnglishName;
        if (realCoWorkerVo.IdentityCardInfoList == null || realCoWorkerVo.IdentityCardInfoList.size() == 0) {

        } else {
            frequentPassenger.passengerCertTypeID = realCoWorkerVo.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertNum = realCoWorkerVo.IdentityCardInfoList.get(0).IdentityCardNO;
            frequentPassenger.passengerCertTypeName = realCoWorkerVo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        frequentPassenger.PassengerTypeID = 0;
        // nationality keeps its default when the search value is empty.
        if (!StringUtils.isEmpty(realCoWorkerVo.nationality))
            frequentPassenger.nationality = realCoWorkerVo.nationality;
        frequentPassenger.passengerPhone = realCoWorkerVo.PhoneNum;
        frequentPassenger.passengerEmail = realCoWorkerVo.Email;

        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = realCoWorkerVo.StaffNO;
        frequentPassenger.StaffInfo.StaffName = realCoWorkerVo.Name;
        frequentPassenger.StaffInfo.CompanyName = realCoWorkerVo.CompanyName;
        frequentPassenger.StaffInfo.CompanyID = realCoWorkerVo.CompanyNO;
        frequentPassenger.StaffInfo.UserNo = realCoWorkerVo.userNo;
        frequentPassenger.IsSeniorExecutive = realCoWorkerVo.IsSeniorExecutive;
        frequentPassenger.passengerGender = realCoWorkerVo.Sex;
        frequentPassenger.passengerBirth = realCoWorkerVo.birthday;
        frequentPassenger.birthDay = realCoWorkerVo.birthday;
        frequentPassenger.UserNo = realCoWorkerVo.userNo;
        frequentPassenger.PassengerRelationId = realCoWorkerVo.StaffNO;
        if (realCoWorkerVo.DeptPositionInfo == null || realCoWorkerVo.DeptPositionInfo.size() == 0) {

        } else {
            frequentPassenger.StaffInfo.DepartmentID = realCoWorkerVo.DeptPositionInfo.get(0).deptNO;
            frequentPassenger.StaffInfo.DepartmentName = realCoWorkerVo.DeptPositionInfo.get(0).deptName;
            frequentPassenger.StaffInfo.PositionID = realCoWorkerVo.DeptPositionInfo.get(0).positionNO;
            frequentPassenger.StaffInfo.PositionName = realCoWorkerVo.DeptPositionInfo.get(0).position;
        }
        frequentPassenger.keyId = realCoWorkerVo.StaffNO;
        frequentPassenger.staffNo = realCoWorkerVo.StaffNO;
        frequentPassenger.IdentityCardInfoList = realCoWorkerVo.IdentityCardInfoList;
        return frequentPassenger;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause to keep mIsShowThisActivity true only while the screen is in front.
        mIsShowThisActivity = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsShowThisActivity = false;
    }

    @Override
    public void renderManualSelectView(List<FrequentPassenger> frequentPassengers) {
        // Lets the user choose among several candidate passengers from the presenter; it does
        // nothing if the screen is not in front.
        if (!mIsShowThisActivity) {
            return;
        }
        mGaussianView.setVisibility(View.VISIBLE);

        SingleChoicePassengerPopWindow popWindow = new SingleChoicePassengerPopWindow(mContext, frequentPassengers);
        popWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger frequentPassenger) {
                // A pick counts only if indexOf, which uses equals, finds it in the recent list.
                // It then replaces the first selected passenger with the same non-empty Chinese
                // name, or is appended when none matches, so choosing another entry for an already
                // chosen name swaps it instead of duplicating. A pick outside the recent list
                // still re-renders the unchanged selection.
                int index = mFrequentPassenger.indexOf(frequentPassenger);
                List<FrequentPassenger> selectedPassser = presenter.getSelectedPassenger();
                if (index >= 0) {
                    for (FrequentPassenger passenger : selectedPassser) {
                        if (!StringUtils.isNullOrEmpty(passenger.PassengerNameCh)
                                && passenger.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                            selectedPassser.remove(passenger);
                            break;
                        }
                    }
                    selectedPassser.add(frequentPassenger);
                }
                mFrequentPassengerFragment.setSelectedPassengers(selectedPassser);
                renderSelectResultView(selectedPassser.size());
                if (mFrequentPassengerFragment != null) {
                    mFrequentPassengerFragment.notifyDataChanged();

                }
            }
        });
        popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        View contentView = popWindow.getContentView();
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        mLyConfirmContainer.getLocationOnScreen(location);
        // Positions the popup by absolute screen y: the bar's top, minus the popup height, plus 40
        // dp. For example, a bar at y 1800, a 600 px popup and 40 dp equal to 120 px place the
        // popup's top at 1320, overlapping the bar area by 120 px.
        popWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1] - height + PixelUtil.dp2px(mContext, 40.0F));
    }

    /**
     * 获取公司和组织框架数据回调
     */
    @Override
    public void renderCompanyAndStaffView(CompanyStaffInfoVo response) {
        // Only counts toward respCnt; the response content is not used here.
        respCnt++;
        if (respCnt == 3) {
            dismissLoadingDialog();
        }
    }

    @Override
    public void renderRecentPassengerView(List<FrequentPassenger> response) {
        // Counts toward respCnt and refills the shared recent list only when frequent passengers
        // are shown and the launch type was not CAR; for car bookings the list stays empty.
        respCnt++;
        if (respCnt == 3) {
            dismissLoadingDialog();
        }
        if (isShowFrequent && !isCarBizType) {
            mFrequentPassenger.clear();
            mFrequentPassenger.addAll(response);
            mFrequentPassengerFragment.notifyDataChanged();
        }

    }

    @Override
    public void setSelectResult() {
        final List<CommonPassenger> commonPassengers = convertFrequent2CommomPassenger();
        if (commonPassengers == null) {
            ToastUtils.showMessage("您还没有选择任何人");
            return;
        }
        if (isBookPersonLimited) {
            presenter.checkBookingPermission(mContext, getBookPermissionReq(commonPassengers), new ResponseCallback() {
                @Override
                public void onLoading() {
                    showLoadingDialog();
                }

                @Override
                public void onSuccess(String response) {
                    dismissLoadingDialog();
                    BookPermissionResponse permissionResponse = JSON.parseObject(response, BookPermissionResponse.class);
                    if(permissionResponse != null){
                        // Hotel types accept as soon as the response lists any booking permission,
                        // before the over-range checks run.
                        if(bizType == BizType.HOTEL || bizType== BizType.HOTEL_CONTACT || bizType== BizType.HOTEL_COLLECT_ROOM) {
                            if(permissionResponse.getBookingPermissionList() != null && permissionResponse.getBookingPermissionList().size() > 0){
                                setFinalResult(commonPassengers);
                                return;
                            }
                        }
                        List<String> permissionObjectList = permissionResponse.getPermissionObjectList();
                        // When the response is over range and lists permission objects, the two
                        // marker substrings set the matching flags, and either flag accepts the
                        // result despite the over-range answer.
                        if (permissionObjectList != null && permissionResponse.getPermissionObjectList().size() > 0 && permissionResponse.getIsOverRange() == 1) {
                            for (String permission : permissionResponse.getPermissionObjectList()) {
                                if (permission != null && permission.contains("KYDTYSQDYG")) {
                                    isSameApplication = true;
                                }
                                if (permission != null && permission.contains("KYDWTZJYDDYG")) {
                                    limitTrustRelation = true;
                                }
                            }
                            if (isSameApplication || limitTrustRelation) {
                                setFinalResult(commonPassengers);
                                return;
                            }
                        }
                        // Otherwise an over-range answer blocks: only the alert message is shown,
                        // if there is one, and no result is set, while a response that is not over
                        // range is accepted.
                        boolean isOverRange = permissionResponse.getIsOverRange() == 1;
                        if (!isOverRange) {
                            setFinalResult(commonPassengers);
                        } else {
                            if (StringUtils.isNotEmpty(permissionResponse.getAlterMsg())) {
                                ToastUtils.showMessage(permissionResponse.getAlterMsg());
                            }
                        }
                    }else {
                        // A null parsed response is accepted, and so is a network error below, so
                        // a failed check does not stop submission.
                        setFinalResult(commonPassengers);
                    }
                }

                @Override
                public void onError(ErrorInfo error) {
                    // Clears only isSameApplication; limitTrustRelation keeps whatever value an
                    // earlier check gave it.
                    isSameApplication = false;
                    setFinalResult(commonPassengers);
                }
            });

        } else {
            setFinalResult(commonPassengers);
        }
    }

    private void setFinalResult(List<CommonPassenger> commonPassengers) {
        // Packs the converted list and both permission flags into the result bundle under fixed
        // keys that the caller reads.
        Bundle bundle = new Bundle();
        bundle.putSerializable("SelectPassenger", (Serializable) commonPassengers);
        bundle.putBoolean("isSameApplication", isSameApplication);
        bundle.putBoolean("limitTrustRelation", limitTrustRelation);
        qSetResult(bundle);
    }

    /**
     * Returns null rather than an empty list when nothing is selected, which setSelectResult
     * relies on for its toast; each entry is converted with the write-back side effects on the
     * presenter's objects.
     */
    public List<CommonPassenger> convertFrequent2CommomPassenger() {
        List<FrequentPassenger> frequentPassengers = presenter.getSelectedPassenger();
        if (frequentPassengers == null || frequentPassengers.size() == 0) {
            return null;
        }
        List<CommonPassenger> commonPassengers = new ArrayList<>();
        List<FrequentPassenger> passengers = presenter.getSelectedPassenger();
        for (FrequentPassenger p : passengers) {
            commonPassengers.add(convertFrequentPassengerToCommonPassenger(p));
        }
        return commonPassengers;

    }

    /**
     * Full width, wrap height and focusable, so the popup takes focus and closes on back; its
     * content comes from initContentView, which the constructor runs before any outer field is
     * used.
     */
    private class PassengerDetailPopWindow extends PopupWindow {
        public PassengerDetailPopWindow() {
            super(initContentView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            setAnimationStyle(R.style.SPPopwindowBottomInAndOutStyle);
        }
    }

    @Override
    public void onLeftClose() {

    }
}

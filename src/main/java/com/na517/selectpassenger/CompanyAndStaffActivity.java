/*
 * Lets the user pick passengers from the company directory by swapping organisation, department
 * and staff fragments into one container, each pushed onto the back stack. The presenter holds the
 * selected-passenger list, and the activity, the popup grid and the staff fragment all read that
 * same list. On startup the activity either asks the presenter for the whole company or re-posts a
 * department or staff event passed in through the intent extras. A passenger returned from another
 * screen is converted to a FrequentPassenger and posted as a PassengerSelectEvent. Confirming
 * posts a ConfirmEvent and closes the screen, and in single-choice mode outside hotel bookings
 * this happens without the confirm bar.
 */
package com.na517.selectpassenger;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.adapter.SimpleGridViewAdapter;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.fragment.CompanyOrganizationalStructureFragment;
import com.na517.selectpassenger.fragment.DepartmentFragment;
import com.na517.selectpassenger.fragment.StaffFragment;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.presenter.CompanyAndStaffContract;
import com.na517.selectpassenger.presenter.impl.CompanyAndStaffPresenter;
import com.na517.selectpassenger.utils.SPUtils;
import com.na517.selectpassenger.widget.SingleChoicePassengerPopWindow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.model.BizType;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import support.widget.custom.SVGTextView;

/**
 * Acts as the View side of CompanyAndStaffContract. The presenter's render callbacks put a new
 * fragment into fl_company_container, and the bottom bar shows the current selection count.
 */
public class CompanyAndStaffActivity extends TitleBarMVPActivity<CompanyAndStaffContract.Presenter> implements
        CompanyAndStaffContract.View {
    /**
     * 部门信息key
     */
    public static final String EXT_KEY_DEPT_NUM = "ext.department.num";
    /**
     * 选中的乘机人
     */
    public static final String EXT_KEY_SELECTED_PASSENGER = "ext.selected_passenger";
    /**
     * 部门信息key
     */
    public static final String EXT_KEY_DEPT_INFO = "ext.department";
    /**
     * 人员信息key
     */
    public static final String EXT_KEY_STAFF_LIST = "ext.staff";
    /**
     * 搜索Code
     */
    private static final int SEARCH_CODE = 10008;
    /**
     * Bundle key for the maximum number of passengers. When it is absent, getIntentData falls back
     * to 9.
     */
    public static final String EXT_KEY_MAX_LIMIT = "ext.max_limit";
    /**
     * Parsed from the stored "accountInfo" JSON in initView. It supplies the company, TMC and
     * staff numbers that every fragment gets as arguments.
     */
    public AccountInfo accountInfo;
    /**
     * The most recent staff fragment. renderSelectResultView and the popup's dismiss listener
     * refresh its adapter so its check marks follow the shared selection.
     */
    private StaffFragment mStaffFragment;
    /**
     * Set from the intent extras. When either this or staffListEvent is present, onCreate re-posts
     * it instead of loading the whole company.
     */
    private DepartmentClickEvent departmentClickEvent;
    private StaffListEvent staffListEvent;
    /**
     * A value of 1 means single choice. It also sets the hint shown in the selection popup.
     */
    private int maxLimit = 9;
    private DepartmentFragment mDepartmentFragment;
    private PopupWindow mPassengerConfirmPopupWindow;
    private GridView mChoiceGridView;
    private TextView mTvAlreadyChoiceNumInPopwindow, mTvAlreadyChoiceNum;
    private SVGTextView mTvPassengerDetail;
    private SimpleGridViewAdapter mSelectedAdapter;
    private LinearLayout mLyConfirmContainer;
    /**
     * Overlay that is made visible while a passenger popup is open and hidden again when the popup
     * is dismissed.
     */
    private View mGaussianView;
    private BizType bizType = BizType.FLIGHT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sp_activity_company_and_staff);
        // Must run before initView, because initView reads maxLimit and bizType to decide whether
        // the confirm bar is shown.
        getIntentData();
        initView();
        showLoadingDialog();
        // The dept extra is checked first, so when both events are passed only the department
        // event is posted.
        if (departmentClickEvent == null && staffListEvent == null) {
            presenter.getCompanyAndStaff();
        } else {
            if (departmentClickEvent != null) {
                EventBus.getDefault().post(departmentClickEvent);
            } else {
                EventBus.getDefault().post(staffListEvent);
            }
        }
    }

    /**
     * Copies the extras into fields and passes the business type, the limit and the already
     * selected passengers to the presenter. Nothing is set when the intent has no extras, so the
     * field defaults stay.
     */
    private void getIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            departmentClickEvent = (DepartmentClickEvent) bundle.getSerializable(EXT_KEY_DEPT_INFO);
            staffListEvent = (StaffListEvent) bundle.getSerializable(EXT_KEY_STAFF_LIST);
            List<FrequentPassenger> selectedFrequentList = (List<FrequentPassenger>) bundle.getSerializable(EXT_KEY_SELECTED_PASSENGER);
            maxLimit = bundle.getInt(EXT_KEY_MAX_LIMIT, 9);
            bizType = (BizType) bundle.getSerializable("biz_type");
            presenter.setBizeType(bizType);
            presenter.setTotalLimit(maxLimit);
            presenter.setSelectedPassenger(selectedFrequentList);
        }
    }

    private void initView() {
        mTvPassengerDetail = (SVGTextView) findViewById(R.id.tv_passenger_detail);
        mGaussianView = findViewById(R.id.view_gaussian_layer);
        mTvAlreadyChoiceNum = (TextView) findViewById(R.id.tv_passenger_sum);
        mLyConfirmContainer = (LinearLayout) findViewById(R.id.ly_confirm);

        // Both clauses need maxLimit 1, and HOTEL_CONTACT is already covered by the first clause,
        // so the bar is hidden for single choice in every type except HOTEL. For example, limit 1
        // with FLIGHT hides it, and limit 1 with HOTEL keeps it.
        if ((maxLimit == 1 && bizType != BizType.HOTEL) || (maxLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
            mLyConfirmContainer.setVisibility(View.GONE);
        }
        // The popup's constructor calls initContentView, which assigns mChoiceGridView and the
        // popup's count label. This must happen before renderSelectResultView at the end of
        // initView writes to that label.
        mPassengerConfirmPopupWindow = new PassengerDetailPopWindow();
        mPassengerConfirmPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_common_top_conner_white));
        mPassengerConfirmPopupWindow.setOutsideTouchable(true);
        mPassengerConfirmPopupWindow.setOnDismissListener(dismissListener);
        mTvPassengerDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPassengerConfirmPopupWindow.isShowing()) {
                    mPassengerConfirmPopupWindow.dismiss();
                } else {
                    mGaussianView.setVisibility(View.VISIBLE);
                    // A new adapter is built on every open so the grid shows the presenter's
                    // current selection.
                    mSelectedAdapter = new SimpleGridViewAdapter(mContext, presenter.getSelectedPassenger());
                    mSelectedAdapter.setList(presenter.getSelectedPassenger());
                    mSelectedAdapter.setMaxNumber(maxLimit);
                    mChoiceGridView.setAdapter(mSelectedAdapter);
                    mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_down, 0);
                    View contentView = mPassengerConfirmPopupWindow.getContentView();
                    // measure(0, 0) passes UNSPECIFIED specs, which gives the content's natural
                    // height. The negative y offset of the bar height plus that height shifts the
                    // drop-down from below the bar to directly above it.
                    contentView.measure(0, 0);
                    int height = contentView.getMeasuredHeight();
                    int[] location = new int[2];
                    mLyConfirmContainer.getLocationOnScreen(location);
                    mPassengerConfirmPopupWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + height));
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        $(R.id.tv_passenger_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is posted before finish so subscribers get the confirmation while this
                // screen is still closing.
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        renderSelectResultView(presenter.getSelectedPassenger().size());
        // Reads the account JSON from SharedPreferences with "" as the default. The title is set
        // only when parsing produces an object.
        accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        if (accountInfo != null) {
            setTitle(accountInfo.getCompanyName());
        }
    }

    /**
     * Does nothing. The title bar's back action goes through leftBtnClick instead.
     */
    @Override
    public void onLeftClose() {

    }

    /**
     * Restores the overlay and the up arrow. It then points the visible staff fragment at the
     * presenter's list and redraws it, so removals made in the popup grid show in the staff list.
     */
    PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            mGaussianView.setVisibility(View.GONE);
            mTvPassengerDetail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.svg_blue_arrow_up, 0);
            if (mStaffFragment != null && mStaffFragment.isVisible()) {
                mStaffFragment.mSelectedFrequentList = presenter.getSelectedPassenger();
                mStaffFragment.mAdapter.notifyDataSetChanged();
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. The result extras are read without a
        // null check, so they must contain a serialized CoWorkerVo under "Result".
        if (resultCode == RESULT_OK && requestCode == 100) {
            Bundle bundle = data.getExtras();
            CoWorkerVo vo = (CoWorkerVo) bundle.getSerializable("Result");

            FrequentPassenger frequentPassenger = convertFlightCoWorkerVoToFrequentPassenger(vo);

            // The true flag is sent with the converted passenger, and the event goes through
            // EventBus rather than the presenter directly.
            EventBus.getDefault().post(new PassengerSelectEvent(true, frequentPassenger));
            //单选时选择完成后直接确认并关闭当前界面
            if ((maxLimit == 1 && bizType != BizType.HOTEL) || (maxLimit == 1 && bizType == BizType.HOTEL_CONTACT)) {
                EventBus.getDefault().post(new ConfirmEvent());
                finish();
            }
        }
    }

    /**
     * Maps a coworker record to a passenger. Only the first identity card and the first department
     * position are used, and StaffNO becomes the staff ID, the relation ID and keyId.
     */
    private FrequentPassenger convertFlightCoWorkerVoToFrequentPassenger(CoWorkerVo vo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();
        frequentPassenger.PassengerNameCh = vo.Name;
        frequentPassenger.PassengerNameEn = vo.EnglishName;
        // A null or empty card list leaves the certificate fields at their FrequentPassenger
        // defaults.
        if (vo.IdentityCardInfoList != null && vo.IdentityCardInfoList.size() != 0) {
            frequentPassenger.passengerCertTypeID = vo.IdentityCardInfoList.get(0).IdentityCardType;
            frequentPassenger.passengerCertNum = vo.IdentityCardInfoList.get(0).IdentityCardNO;
            frequentPassenger.passengerCertTypeName = vo.IdentityCardInfoList.get(0).IdentityCardTypeName;
        }
        // Nationality is copied only when it is non-empty, so an empty value never overwrites the
        // default.
        if (!StringUtils.isEmpty(vo.nationality)) {
            frequentPassenger.nationality = vo.nationality;
        }
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.passengerPhone = vo.PhoneNum;
        frequentPassenger.passengerEmail = vo.Email;
        frequentPassenger.StaffInfo = new StaffTMCInfo();
        frequentPassenger.StaffInfo.StaffID = vo.StaffNO;
        frequentPassenger.StaffInfo.StaffName = vo.Name;
        frequentPassenger.StaffInfo.CompanyName = vo.CompanyName;
        frequentPassenger.StaffInfo.CompanyID = vo.CompanyNO;
        frequentPassenger.StaffInfo.UserNo = vo.userNo;
        frequentPassenger.IsSeniorExecutive = vo.IsSeniorExecutive;
        frequentPassenger.passengerGender = vo.Sex;
        frequentPassenger.passengerBirth = vo.birthday;
        frequentPassenger.UserNo = vo.userNo;
        frequentPassenger.PassengerRelationId = vo.StaffNO;
        if (vo.DeptPositionInfo != null && vo.DeptPositionInfo.size() != 0) {
            frequentPassenger.StaffInfo.DepartmentID = vo.DeptPositionInfo.get(0).deptNO;
            frequentPassenger.StaffInfo.DepartmentName = vo.DeptPositionInfo.get(0).deptName;
            frequentPassenger.StaffInfo.PositionID = vo.DeptPositionInfo.get(0).positionNO;
        }
        frequentPassenger.keyId = vo.StaffNO;
        // The card list object itself is assigned, so the passenger and the coworker record share
        // it.
        frequentPassenger.IdentityCardInfoList = vo.IdentityCardInfoList;
        return frequentPassenger;
    }

    /**
     * 初始化公司组织结构Fragment
     */
    private void initCompanyOrganizationFragment(CompanyStaffInfoVo companyStaffInfoVo) {
        // Builds the root organisation fragment with deptNo set to the company ID, so the tree
        // starts at the company itself.
        CompanyOrganizationalStructureFragment fragment = new CompanyOrganizationalStructureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", accountInfo.getCompanyID());
        bundle.putString("deptNo", accountInfo.getCompanyID());
        bundle.putString("tmcNo", accountInfo.getmTMCNo());
        bundle.putString("staffNo", accountInfo.getmStaffID());
        fragment.setArguments(bundle);
        fragment.setCompanyStaffInfoVo(companyStaffInfoVo);
        fragment.setMaxLimit(maxLimit);
        fragment.setBizeType(bizType);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_company_container, fragment);
        // This is the first back-stack entry, and onBackPressed relies on it to know when to close
        // instead of pop.
        transaction.addToBackStack(null);
        // commitAllowingStateLoss lets the transaction go through even if it runs after state has
        // been saved.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // With two or more entries the top fragment is popped, for example from department back to
        // the organisation root. With one entry or none, the activity finishes rather than
        // emptying the container.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            super.onBackPressed();
        } else {
            this.finish();
        }
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void initPresenter() {
        presenter = new CompanyAndStaffPresenter(this);
    }


    /**
     * Receives the loaded company data, closes the loading dialog and shows the root organisation
     * fragment.
     */
    @Override
    public void renderCompanyAndStaffView(CompanyStaffInfoVo vo) {
        dismissLoadingDialog();
        initCompanyOrganizationFragment(vo);
    }

    @Override
    public void showErrorMsg(String msg) {
        // Closes the loading dialog and shows the message as a toast.
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void showErrorView(String msg) {
        // Behaves the same as showErrorMsg: there is no separate error view, only a toast.
        dismissLoadingDialog();
        ToastUtils.showMessage(msg);
    }

    @Override
    public void renderSelectResultView(int num) {
        // Keeps the bottom-bar count and the popup's count in step, both as "已选择N人".
        mTvAlreadyChoiceNum.setText(String.format("已选择%d人", num));
        mTvAlreadyChoiceNumInPopwindow.setText(String.format("已选择%d人", num));
        // The staff fragment is null until the first staff list is shown, so before that only the
        // labels change.
        if (mStaffFragment != null) {
            mStaffFragment.mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from the popup's constructor, so the fields it assigns exist as soon as the popup is
     * created. The hint includes maxLimit, for example "最多添加9人" for the default limit.
     */
    private View initContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sp_popwindow_passenger_detail_layout, null);
        mChoiceGridView = (GridView) view.findViewById(R.id.gv_frequent_passenger);
        mTvAlreadyChoiceNumInPopwindow = (TextView) view.findViewById(R.id.tv_passenger_num);
        TextView tvHint = (TextView) view.findViewById(R.id.tv_hint);
        tvHint.setText("(最多添加" + maxLimit + "人，点击可删除)");
        return view;
    }

    /**
     * Full-width popup that wraps its content height. The true argument makes it focusable, so it
     * takes input while shown.
     */
    private class PassengerDetailPopWindow extends PopupWindow {

        public PassengerDetailPopWindow() {
            super(initContentView(), FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
            setAnimationStyle(R.style.SPPopwindowBottomInAndOutStyle);
        }
    }

    @Override
    public void renderDepartmentInfoView(List<OutQueryDeptInfoTo> datas, String departmentName, String deptNo, List<String> mDeptList) {
        dismissLoadingDialog();
        mDepartmentFragment = new DepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", accountInfo.getCompanyID());
        bundle.putString("deptNo", deptNo);
        bundle.putString("tmcNo", accountInfo.getmTMCNo());
        List<FrequentPassenger> selectedPassenger = presenter.getSelectedPassenger();
        mDepartmentFragment.setBizeType(bizType);
        mDepartmentFragment.setSelectedFrequentList(selectedPassenger);
        mDepartmentFragment.setArguments(bundle);
        // Puts "通讯录" at the front of the breadcrumb once. ["Sales"] becomes ["通讯录", "Sales"],
        // while a list that already starts with it, or an empty list, is left as it is. The
        // caller's list is changed in place.
        if ((mDeptList.size() != 0 && !mDeptList.get(0).equals("通讯录"))) {
            mDeptList.add(0, "通讯录");
        }
        mDepartmentFragment.setData(datas, departmentName, mDeptList);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.fl_company_container, mDepartmentFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Opens the staff list for deptNo. Unlike the organisation fragment, the staff number passed
     * here comes from getmStaffIDForPay.
     */
    @Override
    public void renderStaffListView(String deptNo, List<String> deptList) {
        dismissLoadingDialog();
        mStaffFragment = new StaffFragment();
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", accountInfo.getCompanyID());
        bundle.putString("deptNo", deptNo);
        bundle.putString("tmcNo", accountInfo.getmTMCNo());
        bundle.putString("staffNo", accountInfo.getmStaffIDForPay());
        mStaffFragment.setArguments(bundle);
        mStaffFragment.setMaxLimit(maxLimit);
        mStaffFragment.setBizeType(bizType);
        if ((deptList.size() != 0 && !deptList.get(0).equals("通讯录"))) {
            deptList.add(0, "通讯录");
        }
        // Only the breadcrumb is passed here. The staff fragment gets the presenter's selected
        // list by direct assignment.
        mStaffFragment.setData(null, null, deptList);
        mStaffFragment.mSelectedFrequentList = presenter.getSelectedPassenger();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The department fragment is hidden before the replace, and only when it is currently
        // added.
        if (mDepartmentFragment != null && mDepartmentFragment.isAdded()) {
            transaction.hide(mDepartmentFragment);
        }
        transaction.replace(R.id.fl_company_container, mStaffFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    /**
     * Shows a single-choice popup over the given candidates, and the chosen passenger goes into
     * the shared selection.
     */
    @Override
    public void renderManualSelectView(List<FrequentPassenger> selectedPassenger) {
        mGaussianView.setVisibility(View.VISIBLE);
        SingleChoicePassengerPopWindow singleChoicePassengerPopWindow = new SingleChoicePassengerPopWindow(mContext, selectedPassenger);
        singleChoicePassengerPopWindow.setChoiceListener(new SingleChoicePassengerPopWindow.IChoicePassengerListener() {
            @Override
            public void OnItemChoice(FrequentPassenger frequentPassenger) {
                List<FrequentPassenger> mSelectedPassenger = presenter.getSelectedPassenger();
                // Replaces any selected passenger with the same non-empty Chinese name, so that
                // name appears only once. For example, picking a second record for a name already
                // selected removes the old one before adding the new one. The loop breaks right
                // after remove, so the iterator is never advanced over the changed list.
                for (FrequentPassenger passenger : mSelectedPassenger) {
                    if (!StringUtils.isNullOrEmpty(passenger.PassengerNameCh) && passenger.PassengerNameCh.equals(frequentPassenger.PassengerNameCh)) {
                        mSelectedPassenger.remove(passenger);
                        break;
                    }
                }
                mSelectedPassenger.add(frequentPassenger);
                renderSelectResultView(presenter.getSelectedPassenger().size());
            }
        });
        singleChoicePassengerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mGaussianView.setVisibility(View.GONE);
            }
        });
        View contentView = singleChoicePassengerPopWindow.getContentView();
        contentView.measure(0, 0);
        int height = contentView.getMeasuredHeight();
        int[] location = new int[2];
        mLyConfirmContainer.getLocationOnScreen(location);
        // With no candidates the content has no list to anchor, so it is shown at the root view,
        // one bar height above the confirm bar's screen top. Otherwise it is placed above the bar
        // with the same offset the detail popup uses.
        if (selectedPassenger == null || selectedPassenger.size() == 0) {
            singleChoicePassengerPopWindow.showAtLocation((View) findViewById(R.id.main_root_view), Gravity.NO_GRAVITY, 0, location[1] - mLyConfirmContainer.getHeight());
        } else {
            singleChoicePassengerPopWindow.showAsDropDown(mLyConfirmContainer, 0, -(mLyConfirmContainer.getMeasuredHeight() + height));
        }
    }
}

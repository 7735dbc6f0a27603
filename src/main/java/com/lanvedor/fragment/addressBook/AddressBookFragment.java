/*
 * Shows the signed-in user's address book: a collapsible list of common contacts sits as the
 * header row of an expandable list of companies, and each company expands to its departments plus
 * a trailing outer-contacts row. initView builds the views, wires listeners, then starts a load
 * through AddressBookDataPresent. The presenter calls back into notifyAddressBookData or
 * notifyError, and the response replaces the two lists the adapters render. Taps open staff
 * search, person details, department staff lists, outer contacts, the phone's contacts (after a
 * permission check) or the add-staff popup; most request data comes from the account on the
 * Na517Application singleton.
 */
package com.lanvedor.fragment.addressBook;

import android.Manifest;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.SearchStaffActivity;
import com.lanvedor.activity.TravelMainActivity;
import com.lanvedor.activity.addressbook.AddColleagueActivity;
import com.lanvedor.activity.addressbook.AddStaffActivity;
import com.lanvedor.activity.addressbook.DepartmentStaffListActivity;
import com.lanvedor.activity.addressbook.LocalAddressBookActivity;
import com.lanvedor.activity.addressbook.OuterContactListActivity;
import com.lanvedor.activity.addressbook.PersonalInformationActivity;
import com.lanvedor.activity.telephonemeeting.TelephoneMeetingMainActivity;
import com.lanvedor.adapter.AddressBookExpandableAdapter;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.addressBook.IBuisnessAddressBookView;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.widget.AddStaffTopPop;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.permission.PermissionUtils;
import com.tools.common.permission.callBack.PermissionCallBack;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.PermissionsChecker;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Address book page: a header of common contacts above an expandable list of companies and their
 * departments, with entries for search, invite, adding staff, the phone's contacts and telephone
 * meetings.
 */
public class AddressBookFragment extends AbstractBaseFragment implements View.OnClickListener, IBuisnessAddressBookView, AddStaffTopPop.AddStaffListener, TravelMainActivity.ShowAddStaffPopListener {
    /**
     * Nested inside the header view, so it scrolls with the company list instead of scrolling on
     * its own.
     */
    private InScrollListView mCommonContacterSlv;
    private BaseListAdapter<UserCommonPassengersVo> mCommonContacterAdapter;
    private ExpandableListView mCompanyDepartmentElv;
    private AddressBookExpandableAdapter mCompanyDepartmentAdpter;
    private View mCommonContacterView;
    /**
     * Read and flipped only by the header title's click handler; tv_name sets it true and
     * tv_company sets it false.
     */
    private boolean mIsCommonContacterSlvVisible = false;
    /**
     * Null until the first successful response; the group and child click handlers index into it
     * by group position, so it must stay in step with what the expandable adapter shows.
     */
    private ArrayList<OutQueryUserDept> mDeptInfo;
    /**
     * Null until a response arrives; the common-contacts adapter is first built around this null
     * and gets the real list through notityAdapter.
     */
    private ArrayList<UserCommonPassengersVo> mAddressBookContacter;

    /**
     * Returns the live list, not a copy, so callers see later reloads and any changes they make
     * reach this fragment's data.
     */
    public ArrayList<OutQueryUserDept> getmDeptInfo() {
        return mDeptInfo;
    }

    public ArrayList<UserCommonPassengersVo> getmAddressBookContacter() {
        return mAddressBookContacter;
    }

    private LinearLayout mLinearTopBar;
    private TextView mLeftImg;
    private TextView mTvAddStaff;
    /**
     * Read only while initListView runs, so setLeftImgVisible has to be called before the view is
     * initialised to have any effect.
     */
    private boolean isShowBack;

    /**
     * The order matters: views must exist before initEvent attaches listeners, and both adapters
     * must exist before initData's response can call notifyAddressBookData.
     */
    @Override
    public void initView() {
        initListView();
        initEvent();
        initData();
    }

    /**
     * The loading dialog opened here is closed by whichever callback comes back, success or error;
     * passing true to getAddressBookData is the presenter's own flag.
     */
    public void initData() {
        showLoadingDialog();
        new AddressBookDataPresent(this, mContext).getAddressBookData(true);
    }

    private void initListView() {
        mLinearTopBar = (LinearLayout) $(R.id.ll_top_bar);
        mTvAddStaff = (TextView) $(R.id.tv_add_staff);
        mLeftImg = (TextView) $(R.id.view_left_img);
        mCompanyDepartmentElv = (ExpandableListView) $(R.id.elv_addressbook);
        //添加常用联系人
        mCommonContacterView = LayoutInflater.from(mContext).inflate(R.layout.common_contacter_layout, null);
        mCommonContacterSlv = (InScrollListView) mCommonContacterView.findViewById(R.id.slv_common_contacter);
        mCompanyDepartmentElv.addHeaderView(mCommonContacterView, null, true);

        // With the back button shown the top bar's padding is cleared; otherwise the layout's own
        // padding stays.
        mLeftImg.setVisibility(isShowBack ? View.VISIBLE : View.GONE);
        if (isShowBack) {
            mLinearTopBar.setPadding(0, 0, 0, 0);
        }
        // Rows bind to whatever list the adapter holds at the time, which becomes the fetched
        // common contacts once notifyAddressBookData has run.
        mCommonContacterAdapter = new BaseListAdapter<UserCommonPassengersVo>(mContext, mAddressBookContacter, R.layout.item_address_book_common_contacter) {
            @Override
            public void getView(BaseViewHolder holder, final UserCommonPassengersVo contractInfo) {
                holder.setText(R.id.tv_contacter_name, contractInfo.passengerNameCh);
                holder.setText(R.id.tv_circle_contacter_name, CommonContactDeptVo.getName2Char(contractInfo.passengerNameCh));
                // The avatar colour comes from the row position and is written back into the item,
                // so the details page later gets the same colour through headIconColor.
                contractInfo.headIcon = CommonContactDeptVo.getRandomColor(holder.getPosition());
                holder.getView(R.id.tv_circle_contacter_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(contractInfo.headIcon));
                // Senior executives get a badge and no call button; every other contact gets a
                // call button and no badge.
                if (contractInfo.isSeniorExecutive == 1) {
                    holder.getView(R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
                    holder.getView(R.id.iv_call).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_seniorexecutive).setVisibility(View.GONE);
                    holder.getView(R.id.iv_call).setVisibility(View.VISIBLE);
                }
                // An empty department name falls back to a fixed label rather than leaving the
                // field blank.
                if (StringUtils.isNotEmpty(contractInfo.deptName)) {
                    holder.setText(R.id.tv_department, contractInfo.deptName);
                } else {
                    holder.setText(R.id.tv_department, "未分配部门同事");
                }
                // Hides the divider under the last row only; with five contacts, position 4 equals
                // size minus one and gets no divider.
                if (holder.getPosition() == mAddressBookContacter.size() - 1) {
                    holder.getView(R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.v_divide).setVisibility(View.VISIBLE);
                }
                // A fresh listener is set on every bind so a recycled row always calls the contact
                // it currently shows.
                holder.getView(R.id.iv_call).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showCallDialog(contractInfo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mCommonContacterSlv.setAdapter(mCommonContacterAdapter);
        mCompanyDepartmentAdpter = new AddressBookExpandableAdapter(mDeptInfo, mContext, mCompanyDepartmentElv);
        mCompanyDepartmentElv.setAdapter(mCompanyDepartmentAdpter);

        // Only admins see the add-staff entry; for everyone else it is removed from the layout,
        // and later text changes from addStaffPop do not bring it back.
        if (Na517Application.getInstance().getAccountInfo().isAdmin()) {
            mTvAddStaff.setText("添加员工");
        } else {
            mTvAddStaff.setVisibility(View.GONE);
        }

    }

    public void setLeftImgVisible(boolean isShowBack) {
        this.isShowBack = isShowBack;
    }

    /**
     * With no phone number saved a toast is shown and no dialog opens; otherwise the dialog shows
     * the name and number, and only the right-hand button dials.
     */
    private void showCallDialog(final UserCommonPassengersVo contractInfo) {
        if (StringUtils.isEmpty(contractInfo.passengerPhone)) {
            ToastUtils.showMessage("联系人" + contractInfo.passengerNameCh + "未保存任何电话号码！");
            return;
        }
        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext,
                contractInfo.passengerNameCh + " " + contractInfo.passengerPhone,
                getString(com.m7.imkfsdk.R.string.cancel), getString(R.string.call));
        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onRightClick() {
                IntentUtils.call(mContext, contractInfo.passengerPhone);
            }

            @Override
            public void onLeftClick() {

            }
        });
        dialog.show();
    }

    private void initEvent() {
        mTvAddStaff.setOnClickListener(this);
        mLeftImg.setOnClickListener(this);
        $(R.id.ly_search_container).setOnClickListener(this);
        $(R.id.tv_name).setOnClickListener(this);
        $(R.id.tv_company).setOnClickListener(this);
        $(R.id.tv_phone).setOnClickListener(this);
        $(R.id.tv_invite).setOnClickListener(this);
        $(R.id.tv_telephone_meeting).setOnClickListener(this);
        // The invite entry is hidden when the running package name contains the literal "slelf".
        if (PackageUtils.getPackageName(mContext).contains("slelf")) {
            $(R.id.tv_invite).setVisibility(View.GONE);
        }

        //常用联系人
        mCommonContacterView.findViewById(R.id.tv_common_contacter).setOnClickListener(this);
        mCommonContacterSlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header view does not shift positions here because this listener is on the
                // inner contact list, not the expandable list.
                UserCommonPassengersVo contractInfo = (UserCommonPassengersVo) parent.getItemAtPosition(position);
                Bundle bundle = new Bundle();
                PersonalDetail personalDetail = new PersonalDetail();
                personalDetail.name = contractInfo.passengerNameCh;
                personalDetail.phone = contractInfo.passengerPhone;
                personalDetail.mail = contractInfo.passengerEmail;
                personalDetail.deptInfo = contractInfo.passengerDeptName;
                personalDetail.position = contractInfo.positionName;
                personalDetail.isSeniorExecutive = contractInfo.isSeniorExecutive;
                personalDetail.headIconColor = contractInfo.headIcon;
                personalDetail.companyNO = contractInfo.enterpriseNo;
                personalDetail.staffNO = contractInfo.staffNo;
                // A missing staff number stops navigation with a toast, but the analytics call
                // still runs before returning so the tap is tracked either way.
                if (StringUtils.isNullOrEmpty(personalDetail.staffNO)) {
                    ToastUtils.showMessage("此员工没有员工编号");
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // The privacy type comes from the first account enterprise whose number matches
                // the contact's; with no match it keeps PersonalDetail's default.
                for (EntAndTmcShortInfo info : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
                    if (info.getEnterpriseNum().equals(contractInfo.enterpriseNo)) {
                        personalDetail.staffPrivacyType = info.staffPrivacyType;
                        break;
                    }
                }
                bundle.putSerializable("PersonalDetail", personalDetail);
                IntentUtils.startActivity(mContext, PersonalInformationActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        //公司／部门
        mCompanyDepartmentElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
                // Opens the company's staff list using the company number as both company and
                // department number; returning false lets the list still expand or collapse the
                // group as usual.
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);
                DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, dept.companyName, dept.companyNO);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, view, groupPosition);
                return false;
            }
        });
        mCompanyDepartmentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Each group's children are its departments followed by one outer-contacts row at
                // index size. With departments empty, child 0 opens a company-wide staff list and
                // child 1 opens outer contacts.
                OutQueryUserDept dept = mDeptInfo.get(groupPosition);
                if ((dept.outdeptInfoTo != null && dept.outdeptInfoTo.size() != 0)
                        || childPosition != 0) {
                    if (childPosition != 1 || dept.outdeptInfoTo != null && dept.outdeptInfoTo.size() != 0) {
                        // With three departments, child 3 equals the size and opens outer
                        // contacts, while child 1 opens the department at index 1 of
                        // outdeptInfoTo.
                        if (childPosition == dept.outdeptInfoTo.size()) {
                            Bundle bundle = new Bundle();
                            bundle.putString("companyNo", dept.companyNO);
                            bundle.putString("companyName", dept.companyName);
                            // Adds the caller's TMC number, staff number and role flags for this
                            // company, taken from the first matching account enterprise; with no
                            // match the bundle holds only the company number and name.
                            for (EntAndTmcShortInfo info : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
                                if (info.getEnterpriseNum().equals(dept.companyNO)) {
                                    bundle.putString("tmcNo", info.gettMCNumber());
                                    bundle.putString("staffno", info.getStaffNO());
                                    bundle.putInt("isAttnRole", info.isAttnRole);
                                    bundle.putBoolean("isAdmin", info.isAdmin);
                                    bundle.putBoolean("isMainAdmin", info.isMainAdmin);
                                    break;
                                }
                            }

                            IntentUtils.startActivity(getContext(), OuterContactListActivity.class, bundle);
                        } else {
                            String deptNO = dept.outdeptInfoTo.get(childPosition).deptNO;
                            String deptName = dept.outdeptInfoTo.get(childPosition).deptName;
                            DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, deptName, deptNO);
                        }
                    } else {
                        // The same outer-contacts launch as above, reached when the company has no
                        // departments and the row tapped is index 1.
                        MobclickAgent.onEvent(mContext, "TXL_WBLXR");
                        Bundle bundle = new Bundle();
                        bundle.putString("companyNo", dept.companyNO);
                        bundle.putString("companyName", dept.companyName);
                        for (EntAndTmcShortInfo info : Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
                            if (info.getEnterpriseNum().equals(dept.companyNO)) {
                                bundle.putString("tmcNo", info.gettMCNumber());
                                bundle.putString("staffno", info.getStaffNO());
                                bundle.putInt("isAttnRole", info.isAttnRole);
                                bundle.putBoolean("isAdmin", info.isAdmin);
                                bundle.putBoolean("isMainAdmin", info.isMainAdmin);
                                break;
                            }
                        }

                        IntentUtils.startActivity(getContext(), OuterContactListActivity.class, bundle);
                    }
                } else {
                    // Reached only for child 0 of a company with no departments; empty department
                    // name and number stand for the whole company.
                    DepartmentStaffListActivity.entryManageDeptAndStaff(mContext, dept.companyNO, "", "");
                }
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                // Returning true consumes the click so the list applies no default handling.
                return true;
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.address_book_page;
    }

    /**
     * Handles every top-bar, entry-row and header-title click; the analytics call after the switch
     * runs for every id, including unmatched ones.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_left_img:
                mContext.finish();
                break;
            case R.id.ly_search_container:
                Bundle bundle = new Bundle();
                bundle.putInt("SearchType", 0);//搜索员工
                IntentUtils.startActivity(mContext, SearchStaffActivity.class, bundle);
                break;
            case R.id.tv_name:
                // Expands the common contacts and jumps to position 0, the header row that holds
                // them.
                TextView tvCommonContacter = (TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter);
                tvCommonContacter.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_down, 0, 0, 0);
                mCommonContacterSlv.setVisibility(View.VISIBLE);
                mCompanyDepartmentElv.setSelection(0);
                mIsCommonContacterSlvVisible = true;
                break;
            case R.id.tv_common_contacter:
                // The branch follows the flag's value before it flips: starting from false, a tap
                // hides the list, shows the right-pointing arrow and leaves the flag true, so the
                // next tap shows it again.
                if (!mIsCommonContacterSlvVisible) {
                    ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_right, 0, 0, 0);
                    mCommonContacterSlv.setVisibility(View.GONE);
                } else {
                    ((TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter)).setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_down, 0, 0, 0);
                    mCommonContacterSlv.setVisibility(View.VISIBLE);
                }
                mIsCommonContacterSlvVisible = !mIsCommonContacterSlvVisible;
                break;
            case R.id.tv_company:
                TextView tvCommonContacter2 = (TextView) mCommonContacterView.findViewById(R.id.tv_common_contacter);
                // Collapses the common contacts, then jumps to position 1, the first company group
                // after the header, but only when at least one company has loaded.
                tvCommonContacter2.setCompoundDrawablesWithIntrinsicBounds(R.drawable.triangle_right, 0, 0, 0);
                mCommonContacterSlv.setVisibility(View.GONE);
                if (mDeptInfo != null && mDeptInfo.size() > 0) {
                    mCompanyDepartmentElv.setSelection(1);
                }
                mIsCommonContacterSlvVisible = false;
                break;
            case R.id.tv_add_staff:
                MobclickAgent.onEvent(mContext, "TXL_TJYG");
                // The popup gets this fragment as its listener, so its choices come back as
                // manualAddStaff or contactAddStaff.
                final AddStaffTopPop topPop = new AddStaffTopPop(mContext, this);
                topPop.showAsDropDown(mTvAddStaff);
                break;
            case R.id.tv_invite:
                IntentUtils.startActivity(mContext, AddColleagueActivity.class);
                break;
            case R.id.tv_telephone_meeting:
                IntentUtils.startActivity(mContext, TelephoneMeetingMainActivity.class);
                break;
            case R.id.tv_phone:
                //检查通讯录权限
                getPermission();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Needs both read and write contacts permissions; if both are already granted the contacts
     * screen opens straight away, otherwise the user first sees an explanation dialog.
     */
    private void getPermission() {
        try {
            PermissionsChecker mPermissionChecker = new PermissionsChecker(getContext());
            final String[] permissionArr = new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS};
            final Na517ConfirmDialog confirmDialog;

            if (mPermissionChecker.lacksPermissions(permissionArr)) {
                confirmDialog = new Na517ConfirmDialog(getContext(), "温馨提示", "为了方便您添加联系人信息，请打开通讯录权限", "取消"
                        , "确定", new Na517ConfirmDialog.OnConfirmDialogListener() {
                    @Override
                    public void onRightClick() {
                        // The system request runs only after the user accepts the explanation
                        // dialog; the contacts screen opens only if the callback reports every
                        // requested permission granted.
                        PermissionUtils permissionUtils = new PermissionUtils(getActivity());
                        permissionUtils.requestPermission(getContext(), new PermissionCallBack() {
                            @Override
                            public void hasAllPermission(boolean flag) {
                                if (flag) {
                                    //允许权限
                                    IntentUtils.addressBook(mContext);
                                } else {
                                    ToastUtils.showMessage("请打开通讯录权限");
                                }
                            }
                        }, false, permissionArr);
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
                confirmDialog.show();
            } else {
                IntentUtils.addressBook(mContext);
            }
        } catch (Exception e) {

        }
    }


    @Override
    public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam() {
        InCommonContacterAndDeptInfoQueryParam inParam = new InCommonContacterAndDeptInfoQueryParam();
        inParam.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        inParam.StaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        inParam.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        inParam.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();

        return inParam;
    }

    @Override
    public void notifyAddressBookData(CommonContactDeptVo commonContactDeptVo) {
        // Dismissed before the null check, so the loading dialog closes even when the response has
        // no body.
        dismissLoadingDialog();
        if (commonContactDeptVo == null) {
            return;
        }
        // Contacts are updated before the department section is checked, so a response without
        // department data still refreshes the common contacts and leaves the company list as it
        // was.
        mAddressBookContacter = commonContactDeptVo.userCommonContactVos;
        mCommonContacterAdapter.notityAdapter(mAddressBookContacter);
        // Hiding and then showing the list leaves it visible after every load, whatever the
        // collapse state was; mIsCommonContacterSlvVisible is not changed here.
        mCommonContacterSlv.setVisibility(View.GONE);
        mCommonContacterSlv.setVisibility(View.VISIBLE);
        if (commonContactDeptVo.outQueryUserDeptsTo == null) {
            return;
        }
        mDeptInfo = commonContactDeptVo.outQueryUserDeptsTo.outQueryUserDeptsList;
        mCompanyDepartmentAdpter.notifyAdapter(mDeptInfo);

    }

    @Override
    public void notifyError(String resultMsg) {
        ToastUtils.showMessage(resultMsg);
        dismissLoadingDialog();
    }

    @Override
    public void manualAddStaff() {
        //手动添加
        AddStaffActivity.entrySelectStaff(mContext, null, Na517Application.getInstance().getAccountInfo().getCompanyName(),
                Na517Application.getInstance().getAccountInfo().getCompanyID(), AddStaffActivity.MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE);
    }

    @Override
    public void contactAddStaff() {
        //从通讯录中添加
        LocalAddressBookActivity.entryLocalAddressBook(mContext, Na517Application.getInstance().getAccountInfo().getCompanyName(),
                Na517Application.getInstance().getAccountInfo().getCompanyID(), "", 3);
    }

    @Override
    public void addStaffPop(boolean show) {
        mTvAddStaff.setText(show ? "添加员工" : "");
    }

    /**
     * Public entry point that forwards straight to addStaffPop, so both give the same result.
     */
    public void setShowAddStaffPop(boolean show) {
        addStaffPop(show);
    }
}

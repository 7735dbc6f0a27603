/*
 * Shows a meeting address book from which participants are picked, either by toggling them into a
 * shared selection or, in single mode, by dialing one person straight away. initView builds the
 * list, wires listeners, shows a loading dialog and asks AddressBookDataPresent for data. The
 * presenter reads getAddressBookDataRequestParam and answers through notifyAddressBookData or
 * notifyError. One ExpandableListView holds everything: an optional header of manually added
 * people, a header of common contacts, then companies as groups with their departments as
 * children. Selection state lives behind the inherited containsKey, putData and removeData
 * helpers, which every row consults when it is drawn.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.telephonemeeting.MeetingManualDialActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSingleDialingActivity;
import com.lanvedor.business.addressBook.AddressBookDataPresent;
import com.lanvedor.business.addressBook.IBuisnessAddressBookView;
import com.lanvedor.business.addressBook.requst.InCommonContacterAndDeptInfoQueryParam;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.addressBook.response.UserCommonPassengersVo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;

import support.widget.custom.SvgBgCheckBox;

/**
 * Acts both as the click handler for its own buttons and as the view side of the address book
 * presenter.
 */
public class MeetingAddressBookHomeFragment extends MeetingBaseFragment implements View.OnClickListener, IBuisnessAddressBookView {

    /**
     * Only inflated when not in single mode, so it stays null in single mode.
     */
    private View mManualView;//手动添加的
    private View mCommonContacterView;//常用联系人的view
    private ExpandableListView mCompanyDepartmentElv;//公司部门的数据
    private InScrollListView mCommonContacterSlv;//常用联系人的listview
    private BaseListAdapter<UserCommonPassengersVo> mTopContactAdapter;
    private BaseListAdapter<PersonParamVo> mManualAdapter;
    private AddressBookExpandableAdapter mCompanyDepartmentAdpter;

    /**
     * Null until the presenter delivers data; the group and child click listeners index into it,
     * and the expandable adapter holds a reference to the same list.
     */
    private ArrayList<OutQueryUserDept> mDeptInfo;//部门的数据
    /**
     * Set in notifyAddressBookData to the same list handed to the top contact adapter, whose row
     * binding compares each position against its size.
     */
    private ArrayList<UserCommonPassengersVo> mAddressBookContacter;//记录从服务器拿到的常用联系人数据

    /**
     * initListView must run before initEvent, because initEvent attaches listeners to the header
     * and list views that initListView creates. The loading dialog is closed in
     * notifyAddressBookData or notifyError.
     */
    @Override
    public void initView() {
        initListView();
        initEvent();
        mActivity.setTitle("通讯录");
        showLoadingDialog();
        AddressBookDataPresent addressBookDataPresent = new AddressBookDataPresent(this, getActivity());
        addressBookDataPresent.getAddressBookData(true);
    }

    /**
     * Headers are added before setAdapter. When not in single mode the manual header is added
     * first and the common contact header last, which the scroll targets in onClick rely on.
     */
    private void initListView() {
        mCompanyDepartmentElv = (ExpandableListView) $(R.id.elv_address_book);
        if (!isSingle()) {
            initManualView();
        }
        initTopView();
        // mDeptInfo is still null here, so the adapter reports zero groups until notifyAdapter
        // supplies data.
        mCompanyDepartmentAdpter = new AddressBookExpandableAdapter(mDeptInfo, mActivity, mCompanyDepartmentElv);
        mCompanyDepartmentElv.setAdapter(mCompanyDepartmentAdpter);
    }

    private void initTopView() {
        mCommonContacterView = LayoutInflater.from(mActivity).inflate(R.layout.top_contacts_layout, null);
        mCommonContacterSlv = (InScrollListView) mCommonContacterView.findViewById(R.id.lv_content);
        // Kept hidden until notifyAddressBookData makes it visible.
        mCommonContacterSlv.setVisibility(View.GONE);
        mCompanyDepartmentElv.addHeaderView(mCommonContacterView);
        // The adapter starts with no data and is filled later by notityAdapter.
        mCommonContacterSlv.setAdapter(mTopContactAdapter = new BaseListAdapter<UserCommonPassengersVo>(mActivity, null, R.layout.item_meeting_address_book_top_contact) {
            @Override
            public void getView(BaseViewHolder holder, final UserCommonPassengersVo contractInfo, int position) {
                // The check state is recomputed from the shared selection on every bind, so
                // choices made in other screens or rows show up when the row is redrawn.
                contractInfo.isCheck = containsKey(contractInfo.passengerPhone);
                final SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
                checkBox.setChecked(contractInfo.isCheck);
                checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
                holder.setText(R.id.tv_contacter_name, contractInfo.passengerNameCh);
                holder.setText(R.id.tv_circle_contacter_name, CommonContactDeptVo.getName2Char(contractInfo.passengerNameCh));//头像资源和名字
                // The avatar colour is chosen by row position and stored on the item before being
                // turned into a drawable.
                contractInfo.headIcon = CommonContactDeptVo.getRandomColor(position);
                holder.getView(R.id.tv_circle_contacter_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(contractInfo.headIcon));
                int seniorExecutive = contractInfo.isSeniorExecutive;//判断是否是高管
                if (seniorExecutive == 1) {
                    holder.getView(R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.tv_seniorexecutive).setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(contractInfo.deptName)) {
                    holder.setText(R.id.tv_department, contractInfo.deptName);
                } else {
                    holder.setText(R.id.tv_department, "未分配部门同事");
                }

                // Hides the divider under the last contact, for example the row at position 4 when
                // there are 5 contacts.
                if (position == mAddressBookContacter.size() - 1) {
                    holder.getView(R.id.v_divide).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.v_divide).setVisibility(View.VISIBLE);
                }

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The checks run in order: empty phone, meeting host, already in the
                        // meeting. Any of them ends the click with only a toast and the tracking
                        // call.
                        if (TextUtils.isEmpty(contractInfo.passengerPhone)) {
                            ToastUtils.showMessage("电话号码为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (isHost(contractInfo.passengerPhone)) {
                            ToastUtils.showMessage("该成员是会议主持人不可取消！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (isMeeting(contractInfo.passengerPhone)) {
                            ToastUtils.showMessage("该成员处于会议进行中不可取消！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Converts the contact into the participant object that the selection and
                        // dialing helpers work with.
                        PersonParamVo paramVo = new PersonParamVo();
                        paramVo.calledName = contractInfo.passengerNameCh;
                        paramVo.calledPhone = contractInfo.passengerPhone;
                        paramVo.calledNO = contractInfo.staffNo;
                        paramVo.identity = 3;
                        if (isSingle()) {
                            singleDial(paramVo);
                        } else {
                            // Reads the checkbox before changing anything, so a checked row is
                            // removed and an unchecked one added. The item flag and the checkbox
                            // are then flipped together.
                            if (checkBox.isChecked()) {
                                removeData(paramVo);
                            } else {
                                putData(paramVo);
                            }
                            checkBox.setChecked(contractInfo.isCheck = !contractInfo.isCheck);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }


            // Rows of this adapter are bound by the position-aware overload above.
            @Override
            public void getView(BaseViewHolder holder, UserCommonPassengersVo vo) {
            }
        });
    }

    /**
     * Builds the header that lists people returned from search or manual dialing; onActivityResult
     * appends to it.
     */
    private void initManualView() {
        mManualView = LayoutInflater.from(mActivity).inflate(R.layout.manual_contacts_layout, null);
        InScrollListView mManualSlv = (InScrollListView) mManualView.findViewById(R.id.lv_content);
        // Binds through the two-argument overload and takes the position from the holder instead.
        mManualAdapter = new BaseListAdapter<PersonParamVo>(mActivity, null, R.layout.item_meeting_top_level_staff_list_item) {

            @Override
            public void getView(BaseViewHolder holder, final PersonParamVo vo) {
                final SvgBgCheckBox checkBox = (SvgBgCheckBox) holder.getView(R.id.img_select);
                vo.isCheck = containsKey(vo.calledPhone);
                checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
                checkBox.setChecked(vo.isCheck);
                int position = holder.getPosition();
                // Cycles through five round head backgrounds, so row 7 uses mRoundShapeIdArray[2].
                position = position % 5;
                holder.setText(R.id.tv_staff_name, vo.calledName);
                TextView tvHead = (TextView) holder.getView(R.id.tv_round_name);
                tvHead.setText(CommonContactDeptVo.getName2Char(vo.calledName));
                tvHead.setBackgroundResource(mRoundShapeIdArray[position]);

                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(vo.calledPhone)) {
                            ToastUtils.showMessage("电话号码为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        // Unlike the common contact rows, this one checks only whether the person
                        // is already in the meeting, not whether they host it.
                        if (isMeeting(vo.calledPhone)) {
                            ToastUtils.showMessage("该成员会议进行中");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        if (isSingle()) {
                            singleDial(vo);
                        } else {
                            if (checkBox.isChecked()) {
                                removeData(vo);
                            } else {
                                putData(vo);
                            }
                            checkBox.setChecked(vo.isCheck = !vo.isCheck);
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mManualSlv.setAdapter(mManualAdapter);

        mCompanyDepartmentElv.addHeaderView(mManualView);
    }


    /**
     * Connects the fragment's buttons to onClick and routes taps on companies and departments to
     * queryData.
     */
    private void initEvent() {
        $(R.id.ll_search).setOnClickListener(this);
        $(R.id.tv_top_contacts).setOnClickListener(this);
        $(R.id.tv_company_dept).setOnClickListener(this);
        $(R.id.tv_phone).setOnClickListener(this);
        $(R.id.tv_dial).setOnClickListener(this);
        mCommonContacterView.findViewById(R.id.tv_common_contacter).setOnClickListener(this);

        // A company tap queries with companyNO passed as both the company and the department
        // number, using the company name as the title. Returning false leaves the list's own group
        // click handling in place.
        mCompanyDepartmentElv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                OutQueryUserDept info = mDeptInfo.get(groupPosition);
                queryData(info.companyNO, info.companyNO, info.companyName);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                return false;
            }
        });

        // A department tap passes the company number together with that department's number and
        // name. Returning true marks the click as handled.
        mCompanyDepartmentElv.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                OutQueryUserDept info = mDeptInfo.get(groupPosition);
                String companyNo = info.companyNO;
                String depNo = info.outdeptInfoTo.get(childPosition).deptNO;
                String depName = info.outdeptInfoTo.get(childPosition).deptName;
                queryData(companyNo, depNo, depName);
                SensorsDataAutoTrackHelper.trackExpandableListViewOnChildClick(parent, v, groupPosition, childPosition);
                return true;
            }
        });

    }

    @Override
    public void onClick(View v) {
        // tv_common_contacter works as a collapse toggle: when it is selected the common contact
        // list is hidden. The other two tabs set that toggle to match.
        switch (v.getId()) {
            case R.id.ll_search://搜索员工
                // The search screen is opened with this fragment and the current single mode, with
                // empty text arguments and 0.
                MeetingSearchStaffActivity.entryMeetingSearchStaff(this, isSingle(), "", "", 0);
                break;
            case R.id.tv_top_contacts://点击常用联系人
                mCommonContacterView.findViewById(R.id.tv_common_contacter).setSelected(false);
                mCommonContacterSlv.setVisibility(View.VISIBLE);
                // Scrolls to the last header, which is the common contact block.
                mCompanyDepartmentElv.setSelection(mCompanyDepartmentElv.getHeaderViewsCount() - 1);

                break;
            case R.id.tv_company_dept:
                mCommonContacterView.findViewById(R.id.tv_common_contacter).setSelected(true);
                mCommonContacterSlv.setVisibility(View.GONE);
                // Scrolls to the first position after the headers, which is the first company.
                // This only happens when there is company data.
                if (mDeptInfo != null && mDeptInfo.size() > 0) {
                    mCompanyDepartmentElv.setSelection(mCompanyDepartmentElv.getHeaderViewsCount());
                }
                break;
            case R.id.tv_common_contacter:
                v.setSelected(!v.isSelected());
                mCommonContacterSlv.setVisibility(v.isSelected() ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_phone://通讯录
                // Adds the phone's local address book on top of this fragment through the hosting
                // activity.
                mActivity.addFragment(this, new MeetingLocalAddressBookFragment());
                break;
            case R.id.tv_dial://手动拨号
                // Single mode opens a dialer that only takes the activity. Multi mode passes this
                // fragment instead.
                if (isSingle()) {
                    MeetingSingleDialingActivity.entryMeetingDialing(mActivity);
                } else {
                    MeetingManualDialActivity.entryMeetingManualDialing(this);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_address_book_home;
    }

    @Override
    public InCommonContacterAndDeptInfoQueryParam getAddressBookDataRequestParam() {
        InCommonContacterAndDeptInfoQueryParam param = new InCommonContacterAndDeptInfoQueryParam();
        param.companyNo = Na517Application.getInstance().getAccountInfo().getCompanyID();
        param.StaffNo = Na517Application.getInstance().getAccountInfo().getmStaffIDForPay();
        param.tMCNumber = Na517Application.getInstance().getAccountInfo().getmTMCNo();
        param.userNO = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return param;
    }

    @Override
    public void notifyAddressBookData(CommonContactDeptVo vo) {
        dismissLoadingDialog();
        if (vo == null)
            return;
        mAddressBookContacter = vo.userCommonContactVos;
        mCommonContacterSlv.setVisibility(View.VISIBLE);
        mTopContactAdapter.notityAdapter(mAddressBookContacter);
        if (vo.outQueryUserDeptsTo == null)
            return;
        mDeptInfo = vo.outQueryUserDeptsTo.outQueryUserDeptsList;
        mCompanyDepartmentAdpter.notifyAdapter(mDeptInfo);
    }

    @Override
    public void notifyError(String msg) {
        ToastUtils.showMessage(msg);
        dismissLoadingDialog();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.setTitle("通讯录");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 1001) {
            ArrayList<PersonParamVo> mData = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
            for (PersonParamVo vo : mData) {
                if (isHost(vo.calledPhone)) {
                    ToastUtils.showMessage("该成员是会议主持人");
                } else if (isMeeting(vo.calledPhone)) {
                    ToastUtils.showMessage("该成员会议进行中");
                } else if (containsKey(vo.calledPhone)) {
                    ToastUtils.showMessage("用户：" + vo.calledPhone + "已经添加");
                } else {
                    vo.isCheck = true;
                    mManualView.findViewById(R.id.tv_add_tip).setVisibility(View.VISIBLE);
                    mManualAdapter.addItem(vo);
                    putData(vo);
                }
            }
        }
    }

    /**
     * Shows companies as groups and each company's outdeptInfoTo departments as their children. It
     * reads the list that notifyAdapter last handed in.
     */
    private class AddressBookExpandableAdapter extends BaseExpandableListAdapter {

        private ArrayList<OutQueryUserDept> mDeptInfo;
        private Context mContext;
        private ExpandableListView mExpandableView;

        public AddressBookExpandableAdapter(ArrayList<OutQueryUserDept> deptInfo, Context context, ExpandableListView expandableView) {
            mDeptInfo = deptInfo;
            mContext = context;
            mExpandableView = expandableView;
        }

        /**
         * Swaps the list reference and redraws. The list itself is not copied.
         */
        public void notifyAdapter(ArrayList<OutQueryUserDept> deptInfo) {
            this.mDeptInfo = deptInfo;
            notifyDataSetChanged();
        }

        /**
         * A null list means no data yet and gives zero groups.
         */
        public int getGroupCount() {
            if (mDeptInfo == null) {
                return 0;
            }
            return mDeptInfo.size();
        }

        /**
         * A company with no department list shows no children.
         */
        public int getChildrenCount(int groupPosition) {
            if (mDeptInfo == null) {
                return 0;
            }
            if (mDeptInfo.get(groupPosition).outdeptInfoTo == null) {
                return 0;
            }
            return mDeptInfo.get(groupPosition).outdeptInfoTo.size();
        }

        /**
         * Returns null while no data is loaded, so callers must handle an empty result.
         */
        public Object getGroup(int groupPosition) {
            if (mDeptInfo == null) {
                return null;
            }
            return mDeptInfo.get(groupPosition);
        }

        /**
         * Returns null both while no data is loaded and for a company without a department list.
         */
        public Object getChild(int groupPosition, int childPosition) {
            if (mDeptInfo == null) {
                return null;
            }
            if (mDeptInfo.get(groupPosition).outdeptInfoTo == null) {
                return null;
            }
            return mDeptInfo.get(groupPosition).outdeptInfoTo.get(childPosition);
        }

        /**
         * Group and child ids are just their positions, which hasStableIds declares stable.
         */
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        /**
         * Each group header shows the company name.
         */
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_address_book_expandable_head, groupPosition);
            TextView tvCompanyName = (TextView) holder.getView(R.id.tv_company_name);
            tvCompanyName.setText(mDeptInfo.get(groupPosition).companyName);
            // Expanding the group every time its header is drawn keeps all companies open.
            mExpandableView.expandGroup(groupPosition);
            return holder.getConvertView();
        }

        /**
         * Shows the department name, or a placeholder label when the company has no department
         * list.
         */
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            BaseViewHolder holder = BaseViewHolder.getInstance(mContext, convertView, parent, R.layout.item_address_book_expandable_childview, childPosition);
            StringBuilder builder = new StringBuilder();
            if (mDeptInfo.get(groupPosition).outdeptInfoTo == null) {
                holder.setText(R.id.tv_department_name, "未分配部门同事");
            } else {
                holder.setText(R.id.tv_department_name, builder.append(mDeptInfo.get(groupPosition).outdeptInfoTo.get(childPosition).deptName).toString());
            }
            // Hides the divider after the last department of a company, for example the child at
            // index 2 when there are 3 departments.
            if (childPosition == mDeptInfo.get(groupPosition).outdeptInfoTo.size() - 1) {
                holder.getView(R.id.v_divide).setVisibility(View.GONE);
            } else {
                holder.getView(R.id.v_divide).setVisibility(View.VISIBLE);
            }
            return holder.getConvertView();
        }

        public boolean hasStableIds() {
            return true;
        }

        /**
         * Children count as enabled rows, so taps on them reach the child click listener set in
         * initEvent.
         */
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }


}

/*
 * Base fragment for choosing phone-meeting participants from a company address book. It is hosted
 * by MeetingSelectPeopleActivity, which holds the selected people (keyed by phone number), answers
 * the host and in-meeting checks, and owns the fragment stack. initView reads the argument bundle
 * written by entryMeetingFragment and draws a breadcrumb of the department path. queryData loads a
 * child department from the gateway or, when the "staffInfo" cache item is valid, from local
 * tables on a Dispatch queue; notifyData then picks the next fragment class by what the result
 * holds. Row taps and search results either toggle a selection through the activity or, in single
 * mode, go to singleDial, which confirms and places a one-to-one call.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.telephonemeeting.MeetingSearchStaffActivity;
import com.lanvedor.activity.telephonemeeting.MeetingSelectPeopleActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.business.response.model.PersonParamVo;
import com.lanvedor.business.telephonemeeting.IBuinessSingleCall;
import com.lanvedor.business.telephonemeeting.SingleCallPresent;
import com.lanvedor.business.telephonemeeting.requestmodel.RequestPhoneParamVo;
import com.na517.approval.util.UserRequestUtil;
import com.na517.car.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.StaffTable;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.cache.CacheCompont;
import com.tools.cache.db.asy.Dispatch;
import com.tools.cache.db.crud.CacheDataSupport;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

import support.widget.custom.SvgBgCheckBox;

/**
 * 电话会议选择人员的基础Fragment
 */

public class MeetingBaseFragment extends AbstractBaseFragment {
    /**
     * Last name in the deptTree argument. initView sets it as the activity title, and
     * onHiddenChanged sets it again each time this fragment is shown after being hidden.
     */
    protected String mTitle;
    /**
     * Set in onAttach by casting the context, so attaching to any other activity type throws
     * ClassCastException. Every selection and navigation helper below goes through it.
     */
    protected MeetingSelectPeopleActivity mActivity;
    /**
     * Avatar backgrounds for staff rows. StaffListAdapter indexes this with position % 5, so rows
     * cycle through the first five entries; for example, row 7 uses index 2.
     */
    protected int[] mRoundShapeIdArray = {R.drawable.round_shape_dark_blue,
            R.drawable.round_shape_green, R.drawable.round_shape_light_blue,
            R.drawable.round_shape_orange, R.drawable.round_shape_red,
            R.drawable.round_shape_red};

    /**
     * Queue that runs the local database read built in readFromDatabase. The query callback in
     * queryData posts its result back with runOnUiThread before touching views.
     */
    private Dispatch mDispatch = new Dispatch();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Keeps the host for the delegating helpers, which need it before any view work happens.
        mActivity = (MeetingSelectPeopleActivity) context;
    }

    @Override
    public int getContentView() {
        return com.na517.lanvedor.R.layout.fragment_meeting_address_book_no_data;
    }

    @Override
    public void initView() {
        // Written by entryMeetingFragment. notifyData can pass null here, and in that case set-up
        // stops before the search click and breadcrumb are wired, leaving only the no-data layout.
        OutQueryDeptListTo mOutQueryDeptListTo = (OutQueryDeptListTo) getArguments().getSerializable("OutQueryDeptListTo");
        if (mOutQueryDeptListTo == null) {
            return;
        }
        // The search entry opens MeetingSearchStaffActivity with this fragment as caller, the
        // single-call flag, and the company and department numbers from the arguments.
        $(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MeetingSearchStaffActivity.entryMeetingSearchStaff(MeetingBaseFragment.this,
                        isSingle(), getArguments().getString("companyNo"), getArguments().getString("deptNo"), 1);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Department names from the company down to the current department. It must hold at least
        // one entry, because the last entry becomes the title and an empty list would fail at
        // get(-1).
        final ArrayList<String> deptTree = getArguments().getStringArrayList("deptTree");
        mTitle = deptTree.get(deptTree.size() - 1);
        mActivity.setTitle(mTitle);

        RecyclerView recyclerView = (RecyclerView) $(com.na517.lanvedor.R.id.rv_company_tree_name);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        // Horizontal breadcrumb, with one item per name in deptTree.
        BaseRecyclerViewAdapter adapter = new BaseRecyclerViewAdapter<String>(mActivity, deptTree,
                com.na517.lanvedor.R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, String item, final int position) {
                // The first crumb hides its leading arrow. Every crumb except the last is tinted
                // as a link, and the last one keeps the layout's colour to mark the current level.
                if (position == 0) {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.INVISIBLE);
                }
                if (position != getItemCount() - 1) {
                    holder.setTextColor(com.na517.lanvedor.R.id.tv_company_node_name, Color.parseColor("#119DEE"));
                }
                holder.setText(com.na517.lanvedor.R.id.tv_company_node_name, item);
                holder.setOnClickListener(com.na517.lanvedor.R.id.ly_company_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the 1-based depth of the tapped crumb. For example, in [Company,
                        // Sales, East], tapping Company passes 1 and tapping Sales passes 2.
                        mActivity.popBackStackForFragment(position + 1);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        recyclerView.setAdapter(adapter);
        // Scrolls to the last crumb so the current department stays visible when the path is
        // longer than the screen.
        recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mActivity.setTitle(mTitle);
        }
    }

    /**
     * This helper and the ones after it only forward to the host activity, which stores the
     * selection keyed by phone number and decides who is host or already in the meeting.
     */
    protected void putData(PersonParamVo p) {
        mActivity.putData(p);
    }

    protected void removeData(PersonParamVo p) {
        mActivity.removeData(p);
    }

    protected boolean containsKey(String phoneNum) {
        return mActivity.containsKey(phoneNum);
    }

    public boolean isMeeting(String phoneNum) {
        return mActivity.isMeeting(phoneNum);
    }

    public boolean isHost(String phoneNum) {
        return mActivity.isHost(phoneNum);
    }

    protected boolean isSingle() {
        return mActivity.isSingle();
    }

    /**
     * Binds a staff row: avatar text and colour, the leader icon, and a checkbox mirroring the
     * activity's selection. A tap either toggles the person or, in single mode, starts a direct
     * call.
     */
    protected class StaffListAdapter extends BaseListAdapter<CoWorkerVo> {

        public StaffListAdapter(Context context, List<CoWorkerVo> dataList, int layoutResId) {
            super(context, dataList, layoutResId);
        }

        @Override
        public void getView(BaseViewHolder viewHolder, final CoWorkerVo coWorkerVo) {
            TextView tvRoundName = (TextView) viewHolder.getView(R.id.tv_round_name);
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_staff_name);
            int position = viewHolder.getPosition() % 5;
            tvName.setText(coWorkerVo.Name);
            // The avatar circle shows text derived from the name by
            // CommonContactDeptVo.getName2Char.
            tvRoundName.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
            tvRoundName.setBackgroundResource(mRoundShapeIdArray[position]);
            ImageView ivManager = (ImageView) viewHolder.getView(com.na517.lanvedor.R.id.iv_leader);
            // Only isManage == 1 shows the leader icon. INVISIBLE keeps its space, so names stay
            // aligned across rows.
            if (coWorkerVo.isManage == 1) {
                ivManager.setVisibility(View.VISIBLE);
            } else {
                ivManager.setVisibility(View.INVISIBLE);
            }
            final SvgBgCheckBox checkBox = (SvgBgCheckBox) viewHolder.getView(com.na517.lanvedor.R.id.img_select);
            // Recomputed from the activity on every bind, so a recycled row and a person chosen on
            // another page or through search both show the current state.
            coWorkerVo.isSelect = containsKey(coWorkerVo.PhoneNum);
            // Single mode has no multi-selection, so the checkbox is removed from the layout.
            checkBox.setVisibility(isSingle() ? View.GONE : View.VISIBLE);
            checkBox.setChecked(coWorkerVo.isSelect);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The checks run in a fixed order: empty phone, then host, then already in the
                    // meeting. The first one that matches shows a toast and stops, so no selection
                    // or call happens.
                    if (TextUtils.isEmpty(coWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("电话号码为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (isHost(coWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("该成员是会议主持人");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if (isMeeting(coWorkerVo.PhoneNum)) {
                        ToastUtils.showMessage("该成员会议进行中");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Builds the participant from the row. Identity 1 is passed on to the call
                    // request as calledType in singleDial.
                    PersonParamVo personParamVo = new PersonParamVo();
                    personParamVo.calledName = coWorkerVo.Name;
                    personParamVo.calledPhone = coWorkerVo.PhoneNum;
                    personParamVo.calledNO = coWorkerVo.StaffNO;
                    personParamVo.identity = 1;
                    // In single mode a tap dials at once and never changes the selection.
                    if (isSingle()) {
                        singleDial(personParamVo);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Adds or removes based on the checkbox's current state, then flips isSelect
                    // and applies it. The activity's set and the row therefore change together;
                    // reversing the order would invert the action.
                    if (checkBox.isChecked()) {
                        removeData(personParamVo);
                    } else {
                        putData(personParamVo);
                    }
                    checkBox.setChecked(coWorkerVo.isSelect = !coWorkerVo.isSelect);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    protected void singleDial(final PersonParamVo vo) {
        // Refuses to dial the signed-in account's own telephone number.
        if (Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone().equals(vo.calledPhone)) {
            ToastUtils.showMessage("不能添加本人电话号码");
            return;
        }
        // The dialog shows "name phone" with a cancel button on the left, which does nothing, and
        // a call button on the right, which performs the call.
        Na517ConfirmDialog conformDialog = new Na517ConfirmDialog(getActivity(), vo.calledName + " " + vo.calledPhone,
                getString(com.m7.imkfsdk.R.string.cancel), getString(com.na517.lanvedor.R.string.call));
        conformDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                // Records an analytics event before the call request is built.
                MobclickAgent.onEvent(getActivity(), "HY-DRTH-TXL-RY");
                // SingleCallPresent pulls the request through getSingleCallRequestParam when
                // singleCall runs; loadSingleCall has no work here.
                SingleCallPresent present = new SingleCallPresent(new IBuinessSingleCall() {
                    @Override
                    public RequestPhoneParamVo getSingleCallRequestParam() {
                        RequestPhoneParamVo param = new RequestPhoneParamVo();
                        // Falls back to the phone number when the callee has no name, so the
                        // request always carries a display name.
                        if (StringUtils.isEmpty(vo.calledName)) {
                            param.calledName = vo.calledPhone;
                        } else {
                            param.calledName = vo.calledName;
                        }
                        param.calledNO = vo.calledNO;
                        param.calledPhone = vo.calledPhone;
                        param.calledType = vo.identity;
                        // The calling side is filled from the logged-in account: user name,
                        // telephone, payment staff ID, company ID and company name.
                        param.callingName = Na517Application
                                .getInstance().getAccountInfo().getmInfoTo()
                                .userName;
                        param.callingPhone = Na517Application.getInstance()
                                .getAccountInfo().getmInfoTo().telephone;
                        param.callingNO = Na517Application.getInstance()
                                .getAccountInfo().getmStaffIDForPay();
                        param.companyNO = Na517Application.getInstance()
                                .getAccountInfo().getCompanyID();
                        param.companyName = Na517Application.getInstance()
                                .getAccountInfo().getCompanyName();
                        return param;
                    }

                    @Override
                    public void loadSingleCall() {

                    }
                });
                present.singleCall(mActivity);
            }
        });
        conformDialog.show();
    }

    /**
     * 请求员工信息
     */
    protected void queryData(final String compNo, final String deptNo, String deptName) {
        // Copies the current path and appends the department being opened, so the child fragment's
        // breadcrumb is one level longer. Copying leaves this fragment's own argument list
        // unchanged for when it is shown again.
        final ArrayList<String> deptTree = new ArrayList<>();
        deptTree.addAll(getArguments().getStringArrayList("deptTree"));
        deptTree.add(deptName);
        // Uses the network only when the "staffInfo" cache entry keyed "compNo-deptNo" is not
        // valid, for example "C01-D07". Otherwise the result is rebuilt from local tables.
        if (!CacheCompont.isSubCacheItemValid("staffInfo", compNo + "-" + deptNo)) {
            InQueryDeptListTo inQueryDeptListTo = new InQueryDeptListTo();
            inQueryDeptListTo.companyNO = compNo;
            inQueryDeptListTo.deptNO = deptNo;
            // Takes the TMC number of the first enterprise in the account whose number equals
            // compNo. If none matches, tMCNumber stays unset on the request.
            for (EntAndTmcShortInfo info : Na517Application.getInstance()
                    .getAccountInfo().getmInfoTo().entAndTmcShortInfoList) {
                if (info.getEnterpriseNum().equals(compNo)) {
                    inQueryDeptListTo.tMCNumber = info.gettMCNumber();
                    break;
                }
            }
            // Gateway request for the child departments and users of deptNo. The loading dialog is
            // shown on onLoading and dismissed on both success and error, and a successful JSON
            // body is parsed and routed through notifyData.
            NetWorkUtils.startByGatewayNew(getActivity(),
                    "https://gateway.example",
                    "CLBUSSINFOADMINSERVICE",
                    null, "api/deptController/queryChildDeptsUsers", inQueryDeptListTo,
                    UserRequestUtil.getUserRequest(),
                    new ResponseCallback() {
                        @Override
                        public void onLoading() {
                            showLoadingDialog();
                        }

                        @Override
                        public void onSuccess(String response) {
                            dismissLoadingDialog();
                            OutQueryDeptListTo mOutQueryDeptListTo = JSON.parseObject(response, OutQueryDeptListTo.class);
                            notifyData(mOutQueryDeptListTo, deptTree, compNo, deptNo);
                        }

                        @Override
                        public void onError(ErrorInfo error) {
                            dismissLoadingDialog();
                            ToastUtils.showMessage(error.getMessage());
                        }
                    }, true);
        } else {
            // Runs after the Dispatch task finishes. It returns quietly if the fragment is no
            // longer attached, and otherwise moves to the UI thread so the dialog and fragment
            // transaction happen there.
            CacheDataSupport.QueryCallback callback = new CacheDataSupport.QueryCallback<OutQueryDeptListTo>() {
                @Override
                public void onSuccess(final List<OutQueryDeptListTo> result) {
                    Activity activity = getActivity();
                    if (activity == null) {
                        return;
                    }
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();
                            // readFromDatabase always delivers a list with exactly one element, so
                            // index 0 is the rebuilt result.
                            notifyData(result.get(0), deptTree, compNo, deptNo);
                        }
                    });
                }

                @Override
                public void onError(Exception e) {

                }
            };
            readFromDatabase(getActivity(), compNo, deptNo, callback);
        }
    }

    /**
     * 从本地数据库读取员工信息
     *
     * @param context 上下文环境
     * @param companyNo 公司编号
     * @param superDeptNo 部门编号
     * @param callback 本地查询回调
     */
    private void readFromDatabase(final Context context, final String companyNo, final String superDeptNo, final
                                  CacheDataSupport.QueryCallback<OutQueryDeptListTo> callback) {
        Runnable taskRead = new Runnable() {
            @Override
            public void run() {
                // Departments with children get a flat staff list; leaf departments get staff
                // grouped by first letter. notifyData relies on this split to choose between the
                // department-and-staff fragment and the staff-only fragment.
                OutQueryDeptListTo temp = new OutQueryDeptListTo();
                temp.outQueryDeptList = getChildDepartmentList(companyNo, superDeptNo);
                if (temp.outQueryDeptList.size() > 0) {
                    temp.outUserNOTos = getDepartmentStaff(companyNo, superDeptNo);
                } else {
                    temp.firstLetterAndStaffInfoTos = getDepartmentGroupStaff(companyNo, superDeptNo);
                }

                // Looks up the department's own row to build departInfoTos: first its ancestors
                // through getDepartmentTree, then the department itself unless it is the company
                // root. If no row is cached, departInfoTos stays unset.
                List<DeptTable> superDeptTable = CacheDataSupport.find(DeptTable.class, "deptNO = ?",
                        new String[] {superDeptNo});
                if (null != superDeptTable && !superDeptTable.isEmpty()) {
                    temp.departInfoTos = new ArrayList<>();
                    getDepartmentTree(superDeptTable.get(0).superDeptNO, temp.departInfoTos);
                    if (!companyNo.equals(superDeptNo)) {
                        DepartInfoTo departInfoTo = new DepartInfoTo();
                        departInfoTo.deptNO = superDeptTable.get(0).deptNO;
                        departInfoTo.deptName = superDeptTable.get(0).deptName;
                        temp.departInfoTos.add(departInfoTo);
                    }
                }

                List<OutQueryDeptListTo> result = new ArrayList<>();
                result.add(temp);
                callback.onSuccess(result);
            }
        };
        // Shown before queueing; the callback in queryData dismisses it on the UI thread.
        showLoadingDialog();
        mDispatch.enqueue(taskRead);
    }

    /**
     * 获取公司的下级部门
     *
     * @param companyNo 公司编号
     * @param superDeptNo 父级部门编号
     * @return 公司下级部门列表
     */
    private List<OutQueryDeptTo> getChildDepartmentList(String companyNo,
                                                        String superDeptNo) {
        List<OutQueryDeptTo> data = new ArrayList<OutQueryDeptTo>();
        // Child rows are matched on both company and parent number.
        List<DeptTable> deptTables = CacheDataSupport.find(DeptTable.class,
                "companyNO = ? and superDeptNO = ?", new String[]{companyNo, superDeptNo});
        if (null != deptTables && !deptTables.isEmpty()) {
            for (DeptTable temp : deptTables) {
                // Skips the company root row itself, so a department whose number equals the
                // company number never appears as a child.
                if (temp.deptNO.equals(companyNo)) {
                    continue;
                }
                OutQueryDeptTo outQueryDeptTo = new OutQueryDeptTo();
                outQueryDeptTo.deptNO = temp.deptNO;
                outQueryDeptTo.companyNO = temp.companyNO;
                outQueryDeptTo.deptName = temp.deptName;
                outQueryDeptTo.superDeptNO = temp.superDeptNO;
                outQueryDeptTo.superDeptName = temp.superDeptName;
                data.add(outQueryDeptTo);
            }
        }

        return data;
    }

    /**
     * 获取部门的直属员工
     * @param companyNo 公司编号
     * @param deptNo 部门编号
     * @return 部门直属员工列表
     */
    private List<CoWorkerVo> getDepartmentStaff(String companyNo, String deptNo) {
        List<CoWorkerVo> data = new ArrayList<>();
        // Staff are matched on deptNO alone; companyNo is only stamped onto each result. Unlike
        // the grouped variant, NameFirstLetter is left unset here.
        List<StaffTable> staffTables = CacheDataSupport.find(StaffTable.class, "deptNO = ?",
                new String[]{deptNo});

        if (null != staffTables && !staffTables.isEmpty()) {
            for (StaffTable staffTable : staffTables) {
                CoWorkerVo coWorkerVo = new CoWorkerVo();
                coWorkerVo.Sex = staffTable.gender;
                coWorkerVo.EnglishName = staffTable.aliasName;
                coWorkerVo.StaffNO = staffTable.staffNO;
                coWorkerVo.Name = staffTable.staffName;
                coWorkerVo.CompanyNO = companyNo;
                coWorkerVo.PhoneNum = staffTable.phone;
                coWorkerVo.Email = staffTable.email;
                coWorkerVo.IsSeniorExecutive = staffTable.isSeniorExecutive;
                data.add(coWorkerVo);
            }
        }
        return data;
    }

    /**
     * 获取部门直属员工(按首字母分组)
     *
     * @param companyNo 公司编号
     * @param deptNo 部门编号
     * @return 部门直属员工列表
     */
    private List<FirstLetterAndStaffInfoVo> getDepartmentGroupStaff(String companyNo, String deptNo) {
        List<FirstLetterAndStaffInfoVo> data = new ArrayList<FirstLetterAndStaffInfoVo>();

        List<StaffTable> staffTables = CacheDataSupport.find(StaffTable.class, "deptNO = ?",
                new String[]{deptNo});

        if (null != staffTables && !staffTables.isEmpty()) {
            // A TreeMap makes the groups come out in key order. "#" (0x23) sorts before "A"
            // (0x41), so the "#" group, when present, comes first.
            TreeMap<String, List<CoWorkerVo>> staffFirstLetterMap = new TreeMap<>();
            for (StaffTable temp : staffTables) {
                CoWorkerVo coWorkerVo = convertStaffToCoWorkerVo(temp, companyNo);
                // Appends to the existing list for the letter, or starts a new one, so each letter
                // yields exactly one FirstLetterAndStaffInfoVo.
                List<CoWorkerVo> staffs = staffFirstLetterMap.get(coWorkerVo.NameFirstLetter);
                if (null == staffs) {
                    staffs = new ArrayList<>();
                    staffs.add(coWorkerVo);
                    staffFirstLetterMap.put(coWorkerVo.NameFirstLetter, staffs);
                } else {
                    staffs.add(coWorkerVo);
                }
            }

            Set<String> keySet = staffFirstLetterMap.keySet();
            for (String key : keySet) {
                FirstLetterAndStaffInfoVo firstLetterAndStaffInfoVo = new FirstLetterAndStaffInfoVo();
                firstLetterAndStaffInfoVo.FirstLetter = key;
                firstLetterAndStaffInfoVo.StaffList = staffFirstLetterMap.get(key);
                data.add(firstLetterAndStaffInfoVo);
            }
        }

        return data;
    }

    /**
     * Staff 转换为 CoWorkerVo
     *
     * @param source 待转换的原始数据
     * @param companyNo 公司编号
     * @return 目的对象
     */
    private CoWorkerVo convertStaffToCoWorkerVo(StaffTable source, String companyNo) {
        CoWorkerVo coWorkerVo = new CoWorkerVo();
        coWorkerVo.Sex = source.gender;
        coWorkerVo.EnglishName = source.aliasName;
        coWorkerVo.StaffNO = source.staffNO;
        coWorkerVo.Name = source.staffName;
        coWorkerVo.CompanyNO = companyNo;
        coWorkerVo.PhoneNum = source.phone;
        coWorkerVo.Email = source.email;
        // The key is the first character of staffPy in upper case; for example, "zhangsan" gives
        // "Z". When staffPy is null or empty, or StringUtils.checkFigure reports its first
        // character, the key is "#".
        if (!StringUtils.isNullOrEmpty(source.staffPy) && !StringUtils.checkFigure(source.staffPy.substring(0, 1))) {
            coWorkerVo.NameFirstLetter = source.staffPy.substring(0, 1).toUpperCase();
        } else {
            coWorkerVo.NameFirstLetter = "#";
        }
        coWorkerVo.IsSeniorExecutive = source.isSeniorExecutive;

        return coWorkerVo;
    }

    /**
     * 获取部门的树形结构
     * @param superDeptNo 父级部门编号
     * @param data 数据存储容器
     */
    private void getDepartmentTree(String superDeptNo, List<DepartInfoTo> data) {
        // Walks up the superDeptNO chain and inserts each level at index 0, so the list ends up
        // root-first. The walk stops after the company root row (deptNO equals companyNO) or
        // when a lookup finds no row. Example: with D1 under company C, D2 under D1, and D3 under
        // D2, reading D3 calls this with D2 and yields [D1, D2], led by C when C's row is cached;
        // the caller then appends D3.
        List<DeptTable> deptTables = CacheDataSupport.find(DeptTable.class, "deptNO = ?",
                new String[]{superDeptNo});
        if (null != deptTables && !deptTables.isEmpty()) {
            // Uses only the first matching row when several share a deptNO.
            DeptTable deptTable = deptTables.get(0);
            DepartInfoTo departInfoTo = new DepartInfoTo();
            departInfoTo.deptNO = deptTable.deptNO;
            departInfoTo.deptName = deptTable.deptName;
            data.add(0, departInfoTo);
            if (superDeptNo.equals(deptTable.companyNO)) {    // 公司根部门
                return;
            }
            getDepartmentTree(deptTable.superDeptNO, data);
        }
    }

    /**
     * Chooses the next page from the result: a non-empty child department list opens
     * MeetingDeptStaffFragment, non-empty grouped staff opens MeetingStaffFragment, and anything
     * else, including null, opens this base class with the no-data layout.
     */
    private void notifyData(OutQueryDeptListTo data, ArrayList<String> deptTree, String companyNo, String deptNo) {
        if (data == null) {
            entryMeetingFragment(MeetingBaseFragment.class, data, deptTree, companyNo, deptNo);
            return;
        }
        if (data.outQueryDeptList != null && data.outQueryDeptList.size() > 0) {
            entryMeetingFragment(MeetingDeptStaffFragment.class, data, deptTree, companyNo, deptNo);
        } else if (data.firstLetterAndStaffInfoTos != null && data.firstLetterAndStaffInfoTos.size() > 0) {
            entryMeetingFragment(MeetingStaffFragment.class, data, deptTree, companyNo, deptNo);
        } else {
            entryMeetingFragment(MeetingBaseFragment.class, data, deptTree, companyNo, deptNo);
        }
    }

    /**
     * 创建指定的Fragment并传入部门数据
     *
     * @param aClass        要打开的Fragment
     * @param response      部门及员工数据
     */
    public void entryMeetingFragment(Class<?> aClass, OutQueryDeptListTo response, ArrayList<String> deptTree, String companyNo, String deptNo) {
        // Reflection needs the class to be a Fragment with a public no-argument constructor. Any
        // failure is only printed, and no fragment is added.
        try {
            Fragment fragment = (Fragment) aClass.newInstance();
            Bundle bundle = new Bundle();
            // These four keys are exactly the ones initView and the search click read back:
            // "OutQueryDeptListTo", "deptTree", "companyNo" and "deptNo".
            bundle.putSerializable("OutQueryDeptListTo", response);
            bundle.putStringArrayList("deptTree", deptTree);
            bundle.putString("companyNo", companyNo);
            bundle.putString("deptNo", deptNo);
            fragment.setArguments(bundle);
            // Hands the host both this fragment and the new one; the activity manages the stack
            // that the breadcrumb later pops.
            mActivity.addFragment(this, fragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only acts on an OK result with data for request code 1002. The "result" extra is
        // expected to hold a list of PersonParamVo.
        if (data != null && resultCode == Activity.RESULT_OK && requestCode == 1002) {
            ArrayList<PersonParamVo> result = (ArrayList<PersonParamVo>) data.getSerializableExtra("result");
            // In single mode only the first returned person is dialled, and the rest are ignored.
            if (isSingle() && result.size() > 0) {
                singleDial(result.get(0));
                return;
            }
            // Each returned person is checked for host, in meeting, then already selected by phone
            // number, with a toast for each reject. The remaining people are marked checked and
            // added to the activity's selection.
            for (PersonParamVo p : result) {
                if (isHost(p.calledPhone)) {
                    ToastUtils.showMessage("该成员是会议主持人");
                } else if (isMeeting(p.calledPhone)) {
                    ToastUtils.showMessage("该成员会议进行中");
                } else if (containsKey(p.calledPhone)) {
                    ToastUtils.showMessage("用户：" + p.calledPhone + "已经添加");
                } else {
                    p.isCheck = true;
                    putData(p);
                }
            }
        }
    }
}

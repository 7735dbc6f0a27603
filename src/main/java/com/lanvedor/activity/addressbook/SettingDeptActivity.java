/*
 * Edits one department of a company. On creation it fetches the department from the gateway, fills
 * the name, parent, leader and two visibility switches, and keeps the parsed DeptInfoTo in
 * mDeptInfoTo as the one model that later edits write into. Tapping the parent, the leader or
 * either flow layout opens a picker under request codes 1001 to 1004, and onActivityResult copies
 * the returned choice into mDeptInfoTo and the views. The save button sends the whole model to the
 * update endpoint, and the delete text sends the company and department numbers to the delete
 * endpoint. On success each also updates or removes the matching local DeptTable row and sets a
 * result for the caller. Saving, deleting, the two flow-layout pickers and result handling read
 * mDeptInfoTo directly, so they rely on the query having returned first.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.model.ManagerInfoTo;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.common.view.SwitchButton;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.DeptTable;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 设置部门
 */
public class SettingDeptActivity extends BaseActivity {
    private EditText mDeptNameEt;//部门名称编辑框
    private ImageView mDeleteImg;//清空部门名称
    private TextView mSuperDeptNameTv;//上一级部门

    private FlowLinearLayout mSetDeptFlowLayout;//设置隐藏部门流式布局
    private FlowLinearLayout mSetStaffFlowLayout;//设置可见员工流式布局
    private TextView mDeptLeaderTv;//部门领导
    private TextView mDeleteTv;//删除部门
    private LinearLayout mSetDeptLineLayout, mSetStaffLineLayout;//设置部门或员工布局
    /**
     * Checked state mirrors isOpenHide and isOpenOnlySeeOwn of mDeptInfoTo; the listeners write 1
     * or 0 back into the model.
     */
    private SwitchButton mDeptVisibleSb, mStaffVisibleSb;

    /**
     * Set only by a successful getDeptInfo; afterwards the switches, pickers and save change it in
     * place, and modifyStaff sends this same object as the request body.
     */
    private DeptInfoTo mDeptInfoTo;//查询部门信息
    /**
     * Last departments and staff returned for request 1002; they replace these lists in
     * addDeptInfo and are handed to the picker again when it is reopened.
     */
    private ArrayList<OutQueryDeptTo> mHideDeptSetDeptList = new ArrayList<>();//隐藏部门中的部门集合
    private ArrayList<CoWorkerVo> mHideDeptSetStaffList = new ArrayList<>();//隐藏部门中的员工集合
    /**
     * Same role as the two lists above, but for request 1003 and the only-see-own setting.
     */
    private ArrayList<OutQueryDeptTo> mVisibleSetDeptList = new ArrayList<>();//员工可见设置中的部门集合
    private ArrayList<CoWorkerVo> mVisibleSetStaffList = new ArrayList<>();//员工可见设置中的员工集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_dept);
        setTitle("部门设置");
        setRightTitle("保存");
        // initView must run before initEvent because the listeners are attached to the views it
        // looks up; the query comes last so its callback finds the views ready.
        initView();
        initEvent();
        getDeptInfo();
    }

    /**
     * 查询部门信息
     */
    private void getDeptInfo() {
        // Request takes the company and department numbers from the launching intent's "companyNo"
        // and "deptNo" extras.
        InQueryDeptListTo inQueryDeptListTo = new InQueryDeptListTo();
        inQueryDeptListTo.companyNO = getIntent().getStringExtra("companyNo");
        inQueryDeptListTo.deptNO = getIntent().getStringExtra("deptNo");
        List<EntAndTmcShortInfo> myEntList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        // The TMC number comes from the first account enterprise whose number equals companyNO; if
        // none matches, tMCNumber is left unset and the request is sent anyway.
        for (EntAndTmcShortInfo info : myEntList) {
            if (info.getEnterpriseNum().equals(inQueryDeptListTo.companyNO)) {
                inQueryDeptListTo.tMCNumber = info.gettMCNumber();
                break;
            }
        }
        NetWorkUtils.startByGatewayNew(mContext,
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/integrationController/appQueryDepartmentDesForCloud",
                inQueryDeptListTo,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissLoadingDialog();
                        // mDeptInfoTo is assigned before the switches are set, because the switch
                        // listeners return early while it is null.
                        mDeptInfoTo = JSON.parseObject(s, DeptInfoTo.class);
                        mSuperDeptNameTv.setText(mDeptInfoTo.superDeptName);
                        //判断部门隐藏开关是否打开
                        if (mDeptInfoTo.isOpenHide == 1) {
                            mDeptVisibleSb.setChecked(true);
                        } else {//关闭状态
                            mDeptVisibleSb.setChecked(false);
                        }
                        //判断员工隐藏开关是否打开
                        if (mDeptInfoTo.isOpenOnlySeeOwn == 1) {
                            mStaffVisibleSb.setChecked(true);
                        } else {//关闭状态
                            mStaffVisibleSb.setChecked(false);
                        }
                        mDeptNameEt.setText(mDeptInfoTo.deptName);
                        // Only the first manager's name is shown, and the text keeps its layout
                        // default when there are no managers.
                        if (mDeptInfoTo.managers!=null&&mDeptInfoTo.managers.size()>0){
                            mDeptLeaderTv.setText(mDeptInfoTo.managers.get(0).deptManName);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        // On failure the delete entry is hidden and the save title cleared, so the
                        // page offers neither action for a department that was never loaded.
                        mDeleteTv.setVisibility(View.GONE);
                        setRightTitle("");
                        dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }

    //保存部门修改
    private void modifyStaff() {
        // The name is copied into the model before it is checked; an empty name shows a message
        // and returns without sending anything.
        mDeptInfoTo.deptName = mDeptNameEt.getText().toString();
        if (StringUtils.isEmpty(mDeptInfoTo.deptName)) {//为空
            ToastUtils.showMessage("部门名不可为空");
            return;
        }
        // With hiding on, the list is sent as an empty list if nothing was picked; with hiding
        // off, it is set to null even if entries were picked earlier.
        if (mDeptInfoTo.isOpenHide == 1) {//打开
            if (mDeptInfoTo.hideRelyList == null) {
                mDeptInfoTo.hideRelyList = new ArrayList<>();
            }
        } else {//关闭
            mDeptInfoTo.hideRelyList = null;
        }

        // Same rule for the only-see-own list: non-null when the switch is on, null when it is
        // off.
        if (mDeptInfoTo.isOpenOnlySeeOwn == 1) {//打开
            if (mDeptInfoTo.onlySeeOwnRelyList == null) {
                mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<>();
            }
        } else {//关闭
            mDeptInfoTo.onlySeeOwnRelyList = null;
        }

        //负责人级别deptManGrade统一设为1
        if (mDeptInfoTo.managers != null) {
            // Every manager's grade is forced to 1 before sending, whatever grade came back from
            // the query.
            for (ManagerInfoTo to : mDeptInfoTo.managers) {
                to.deptManGrade = 1;
            }
        }

        // The whole model, including edits made by the pickers, is posted as the update body.
        NetWorkUtils.startByGatewayNew(mContext,
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/deptController/updateDepartmentForCloud",
                mDeptInfoTo,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(getResources().getString(R.string.changesuccess));
                        // The local cache is refreshed only after the server accepts the change,
                        // then a result is set so the caller can react.
                        updateCacheDept();
                        IntentUtils.setResult(SettingDeptActivity.this, null);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                        mDeleteTv.setEnabled(false);
                        mDeptVisibleSb.setEnabled(false);
                        mStaffVisibleSb.setEnabled(false);
                        mDeptLeaderTv.setEnabled(false);
                    }
                }, true);
    }

    /**
     * Mirrors a saved change into the local DeptTable. It looks up rows by deptNO and acts only
     * when exactly one matches, reusing that row's keyID so update() overwrites it with the
     * model's names and numbers. Zero or several matches leave the cache unchanged.
     */
    private void updateCacheDept() {
        DeptTable table = new DeptTable();
        List<DeptTable> query = DeptTable.find(DeptTable.class, "deptNO = ?", mDeptInfoTo.deptNO);
        if (query != null && query.size() == 1) {
            table.keyID = query.get(0).keyID;
            table.companyNO = mDeptInfoTo.companyNO;
            table.deptName = mDeptInfoTo.deptName;
            table.deptNO = mDeptInfoTo.deptNO;
            table.superDeptName = mDeptInfoTo.superDeptName;
            table.superDeptNO = mDeptInfoTo.superDeptNO;
            table.update();
        }
    }

    /**
     * Removes the cached DeptTable row for this department, using the same exactly-one-match
     * lookup as updateCacheDept; zero or several matching rows are left in place.
     */
    private void deleteCacheDept() {
        DeptTable table = new DeptTable();
        List<DeptTable> query = DeptTable.find(DeptTable.class, "deptNO = ?", mDeptInfoTo.deptNO);
        if (query != null && query.size() == 1) {
            table.keyID = query.get(0).keyID;
            table.companyNO = mDeptInfoTo.companyNO;
            table.deptName = mDeptInfoTo.deptName;
            table.deptNO = mDeptInfoTo.deptNO;
            table.superDeptName = mDeptInfoTo.superDeptName;
            table.superDeptNO = mDeptInfoTo.superDeptNO;
            table.delete();
        }
    }

    /**
     * Looks up every view the page uses; the fields it fills are null until this runs.
     */
    private void initView() {
        mDeptNameEt = (EditText) findViewById(R.id.et_sub_dept_name);
        mDeleteImg = (ImageView) findViewById(R.id.iv_delete_dept_name);
        mSuperDeptNameTv = (TextView) findViewById(R.id.tv_super_dept_name);
        mSetDeptFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_set_dept_visible);
        mSetStaffFlowLayout = (FlowLinearLayout) findViewById(R.id.fl_set_staff_visible);
        mSetDeptLineLayout = (LinearLayout) findViewById(R.id.ll_set_dept_visiable);
        mSetStaffLineLayout = (LinearLayout) findViewById(R.id.ll_set_staff_visiable);
        mDeleteTv = (TextView) findViewById(R.id.tv_delete_dept_info);
        mDeptLeaderTv = (TextView) findViewById(R.id.tv_dept_leader_name);
        mDeptVisibleSb = (SwitchButton) findViewById(R.id.sb_dept_visible);
        mStaffVisibleSb = (SwitchButton) findViewById(R.id.sb_staff_visible);
    }

    private void initEvent() {
        //清空部门名称
        mDeleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDeptNameEt.setText("");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //跳转选择上级部门页面
        mSuperDeptNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the launching intent's numbers to the parent picker. superDeptName
                // falls back to the shown parent name only when the intent has no such key, e.g.
                // no extra and text "Sales" sends "Sales".
                Bundle bundle = getIntent().getExtras();
                Bundle b = new Bundle();
                b.putString("companyNo", bundle.getString("companyNo", ""));
                b.putString("deptNo", bundle.getString("deptNo", ""));
                b.putString("superDeptName", bundle.getString("superDeptName", mSuperDeptNameTv.getText().toString().trim()));
                // The picked parent comes back under request code 1001.
                IntentUtils.startActivityForResult(SettingDeptActivity.this, SelectCurrentSuperDeptActivity.class, b, 1001);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //跳转选择部门隐藏的部门和员工列表
        mSetDeptFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1002 selects the departments and staff for the hide-department setting.
                settingSelectDeptAndStaff(1002);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //跳转选择员工隐藏的部门和员工列表页面
        mSetStaffFlowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1003 selects the departments and staff for the only-see-own setting.
                settingSelectDeptAndStaff(1003);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //删除部门
        mDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteDept();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //隐藏部门开关按钮
        mDeptVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made before the department has loaded are ignored, so the model is never
                // touched while null.
                if (mDeptInfoTo == null) {
                    return;
                }
                if (isChecked) {
                    mDeptInfoTo.isOpenHide = 1;
                    mSetDeptLineLayout.setVisibility(View.VISIBLE);
                    if (mDeptInfoTo.hideRelyList != null) {
                        // Shows the relation names already stored for this setting in list order,
                        // e.g. two stored relations give two names in the flow layout.
                        int[] colors = new int[mDeptInfoTo.hideRelyList.size()];
                        List<String> nameList = new ArrayList<>();
                        for (DeptRelaInfo info : mDeptInfoTo.hideRelyList) {
                            colors[mDeptInfoTo.hideRelyList.indexOf(info)] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(mDeptInfoTo.hideRelyList.indexOf(info)));
                            nameList.add(info.relaName);
                            mSetDeptFlowLayout.setData(nameList);
                        }
                    }
                } else {
                    // Turning the switch off only hides the layout and keeps hideRelyList;
                    // modifyStaff is what sets it to null on save.
                    mDeptInfoTo.isOpenHide = 0;
                    mSetDeptLineLayout.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        //员工隐藏开关按钮
        mStaffVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mDeptInfoTo == null) {
                    return;
                }
                if (isChecked) {
                    mDeptInfoTo.isOpenOnlySeeOwn = 1;
                    mSetStaffLineLayout.setVisibility(View.VISIBLE);
                    if (mDeptInfoTo.onlySeeOwnRelyList != null) {
                        int[] colors = new int[mDeptInfoTo.onlySeeOwnRelyList.size()];
                        List<String> nameList = new ArrayList<>();
                        for (DeptRelaInfo info : mDeptInfoTo.onlySeeOwnRelyList) {
                            colors[mDeptInfoTo.onlySeeOwnRelyList.indexOf(info)] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(mDeptInfoTo.onlySeeOwnRelyList.indexOf(info)));
                            nameList.add(info.relaName);
                            mSetStaffFlowLayout.setData(nameList);
                        }
                    }

                } else {
                    // As above, the stored only-see-own list is kept here and cleared on save.
                    mDeptInfoTo.isOpenOnlySeeOwn = 0;
                    mSetStaffLineLayout.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        mDeptLeaderTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mDeptInfoTo == null) {
                    return;
                }
                // When the model has no department number, the company number is used in its place
                // for the staff picker.
                if (mDeptInfoTo.deptNO == null) {
                    mDeptInfoTo.deptNO = mDeptInfoTo.companyNO;
                }
                // The chosen leader comes back under request code 1004.
                SelectStaffActivity.entrySelectStaff(SettingDeptActivity.this, mDeptInfoTo.companyNO, mDeptInfoTo.deptNO, "请选择部门负责人", 1004);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public void rightBtnClick() {
        modifyStaff();
    }

    /**
     * Opens the department-and-staff picker for code 1002 or 1003, passing back that setting's
     * previous selection; the code doubles as the request code so onActivityResult can route the
     * answer.
     */
    private void settingSelectDeptAndStaff(int code) {
        Bundle bundle = new Bundle();
        bundle.putString("companyNo", mDeptInfoTo.companyNO);
        // tmcNo is added only if an account enterprise matches the intent's "companyNoParam"
        // extra; otherwise the picker gets no tmcNo.
        List<EntAndTmcShortInfo> myEntList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        for (EntAndTmcShortInfo info : myEntList) {
            if (info.getEnterpriseNum().equals(getIntent().getStringExtra("companyNoParam"))) {
                bundle.putString("tmcNo", info.gettMCNumber());
                break;
            }
        }
        bundle.putInt("type", 1);
        // Any code other than 1002 or 1003 passes no previous selection.
        switch (code) {
            case 1002://部门可见员工和部门筛选
                bundle.putSerializable("deptList", mHideDeptSetDeptList);
                bundle.putSerializable("staffList", mHideDeptSetStaffList);
                break;
            case 1003://员工可见员工和部门筛选
                bundle.putSerializable("deptList", mVisibleSetDeptList);
                bundle.putSerializable("staffList", mVisibleSetStaffList);
                break;
        }
        IntentUtils.startActivityForResult(this, ChoiceDepartmentActivity.class, bundle, code);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled; a cancelled picker leaves the model and views as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1003://员工可见员工和部门筛选
                    // A fresh list replaces the old one, so the picker's answer becomes the
                    // complete new set rather than being added to it.
                    mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<>();
                    addDeptInfo(data, mDeptInfoTo.onlySeeOwnRelyList, 1003);
                    break;
                case 1002://隐藏部门中的部门和员工筛选
                    mDeptInfoTo.hideRelyList = new ArrayList<>();
                    addDeptInfo(data, mDeptInfoTo.hideRelyList, 1002);
                    break;
                case 1004://部门负责人筛选
                    // Picking a leader replaces all managers with this one person at grade 1.
                    CoWorkerVo staff = (CoWorkerVo) data.getSerializableExtra("staff");
                    mDeptLeaderTv.setText(staff.Name);
                    ManagerInfoTo managerInfoTo = new ManagerInfoTo();
                    managerInfoTo.deptManKeyNo = staff.StaffNO;
                    managerInfoTo.deptManName = staff.Name;
                    managerInfoTo.deptManGrade = 1;
                    ArrayList<ManagerInfoTo> lists = new ArrayList<>();
                    lists.add(managerInfoTo);
                    mDeptInfoTo.managers = lists;
                    break;
                case 1001://上级部门筛选
                    // Both the parent number and name are taken from the picker, and the name is
                    // also shown.
                    mDeptInfoTo.superDeptNO = data.getStringExtra("deptNo");
                    mDeptInfoTo.superDeptName = data.getStringExtra("deptName");
                    mSuperDeptNameTv.setText(data.getStringExtra("deptName"));
                    break;
            }
        }
    }

    //添加部门信息
    private ArrayList<DeptRelaInfo> addDeptInfo(Intent data, ArrayList<DeptRelaInfo> relaInfoList, int code) {
        ArrayList<OutQueryDeptTo> deptList = new ArrayList<>();
        // Missing "deptList" or "staffList" extras are treated as empty selections.
        if (data.getSerializableExtra("deptList") != null) {
            deptList.addAll((ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList"));
        }
        ArrayList<CoWorkerVo> staffList = new ArrayList<>();
        if (data.getSerializableExtra("staffList") != null) {
            staffList.addAll((Collection<CoWorkerVo>) data.getSerializableExtra("staffList"));
        }
        for (OutQueryDeptTo to : deptList) {
            DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
            deptRelaInfo.companyNO = to.companyNO;
            deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
            deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
            deptRelaInfo.relaNOType = 1;//1部门2员工
            deptRelaInfo.relaNO = to.deptNO;
            deptRelaInfo.relaName = to.deptName;
            deptRelaInfo.isSubDept = 1;//0代表员工 1代表子部门
            relaInfoList.add(deptRelaInfo);
        }
        for (CoWorkerVo vo : staffList) {
            DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
            deptRelaInfo.companyNO = vo.CompanyNO;
            deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
            deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
            deptRelaInfo.relaNOType = 2;//1部门2员工
            deptRelaInfo.relaNO = vo.StaffNO;
            deptRelaInfo.relaName = vo.Name;
            deptRelaInfo.isSubDept = 0;//0代表员工 1代表子部门
            relaInfoList.add(deptRelaInfo);
        }
        // One colour per entry, chosen by the entry's index, so the flow layout gets colours and
        // names of equal length.
        int[] colors = new int[relaInfoList.size()];
        List<String> nameList = new ArrayList<>();
        for (DeptRelaInfo info : relaInfoList) {
            colors[relaInfoList.indexOf(info)] = Color.parseColor(OutContacterLabelListResponse.getRandomColor(relaInfoList.indexOf(info)));
            nameList.add(info.relaName);
        }
        // The code decides which stored selection and which flow layout are replaced; the raw
        // picker lists are kept so a later reopen can pass them back.
        if (code == 1002) {//部门可见的员工或部门
            mHideDeptSetDeptList = deptList;
            mHideDeptSetStaffList = staffList;
            mSetDeptFlowLayout.setColors(colors);
            mSetDeptFlowLayout.setData(nameList);
        } else if (code == 1003) {//员工可见的员工或部门
            mVisibleSetDeptList = deptList;
            mVisibleSetStaffList = staffList;
            mSetStaffFlowLayout.setColors(colors);
            mSetStaffFlowLayout.setData(nameList);
        }
        return relaInfoList;
    }

    /**
     * 删除部门
     */
    private void deleteDept() {
        InQueryDeptListTo deptListTo = new InQueryDeptListTo();
        deptListTo.companyNO = mDeptInfoTo.companyNO;
        deptListTo.deptNO = mDeptInfoTo.deptNO;
        List<EntAndTmcShortInfo> myEntList = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        for (EntAndTmcShortInfo info : myEntList) {
            if (info.getEnterpriseNum().equals(deptListTo.companyNO)) {
                deptListTo.tMCNumber = info.gettMCNumber();
                break;
            }
        }
        NetWorkUtils.startByGatewayNew(mContext,
                "https://gateway.example",
                "CLBUSSINFOADMINSERVICE",
                null,
                "api/integrationController/appDeleteDepartmentForCloud",
                deptListTo,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String s) {
                        // The cached row is removed and a result set only after the server
                        // confirms the delete; on error the cache and page stay as they were.
                        deleteCacheDept();
                        dismissLoadingDialog();
                        ToastUtils.showMessage("删除成功");
                        IntentUtils.setResult(SettingDeptActivity.this, null);
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessage(errorInfo.getMessage());
                    }
                });
    }
}

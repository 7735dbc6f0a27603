/*
 * Edits or creates a role holder, either a sub-manager or an agent, in one company, with the mode
 * taken from the integer "type" intent extra: types 1 and 2 load an existing record from the
 * server and let the user change its manage range, save it or delete it, while types 3 and 4 let
 * the user pick an employee and a range and add a new role. The radio buttons set mManageRange.
 * Range 3 reveals a department picker whose result fills mManageDeptList. Add, update and delete
 * each build a small request from these fields, look up the acting user's staff number for
 * mCompanyNo in the cached account info, and post it to a gateway endpoint. On success the screen
 * sets a result for its caller.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.lanvedor.model.DeptInfo;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import support.Na517SkinManager;
import support.widget.custom.CustomFontButton;
import support.widget.custom.SVGImageView;

public class ModifyOperatorActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    private TextView mTvNameHint;
    private TextView mTvName;
    private TextView mTvEnName;
    private TextView mTvDepartment;
    private TextView mTvManager;
    private RadioGroup mRadioGroup;
    private RadioButton mRadioButton1;
    private RadioButton mRadioButton2;
    private RadioButton mRadioButton3;
    /**
     * Row holding the set-as-agent checkbox; initView makes it visible only for type 3.
     */
    private LinearLayout mLayoutSetSubManageAsAgent;
    /**
     * Checkbox icon that onClick swaps between checked and unchecked artwork as mIsAgent flips.
     */
    private SVGImageView mIvSetSubManageAsAgent;
    private RelativeLayout mLayoutDepartment;
    /**
     * Shows the names of the departments under management, filled either from the picker result or
     * from the server record.
     */
    private FlowLinearLayout mLayoutDept;
    private TextView mTvDeptHint;
    private CustomFontButton mBtnOk;

    /**
     * Role record passed in as the "data" extra. For types 1 and 2 getData replaces it with the
     * server copy, whose subSystemID, keyID and userKeyID feed update and delete. Those types
     * dereference it in initView, so callers must supply it for them.
     */
    private SubManagerInfo mSubManagerInfo;

    // 公司编号
    private String mCompanyNo;
    // 公司名称
    private String mCompanyName;
    // 员工信息
    private CoWorkerVo mCoWorkerVo;
    // mType(1:修改管理范围;2:修改权限;3:添加子管理员;4:添加经办人)
    private int mType = 1;
    // TMC编号
    private String mTmcNo;
    // 管理范围(1:管理全公司;2:管理本部门及子部门;3:管理指定部门)
    private int mManageRange = 0;
    // 设置子管理员为经办人
    private boolean mIsAgent = true;

    // 当前所选部门信息
    private List<OutQueryDeptTo> mSelectedDeptToList;
    // 管理范围指定所管理的部门信息
    private List<DeptInfo> mManageDeptList;

    /**
     * The layout must be set before initView, because initView looks up every view by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_operator);
        initView();
    }

    /**
     * Reads the intent extras, binds the views and configures the screen per type. Types 1 and 2
     * clear the name row's drawables, show the existing record and start getData. Types 3 and 4
     * make the name row clickable so an employee can be picked.
     */
    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mSubManagerInfo = (SubManagerInfo) getIntent().getSerializableExtra("data");

        mTvNameHint = findViewById(R.id.tv_name_hint);
        mTvName = findViewById(R.id.tv_name);
        mTvEnName = findViewById(R.id.tv_en_name);
        mTvDepartment = findViewById(R.id.tv_department);
        mTvManager = findViewById(R.id.tv_manager);
        mRadioGroup = findViewById(R.id.radio_group);
        mRadioButton1 = findViewById(R.id.radio_button1);
        mRadioButton2 = findViewById(R.id.radio_button2);
        mRadioButton3 = findViewById(R.id.radio_button3);

        mLayoutSetSubManageAsAgent = findViewById(R.id.ll_agent);
        mIvSetSubManageAsAgent = findViewById(R.id.iv_set_agent);
        mLayoutDepartment = findViewById(R.id.layout_department);
        mLayoutDept = findViewById(R.id.flow_layout_dept);
        mTvDeptHint = findViewById(R.id.tv_department_hint);
        // The button id comes from another module's R class, and onClick matches it against that
        // same id.
        mBtnOk = findViewById(com.na517.car.R.id.btn_ok);

        mSubManagerInfo = (SubManagerInfo) getIntent().getSerializableExtra("data");
        // Defaults to 1 (modify manage range) when the extra is absent.
        mType = getIntent().getIntExtra("type", 1);
        switch (mType) {
            case 1:// 修改管理范围
                setTitle("修改管理范围");
                setRightTitle("保存");

                // In type 1 the bottom button becomes the delete action and is styled with the
                // warning text color below.
                mBtnOk.setText("删除子管理员");

                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvName.setText(mSubManagerInfo.userName);
                mTvEnName.setText(mSubManagerInfo.flowerName);
                mTvDepartment.setText(mSubManagerInfo.deptName);

                mBtnOk.setBackgroundResource(com.na517.R.drawable.btn_ffffff_ebebeb_selector);
                mBtnOk.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.R.color.warning_prompt_font));
                // Loads the current range and departments asynchronously; the radio buttons are
                // checked only when the response arrives.
                getData();
                break;
            case 2:// 修改权限
                setTitle("修改权限");
                setRightTitle("保存");

                // Type 2 relabels the three range options as scopes over external contacts; the
                // radio ids and the values 1 to 3 stay the same.
                mTvManager.setText("管理外部联系人范围");
                mRadioButton1.setText("管理全公司外部联系人");
                mRadioButton2.setText("管理员工所在部门及子部门的外部联系人");
                mRadioButton3.setText("管理指定部门下的外部联系人");

                mTvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvName.setText(mSubManagerInfo.userName);
                mTvEnName.setText(mSubManagerInfo.flowerName);
                mTvDepartment.setText(mSubManagerInfo.deptName);

                mBtnOk.setBackgroundResource(com.na517.R.drawable.btn_ffffff_ebebeb_selector);
                mBtnOk.setTextColor(Na517SkinManager.getColorArgbByContext(mContext, com.na517.R.color.warning_prompt_font));
                getData();
                break;
            case 3:// 添加子管理员
                setTitle("添加子管理员");
                // Only type 3 shows the agent toggle. mIsAgent starts true and is sent as
                // isOperatorFlag.
                mLayoutSetSubManageAsAgent.setVisibility(View.VISIBLE);

                mTvNameHint.setText("选择员工");
                mBtnOk.setText("保存");
                mTvName.setOnClickListener(this);
                break;
            case 4:// 添加经办人
                setTitle("添加经办人");

                mTvNameHint.setText("选择员工");
                mBtnOk.setText("保存");
                mTvName.setOnClickListener(this);
                break;
        }

        // Listeners are attached for every type; views hidden in a given mode simply never receive
        // taps.
        mIvSetSubManageAsAgent.setOnClickListener(this);
        mLayoutDepartment.setOnClickListener(this);
        mBtnOk.setOnClickListener(this);
        mLayoutSetSubManageAsAgent.setOnClickListener(this);
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    /**
     * The "保存" title button is set up only for types 1 and 2, and it sends the edited range
     * through update.
     */
    @Override
    public void rightBtnClick() {
        update();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_set_agent:
            case R.id.ll_agent:
                // The icon and its row both toggle the same flag. For example, true becomes false
                // and shows the grey unchecked icon, and a second tap restores the themed checked
                // icon.
                mIsAgent = !mIsAgent;
                if (mIsAgent) {
                    mIvSetSubManageAsAgent.setSvgResAndColor(com.na517.car.R.drawable.svg_check_on, R.color.main_theme_color);
                } else {
                    mIvSetSubManageAsAgent.setSvgResAndColor(com.na517.car.R.drawable.svg_check_off, com.na517.R.color.color_A9ABAB);
                }
                break;
            case R.id.layout_department:
                // Passes the current selection as "deptList" so the picker can preselect it.
                // Request code 0 works because onActivityResult treats every code other than 4001
                // as a department result.
                Bundle bundle = new Bundle();
                bundle.putString("companyNo", mCompanyNo);
                bundle.putString("tmcNo", mTmcNo);
                bundle.putString("companyName", mCompanyName);
                bundle.putInt("type", 2);
                bundle.putSerializable("deptList", (Serializable) mSelectedDeptToList);
                IntentUtils.startActivityForResult(mContext, ChoiceDepartmentActivity.class, bundle, 0);
                break;
            case com.na517.car.R.id.btn_ok:
                // For types 1 and 2 the bottom button deletes the record after confirmation; for
                // types 3 and 4 it adds a new role.
                switch (mType) {
                    case 1:
                    case 2:
                        Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext);
                        dialog.show();
                        dialog.setLeftButtonText("取消");
                        dialog.setRightButtonText("确定");
                        // The wording names the sub-manager for type 1 and the agent otherwise,
                        // matching the roleName that delete sends.
                        dialog.setContent(String.format("确认将会删除此%s，是否删除", mType == 1 ? "子管理员" : "经办人"));
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onLeftClick() {

                            }

                            @Override
                            public void onRightClick() {
                                delete();
                            }
                        });
                        break;
                    default:
                        add();
                        break;
                }
                break;
            case R.id.tv_name:
                // Opens the staff picker with request code 4001, which onActivityResult matches to
                // read the chosen CoWorkerVo. The company values are read from the intent again,
                // the same extras stored in mCompanyNo and mCompanyName.
                ManageDeptAndStaffActivity.entryManageDeptAndStaff(mContext, getIntent().getStringExtra("companyNo"),
                        getIntent().getStringExtra("companyName"), 1, 4001);
                break;
            default:
                break;
        }
        // Every click is reported to the analytics auto-track helper after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The department row is hidden first so that only option 3 shows it. Switching from 3 to 1
        // hides the row but keeps mManageDeptList, so update still sends that list.
        mLayoutDepartment.setVisibility(View.GONE);
        switch (checkedId) {
            case R.id.radio_button1:
                mManageRange = 1;
                break;
            case R.id.radio_button2:
                mManageRange = 2;
                break;
            case R.id.radio_button3:
                mLayoutDepartment.setVisibility(View.VISIBLE);
                mManageRange = 3;
                break;
        }
        // Reports the radio selection to the analytics auto-track helper.
        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
    }

    /**
     * 获取Activity返回内容
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored, so earlier employee and department choices stay.
        if (resultCode == RESULT_OK) {
            if (4001 == requestCode) {
                // 员工信息
                Serializable serializable = data.getSerializableExtra("returnParam");
                // The instanceof test is already false for null; when it passes, the returned
                // object is used directly.
                if (serializable != null && serializable instanceof CoWorkerVo) {
                    mCoWorkerVo = (CoWorkerVo) serializable;
                } else {
                    CoWorkerVo coWorkerVo = (CoWorkerVo) data.getSerializableExtra("returnParam");
                    // Builds a fresh CoWorkerVo field by field instead of keeping the returned
                    // object.
                    mCoWorkerVo = new CoWorkerVo();
                    mCoWorkerVo.CompanyNO = coWorkerVo.CompanyNO;
                    mCoWorkerVo.CompanyNO = coWorkerVo.CompanyName;
                    mCoWorkerVo.StaffNO = coWorkerVo.StaffNO;
                    mCoWorkerVo.Name = coWorkerVo.Name;
                    mCoWorkerVo.EnglishName = coWorkerVo.EnglishName;

                    // Copies each department-position entry into a new list. The list stays empty
                    // when the source is null or empty, so the department text below is cleared
                    // and nothing is appended.
                    List<FlightDeptPositionInfo> list = new ArrayList<>();
                    if (coWorkerVo.DeptPositionInfo != null && coWorkerVo.DeptPositionInfo.size() > 0) {
                        for (FlightDeptPositionInfo info : coWorkerVo.DeptPositionInfo) {
                            FlightDeptPositionInfo deptPositionInfo = new FlightDeptPositionInfo();
                            deptPositionInfo.deptName = info.deptName;
                            deptPositionInfo.deptNO = info.deptNO;
                            deptPositionInfo.position = info.position;
                            deptPositionInfo.positionNO = info.positionNO;
                            list.add(deptPositionInfo);
                        }
                    }
                    mCoWorkerVo.DeptPositionInfo = list;
                }
                mTvName.setText(mCoWorkerVo.Name);
                // Shows DisplayName in the English-name view, or an empty string when it is null
                // or empty.
                mTvEnName.setText(mCoWorkerVo.DisplayName != null && !mCoWorkerVo.DisplayName.isEmpty() ?
                        mCoWorkerVo.DisplayName : "");

                if (mCoWorkerVo.DeptPositionInfo != null) {
                    // The text is cleared before appending so a second pick does not accumulate
                    // names. Names are joined with "、" except after the last; for example,
                    // ["Sales", "R&D"] becomes "Sales、R&D".
                    mTvDepartment.setText("");
                    for (int i = 0; i < mCoWorkerVo.DeptPositionInfo.size(); i++) {
                        if (i != mCoWorkerVo.DeptPositionInfo.size() - 1) {
                            mTvDepartment.append(mCoWorkerVo.DeptPositionInfo.get(i).deptName + "、");
                        } else {
                            mTvDepartment.append(mCoWorkerVo.DeptPositionInfo.get(i).deptName);
                        }
                    }
                }
            } else {
                // Any result other than 4001 is read as the department picker's "deptList".
                List<OutQueryDeptTo> deptToList = (List<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                // The raw selection is kept so the next picker launch can preselect it.
                mSelectedDeptToList = deptToList;
                if (deptToList != null && deptToList.size() > 0) {
                    // Rebuilds the list from scratch, replacing both an earlier pick and the list
                    // loaded by getData. Each department becomes a DeptInfo with isContainSubDept
                    // set to 1, so its sub-departments are included.
                    mManageDeptList = new ArrayList<>();
                    List<String> dataList = new ArrayList<>();
                    for (OutQueryDeptTo to : mSelectedDeptToList) {
                        DeptInfo query = new DeptInfo();
                        query.deptID = to.deptNO;
                        query.deptName = to.deptName;
                        query.isContainSubDept = 1;
                        mManageDeptList.add(query);
                        dataList.add(to.deptName);
                    }
                    mLayoutDept.setVisibility(View.VISIBLE);
                    mTvDeptHint.setVisibility(View.GONE);
                    mLayoutDept.setData(dataList);
                } else {
                    // An empty selection shows the hint and clears both mManageDeptList and the
                    // server-loaded manageDept, so update sends null instead of the old list.
                    mTvDeptHint.setVisibility(View.VISIBLE);
                    mLayoutDept.setVisibility(View.GONE);
                    mManageDeptList = null;
                    if (mSubManagerInfo != null) {
                        mSubManagerInfo.manageDept = null;
                    }
                }
            }
        }
    }

    /**
     * Validates the chosen employee and range, builds the add request and posts it. This is used
     * for types 3 and 4.
     */
    private void add() {
        if (mCoWorkerVo == null) {
            ToastUtils.showMessage("请选择员工");
            return;
        }
        // 0 means no radio button has been chosen yet. Range 3 with no departments is not blocked
        // here.
        if (mManageRange == 0) {
            ToastUtils.showMessage("请选择管理范围");
            return;
        }

        AddSubManagerInfoRequest request = new AddSubManagerInfoRequest();
        // The company number comes from the selected employee, while the company name comes from
        // the intent extra.
        request.companyNO = mCoWorkerVo.CompanyNO;
        request.companyName = mCompanyName;
        request.userKeyID = mCoWorkerVo.StaffNO;
        request.userName = mCoWorkerVo.Name;
        request.roleName = mType == 3 ? "子管理员" : "经办人";
        request.manageRange = mManageRange;
        // Type 3 sends 1 or 0 from the toggle; type 4 keeps the field default of 1.
        if (mType == 3) {
            request.isOperatorFlag = mIsAgent ? 1 : 0;
        }
        // Finds the cached entry whose enterprise number equals mCompanyNo and uses its staff
        // number as the acting user. If no entry matches, modifyUserID stays null.
        for (EntAndTmcShortInfo entAndTmcShortInfo : Na517Application.getInstance().getAccountInfo()
                .getmInfoTo().entAndTmcShortInfoList) {
            if (entAndTmcShortInfo.getEnterpriseNum().equals(mCompanyNo)) {
                request.modifyUserID = entAndTmcShortInfo.getStaffNO();
                break;
            }
        }
        // The department list is set only after a picker selection; otherwise it is left null.
        if (mManageDeptList != null) {
            request.manageDeptList = mManageDeptList;
        }
        // Posts to the admin service through the gateway. onLoading shows a spinner, and both
        // outcomes dismiss it.
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/roleController/addSubManagerInfo", request, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Success passes no data back through IntentUtils.setResult, and the
                        // response body is not read.
                        IntentUtils.setResult(mContext, null);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(errorInfo.getMessage());
                    }
                }, false);
    }

    /**
     * Deletes the role using the ids held in mSubManagerInfo, which is the server copy once
     * getData has succeeded. roleName is the sub-manager for type 1 and the agent otherwise.
     */
    private void delete() {
        DeleteSubManagerInfoRequest request = new DeleteSubManagerInfoRequest();
        request.subSystemID = mSubManagerInfo.subSystemID;
        request.roleName = mType == 1 ? "子管理员" : "经办人";
        request.userKeyID = mSubManagerInfo.userKeyID;
        // Uses the same acting-user lookup as add and update.
        for (EntAndTmcShortInfo entAndTmcShortInfo : Na517Application.getInstance().getAccountInfo()
                .getmInfoTo().entAndTmcShortInfoList) {
            if (entAndTmcShortInfo.getEnterpriseNum().equals(mCompanyNo)) {
                request.modifyUserID = entAndTmcShortInfo.getStaffNO();
                break;
            }
        }
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/roleController/deleteSubManagerInfo", request, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The cached account's isAttnRole flag is cleared only when mType is 0 and
                        // the cached enterprise number equals the record's company number.
                        if (mType == 0) {
                            EntAndTmcShortInfo entAndTmcShortInfo = Na517Application.getInstance()
                                    .getAccountInfo().getEntAndTmcShortInfo();
                            if (entAndTmcShortInfo != null
                                    && entAndTmcShortInfo.enterpriseNum.equals(mSubManagerInfo.companyNO)) {
                                entAndTmcShortInfo.isAttnRole = 0;
                            }
                        }
                        IntentUtils.setResult(mContext, null);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(errorInfo.getMessage());
                    }
                }, false);
    }

    /**
     * Sends the edited range and department list for an existing record, identified by
     * subSystemID, keyID and userKeyID.
     */
    private void update() {
        UpdateSubManagerInfoRequest request = new UpdateSubManagerInfoRequest();
        request.subSystemID = mSubManagerInfo.subSystemID;
        request.keyId = mSubManagerInfo.keyID;
        request.userKeyID = mSubManagerInfo.userKeyID;
        request.roleName = mType == 1 ? "子管理员" : "经办人";
        request.manageRange = mManageRange;
        // A fresh picker selection is preferred; otherwise the server list is sent. For example,
        // changing only the range from 2 to 1 resends the server's department list unchanged.
        if (mManageDeptList != null) {
            request.manageDeptList = mManageDeptList;
        }else{
            request.manageDeptList = mSubManagerInfo.manageDept;
        }
        for (EntAndTmcShortInfo entAndTmcShortInfo : Na517Application.getInstance().getAccountInfo()
                .getmInfoTo().entAndTmcShortInfoList) {
            if (entAndTmcShortInfo.getEnterpriseNum().equals(mCompanyNo)) {
                request.modifyUserID = entAndTmcShortInfo.getStaffNO();
                break;
            }
        }
        // Posts to the alter endpoint with the same loading and error handling as add.
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/roleController/appAlterSubManagerInfo", request, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        IntentUtils.setResult(mContext, null);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(errorInfo.getMessage());
                    }
                }, false);
    }

    /**
     * Fetches the record by TMC number, subsystem id and key id, then reflects its range and
     * departments in the UI.
     */
    private void getData() {
        QuerySubManagerInfoRequest request = new QuerySubManagerInfoRequest();
        request.tmcNO = mTmcNo;
        request.subSystemID = mSubManagerInfo.subSystemID;
        request.keyId = mSubManagerInfo.keyID;
        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE",
                null, "api/roleController/querySubManagerInfoByKeyId", request, UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        // Replaces mSubManagerInfo with the parsed response, so later update and
                        // delete calls use the server values.
                        mSubManagerInfo = JSON.parseObject(data,SubManagerInfo.class);
                        // setChecked fires onCheckedChanged, which sets mManageRange to match, so
                        // saving without changes sends the server value. For example, range 3
                        // checks the third radio, sets mManageRange to 3 and shows the department
                        // row. Any other value checks nothing and leaves mManageRange at 0.
                        switch (mSubManagerInfo.manageRange) {
                            case 1:
                                mRadioButton1.setChecked(true);
                                break;
                            case 2:
                                mRadioButton2.setChecked(true);
                                break;
                            case 3:
                                mRadioButton3.setChecked(true);
                                mLayoutDepartment.setVisibility(View.VISIBLE);
                                break;
                        }

                        List<String> dataList = new ArrayList<>();
                        // The server list becomes mManageDeptList, so update resends it unless the
                        // picker replaces it. A null or empty list leaves the hint showing.
                        mManageDeptList = mSubManagerInfo.manageDept;
                        if (mManageDeptList != null && mManageDeptList.size() > 0) {
                            for (DeptInfo deptInfo : mManageDeptList) {
                                dataList.add(deptInfo.deptName);
                            }
                            mLayoutDept.setData(dataList);
                            mTvDeptHint.setVisibility(View.GONE);
                        }

                        dismissLoadingDialog();
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(errorInfo.getMessage());
                    }
                }, false);
    }

    /**
     * Query body identifying one role record.
     */
    static class QuerySubManagerInfoRequest implements Serializable {
        public String tmcNO;
        public String subSystemID;
        public String keyId;
    }

    /**
     * Alter body; manageDeptList carries the departments used by range 3.
     */
    static class UpdateSubManagerInfoRequest implements Serializable {
        public String subSystemID;
        public String userKeyID;
        public String roleName;
        public int manageRange;
        public String modifyUserID;
        public String keyId;
        public List<DeptInfo> manageDeptList;
    }

    /**
     * Add body. isOperatorFlag defaults to 1 and is overwritten only for type 3.
     */
    static class AddSubManagerInfoRequest implements Serializable {
        public String userKeyID;
        public String userName;
        public String companyNO;
        public String companyName;
        public String roleName;
        public int isOperatorFlag = 1;
        public int manageRange;
        public String modifyUserID;
        public List<DeptInfo> manageDeptList;
    }

    /**
     * Delete body naming the record, the role and the acting user.
     */
    static class DeleteSubManagerInfoRequest implements Serializable {
        public String subSystemID;
        public String userKeyID;
        public String roleName;
        public String modifyUserID;
    }
}

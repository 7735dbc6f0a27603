/*
 * Screen for adding, editing or removing one department rule: either hiding a department or
 * letting its staff see only their own department, plus the departments and staff who stay allowed
 * to see it. The type and add/edit mode arrive as launch extras and fix both the labels and
 * whether the rule's existing data is preloaded. Two chooser screens fill the shared selection
 * lists through onActivityResult. Save, the title-bar save and delete each build a presenter that
 * reads mChooseDeptParam and mDeptRelaInfoRequestParam through
 * setHideOrOnlySeeOwnDeptRequetsParam, so those two fields must hold the current choices before
 * any of these clicks.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessSetHideOrOnlySeeOwnDept;
import com.lanvedor.business.addressBook.SetHideOrOnlySeeOwnDeptPresent;
import com.lanvedor.business.addressBook.requst.ChooseHideOrSeeOwnDeptInfo;
import com.lanvedor.business.addressBook.requst.HideOrOnlySeeOwnDeptRequestParam;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import support.widget.custom.CustomFontButton;

/**
 * 隐藏部门和员工可见描述
 */
public class HideDepartmentAndStaffInvisiableDesActivity extends BaseActivity implements View.OnClickListener, IBuinessSetHideOrOnlySeeOwnDept {
    //选择部门返回标识
    private static final int CHOOSE_DEPT_REQUEST_CODE = 1001;
    //选择隐藏部门和不可见员工返回标识
    private static final int CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE = 1002;
    //公司编号
    private String mCompanyNo;
    //TMC编号
    private String mTmcNo;
    //选择部门右侧提示
    private TextView mTvDeptNameRight;
    //选择要隐藏的部门的信息
    private ArrayList<ChooseHideOrSeeOwnDeptInfo> mChooseDeptParam = new ArrayList<>();
    //选择部门隐藏信息
    private ArrayList<DeptRelaInfo> mDeptRelaInfoRequestParam = new ArrayList<>();
    //选择部门信息
    private DeptInfoTo mDeptInfo;
    //已选择部门集合
    private ArrayList<OutQueryDeptTo> mChooseDeptInfos = new ArrayList<>();
    //已选择的关联部门
    private ArrayList<OutQueryDeptTo> mChooseRelaDeptInfos = new ArrayList<>();
    //已选择的关联员工
    private ArrayList<CoWorkerVo> mChooseRelaStaffInfos = new ArrayList<>();
    //选择的部门名称
    private TextView mTvDeptName;
    //隐藏或可见类型
    private int mShowType;
    //隐藏部门和不可见员工右侧提示
    private TextView mTvHideDeptAndStaffInvisiableRight;
    //流布局
    private FlowLinearLayout mFlowLayout;
    //是否是新添加的 0 = 添加隐藏部门 1= 修改隐藏部门
    private int mIsAdd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hide_department_and_staff_invisiable_des);
        // In edit mode (add = 1) this extra must be present, because initView reads its name,
        // number and relation lists without a null check; in add mode it is not read.
        mDeptInfo = (DeptInfoTo) getIntent().getSerializableExtra("deptInfoTo");
        mShowType = getIntent().getIntExtra("type",0);
        mCompanyNo = getIntent().getStringExtra("companyNO");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mIsAdd = getIntent().getIntExtra("add",0);
        initView();
    }

    private void initView() {
        CustomFontButton tvSave = findViewById(com.na517.car.R.id.tv_save);
        TextView deleteDept = findViewById(R.id.tv_delete_dept);
        mTvDeptName = findViewById(R.id.tv_hide_or_staff_invisiable_name);
        mTvDeptNameRight = findViewById(com.na517.R.id.tv_right);
        mFlowLayout = findViewById(R.id.fll_invisiable_dept_and_staff);
        mTvHideDeptAndStaffInvisiableRight = findViewById(R.id.tv_hide_dept_or_staff_invisiable_right);
        // Only types 0 and 1 change the labels; any other value keeps the layout's own texts.
        switch (mShowType){
            case 0:
                setTitle(mIsAdd == 0 ? "添加隐藏部门" : "修改隐藏部门");
                ((TextView) findViewById(R.id.tv_hide_or_staff_invisiable)).setText(mIsAdd != 0 ? "隐藏部门" : "选择部门");
                break;
            case 1:
                setTitle(mIsAdd == 0 ? "添加部门" : "修改部门指定可见人/部门");
                ((TextView) findViewById(R.id.tv_hide_or_staff_invisiable)).setText(mIsAdd != 0 ? "员工仅可见自己部门" : "选择部门");
                ((TextView) findViewById(R.id.tv_invisiable_dept_and_staff)).setText("允许员工可见指定部门/人");
                break;
        }
        // Add mode shows the bottom save button and lets the user pick departments. Edit mode
        // swaps in a title-bar save and a delete button, leaves the department row without a click
        // listener so the department stays fixed, and preloads the existing rule.
        switch (mIsAdd){
            case 0:
                tvSave.setVisibility(View.VISIBLE);
                deleteDept.setVisibility(View.GONE);
                mTvDeptNameRight.setText("请选择");
                mTvHideDeptAndStaffInvisiableRight.setText("请选择");
                findViewById(R.id.ll_choose_dept).setOnClickListener(this);
                break;
            case 1:
                setRightTitle("保存");
                deleteDept.setVisibility(View.VISIBLE);
                tvSave.setVisibility(View.GONE);
                mTvDeptNameRight.setVisibility(View.GONE);
                mTvDeptName.setText(mDeptInfo.deptName);
                // Edit mode sends exactly one department entry, built from the launch extras. The
                // flags are set opposite to each other: type 0 gives isOpenHide = 1 and
                // isOpenOnlySeeOwn = 0, and type 1 gives the reverse.
                ChooseHideOrSeeOwnDeptInfo deptInfo = new ChooseHideOrSeeOwnDeptInfo();
                deptInfo.isOpenHide = mShowType == 0 ? 1 : 0;
                deptInfo.isOpenOnlySeeOwn = mShowType == 0 ? 0 : 1;
                deptInfo.deptNO = mDeptInfo.deptNO;
                deptInfo.companyNO = mCompanyNo;
                mChooseDeptParam.add(deptInfo);
                if (mShowType == 0) {
                    // This takes the existing relation list itself rather than a copy, so the
                    // request sends it as stored until the relation chooser replaces it.
                    mDeptRelaInfoRequestParam = mDeptInfo.hideRelyList;
                } else {
                    mDeptRelaInfoRequestParam = mDeptInfo.onlySeeOwnRelyList;
                }
                int[] colors = new int[mDeptRelaInfoRequestParam.size()];
                List<String> titleList = new ArrayList<>();
                for (int i= 0; i< mDeptRelaInfoRequestParam.size(); i++) {
                    // Colours are picked by index, so item i always gets the same colour from
                    // getRandomColor(i). The array is handed to the layout on each pass, but it is
                    // complete only after the last pass.
                    String color = OutContacterLabelListResponse.getRandomColor(i);
                    colors[i] = Color.parseColor(color);
                    mFlowLayout.setColors(colors);
                    titleList.add(mDeptRelaInfoRequestParam.get(i).relaName);
                    DeptRelaInfo deptRelaInfo = mDeptRelaInfoRequestParam.get(i);
                    // relaNOType 1 marks a department relation, and any other value is treated as
                    // a staff member. The same OutQueryDeptTo object goes into both department
                    // lists, so the chooser gets the existing relations preselected.
                    if (deptRelaInfo.relaNOType == 1) {
                        OutQueryDeptTo deptTo = new OutQueryDeptTo();
                        deptTo.deptName = deptRelaInfo.relaName;
                        deptTo.deptNO = deptRelaInfo.relaNO;
                        mChooseDeptInfos.add(deptTo);
                        mChooseRelaDeptInfos.add(deptTo);
                    }else {
                        CoWorkerVo coWorkerVo = new CoWorkerVo();
                        coWorkerVo.Name = deptRelaInfo.relaName;
                        coWorkerVo.StaffNO = deptRelaInfo.relaNO;
                        mChooseRelaStaffInfos.add(coWorkerVo);
                    }
                }
                mFlowLayout.setData(titleList);
                break;
        }
        deleteDept.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        findViewById(R.id.ll_choose_hide_dept_and_invisable_staff).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Every bundle carries the company and TMC numbers, but only the two chooser cases send
        // it. The "type" value tells ChoiceDepartmentActivity which mode to open in: 2 for picking
        // the rule's departments, 1 for picking relation departments and staff.
        Bundle bundle = new Bundle();
        bundle.putString("companyNo",mCompanyNo);
        bundle.putString("tmcNo",mTmcNo);
        switch (v.getId()){
            case com.na517.car.R.id.tv_save:
                //设置隐藏部门和员工可见
                new SetHideOrOnlySeeOwnDeptPresent(mContext,this).setHideOrOnlySeeOwnDept();
                break;
                //选择部门
            case R.id.ll_choose_dept:
                bundle.putInt("type",2);
                // The current selection is passed in so the chooser opens with it preselected.
                // onActivityResult then replaces the list with the returned one.
                bundle.putSerializable("deptList",mChooseDeptInfos);
                IntentUtils.startActivityForResult(mContext ,ChoiceDepartmentActivity.class,bundle,CHOOSE_DEPT_REQUEST_CODE);
                break;
                //选择隐藏部门和不可见员工
            case R.id.ll_choose_hide_dept_and_invisable_staff:
                bundle.putInt("type",1);
                bundle.putSerializable("deptList",mChooseRelaDeptInfos);
                bundle.putSerializable("staffList",mChooseRelaStaffInfos);
                IntentUtils.startActivityForResult(mContext ,ChoiceDepartmentActivity.class,bundle,CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE);
                break;
            case R.id.tv_delete_dept:
                //删除部门，实际还是设置隐藏部门和员工可见
                mChooseDeptParam.get(0).isOpenHide = 0;
                mChooseDeptParam.get(0).isOpenOnlySeeOwn = 0;
                new SetHideOrOnlySeeOwnDeptPresent(mContext,this).setHideOrOnlySeeOwnDept();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void rightBtnClick() {
        //执行保存操作
        new SetHideOrOnlySeeOwnDeptPresent(mContext,this).setHideOrOnlySeeOwnDept();
    }


    /**
     * 设置隐藏部门和员工可见参数
     */
    @Override
    public HideOrOnlySeeOwnDeptRequestParam setHideOrOnlySeeOwnDeptRequetsParam() {
        // Builds the request from the current shared fields each time it is asked, so whatever the
        // latest chooser result or preloaded data holds is what gets sent.
        HideOrOnlySeeOwnDeptRequestParam requestParam = new HideOrOnlySeeOwnDeptRequestParam();
        requestParam.deptRelaList = mDeptRelaInfoRequestParam;
        requestParam.deptList = mChooseDeptParam;
        return requestParam;
    }

    /**
     * 设置隐藏部门和员工可见成功
     */
    @Override
    public void notifySetHideOrOnlySeeOwnDept() {
        // Hands the result back to the caller through IntentUtils. The list screen reloads only
        // when it receives RESULT_OK.
        IntentUtils.setResult(mContext,null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. A cancelled chooser returns early, so every current selection
        // is kept.
        if (resultCode != -1) {
            return;
        }
        switch (requestCode){
            //选择部门
            case CHOOSE_DEPT_REQUEST_CODE:
                // The returned list replaces both the selection and the request entries. The name
                // label is rebuilt as a space-separated string: picking X and Y gives " X Y ".
                mChooseDeptInfos = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                mTvDeptName.setText(" ");
                mChooseDeptParam = new ArrayList<>();
                if (mChooseDeptInfos == null || mChooseDeptInfos.size() == 0) {
                    mTvDeptName.setText("");
                    mTvDeptNameRight.setText("请选择");
                } else {
                    mTvDeptNameRight.setText("");
                    for (OutQueryDeptTo deptTo : mChooseDeptInfos) {
                        ChooseHideOrSeeOwnDeptInfo deptInfo = new ChooseHideOrSeeOwnDeptInfo();
                        // Each picked department takes its company number from the chooser's
                        // result, not from mCompanyNo. Its flags follow the same type rule used in
                        // edit mode.
                        deptInfo.companyNO = deptTo.companyNO;
                        deptInfo.deptNO = deptTo.deptNO;
                        deptInfo.isOpenHide = mShowType == 0 ? 1 : 0;
                        deptInfo.isOpenOnlySeeOwn = mShowType == 0 ? 0 : 1;
                        mChooseDeptParam.add(deptInfo);
                        mTvDeptName.append(deptTo.deptName+" ");
                    }
                }
                break;
            //选择隐藏部门和不可见员工
            case CHOOSE_HIDE_DEPARTMENT_AND_STAFF_INVISIABLE_REQUEST_CODE:
                mChooseRelaDeptInfos = (ArrayList<OutQueryDeptTo>) data.getSerializableExtra("deptList");
                mChooseRelaStaffInfos = (ArrayList<CoWorkerVo>) data.getSerializableExtra("staffList");
                // The relation request is rebuilt from scratch: departments first with relaNOType
                // 1, then staff with relaNOType 2, all with isSubDept = 1. The flow layout shows
                // names in this same order.
                mDeptRelaInfoRequestParam = new ArrayList<>();
                for (OutQueryDeptTo deptTo : mChooseRelaDeptInfos){
                    DeptRelaInfo deptInfo = new DeptRelaInfo();
                    deptInfo.relaNOType = 1;
                    deptInfo.relaName = deptTo.deptName;
                    deptInfo.relaNO = deptTo.deptNO;
                    deptInfo.isSubDept = 1;
                    mDeptRelaInfoRequestParam.add(deptInfo);
                }
                for (CoWorkerVo staffInfo : mChooseRelaStaffInfos){
                    DeptRelaInfo deptInfo = new DeptRelaInfo();
                    deptInfo.relaNOType = 2;
                    deptInfo.relaName = staffInfo.Name;
                    deptInfo.relaNO = staffInfo.StaffNO;
                    deptInfo.isSubDept = 1;
                    mDeptRelaInfoRequestParam.add(deptInfo);
                }
                // An empty result hides the tag area and restores the "请选择" hint. Otherwise the
                // tags are redrawn with index-based colours, as in edit mode.
                if (mDeptRelaInfoRequestParam == null || mDeptRelaInfoRequestParam.size() == 0){
                    mFlowLayout.setVisibility(View.INVISIBLE);
                    mTvHideDeptAndStaffInvisiableRight.setText("请选择");
                }else {
                    mFlowLayout.setVisibility(View.VISIBLE);
                    mTvHideDeptAndStaffInvisiableRight.setText("");
                    int[] colors = new int[mDeptRelaInfoRequestParam.size()];
                    List<String> titleList = new ArrayList<>();
                    for (int i = 0; i < mDeptRelaInfoRequestParam.size(); i++) {
                        String color = OutContacterLabelListResponse.getRandomColor(i);
                        colors[i] = Color.parseColor(color);
                        mFlowLayout.setColors(colors);
                        titleList.add(mDeptRelaInfoRequestParam.get(i).relaName);
                    }
                    mFlowLayout.setData(titleList);
                }
                break;
            default:
                break;
        }
    }


    /**开始隐藏部门和员工进入不可见部门和员工描述
        * @param deptInfoTo 部门信息
        * @param type 0 = 隐藏部门 1 = 员工仅可见自己
        * @param add 0 = 添加 1 = 修改部门
        */
    public static void enterHideDepartmentAndStaffInvisiableDes(DeptInfoTo deptInfoTo, int type, int add, String companyNo, String tmNo, Activity activity) {
        // Extra keys must match the ones onCreate reads, including "companyNO" with capital NO.
        // Request code 1009 is not checked by the list screen, which reloads on any RESULT_OK.
        Bundle bundle = new Bundle();
        bundle.putSerializable("deptInfoTo",deptInfoTo);
        bundle.putInt("type",type);
        bundle.putString("companyNO",companyNo);
        bundle.putString("tmcNo",tmNo);
        bundle.putInt("add",add);
        IntentUtils.startActivityForResult( activity, HideDepartmentAndStaffInvisiableDesActivity.class, bundle,1009);
    }
}

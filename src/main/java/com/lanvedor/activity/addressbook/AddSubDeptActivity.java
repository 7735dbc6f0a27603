/*
 * Collects a new sub-department's name, parent and two optional relation lists, then posts it to
 * the gateway and caches the created department locally. onCreate fills mDeptInfoTo from the
 * intent extras. The parent picker (request 1001) and the department/staff picker (1002 for the
 * hide list, 1003 for the only-see-own list) both return through onActivityResult, which rebuilds
 * the matching relation list in addDeptInfo. The two switches set isOpenHide and isOpenOnlySeeOwn,
 * and addSubDept uses those flags to decide which relation lists are sent. On success the server's
 * keyId-deptNo reply is saved as a DeptTable row before the result is set.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.response.DeptInfoTo;
import com.lanvedor.business.addressBook.response.DeptRelaInfo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.lanvedor.widget.FlowLinearLayout;
import com.lanvedor.widget.SwitchButton;
import com.na517.R;
import com.na517.approval.util.UserRequestUtil;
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

import support.widget.custom.CustomFontButton;

/**
 * 功 能: 添加子部门界面
 * 备 注: 前一个界面必须传companyNo 公司的编号 companyName 公司名
 *        superDeptNo 父部门编号 superDeptName 父部门名称
 * ------------------------------------------------
 */

public class AddSubDeptActivity extends BaseActivity {

	//该部门的信息;
	private EditText mDeptNameEt;               //子部门名
	private ImageView mDeleteImg;               //删除子部门的打x 图标
	private TextView mSuperDeptNameTv;          //父部门的名字
	private FlowLinearLayout mSetDeptFlowLayout;         //隐藏部门的名单
	private FlowLinearLayout mSetStaffFlowLayout;        //部门可见的名单
	private LinearLayout mSetDeptLineLayout;             //设置部门可见 线性页面
	private LinearLayout mSetStaffLineLayout;            //设置员工可见 线性页面
	private CustomFontButton mSaveTv;           //保存部门信息
	/**
	 * Toggles isOpenHide and shows or hides the layout holding the 1002 list.
	 */
	private SwitchButton mDeptVisibleSb;
	/**
	 * Toggles isOpenOnlySeeOwn and shows or hides the layout holding the 1003 list.
	 */
	private SwitchButton mStaffVisibleSb;

	//传输给后一个界面的值
	private DeptInfoTo mDeptInfoTo;         //存储该部门信息
	/**
	 * Current picker selection for request 1002, together with the staff list below. Both are sent
	 * to ChoiceDepartmentActivity as deptList and staffList each time it opens, and both are
	 * replaced in addDeptInfo when it returns.
	 */
	private ArrayList<OutQueryDeptTo> mHideDeptSetDeptList = new ArrayList<OutQueryDeptTo>();  //隐藏部门数组
	private ArrayList<CoWorkerVo>  mHideDeptSetStaffList = new ArrayList<CoWorkerVo>();        //隐藏部门员工数组
	/**
	 * Same role as the pair above, but for request 1003.
	 */
	private ArrayList<OutQueryDeptTo> mVisibleSetDeptList=new ArrayList<OutQueryDeptTo>();    //部门可见部门数组
	private ArrayList<CoWorkerVo>  mVisibleSetStaffList = new ArrayList<CoWorkerVo>();        //员工可见部门数组

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_sub_dept);
		setTitle("添加子部门");

		// initView must run before initEvent, because the listeners are attached to the views it
		// looks up. mDeptInfoTo is created afterwards, which works because the listeners read it
		// only when they fire.
		initView();
		initEvent();

		mDeptInfoTo = new DeptInfoTo();

		// These values come from the launching screen's extras. The parent pair can later be
		// replaced by the 1001 result.
		mDeptInfoTo.companyNO = getIntent().getStringExtra("companyNo");        //公司的Id
		mDeptInfoTo.companyName = getIntent().getStringExtra("companyName");    //公司de名称

		mDeptInfoTo.superDeptNO = getIntent().getStringExtra("superDeptNo");        //父部门的Id
		mDeptInfoTo.superDeptName= getIntent().getStringExtra("superDeptName");     //父部门的名称

		mSuperDeptNameTv.setText(getIntent().getStringExtra("superDeptName"));      //显示父部门

	}

	//加载布局；
	private void initView(){
		mDeptNameEt=(EditText)findViewById(R.id.et_sub_dept_name);
		mDeleteImg=(ImageView)findViewById(R.id.iv_delete_dept_name);
		mSuperDeptNameTv=(TextView)findViewById(R.id.tv_super_dept_name);
		mSetDeptLineLayout=(LinearLayout)findViewById(R.id.ll_set_dept_visiable);
		mSetStaffLineLayout=(LinearLayout)findViewById(R.id.ll_set_staff_visiable);
		mSetDeptFlowLayout=(FlowLinearLayout)findViewById(R.id.fl_set_dept_visible);
		mSetStaffFlowLayout=(FlowLinearLayout)findViewById(R.id.fl_set_staff_visible);
		mSaveTv=(CustomFontButton)findViewById(R.id.tv_save_dept_info);
		mDeptVisibleSb=(SwitchButton)findViewById(R.id.sb_dept_visible);
		mStaffVisibleSb=(SwitchButton)findViewById(R.id.sb_staff_visible);
	}

	//给控件添加事件;
	private void initEvent(){
		//删除子部门的打x 图标
		mDeleteImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mDeptNameEt.setText("");
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//转入选择部门页面
		mSuperDeptNameTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Forwards this screen's own extras to the parent picker. Its answer arrives in
				// onActivityResult as request 1001, with deptNo and deptName.
				IntentUtils.startActivityForResult(AddSubDeptActivity.this,
					SelectCurrentSuperDeptActivity.class, getIntent().getExtras(), 1001);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//隐藏部门名单的修改
		mSetDeptFlowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingSelectDeptAndStaff(1002);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//部门可见名单的修改
		mSetStaffFlowLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				settingSelectDeptAndStaff(1003);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//建部门并保存；
		mSaveTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addSubDept();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//设置部门可见时可操作的布局
		mDeptVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isOpenHide is stored as 1 or 0, and addSubDept reads it to decide whether
				// hideRelyList is sent.
				if (isChecked) {
					mDeptInfoTo.isOpenHide = 1;
					mSetDeptLineLayout.setVisibility(View.VISIBLE);
				} else {
					mDeptInfoTo.isOpenHide = 0;
					mSetDeptLineLayout.setVisibility(View.GONE);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		//设置员工可见时可操作的布局
		mStaffVisibleSb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// isOpenOnlySeeOwn is stored as 1 or 0, and addSubDept reads it to decide which
				// relation lists are sent.
				if (isChecked) {
					mDeptInfoTo.isOpenOnlySeeOwn = 1;
					mSetStaffLineLayout.setVisibility(View.VISIBLE);
				} else {
					mDeptInfoTo.isOpenOnlySeeOwn = 0;
					mSetStaffLineLayout.setVisibility(View.GONE);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});
	}

	/**
	 * 打开选择部门人员的页面
	 * @param requestCode 隐藏部门界面的请求码是：1002， 部门可见界面的请求吗是：1003
	 */
	private void settingSelectDeptAndStaff(int requestCode){
		// The company number sent to the picker comes from mDeptInfoTo. The tmcNo lookup instead
		// matches account entries against the companyNoParam extra, and if no entry matches, tmcNo
		// is simply not put in the bundle.
		Bundle bundle = new Bundle();
		bundle.putString("companyNo",mDeptInfoTo.companyNO);
		//根据公司编号从账户信息中查找对应的tmcNo
		List<EntAndTmcShortInfo> companyInfos = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;//所有的tmc
		for (EntAndTmcShortInfo entAndTmcShortInfo : companyInfos) {
			if (entAndTmcShortInfo.getEnterpriseNum().equals(getIntent().getStringExtra("companyNoParam"))) {
				bundle.putString("tmcNo", entAndTmcShortInfo.gettMCNumber());
				break;
			}
		}
		// type is always 1 here. The request code decides which pair of selection lists is passed,
		// and any other code passes neither.
		bundle.putInt("type", 1);
		switch (requestCode) {
			case 1002:
				bundle.putSerializable("deptList", mHideDeptSetDeptList);
				bundle.putSerializable("staffList", mHideDeptSetStaffList);
				break ;
			case 1003:
				bundle.putSerializable("deptList", mVisibleSetDeptList);
				bundle.putSerializable("staffList", mVisibleSetStaffList);
				break;
		}
		// The same request code comes back in onActivityResult and selects which relation list to
		// rebuild.
		IntentUtils.startActivityForResult(AddSubDeptActivity.this, ChoiceDepartmentActivity.class, bundle, requestCode);
	}

	/**
	 * 添加子部门
	 */
	private void addSubDept(){
		//传输部门信息
		mDeptInfoTo.deptName=mDeptNameEt.getText().toString();
		//做判空处理；
		if(StringUtils.isEmpty(mDeptInfoTo.deptName)){
			ToastUtils.showMessage("部门名不可为空");
			return ;
		}

		// When only-see-own is on, hideRelyList is kept (or made empty) only if hide is also on,
		// and onlySeeOwnRelyList is made non-null. When only-see-own is off, onlySeeOwnRelyList is
		// dropped and hideRelyList is left unchanged. Example: isOpenOnlySeeOwn=1 with
		// isOpenHide=0 sends hideRelyList as null and onlySeeOwnRelyList as chosen, or empty.
		if (mDeptInfoTo.isOpenOnlySeeOwn == 1) {
			if (mDeptInfoTo.isOpenHide == 1) {
				if (mDeptInfoTo.hideRelyList == null)
					mDeptInfoTo.hideRelyList = new ArrayList<DeptRelaInfo>();
			} else {
				mDeptInfoTo.hideRelyList = null;
			}

			if (mDeptInfoTo.onlySeeOwnRelyList == null)
				mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<DeptRelaInfo>();
		} else {
			mDeptInfoTo.onlySeeOwnRelyList = null;
		}

		//请求的地址；
		String url="https://gateway.example";
		String serviceCore ="CLBUSSINFOADMINSERVICE";
		// The request body is mDeptInfoTo itself, posted to the appAddDepartment path through the
		// CLBUSSINFOADMINSERVICE service core. The callbacks show and dismiss the loading dialog
		// around the call.
		NetWorkUtils.startByGatewayNew(mContext, url, serviceCore,null,"api/deptController/appAddDepartment", mDeptInfoTo, UserRequestUtil.getUserRequest(), new ResponseCallback() {
			@Override
			public void onLoading() {
				showLoadingDialog();
			}

			@Override
			public void onSuccess(String resp) {
				dismissLoadingDialog();
				// The local DeptTable row is saved before the result is set, so it already exists
				// when the caller gets the result.
				addCacheDeptModel(resp);
				ToastUtils.showMessage("添加成功");
				IntentUtils.setResult(AddSubDeptActivity.this, null);
			}

			@Override
			public void onError(ErrorInfo error) {
				dismissLoadingDialog();
				// On failure nothing is cached and no result is set.
				ToastUtils.showMessage(error.getMessage());
			}
		}, true);
	}

	/**
	 * 将新增的部门信息加入的数据库中
	 * @param returnStr 格式为： keyId-deptNo
	 */
	private void addCacheDeptModel(String returnStr){
		// A null or empty reply skips caching. Otherwise the reply is split on '-': for example,
		// "K1-D7" gives keyID "K1" and deptNO "D7", and the rest of the row comes from
		// mDeptInfoTo.
		if(returnStr==null||"".equals(returnStr)){
			return ;
		}
		String[] Str=returnStr.split("\\-");
		DeptTable deptTable=new DeptTable();
		deptTable.keyID=Str[0];
		deptTable.companyNO=mDeptInfoTo.companyNO;
		deptTable.deptName=mDeptInfoTo.deptName;
		deptTable.deptNO=Str[1];
		deptTable.superDeptName=mDeptInfoTo.superDeptName;
		deptTable.superDeptNO=mDeptInfoTo.superDeptNO;
		deptTable.save();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled picker changes nothing, so earlier selections stay.
		if (resultCode != Activity.RESULT_OK) {
			return ;
		}

		switch (requestCode) {
			case 1001:
				// Only the parent fields change here. Relation lists already built keep the parent
				// that was current when they were made.
				mDeptInfoTo.superDeptNO = data.getStringExtra("deptNo");
				mDeptInfoTo.superDeptName = data.getStringExtra("deptName");
				mSuperDeptNameTv.setText(data.getStringExtra("deptName"));
				break;
			case 1002:
				// A fresh list is created on each return, so a new hide selection replaces the
				// earlier relations instead of adding to them.
				mDeptInfoTo.hideRelyList = new ArrayList<DeptRelaInfo>();
				addDeptInfo(data, mDeptInfoTo.hideRelyList, 1002);
				break;
			case 1003:
				mDeptInfoTo.onlySeeOwnRelyList = new ArrayList<DeptRelaInfo>();
				addDeptInfo(data, mDeptInfoTo.onlySeeOwnRelyList, 1003);
				break;
		}
	}

	/**
	 * Turns the picker's deptList and staffList into DeptRelaInfo entries appended to
	 * selectedDeptRela. Departments come first with relaNOType 1 and isSubDept 1, then staff with
	 * relaNOType 2 and isSubDept 0, and every entry is tied to the current parent department. It
	 * then builds one chip colour and one label per entry and stores the raw selection and chips
	 * for the list chosen by queueid. A missing extra counts as an empty selection, and the
	 * returned list is the same object that was passed in.
	 */
	private ArrayList<DeptRelaInfo> addDeptInfo(Intent data, ArrayList<DeptRelaInfo> selectedDeptRela, int queueid){
		ArrayList<OutQueryDeptTo> deptInfo = new ArrayList<OutQueryDeptTo>();
		if (data.getSerializableExtra("deptList") != null) {
			deptInfo.addAll((ArrayList<OutQueryDeptTo>)data.getSerializableExtra("deptList"));
		}
		List<CoWorkerVo> coworkInfo = new ArrayList<CoWorkerVo>();
		if (data.getSerializableExtra("staffList") != null) {
			coworkInfo.addAll((Collection<? extends CoWorkerVo>) data.getSerializableExtra("staffList"));
		}

		//把部门陈列出来
		for (OutQueryDeptTo deptTable : deptInfo) {
			// companyName is set only for department entries, taken from this screen's companyName
			// extra.
			DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
			deptRelaInfo.companyNO = deptTable.companyNO;
			deptRelaInfo.companyName = getIntent().getStringExtra("companyName");
			deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
			deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
			deptRelaInfo.relaNOType = 1;
			deptRelaInfo.relaNO = deptTable.deptNO;
			deptRelaInfo.relaName = deptTable.deptName;
			deptRelaInfo.isSubDept = 1;
			selectedDeptRela.add(deptRelaInfo);
		}

		//把员工陈列出来
		for (CoWorkerVo staffTable : coworkInfo) {
			DeptRelaInfo deptRelaInfo = new DeptRelaInfo();
			deptRelaInfo.companyNO = staffTable.CompanyNO;
			deptRelaInfo.deptNO = mDeptInfoTo.superDeptNO;
			deptRelaInfo.deptName = mDeptInfoTo.superDeptName;
			deptRelaInfo.relaNOType = 2;
			deptRelaInfo.relaNO = staffTable.StaffNO;
			deptRelaInfo.relaName = staffTable.Name;
			deptRelaInfo.isSubDept = 0;
			selectedDeptRela.add(deptRelaInfo);
		}

		// Colours follow list position. For example, with two departments and one staff member,
		// entries 0, 1 and 2 get the colours getRandomColor returns for 0, 1 and 2, each parsed by
		// Color.parseColor.
		int[] selectColor = new int[selectedDeptRela.size()];
		List<String> selectStr = new ArrayList<String>();
		for (DeptRelaInfo deptRelaInfo : selectedDeptRela) {
			selectColor[selectedDeptRela.indexOf(deptRelaInfo)] =
				Color.parseColor(OutContacterLabelListResponse.getRandomColor(selectedDeptRela.indexOf(deptRelaInfo)));
			selectStr.add(deptRelaInfo.relaName);
		}

		// The selection and the chips are stored after the loop, so an empty choice clears them.
		if (queueid == 1002) {
			mHideDeptSetDeptList = deptInfo;
			mHideDeptSetStaffList = (ArrayList<CoWorkerVo>) coworkInfo;
			mSetDeptFlowLayout.setColors(selectColor);
			mSetDeptFlowLayout.setData(selectStr);
		} else if (queueid == 1003) {
			mVisibleSetDeptList = deptInfo;
			mVisibleSetStaffList=(ArrayList<CoWorkerVo>)coworkInfo;
			mSetStaffFlowLayout.setColors(selectColor);
			mSetStaffFlowLayout.setData(selectStr);
		}
		return selectedDeptRela;
	}
}

/*
 * Builds the company administration menu from intent extras and sends each tapped entry to its own
 * screen. initView reads the company number, company name, tmcNo and main-admin flag into fields.
 * It hides entries by role and by the running package name, renders every entry as a two-line
 * title and description, and registers this activity as the click listener. onClick reads those
 * same fields to fill a fresh Bundle for each tap, so initView must run before any click is
 * handled.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.activity.MoreFeaturesBuildingActivity;
import com.lanvedor.activity.addressbook.reception.LabelManagementActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.SpannableStringUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description:企业架构的管理类
 */
public class EnterpriseManageActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Read once from the "isMainAdmin" extra; a missing extra counts as false, which hides the
     * sub-admin entry and its divider.
     */
    private boolean mIsMainAdmin;
    private String mCompanyNo;
    private String mCompanyName;
    /**
     * Passed through unchanged to the sub-admin, agent and security screens; it is null when the
     * extra is absent.
     */
    private String mTmcNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enterprise_manage);
        initView();
    }

    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mIsMainAdmin = getIntent().getBooleanExtra("isMainAdmin",false);
        // The company name also serves as the screen title.
        setTitle(mCompanyName);
        TextView mDeptManagerTV = (TextView) findViewById(R.id.tv_manage_dept_and_staff);
        TextView mInvateTV = (TextView) findViewById(R.id.tv_invate_colleague);
        // This check needs the package name to equal the value exactly, while the checks further
        // down match on substrings.
        if (PackageUtils.getPackageName(mContext).equals("epec")) {
            mInvateTV.setVisibility(View.GONE);
        }
        TextView mSetSubAdminTV = (TextView) findViewById(R.id.tv_set_sub_administor);
        View mSetSubAdminDivider = findViewById(R.id.view_line1);
        TextView mSetTravelManagerTV = (TextView) findViewById(R.id.tv_set_agent);
        TextView mIdentificationTV = (TextView) findViewById(R.id.tv_set_outer_contacter);
        TextView mTeamActiveTV = (TextView) findViewById(R.id.tv_team_activate);
        TextView mSecurityCenterTV = (TextView) findViewById(R.id.tv_security_center);
        TextView mComputerTV = (TextView) findViewById(R.id.tv_manage_on_computer);
        TextView serviceCenterTV = (TextView) findViewById(R.id.tv_service_center);
        if (!mIsMainAdmin) {
            mSetSubAdminTV.setVisibility(View.GONE); //除了主管理员外，其他管理员都不能看到“设置子管理员”
            mSetSubAdminDivider.setVisibility(View.GONE);
        }
        // These package-name checks trim the menu further. A package containing the first value
        // loses the computer, service-center and invite entries plus a shared divider; one
        // containing the second value loses only the computer entry. Hidden views still get their
        // text and listeners below.
        if (PackageUtils.getPackageName(this).contains("slelf")) {
            mComputerTV.setVisibility(View.GONE);
            serviceCenterTV.setVisibility(View.GONE);
            mInvateTV.setVisibility(View.GONE);
            findViewById(com.na517.R.id.view_divider).setVisibility(View.GONE);
        } else if (PackageUtils.getPackageName(this).contains("epec")) {
            mComputerTV.setVisibility(View.GONE);
        }
        // Each call appends to whatever text the view already holds, so running initView a second
        // time would show every title and description twice.
        showTextView("管理部门和成员", "添加、删除及分组", mDeptManagerTV);
        showTextView("邀请同事加入", "分享团队链接", mInvateTV);
        showTextView("设置子管理员","子管理员可以添加员工、设置审批流程等",mSetSubAdminTV);
        showTextView("设置经办人","经办人可管理外部联系人，帮外部联系人订票",mSetTravelManagerTV);
        showTextView("标签管理","自定义标签，更好地对业务进行分类和管理",mIdentificationTV);
        showTextView("团队激活数据","查看员工使用APP情况",mTeamActiveTV);
        showTextView("安全中心","通讯录安全、高管模式等",mSecurityCenterTV);
        showTextView("电脑上管理","表格导入成员、更多其他高级管理",mComputerTV);
        showTextView("服务中心","进入服务中心获得帮助",serviceCenterTV);
        // All nine entries share this activity as listener, and onClick tells them apart by view
        // id.
        mDeptManagerTV.setOnClickListener(this);
        mInvateTV.setOnClickListener(this);
        mSetSubAdminTV.setOnClickListener(this);
        mSetTravelManagerTV.setOnClickListener(this);
        mIdentificationTV.setOnClickListener(this);
        mTeamActiveTV.setOnClickListener(this);
        mSecurityCenterTV.setOnClickListener(this);
        mComputerTV.setOnClickListener(this);
        serviceCenterTV.setOnClickListener(this);
    }

    /**
     *  展示UI
     */
    private void showTextView(String title,String des,TextView textView){
        // The title is drawn in a dark color at 14 times DisplayUtil.DENSITY. The int cast
        // truncates, so a density of 1.5 gives 21 and 3.0 gives 42.
        textView.append(SpannableStringUtils.setColorAndSize(title, getResources().getColor(R.color.color_1e1e1e), (int) (14*DisplayUtil.DENSITY)));
        // The leading newline puts the description on a second line under the title, in grey at 12
        // times the density, for example 18 at a density of 1.5.
        textView.append(SpannableStringUtils.setColorAndSize("\n"+des, getResources().getColor(com.na517.car.R.color.color_949494), (int) (12*DisplayUtil.DENSITY)));
    }

    @Override
    public void onClick(View view) {
        // A new Bundle for each tap keeps the extras of one entry out of another.
        Bundle bundle = new Bundle();
        switch (view.getId()){
            case R.id.tv_manage_dept_and_staff://管理部门和成员
                MobclickAgent.onEvent(mContext, "TXL_GL_GLBMHCY");
                ManageDeptAndStaffActivity.entryManageDeptAndStaff(this,
                        mCompanyNo, mCompanyName, 2, 0);
                break;
            case R.id.tv_invate_colleague://邀请同事加入
                bundle.putString("enterprisename", mCompanyName);
                IntentUtils.startActivity(mContext, AddColleagueActivity.class, bundle);
                break;
            // The sub-admin and agent entries open the same list screen and differ only in the
            // "type" extra: 1 here and 2 in the next case.
            case R.id.tv_set_sub_administor://设置子管理员
                MobclickAgent.onEvent(mContext, "TXL_GL_TJZGLY");
                bundle.putInt("type", 1);
                bundle.putString("companyNo",mCompanyNo);
                bundle.putString("companyName",mCompanyName);
                bundle.putString("tmcNo", mTmcNo);
                IntentUtils.startActivity(mContext,SettingOperatorListActivity.class,bundle);
                break;
            case R.id.tv_set_agent: //设置经办人
                MobclickAgent.onEvent(mContext, "TXL_GL_TJJBR");
                bundle.putInt("type", 2);
                bundle.putString("companyNo",mCompanyNo);
                bundle.putString("companyName",mCompanyName);
                bundle.putString("tmcNo", mTmcNo);
                IntentUtils.startActivity(mContext,SettingOperatorListActivity.class,bundle);
                break;
            // This id belongs to the label-management entry, as the text set in initView shows.
            case R.id.tv_set_outer_contacter://标签管理
                bundle.putString("companyNo",mCompanyNo);
                bundle.putString("companyName",mCompanyName);
                IntentUtils.startActivity(mContext, LabelManagementActivity.class,bundle);
                break;
            // Opens MoreFeaturesBuildingActivity without any extras.
            case R.id.tv_team_activate://团队激活数据
                IntentUtils.startActivity(mContext, MoreFeaturesBuildingActivity.class);
                break;
            case R.id.tv_security_center://安全中心
                bundle.putString("companyNo",mCompanyNo);
                bundle.putString("tmcNo", mTmcNo);
                IntentUtils.startActivity(mContext, AddressBookSecurityActivity.class,bundle);
                break;
            case R.id.tv_manage_on_computer: //在电脑上管理
                bundle.putString("Url","https://www.travel-portal.example//addressListIllustration/manageOnComputer");
                bundle.putString("title","在电脑上管理");
                IntentUtils.startActivity(mContext, H5ExplainActivity.class,bundle);
                break;
            // Navigation for this entry is left entirely to BuinessUrlConfig.targetCallCenter.
            case R.id.tv_service_center: //服务中心
                BuinessUrlConfig.targetCallCenter(mContext);
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

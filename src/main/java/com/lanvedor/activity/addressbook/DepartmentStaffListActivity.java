/*
 * Shows a company's address book one department level at a time: a breadcrumb row of department
 * names, then either a list of sub-departments with their staff below it or, when a level has no
 * sub-departments, staff grouped under letter headers with a side index. The first load starts two
 * requests through ManageDeptAndStaffPresent, one for the department data and one for the viewer's
 * view-range permission, and handleData merges them only after both callbacks have arrived. Each
 * level that is opened pushes its department entry onto mPreDeptStack and its response onto
 * mDataStack. Back presses and breadcrumb clicks pop these stacks and rebuild the lists from the
 * cached response without a new request. The permission data from the first load is reused for
 * every deeper level.
 */
package com.lanvedor.activity.addressbook;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.SearchStaffActivity;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.QueryStaffGroupListAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.model.PersonalDetail;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.lanvedor.widget.WatermarkView;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.InScrollListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import support.Na517SkinManager;

/**
 * 该页面承载通讯录按照部门和组架构展示员工信息,
 * 分为部门名称集合，部门列表集合，员工列表集合，组列表集合
 */
public class DepartmentStaffListActivity extends BaseActivity implements IManageDeptAndStaff {
    /** 跳转所需数据的key，公司名称 */
    private static final String COMPANY_NAME_PARAM = "companyNameParam";
    /** 跳转所需数据的key，公司编号 */
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    /** 跳转所需数据的key，部门编号 */
    public static final String DEPT_NO_PARAM = "deptNoParam";
    /** 部门数据栈，获取返回数据 */
    private Stack<OutQueryDeptListTo> mDataStack = new Stack<>();
    /** 部门信息栈，获取返回的部门信息 */
    private Stack<OutQueryDeptTo> mPreDeptStack = new Stack<>();
    /** 公司名称列表 */
    private ArrayList<DepartInfoTo> mDepartInfoLists;
    /** mPreDeptInfo 记录当前停留部门*/
    public OutQueryDeptTo mPreDeptInfo;
    /** 公司部门组织结构名称展示列表 mTitleAdapter*/
    private RecyclerView mDeptInfoRV;
    /** mTitleAdapter 部门名称展示的适配器*/
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    /** 部门集合，用于设置该ListView的适配器数据 mDeptListView*/
    public ArrayList<OutQueryDeptTo> mDeptLists;
    /** 部门界面的部门项的展示 */
    private InScrollListView mDeptListView;
    /** 员工集合，用于设置该ListView的适配器数据 mStaffListView*/
    public ArrayList<CoWorkerVo> mStaffLists;
    /** 该页面最高层级的员工展示列表 */
    private ListView mStaffListView;
    /** 分组的员工集合，用于展示分组的员工集合，该集合分为两种数据，第一个data是String，用于表示所属的组，第二个data是CoworkerVo，表示员工*/
    public ArrayList<Object> mStaffGroupLists;
    /** 员工分组适配器 */
    private QueryStaffGroupListAdapter mStaffGroupAdapter;
    /** 分组员工集合展示的ListView* */
    private ListView mStaffGroupListView;
    /** 部门员工数据展示的相关的基类适配器 员工除去分组的适配器 */
    private BaseListAdapter<CoWorkerVo> mStaffAdapter;
    /** 部门员工 数据展示相关的基类适配器 部门展示的基类适配器*/
    private BaseListAdapter<OutQueryDeptTo> mDeptAdapter;
    /**员工、分组列表 检索栏 */
    private LinearLayout mHeadSearchTab;
    /**员工分组字母检索栏 **/
    private CharacterSideView mCharacterTab;
    /** 当前的请求参数的企业*/
    private String mCompNo;
    /** 当前请求参数的部门*/
    private String mDeptNo;
    /** 当前部门下所拥有的分组 */
    private ArrayList<String> mCharacterLists;
    /** 水印文字 */
    private WatermarkView mWaterView;
    /** manageDeptAndStaffPresent Presenter类处理数据*/
    private ManageDeptAndStaffPresent mManagePresent;
    /** 请求返回的部门结果保存 */
    private OutQueryDeptListTo mOutQueryDeptListTo;
    /** 权限返回的结果数据保存 */
    public OutQueryStaffRangeRightVo mRangeRightVo;
    /** 是否已经请求道数据 */
    private boolean mIsGetDeptSuccess = false;
    private View mView;
    /** 是否已经请求道权限 */
    private boolean mIsGetPermissionSuccess = false;
    /** loadingDialog 用于展示等待过程 */
    private LoadingLayoutView mLoadView;
    /** mLoadHandler 对loaddialog做延时处理保证正常loading效果*/
    private Handler mLoadHandler = new Handler() {
        // Message 2, sent four seconds after start, only hides the loading view in case no
        // callback has done so yet; any other message, here the one-second message 1, starts the
        // department request and the permission request for the company and department taken from
        // the intent.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                mLoadView.setVisibility(View.GONE);
            } else {
                mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, false);
                getDeptPermission();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_department_list_layout);
        setTitle("通讯录");
        mManagePresent = new ManageDeptAndStaffPresent(this);
        mLoadView = (LoadingLayoutView) findViewById(R.id.ll_load_layout);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setupLoadAnim();
        // initView must run before initIntent, which may show the watermark view, and initIntent
        // must run before initAdapter because the adapters are built around the list objects that
        // initIntent creates; in the other order the adapters would be handed null fields.
        initView();
        initIntent();
        initAdapter();
        initEvent();

        //考虑一些异常的情况下loading过久的问题处理
        mLoadHandler.sendEmptyMessageDelayed(1, 1000);
        mLoadHandler.sendEmptyMessageDelayed(2, 4000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Requests are started with mContext, so cancelling by that tag stops their callbacks from
        // reaching this finished activity; clearing the handler drops delayed messages that would
        // otherwise start requests or touch views after destruction.
        NetWorkUtils.cancelRequestByTag(mContext);
        if (mLoadHandler != null) {
            mLoadHandler.removeCallbacksAndMessages(null);
            mLoadHandler = null;
        }
    }

    /**
     * 提供外部的跳转入口
     */
    public static void entryManageDeptAndStaff(Context context, String compNo, String companyName, String deptNo) {
        // Packs the three extras that initIntent and initPreDept read back: compNo and deptNo
        // become the first request's parameters, and companyName names the root level when the
        // permission lists hold no rule for the company.
        Bundle bundle = new Bundle();
        bundle.putString(COMPANY_NAME_PARAM, companyName);
        bundle.putString(COMPANY_NO_PARAM, compNo);
        bundle.putString(DEPT_NO_PARAM, deptNo);
        IntentUtils.startActivity(context, DepartmentStaffListActivity.class, bundle);
    }

    /**
     * 初始化参数
     */
    private void initIntent() {
        // Creates the backing lists that are shared by reference with the adapters built in
        // initAdapter; later code only clears and refills these objects and never reassigns them,
        // so the adapters keep seeing the current data.
        mDepartInfoLists = new ArrayList<DepartInfoTo>();
        mDeptLists = new ArrayList<OutQueryDeptTo>();
        mStaffLists = new ArrayList<CoWorkerVo>();
        mStaffGroupLists = new ArrayList<Object>();
        mCharacterLists = new ArrayList<String>();
        mCompNo = getIntent().getStringExtra(COMPANY_NO_PARAM);
        mDeptNo = getIntent().getStringExtra(DEPT_NO_PARAM);
        try {
            // Looks for the signed-in account's entry for this company; any exception on the way,
            // including a company number missing from the intent, is swallowed by the catch below
            // and leaves the watermark untouched.
            List<EntAndTmcShortInfo> infos = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();

            for (EntAndTmcShortInfo info : infos) {
                if (mCompNo.equals(info.enterpriseNum)) {
                    if (info.isDisplayWatermark == 1) {
                        mWaterView.setVisibility(View.VISIBLE);
                        String userName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                        String mobile = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
                        // Only the last four characters are kept, so an 11-digit number keeps its
                        // final four digits, while a number of four or fewer characters is used
                        // whole.
                        if (mobile.length() > 4){
                            mobile = mobile.substring(mobile.length() - 4);  //去手机号后四位
                        }
                        // With no user name the watermark content is set to null rather than to
                        // the digits alone.
                        if (userName != null) {
                            userName = userName + mobile;
                        }
                        mWaterView.setContent(userName);  //水印文字
                    }
                    // The first entry for this company decides, whether or not it asks for a
                    // watermark.
                    return;
                }
            }
        } catch (Exception e) {
            // 账户信息不完整时不显示水印
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // The breadcrumb row uses a horizontal layout manager, so a deep department path scrolls
        // sideways.
        mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeptInfoRV.setLayoutManager(linearLayoutManager);

        // The sub-department list lives in a header inflated into the staff list, so both scroll
        // together, and staff list positions count that header row.
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.staff_list_header, null);
        mDeptListView = (InScrollListView) headerView.findViewById(R.id.list_dept_info);
        mStaffListView = (ListView) findViewById(R.id.list_staff_info);
        mStaffListView.addHeaderView(headerView);

        mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
        mHeadSearchTab = (LinearLayout) findViewById(R.id.search_container);
        mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
        mWaterView = (WatermarkView) findViewById(R.id.wv_view);
    }

    /**
     * 初始化适配器
     */
    private void initAdapter() {
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, int position) {
                // The first crumb has no leading arrow; INVISIBLE rather than GONE keeps the
                // icon's space.
                if (position == 0) {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.INVISIBLE);
                } else {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.VISIBLE);
                }
                // Earlier crumbs use the skin's link color, while the last crumb, the level on
                // screen, is drawn grey.
                if (position != mDepartInfoLists.size() - 1) {
                    holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font));
                } else {
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                }
                holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
                holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Crumbs are matched by name, so backToAimDepartment returns to the
                        // nearest stacked level carrying this name.
                        backToAimDepartment(departInfoTo.deptName);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mDeptInfoRV.setAdapter(mTitleAdapter);
        // The list is still empty when this runs, so no scroll happens here; notifyTitleName
        // repeats the scroll after each load.
        if (mDepartInfoLists.size() >= 1) {
            mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
        }

        mDeptAdapter = new BaseListAdapter<OutQueryDeptTo>(mContext, mDeptLists, R.layout.item_dept_manage_list) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptTo item) {
                holder.setText(com.na517.car.R.id.tv_dept_name, item.deptName);
            }
        };
        mDeptListView.setAdapter(mDeptAdapter);
        mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.top_level_staff_list_item) {
            @Override
            public void getView(BaseViewHolder holder, final CoWorkerVo coWorkerVo) {
                TextView mCircleName = (TextView) holder.getView(com.na517.car.R.id.tv_round_name);
                TextView mStaffName = (TextView) holder.getView(com.na517.car.R.id.tv_staff_name);
                mStaffName.setText(coWorkerVo.Name);
                if (coWorkerVo.DisplayName != null && !"".equals(coWorkerVo.DisplayName)) {
                    mStaffName.append("(" + coWorkerVo.DisplayName + ")");
                } else {
                    mStaffName.append("");
                }
                // The avatar shape cycles through five backgrounds by row position, so row 7 gives
                // 7 % 5 = 2, and Constants.ROUND_SHAPE_IDS needs at least five entries.
                int position = holder.getPosition() % 5;
                mCircleName.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
                mCircleName.setBackgroundResource(Constants.ROUND_SHAPE_IDS[position]);
                ImageView ivLeader = (ImageView) holder.getView(R.id.iv_leader);
                if (coWorkerVo.isManage == 1) {
                    ivLeader.setVisibility(View.VISIBLE);
                } else {
                    ivLeader.setVisibility(View.INVISIBLE);
                }
                ImageView iv_call_btn = (ImageView) holder.getView(R.id.iv_call_btn);
                // The call button starts hidden and is shown only when the account's enterprise
                // entry is the company being browsed and its staffPrivacyType is 0; for any other
                // company it stays hidden.
                iv_call_btn.setVisibility(View.GONE);
                EntAndTmcShortInfo shortInfo = Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo();
                if (shortInfo != null && mCompNo.equals(shortInfo.enterpriseNum)) {
                    if (shortInfo.staffPrivacyType != 0) {
                        iv_call_btn.setVisibility(View.GONE);
                    } else {
                        iv_call_btn.setVisibility(View.VISIBLE);
                    }
                }
                iv_call_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-empty state code is prefixed with a plus sign, so code 86 and
                        // number 12345 are dialled as +8612345; an empty code dials the bare
                        // number.
                        String phoneStateCode = StringUtils.isEmpty(coWorkerVo.phoneStateCode)?"":"+"+coWorkerVo.phoneStateCode;
                        IntentUtils.call(mContext, phoneStateCode + coWorkerVo.PhoneNum);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        };
        mStaffListView.setAdapter(mStaffAdapter);
        // The group adapter receives the value of mCompNo at this moment; department clicks later
        // reassign the field, but that new value is not passed to the adapter.
        mStaffGroupAdapter = new QueryStaffGroupListAdapter(mContext, mStaffGroupLists, mCompNo);
        mStaffGroupListView.setAdapter(mStaffGroupAdapter);
        // Rows are passed on with their list position, which showDetail uses to pick the avatar
        // color for the detail screen.
        mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CoWorkerVo coWorkerVo = (CoWorkerVo) parent.getItemAtPosition(position);
                showDetail(coWorkerVo, position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    private void initEvent() {
        mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                Object data;
                int size = mStaffGroupLists.size();
                // Jumps to the first letter header equal to the tapped letter, adding the header
                // count so the index matches ListView positions; a letter with no matching header
                // does nothing.
                for (int i = 0; i < size; i++){
                    data = mStaffGroupLists.get(i);
                    if (data instanceof String && ((String) data).equals(item)){
                        mStaffGroupListView.setSelection(i + mStaffGroupListView.getHeaderViewsCount());
                        return;
                    }
                }
            }
        });
        mHeadSearchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The search screen is scoped to the company and department currently shown, with
                // search type 1.
                bundle.putSerializable("CompanyNo", mCompNo);
                bundle.putSerializable("DepartmentNo", mDeptNo);
                bundle.putInt("SearchType", 1);
                IntentUtils.startActivity(mContext, SearchStaffActivity.class, bundle);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        mDeptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Departments outside the viewer's range stay in the list but open nothing; only
                // the click is tracked.
                if (!mDeptLists.get(position).haveRange) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // mPreDeptInfo is set before the request, so handleData pushes this department
                // rather than the root onto mPreDeptStack; the permission flag is already true, so
                // the response is handled as soon as it arrives.
                mPreDeptInfo = mDeptLists.get(position);
                mCompNo = mDeptLists.get(position).companyNO;
                mDeptNo = mDeptLists.get(position).deptNO;
                //下一级部门
                mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CoWorkerVo coWorkerVo = (CoWorkerVo) parent.getItemAtPosition(position);
                showDetail(coWorkerVo, position);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 将员工信息转换为详情传到详情界面
     *
     * @param coWorkerVo 当前点击的员工信息
     */
    private void showDetail(CoWorkerVo coWorkerVo, int position) {
        // Staff outside the viewer's range are listed but cannot be opened.
        if (!coWorkerVo.haveRange) {
            return;
        }
        String[] colors = new String[]{"#5E97F6", "#78C06E", "#5EC9F6", "#FF943D", "#fff85d00"};
        PersonalDetail detail = new PersonalDetail();
        // The department path is joined with " > " in list order, so entries A and B give "A > B",
        // and the position title comes from the first entry only; with no entries both fields stay
        // unset.
        if (coWorkerVo.DeptPositionInfo!=null&&!coWorkerVo.DeptPositionInfo.isEmpty()){
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i <coWorkerVo.DeptPositionInfo.size() ; i++) {
                stringBuilder.append(coWorkerVo.DeptPositionInfo.get(i).deptName);
                if (i !=coWorkerVo.DeptPositionInfo.size()-1){
                    stringBuilder.append(" > ");
                }
            }
            detail.deptInfo = stringBuilder.toString();
            detail.position = coWorkerVo.DeptPositionInfo.get(0).position;
        }
        detail.name = coWorkerVo.Name;
        detail.isSeniorExecutive = coWorkerVo.IsSeniorExecutive;
        detail.phone = coWorkerVo.PhoneNum;
        detail.phoneCountry = coWorkerVo.phoneCountry;
        detail.phoneStateCode = coWorkerVo.phoneStateCode;
        detail.mail = coWorkerVo.Email;
        // Uses the same five-way cycle as the list avatars, so position 12 picks colors[2].
        detail.headIconColor = colors[position % 5];
        detail.companyNO = coWorkerVo.CompanyNO;
        detail.staffNO = coWorkerVo.StaffNO;
        // The privacy type comes from the first account enterprise whose number matches the staff
        // member's company; with no match it keeps the PersonalDetail default.
        List<EntAndTmcShortInfo> infos = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        for (EntAndTmcShortInfo info : infos) {
            if (info.getEnterpriseNum().equals(coWorkerVo.CompanyNO)) {
                detail.staffPrivacyType = info.staffPrivacyType;
                break;
            }
        }
        Bundle extras = new Bundle();
        extras.putSerializable("PersonalDetail", detail);
        IntentUtils.startActivity(mContext, PersonalInformationActivity.class, extras);
    }

    /**
     * 获取当前部门的权限
     */
    private void getDeptPermission() {
        // The staff number comes from the first account enterprise matching mCompNo; if none
        // matches, the request carries only the company number, and the answer arrives in
        // notifyPermissionResonse.
        InCurrentStaffSimpleInfoVo vo = new InCurrentStaffSimpleInfoVo();
        vo.companyNO = mCompNo;
        List<EntAndTmcShortInfo> infos = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        for (EntAndTmcShortInfo info : infos) {
            if (info.getEnterpriseNum().equals(mCompNo)) {
                vo.staffNO = info.getStaffNO();
                break;
            }
        }
        mManagePresent.getPermissionInfo(mContext, vo);
    }

    /**
     * 将当前请求的公司信息填入mPreDeptInfo
     */
    private void initPreDept() {
        // Runs in every handleData call but acts only on the first load, because department clicks
        // set mPreDeptInfo before they request.
        if (mPreDeptInfo != null) {
            return;
        }
        ArrayList<OutRangeRightVo> lists = new ArrayList<OutRangeRightVo>();
        // The black list wins when both lists are present; the white list is read only when the
        // black list is null.
        if (mRangeRightVo != null) {
            if (mRangeRightVo.viewRightBlackList != null) {
                lists.addAll(mRangeRightVo.viewRightBlackList);
            } else if (mRangeRightVo.viewRightWhiteList != null) {
                lists.addAll(mRangeRightVo.viewRightWhiteList);
            }
        }
        boolean isContain = false;
        // There is no break, so when several rules carry this company's number the last of them
        // sets the flags.
        for (OutRangeRightVo vo : lists) {
            if (vo.no.equals(mCompNo)) {
                mPreDeptInfo = new OutQueryDeptTo();
                mPreDeptInfo.deptNO = mCompNo;
                mPreDeptInfo.isSubStaff = vo.isSubStaff;
                mPreDeptInfo.isSubDept = vo.isSubDept;
                isContain = true;
            }
        }
        // Without a rule for the company, the root level takes its name from the intent and both
        // sub flags are 0.
        if (!isContain) {
            mPreDeptInfo = new OutQueryDeptTo();
            mPreDeptInfo.deptNO = mCompNo;
            mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
            mPreDeptInfo.isSubStaff = 0;
            mPreDeptInfo.isSubDept = 0;
        }
        // handleData pushes mPreDeptInfo again right after this, so on the first load the root
        // entry sits twice on mPreDeptStack and that stack stays one deeper than mDataStack;
        // onBackPressed therefore finishes on the first level when mDataStack runs empty.
        mPreDeptStack.push(mPreDeptInfo);
    }

    /**
     * 通知各列表适配器刷新
     */
    private void notifyDataSetChanged() {
        // Refreshes all three adapters from the shared lists after assembleData and the filters
        // have changed them in place.
        if (mDeptAdapter != null) {
            mDeptAdapter.notifyDataSetChanged();
        }
        if (mStaffAdapter != null) {
            mStaffAdapter.notifyDataSetChanged();
        }
        if (mStaffGroupAdapter != null) {
            mStaffGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 将请求结果写入部门、员工及分组集合
     */
    private void setDeptAndStaffLists() {
        // Only the department list and the flat staff list are cleared here; the grouped list is
        // cleared only in the grouped branch.
        mDeptLists.clear();
        mStaffLists.clear();
        // A level with sub-departments uses the flat view of department header plus staff list,
        // with the letter index and grouped list hidden; a level without them switches to the
        // grouped view.
        if (mOutQueryDeptListTo.outQueryDeptList != null && mOutQueryDeptListTo.outQueryDeptList.size() > 0) {
            mCharacterTab.setVisibility(View.GONE);
            mStaffGroupListView.setVisibility(View.GONE);
            if (mOutQueryDeptListTo.outQueryDeptList != null) {
                mDeptLists.addAll(mOutQueryDeptListTo.outQueryDeptList);
            }
            if (mOutQueryDeptListTo.outUserNOTos != null) {
                mStaffLists.addAll(mOutQueryDeptListTo.outUserNOTos);
            }
        } else {
            mCharacterTab.setVisibility(View.VISIBLE);
            mStaffGroupListView.setVisibility(View.VISIBLE);
            mStaffGroupLists.clear();
            //设置分组项
            if (mOutQueryDeptListTo.firstLetterAndStaffInfoTos != null) {
                for (FirstLetterAndStaffInfoVo vo : mOutQueryDeptListTo.firstLetterAndStaffInfoTos) {
                    if (!StringUtils.isEmpty(vo.FirstLetter)) {
                        mStaffGroupLists.add(vo.FirstLetter);
                    } if (!ObjectUtils.getInstance().isEmpt(vo.StaffList)){
                        mStaffGroupLists.addAll(vo.StaffList);
                    }
                }
            }
            mStaffGroupAdapter.notifyDataSetChanged();
        }
        // The empty tip shows only when all three lists are empty, and the grouped list is counted
        // even in the flat view.
        if (mDeptLists.size() == 0 && mStaffLists.size() == 0 && mStaffGroupLists.size() == 0) {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
        }
    }

    /**
     * 设置检索tab的List
     */
    private void setGroupCharLists() {
        // Collects the String header rows, in list order, as the side index letters; callers run
        // this after filtering, so the index is built from the rows that remain.
        mCharacterLists.clear();
        for (Object o : mStaffGroupLists) {
            if (o instanceof String) {
                mCharacterLists.add((String) o);
            }
        }
        mCharacterTab.setTypeList(mCharacterLists);
    }

    /**
     * 回到点击的部门
     *
     * @param deptName 点击的部门名称
     */
    private void backToAimDepartment(String deptName) {
        // Pops the levels above the clicked crumb, matching by deptName; if no stacked level has
        // that name, the activity finishes.
        while (!mPreDeptStack.isEmpty() && !deptName.equals(mPreDeptStack.peek().deptName)) {
            mPreDeptStack.pop();
        }
        if (mPreDeptStack.isEmpty()) {
            finish();
            return;
        }
        mPreDeptInfo = mPreDeptStack.peek();
        // Finds the cached response whose last breadcrumb is the clicked name, which is the
        // response that level pushed, and drops the responses of deeper levels.
        while (!mDataStack.isEmpty()) {
            ArrayList<DepartInfoTo> departInfoTos = (ArrayList<DepartInfoTo>) mDataStack.peek().departInfoTos;
            if (departInfoTos != null && deptName.equals(departInfoTos.get(departInfoTos.size() - 1).deptName)) {
                break;
            }
            mDataStack.pop();
        }
        if (mDataStack.isEmpty()) {
            finish();
            return;
        }
        // Rebuilds the chosen level from its cached response in the same order as handleData but
        // without pushing, since the level is already on both stacks; mRangeRightVo is non-null
        // here because the stacks are only filled once the permission response has arrived.
        mOutQueryDeptListTo = mDataStack.peek();
        notifyTitleName();
        setDeptAndStaffLists();
        mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo,
                mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        mManagePresent.filterDeptLists(mDeptLists);
        mManagePresent.filterStaffLists(mStaffLists);
        mManagePresent.filterStaffGroupList(mStaffGroupLists);
        setGroupCharLists();
        notifyDataSetChanged();
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    /**
     * Drops the current level and shows the one below it; the activity finishes when either stack
     * runs empty.
     */
    @Override
    public void onBackPressed() {
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptStack.pop();
        }

        if (mPreDeptStack.isEmpty()) {
            finish();
            return;
        }
        mPreDeptInfo = mPreDeptStack.peek();
        if (!mDataStack.isEmpty()) {
            mDataStack.pop();
        }

        if (mDataStack.isEmpty()) {
            finish();
            return;
        }
        // Rebuilds the revealed level from its cached response and the first load's permission
        // data, with no new request and no push.
        mOutQueryDeptListTo = mDataStack.peek();
        notifyTitleName();
        setDeptAndStaffLists();
        mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo,
                mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        mManagePresent.filterDeptLists(mDeptLists);
        mManagePresent.filterStaffLists(mStaffLists);
        mManagePresent.filterStaffGroupList(mStaffGroupLists);
        setGroupCharLists();
        notifyDataSetChanged();
    }

    /**
     * 通知更新标题
     */
    private void notifyTitleName() {
        // The breadcrumbs are replaced only when the response carries them; otherwise the previous
        // path stays.
        if (mOutQueryDeptListTo.departInfoTos != null) {
            mDepartInfoLists.clear();
            mDepartInfoLists.addAll(mOutQueryDeptListTo.departInfoTos);
        }
        // A root crumb labelled 通讯录 is put first unless the response path already contains one
        // with that name.
        boolean isContainCompany = false;
        if (mOutQueryDeptListTo.departInfoTos != null) {
            for (DepartInfoTo to : mOutQueryDeptListTo.departInfoTos) {
                if (to.deptName.equals("通讯录")) {
                    isContainCompany = true;
                    break;
                }
            }
        }
        if (!isContainCompany) {
            DepartInfoTo infoTo = new DepartInfoTo();
            infoTo.deptName = "通讯录";
            mDepartInfoLists.add(0, infoTo);
        }
        // The scroll keeps the last crumb, the current level, in view.
        mTitleAdapter.notityAdapter(mDepartInfoLists);
        if (mDepartInfoLists.size() >= 1) {
            mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
        }
    }

    /**
     * This callback and notifyPermissionResonse each mark their own result and call handleData
     * only if the other has already arrived, so whichever comes second triggers the merge; for
     * later department clicks the permission flag is already true, and each response is handled at
     * once.
     */
    @Override
    public void notifyDeptAndStaffInfoResponse(String response) {
        mLoadView.setVisibility(View.GONE);
        OutQueryDeptListTo listTo = JSON.parseObject(response, OutQueryDeptListTo.class);
        mIsGetDeptSuccess = true;
        mOutQueryDeptListTo = listTo;
        if (mIsGetPermissionSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    /**
     * On failure only the loading view is hidden; the stacks and lists keep the previous level, so
     * a failed department click leaves the current level on screen.
     */
    @Override
    public void notifyDeptAndStaffInfoError(String errorMsg) {
        mLoadView.setVisibility(View.GONE);
    }

    /**
     * handleData, backToAimDepartment and onBackPressed read mRangeRightVo without null checks,
     * which is why the data is processed only once this callback has run.
     */
    @Override
    public void notifyPermissionResonse(OutQueryStaffRangeRightVo rangeRight) {
        mRangeRightVo = rangeRight;
        mIsGetPermissionSuccess = true;
        if (mIsGetDeptSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    /**
     * 处理请求返回的数据
     */
    private void handleData() {
        // The order matters: initPreDept sets mPreDeptInfo before assembleData reads it, the lists
        // are filled before assembleData and the filters change them, and the letter index is
        // built after filtering.
        initPreDept();                  //初始化部门信息
        notifyTitleName();              //更新部门名称标题
        setDeptAndStaffLists();         //将数据写入集合
        mManagePresent.assembleData(mRangeRightVo.viewRightBlackList, mPreDeptInfo,            //根据权限信息聚合数据
                mRangeRightVo.viewRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
        mManagePresent.filterDeptLists(mDeptLists);                                            //根据相同的部门数据过滤
        mManagePresent.filterStaffLists(mStaffLists);                                          //过滤重复员工
        mManagePresent.filterStaffGroupList(mStaffGroupLists);                                 //过滤员工分组
        notifyDataSetChanged();                                                                //通知更新视图
        setGroupCharLists();                                                                   //设置分组字母
        // The level is pushed only after its lists are built, so the tops of both stacks always
        // describe the level on screen.
        mPreDeptStack.push(mPreDeptInfo);                                                      //将请求部门信息加入部门信息栈
        mDataStack.push(mOutQueryDeptListTo);                                                  //将请求返回的数据加入数据栈
        dismissLoadingDialog();
    }
}

/*
 * Shows a company's department tree and staff for browsing, either to manage departments and
 * members or to pick one staff member and return it to the caller. Department data and the user's
 * range rights are fetched through ManageDeptAndStaffPresent, which calls back into the
 * IManageDeptAndStaff methods here. The screen is drawn only once both answers have arrived; in
 * select mode the rights flag starts true, so the department answer alone is enough. Each level
 * the user opens pushes its response onto mDataStack and its department onto mPreDeptStack. Back,
 * breadcrumb clicks and refreshes after child screens pop these two stacks together, keeping their
 * tops aligned.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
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
import com.lanvedor.adapter.ManageStaffGroupListAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.model.OutRangeRightVo;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.lanvedor.widget.AddStaffBottomPop;
import com.lanvedor.widget.AddStaffTopPop;
import com.lanvedor.widget.WatermarkView;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.view.LoadingLayoutView;
import com.tools.common.widget.InScrollListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

import support.Na517SkinManager;

public class ManageDeptAndStaffActivity extends BaseActivity implements AddStaffTopPop.AddStaffListener, IManageDeptAndStaff {
    private static final String COMPANY_TYPE_PARAM = "companyTypeParam";
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    private static final String COMPANY_NAME_PARAM = "companyNameParam";
    public static final String DEPT_NO_PARAM = "deptNoParam";
    private RecyclerView mDeptInfoRV;//部们信息标题
    private InScrollListView mDeptListView;//子部们列表
    private ListView mStaffListView;//员工列表
    private CharacterSideView mCharacterTab;//字母导航栏
    private LinearLayout mHeadSearchTab;//搜索视图
    private TextView mAddStaffTv;
    private TextView mAddSubDeptTv;
    private TextView mDeptSettingTv;
    private ArrayList<DepartInfoTo> mDepartInfoLists;
    public ArrayList<OutQueryDeptTo> mDeptLists;
    public ArrayList<CoWorkerVo> mStaffLists;
    private ArrayList<Object> mStaffGroupLists;
    private ArrayList<String> mCharacterLists;
    /**
     * One entry per opened level. The top is the level on screen, and its departInfoTos path ends
     * with the current department.
     */
    private Stack<OutQueryDeptListTo> mDataStack = new Stack<>();
    /**
     * Runs in step with mDataStack. The top is the department on screen, and the entries below are
     * its ancestors back to the root.
     */
    private Stack<OutQueryDeptTo> mPreDeptStack = new Stack<>();//记录前一个子部们
    private String mCompNo;//用户所属公司
    private String mDeptNo;//用户所属部们
    /**
     * Department passed to assembleData and to the add-staff screens. initPreDept builds it only
     * while it is null, so a sub-department click sets it before the fetch and keeps the root from
     * being rebuilt.
     */
    public OutQueryDeptTo mPreDeptInfo;//当前部们信息
    private OutQueryDeptListTo mOutQueryDeptListTo;
    public OutQueryStaffRangeRightVo mRangeRightVo;//员工通讯录权限查询信息
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    private BaseListAdapter<OutQueryDeptTo> mDeptAdapter;
    private BaseListAdapter<CoWorkerVo> mStaffAdapter;
    private ListView mStaffGroupListView;
    private ManageStaffGroupListAdapter mStaffGroupAdapter;
    private WatermarkView mWaterView;
    private TextView mOpenAccountTv;

    public static final int TYPE_SELECT_STAFF = 1;//选择员工
    public static final int TYPE_MANAGE_DEPT_STAFF = 2;//管理部门和员工
    public static final int REQUEST_SELECT_STAFF = 4001;
    public static final int REQUEST_ADD_DEPT = 5001;
    public static final int REQUEST_UPDATE_DEPT = 5002;
    public static final int REQUEST_ADD_STAFF = 6001;
    public static final int REQUEST_UPDATE_STAFF = 6002;
    private int mHandleType = TYPE_MANAGE_DEPT_STAFF;//处理类型，1：选择员工 2：管理部门和员工
    public static final String SELECT_STAFF_RETURN_PARAM = "returnParam";//选择员工返回值
    /**
     * Set by one callback and checked by the other, so that whichever answer arrives second calls
     * handleData exactly once per pair.
     */
    private boolean mIsGetDeptSuccess = false;//是否获取部门信息成功
    /**
     * In select mode initIntent sets this to true up front, because no rights request is sent.
     */
    private boolean mIsGetPermissionSuccess = false;//是否获取权限信息成功
    private ManageDeptAndStaffPresent mManagePresent;
    private LoadingLayoutView mLoadView; //加载页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_dept_and_staff);
        setTitle("管理部门和成员");

        //初始化加载页
        mLoadView = (LoadingLayoutView) findViewById(R.id.ll_load_layout);
        mLoadView.setVisibility(View.VISIBLE);
        mLoadView.setupLoadAnim();
        // The presenter must exist before any handler message fires, because message 1 calls it.
        mManagePresent = new ManageDeptAndStaffPresent(this);
        // Message 1 starts the department fetch after one second, and message 2 hides the loading
        // view after four seconds even if no answer has come. mCompNo and mDeptNo are read only
        // when message 1 runs, so setting them later in initIntent is in time.
        mLoadHandler.sendEmptyMessageDelayed(1, 1000);
        mLoadHandler.sendEmptyMessageDelayed(2, 4000);

        // initView must run first because initIntent already uses mDeptSettingTv and mWaterView,
        // and initAdapter needs the lists that initIntent creates.
        initView();
        initIntent();
        initAdapter();
        initEvent();
    }

    /* 1s后获取部门信息数据  */
    private Handler mLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 2) {
                mLoadView.setVisibility(View.GONE);
            } else mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, false);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending requests tagged with this context and the delayed messages, so neither a
        // fetch nor a callback runs after the screen is gone.
        NetWorkUtils.cancelRequestByTag(mContext);
        if (mLoadHandler != null) mLoadHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 跳转管理部门和员工页面
     *
     * @param activity    上下文
     * @param compNo      公司编号
     * @param companyName 公司名称
     * @param handleType  处理类型，1：选择员工 2：管理部门和员工
     * @param requestCode 请求码
     */
    public static void entryManageDeptAndStaff(Activity activity, String compNo, String companyName, int handleType, int requestCode) {
        // Passes compNo as the department number too, so the screen opens at the company's root
        // level.
        entryManageDeptAndStaff(activity, compNo, companyName, compNo, handleType, requestCode);
    }

    /**
     * 跳转管理部门和员工页面
     *
     * @param activity    上下文
     * @param compNo      公司编号
     * @param companyName 公司名称
     * @param deptNo      部门编号
     * @param handleType  处理类型，1：选择员工 2：管理部门和员工
     * @param requestCode 请求码
     */
    public static void entryManageDeptAndStaff(Activity activity, String compNo, String companyName, String deptNo, int handleType, int requestCode) {
        Bundle param = new Bundle();
        param.putString(COMPANY_NAME_PARAM, companyName);
        param.putString(COMPANY_NO_PARAM, compNo);
        param.putInt(COMPANY_TYPE_PARAM, handleType);
        param.putString(DEPT_NO_PARAM, deptNo);
        IntentUtils.startActivityForResult(activity, ManageDeptAndStaffActivity.class, param, requestCode);
    }

    /**
     * 获取意图参数，初始化变量
     */
    private void initIntent() {
        mDepartInfoLists = new ArrayList<>();
        mDeptLists = new ArrayList<>();
        mStaffLists = new ArrayList<>();
        mStaffGroupLists = new ArrayList<>();
        mCharacterLists = new ArrayList<>();

        // getInt returns 0 when the key is missing, and 0 matches neither case below, so no rights
        // request is sent and the handle bar keeps its layout visibility.
        mHandleType = getIntent().getExtras().getInt(COMPANY_TYPE_PARAM);
        mCompNo = getIntent().getStringExtra(COMPANY_NO_PARAM);

        // A null department extra falls back to the company number, which opens the root level.
        if (getIntent().getStringExtra(DEPT_NO_PARAM) != null) {
            mDeptNo = getIntent().getStringExtra(DEPT_NO_PARAM);
        } else mDeptNo = getIntent().getStringExtra(COMPANY_NO_PARAM);
        switch (mHandleType) {
            case TYPE_SELECT_STAFF:
                // Select mode needs no rights, so only the department answer is awaited. The
                // handle bar with its add and settings actions is hidden.
                mIsGetPermissionSuccess = true;
                findViewById(R.id.ll_handle).setVisibility(View.GONE);
                break;
            case TYPE_MANAGE_DEPT_STAFF:
                findViewById(R.id.ll_handle).setVisibility(View.VISIBLE);
                // The settings button stays hidden until setDeptSettingStatus finds the user below
                // the root.
                mDeptSettingTv.setVisibility(View.GONE);
                getDeptPermission();
                break;
        }
        //判断是否显示水印
        List<EntAndTmcShortInfo> list = Na517Application.getInstance().getAccountInfo().getmInfoTo().getEntAndTmcShorInfo();
        for (EntAndTmcShortInfo shortInfo : list) {
            if (mCompNo.equals(shortInfo.enterpriseNum)) {
                if (shortInfo.isDisplayWatermark == 1) {
                    mWaterView.setVisibility(View.VISIBLE);
                    String userName = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
                    String phoneNo = Na517Application.getInstance().getAccountInfo().getmInfoTo().getTelephone();
                    // Keeps the last four digits of the phone. For example, "13800001234" becomes
                    // "1234", and a user named "abc" gets the watermark "abc1234". A phone of four
                    // or fewer characters is used whole, and a null user name stays null.
                    if (phoneNo.length() > 4) {
                        phoneNo = phoneNo.substring(phoneNo.length() - 4);
                    }
                    userName = userName == null ? userName : userName + phoneNo;
                    mWaterView.setContent(userName);
                }
                break;
            }
        }
    }

    /**
     * 初始化通讯录视图
     */
    private void initView() {
        mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeptInfoRV.setLayoutManager(layoutManager);

        // The sub-department list sits in a header of the staff ListView, so both scroll together.
        // Staff click positions count this header, which is why the staff click handler reads
        // items through getItemAtPosition.
        View header = LayoutInflater.from(mContext).inflate(R.layout.staff_list_header, null);
        mDeptListView = (InScrollListView) header.findViewById(R.id.list_dept_info);
        mStaffListView = (ListView) findViewById(R.id.list_staff_info);
        mStaffListView.addHeaderView(header);

        mCharacterTab = (CharacterSideView) findViewById(R.id.cs_character_tab);
        mHeadSearchTab = (LinearLayout) findViewById(R.id.search_container);
        mAddStaffTv = (TextView) findViewById(com.na517.R.id.tv_add_staff);
        mAddSubDeptTv = (TextView) findViewById(R.id.tv_add_dept);
        mDeptSettingTv = (TextView) findViewById(R.id.tv_set_dept);
        mStaffGroupListView = (ListView) findViewById(R.id.lv_staff_group);
        mWaterView = (WatermarkView) findViewById(R.id.wv_view);
        mOpenAccountTv = (TextView) findViewById(R.id.tv_open_account);
    }

    /**
     * 初始化列表适配器
     */
    private void initAdapter() {
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo departInfoTo, final int position) {
                // The first breadcrumb has no leading arrow. Every crumb except the last uses the
                // link colour, while the last (current) one is grey.
                if (position == 0) {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.INVISIBLE);
                } else {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.VISIBLE);
                }
                if (position != mDepartInfoLists.size() - 1) {
                    holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font));
                } else {
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                }
                holder.setText(R.id.tv_company_node_name, departInfoTo.deptName);
                holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Breadcrumbs are matched by name when going back. Clicking the synthetic
                        // title crumb that notifyTitleName adds at position 0 usually matches no
                        // stacked department, so the stacks empty and the activity finishes.
                        backToAimDepartment(departInfoTo.deptName);
                    }

                });
            }
        };
        mDeptInfoRV.setAdapter(mTitleAdapter);
        // The list is still empty here, so this scroll only matters when the adapter is rebuilt
        // with data. notifyTitleName repeats it after each update.
        if (mDepartInfoLists != null && mDepartInfoLists.size() >= 1) {
            mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
        }

        mDeptAdapter = new BaseListAdapter<OutQueryDeptTo>(mContext, mDeptLists, R.layout.item_dept_manage_list) {
            @Override
            public void getView(BaseViewHolder holder, OutQueryDeptTo outQueryDeptTo) {
                TextView dept_name_tv = (TextView) holder.getView(com.na517.car.R.id.tv_dept_name);
                // In select mode every department looks active. In manage mode departments without
                // haveRange are greyed, and their clicks are refused in the department click
                // handler.
                if (mHandleType == TYPE_SELECT_STAFF) {
                    dept_name_tv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                } else {
                    if (outQueryDeptTo.haveRange) {
                        dept_name_tv.setTextColor(getResources().getColor(R.color.color_1e1e1e));
                    } else {
                        dept_name_tv.setTextColor(getResources().getColor(com.na517.car.R.color.color_949494));
                    }
                }
                holder.setText(com.na517.car.R.id.tv_dept_name, outQueryDeptTo.deptName);
            }
        };
        mDeptListView.setAdapter(mDeptAdapter);

        mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.item_staff_editable_list) {
            @Override
            public void getView(BaseViewHolder holder, CoWorkerVo coWorkerVo) {
                TextView roundNameTv = (TextView) holder.getView(com.na517.car.R.id.tv_round_name);
                TextView staffTv = (TextView) holder.getView(com.na517.car.R.id.tv_staff_name);
                staffTv.setText(coWorkerVo.Name);
                // A display name is appended in brackets when present. For example, Name "abc"
                // with DisplayName "x" shows "abc(x)".
                if (coWorkerVo.DisplayName == null || "".equals(coWorkerVo.DisplayName))
                    staffTv.append("");
                else staffTv.append("(" + coWorkerVo.DisplayName + ")");
                int position = holder.getPosition();
                // Cycles the avatar background through ROUND_SHAPE_IDS indexes 0 to 4. For
                // example, row 7 uses 7 % 5 = 2.
                position = position % 5;
                roundNameTv.setText(CommonContactDeptVo.getName2Char(coWorkerVo.Name));
                roundNameTv.setBackgroundResource(Constants.ROUND_SHAPE_IDS[position]);
                ImageView editIv = (ImageView) holder.getView(com.na517.R.id.iv_edit_btn);
                // The edit icon appears only in manage mode and only for staff the user has rights
                // over.
                if (mHandleType == TYPE_SELECT_STAFF) {
                    editIv.setVisibility(View.GONE);
                } else {
                    if (coWorkerVo.haveRange) {
                        editIv.setVisibility(View.VISIBLE);
                    } else {
                        editIv.setVisibility(View.GONE);
                    }
                }
            }
        };
        mStaffListView.setAdapter(mStaffAdapter);

        mStaffGroupAdapter = new ManageStaffGroupListAdapter(mContext, mStaffGroupLists, mHandleType);
        mStaffGroupListView.setAdapter(mStaffGroupAdapter);
        mStaffGroupListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // mStaffGroupLists mixes letter Strings with CoWorkerVo rows, and the row at i is
                // cast to a staff member.
                CoWorkerVo coWorkerVo = (CoWorkerVo) mStaffGroupLists.get(i);
                if (mHandleType == TYPE_SELECT_STAFF) {
                    Bundle param = new Bundle();
                    param.putSerializable(SELECT_STAFF_RETURN_PARAM, coWorkerVo);
                    // In select mode the chosen staff member is returned to the caller as
                    // SELECT_STAFF_RETURN_PARAM.
                    IntentUtils.setResult(ManageDeptAndStaffActivity.this, param);
                } else {
                    if (coWorkerVo.haveRange) {
                        Bundle bd = new Bundle();
                        bd.putSerializable("staffInfo", coWorkerVo);
                        // Staff without haveRange are ignored here, unlike the staff list click
                        // handler, which shows a toast for them.
                        IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, ModifyStaffActivity.class, bd, REQUEST_UPDATE_STAFF);
                    }
                }
            }
        });
    }

    /**
     * 初始化监听事件
     */
    private void initEvent() {
        //监听字母导航栏点击
        mCharacterTab.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String character, int scrollIndex) {
                // Scans for the letter row that matches the tapped character and jumps there,
                // adding any header views to turn the data index into a ListView position. An
                // unmatched letter leaves the list where it is.
                int size = mStaffGroupLists.size();
                for (int i = 0; i < size; i++) {
                    Object groupItem = mStaffGroupLists.get(i);
                    if (groupItem instanceof String) {
                        String letter = (String) groupItem;
                        if (letter.equals(character)) {
                            int index = i + mStaffGroupListView.getHeaderViewsCount();
                            mStaffGroupListView.setSelection(index);
                            break;
                        }
                    }
                }
            }
        });
        //搜索按钮
        mHeadSearchTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CompanyNo", mCompNo);
                bundle.putSerializable("DepartmentNo", mDeptNo);
                // Search type 3 returns a chosen staff member through onActivityResult, while type
                // 2 just opens search for browsing.
                if (mHandleType == TYPE_SELECT_STAFF) {
                    bundle.putInt("SearchType", 3);
                    IntentUtils.startActivityForResult(mContext, SearchStaffActivity.class,
                            bundle, REQUEST_SELECT_STAFF);
                } else {
                    bundle.putInt("SearchType", 2);
                    IntentUtils.startActivity(mContext, SearchStaffActivity.class, bundle);
                }

            }
        });
        //添加员工弹出框
        mAddStaffTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pop-up calls back into manualAddStaff or contactAddStaff through the
                // AddStaffListener interface this activity implements.
                new AddStaffBottomPop(mContext, ManageDeptAndStaffActivity.this)
                        .showAtLocation((View) findViewById(R.id.bottom_view), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }

        });
        //添加子部分
        mAddSubDeptTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Needs a loaded level. The new department's parent is the last entry of the
                // current level's path, which is the department on screen.
                if (mDataStack.empty()) return;
                OutQueryDeptListTo outQueryDeptListTo = mDataStack.peek();
                bundle.putString("companyNo", mCompNo);
                bundle.putString("companyName", getIntent().getStringExtra(COMPANY_NAME_PARAM));
                bundle.putString("superDeptName", outQueryDeptListTo.departInfoTos.get(outQueryDeptListTo.departInfoTos.size() - 1).deptName);
                bundle.putString("superDeptNo", outQueryDeptListTo.departInfoTos.get(outQueryDeptListTo.departInfoTos.size() - 1).deptNO);
                IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, AddSubDeptActivity.class, bundle, REQUEST_ADD_DEPT);
            }
        });
        //设置当前部分
        mDeptSettingTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("companyNo", mCompNo);
                // mDeptNo is the department on screen. The settings button is visible only below
                // the root.
                bundle.putString("deptNo", mDeptNo);
                IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, SettingDeptActivity.class, bundle, REQUEST_UPDATE_DEPT);
            }
        });
        //子部分列表点击事件
        mDeptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // In manage mode, departments the user has no rights over cannot be opened. Select
                // mode lets the user open any department.
                if (!mDeptLists.get(i).haveRange && mHandleType != TYPE_SELECT_STAFF) {
                    ToastUtils.showMessage("您没有该部门管理权限");
                    return;
                }
                // Sets mPreDeptInfo before fetching, so that on the answer initPreDept leaves it
                // as is and handleData pushes this department with the new level's data.
                mPreDeptInfo = mDeptLists.get(i);
                mCompNo = mDeptLists.get(i).companyNO;
                mDeptNo = mDeptLists.get(i).deptNO;
                mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
            }
        });
        //员工列表点击事件
        mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CoWorkerVo coWorkerVo = (CoWorkerVo) adapterView.getItemAtPosition(i);
                if (mHandleType == TYPE_SELECT_STAFF) {
                    Bundle param = new Bundle();
                    param.putSerializable(SELECT_STAFF_RETURN_PARAM, coWorkerVo);
                    IntentUtils.setResult(ManageDeptAndStaffActivity.this, param);
                } else {
                    if (coWorkerVo.haveRange) {
                        Bundle bd = new Bundle();
                        bd.putSerializable("staffInfo", coWorkerVo);
                        IntentUtils.startActivityForResult(ManageDeptAndStaffActivity.this, ModifyStaffActivity.class, bd, REQUEST_UPDATE_STAFF);
                    } else ToastUtils.showMessage("您没有该员工管理权限");
                }
            }
        });

        // 开通账号
        mOpenAccountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends an analytics event before opening the account screen for the current
                // company.
                MobclickAgent.onEvent(mContext, "TXL_GL_GLBMHCY_KH");
                OpenAccountActivity.entryOpenAccount(mContext, mCompNo);
            }
        });
    }

    /**
     * 获取部门管理权限
     */
    private void getDeptPermission() {
        InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = new InCurrentStaffSimpleInfoVo();
        inCurrentStaffSimpleInfoVo.companyNO = mCompNo;
        List<EntAndTmcShortInfo> entAndTmcShortInfos = Na517Application.getInstance().getAccountInfo().getmInfoTo().entAndTmcShortInfoList;
        // Uses the staff number the account holds for this company. If no entry matches, staffNO
        // is left unset on the request.
        for (EntAndTmcShortInfo entAndTmcShortInfo : entAndTmcShortInfos) {
            if (entAndTmcShortInfo.getEnterpriseNum().equals(mCompNo)) {
                inCurrentStaffSimpleInfoVo.staffNO = entAndTmcShortInfo.getStaffNO();
                break;
            }
        }
        // The answer arrives in notifyPermissionResonse.
        mManagePresent.getPermissionInfo(mContext, inCurrentStaffSimpleInfoVo);
    }

    /**
     * 初始化上一级部们信息
     */
    private void initPreDept() {
        // Runs only for the first level. Later levels set mPreDeptInfo from the department that
        // was clicked.
        if (mPreDeptInfo != null) return;
        boolean isFirstDept = false;
        List<OutRangeRightVo> rightVoList = new ArrayList<>();
        // The black list is used when present, and otherwise the white list. With no rights data,
        // as in select mode, the list stays empty and the fallback root below is built.
        if (mRangeRightVo != null) {
            if (mRangeRightVo.operateRightBlackList != null)
                rightVoList.addAll(mRangeRightVo.operateRightBlackList);
            else
                rightVoList.addAll(mRangeRightVo.operateRightWhiteList);
        }
        for (OutRangeRightVo rightVo : rightVoList) {
            // A rights entry for the company number itself supplies the root's isSubStaff and
            // isSubDept flags. Without one, the root gets the company name and both flags set to
            // 0.
            if (rightVo.no.equals(mCompNo)) {
                isFirstDept = true;
                mPreDeptInfo = new OutQueryDeptTo();
                mPreDeptInfo.deptNO = mCompNo;
                mPreDeptInfo.isSubStaff = rightVo.isSubStaff;
                mPreDeptInfo.isSubDept = rightVo.isSubDept;
            }
        }
        if (!isFirstDept) {
            mPreDeptInfo = new OutQueryDeptTo();
            mPreDeptInfo.deptNO = mCompNo;
            mPreDeptInfo.deptName = getIntent().getStringExtra(COMPANY_NAME_PARAM);
            mPreDeptInfo.isSubStaff = 0;
            mPreDeptInfo.isSubDept = 0;
        }
        // handleData pushes mPreDeptInfo again right after this, so the first level's root is on
        // mPreDeptStack twice while mDataStack holds it once.
        mPreDeptStack.push(mPreDeptInfo);
    }

    /**
     * 更新部门和员工列表适配器
     */
    private void notifyDataSetChanged() {
        mDeptAdapter.notifyDataSetChanged();
        mStaffAdapter.notifyDataSetChanged();
        mStaffGroupAdapter.notifyDataSetChanged();

    }

    /**
     * 根据权限设置部门和员工列表
     */
    private void setDeptAndStaffLists() {
        mDeptLists.clear();
        mStaffLists.clear();
        mStaffGroupLists.clear();
        mCharacterLists.clear();
        // If the level has sub-departments, it shows them with a flat staff list and hides the
        // letter bar. Otherwise only the letter-grouped staff list is shown.
        if (mOutQueryDeptListTo.outQueryDeptList != null && mOutQueryDeptListTo.outQueryDeptList.size() > 0) {
            mCharacterTab.setVisibility(View.GONE);
            if (mOutQueryDeptListTo.outQueryDeptList != null) {
                mDeptLists.addAll(mOutQueryDeptListTo.outQueryDeptList);
            }
            if (mOutQueryDeptListTo.outUserNOTos != null) {
                mStaffLists.addAll(mOutQueryDeptListTo.outUserNOTos);
            }
        } else {
            mCharacterTab.setVisibility(View.VISIBLE);
            if (mOutQueryDeptListTo.firstLetterAndStaffInfoTos != null) {
                // Flattens the groups into letter rows, each followed by its staff. For example,
                // A:[p,q] and B:[r] become ["A",p,q,"B",r] with letters ["A","B"].
                for (FirstLetterAndStaffInfoVo firstLetterAndStaffInfoVo : mOutQueryDeptListTo.firstLetterAndStaffInfoTos) {
                    mStaffGroupLists.add(firstLetterAndStaffInfoVo.FirstLetter);
                    mCharacterLists.add(firstLetterAndStaffInfoVo.FirstLetter);
                    mStaffGroupLists.addAll(firstLetterAndStaffInfoVo.StaffList);
                }
            }
            mStaffGroupAdapter.notifyDataSetChanged();
            mCharacterTab.setTypeList(mCharacterLists);
        }
        // The empty tip is shown only when the level has no departments and no staff in either
        // list.
        if (mDeptLists.size() == 0 && mStaffLists.size() == 0 && mStaffGroupLists.size() == 0)
            findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        else findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
    }

    /**
     * 管理部门点击或返回指定部分
     *
     * @param deptName 部门名称
     */
    private void backToAimDepartment(String deptName) {
        // Pops departments above the one named, keeping the match on top. If no entry matches, the
        // stack empties and the activity finishes.
        while (!mPreDeptStack.isEmpty()) {
            if (!TextUtils.equals(mPreDeptStack.peek().deptName, deptName))
                mPreDeptStack.pop();
            else break;
        }
        if (mPreDeptStack.isEmpty()) finish();
        else {
            mPreDeptInfo = mPreDeptStack.peek();
            mDeptNo = mPreDeptInfo.deptNO;
            // Pops levels until the top level's path ends with the named department, keeping both
            // stacks on the same level.
            while (!mDataStack.isEmpty()) {
                OutQueryDeptListTo departInfoToTemp = mDataStack.peek();
                ArrayList<DepartInfoTo> outQueryDeptTos = (ArrayList<DepartInfoTo>) departInfoToTemp.departInfoTos;
                if (!outQueryDeptTos.get(outQueryDeptTos.size() - 1).deptName.equals(deptName)) {
                    mDataStack.pop();
                } else break;
            }
            if(mDataStack.isEmpty()) {
                finish();
            } else {
                setDeptSettingStatus();
                mOutQueryDeptListTo = mDataStack.peek();
                notifyTitleName();
                setDeptAndStaffLists();
                if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
                    // Marks which departments and staff the user may manage, using the rights
                    // lists and the current department. This runs only in manage mode, because
                    // mRangeRightVo is not loaded in select mode.
                    mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo, mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
                }
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 当前部门为根部门时无法设置部门信息
     */
    private void setDeptSettingStatus() {
        // A stack of one level or fewer means the root is showing, and the root cannot be edited
        // in settings.
        if (mDataStack.size() <= 1) {
            mDeptSettingTv.setVisibility(View.GONE);
        } else mDeptSettingTv.setVisibility(View.VISIBLE);
    }

    @Override
    public void leftBtnClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Drops the current department so the parent becomes the top. When nothing is left, the
        // activity closes.
        if (!mPreDeptStack.isEmpty()) {
            mPreDeptStack.pop();
        }
        if (mPreDeptStack.isEmpty()) {
            finish();
        } else {
            mPreDeptInfo = mPreDeptStack.peek();//上一级部门信息、
            mDeptNo = mPreDeptInfo.deptNO;//当前部门编号
            // Drops the current level's data in step. If no data level remains, the activity
            // finishes rather than showing stale lists.
            if (!mDataStack.isEmpty()) {
                mDataStack.pop();
            }
            if (mDataStack.isEmpty()) {
                finish();
            } else {
                setDeptSettingStatus();
                mOutQueryDeptListTo = mDataStack.peek();
                notifyTitleName();
                setDeptAndStaffLists();
                if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
                    mManagePresent.assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo, mRangeRightVo.operateRightWhiteList, mDeptLists, mStaffLists, mStaffGroupLists);
                }
                notifyDataSetChanged();
            }

        }
    }

    private void notifyTitleName() {
        // The breadcrumb path comes from the response's departInfoTos. A title crumb for the
        // current mode is put first unless a department already has that exact name.
        mDepartInfoLists.clear();
        mDepartInfoLists.addAll(mOutQueryDeptListTo.departInfoTos);

        boolean isHaveTitle;
        String title;
        if (mHandleType == TYPE_SELECT_STAFF) {
            title = "添加员工";
        } else title = "管理部门和成员";

        isHaveTitle = false;
        for (DepartInfoTo temp : mOutQueryDeptListTo.departInfoTos) {
            if (temp.deptName.equals(title)) {
                isHaveTitle = true;
                break;
            }
        }
        if (!isHaveTitle) {
            DepartInfoTo departInfoTo = new DepartInfoTo();
            departInfoTo.deptName = title;
            mDepartInfoLists.add(0, departInfoTo);
        }

        // Scrolls so that the current, last crumb is visible on the horizontal bar.
        mTitleAdapter.notityAdapter(mDepartInfoLists);
        if (mDepartInfoLists != null && mDepartInfoLists.size() >= 1) {
            mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
        }

    }

    @Override
    public void manualAddStaff() {
        // Adds staff under the current department, and the result comes back as REQUEST_ADD_STAFF
        // for a reload.
        AddStaffActivity.entrySelectStaff(this, null, getIntent().getStringExtra(COMPANY_NAME_PARAM),
                mCompNo, mPreDeptInfo, AddStaffActivity.MANUAL_HVAE_COMPANY_SELECT_STAFF_TYPE, REQUEST_ADD_STAFF);
    }

    @Override
    public void contactAddStaff() {
        // Imports staff from the phone's contacts into the current department. The empty string
        // and type 3 are passed as they are.
        LocalAddressBookActivity.entryLocalAddressBook(this, getIntent().getStringExtra(COMPANY_NAME_PARAM),
                mCompNo, "", mPreDeptInfo, 3, REQUEST_ADD_STAFF);
    }


    @Override
    public void notifyDeptAndStaffInfoResponse(String resultJson) {
        // Hides the loading view even if the parse below fails. A null parse returns early and
        // leaves mIsGetDeptSuccess unchanged.
        mLoadView.setVisibility(View.GONE);

        OutQueryDeptListTo parsedDeptList = null;
        parsedDeptList = JSON.parseObject(resultJson, OutQueryDeptListTo.class);
        if (parsedDeptList == null) {
            return;
        }
        mOutQueryDeptListTo = parsedDeptList;
        mIsGetDeptSuccess = true;
        // Builds the screen only when the rights answer is already here. Otherwise
        // notifyPermissionResonse does it once the rights arrive.
        if (mIsGetPermissionSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    @Override
    public void notifyDeptAndStaffInfoError(String strInfo) {
        // On error only the loading view is hidden, and the stacks and lists keep their previous
        // state.
        mLoadView.setVisibility(View.GONE);
    }

    @Override
    public void notifyPermissionResonse(OutQueryStaffRangeRightVo rangeRightVo) {
        // This is the second half of the wait. The screen is built here if the department answer
        // came first.
        mRangeRightVo = rangeRightVo;
        mIsGetPermissionSuccess = true;
        if (mIsGetDeptSuccess) {
            handleData();
            dismissLoadingDialog();
        }
    }

    /**
     * 处理界面逻辑
     */
    private void handleData() {
        // initPreDept must run before assembleData because it may create mPreDeptInfo. The stacks
        // are pushed only after the lists are built, so setDeptSettingStatus sees the new depth.
        initPreDept();
        notifyTitleName();
        setDeptAndStaffLists();
        if (mHandleType == TYPE_MANAGE_DEPT_STAFF) {
            mManagePresent
                    .assembleData(mRangeRightVo.operateRightBlackList, mPreDeptInfo,
                            mRangeRightVo.operateRightWhiteList, mDeptLists,
                            mStaffLists, mStaffGroupLists);
        }
        notifyDataSetChanged();
        // On the first load initPreDept has already pushed this same object. Back from the root
        // then pops one copy, finds mDataStack empty and finishes.
        mPreDeptStack.push(mPreDeptInfo);
        mDataStack.push(mOutQueryDeptListTo);
        setDeptSettingStatus();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results act. Every refresh case pops the current level first, because
        // handleData pushes the reloaded level back onto both stacks.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SELECT_STAFF:
                    Bundle param = new Bundle();
                    param.putSerializable(ManageDeptAndStaffActivity.SELECT_STAFF_RETURN_PARAM, data.getSerializableExtra("staff"));
                    IntentUtils.setResult(this, param);
                    break;
                case REQUEST_ADD_DEPT:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
                case REQUEST_UPDATE_DEPT:
                    // After a department is edited, back moves to its parent and sets mDeptNo to
                    // it. The parent's level is then popped and reloaded, so the edited
                    // department's new details appear in the parent's list.
                    onBackPressed();
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
                case REQUEST_ADD_STAFF:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
                case REQUEST_UPDATE_STAFF:
                    popDataAndDept();
                    mManagePresent.getDeptAndStaffInfo(mContext, mCompNo, mDeptNo, true);
                    break;
            }
        }
    }

    private void popDataAndDept() {
        // Removes the top of both stacks together so they stay aligned. Empty stacks are left
        // alone.
        if (!mDataStack.isEmpty()) mDataStack.pop();
        if (!mPreDeptStack.isEmpty()) mPreDeptStack.pop();
    }

}

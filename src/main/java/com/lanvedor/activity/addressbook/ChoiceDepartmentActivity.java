/*
 * Drives a department-and-staff picker that walks a company's department tree one level at a time,
 * fetching each level through QueryChildDeptsUsersPresent. Each reply is shown in a department
 * list, in a staff list grouped by first letter, and in a breadcrumb strip of the path to the
 * current department. Each reply's lists are cached by department number, so breadcrumb clicks and
 * back presses restore them without another query. Selections live in two lists shared by every
 * level, mirrored as removable chips in a horizontal strip, and returned to the caller on confirm.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.adapter.ChoiceDepartmentListAdapter;
import com.lanvedor.adapter.ChoiceStaffListAdapter;
import com.lanvedor.business.accountinformation.IQueryChildDeptsUsersDao;
import com.lanvedor.business.accountinformation.QueryChildDeptsUsersPresent;
import com.lanvedor.business.request.model.InQueryDeptListTo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.view.CharacterSideView;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import support.Na517SkinManager;
import support.widget.custom.SVGTextView;

/**
 * Serves as the presenter's callback, the department adapter's drill-down listener, the item-click
 * handler for both department and staff rows, and the click handler for the search and select-all
 * bars.
 */
public class ChoiceDepartmentActivity extends BaseActivity implements IQueryChildDeptsUsersDao, ChoiceDepartmentListAdapter.OnNextListener,
        AdapterView.OnItemClickListener, View.OnClickListener {
    private InScrollListView mListView;
    private InScrollListView mStaffListView;
    private LinearLayout mLayoutSearch;
    private CharacterSideView mSideView;
    private String mCompanyNo;
    /**
     * Department the next query asks for; it starts from the intent and is replaced by onNext
     * before each drill-down.
     */
    private String mDepartmentNo;
    private RecyclerView mRvTitle;
    private RecyclerView mRecyclerView;
    private LinearLayout mLayoutSelected;
    private SVGTextView mTvSelected;
    private BaseListAdapter mStaffAdapter;
    private ChoiceDepartmentListAdapter mDepartmentAdapter;
    private BaseRecyclerViewAdapter<OutQueryDeptTo> mSelectedDeptAndStaffAdapter;
    //holds title department
    private List<DepartInfoTo> mTitleDepartmentData;
    /**
     * Selected departments across every level visited; these, not the visible rows, are what
     * rightBtnClick returns.
     */
    private List<OutQueryDeptTo> mSelectedDeptList;
    /**
     * Selected staff across every level, also handed to each per-group ChoiceStaffListAdapter and
     * to the search screen.
     */
    private List<CoWorkerVo> mSelectedStaffList;
    /**
     * Keyed by the deptNO of the last breadcrumb entry of each reply; only departments whose reply
     * arrived on this screen have entries, and a revisit overwrites the earlier list.
     */
    private Map<String, List<OutQueryDeptTo>> mTotalListDepartment = new HashMap<>();//use for click title refreshView
    private Map<String, List<FirstLetterAndStaffInfoVo>> mTotalListStaff = new HashMap<>();//use for click title refreshView
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;
    private String mTmcNo;
    /**
     * Type 2 also refuses to open a department that has no sub-departments, and type 4 hides the
     * department hint; staff are only loaded for type 1.
     */
    private int mType = 1;//1: departments and staff; 3: pick a single department; others: departments only

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_department);
        initView();
        initData();
    }

    private void initData() {
        // A new presenter is made for each query, and this activity is its callback for both the
        // request and the reply.
        final QueryChildDeptsUsersPresent mPresent = new QueryChildDeptsUsersPresent();
        mPresent.start(mContext, this);
    }

    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mDepartmentNo = getIntent().getStringExtra("deptNo");
        mSelectedDeptList = (List<OutQueryDeptTo>) getIntent().getSerializableExtra("deptList");
        mSelectedStaffList = (List<CoWorkerVo>) getIntent().getSerializableExtra("staffList");
        // Missing extras become empty lists, so the later loops over the selections need no null
        // checks.
        if (mSelectedDeptList == null) {
            mSelectedDeptList = new ArrayList<>();
        }
        if (mSelectedStaffList == null) {
            mSelectedStaffList = new ArrayList<>();
        }
        mLayoutSearch = (LinearLayout) findViewById(com.na517.car.R.id.ly_search_container);
        mRvTitle = (RecyclerView) this.findViewById(R.id.rv_title);
        mRecyclerView = (RecyclerView) this.findViewById(R.id.recycler_view);
        mLayoutSelected = (LinearLayout) this.findViewById(R.id.layout_selected_all);
        mTvSelected = (SVGTextView) this.findViewById(R.id.tv_selected_all);
        mListView = (InScrollListView) this.findViewById(com.na517.R.id.list_view);
        mStaffListView = (InScrollListView) this.findViewById(com.na517.car.R.id.list_view1);
        mSideView = (CharacterSideView) this.findViewById(com.na517.car.R.id.citys_bladeview);
        mSideView.setOnItemClickListener(new CharacterSideView.OnItemClickListener() {
            @Override
            public void onItemClick(String characterString, int position) {
                // Adds the list's header count so the index from the side bar lands on the
                // matching row rather than on a header.
                mStaffListView.setSelection(position + mStaffListView.getHeaderViewsCount());
            }
        });
        // The tag holds the select-all state as a Boolean; onClick casts it, so it must be set
        // before the bar can be tapped.
        mTvSelected.setTag(false);
        mLayoutSelected.setOnClickListener(this);
        mLayoutSearch.setOnClickListener(this);

        // The type decides which bars are shown; type 3 hides search, select-all and the divider
        // because a single tap returns at once.
        mType = getIntent().getIntExtra("type", 1);
        if (mType == 1) {
            setTitle("选择部门或成员");
        } else if (mType == 3) {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
            mLayoutSelected.setVisibility(View.GONE);
            findViewById(com.na517.R.id.line1).setVisibility(View.GONE);
        } else if (mType == 4) {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
            findViewById(R.id.tv_department_hint).setVisibility(View.GONE);
        } else {
            setTitle("选择部门");
            mLayoutSearch.setVisibility(View.GONE);
        }
        setRightTitle("确定");

        // All adapters must exist before the first reply, since notifyOutQueryDeptListTo,
        // isCheckedAll and the chip handler use them without null checks.
        loadTitleDepartment();
        mDepartmentAdapter = new ChoiceDepartmentListAdapter(mContext, mSelectedDeptList, this);
        mListView.setAdapter(mDepartmentAdapter);
        mListView.setOnItemClickListener(this);

        loadSelectedDeptAndStaffList();
        loadStaffList();
    }

    private void loadSelectedDeptAndStaffList() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Chips hold both departments and staff as OutQueryDeptTo, so one click handler removes
        // either kind by matching deptNO.
        mSelectedDeptAndStaffAdapter = new BaseRecyclerViewAdapter<OutQueryDeptTo>(this, null, R.layout.adapter_selected_department_list) {
            @Override
            public void getView(BaseRecyclerViewHolder holder, final OutQueryDeptTo data, int position) {
                holder.setText(R.id.tv_title, data.deptName);
                holder.getContentView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSelectedDeptAndStaffAdapter.getData().remove(data);
                        mSelectedDeptAndStaffAdapter.notifyDataSetChanged();
                        //2.删除数据
                        for (CoWorkerVo coworker : mSelectedStaffList) {
                            // Staff chips carry StaffNO in deptNO, so the same key finds the staff
                            // member to drop.
                            if (coworker.StaffNO.equals(data.deptNO)) {
                                mSelectedStaffList.remove(coworker);
                                // Leaving the loop right after remove stops the for-each from
                                // going on over a list it has just changed.
                                break;
                            }
                        }
                        for (OutQueryDeptTo dept : mSelectedDeptList) {
                            if (dept.deptNO.equals(data.deptNO)) {
                                mSelectedDeptList.remove(dept);
                                break;
                            }
                        }
                        //3.部门或成员列表数据改变
                        if (mDepartmentAdapter.getList() != null) {
                            for (OutQueryDeptTo dept : mDepartmentAdapter.getList()) {
                                if (dept.deptNO.equals(data.deptNO)) {
                                    dept.selected = false;
                                }
                            }
                            mDepartmentAdapter.notifyDataSetChanged();
                        }
                        if (mStaffAdapter.getDatas() != null) {
                            List<FirstLetterAndStaffInfoVo> staffs = mStaffAdapter.getDatas();
                            if (staffs != null) {
                                for (FirstLetterAndStaffInfoVo info : staffs) {
                                    if (info != null && info.StaffList != null) {
                                        for (CoWorkerVo worker : info.StaffList) {
                                            if (worker.StaffNO.equals(data.deptNO)) {
                                                worker.isSelect = false;
                                                break;
                                            }
                                        }
                                    }
                                }
                                mStaffAdapter.notifyDataSetChanged();
                            }
                        }
                        // Removing a chip can change whether the current level is fully selected,
                        // so the select-all icon is recomputed.
                        isCheckedAll();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(mSelectedDeptAndStaffAdapter);
    }

    /**
     * assemble Selected Dept and Staff List
     */
    private void assembleSelectedDeptAndStaffList() {
        // Rebuilds the chip list from scratch with departments first, then staff, so no chip
        // repeats after a toggle.
        mSelectedDeptAndStaffAdapter.getData().clear();
        mSelectedDeptAndStaffAdapter.getData().addAll(mSelectedDeptList);
        for (CoWorkerVo staff : mSelectedStaffList) {
            // Wraps each staff member as a department object: two selected departments plus one
            // person give three chips, the third with deptNO set to the StaffNO.
            OutQueryDeptTo dept = new OutQueryDeptTo();
            dept.deptNO = staff.StaffNO;
            dept.deptName = staff.Name;
            mSelectedDeptAndStaffAdapter.getData().add(dept);
        }
        mSelectedDeptAndStaffAdapter.notifyDataSetChanged();
    }

    private void loadStaffList() {
        // Each row is one letter group holding its own nested list of staff.
        mStaffAdapter = new BaseListAdapter<FirstLetterAndStaffInfoVo>(mContext, null, R.layout.depart_staff_list_item_layout) {
            @Override
            public void getView(BaseViewHolder holder, FirstLetterAndStaffInfoVo data) {
                TextView view = holder.getView(com.na517.car.R.id.tv_item_name_title);
                // An empty letter hides the header; the non-leaf branch of
                // notifyOutQueryDeptListTo sends one group with an empty letter.
                if (StringUtils.isNullOrEmpty(data.FirstLetter)) {
                    view.setVisibility(View.GONE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    view.setText(data.FirstLetter);
                }
                InScrollListView lv = holder.getView(com.na517.car.R.id.lv_staff_list);
                lv.setDividerHeight(0);
                // A fresh adapter per group, handed the shared selected list.
                ChoiceStaffListAdapter staffAdapter = new ChoiceStaffListAdapter(mContext, mSelectedStaffList);
                staffAdapter.setList(data.StaffList);
                lv.setAdapter(staffAdapter);
                // Nested list clicks reach onItemClick, whose else branch treats any list other
                // than the department list as staff.
                lv.setOnItemClickListener(ChoiceDepartmentActivity.this);
            }
        };
        mStaffListView.setAdapter(mStaffAdapter);
    }

    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        // Both lists go back whole, including selections made on levels no longer shown.
        bundle.putSerializable("deptList", (Serializable) mSelectedDeptList);
        bundle.putSerializable("staffList", (Serializable) mSelectedStaffList);
        IntentUtils.setResult(mContext, bundle);
    }

    /**
     * load top department name
     */
    private void loadTitleDepartment() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRvTitle.setLayoutManager(mLayoutManager);

        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, null, R.layout.item_company_name_tree) {

            @Override
            public void getView(BaseRecyclerViewHolder holder, final DepartInfoTo data, final int position) {
                // Rows can be bound before the first reply sets the path; nothing is drawn until
                // then.
                if (mTitleDepartmentData == null) {
                    return;
                }
                // The current department, always the last entry, is grey, and earlier entries use
                // the link color; only the first entry has no arrow. A single entry is grey with
                // no arrow.
                if (mTitleDepartmentData.size() == 1) {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.GONE);
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                } else if (position == 0) {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.GONE);
                    holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font));
                } else if (mTitleDepartmentData.size() - 1 == position) {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.VISIBLE);
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                } else {
                    holder.setVisibility(com.na517.R.id.iv_right_icon, View.VISIBLE);
                    holder.setTextColor(R.id.tv_company_node_name, Na517SkinManager.getColorArgbByContext(mContext, com.na517.car.R.color.secondary_link_font));
                }
                holder.setText(R.id.tv_company_node_name, data.deptName);
                holder.setOnClickListener(R.id.ly_company_name_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Restores the cached lists for the tapped department instead of querying
                        // again.
                        mDepartmentAdapter.setList(mTotalListDepartment.get(data.deptNO));
                        mStaffAdapter.notityAdapter(mTotalListStaff.get(data.deptNO));
                        // Cuts the path after the tapped entry: with path A, B, C, tapping B at
                        // position 1 keeps A and B. subList returns a view over the reply's list,
                        // not a copy.
                        mTitleDepartmentData = mTitleDepartmentData.subList(0, position + 1);
                        mTitleAdapter.notityAdapter((mTitleDepartmentData));
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
            }
        };
        mRvTitle.setAdapter(mTitleAdapter);
    }

    @Override
    public InQueryDeptListTo queryInQueryDeptListTo() {
        InQueryDeptListTo deptListTo = new InQueryDeptListTo();
        // Builds the request from the department chosen so far, plus the company and tmc numbers
        // taken from the intent.
        deptListTo.deptNO = mDepartmentNo;
        deptListTo.companyNO = mCompanyNo;
        deptListTo.tMCNumber = mTmcNo;
        return deptListTo;
    }

    @Override
    public void notifyOutQueryDeptListTo(OutQueryDeptListTo departList) {
        if (departList == null) {
            return;
        }
        // Without a department path there is no key to cache under and no breadcrumb, so the reply
        // is dropped after a toast.
        if (departList.departInfoTos == null) {
            ToastUtils.showMessage("没有部门层级数");
            return;
        }
        // Type 2 stays on the current level when the target has no sub-departments, leaving the
        // lists on screen unchanged.
        if (mType == 2 && (departList.outQueryDeptList == null || departList.outQueryDeptList.size() == 0)) {
            ToastUtils.showMessage("没有下级部门");
            return;
        }
        assembleSelectedDeptAndStaffList();
        // The letter side bar is hidden first and shown again only for a department without
        // sub-departments in type 1.
        mSideView.setVisibility(View.GONE);
        //dept data
        dealSelectedIntentDeptData(departList.outQueryDeptList);
        mDepartmentAdapter.setList(departList.outQueryDeptList);
        // The last path entry is the department just fetched, so that is the cache key for its
        // lists.
        mTotalListDepartment.put(departList.departInfoTos.get(departList.departInfoTos.size() - 1).deptNO, departList.outQueryDeptList);
        //title dept data
        mTitleDepartmentData = departList.departInfoTos;
        mTitleAdapter.notityAdapter(mTitleDepartmentData);
        //staff data
        if (mType == 1) {
            // A department without sub-departments shows its staff grouped by first letter and
            // gets the side index.
            if (departList.outQueryDeptList == null || departList.outQueryDeptList.size() == 0) {
                dealSelectedIntentStaffData(departList.firstLetterAndStaffInfoTos);
                mStaffAdapter.notityAdapter(departList.firstLetterAndStaffInfoTos);
                mTotalListStaff.put(departList.departInfoTos.get(departList.departInfoTos.size() - 1).deptNO, departList.firstLetterAndStaffInfoTos);
                List<String> sideList = new ArrayList<>();
                for (FirstLetterAndStaffInfoVo infoVo : departList.firstLetterAndStaffInfoTos) {
                    if (infoVo != null) {
                        sideList.add(infoVo.FirstLetter);
                    }
                }
                // The letters are ordered with a Chinese-locale collator before being given to the
                // side bar.
                Collections.sort(sideList, Collator.getInstance(Locale.CHINA));
                mSideView.setTypeList(sideList);
                mSideView.setVisibility(View.VISIBLE);
            } else {
                // A department with sub-departments shows its direct staff as a single group with
                // no header.
                FirstLetterAndStaffInfoVo infoVo = new FirstLetterAndStaffInfoVo();
                infoVo.FirstLetter = "";
                infoVo.StaffList = departList.outUserNOTos;
                List<FirstLetterAndStaffInfoVo> infoVos = new ArrayList<>();
                infoVos.add(infoVo);
                dealSelectedIntentStaffData(infoVos);
                mStaffAdapter.notityAdapter(infoVos);
                mTotalListStaff.put(departList.departInfoTos.get(departList.departInfoTos.size() - 1).deptNO, infoVos);
            }
        }
        // The select-all icon always reflects the rows of the newly shown level.
        isCheckedAll();
    }

    private void dealSelectedIntentDeptData(List<OutQueryDeptTo> outList) {
        // a department without sub-departments may come without a list
        if (outList == null) {
            return;
        }
        // Matching uses equals, so whatever equality OutQueryDeptTo defines decides which rows
        // come up selected.
        for (OutQueryDeptTo out : outList) {
            for (OutQueryDeptTo selectedDept : mSelectedDeptList) {
                if (out.equals(selectedDept)) {
                    out.selected = true;
                }
            }
        }
    }

    private void dealSelectedIntentStaffData(List<FirstLetterAndStaffInfoVo> infoVo) {
        // Same matching as for departments, applied to every staff member in every letter group.
        for (FirstLetterAndStaffInfoVo out : infoVo) {
            List<CoWorkerVo> coworks = out.StaffList;
            if (coworks != null && coworks.size() > 0) {
                for (CoWorkerVo cowork : coworks) {
                    for (CoWorkerVo selectedStaff : mSelectedStaffList) {
                        if (cowork.equals(selectedStaff)) {
                            cowork.isSelect = true;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onNext(final String deptNo) {
        // Drilling down only changes the requested department; the reply then pushes the new level
        // onto the breadcrumb and cache.
        this.mDepartmentNo = deptNo;
        initData();
    }

    @Override
    public void leftBtnClick() {
        // With one path entry or none there is no parent level to return to, so the screen closes.
        if (mTitleDepartmentData == null || mTitleDepartmentData.size() == 0 || mTitleDepartmentData.size() == 1) {
            finish();
            return;
        }
        mSideView.setVisibility(View.GONE);
        // Drops the last entry and shows its parent from the cache: path A, B, C becomes A, B with
        // B's lists restored.
        mTitleDepartmentData = mTitleDepartmentData.subList(0, mTitleDepartmentData.size() - 1);
        mTitleAdapter.notityAdapter(mTitleDepartmentData);
        mDepartmentAdapter.setList(mTotalListDepartment.get(mTitleDepartmentData.get(mTitleDepartmentData.size() - 1).deptNO));
        mStaffAdapter.notityAdapter(mTotalListStaff.get(mTitleDepartmentData.get(mTitleDepartmentData.size() - 1).deptNO));
        isCheckedAll();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back walks up one level through leftBtnClick instead of leaving the screen at once, and
        // the key is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            leftBtnClick();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The department list is told apart by view id; every other list here is a nested staff
        // list.
        if (parent.getId() == com.na517.R.id.list_view) {
            OutQueryDeptTo dept = (OutQueryDeptTo) parent.getItemAtPosition(position);
            // Single-pick mode returns just the tapped department right away, bypassing the
            // selection lists.
            if (mType == 3) {
                Bundle bundle = new Bundle();
                List<OutQueryDeptTo> depts = new ArrayList<>();
                depts.add(dept);
                bundle.putSerializable("deptList", (Serializable) depts);
                IntentUtils.setResult(mContext, bundle);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            } else {
                dept.selected = !dept.selected;
                mDepartmentAdapter.notifyDataSetChanged();
                // Removing first then adding only when selected keeps one entry per department,
                // whichever way the flag turned.
                mSelectedDeptList.remove(dept);
                if (dept.selected) {
                    mSelectedDeptList.add(dept);
                }
            }
        } else {
            CoWorkerVo coworker = (CoWorkerVo) parent.getItemAtPosition(position);
            coworker.isSelect = !coworker.isSelect;
            mStaffAdapter.notifyDataSetChanged();
            // Same remove-then-add pattern as for departments, so a staff member is never listed
            // twice.
            mSelectedStaffList.remove(coworker);
            if (coworker.isSelect) {
                mSelectedStaffList.add(coworker);
            }
            mStaffAdapter.notifyDataSetChanged();
        }
        // Either kind of toggle changes the chips and maybe the select-all state.
        assembleSelectedDeptAndStaffList();
        isCheckedAll();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View view) {
        if (view == mLayoutSearch) {
            //search
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("departmentNo", mDepartmentNo);
            // The search screen gets the current selection so it can show who is already picked.
            bundle.putSerializable("selectedStaff", (Serializable) mSelectedStaffList);
            // Request code 1001 is sent, but onActivityResult does not check the request code.
            IntentUtils.startActivityForResult(mContext, SearchStaffActivity.class, bundle, 1001);
        } else {
            //select All
            boolean isSelected = (boolean) mTvSelected.getTag();
            mTvSelected.setTag(!isSelected);
            reseSelectedData(!isSelected);
            if (isSelected) {
                mTvSelected.setSVGColorResId(com.na517.R.color.ysf_gray_d9d9d9);
                mTvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_off, 0, 0, 0);
            } else {
                mTvSelected.setSVGColorResId(R.color.main_theme_color);
                mTvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_on, 0, 0, 0);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Sets every row of the current level to the given state and syncs both selection lists with
     * remove-then-add; rows of levels not shown are left alone.
     */
    private void reseSelectedData(boolean isSelected) {
        if (mDepartmentAdapter.getList() != null) {
            for (OutQueryDeptTo dept : mDepartmentAdapter.getList()) {
                dept.selected = isSelected;
                mSelectedDeptList.remove(dept);
                if (dept.selected) {
                    mSelectedDeptList.add(dept);
                }
            }
            mDepartmentAdapter.notifyDataSetChanged();
        }
        if (mStaffAdapter.getDatas() != null) {
            List<FirstLetterAndStaffInfoVo> staffs = mStaffAdapter.getDatas();
            if (staffs != null) {
                for (FirstLetterAndStaffInfoVo info : staffs) {
                    if (info != null && info.StaffList != null) {
                        for (CoWorkerVo worker : info.StaffList) {
                            worker.isSelect = isSelected;
                            mSelectedStaffList.remove(worker);
                            if (worker.isSelect) {
                                mSelectedStaffList.add(worker);
                            }
                        }

                    }
                }
                mStaffAdapter.notifyDataSetChanged();
            }
        }
        assembleSelectedDeptAndStaffList();
    }

    /**
     * Recomputes the select-all state from the rows on screen; an empty or missing list counts as
     * fully selected.
     */
    private void isCheckedAll() {
        //当前展开的部门是否勾选全选
        boolean isCheckedAllDepartment = true;
        //当前展开的人员是否勾选全选
        boolean isCheckedAllStaff = true;
        if (mDepartmentAdapter.getList() != null) {
            for (OutQueryDeptTo dept : mDepartmentAdapter.getList()) {
                if (!dept.selected) {
                    isCheckedAllDepartment = false;
                    break;
                }
            }
        }
        if (mStaffAdapter.getDatas() != null) {
            List<FirstLetterAndStaffInfoVo> staffs = mStaffAdapter.getDatas();
            if (staffs != null) {
                for (FirstLetterAndStaffInfoVo info : staffs) {
                    if (info != null && info.StaffList != null) {
                        for (CoWorkerVo worker : info.StaffList) {
                            if (!worker.isSelect) {
                                isCheckedAllStaff = false;
                                // The break only leaves this group's loop, but once the flag is
                                // false the remaining groups cannot set it back.
                                break;
                            }
                        }
                    }
                }
            }
        }
        boolean isCheckedAll = isCheckedAllDepartment && isCheckedAllStaff;
        // The tag is kept in step with the icon so the next select-all tap toggles from the right
        // state.
        mTvSelected.setTag(isCheckedAll);
        if (!isCheckedAll) {
            mTvSelected.setSVGColorResId(com.na517.R.color.ysf_gray_d9d9d9);
            mTvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_off, 0, 0, 0);
        } else {
            mTvSelected.setSVGColorResId(R.color.main_theme_color);
            mTvSelected.setCompoundDrawablesWithIntrinsicBounds(com.na517.car.R.drawable.svg_check_on, 0, 0, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result is handled, and it carries one staff member under the key data.
        switch (resultCode) {
            case RESULT_OK:
                CoWorkerVo coworker = (CoWorkerVo) data.getSerializableExtra("data");
                // Removing before adding keeps the staff member from being listed twice if already
                // chosen.
                mSelectedStaffList.remove(coworker);
                mSelectedStaffList.add(coworker);
                assembleSelectedDeptAndStaffList();
                break;
        }
    }
}

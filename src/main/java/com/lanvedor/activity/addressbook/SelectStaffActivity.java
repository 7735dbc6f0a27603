/*
 * Lets the user pick one staff member from a department and returns that person to the calling
 * screen. entrySelectStaff packs a title, company number and department number into the launch
 * bundle. onCreate builds the presenter and views, then asks the presenter for department and
 * staff data. The presenter's reply arrives in notifyDeptAndStaffInfoResponse, which fills a
 * horizontal department trail and the staff list. Tapping a row marks only that staff member, and
 * the confirm button sends the marked one back under the "staff" key.
 */
package com.lanvedor.activity.addressbook;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.BaseRecyclerViewAdapter;
import com.lanvedor.business.addressBook.IManageDeptAndStaff;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.ManageDeptAndStaffPresent;
import com.lanvedor.business.addressBook.response.OutQueryStaffRangeRightVo;
import com.lanvedor.config.Constants;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.response.DepartInfoTo;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectStaffActivity extends BaseActivity implements IManageDeptAndStaff{

    /**
     * Extra keys written by entrySelectStaff and read back in initIntent.
     */
    private static final String TITLE_NAME_PARAM = "titleParam";
    private static final String COMPANY_NO_PARAM = "companyNoParam";
    public static final String DEPT_NO_PARAM = "deptNoParam";

    /*公司树的导航栏*/
    private RecyclerView mDeptInfoRV;
    /**
     * Department trail shown in mDeptInfoRV; the adapter is built on this same list object, so it
     * is only ever appended to, never reassigned.
     */
    private ArrayList<DepartInfoTo> mDepartInfoLists;
    private BaseRecyclerViewAdapter<DepartInfoTo> mTitleAdapter;

    /*显示员工列表*/
    public ArrayList<CoWorkerVo> mStaffLists;
    private ListView mStaffListView;
    private BaseListAdapter<CoWorkerVo> mStaffAdapter;

    /**
     * Set by rightBtnClick to the first staff entry whose isSelect is true.
     */
    private CoWorkerVo mSelectedStaff;

    private ManageDeptAndStaffPresent mManagePresent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_staff);

        mManagePresent = new ManageDeptAndStaffPresent(this);

        // initIntent creates the two lists that initAdapter hands to the adapters, so it must run
        // before initAdapter.
        initView();
        initIntent();
        initAdapter();
        initEvent();
    }

    /**
     * The caller receives the chosen staff member in its activity result, matched by requestCode.
     */
    public static void entrySelectStaff(Activity activity, String companyNo,String deptNo, String title, int requestCode) {
        Bundle bundle = new Bundle();
        bundle.putString(TITLE_NAME_PARAM, title);
        bundle.putString(COMPANY_NO_PARAM, companyNo);
        bundle.putString(DEPT_NO_PARAM, deptNo);
        IntentUtils.startActivityForResult(activity, SelectStaffActivity.class, bundle, requestCode);
    }

    private void initIntent() {
        mDepartInfoLists = new ArrayList<>();
        mStaffLists = new ArrayList<>();

        setTitle(getIntent().getStringExtra(TITLE_NAME_PARAM));
        setRightTitle("确认");
        // The data comes back asynchronously through notifyDeptAndStaffInfoResponse.
        mManagePresent.getDeptAndStaffInfo(mContext, getIntent().getStringExtra(COMPANY_NO_PARAM), getIntent().getStringExtra(DEPT_NO_PARAM), true);
    }

    @Override
    public void notifyDeptAndStaffInfoError(String errorMsg) {

    }

    @Override
    public void rightBtnClick() {
        // The click handler leaves at most one entry with isSelect set, so the first match is the
        // only one.
        for(CoWorkerVo staff : mStaffLists){
            if(staff.isSelect){
                mSelectedStaff = staff;
                break;
            }
        }
        if(mSelectedStaff == null){
            ToastUtils.showMessage("请选择部门负责人");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("staff", mSelectedStaff);
        // Returns the chosen staff member as a Serializable under the key "staff".
        IntentUtils.setResult(this, bundle);
    }

    private void initView() {
        mDeptInfoRV = (RecyclerView) findViewById(R.id.rv_company_tree_name);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Horizontal so the department trail reads left to right like a path.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mDeptInfoRV.setLayoutManager(layoutManager);

        mStaffListView = (ListView) findViewById(R.id.lv_staff_list);
    }

    private void initAdapter(){
        mTitleAdapter = new BaseRecyclerViewAdapter<DepartInfoTo>(mContext, mDepartInfoLists, R.layout.item_company_name_tree) {

            @Override
            public void getView(BaseRecyclerViewHolder holder, DepartInfoTo department, int position) {
                // The first node gets no leading arrow. The last node, the current department, is
                // grey and the others are blue. With three departments, positions 0 and 1 are blue
                // and 2 is grey, and only position 0 hides the arrow.
                if(position == 0){
                    holder.setVisibility(R.id.iv_right_icon, View.INVISIBLE);
                }else{
                    holder.setVisibility(R.id.iv_right_icon, View.VISIBLE);
                }
                if(position != mDepartInfoLists.size() - 1){
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#119DEE"));
                }else{
                    holder.setTextColor(R.id.tv_company_node_name, Color.parseColor("#949494"));
                }

                holder.setText(R.id.tv_company_node_name, department.deptName);
            }
        };
        mDeptInfoRV.setAdapter(mTitleAdapter);
        // Keeps the deepest department in view.
        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);

        mStaffAdapter = new BaseListAdapter<CoWorkerVo>(mContext, mStaffLists, R.layout.adapter_choice_staff_list) {

            @Override
            public void getView(BaseViewHolder holder, CoWorkerVo staff) {
                TextView word = holder.getView(R.id.tv_round_name);
                holder.setText(R.id.tv_staff_name, staff.Name);

                // Cycles the avatar background through five shapes by row position, so position 7
                // uses index 2; ROUND_SHAPE_IDS needs at least five entries.
                int posit = holder.getPosition() % 5;
                word.setText(CommonContactDeptVo.getName2Char(staff.Name));
                word.setBackgroundResource(Constants.ROUND_SHAPE_IDS[posit]);
                holder.setText(R.id.tv_staff_name, staff.Name);
                // The display name is shown in parentheses only when it is non-null and non-empty;
                // otherwise the field is set to empty text.
                if(staff.DisplayName != null) {
                    if(!"".equals(staff.DisplayName)) {
                        holder.setText(R.id.tv_staff_en_name, "("+ staff.DisplayName +")");
                    }else{
                        holder.setText(R.id.tv_staff_en_name, "");
                    }
                }else{
                    holder.setText(R.id.tv_staff_en_name, "");
                }
                // The check icon mirrors isSelect, so notifyDataSetChanged after a click redraws
                // every row's mark.
                ImageView imv = holder.getView(R.id.iv_checked);
                if(staff.isSelect){
                    imv.setImageResource(R.drawable.check_on);
                }else{
                    imv.setImageResource(R.drawable.check_off);
                }
            }
        };
        mStaffListView.setAdapter(mStaffAdapter);
    }

    private void initEvent(){
        mStaffListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped row, giving single selection.
                Iterator<CoWorkerVo> iterator = mStaffLists.iterator();
                while (iterator.hasNext()){
                    iterator.next().isSelect = false;
                }
                mStaffLists.get(position).isSelect = true;
                mStaffAdapter.notifyDataSetChanged();
                // Reports the click to the analytics helper after the list has been updated.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
    /**
     * When the response lists sub-departments, the staff come from the flat outUserNOTos list.
     * Otherwise every letter group's StaffList is appended in group order. Entries are added to
     * whatever the list already holds. The no-data tip shows only if the list ends up empty.
     */
    private void setDeptAndStaffLists(OutQueryDeptListTo result) {
        // outQueryDeptList is dereferenced without a check, so the response must contain it.
        if (result.outQueryDeptList.size() > 0) {
            if (result.outUserNOTos != null) {
                mStaffLists.addAll(result.outUserNOTos);
            }
        } else {
            if (result.firstLetterAndStaffInfoTos != null) {
                for(FirstLetterAndStaffInfoVo firstLetter : result.firstLetterAndStaffInfoTos){
                    mStaffLists.addAll(firstLetter.StaffList);
                }
            }
        }
        if (mStaffLists.size() == 0) {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.ll_no_data_tips).setVisibility(View.GONE);
        }
        mStaffAdapter.notifyDataSetChanged();
    }

    private void notifyTitleName(OutQueryDeptListTo result){
        // Appends the response's departments to the trail, then scrolls to the last one.
        mDepartInfoLists.addAll(result.departInfoTos);
        mTitleAdapter.notityAdapter(mDepartInfoLists);
        mDeptInfoRV.scrollToPosition(mDepartInfoLists.size() - 1);
    }

    @Override
    public void notifyDeptAndStaffInfoResponse(String response) {
        // Parses the JSON reply into OutQueryDeptListTo, then updates the trail before the staff
        // list.
        dismissLoadingDialog();
        OutQueryDeptListTo result = JSON.parseObject(response, OutQueryDeptListTo.class);
        notifyTitleName(result);
        setDeptAndStaffLists(result);
    }

    @Override
    public void notifyPermissionResonse(OutQueryStaffRangeRightVo permission) {

    }
}

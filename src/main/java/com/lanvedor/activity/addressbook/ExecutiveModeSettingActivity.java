/*
 * Lists the company's executives and lets an admin add or remove one, changing the local list only
 * after the server call reports back. The activity is the callback for
 * QuerySeniorExecutiveListPresent: it supplies the request in querySeniorExecutiveistRequestParam
 * and receives the rows in querySeniorExecutiveList. Adding starts at the title-bar icon, which
 * opens staff selection for a result. Removing starts with a long press and a confirm dialog. Both
 * paths fill mRequestStaffInfos and mIsSeniorExecutive before starting SetSeniorExecutivePresent,
 * whose callbacks read that shared state; a plain tap opens the row's detail screen.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQuerySeniorExecutiveList;
import com.lanvedor.business.addressBook.IBuinessSetSeniorExecutive;
import com.lanvedor.business.addressBook.QuerySeniorExecutiveListPresent;
import com.lanvedor.business.addressBook.SetSeniorExecutivePresent;
import com.lanvedor.business.response.model.StaffInfoTo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FlightDeptPositionInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description:设置高管模式
 */
public class ExecutiveModeSettingActivity extends BaseActivity implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener,IBuinessQuerySeniorExecutiveList,IBuinessSetSeniorExecutive{

    /**
     * Request code for the staff picker; onActivityResult acts only on results that carry it
     * together with RESULT_OK.
     */
    private static final int ADD_EXECUTIVE_REQUESTCODE = 1001;
    private ListView mExecutiveModeStaffListView;
    private ArrayList<SeniorExecutiveDesVo> mSeniorExecutiveList;
    private BaseListAdapter<SeniorExecutiveDesVo> mSeniorExecutiveAdapter;
    private String mCompanyNo;
    /**
     *  1是添加，0是删除
     */
    private int mIsSeniorExecutive = -1;
    /**
     * Rebuilt before every set call and returned as it is by requestSetSeniorExecutive; both paths
     * put exactly one entry in it.
     */
    private ArrayList<StaffInfoTo> mRequestStaffInfos;
    /**
     * Pending additions from the picker, merged into the shown list only once the set call reports
     * back.
     */
    private ArrayList<SeniorExecutiveDesVo> mAddSeniorExecutiveList;
    /**
     * Row position captured when the removal is confirmed; notifySetSeniorExecutive drops that row
     * after the call returns.
     */
    private int mRemoveIndex;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_mode_setting);
        setTitle("设置高管模式");
        // The title bar's home icon is swapped for an add icon, and homeIvClick handles taps on
        // it.
        mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);
        mCompanyNo = getIntent().getStringExtra("companyNo");
        initAdapter();
        // The list is fetched after initAdapter, so the adapter exists by the time
        // querySeniorExecutiveList calls notityAdapter.
        new QuerySeniorExecutiveListPresent(mContext, this).QuerySeniorExecutiveList();

    }
    private void initAdapter() {
        mExecutiveModeStaffListView = (ListView)findViewById(R.id.lv_executive_mode);
        mSeniorExecutiveAdapter = new BaseListAdapter<SeniorExecutiveDesVo>(mContext, mSeniorExecutiveList,
                R.layout.adapter_setting_operator_list) {
            @Override
            public void getView(BaseViewHolder holder, SeniorExecutiveDesVo item) {
                holder.getView(com.na517.R.id.tv_right).setVisibility(View.GONE);
                // The color is chosen from the row position and written back into the item, so it
                // travels with the item to the detail screen; a row that changes position gets a
                // different color.
                item.headIconColor = CommonContactDeptVo.getRandomColor(holder.getPosition());
                holder.getView(com.na517.car.R.id.tv_circle_name).setBackgroundDrawable(CommonContactDeptVo.getDrawable(item.headIconColor));
               holder.setText(com.na517.car.R.id.tv_circle_name,CommonContactDeptVo.getName2Char(item.staffName));
               ((TextView) holder.getView(R.id.tv_name)).setText(item.staffName);
                // The pinyin name is shown in full-width brackets only when it is non-empty.
                if(StringUtils.isNotEmpty(item.namePY)){
                    ((TextView) holder.getView(com.na517.R.id.tv_pinyin_name)).setText("（"+item.namePY+"）");
                }

            }
        };
        mExecutiveModeStaffListView.setAdapter(mSeniorExecutiveAdapter);
        mExecutiveModeStaffListView.setOnItemLongClickListener(this);
        mExecutiveModeStaffListView.setOnItemClickListener(this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> avd, View v, final int position, long id) {
        // The flag is set on long press even if the dialog is later cancelled; it only takes
        // effect once a set call completes.
        mIsSeniorExecutive = 0;
        final Na517ConfirmDialog mConfirmDialog = new Na517ConfirmDialog(mContext);
        mConfirmDialog.show();
        mConfirmDialog.setContent("是否删除此高管？");
        mConfirmDialog.setLeftButtonText("取消");
        mConfirmDialog.setRightButtonText("确定");
        mConfirmDialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
            @Override
            public void onLeftClick() {
            }

            @Override
            public void onRightClick() {
                StaffInfoTo staffInfoTo = new StaffInfoTo();
                staffInfoTo.isSeniorExecutive = 0;
                staffInfoTo.staffNO = mSeniorExecutiveList.get(position).staffNO;
                staffInfoTo.companyNO  = mCompanyNo;

                mRequestStaffInfos = new ArrayList<StaffInfoTo>();
                mRequestStaffInfos.add(staffInfoTo);
                mRemoveIndex = position;
                new SetSeniorExecutivePresent(mContext,ExecutiveModeSettingActivity.this).setSeniorExecutive();
            }
        });

        // Returning true consumes the long press, so onItemClick does not also open the detail
        // screen.
        return true;
    }

    @Override
    public void homeIvClick() {
        // Passing mode 1 with the request code opens the staff picker for a result; the admin menu
        // opens the same screen with 2 and 0 instead.
        ManageDeptAndStaffActivity.entryManageDeptAndStaff(mContext, getIntent()
                .getStringExtra("companyNo"), getIntent().getStringExtra("companyName"),
                1, ADD_EXECUTIVE_REQUESTCODE);
    }


    @Override
    public JSONObject querySeniorExecutiveistRequestParam() {
        JSONObject object = new JSONObject();
        // The list query is limited to the company number taken from the intent.
        object.put("companyNO", mCompanyNo);
        return object;
    }

    @Override
    public void querySeniorExecutiveList(ArrayList<SeniorExecutiveDesVo> seniorExecutiveDesVos) {
        // The server list becomes the backing list that the add, remove and click handlers later
        // index into.
        mSeniorExecutiveList = seniorExecutiveDesVos;
        mSeniorExecutiveAdapter.notityAdapter(seniorExecutiveDesVos);
    }

    @Override
    public ArrayList<StaffInfoTo> requestSetSeniorExecutive() {
        return mRequestStaffInfos;
    }

    /**
     * Applies the local change only after the set call reports back. Flag 1 appends the pending
     * additions not listed yet and rebinds, flag 0 removes the row at mRemoveIndex.
     */
    @Override
    public void notifySetSeniorExecutive() {
        if(mIsSeniorExecutive ==1){
            // Example: if A and B are listed and B is pending, the pending list ends up empty and
            // nothing is added; if C is pending, the list becomes A, B, C. Walking the pending
            // list backwards keeps its indexes valid while entries are removed.
            for (SeniorExecutiveDesVo listed : mSeniorExecutiveList) {
                for (int i = mAddSeniorExecutiveList.size() - 1; i >= 0; i--) {
                    if (listed.staffNO.equals(mAddSeniorExecutiveList.get(i).staffNO)) {
                        mAddSeniorExecutiveList.remove(i);
                    }
                }
            }
            mSeniorExecutiveList.addAll(mAddSeniorExecutiveList);
            mSeniorExecutiveAdapter.notityAdapter(mSeniorExecutiveList);
        }
        if(mIsSeniorExecutive ==0){
            // Removes the row by the position captured in the confirm handler.
            mSeniorExecutiveList.remove(mRemoveIndex);
            mSeniorExecutiveAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes the same list the adapter shows. The whole item is passed, and
        // ExecutiveDetailActivity reads it under the same key.
        SeniorExecutiveDesVo seniorExecutiveDesVo =  mSeniorExecutiveList.get(position);
        Bundle bundle  = new Bundle();
        bundle.putSerializable("InCurrentStaffSimpleInfoVo",seniorExecutiveDesVo);
        IntentUtils.startActivity(mContext, ExecutiveDetailActivity.class, bundle);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick changes nothing.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == ADD_EXECUTIVE_REQUESTCODE) {
            CoWorkerVo mSelectedVO;
            Serializable serializable = data.getSerializableExtra("returnParam");
            // A CoWorkerVo result is used directly as the selected staff member.
            if ((null != serializable) && (serializable instanceof CoWorkerVo)) {
                mSelectedVO = (CoWorkerVo) serializable;
            }else{
                mSelectedVO = new CoWorkerVo();
                CoWorkerVo coWorkerVo = (CoWorkerVo)serializable;
                mSelectedVO.CompanyNO = coWorkerVo.CompanyNO;
                mSelectedVO.CompanyName= coWorkerVo.CompanyName;
                mSelectedVO.StaffNO = coWorkerVo.StaffNO;
                mSelectedVO.Name= coWorkerVo.Name;
                mSelectedVO.EnglishName = coWorkerVo.EnglishName;
                mSelectedVO.Sex = coWorkerVo.Sex;
                List<FlightDeptPositionInfo> deptPositionInfoList = new ArrayList<>();
                if(null!=coWorkerVo.DeptPositionInfo && coWorkerVo.DeptPositionInfo.size()>0){
                    for(FlightDeptPositionInfo info:coWorkerVo.DeptPositionInfo){
                        FlightDeptPositionInfo newInfo = new FlightDeptPositionInfo();
                        newInfo.deptName = info.deptName;
                        newInfo.deptNO = info.deptNO;
                        newInfo.position = info.position;
                        newInfo.positionNO  = info.positionNO;
                        deptPositionInfoList.add(newInfo);
                    }
                }
                mSelectedVO.DeptPositionInfo = deptPositionInfoList;

            }
            // Only the company number, staff number and add flag go to the server; the display row
            // built below also carries the name, the pinyin taken from EnglishName, and sex.
            StaffInfoTo staffInfoTo = new StaffInfoTo();
            staffInfoTo.companyNO = mSelectedVO.CompanyNO;
            staffInfoTo.isSeniorExecutive = 1 ;
            staffInfoTo.staffNO  = mSelectedVO.StaffNO;
            mRequestStaffInfos = new ArrayList<StaffInfoTo>();
            mRequestStaffInfos.add(staffInfoTo);
            mAddSeniorExecutiveList = new ArrayList<SeniorExecutiveDesVo>();
            SeniorExecutiveDesVo seniorExecutiveDesVo = new SeniorExecutiveDesVo();
            seniorExecutiveDesVo.isSeniorExecutive  = 1;
            seniorExecutiveDesVo.staffNO = mSelectedVO.StaffNO;
            seniorExecutiveDesVo.staffName = mSelectedVO.Name;
            seniorExecutiveDesVo.companyNO = mSelectedVO.CompanyNO;
            seniorExecutiveDesVo.namePY = mSelectedVO.EnglishName;
            seniorExecutiveDesVo.sex = mSelectedVO.Sex;
            mAddSeniorExecutiveList.add(seniorExecutiveDesVo);
            // The flag is set before the call so that notifySetSeniorExecutive takes the add
            // branch.
            mIsSeniorExecutive = 1;
            new SetSeniorExecutivePresent(mContext,this).setSeniorExecutive();
        }
    }
}

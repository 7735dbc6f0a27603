/*
 * Shows a department's sub-departments and staff in one scrolling list, built from the
 * OutQueryDeptListTo passed in the fragment arguments. The department list is inflated as a header
 * of the staff ListView, so sub-departments sit above the staff rows. Tapping a department hands
 * its company number, department number and name to queryData from the base fragment.
 */
package com.lanvedor.fragment.telephonemeeting;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.response.OutQueryDeptListTo;
import com.na517.selectpassenger.model.response.OutQueryDeptTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.widget.InScrollListView;

public class MeetingDeptStaffFragment extends MeetingBaseFragment {
    private View mDepartmentHeaderView;
    private ListView mLvStaff;
    private InScrollListView mLvDepartment;

    @Override
    public void initView() {
        super.initView();
        // Inflated with no parent, since the ListView attaches this view itself as a header.
        this.mDepartmentHeaderView = LayoutInflater.from(mActivity).inflate(R.layout.item_department_list_layout, null);
        this.mLvDepartment = (InScrollListView) mDepartmentHeaderView.findViewById(R.id.lv_department_list);
        this.mLvStaff = (ListView) $(R.id.lv_content);
        // The header must be added before loadDepartmentOrStaff sets the adapter, because older
        // Android versions reject addHeaderView after setAdapter.
        this.mLvStaff.addHeaderView(this.mDepartmentHeaderView);
        // The arguments must carry an OutQueryDeptListTo under this key, or loadDepartmentOrStaff
        // receives null.
        loadDepartmentOrStaff((OutQueryDeptListTo) getArguments().getSerializable("OutQueryDeptListTo"));
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_meeting_dept_staff_list_layout;
    }

    private void loadDepartmentOrStaff(OutQueryDeptListTo outqueryDeptListTo) {
        mLvDepartment.setAdapter(new BaseListAdapter<OutQueryDeptTo>(mActivity, outqueryDeptListTo.outQueryDeptList, R.layout.item_meeting_company_dept) {

            @Override
            public void getView(BaseViewHolder holder, final OutQueryDeptTo dept) {
                holder.setText(com.na517.car.R.id.tv_dept_name, dept.deptName);
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        queryData(dept.companyNO, dept.deptNO, dept.deptName);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        });

        StaffListAdapter adapter = new StaffListAdapter(mActivity, outqueryDeptListTo.outUserNOTos, R.layout.item_meeting_top_level_staff_list_item);
        mLvStaff.setAdapter(adapter);
    }
}

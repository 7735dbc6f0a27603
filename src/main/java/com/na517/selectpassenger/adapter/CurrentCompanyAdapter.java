/*
 * Lists a company's departments and routes each row click according to where the adapter is shown.
 * Inside SelectPassengerActivity, a named department opens CompanyAndStaffActivity with the click
 * packed into the bundle. Elsewhere, clicks go out on the default EventBus: StaffListEvent for a
 * staff list, or DepartmentClickEvent for drilling down. Account info and the staff list come from
 * the constructor, and the company name heads every path list posted.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.CompanyAndStaffActivity;
import com.na517.selectpassenger.SelectPassengerActivity;
import com.na517.selectpassenger.event.DepartmentClickEvent;
import com.na517.selectpassenger.event.StaffListEvent;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.model.BizType;
import com.tools.common.util.IntentUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CurrentCompanyAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    private AccountInfo accountInfo;
    private List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    /**
     * Static, so the constructor and setBizType write one class-wide value. The latest write
     * applies to every instance, and clicks read it when they happen.
     */
    public static BizType bizType;


    public void setBizType(BizType bizType) {
        CurrentCompanyAdapter.bizType = bizType;
    }

    public CurrentCompanyAdapter(Context context, AccountInfo accountInfo, List<OutQueryDeptInfoTo> list, int layoutId, BizType bizType, List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList) {
        super(context, list, layoutId);
        // Per instance. Each adapter's click handlers post its own staff list.
        this.mFirstLetterStaffInfoList = mFirstLetterStaffInfoList;
        this.accountInfo = accountInfo;
        CurrentCompanyAdapter.bizType = bizType;
    }


    @Override
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo data) {

    }

    @Override
    public void getView(final BaseViewHolder holder, final OutQueryDeptInfoTo data, int position) {

        // An empty DeptName marks unassigned staff. The click posts this adapter's staff list, the
        // path of company then the fixed label, and the row's DeptNO.
        if (TextUtils.isEmpty(data.DeptName)) {
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(accountInfo.getCompanyName());
                    list.add("未分配企业同事");
                    EventBus.getDefault().post(new StaffListEvent(mFirstLetterStaffInfoList, list, data.DeptNO));
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {

            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击当前企业展开下级
                    List<String> deptList = new ArrayList<String>();
                    deptList.add(accountInfo.getCompanyName());

                    // Inside SelectPassengerActivity the click starts CompanyAndStaffActivity
                    // instead of posting an event. It passes the DepartmentClickEvent under
                    // "ext.department" and the biz type under "biz_type".
                    if (mContext instanceof SelectPassengerActivity) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("ext.department", new DepartmentClickEvent(data, deptList, false, 0));
                        bundle.putSerializable("biz_type", bizType);
                        IntentUtils.startActivity(mContext, CompanyAndStaffActivity.class, bundle);
                    } else {
                        // A department with isNotAssignDepartment == 1 lists its staff directly,
                        // with the path company then department name. Any other value posts
                        // DepartmentClickEvent to open its children.
                        if (data.isNotAssignDepartment == 1) {
                            List<String> deptNameList = new ArrayList<String>();
                            deptNameList.add(accountInfo.getCompanyName());
                            deptNameList.add(data.DeptName);
                            EventBus.getDefault().post(new StaffListEvent(CurrentCompanyAdapter.this.mFirstLetterStaffInfoList, deptNameList, data.DeptNO));
                        } else {
                            EventBus.getDefault().post(new DepartmentClickEvent(data, deptList, false, 0));
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder.setText(R.id.tv_dept_name, data.DeptName);
            ((TextView) holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);
        }

        // The divider is reset to visible on every bind and hidden only for the last row; with 3
        // rows, position 2 equals getCount() - 1. Without the reset, a reused row that was once
        // last would keep its divider hidden.
        holder.setVisibility(R.id.v_line, View.VISIBLE);
        if (position == getCount() - 1) {
            holder.setVisibility(R.id.v_line, View.GONE);
        }

    }


}

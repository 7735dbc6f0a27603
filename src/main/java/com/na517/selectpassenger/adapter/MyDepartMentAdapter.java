/*
 * Binds department rows on a company page and turns row taps into EventBus events whose department
 * list starts with the company name. A row with an empty DeptName stands for colleagues who are
 * not assigned to a department, and posts CompanyStaffClickEvent with the static staff list. Other
 * rows post CompanyDeptClickEvent with the tapped department. The static initView fills the
 * company label from stored account info and installs a fresh adapter on the given ListView.
 */
package com.na517.selectpassenger.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.na517.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.selectpassenger.event.CompanyDeptClickEvent;
import com.na517.selectpassenger.event.CompanyStaffClickEvent;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.utils.SPUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MyDepartMentAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    /**
     * Static, so every instance shares it; it is passed as-is in the unassigned-colleagues event.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;
    private AccountInfo accountInfo;

    public MyDepartMentAdapter(Context content, List<OutQueryDeptInfoTo> depInfoList, int layoutId) {
        super(content, depInfoList, layoutId);
        // Parsed from the JSON string stored under "accountInfo"; the click handlers read the
        // company name from it.
        accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
    }

    /**
     * Left empty; all binding happens in the overload that also receives the position.
     */
    @Override
    public void getView(BaseViewHolder helper, OutQueryDeptInfoTo item) {
    }

    @Override
    public void getView(BaseViewHolder helper, final OutQueryDeptInfoTo item, int position) {
        // A null or empty name is labelled "未分配企业同事" (colleagues with no assigned department), and
        // the row opens the staff list instead of a department.
        if (TextUtils.isEmpty(item.DeptName)) {
            helper.setText(R.id.tv_dept_name, "未分配企业同事");
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new list is built per tap, holding only the company name as the start of
                    // the department path.
                    List<String> deps = new ArrayList<String>();
                    deps.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyStaffClickEvent(mFirstLetterStaffInfoList, deps));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        } else {
            helper.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> deps = new ArrayList<String>();
                    deps.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyDeptClickEvent(item, deps));
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The text is set after the listener; the order does not matter because both act on
            // the same recycled row.
            helper.setText(R.id.tv_dept_name, item.DeptName);
        }
    }

    /**
     * Reads the account info again on its own, so the company label can be set before any adapter
     * exists; a null result leaves the label unchanged.
     */
    public static void initView(final Context mContext, TextView tvCompName, final ListView listView, final OutQueryDeptPageTo deptPageTo) {
        AccountInfo info = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        if (info != null) {
            tvCompName.setText(info.getCompanyName());
        }

        // A null page or a null department list still installs an adapter, built with a null list.
        if (deptPageTo == null || deptPageTo.outQueryDeptList == null) {
            listView.setAdapter(new MyDepartMentAdapter(mContext, null, R.layout.sp_item_my_department_dept));
        } else {
            listView.setAdapter(new MyDepartMentAdapter(mContext, deptPageTo.outQueryDeptList,
                    R.layout.sp_item_my_department_dept));
        }
    }
}

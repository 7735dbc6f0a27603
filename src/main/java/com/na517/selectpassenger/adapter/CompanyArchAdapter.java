/*
 * Lists the current company's departments from an OutQueryDeptPageTo and turns row clicks into
 * EventBus posts. initView is the entry point: it puts the company name into the given TextView
 * and attaches a new adapter to the ListView. The account info is parsed from the stored
 * "accountInfo" JSON both there and in the constructor. The click handlers post that account's
 * company name as the only entry of their path list.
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

public class CompanyArchAdapter extends BaseListAdapter<OutQueryDeptInfoTo> {

    private AccountInfo accountInfo;
    /**
     * Static, so every instance shares one list. The unassigned-staff row posts it as is.
     */
    private static List<FirstLetterAndStaffInfoVo> mFirstLetterStaffInfoList;


    public CompanyArchAdapter(Context context, List<OutQueryDeptInfoTo> list, int layoutId) {
        super(context, list, layoutId);
        accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
    }

    /**
     * Left empty; rows are bound by the overload that also receives the position.
     */
    @Override
    public void getView(BaseViewHolder holder, OutQueryDeptInfoTo data) {

    }

    @Override
    public void getView(final BaseViewHolder holder, final OutQueryDeptInfoTo data, int position) {

        // An empty DeptName marks staff outside any department. This row gets a fixed label, and
        // its click posts CompanyStaffClickEvent instead of opening a department.
        if (TextUtils.isEmpty(data.DeptName)) {
            holder.setText(R.id.tv_dept_name, "未分配企业同事");
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyStaffClickEvent(mFirstLetterStaffInfoList, list));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        } else {

            // Named departments post CompanyDeptClickEvent with the department and the
            // company-name path, and show a trailing arrow icon.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {//点击当前企业展开下级
                    List<String> deptList = new ArrayList<String>();
                    deptList.add(accountInfo.getCompanyName());
                    EventBus.getDefault().post(new CompanyDeptClickEvent(data, deptList));

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            holder.setText(R.id.tv_dept_name, data.DeptName);
            ((TextView) holder.getView(R.id.tv_dept_name)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.iconfont_infor_p, 0);
        }

        holder.setVisibility(R.id.v_line, View.VISIBLE);

    }

    public static void initView(final Context context, TextView tvCompanyName, ListView listView, OutQueryDeptPageTo data) {
        //公司

        AccountInfo accountInfo = JSON.parseObject((String) SPUtils.get("accountInfo", ""), AccountInfo.class);
        // A null account info leaves the company name view unchanged.
        if (accountInfo != null) {
            tvCompanyName.setText(accountInfo.getCompanyName());
        }

        //部门列表
        if (data != null && data.outQueryDeptList != null) {
            listView.setAdapter(new CompanyArchAdapter(context, data.outQueryDeptList, R.layout.sp_item_select_current_company_dept));
        } else {
            listView.setAdapter(new CompanyArchAdapter(context, null, R.layout.sp_item_select_current_company_dept));
        }
    }

}

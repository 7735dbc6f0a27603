/*
 * Shows one executive's profile from the SeniorExecutiveDesVo passed under the
 * "InCurrentStaffSimpleInfoVo" extra, then fills in the department line from a server query.
 * onCreate must call initView before creating the presenter, because
 * querySeniorExecutiveDesRequestParam reads the staff and company numbers from the field that
 * initView sets. The query result arrives in notifyQuerySeniorExecutiveDes, which only sets the
 * department text.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.IBuinessQuerySeniorExecutiveDes;
import com.lanvedor.business.addressBook.QuerySeniorExecutiveDesPresent;
import com.lanvedor.business.addressBook.requst.InCurrentStaffSimpleInfoVo;
import com.lanvedor.business.addressBook.response.CommonContactDeptVo;
import com.lanvedor.business.addressBook.response.OutQuerySeniorExecutiveDesVo;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;
import com.na517.lanvedor.R;

/**
 * 高管模式高管详情信息
 */
public class ExecutiveDetailActivity extends BaseActivity  implements IBuinessQuerySeniorExecutiveDes{



    /**
     * Set once from the intent in initView, then shared by the view setup and the request builder.
     */
    private SeniorExecutiveDesVo mSeriableExecutiveDes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_executive_detail);
        initView();
        new QuerySeniorExecutiveDesPresent(mContext,this).querySeniorExecutiveDes();
    }

    private void initView() {
        mSeriableExecutiveDes = (SeniorExecutiveDesVo)getIntent().getSerializableExtra("InCurrentStaffSimpleInfoVo");
        setTitle("个人信息");
        //圆形Icon
        TextView circleNameTV =( TextView )findViewById(R.id.tv_circle_executive_name);
        circleNameTV.setText(CommonContactDeptVo.getName2Char(mSeriableExecutiveDes.staffName));
        // headIconColor is the value the executive list assigned to this row before serializing
        // it, so the avatar keeps the same color it had in the list.
        circleNameTV.setBackgroundDrawable(CommonContactDeptVo.getDrawable(mSeriableExecutiveDes.headIconColor));
        //名字
        TextView nameTV = (TextView)findViewById(R.id.tv_executive_name);
        nameTV.setText(mSeriableExecutiveDes.staffName);
        //拼音英文名字
        TextView pingyingNameTV = (TextView)findViewById(R.id.tv_pingying_name);
        pingyingNameTV.setText(mSeriableExecutiveDes.namePY);
        // Sex 0 shows the male icon; any other value, not only 1, shows the female icon.
        if (mSeriableExecutiveDes.sex==0){
            pingyingNameTV.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.male,0);
        }else{
            pingyingNameTV.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.female,0);
        }
        // The badge is only ever made visible here; for other values it keeps whatever visibility
        // the layout gives it.
        if (mSeriableExecutiveDes.isSeniorExecutive ==1){
            findViewById(R.id.tv_seniorexecutive).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public InCurrentStaffSimpleInfoVo querySeniorExecutiveDesRequestParam() {
        InCurrentStaffSimpleInfoVo inCurrentStaffSimpleInfoVo = new InCurrentStaffSimpleInfoVo();
        inCurrentStaffSimpleInfoVo.staffNO = mSeriableExecutiveDes.staffNO;
        inCurrentStaffSimpleInfoVo.companyNO = mSeriableExecutiveDes.companyNO;
        return inCurrentStaffSimpleInfoVo;
    }

    @Override
    public void notifyQuerySeniorExecutiveDes(OutQuerySeniorExecutiveDesVo staticInfoVo) {
        StringBuilder deptName = new StringBuilder();
        // Joins the department names with a full-width comma and none after the last, so [Sales,
        // Finance] gives "Sales，Finance"; an empty list leaves an empty text.
        for (int i =0;i<staticInfoVo.deptList.size();i++){
            deptName.append(staticInfoVo.deptList.get(i).deptName);
            if (i != staticInfoVo.deptList.size()-1){
                deptName.append("，");
            }
        }
        ((TextView)findViewById(com.na517.car.R.id.tv_dept_name)).setText(deptName);

    }

}

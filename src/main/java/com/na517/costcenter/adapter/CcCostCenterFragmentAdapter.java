/*
 * Binds one CCCostInfoModel to each row of the cost-allocation form. Flags on the model decide
 * which sections appear. An empty field falls back to grey placeholder text ending in a required
 * or optional suffix, and a filled field is shown in dark text. Every click listener passes the
 * row position from holder.getPosition() to CCCostCenterFragmentContract.View, which handles
 * selection, removal and ratio or price editing. The adapter never changes the model itself. A row
 * whose mOutContactCostCenterType is 1 has its inputs disabled and both delete buttons hidden.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.na517.R;
import com.na517.costcenter.model.CCCostInfoModel;
import com.na517.costcenter.presenter.CCCostCenterFragmentContract;
import com.na517.costcenter.utils.CCStringUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;

import java.util.List;

public class CcCostCenterFragmentAdapter extends BaseListAdapter<CCCostInfoModel> {


    /**
     * These two fields are overwritten on every bind, so they refer only to the views of the most
     * recently bound row, not to each row.
     */
    private TextView costPriceTv;
    private TextView costRatioTv;
    private CCCostCenterFragmentContract.View mCostCenterView;

    public CcCostCenterFragmentAdapter(Context context, List<CCCostInfoModel> list, int res,CCCostCenterFragmentContract.View view) {
        super(context, list, res);
        mCostCenterView = view;
    }

    @Override
    public void getView(BaseViewHolder holder, CCCostInfoModel costCenterInfoModel) {

        //核算主体名称
        TextView accountNameTv=holder.getView(R.id.cost_center_account_name);

        //判断是否显示核算主体
        if(costCenterInfoModel.isShowAccountBody){
            // When the account-body section is shown, the cost-center delete icon starts hidden;
            // the delete-button block further down then decides which delete control becomes
            // visible.
            holder.setVisibility(R.id.ll_layout_account_body,View.VISIBLE);
            holder.setVisibility(R.id.view_account_body,View.VISIBLE);
            holder.setVisibility(R.id.siv_delete_cost_center,View.GONE);
        }else{
            holder.setVisibility(R.id.ll_layout_account_body,View.GONE);
            holder.setVisibility(R.id.view_account_body,View.GONE);
            holder.setVisibility(R.id.siv_delete_cost_center,View.VISIBLE);
        }

        //核算主体别名
        String accountBodyAlias = "核算主体";
        // When an alias is present, it replaces the default label both in the section title and in
        // the placeholder built below.
        if(!TextUtils.isEmpty(costCenterInfoModel.accuntingAlias)){
            accountBodyAlias=costCenterInfoModel.accuntingAlias;
            holder.setText(R.id.account_body_name,costCenterInfoModel.accuntingAlias);
        }

        //成本中心默认名称
        String costCenterDefaultName="成本中心";
        if(!TextUtils.isEmpty(costCenterInfoModel.costAlias)){
            costCenterDefaultName=costCenterInfoModel.costAlias;
            holder.setText(R.id.tv_cost_center_name_title,costCenterInfoModel.costAlias);
        }


        /**核算主体名称**/
        String placeHolder="(选填)";
        // For example, with an empty alias and name and isAccountBodyRequired true, the text
        // becomes the default label followed by "(必填)" in grey color_949494.
        if(TextUtils.isEmpty(costCenterInfoModel.accuntingName)) {//核算主体名称为空的话，显示核算主体默认值


            //是否必填
            if(costCenterInfoModel.isAccountBodyRequired){
                placeHolder="(必填)";
            }else {
                placeHolder = "(选填)";
            }

            //显示核算主体默认名称
            accountNameTv.setText(accountBodyAlias + placeHolder);

            //改变名称颜色
            accountNameTv.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        }else{//核算主体名称不为空则显示核算主体名称
            accountNameTv.setText(costCenterInfoModel.accuntingName);
            accountNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }


        // The cost-center text is always set to the placeholder first and only replaced when
        // costCenterName is non-empty. For example, costAlias "部门", not required and no name gives
        // "部门(选填)" in grey.
        TextView costCenterNameTv=holder.getView(R.id.cost_center_name);

        //是否必填
        if(costCenterInfoModel.isCostCenterRequired){
            holder.setText(R.id.cost_center_name,costCenterDefaultName+"(必填)");
        }else {
            holder.setText(R.id.cost_center_name,costCenterDefaultName+ "(选填)");
        }
        costCenterNameTv.setTextColor(mContext.getResources().getColor(R.color.color_949494));

        //成本中心名称
        if(!StringUtils.isNullOrEmpty(costCenterInfoModel.costCenterName)){
            costCenterNameTv.setText(costCenterInfoModel.costCenterName);
            costCenterNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }




        //选择费用科目
        if(costCenterInfoModel.isSubjectShow){
            // The section row and its divider view are shown and hidden together, so the divider
            // never appears without its row.
            holder.getView(R.id.layout_subject).setVisibility(View.VISIBLE);
            holder.getView(R.id.subject_view).setVisibility(View.VISIBLE);
        }else{
            holder.getView(R.id.layout_subject).setVisibility(View.GONE);
            holder.getView(R.id.subject_view).setVisibility(View.GONE);
        }
        //费用科目名称
        TextView costSubjectNameTv=holder.getView(R.id.cost_center_subject_name);
        // When a subject is chosen, its name replaces the "选择费用科目" prompt; otherwise the prompt
        // gets a required or optional suffix from isSubjectRequired.
        if(!StringUtils.isNullOrEmpty(costCenterInfoModel.costSubjectName)){
            costSubjectNameTv.setText(costCenterInfoModel.costSubjectName);
            costSubjectNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }else{//费用科目名称为空的话显示提示信息
            String selectSubjectStr="选择费用科目";
            //判断费用科目是否必填
            if(costCenterInfoModel.isSubjectRequired){
                selectSubjectStr=selectSubjectStr+"(必填)";
            }else {
                selectSubjectStr=selectSubjectStr+"(选填)";
            }
            //显示选择费用科目必填或者选填标志
            costSubjectNameTv.setText(selectSubjectStr);
            //改变名称颜色
            costSubjectNameTv.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        }


        //选择适用人员
        if(costCenterInfoModel.isShowSuitPerson){
            holder.setVisibility(R.id.ll_layout_cost_center_staff,View.VISIBLE);
            holder.setVisibility(R.id.view_cost_center_staff,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.ll_layout_cost_center_staff,View.GONE);
            holder.setVisibility(R.id.view_cost_center_staff,View.GONE);
        }
        TextView staffNameTv=holder.getView(R.id.cost_center_staff_name);
        // An empty staffName shows a fixed grey prompt, and any non-empty name is shown in dark
        // text.
        if(!StringUtils.isNullOrEmpty(costCenterInfoModel.staffName)){
            staffNameTv.setText(costCenterInfoModel.staffName);
            staffNameTv.setTextColor(mContext.getResources().getColor(R.color.color_1e1e1e));
        }else{
            staffNameTv.setText("选择适用人员");
            staffNameTv.setTextColor(mContext.getResources().getColor(R.color.color_949494));
        }
        //比例与金额
        if(costCenterInfoModel.isShowCostRatio){
            holder.setVisibility(R.id.ll_layout_costRatio,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.ll_layout_costRatio,View.GONE);
        }

        costPriceTv=holder.getView(R.id.costNum_value);
        // A zero price is shown as the literal "0", while any other value goes through
        // CCStringUtils.convertDouble. The same rule applies to the ratio below.
        if(costCenterInfoModel.costPrice!=0){
            String costPrice= CCStringUtils.convertDouble(costCenterInfoModel.costPrice);
            costPriceTv.setText(costPrice);
        }else{
            costPriceTv.setText("0");
        }
        costRatioTv=holder.getView(R.id.costRatio_value);
        if(costCenterInfoModel.costRatio!=0){
            String costRatio= CCStringUtils.convertDouble(costCenterInfoModel.costRatio);
            costRatioTv.setText(costRatio);
        }else{
            costRatioTv.setText("0");
        }
        //外部成本中心不可编辑、不可删除
        if(costCenterInfoModel.mOutContactCostCenterType == 1){
            staffNameTv.setEnabled(false);
            costRatioTv.setEnabled(false);
            costPriceTv.setEnabled(false);
            holder.setVisibility(R.id.siv_delete_cost_center,View.GONE);
            holder.setVisibility(R.id.delete_id_account,View.GONE);
        } else {
            staffNameTv.setEnabled(true);
            costRatioTv.setEnabled(true);
            costPriceTv.setEnabled(true);
            //删除按钮
            if(costCenterInfoModel.isShowAccountBody){
                holder.setVisibility(R.id.delete_id_account,View.VISIBLE);
            }else {
                holder.setVisibility(R.id.siv_delete_cost_center,View.VISIBLE);
            }
        }


        //选择核算主体
        accountNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCostCenterView.selectCostCenterAccount(holder.getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //选择成本中心
        holder.getView(R.id.cost_center_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The external-type check runs at click time against the model captured at bind,
                // and it sends external rows to a separate selection callback.
                if (costCenterInfoModel.mOutContactCostCenterType == 1) {
                    mCostCenterView.selectOutContactCostCenter(holder.getPosition());
                } else {
                    mCostCenterView.selectCostCenter(holder.getPosition());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //选择费用科目
        holder.getView(R.id.cost_center_subject_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCostCenterView.selectCostCenterSubject(holder.getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //选择人员
        holder.getView(R.id.cost_center_staff_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCostCenterView.selectStaff(holder.getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Both this account-body delete layout and the siv_delete_cost_center icon below call the
        // same removeItem callback.
        holder.getView(R.id.layout_delete_account_body).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCostCenterView.removeItem(holder.getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //删除item
        holder.getView(R.id.siv_delete_cost_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCostCenterView.removeItem(holder.getPosition());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        //点击更改比例
        holder.getView(R.id.costRatio_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped value's position on screen is passed along with its current displayed
                // text, which is "0" when the stored value is zero.
                final int[] xy = new int[2];
                view.getLocationOnScreen(xy);
                final int x = xy[0];
                final int y = xy[1];
                mCostCenterView.changeCostCenterRatio(holder.getPosition(),x,y,((TextView) view).getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击改变数额
        holder.getView(R.id.costNum_value).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                final int[] xy = new int[2];
                view.getLocationOnScreen(xy);
                final int x = xy[0];
                final int y = xy[1];
                mCostCenterView.changeCostCenterPrice(holder.getPosition(),x,y,((TextView) view).getText().toString());
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });



    }


}

/*
 * Lists CCSubjectModel entries, each showing its subject name and a check mark that is visible
 * only when isShowImage is true.
 */
package com.na517.costcenter.adapter;

import android.content.Context;
import android.view.View;

import com.na517.R;
import com.na517.costcenter.model.CCSubjectModel;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

import java.util.List;

public class CcSubjectListAdapter extends BaseListAdapter<CCSubjectModel> {


    public CcSubjectListAdapter(Context context,List<CCSubjectModel> list,int res){
        super(context,list,res);
    }

    @Override
    public void getView(BaseViewHolder holder,CCSubjectModel subjectModel,int position){
        // The superclass version runs first, then the name and the check-mark visibility are set
        // for this position.
        super.getView(holder,subjectModel,position);
        holder.setText(R.id.cc_subject_item_name,subjectModel.subjectName);
        if(subjectModel.isShowImage){
            holder.setVisibility(R.id.iv_check,View.VISIBLE);
        }else{
            holder.setVisibility(R.id.iv_check,View.GONE);
        }

    }

    /**
     * Left empty because all binding is done in the overload that takes a position.
     */
    @Override
    public void getView(BaseViewHolder holder,CCSubjectModel subjectModel){
    }

}

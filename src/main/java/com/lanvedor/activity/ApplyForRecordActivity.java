/*
 * Lists the logged-in user's company join applications. onCreate builds a presenter with this
 * activity as its callback and starts the request. The presenter gets the request body from
 * applyFOrRecordParam, which carries only the account's user number. It returns the result through
 * notifyApplyForRecordResult, which binds each record to a list row.
 */
package com.lanvedor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ApplyForRecordDao;
import com.lanvedor.business.accountinformation.ApplyForRecordPresent;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTos;
import com.na517.lanvedor.R;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;

/** 申请记录 */
public class ApplyForRecordActivity extends BaseActivity implements ApplyForRecordDao {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_for_record);
        findViewById(com.na517.car.R.id.ll_add_company).setVisibility(View.GONE);
        setTitle("申请记录");
        ApplyForRecordPresent present = new ApplyForRecordPresent(this);
        present.applyForRecordBusiness(ApplyForRecordActivity.this);
        findViewById(com.na517.car.R.id.ll_add_company).setVisibility(View.GONE);
    }

    @Override
    public InvitationInfoTo applyFOrRecordParam() {
        InvitationInfoTo item = new InvitationInfoTo();
        // Requires a logged-in account, because the user number is read from the application's
        // account info when the request body is built.
        item.userNo = Na517Application.getInstance().getAccountInfo().getmUserNo();
        return item;
    }

    @Override
    public void notifyApplyForRecordResult(InvitationInfoTos mData) {
        // A null result leaves the list untouched, so no adapter is set and no rows are shown.
        if (mData != null) {
            ListView mListView = (ListView) $(R.id.lv_content);
            mListView.setAdapter(new BaseListAdapter<InvitationInfoTo>(ApplyForRecordActivity.this,
                    mData.invitationInfoTos, R.layout.item_apply_for_record) {
                @Override
                public void getView(BaseViewHolder baseViewHolder,
                                    InvitationInfoTo base) {
                    // 按邀请状态设置文字颜色
                    switch (base.invitationStates){
                        case 0:
                            baseViewHolder.setTextColor(R.id.tv_type,
                                    ApplyForRecordActivity.this.getResources().getColor(com.na517.R.color.orange));
                            break;
                        case 1:
                            baseViewHolder.setTextColor(R.id.tv_type,
                                    ApplyForRecordActivity.this.getResources().getColor(com.na517.R.color.green));
                            break;
                        case 2:
                            baseViewHolder.setTextColor(R.id.tv_type,
                                    ApplyForRecordActivity.this.getResources().getColor(com.na517.R.color.text_gray));
                            break;
                    }
                    // The label text is the server-supplied state name; the numeric state only
                    // picks its color.
                    baseViewHolder.setText(R.id.tv_type, base.invitationStatesName);
                    baseViewHolder.setText(R.id.tv_name, base.enterpriseName);
                }
            });
        }
    }
}

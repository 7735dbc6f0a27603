/*
 * Creates a new reception label group or edits an existing one, holding a group name and an
 * editable list of label values. The intent supplies the group's config, the existing groups used
 * for duplicate-name checks, and optionally the chosen group; a chosen group with a keyID switches
 * the screen to modify mode and shows the delete button. The label list lives in mLabelStringArray
 * and refreshLabelList redraws it from scratch. saveLabel validates the list, then starts the add
 * or modify presenter, which takes its request from getAddLabelGroupInfo or
 * getModifyLabelGroupInfo, while deleting the group goes through a confirm dialog and
 * getDeleteLabelGroupInfo.
 */
package com.lanvedor.activity.addressbook.reception;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.reception.AddLabelGroupInfoPresent;
import com.lanvedor.business.reception.DeleteLabelGroupInfoPresent;
import com.lanvedor.business.reception.IBuinessAddLabelGroupInfo;
import com.lanvedor.business.reception.IBuinessDeleteLabelGroupInfo;
import com.lanvedor.business.reception.IBuinessModifyLabelGroupInfo;
import com.lanvedor.business.reception.ModifyLabelGroupInfoPresent;
import com.lanvedor.business.reception.request.OperateLabelListRequest;
import com.lanvedor.business.reception.response.LabelValueVo;
import com.lanvedor.business.reception.response.QueryLabelInfoResponse;
import com.lanvedor.business.response.model.CompanyReceptionConfig;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.Na517ConfirmDialog;

import java.util.ArrayList;

/**
 * 添加或修改标签组的
 */

public class AddReceptionLabelActivity extends BaseActivity implements View.OnClickListener, IBuinessModifyLabelGroupInfo, IBuinessDeleteLabelGroupInfo, IBuinessAddLabelGroupInfo {
    private EditText mEdtLabelGroupName;
    private LinearLayout mLabelListLinerLayout; //标签列表父容器
    /**
     * Order matches the rows in the layout: row i edits entry i.
     */
    private ArrayList<LabelValueVo> mLabelStringArray = new ArrayList<>(); //本地的标签集合
    /**
     * Holds only labels that already had a lableValueID, each marked isDelete = 1; saveLabel may
     * pull entries back out, and the modify request appends whatever remains.
     */
    private ArrayList<LabelValueVo> mHasDeleteLabelLists = new ArrayList<>(); //控制 本地集合中没有的数据但是网络中存在的 情况下 id等数据的赋予
    private QueryLabelInfoResponse mResponseInfo;
    private ArrayList<QueryLabelInfoResponse> mResponseInfoList;
    private CompanyReceptionConfig mConfig;
    private String mCompanyNo;
    private String mCompanyName;
    /**
     * True only when a group with a keyID was passed in; it picks modify over add on save and lets
     * entries sharing a lableValueID pass the duplicate check.
     */
    private boolean mIsModifyLabel = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outercontacter_label_group);
        initViewAndData();
        refreshLabelList();
    }

    private void initViewAndData() {
        setTitle("标签组");
        setRightTitle("保存");

        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");

        mConfig = (CompanyReceptionConfig) getIntent().getSerializableExtra("recepLabel");
        mResponseInfoList = (ArrayList<QueryLabelInfoResponse>) getIntent().getSerializableExtra("allLabelGroupInfo");
        mResponseInfo = (QueryLabelInfoResponse) getIntent().getSerializableExtra("chooseLabel");
        mLabelListLinerLayout = (LinearLayout) findViewById(R.id.ll_set_label_list);
        mEdtLabelGroupName = (EditText) findViewById(R.id.et_label_group_name);
        mEdtLabelGroupName.clearFocus();
        findViewById(R.id.tv_delete_label).setOnClickListener(this);
        findViewById(R.id.tv_add_label).setOnClickListener(this);

        // A new group starts with one blank label so the list shows a single empty row to type
        // into, and mResponseInfo is replaced by an empty response so later code can read its
        // fields.
        if (mResponseInfo == null || StringUtils.isEmpty(mResponseInfo.keyID)) {
            mResponseInfo = new QueryLabelInfoResponse();
            LabelValueVo info = new LabelValueVo();
            info.lableValueName = "";
            mLabelStringArray.add(info);
        } else {
            mIsModifyLabel = true;
            mEdtLabelGroupName.setText(mResponseInfo.recepLabelName);
            findViewById(R.id.tv_delete_label).setVisibility(View.VISIBLE);
            // The entries are copied into the local list by reference, so text edits change the
            // passed-in LabelValueVo objects in place.
            mLabelStringArray.addAll(mResponseInfo.labelValueList);
        }
    }

    /**
     * 改变布局 即删除标签按钮的显示
     */
    private void refreshLabelList() {
        // Every call rebuilds all rows, so each row's captured index always equals its list
        // position; a partial update would leave stale indices behind.
        mLabelListLinerLayout.removeAllViews();
        for (int i = 0; i < mLabelStringArray.size(); i++) {
            final int index = i;
            final View view = LayoutInflater.from(mContext).inflate(R.layout.item_outer_contacter_label_list, null);
            final EditText mEdtDeleteLabel = (EditText) view.findViewById(R.id.edt_delete_label);
            mEdtDeleteLabel.setText(mLabelStringArray.get(i).lableValueName);

            mEdtDeleteLabel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Writes the edited text straight back into the entry at this row's index,
                    // keeping the list the only source saveLabel reads.
                    LabelValueVo bean = mLabelStringArray.get(index);
                    if (s != null) {
                        bean.lableValueName = s.toString();
                        mLabelStringArray.set(index, bean);
                    }

                }
            });

            view.findViewById(R.id.delete_label).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Entries without an ID were never saved, so they are simply dropped; saved
                    // ones are kept aside as deletions for the modify request.
                    if (StringUtils.isNotEmpty(mLabelStringArray.get(index).lableValueID)) {
                        mLabelStringArray.get(index).isDelete = 1;
                        mHasDeleteLabelLists.add(mLabelStringArray.get(index));
                    }
                    mLabelStringArray.remove(index);
                    mLabelListLinerLayout.removeViewAt(index);
                    // The full rebuild after removal renumbers the remaining rows; for example,
                    // deleting row 1 of three makes the old row 2 become row 1 with index 1.
                    refreshLabelList();
                    //神策数据统计
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            mLabelListLinerLayout.addView(view);
        }
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();
        saveLabel();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_add_label:
                LabelValueVo info = new LabelValueVo();
                // Appends a fresh entry and redraws; saveLabel rejects it while its name is still
                // empty.
                mLabelStringArray.add(info);
                refreshLabelList();

                break;
            case R.id.tv_delete_label:
                Na517ConfirmDialog dialog = new Na517ConfirmDialog(mContext, "确定要删除标签组", "取消", "确定");
                dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {

                    @Override
                    public void onRightClick() {
                        // The delete presenter takes its request from getDeleteLabelGroupInfo; the
                        // cancel button does nothing.
                        new DeleteLabelGroupInfoPresent(mContext, AddReceptionLabelActivity.this).deleteLabelGroupInfo();
                    }

                    @Override
                    public void onLeftClick() {
                    }
                });
                dialog.show();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    //保存操作
    private void saveLabel() {
        String labelGroupName = mEdtLabelGroupName.getText().toString();
        // Checks run in order and stop at the first failure with a toast: group name present and
        // at most 6 characters, unique among the other groups, at least one label, each label
        // present, free of '/' and at most 6 characters, then no duplicate label names.
        if (labelGroupName.isEmpty()) {
            ToastUtils.showMessage("请填写标签组名称");
            return;
        } else if (labelGroupName.length() > 6) {
            ToastUtils.showMessage("标签组名称不能超过6个字");
            return;
        } else {
            if (mResponseInfoList != null) {
                for (QueryLabelInfoResponse response : mResponseInfoList) {
                    //只校验除本标签组以外的所有标签
                    if (!response.keyID.equals(mResponseInfo.keyID) && labelGroupName.equals(response.recepLabelName)) {
                        ToastUtils.showMessage("标签组名称重复");
                        return;
                    }
                }
            }

        }
        //以下控制 标签名称的唯一和必填
        if (mLabelStringArray == null || mLabelStringArray.size() == 0) {
            ToastUtils.showMessage("至少输入一个标签名");
            return;
        }

        for (LabelValueVo info : mLabelStringArray) {
            //标签名称不能为空
            if (StringUtils.isEmpty(info.lableValueName)) {
                ToastUtils.showMessage("请输入标签名");
                return;
            } else {
                //标签名称不能包含 ‘/’
                if (info.lableValueName.contains("/")) {
                    ToastUtils.showMessage("标签组内标签名不能包含“/”");
                    return;
                } else if (info.lableValueName.length() > 6) {
                    ToastUtils.showMessage("标签名称不能超过6个字");
                    return;
                }
            }
        }

        for (int i = 0; i < mLabelStringArray.size(); i++) {
            // A single label cannot clash, so the pairwise scan is skipped; otherwise each pair i
            // < j is compared once.
            if (mLabelStringArray != null && mLabelStringArray.size() == 1)
                break;
            LabelValueVo info = mLabelStringArray.get(i);
            for (int j = i + 1; j < mLabelStringArray.size(); j++) {
                LabelValueVo otherLabel = mLabelStringArray.get(j);
                if (info.lableValueName.equals(otherLabel.lableValueName)) {
                    //修改时同一个已有标签不算重复
                    if (mIsModifyLabel && !StringUtils.isEmpty(info.lableValueID) && info.lableValueID.equals(otherLabel.lableValueID)) {
                        continue;
                    }
                    ToastUtils.showMessage("标签组内标签名称重复");
                    return;
                }
            }
        }

        //针对修改 给与再次 删除情况下的id赋值
        for (int i = 0; i < mLabelStringArray.size(); i++) {
            LabelValueVo info = mLabelStringArray.get(i);
            for (LabelValueVo valueInfo : mHasDeleteLabelLists) {
                if (StringUtils.isEmpty(info.lableValueID)) {
                    if (info.lableValueName.equals(valueInfo.lableValueName)) {

                        info.lableValueID = valueInfo.lableValueID;
                        info.keyID = valueInfo.keyID;
                        // Breaking right after the removal stops the for-each over
                        // mHasDeleteLabelLists from continuing on a changed list, and lets each
                        // deleted entry be reused at most once.
                        mHasDeleteLabelLists.remove(valueInfo);
                        break;
                    }
                }
            }
        }

        //校验通过 进行数据的处理
        if (mIsModifyLabel) {
            new ModifyLabelGroupInfoPresent(mContext, this).modifyLabelGroup();
        } else {
            new AddLabelGroupInfoPresent(mContext, this).addLabelGroupInfo();
        }
    }


    @Override
    public OperateLabelListRequest getAddLabelGroupInfo() {
        OperateLabelListRequest request = new OperateLabelListRequest();

        request.companyNo = mCompanyNo;
        request.companyName = mCompanyName;
        request.recepLabelName = mEdtLabelGroupName.getText().toString();
        request.recepLabelGroupName = mConfig.Value;
        // mConfig.Key must parse as an integer, or Integer.parseInt throws NumberFormatException;
        // the same applies in the delete and modify requests.
        request.recepLabelGroupID = Integer.parseInt(mConfig.Key);
        request.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
        // The live list object is sent, including any IDs reused by saveLabel.
        request.labelValueList = mLabelStringArray;
        return request;
    }

    @Override
    public void notifyAddLabelGroupInfo() {
        // All three success callbacks set the same result with no data.
        IntentUtils.setResult(mContext, null);
    }

    @Override
    public OperateLabelListRequest getDeleteLabelGroupInfo() {
        OperateLabelListRequest request = new OperateLabelListRequest();
        // Identifies the group by the keyID and recepLabelID of the group passed in through the
        // intent.
        request.keyID = mResponseInfo.keyID;
        request.companyNo = mCompanyNo;
        request.companyName = mCompanyName;
        request.recepLabelGroupID = Integer.parseInt(mConfig.Key);
        request.recepLabelID = mResponseInfo.recepLabelID;
        return request;
    }

    @Override
    public void notifyDeleteGroupInfo() {
        IntentUtils.setResult(mContext, null);
    }

    @Override
    public OperateLabelListRequest getModifyLabelGroupInfo() {
        OperateLabelListRequest request = new OperateLabelListRequest();
        request.keyID = mResponseInfo.keyID;
        request.companyNo = mCompanyNo;
        request.companyName = mCompanyName;
        request.recepLabelName = mEdtLabelGroupName.getText().toString();
        request.recepLabelGroupID = Integer.parseInt(mConfig.Key);
        request.recepLabelGroupName = mConfig.Value;
        request.modifyUser = Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName();
        request.recepLabelID = mResponseInfo.recepLabelID;
        // The remaining deletions, each with isDelete = 1, are appended to the local list so one
        // request carries kept, new and removed labels.
        mLabelStringArray.addAll(mHasDeleteLabelLists);
        request.labelValueList = mLabelStringArray;
        return request;
    }

    @Override
    public void notifyModifyGroupInfo() {
        IntentUtils.setResult(mContext, null);
    }

}

/*
 * Lets the user create a new label group for outer contacts, edit an existing one, or delete it.
 * The screen is in edit mode when the intent carries a label group with a non-empty keyId. Labels
 * live in mLabelStringArray, and refreshLabelList redraws one row per entry; typing writes back
 * into that entry. Saving checks the input, then starts the add or modify presenter. The presenter
 * then calls back the matching RequestParam method to build its JSON and the notify method to
 * return a result to the caller.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.addressBook.AddOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.addressBook.IBuinessAddOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.IBuinessModifyOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.IBuinessRemoveOuterContacterLabelGroupInfo;
import com.lanvedor.business.addressBook.ModifyOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.addressBook.RemoveOuterContacterLabelGroupInfoPresent;
import com.lanvedor.business.request.model.InLableInfoVo;
import com.lanvedor.business.response.model.OutContacterLabelListResponse;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;

/**
 * 添加/编辑标签组
 */
public class AddOuterContacterLabelGroupActivity extends BaseActivity implements View.OnClickListener, IBuinessAddOuterContacterLabelGroupInfo,
        IBuinessModifyOuterContacterLabelGroupInfo, IBuinessRemoveOuterContacterLabelGroupInfo {

    private EditText mEdtLabelName; // 标签组名
    private LinearLayout mLabelListLinerLayout; // 标签列表
    private String mCompanyNo; // 所属企业NO
    private String mCompanyName; // 所属企业名称
    /**
     * Row i on screen is bound to element i, so this list and the layout's children must stay in
     * the same order.
     */
    private ArrayList<InLableInfoVo> mLabelStringArray = new ArrayList<>(); // 标签列表
    private OutContacterLabelListResponse mContactLabel; // 正在编辑的标签组
    /**
     * Only labels that already have a server labelId land here, flagged isDelete = 1, so the
     * modify request can report them as removed.
     */
    private ArrayList<InLableInfoVo> mHasDeleteLabelLists = new ArrayList<>(); // 已经删除了的标签列表
    /**
     * Set only in the edit branch; saveLabel uses it to choose between the modify and add
     * presenters.
     */
    private boolean mIsModifyLabel = false; // 是否是编辑标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_outercontacter_label_group);

        initViewAndData();

        refreshLabelList();
    }

    /**
     * 初始化界面和数据
     */
    private void initViewAndData() {
        // In edit mode both company values are replaced below by the ones stored on the label
        // group.
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        setTitle("标签组");
        setRightTitle("保存");
        mLabelListLinerLayout = (LinearLayout) findViewById(R.id.ll_set_label_list);
        mEdtLabelName = (EditText) findViewById(R.id.et_label_group_name);
        mEdtLabelName.clearFocus();
        findViewById(R.id.tv_delete_label).setOnClickListener(this);
        findViewById(R.id.tv_add_label).setOnClickListener(this);

        mContactLabel = (OutContacterLabelListResponse) getIntent().getSerializableExtra("OutContacterLabelListResponse");
        // New group: one blank entry is seeded so the screen opens with a single empty label field
        // to type into.
        if (mContactLabel == null || StringUtils.isEmpty(mContactLabel.keyId)) { // 新建
            InLableInfoVo labelCustom = new InLableInfoVo();
            labelCustom.labelName = "";
            mLabelStringArray.add(labelCustom);
        } else { // 编辑
            mCompanyNo = mContactLabel.companyNo;
            mCompanyName = mContactLabel.companyName;
            mIsModifyLabel = true;
            mEdtLabelName.setText(mContactLabel.lableGroupName);
            findViewById(R.id.tv_delete_label).setVisibility(View.VISIBLE);
            // The group's own label objects are added, so later edits and isDelete flags change
            // those same objects.
            mLabelStringArray.addAll(mContactLabel.lableInfoVos);
        }
    }

    /**
     * 刷新标签组标签列表
     */
    private void refreshLabelList() {
        // Every row is rebuilt from scratch, so each row's captured index matches its current list
        // position after any insert or removal.
        mLabelListLinerLayout.removeAllViews();
        for (int i = 0; i < mLabelStringArray.size(); i++) {
            final int index = i;
            View outerContacterLabelView = LayoutInflater.from(mContext).inflate(R.layout.item_outer_contacter_label_list, null);
            EditText edtDeleteLabel = outerContacterLabelView.findViewById(R.id.edt_delete_label);
            // The text is set before the watcher is attached, so filling in the existing name does
            // not trigger a write-back.
            edtDeleteLabel.setText(mLabelStringArray.get(index).labelName);
            edtDeleteLabel.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Edits go straight into the list entry, so saveLabel and the request builders
                    // always see the latest typed text.
                    InLableInfoVo labelCustom = mLabelStringArray.get(index);
                    if (editable != null) {
                        labelCustom.labelName = editable.toString();
                        mLabelStringArray.set(index, labelCustom);
                    }
                }
            });
            outerContacterLabelView.findViewById(R.id.delete_label).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A label with a labelId exists on the server and must be sent back as
                    // deleted; a label without one is simply dropped. Example: with [A(labelId
                    // set), B(no id)], deleting row 0 flags A, stores it in mHasDeleteLabelLists
                    // and leaves [B].
                    if (StringUtils.isNotEmpty(mLabelStringArray.get(index).labelId)) {
                        mLabelStringArray.get(index).isDelete = 1;
                        mHasDeleteLabelLists.add(mLabelStringArray.get(index));
                    }
                    mLabelStringArray.remove(index);
                    mLabelListLinerLayout.removeViewAt(index);
                    // The redraw gives the remaining rows fresh indices; otherwise rows after the
                    // removed one would still point at their old positions.
                    refreshLabelList();

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
            mLabelListLinerLayout.addView(outerContacterLabelView);
        }
    }

    @Override
    public void rightBtnClick() {
        super.rightBtnClick();

        saveLabel();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The new entry has no name yet, so saveLabel rejects it until the user types one.
            case R.id.tv_add_label: // 添加标签
                InLableInfoVo labelCustom = new InLableInfoVo();
                mLabelStringArray.add(labelCustom);
                refreshLabelList();
                break;
            case R.id.tv_delete_label: // 删除标签组
                // The remove request reads mContactLabel.keyId. This button is made visible only
                // in the edit branch, where mContactLabel is set.
                RemoveOuterContacterLabelGroupInfoPresent removeOuterContacterGroupInfoPresent = new RemoveOuterContacterLabelGroupInfoPresent(this, mContext);
                removeOuterContacterGroupInfoPresent.removeOuterContacterGroupInfo();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 保存标签
     */
    private void saveLabel() {
        // The group name is required and may be at most 6 characters, counted by String.length; a
        // 7-character name shows the toast and stops the save.
        if (mEdtLabelName.getText().toString().isEmpty()) {
            ToastUtils.showMessage("请填写标签组名称");
            return;
        } else if (mEdtLabelName.getText().toString().length() > 6) {
            ToastUtils.showMessage("标签组名称不能超过6个字符");
            return;
        }
        // Each label must be non-empty and at most 6 characters; the first failing label shows one
        // toast and stops the save.
        for (InLableInfoVo lableInfoVo : mLabelStringArray) {
            if (StringUtils.isEmpty(lableInfoVo.labelName)) {
                ToastUtils.showMessage("请输入标签名");
                return;
            } else if (lableInfoVo.labelName.length() > 6) {
                ToastUtils.showMessage("标签名称不能超过6个字符");
                return;
            }
        }
        // An empty list passes the loop above unchanged, so this check catches the case where
        // every row was deleted.
        if (mLabelStringArray == null || mLabelStringArray.size() == 0) {
            ToastUtils.showMessage("至少输入一个标签名");
            return;
        }
        if (mIsModifyLabel) {
            ModifyOuterContacterLabelGroupInfoPresent modifyOuterContacterLabelGroupInfoPresent = new ModifyOuterContacterLabelGroupInfoPresent(this, mContext);
            modifyOuterContacterLabelGroupInfoPresent.modifyOuterContacterLabelGroupInfo();
        } else {
            AddOuterContacterLabelGroupInfoPresent addOuterContacterLabelGroupInfoPresent = new AddOuterContacterLabelGroupInfoPresent(this, mContext);
            addOuterContacterLabelGroupInfoPresent.addOuterContacterLabelGroupInfo();
        }
    }

    @Override
    public JSONObject addOuterContacterLabelGroupInfoRequestParam() {
        JSONObject param = new JSONObject();
        param.put("companyNO", mCompanyNo);
        param.put("companyName", mCompanyName);
        param.put("lableGroupName", mEdtLabelName.getText().toString()); // 标签组名称
        // The operator is the user name of the signed-in account.
        param.put("modifyUser", Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName());
        param.put("lableInfoList", mLabelStringArray); // 标签列表
        return param;
    }

    @Override
    public void notifyAddOuterContacterLabelGroupInfoResult() {
        // Success is returned to the calling screen with no extras.
        IntentUtils.setResult(mContext, null);
    }

    @Override
    public JSONObject modifyOuterContacterLabelGroupInfoRequestParam() {
        JSONObject param = new JSONObject();
        param.put("companyNO", mCompanyNo); // 公司NO
        param.put("companyName", mCompanyName); // 公司名称
        param.put("lableGroupName", mEdtLabelName.getText().toString()); // 标签组名称
        param.put("modifyUser", Na517Application.getInstance().getAccountInfo().getmInfoTo().getUserName());
        param.put("keyID", mContactLabel.keyId); // 常用联系人标签的主键ID
        // The deleted labels are added to the same list, so one lableInfoList carries both the
        // kept labels and the removed ones with isDelete = 1.
        mLabelStringArray.addAll(mHasDeleteLabelLists);
        param.put("lableInfoList", mLabelStringArray); // 标签列表
        return param;
    }

    @Override
    public void notifyModifyOuterContacterLabelGroupInfoResult() {
        IntentUtils.setResult(mContext, null);
    }

    @Override
    public JSONObject removeOuterContacterLabelGroupInfoRequestParam() {
        JSONObject param = new JSONObject();
        param.put("companyNO", mCompanyNo); // 公司NO
        // keyId identifies the group to delete; it exists only in edit mode.
        param.put("keyID", mContactLabel.keyId); // 常用联系人标签的主键ID
        return param;
    }

    @Override
    public void notifyRemoveOuterContacterGroupInfoResult() {
        IntentUtils.setResult(mContext, null);
    }

}

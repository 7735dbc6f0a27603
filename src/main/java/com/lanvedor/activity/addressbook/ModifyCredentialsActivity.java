/*
 * Edits or adds one identity document in the shared certificateInfoList held by Na517Application;
 * the title extra picks the mode. In modify mode the index extra selects a card among those not
 * marked deleted, and the screen shows it with a delete button. In add mode the new card starts as
 * the ID-card type. Confirm validates the number, rejects a second undeleted card of the same type
 * when adding, writes the number and inserts new cards at the front before finishing. Delete marks
 * a card that has a keyID as deleted and removes one that has none.
 */
package com.lanvedor.activity.addressbook;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.widget.picker.PopOneHelper;
import com.na517.lanvedor.R;
import com.na517.selectpassenger.model.request.AddStaffInfoRequestParameter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ModifyCredentialsActivity extends BaseActivity implements View.OnClickListener {

    private String mTitle;
    private TextView mTvIdType;
    private EditText mEtIdNumber;
    private TextView mTvDelete;
    /**
     * Position among cards not marked deleted, not an index into the full list.
     */
    private int mShowIndex;
    /**
     * In modify mode this is the same object as in the shared list, so edits write straight
     * through. In add mode it is a new object, inserted only on confirm.
     */
    private AddStaffInfoRequestParameter.IdentityCard mInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_credentials);
        initView();
    }

    private void initView() {
        Bundle extras = getIntent().getExtras();
        mTitle = extras.getString("title");
        setTitle(mTitle);
        setRightTitle("确认");
        mTvIdType = (TextView) findViewById(R.id.tv_id_type);
        mEtIdNumber = (EditText) findViewById(R.id.edt_id_num);
        mTvDelete = (TextView) findViewById(R.id.tv_delete);

        if ("修改证件".equals(mTitle)) {
            mShowIndex = extras.getInt("index");

            //剔除已标记删除的证件
            List<AddStaffInfoRequestParameter.IdentityCard> showList = new ArrayList<>();
            for (AddStaffInfoRequestParameter.IdentityCard card : Na517Application.getInstance().certificateInfoList) {
                if (card.isDelete != 1) {
                    showList.add(card);
                }
            }
            // The index counts only visible cards: for [A, B deleted, C], index 1 picks C.
            mInfo = showList.get(mShowIndex);

            mTvIdType.setText(mInfo.identityCardTypeName);
            mTvIdType.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT); // 控制文字的居左
            // The type is fixed while modifying: there is no picker listener and no dropdown icon.
            mTvIdType.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0); // 取消添加的drawableRight
            mEtIdNumber.setText(mInfo.identityCardNO);
            mTvDelete.setVisibility(View.VISIBLE);
            mTvDelete.setOnClickListener(this);
        } else {
            //新增证件时，默认选择证件类型
            mInfo = new AddStaffInfoRequestParameter.IdentityCard();
            mInfo.identityCardType = 0; //0为默认身份证类型
            mInfo.identityCardTypeName = "身份证";
            mTvIdType.setText("身份证");
            mTvIdType.setOnClickListener(this);
        }
    }

    @Override
    public void rightBtnClick() {
        String idNumber = mEtIdNumber.getText().toString();
        if (StringUtils.isNullOrEmpty(idNumber)) {
            ToastUtils.showMessage("请填写证件号码");
            return;
        }
        // Only the ID-card type gets format validation.
        if ("身份证".equals(mInfo.identityCardTypeName)) {
            if (!StringUtils.validateIdCard(idNumber)) {
                ToastUtils.showMessage("请填写正确的身份证号码");
                return;
            }
        }

        // The duplicate check by type name runs only when adding; modifying skips it.
        for (AddStaffInfoRequestParameter.IdentityCard idcard : Na517Application.getInstance().certificateInfoList) {
            if (idcard.identityCardTypeName.equals(mInfo.identityCardTypeName) && idcard.isDelete != 1 && !"修改证件".equals(mTitle)) {
                ToastUtils.showMessage("该证件类型已添加，请返回修改！");
                return;
            }
        }
        // Spaces are stripped after validation, so the validator sees the raw text.
        mInfo.identityCardNO = idNumber.replaceAll(" ", "");
        if (!"修改证件".equals(mTitle)) {
            //新增的证件放在最前显示的位置
            Na517Application.getInstance().certificateInfoList.add(0, mInfo);
        }
        this.finish();
    }

    @Override
    public void onClick(View v) {
        if (v == mTvIdType) {
            showIdType(v);
        } else {
            //删除证件
            for (AddStaffInfoRequestParameter.IdentityCard idcard : Na517Application.getInstance().certificateInfoList) {
                // Matches by number and type name against mInfo, which in modify mode is the shown
                // card itself. Breaking right after the removal stops the for-each before it
                // advances over the changed list.
                if (idcard.identityCardNO.equals(mInfo.identityCardNO) && idcard.identityCardTypeName.equals(mInfo.identityCardTypeName)) {
                    //后台有数据标记为删除
                    if (StringUtils.isNotEmpty(mInfo.keyID)) {
                        idcard.isDelete = 1;
                    } else {
                        Na517Application.getInstance().certificateInfoList.remove(idcard);
                    }
                    break;
                }
            }
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 展示证件类型
     */
    private void showIdType(View v) {
        PopOneHelper pophelper = new PopOneHelper(this);
        // List order defines the stored type codes, so inserting or reordering entries changes
        // them.
        ArrayList<String> list = new ArrayList<String>();
        list.add("身份证");
        list.add("护照");
        list.add("学生证");
        list.add("军官证");
        list.add("驾驶证");
        list.add("回乡证");
        list.add("台胞证");
        list.add("港澳通行证");
        list.add("台湾通行证");
        list.add("士兵证");
        list.add("临时身份证");
        list.add("户口簿");
        list.add("警官证");
        list.add("出生证明");
        list.add("出生日期");
        list.add("外国人永久居留证");
        list.add("国际海员证");
        list.add("其他");

        pophelper.setListItem(list);
        pophelper.setOnClickOkListener(new PopOneHelper.OnClickOkListener() {
            @Override
            public void onClickOk(String data, int position) {
                mTvIdType.setText(data);
                // Other items store their list position as the code, so 护照 at position 1 gets 1;
                // 其他 gets 99 instead of its position 17.
                if ("其他".equals(data)) {
                    mInfo.identityCardType = 99;  //其他类型传固定值99
                } else {
                    mInfo.identityCardType = position;
                }
                mInfo.identityCardTypeName = data;
            }
        });

        pophelper.show(v);
    }
}

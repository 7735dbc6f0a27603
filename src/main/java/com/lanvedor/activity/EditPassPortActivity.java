/*
 * Lets the user type new ID card, passport and other document numbers and submit them as changes
 * to the signed-in user's stored identity cards. setUpView binds the three inputs and two buttons
 * and caches the account's UserInfoTo. The done button hands this activity, as
 * ModifiIdentityNumberDao, to a new ModifiIdentityNumberPresent. Through that interface,
 * getRequestModifiIdentityCardInfoTos builds the request list from the cached user info and the
 * inputs, and notifyModifiIdentity closes the page once a non-empty response arrives.
 */
package com.lanvedor.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.business.accountinformation.ModifiIdentityNumberDao;
import com.lanvedor.business.accountinformation.ModifiIdentityNumberPresent;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：修改证件信息
 */
public class EditPassPortActivity extends AbsBaseFragmentActivity implements View.OnClickListener, ModifiIdentityNumberDao {
    //修改信息的UI
    private TextView mTvBack;
    private TextView mTvModifyIdentity;
    //修改的信息
    private EditText mModify_identity_card_edittext;
    private EditText mModify_passport_card_edittext;
    private EditText mModify_other_card_edittext;
    private UserInfoTo mUserInfo;

    @Override
    protected void setUpView(View view) {
        mTvBack = (TextView) $(R.id.add_passport_back_button);
        mTvModifyIdentity = (TextView) $(R.id.add_passport_done_button);
        mModify_identity_card_edittext = (EditText) $(R.id.add_identity_card_edittext);
        mModify_passport_card_edittext = (EditText) $(R.id.add_passport_card_edittext);
        mModify_other_card_edittext = (EditText) $(R.id.add_other_card_edittext);
        mTvBack.setOnClickListener(this);
        mTvModifyIdentity.setOnClickListener(this);
        // Captured once when the view is set up; the request list built later edits the card
        // objects reachable from this reference.
        mUserInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_passport_back_button://返回
                finish();
                break;
            case R.id.add_passport_done_button://完成
                // Each tap builds a new presenter and passes this activity both to its constructor
                // and, as the Dao, to modifiIdentityNumber.
                new ModifiIdentityNumberPresent(this).modifiIdentityNumber(this);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected int getInflateLayout() {
        return R.layout.edit_passport_page;
    }

    @Override
    public ArrayList<IdentityCardInfoTo> getRequestModifiIdentityCardInfoTos() {
        // Only the first enterprise entry is used. With none (null or empty), an empty list is
        // returned. If that entry's card list is null, null is returned. Otherwise the entry's own
        // list is returned, so the cardNO writes below also change the cached user info in place.
        List<EntAndTmcShortInfo> mEntAndTmcShortInfoList = mUserInfo.entAndTmcShortInfoList;
        ArrayList<IdentityCardInfoTo> mRequestIdentityCardInfoTos = null;
        if (mEntAndTmcShortInfoList != null && mEntAndTmcShortInfoList.size() > 0) {
            EntAndTmcShortInfo entAndTmcShortInfo = mEntAndTmcShortInfoList.get(0);
            mRequestIdentityCardInfoTos = entAndTmcShortInfo.comIdentityCardInfoTos;
            if (mRequestIdentityCardInfoTos != null && mRequestIdentityCardInfoTos.size() > 0) {
                // Example: the cards are 身份证 and 普通护照, the ID field is empty and the passport
                // field is filled; only the 普通护照 card's cardNO is replaced, and the 身份证 card keeps
                // its number.
                for (IdentityCardInfoTo identityCardInfoTo : mRequestIdentityCardInfoTos) {
                    // Exact name match for "身份证" and "其他", but substring match for "护照". Any type
                    // name containing it takes the passport field. An empty field leaves the
                    // stored number as it is.
                    if ("身份证".equals(identityCardInfoTo.identityCardTypeName) && !StringUtils.isEmpty(mModify_identity_card_edittext.getText().toString())) {
                        identityCardInfoTo.cardNO = mModify_identity_card_edittext.getText().toString();
                    }
                    if (!StringUtils.isEmpty(identityCardInfoTo.identityCardTypeName) && identityCardInfoTo.identityCardTypeName.contains("护照") && !StringUtils.isEmpty(mModify_passport_card_edittext.getText().toString())) {
                        identityCardInfoTo.cardNO = mModify_passport_card_edittext.getText().toString();
                    }
                    if ("其他".equals(identityCardInfoTo.identityCardTypeName) && !StringUtils.isEmpty(mModify_other_card_edittext.getText().toString())) {
                        identityCardInfoTo.cardNO = mModify_other_card_edittext.getText().toString();
                    }
                }
            }
        } else {
            mRequestIdentityCardInfoTos = new ArrayList<IdentityCardInfoTo>();
        }
        return mRequestIdentityCardInfoTos;
    }

    @Override
    public void notifyModifiIdentity(String responseCallback) {
        // A null or empty response leaves the page open, so the user can submit again.
        if (responseCallback != null && !responseCallback.isEmpty()) {
            finish();
        }
    }
}

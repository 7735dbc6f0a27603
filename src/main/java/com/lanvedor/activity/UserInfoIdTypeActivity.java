/*
 * Edits the current user's identity documents, one row for each fixed document type, each
 * prefilled from the cached company-specific card list. Pressing 完成 turns every row into an
 * IdentityCardInfoBo in row order and validates the first row when it is 身份证. It then starts
 * ModifyAndAddUserIdPresent with this activity as its callback. modifyAndAddUserParam wraps that
 * list with account fields, so the list must already be built. On success the cached card list is
 * replaced and the activity finishes with RESULT_OK; on error it stays open.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.accountinformation.ModifyAndAddUserIdDao;
import com.lanvedor.business.accountinformation.ModifyAndAddUserIdPresent;
import com.lanvedor.business.request.model.IdentityCardInfoBo;
import com.lanvedor.business.request.model.IdentityCardInfoListBo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.UserInfoTo;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.IdentityCardInfoTo;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserInfoIdTypeActivity extends BaseActivity implements ModifyAndAddUserIdDao {
	/**
	 * Request body last built by modifyAndAddUserParam; it shares its card list with
	 * mIdentityCardInfoList.
	 */
	public IdentityCardInfoListBo mIdCardList;
	/**
	 * Rows collected on the latest 完成 press, in mTypeList order; it stays null until the first
	 * press, which notifyAndUserIdResult checks for.
	 */
	private List<IdentityCardInfoBo> mIdentityCardInfoList;
	private LinearLayout mLinearLayout;
	private IdentityCardInfoBo mIdentityCardInfoBo;
	private UserInfoTo mUserInfo;
	/**
	 * mTypeList and mIdNameList are parallel: index i holds the code and the display name of row
	 * i, and child i of mLinearLayout is that row.
	 */
	private List<String> mTypeList;
	private List<String> mIdNameList;
	private IdTypeReponseBean mIdTypeReponseBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_p_idtype_layout);
		mLinearLayout = (LinearLayout) this.findViewById(R.id.id_type_linear);
		setTitle("证件修改");
		setRightTitle("完成");
		mIdTypeReponseBean = new IdTypeReponseBean();
		mIdTypeReponseBean.paramList = new ArrayList<String>();
		// Each entry is "code|name"; the code is later parsed with Integer.parseInt, so it must be
		// numeric and the "|" must be present.
		mIdTypeReponseBean.paramList.add("0|身份证");
		mIdTypeReponseBean.paramList.add("1|护照");
		mIdTypeReponseBean.paramList.add("3|军官证");
		mIdTypeReponseBean.paramList.add("4|驾驶证");
		mIdTypeReponseBean.paramList.add("6|台胞证");
		mIdTypeReponseBean.paramList.add("7|港澳通行证");
		mIdTypeReponseBean.paramList.add("8|台湾通行证");
		mIdTypeReponseBean.paramList.add("9|士兵证");
		mIdTypeReponseBean.paramList.add("99|其他");

		mUserInfo = Na517Application.getInstance().getAccountInfo().getmInfoTo();
		mTypeList = new ArrayList<String>();
		mIdNameList = new ArrayList<String>();
		// Split at the first "|": for "99|其他" indexOf gives 2, so the code is "99" and the name is
		// "其他".
		for (int i = 0; i< mIdTypeReponseBean.paramList.size(); i++){
			String a = mIdTypeReponseBean.paramList.get(i);
			mTypeList.add(a.substring(0, a.indexOf("|")));
			mIdNameList.add(a.substring(a.indexOf("|") + 1));
		}
		for (int i = 0; i< mTypeList.size(); i++) {
			View listView = LayoutInflater.from(mContext).inflate(R.layout.modify_userid_listview_model, null);
			TextView modify_userid_typename = (TextView) listView.findViewById(R.id.modify_userid_typename);
			EditText modify_userid_edittext = (EditText) listView.findViewById(R.id.modify_userid_edittext);
			// Rows are added in index order, so getChildAt(i) later returns the row for mTypeList
			// index i; isIDCard and both callbacks rely on this.
			listView.setId(i);
			mLinearLayout.addView(listView);
			modify_userid_typename.setText(mIdNameList.get(i));

			ArrayList<IdentityCardInfoTo> idList = mUserInfo.getComIdentityCardInfoTos(Na517Application.getInstance().getAccountInfo().getCompanyID());
			if (idList != null) {
				for (int j = 0; j < idList.size(); j++) {
					// If several saved cards share this type, the last match in idList decides the
					// prefilled number.
					if (Integer.parseInt(mTypeList.get(i))==(idList.get(j).identityCardType)){
						modify_userid_edittext.setText(idList.get(j).identityCardNO);
					}
				}
			}
		}
	}

	@Override
	public void rightBtnClick() {
		MobclickAgent.onEvent(mContext, "WD_GRXX_ZJXGWC");
		// A fresh list on each press, so repeated presses don't accumulate rows.
		mIdentityCardInfoList = new ArrayList<IdentityCardInfoBo>();
		for (int i = 0; i<mTypeList.size(); i++){
			View listView = mLinearLayout.getChildAt(i);
			EditText modify_userid_edittext = (EditText) listView.findViewById(R.id.modify_userid_edittext);//输入框
			mIdentityCardInfoBo = new IdentityCardInfoBo();
			mIdentityCardInfoBo.number = Na517Application.getInstance().getAccountInfo().getmUserNo();
			mIdentityCardInfoBo.type = 0;
			mIdentityCardInfoBo.identityCardType = Integer.parseInt(mTypeList.get(i));
			mIdentityCardInfoBo.identityCardTypeName=mIdNameList.get(i);
			// Every row is sent, empty ones included; spaces are removed after trimming, e.g. " 12
			// 34 " becomes "1234".
			mIdentityCardInfoBo.identityCardNO = modify_userid_edittext.getText().toString().trim().replaceAll(" ","");
			ArrayList<IdentityCardInfoTo> listinfo = mUserInfo.getComIdentityCardInfoTos();
			if (listinfo != null) {
				for (int j = 0; j < listinfo.size(); j++) {
					// The first saved card of the same type supplies cardNO and keyID; with no
					// match both keep their defaults, so the row is sent as a new card.
					if (listinfo.get(j).identityCardType==(Integer.parseInt(mTypeList.get(i)))) {
						mIdentityCardInfoBo.cardNO = listinfo.get(j).cardNO;
						mIdentityCardInfoBo.keyID = listinfo.get(j).keyID;
						break;
					}
				}
			}
			mIdentityCardInfoList.add(mIdentityCardInfoBo);

		}
		// Checked only after the list is built; on failure nothing is sent and the dialog is not
		// shown.
		if (isIDCard()) {
			new ModifyAndAddUserIdPresent(this).modifyAndAddUserIDBusiness(this);
			showLoadingDialog();
		} else {
			Toast.makeText(mContext, "请填写正确的身份证号！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads only the first row, which is 身份证 in the built list. An empty input passes, and a
	 * non-empty one passes only when checkCertiCode returns 0. If the first row has any other
	 * name, it returns true.
	 */
	public boolean isIDCard(){
		EditText edittext = (EditText) mLinearLayout.getChildAt(0).findViewById(R.id.modify_userid_edittext);//输入框
		TextView textView = (TextView) mLinearLayout.getChildAt(0).findViewById(R.id.modify_userid_typename);//类型
		if ("身份证".equals(textView.getText())) {
			if (!edittext.getText().toString().toString().isEmpty()) {
				int result = StringUtils.checkCertiCode(edittext.getText().toString().trim()) ;
				if (result == 0) {
					return true;
				} else {
					return false;
				}
			}
		}
		return true;
	}


	@Override
	public IdentityCardInfoListBo modifyAndAddUserParam() {
		mIdCardList = new IdentityCardInfoListBo();
		AccountInfo  accountInfo = Na517Application.getInstance().getAccountInfo();
		mIdCardList.name =accountInfo.getStaffName();
		mIdCardList.mUserNO = accountInfo.getmUserNo();
		mIdCardList.staffNO = accountInfo.getmStaffID();
		mIdCardList.companyNO = accountInfo.getCompanyID();
		// Uses the list from the latest rightBtnClick.
		mIdCardList.identityCardInfoList = mIdentityCardInfoList;
		return mIdCardList;
	}

	@Override
	public void notifyAndUserIdResult(IdentityCardInfoListBo IdentityCardInfoListBo) {
		// Dismissed before the null check, so the dialog closes even when there is nothing to
		// copy.
		dismissLoadingDialog();
		ArrayList<IdentityCardInfoTo> idList = new ArrayList<IdentityCardInfoTo>();
		if (mIdentityCardInfoList == null){
			return ;
		}
		for (int i = 0; i< mIdentityCardInfoList.size();i++){
			// Converts each sent row back into an IdentityCardInfoTo; every row was built from
			// mTypeList, so each one is found here. keyID is not carried over.
			if (mTypeList.indexOf(String.valueOf(mIdentityCardInfoList.get(i).identityCardType)) != -1) {
				if (mTypeList.get(mTypeList.indexOf(String.valueOf(mIdentityCardInfoList.get(i).identityCardType))).equals(String.valueOf(mIdentityCardInfoList.get(i).identityCardType))) {
					IdentityCardInfoTo identityCardInfoTo = new IdentityCardInfoTo();
					identityCardInfoTo.cardNO = mIdentityCardInfoList.get(i).cardNO;
					identityCardInfoTo.identityCardNO = mIdentityCardInfoList.get(i).identityCardNO;
					identityCardInfoTo.identityCardTypeName = mIdentityCardInfoList.get(i).identityCardTypeName;
					identityCardInfoTo.identityCardType = mIdentityCardInfoList.get(i).identityCardType;
					idList.add(identityCardInfoTo);
				}
			}
		}

		// Replaces the cached card list with exactly what was sent, so empty numbers are included.
		Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().comIdentityCardInfoTos = idList;
		Intent mIntent =new Intent() ;
		ArrayList<Integer> mIdentityCardIndexs = new ArrayList<Integer>();
		for (int i = 0; i < mTypeList.size(); i++){

			EditText modify_userid_edittext = (EditText) mLinearLayout.getChildAt(i).findViewById(R.id.modify_userid_edittext);//输入框
			// Collects the indices of non-empty rows; the result intent carries no extras.
			if (modify_userid_edittext.getText().toString().trim() != null && !"".equals(modify_userid_edittext.getText().toString().trim())){
				mIdentityCardIndexs.add(i);
			}
		}
		// RESULT_OK lets UserInformationActivity, which opened this screen with request code 2009,
		// reload the user info.
		setResult(RESULT_OK,mIntent);
		finish();
	}

	@Override
	public void notifyError(String errMsg) {
		// The screen stays open with its input intact, so the user can correct it and press 完成
		// again.
		ToastUtils.showMessage(errMsg);
		dismissLoadingDialog();
	}

}

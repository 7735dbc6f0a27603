/*
 * Lets a user search enterprises by full name and apply to join one. Pressing the keyboard's
 * search action calls search, which stores the trimmed text and starts SearchCompanyPresent with
 * this activity. Tapping a result row stores that company's name and number and starts
 * ApplyToJoinCompanyPresent. The activity implements both Dao interfaces. The Param methods build
 * requests from fields set just before each presenter call, and the notify methods close the
 * loading dialog and report the outcome.
 */
package com.lanvedor.activity;

import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.adapter.SearchOrgAdapter;
import com.lanvedor.business.accountinformation.ApplyToJoinCompanyDao;
import com.lanvedor.business.accountinformation.ApplyToJoinCompanyPresent;
import com.lanvedor.business.accountinformation.SearchCompanyDao;
import com.lanvedor.business.accountinformation.SearchCompanyPresent;
import com.lanvedor.business.request.model.CompanyInfoTo;
import com.lanvedor.business.request.model.InvitationInfoTo;
import com.lanvedor.business.request.model.PageTo;
import com.lanvedor.business.request.model.QueryEnterprisePageTo;
import com.lanvedor.business.response.model.SearchCompanyResponseBean;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchOrgActivity extends AccountAcmmonListViewActivity implements SearchCompanyDao,ApplyToJoinCompanyDao {
    private SearchOrgAdapter mAdpater;
    private EditText mSearchEditText;
    private List<Map<String,String>> mArraylList;
    private Map<String,String> mHashMap;
    /**
     * The user's sex, read in setTitle; applyToJoinCompanyParam sends it and maps 1 to 男 and any
     * other value to 女.
     */
    private int mSex;
    /**
     * Companies from the latest search, in the same order as the list rows, so a row position
     * indexes this list directly.
     */
    private List<CompanyInfoTo> mDataInfo;
    private String mCompanyName;
    private String mCompanyNo;
    /**
     * Trimmed search text captured in search and read by searchCompanyParam.
     */
    private String mSearchContext;
    @Override
    protected void setTitle() {
        mTitle.setText("搜索企业");

        mSex=Na517Application.getInstance().getAccountInfo().getmInfoTo().sex;
    }

    @Override
    protected BaseAdapter getListViewAdapoter() {
        // Attaches the row click listener. mAdpater is assigned only in notifySearchCompanyResult,
        // which then sets it on the ListView directly.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                MobclickAgent.onEvent(mContext, "WD_JRQY_SSQY_SQJR");

                // The row position arg2 indexes mDataInfo. Name and number are stored before the
                // presenter starts so that applyToJoinCompanyParam can read them.
                mCompanyName=mDataInfo.get(arg2).companyName;
                mCompanyNo=mDataInfo.get(arg2).companyNO;
                new ApplyToJoinCompanyPresent(SearchOrgActivity.this).applyToJoinBusiness(mContext);
                showLoadingDialog();
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, arg2);
            }
        });
        return mAdpater;
    }

    @Override
    protected void setTopContaine(LinearLayout mTopContainer) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.search_layout, null);
        mTopContainer.addView(v);
        mSearchEditText =(EditText)$(R.id.search_org_editText);
        mSearchEditText.setHint("请输入完整的企业名称");
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action acts. Returning false lets the default editor-action
                // handling still run afterwards.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    //点击搜索的时候隐藏软键盘
                    search();
                }
                return false;
            }
        });
    }
    public void search(){
        mSearchContext = mSearchEditText.getText().toString().trim();
        new SearchCompanyPresent(SearchOrgActivity.this).searchCompanyBusiness(mContext);
        showLoadingDialog();
    }

    @Override
    public QueryEnterprisePageTo searchCompanyParam() {
        // Always asks for page 1 with 10 results, filtered by companyName set to mSearchContext.
        QueryEnterprisePageTo queryEnterprisePageTo=new QueryEnterprisePageTo();
        CompanyInfoTo companyinfoto=new CompanyInfoTo();
        companyinfoto.companyName=mSearchContext;

        PageTo pageTo=new PageTo();
        pageTo.pageIndex=1;
        pageTo.pageSize=10;
        pageTo.object=companyinfoto;

        queryEnterprisePageTo.page=pageTo;

        return queryEnterprisePageTo;
    }
    @Override
    public void notifySearchCompanyResult(SearchCompanyResponseBean searchResult) {
        dismissLoadingDialog();
        mDataInfo=new ArrayList<>();
        mDataInfo=searchResult.dataInfo;
        mArraylList=new ArrayList<>();

        // Each company becomes one map keyed searchOrgName, the key SearchOrgAdapter receives for
        // the row text.
        for (int x=0;x<searchResult.dataInfo.size();x++){
            mHashMap=new HashMap<>();
            mHashMap.put("searchOrgName", searchResult.dataInfo.get(x).companyName);
            mArraylList.add(mHashMap);
        }
        // A new adapter replaces the old one on every search, so an empty result clears the
        // previous rows before the toast appears.
        mAdpater = new SearchOrgAdapter(SearchOrgActivity.this, mArraylList);
        mListView.setAdapter(mAdpater);
        if (searchResult.dataInfo.size()==0||searchResult.dataInfo.size()<=0){
            ToastUtils.showMessage("暂未搜索到企业");
        }
    }


    @Override
    public InvitationInfoTo applyToJoinCompanyParam() {
        InvitationInfoTo invitationinfo=new InvitationInfoTo();

        invitationinfo.enterpriseName=mCompanyName;
        invitationinfo.enterpriseNumber=mCompanyNo;
        // Type, source and state are fixed codes paired with display names, and source 3 is
        // labelled 其它.
        invitationinfo.invitationType=0;
        invitationinfo.invitationTypeName="0";
        invitationinfo.applicationSource=3;
        invitationinfo.applicationSourceName="其它";
        invitationinfo.invitationStates=0;
        invitationinfo.invitationStatesName="0";
        // The applicant's identity comes from the current account: user number, sex, email, name
        // and phone.
        invitationinfo.userNo=Na517Application.getInstance().getAccountInfo().getmUserNo();
        invitationinfo.inviteeSex=mSex;
        if (mSex==1){
            invitationinfo.inviteeSexName="男";
        }else {
            invitationinfo.inviteeSexName="女";
        }
        invitationinfo.inviteeEmail=Na517Application.getInstance().getAccountInfo().getmInfoTo().email;
        invitationinfo.inviteeName=Na517Application.getInstance().getAccountInfo().getmInfoTo().userName;
        invitationinfo.inviteePhone=Na517Application.getInstance().getAccountInfo().getmInfoTo().telephone;
        return invitationinfo;
    }

    @Override
    public void notifyApplyToJoinCom(String successMessage) {
        dismissLoadingDialog();
        ToastUtils.showMessage("发送成功");
    }

    @Override
    public void notifyError(String errorCode) {
        dismissLoadingDialog();
        // The error text received is shown as-is in the toast.
        ToastUtils.showMessage(errorCode);
    }
}

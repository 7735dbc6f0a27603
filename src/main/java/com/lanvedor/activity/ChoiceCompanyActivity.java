/*
 * Lets the user pick an outside company, showing a locally stored "frequent" list above a list
 * fetched from the server, and returns the chosen company under the "Company" key through
 * qSetResult. The frequent list is kept in SPUtils as a JSON array under a key built from the
 * prefix plus the incoming company number, so each company number has its own list. initData
 * fetches the server list and refreshListView removes from it any entry already in the frequent
 * list, so a company shows in only one section. Picking from the server list, or adding a new
 * company, appends it to the frequent list. Long-pressing a row in either list reveals a delete
 * button that removes the record on the server and then updates both lists.
 */
package com.lanvedor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.adapter.OuterFlyerCompanyAdapter;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.selectpassenger.AddNewCompanyActivity;
import com.na517.selectpassenger.SearchCompanyActivity;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.model.request.DeleteOuterCompanyRequest;
import com.na517.selectpassenger.model.request.OuterCompanyRequestParameter;
import com.na517.selectpassenger.model.response.OutCompanyInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.activity.BaseActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;
import com.tools.common.widget.InScrollListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChoiceCompanyActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes that onActivityResult uses to tell a returning add screen from a returning
     * search screen.
     */
    private static final int ADD_OUTER_COMPANY = 10005;
    private static final int SEARCH_OUTER_COMPANY = 10006;
    /**
     * Prefix of the SPUtils key; the company number is concatenated onto it, and a null number
     * concatenates as the text "null".
     */
    private static final String FREQUENT_COMPANY = "frequent_company";
    private String mCompanyNo;
    private String mCompanyName;
    /**
     * Latest server list. It backs mAdapterOther, so row positions in mListViewOther index
     * straight into it. It stays null until the first successful fetch.
     */
    private List<OutCompanyInfo> mOutCompanyInfoList;
    private OuterFlyerCompanyAdapter mAdapterFrequent;
    private OuterFlyerCompanyAdapter mAdapterOther;
    private ScrollView mScrollView;
    private TextView mTvOffenCompany;
    private InScrollListView mListViewFrequent;
    private InScrollListView mListViewOther;
    private LinearLayout mLayoutAddCompany;
    private LinearLayout mLySearchContainer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company);
        initView();
        initData();
    }

    private void initView(){
        setTitle("");
        // Both extras may be absent; initData and the delete requests then fall back to the
        // account's company ID.
        mCompanyNo = this.getIntent().getStringExtra("companyNo");
        mCompanyName = this.getIntent().getStringExtra("companyName");
        mScrollView = (ScrollView) findViewById(com.tools.R.id.scroll_view);
        mTvOffenCompany = (TextView) findViewById(R.id.tv_offen_company);
        mListViewFrequent = (InScrollListView) findViewById(R.id.list_view1);
        mListViewOther = (InScrollListView) findViewById(R.id.list_view2);
        mLayoutAddCompany = (LinearLayout) findViewById(R.id.ll_add_company);
        mLySearchContainer = (LinearLayout) findViewById(R.id.ly_search_container);

        // Posting defers the scroll until after the current setup work has run on the UI thread,
        // so it acts on the laid-out content and leaves the page at the top.
        mScrollView.post(new Runnable() {
            @Override
            public void run() {
                mScrollView.scrollTo(0, 0);
            }
        });

        mAdapterFrequent = new OuterFlyerCompanyAdapter(mContext);
        // Filled from storage at once, so the frequent section shows before the network reply
        // arrives.
        mAdapterFrequent.setList(this.sourceFrequentOuterCompanyInfo(mContext));
        mListViewFrequent.setAdapter(mAdapterFrequent);

        mAdapterOther = new OuterFlyerCompanyAdapter(mContext);
        mListViewOther.setAdapter(mAdapterOther);

        mListViewFrequent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The frequent list is already stored, so a pick from it is returned without being
                // appended again.
                bundle.putSerializable("Company", (Serializable) mAdapterFrequent.getList().get(position));
                qSetResult(bundle);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mListViewOther.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A pick from the server list is appended to the frequent list before returning.
                // The same entry is read twice by position from the list that backs mAdapterOther.
                sinkFrequentOuterCompanyInfo(mContext,mOutCompanyInfoList.get(position));
                Bundle bundle = new Bundle();
                bundle.putSerializable("Company", mOutCompanyInfoList.get(position));
                qSetResult(bundle);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        mListViewFrequent.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Reveals the delete button inside the pressed row only. Returning true consumes
                // the long press, so the item-click handler above does not also fire.
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured as final so the button's click deletes the row that
                        // was long-pressed.
                        deleteCompanyInFrequent(mAdapterFrequent.getItem(position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return true;
            }
        });
        mListViewOther.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                TextView tvDelete = (TextView) view.findViewById(R.id.tv_delete);
                tvDelete.setVisibility(View.VISIBLE);
                tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        deleteCompanyInOther(mAdapterOther.getItem(position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                return true;
            }
        });
        mTvOffenCompany.setOnClickListener(this);
        mLayoutAddCompany.setOnClickListener(this);
        mLySearchContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Toggles the frequent list and flips the arrow icon to match: right when collapsed, down
        // when expanded.
        if(v == mTvOffenCompany){
            if(mListViewFrequent.getVisibility() == View.VISIBLE){
                mListViewFrequent.setVisibility(View.GONE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_right,0,0,0);
            }else {
                mListViewFrequent.setVisibility(View.VISIBLE);
                mTvOffenCompany.setCompoundDrawablesWithIntrinsicBounds(R.drawable.gray_triangle_down,0,0,0);
            }
            mScrollView.scrollTo(0, 0);
        }else if(v == mLayoutAddCompany){
            Bundle bundle = new Bundle();
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("companyName", mCompanyName);
            IntentUtils.startActivityForResult(this, AddNewCompanyActivity.class, bundle, ADD_OUTER_COMPANY);
        }else if(v == mLySearchContainer){
            // The search screen gets the server list, if one has arrived, followed by the frequent
            // list, so both sets are searchable.
            List<OutCompanyInfo> allList = new ArrayList<OutCompanyInfo>();
            if (mOutCompanyInfoList != null) {
                allList.addAll(mOutCompanyInfoList);
            }
            allList.addAll(sourceFrequentOuterCompanyInfo(mContext));
            Bundle bundle = new Bundle();
            bundle.putSerializable("SearchList",(Serializable)allList);
            IntentUtils.startActivityForResult(this, SearchCompanyActivity.class, bundle, SEARCH_OUTER_COMPANY);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Never returns null: a missing key, an empty string, or a parse that yields null or an empty
     * list all give a new empty list, so callers can iterate the result directly.
     */
    private List<OutCompanyInfo> sourceFrequentOuterCompanyInfo(Context context){
        List<OutCompanyInfo> outCompanyInfoList;
        String frequentCompania = new SPUtils(context).getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if(!StringUtils.isNullOrEmpty(frequentCompania)) {
            outCompanyInfoList = JSON.parseArray(frequentCompania, OutCompanyInfo.class);
            if(outCompanyInfoList != null && !outCompanyInfoList.isEmpty()){
                return outCompanyInfoList;
            }
        }
        return new ArrayList<OutCompanyInfo>();
    }

    /**
     * Rewrites storage only when a non-empty list parses. List.remove(Object) drops the first
     * element equal to info under OutCompanyInfo.equals, and the list is saved even when nothing
     * matched.
     */
    private void deleteFrequentOuterCompanyInfo(Context context,OutCompanyInfo info) {
        List<OutCompanyInfo> outCompanyInfoList;
        String frequentCompania = new SPUtils(context).getValue(FREQUENT_COMPANY + mCompanyNo, "");
        if(!StringUtils.isNullOrEmpty(frequentCompania)) {
            outCompanyInfoList = JSON.parseArray(frequentCompania, OutCompanyInfo.class);
            if(outCompanyInfoList != null && !outCompanyInfoList.isEmpty()){
                outCompanyInfoList.remove(info);
                resetFrequentOuterCompanyInfoList(context,outCompanyInfoList);
            }
        }
    }

    private void resetFrequentOuterCompanyInfoList(Context context,List<OutCompanyInfo> outCompanyInfoList) {
        // Replaces the whole stored value with the serialized list; nothing is merged.
        new SPUtils(context).setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfoList));
    }

    /**
     * Appends info to the end of the stored frequent list, so the oldest entry sits at index 0. An
     * entry already present is appended again.
     */
    private void sinkFrequentOuterCompanyInfo(Context context,OutCompanyInfo info){
        SPUtils spUtils = new SPUtils(context);
        String frequentCompania = spUtils.getValue(FREQUENT_COMPANY + mCompanyNo, "");
        // No stored value yet: a one-element list is written.
        if(StringUtils.isNullOrEmpty(frequentCompania)){
            List<OutCompanyInfo> outCompanyInfoList = new ArrayList<>();
            outCompanyInfoList.add(info);
            spUtils.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfoList));
        }else {
            List<OutCompanyInfo> outCompanyInfoList = JSON.parseArray(frequentCompania, OutCompanyInfo.class);
            // If the stored text parses to null, nothing is written and info is not recorded.
            if(outCompanyInfoList != null){
                // 常用公司最多保留 9 条, 满了就移除最早的一条
                if(outCompanyInfoList.size() == 9){
                    outCompanyInfoList.remove(0);
                }
                outCompanyInfoList.add(info);
                spUtils.setValue(FREQUENT_COMPANY + mCompanyNo, JSON.toJSONString(outCompanyInfoList));
            }
        }
    }

    private void initData(){
        OuterCompanyRequestParameter parameter = new OuterCompanyRequestParameter();
        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        // Only the company number depends on the extra; the company name always comes from the
        // current account.
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            parameter.companyNO = accountInfo.getCompanyID();
            parameter.companyName = accountInfo.getCompanyName();
        } else {
            parameter.companyNO = mCompanyNo;
            parameter.companyName = accountInfo.getCompanyName();
        }
        // The loading dialog opens in onLoading and closes in both onSuccess and onError. On error
        // the server list and its adapter keep their previous contents.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://gateway.example", "CLBUSSINFOADMINSERVICE", null, "api/outContactController/queryOutCompanyInfos", parameter, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Replaces the server list wholesale; the parse may give null, which
                // refreshListView then skips.
                mOutCompanyInfoList = JSON.parseArray(result, OutCompanyInfo.class);
                refreshListView();
            }
            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
            }
        },true);
    }

    private void refreshListView(){
        // A null or empty reply leaves mAdapterOther showing whatever it held before.
        if(mOutCompanyInfoList != null && !mOutCompanyInfoList.isEmpty()){
            List<OutCompanyInfo> removeList = sourceFrequentOuterCompanyInfo(mContext);
            if(removeList != null && !removeList.isEmpty()){
                for(OutCompanyInfo info : removeList){
                    // Each removal matches by OutCompanyInfo.equals, so an entry that equals a
                    // frequent one is dropped and appears only in the upper section.
                    mOutCompanyInfoList.remove(info);
                }
            }
            mAdapterOther.setList(mOutCompanyInfoList);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens, or results with no intent or no extras, are ignored.
        if (resultCode == RESULT_OK && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) {
                return;
            }
            switch (requestCode) {
                case ADD_OUTER_COMPANY:
                    OutCompanyInfo outCompanyInfo = (OutCompanyInfo) bundle.getSerializable("AddCompany");
                    // A newly added company is recorded as frequent, then returned at once as the
                    // pick.
                    sinkFrequentOuterCompanyInfo(mContext,outCompanyInfo);
                    Bundle extras = new Bundle();
                    extras.putSerializable("Company", outCompanyInfo);
                    qSetResult(extras);
                    break;
                case SEARCH_OUTER_COMPANY:
                    // A search result is returned as it is, without being added to the frequent
                    // list.
                    OutCompanyInfo outCompany = (OutCompanyInfo) bundle.getSerializable("OutCompany");
                    Bundle extra = new Bundle();
                    extra.putSerializable("Company", outCompany);
                    qSetResult(extra);
                    break;
            }
        }
    }

    /**
     * Deletes on the server a company chosen from the frequent list. The local copies change only
     * after the server confirms.
     */
    private void deleteCompanyInFrequent(final OutCompanyInfo companyInfoTo){
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            // 未传入企业编号时, 使用当前账户的企业编号
            request.companyno = AccountInfo.getAccountInfo().getCompanyID();
        } else {
            request.companyno = mCompanyNo;
        }
        // keyid names the record to remove; companyno scopes it the same way initData scopes its
        // query.
        request.keyid = companyInfoTo.keyid;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/removeOutCompanyInfo", request, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // Removes the entry from storage first, then reloads the frequent adapter from
                // storage so the two agree.
                deleteFrequentOuterCompanyInfo(mContext,companyInfoTo);
                mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                // 重新拉取数据
                initData();
            }
            @Override
            public void onError(ErrorInfo errorInfo) {
                dismissLoadingDialog();
                ToastUtils.showMessageLong(errorInfo.getMessage());
            }
        });
    }

    /**
     * Deletes on the server a company chosen from the server list. On success it updates the lists
     * in memory instead of fetching again.
     */
    private void deleteCompanyInOther(final OutCompanyInfo companyInfoTo){
        DeleteOuterCompanyRequest request = new DeleteOuterCompanyRequest();
        if (StringUtils.isNullOrEmpty(mCompanyNo)) {
            // 未传入企业编号时, 使用当前账户的企业编号
            request.companyno = AccountInfo.getAccountInfo().getCompanyID();
        } else {
            request.companyno = mCompanyNo;
        }
        request.keyid = companyInfoTo.keyid;
        NetWorkUtils.startByGateway(BaseApplication.getContext(), UrlTravelerPath.SELECTION_PERSON_GATEWAY_URL_ROOT_PATH, UrlTravelerPath.SELECTION_PERSON_SERVICE_NAME, null, "bussinfoadminservicepubapi/comment/removeOutCompanyInfo", request, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onSuccess(String result) {
                dismissLoadingDialog();
                // After a removal from the server list, the company is dropped from the local
                // server list and the frequent list is refreshed from storage.
                deleteFrequentOuterCompanyInfo(mContext,companyInfoTo);
                mAdapterFrequent.setList(sourceFrequentOuterCompanyInfo(mContext));
                if (mOutCompanyInfoList != null) {
                    // Removing from mOutCompanyInfoList keeps its positions in line with
                    // mAdapterOther, which the item-click handler depends on.
                    mOutCompanyInfoList.remove(companyInfoTo);
                    mAdapterOther.setList(mOutCompanyInfoList);
                }
            }
            @Override
            public void onError(ErrorInfo errorInfo) {
                // On failure both lists are left unchanged and the server's message is shown.
                dismissLoadingDialog();
                ToastUtils.showMessageLong(errorInfo.getMessage());
            }
        });
    }

}

/*
 * Shows a list of role holders for one company, of kind mType 1 or of the other kind (mType 2),
 * loaded from a gateway query and shown through SettingOperatorListAdapter. The intent extras read
 * in initView fix the company number, company name, tmc number and type for the activity's life,
 * and every screen it opens is handed those same values. Tapping a row or the title bar's home
 * image opens ModifyOperatorActivity for a result, and a RESULT_OK return reruns initData so the
 * list reloads. The search bar instead passes the whole loaded list to SearchOpratorsActivity.
 */
package com.lanvedor.activity.addressbook;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.adapter.SettingOperatorListAdapter;
import com.lanvedor.business.response.model.SubManagerInfo;
import com.na517.approval.util.UserRequestUtil;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingOperatorListActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    private SettingOperatorListAdapter mAdapter;
    private ListView mListView;
    private String mCompanyNo;
    private String mCompanyName;
    private String mTmcNo;
    /**
     * Defaults to 1; any value other than 1 takes the type-2 title, search hint, role name and
     * type mapping throughout.
     */
    private int mType = 1;

    private LinearLayout mLayoutSearch;
    private TextView mTvSearchHint;

    /**
     * Filled only by a successful query; row positions index into it, and the search screen
     * receives it whole.
     */
    private List<SubManagerInfo> mSubManagerInfos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_operator);
        initView();
        initData();
    }


    /**
     * Must run before initData, which builds its request from the extras stored here.
     */
    private void initView() {
        mCompanyNo = getIntent().getStringExtra("companyNo");
        mCompanyName = getIntent().getStringExtra("companyName");
        mTmcNo = getIntent().getStringExtra("tmcNo");
        mType = getIntent().getIntExtra("type", 1);

        setTitle(mType == 1 ? "设置子管理员" : "设置经办人");
        mTitleBar.setRightButtonDrawable(com.na517.R.drawable.icon_wenhao);
        mTitleBar.setHomeImageView(com.na517.R.drawable.icon_add);

        // The help button on the right is shown only for type 2; rightBtnClick opens its
        // explanation page.
        setRightButtonVivible(mType == 2);

        mLayoutSearch = findViewById(com.na517.car.R.id.ly_search_container);
        mTvSearchHint = findViewById(com.na517.car.R.id.tv_search_hint);
        mListView = (ListView) findViewById(com.na517.R.id.list_view);

        mTvSearchHint.setText(mType == 1 ? "搜索子管理员" : "搜索经办人");

        mAdapter = new SettingOperatorListAdapter(mContext);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The home image is the second registered click source; onClick sends every view that is
        // not the search bar to its else branch.
        mTitleBar.getHomeImageView().setOnClickListener(this);

        mLayoutSearch.setOnClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", mType);
        bundle.putString("companyNo", mCompanyNo);
        bundle.putString("tmcNo", mTmcNo);
        bundle.putString("companyName", mCompanyName);
        // The adapter is fed the same mSubManagerInfos list, so position picks the tapped record;
        // request code 0 is used for every launch, and onActivityResult ignores it.
        bundle.putSerializable("data", mSubManagerInfos.get(position));
        IntentUtils.startActivityForResult(mContext, ModifyOperatorActivity.class, bundle, 0);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
    /**
     * on right button click
     */
    @Override
    public void rightBtnClick() {
        Bundle bundle = new Bundle();
        bundle.putString("Url", "https://www.portal.example//addressListIllustration/operator");
        bundle.putString("title", "经办人说明");
        IntentUtils.startActivity(mContext, H5ExplainActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        if (v == mLayoutSearch) {
            bundle.putInt("type", mType);
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("tmcNo", mTmcNo);
            bundle.putString("companyName", mCompanyName);
            // The search screen gets the full loaded list rather than running a query of its own.
            bundle.putSerializable("data", (Serializable) mSubManagerInfos);
            IntentUtils.startActivity(mContext, SearchOpratorsActivity.class, bundle);
        } else {
            // Type is remapped for this entry point, 1 becoming 3 and 2 becoming 4, giving
            // ModifyOperatorActivity a different type value from the one a row tap sends.
            bundle.putInt("type", mType == 1 ? 3 : 4);
            bundle.putString("companyNo", mCompanyNo);
            bundle.putString("tmcNo", mTmcNo);
            bundle.putString("companyName", mCompanyName);
            IntentUtils.startActivityForResult(mContext, ModifyOperatorActivity.class, bundle, 0);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void initData() {
        SettingOpRequest request = new SettingOpRequest();
        request.tmcNo = mTmcNo;
        request.componyNO = mCompanyNo;
        // The role name selects which role the server lists, following the same type split as the
        // title.
        request.roleName = mType == 1 ? "子管理员" : "经办人";
        request.pageSize = 0;

        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example", "CLBUSSINFOADMINSERVICE", null,
                "api/roleController/querySubManagerList", request, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        showLoadingDialog();
                    }

                    @Override
                    public void onSuccess(String data) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The response is a JSON object whose dataInfo field holds the array
                            // of records; the parsed list replaces the previous one in both this
                            // field and the adapter.
                            mSubManagerInfos = JSON.parseArray(jsonObject.optString("dataInfo"), SubManagerInfo.class);
                            mAdapter.setList(mSubManagerInfos);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } finally {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        dismissLoadingDialog();
                        ToastUtils.showMessageLong(error.getMessage());
                    }
                }, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any screen returning RESULT_OK triggers a full reload.
        if (resultCode == RESULT_OK) {
            initData();
        }
    }

    /**
     * Request body for the list query, filled fresh on each initData call.
     */
    static class SettingOpRequest implements Serializable {
        public String tmcNo;
        public String componyNO;
        public String roleName;
        public int pageSize;
    }
}

/*
 * Shows a list of ID document types fetched from the server and returns the one the user taps to
 * the calling screen. setUpView binds the views and calls setTitle. setTitle sends the type
 * request, installs the item click handler and reads the caller's current type from the intent.
 * The success callback splits each entry into parallel id and name lists and builds the adapter
 * from them. The chosen name and numeric id go back through setResult before the screen finishes.
 */
package com.lanvedor.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvedor.Na517Application;
import com.lanvedor.adapter.IdSelectTypeAdapter;
import com.lanvedor.business.accountinformation.IdTypeRequestpresent;
import com.lanvedor.model.IdTypeReponseBean;
import com.lanvedor.model.SelectDepartmentModel;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 证件类型的选择界面
 */
public class IdTypeSelectorActivity extends AccountAcmmonListViewActivity {

    /**
     * Display names, index-aligned with mTypeList and with the rows in mIdList.
     */
    private List<String> mIdNameList;//证件名称集合
    /**
     * Type ids kept as strings in server order; entry i here pairs with name i in mIdNameList.
     */
    private List<String> mTypeList;// 证件id集合
    /**
     * Type id passed in by the caller under "typeId", 0 when absent; used only to pre-select the
     * matching row.
     */
    private int mTypeId;// 证件类型
    private IdTypeReponseBean mIdTypeReponseBean;//证件类型bean

    /**
     * One row model per name, rebuilt in getListViewAdapoter; row i maps to index i of both string
     * lists.
     */
    private ArrayList<SelectDepartmentModel> mIdList;// 组建选择框集合
    private SelectDepartmentModel mSelectIdtModel;
    /**
     * Created on the first non-empty build and given that build's list; later builds do not
     * replace it.
     */
    private IdSelectTypeAdapter mSelectIdAdapter;

    @Override
    protected void setUpView(View view) {

        mListView = (ListView) $(R.id.search_org_listView);
        mBack = (TextView) $(R.id.account_acmmon_back_button);
        //标题
        mTitle = (TextView) $(R.id.account_acmmon_title);

        mTitleRightButton = (TextView) $(R.id.account_title_right_button);
        mTopContainer = (LinearLayout) $(R.id.account_top_layout);
        mBottomContainer = (LinearLayout) $(R.id.account_acmmon_bottom_button_layout);
        // setTitle starts the type request and installs the item click listener, so mListView must
        // already be bound before this call.
        setTitle();

        setTopContaine(mTopContainer);
        setBottomContaine(mBottomContainer);
        mBack.setOnClickListener(this);

    }

    @Override
    protected void setTitle() {
        mTitle.setText("证件类型");

        // 账户信息中缓存的证件类型bean
        mIdTypeReponseBean = Na517Application.getInstance().getAccountInfo().getmIdType();

        mTypeList = new ArrayList<String>();
        mIdNameList = new ArrayList<String>();

        // The loading dialog is shown from onLoading and dismissed in both the success and error
        // paths.
        IdTypeRequestpresent.idTypeBusiness(mContext, new ResponseCallback() {
            @Override
            public void onSuccess(String apiResponse) {
                dismissLoadingDialog();
                if (TextUtils.isEmpty(apiResponse)) {
                    ToastUtils.showCenterMessage("加载证件类型失败");
                    return;
                }
                try {
                    JSONObject responseJson = new JSONObject(apiResponse);
                    // Each paramList entry is a string with an id and a name split at the first
                    // '|', so "12|Name" gives id "12" and name "Name". An entry that is not a
                    // string, or has no '|', makes the cast or substring throw, and only
                    // JSONException is caught here.
                    JSONArray arry = responseJson.getJSONArray("paramList");
                    int len = arry.length();
                    for (int i = 0; i < len; i++) {
                        String content = (String) arry.get(i);
                        mTypeList.add(content.substring(0, content.indexOf("|")));
                        mIdNameList.add(content.substring(content.indexOf("|") + 1));
                    }
                    // The adapter is attached only after both lists are filled, because building
                    // the rows reads them.
                    mListView.setAdapter(getListViewAdapoter());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onLoading() {
                showLoadingDialog();
            }

            @Override
            public void onError(ErrorInfo error) {
                dismissLoadingDialog();
                ToastUtils.showCenterMessage("加载证件类型失败");

            }
        });
        // 证件类型id
        mTypeId = getIntent().getIntExtra("typeId", 0);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (i >= 0 && i < mIdList.size()) {
                    SelectDepartmentModel selectDepartmentModel = mIdList.get(i);
                    selectDepartmentModel.setSelected(!selectDepartmentModel.isSelected());

                    mSelectIdAdapter.notifyDataSetChanged();
                }

                //返回证件类型id与name
                Intent intent = new Intent();
                intent.putExtra("idName", mIdNameList.get(i));
                // The id goes back as an int, so every stored id must parse as an integer or
                // parseInt throws.
                intent.putExtra("typeId", Integer.parseInt(mTypeList.get(i)));
                setResult(Activity.RESULT_OK, intent);
                finish();
                SensorsDataAutoTrackHelper.trackListView(adapterView,view,i);
            }
        });

    }

    @Override
    protected BaseAdapter getListViewAdapoter() {
        // 数据源方面
        if (mIdNameList != null && mIdNameList.size() > 0) {

            mIdList = new ArrayList<SelectDepartmentModel>();

            for (int i = 0; i < mIdNameList.size(); i++) {

                mSelectIdtModel = new SelectDepartmentModel();
                mSelectIdtModel.setDepartmentName(mIdNameList.get(i));

                // 判断那个被选择了
                if (i == mTypeList.indexOf(String.valueOf(mTypeId))){
                    mSelectIdtModel.setSelected(true);
                }

                mIdList.add(mSelectIdtModel);
            }

            if (mSelectIdAdapter == null) {
                mSelectIdAdapter = new IdSelectTypeAdapter(IdTypeSelectorActivity.this);
                mSelectIdAdapter.setData(mIdList);
            }

        }
        return mSelectIdAdapter;
    }
}

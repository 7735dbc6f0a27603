/*
 * Builds an abstract order-sharing screen whose lists, share text and panel behaviour come from
 * hook methods that subclasses implement. onCreate sets the wrapped layout, runs initData, then
 * initView, which binds the two grids to the subclass adapters and adds the share panel fragment.
 * A click in either grid lets the subclass update its selection, then assembleData rebuilds the
 * shared JSON from shareContent() and publishes it to the share platform config. Results returning
 * to this activity are forwarded to the Tencent SDK.
 */
package com.na517.car.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.tauth.Tencent;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.QQAction;

public abstract class CarShareOrderActivity extends BaseActivity implements IShareAction {

    private InScrollGridView mShareModelGV;
    private InScrollGridView mPassengerGV;
    private TextView mTvShareContent;

    /**
     * Reused across clicks; assembleData overwrites the same three keys each time rather than
     * building a fresh object.
     */
    private JSONObject mContentJSON = new JSONObject();

    public static  String SHARE_CONTENT_KEY = "share_content_key";

    public static  String SHARE_H5_KEY = "share_h5_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before initView, which looks up views in this layout and adds the panel into
        // one of its containers.
        setContentView(R.layout.activity_share_order);
        initData();
        initView();
    }

    private void initView() {
        setTitle("订单分享");
        mTvShareContent = (TextView) findViewById(R.id.tv_share_content);

        mShareModelGV = (InScrollGridView) findViewById(R.id.gv_content_list);
        mPassengerGV = (InScrollGridView) findViewById(R.id.gv_passenger_list);

        mShareModelGV.setAdapter(shareListsAdapter());
        mPassengerGV.setAdapter(passengerListsAdapter());

        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subclass updates its selection first, so the shareContent() calls that
                // follow read the new state.
                passengerItemClick(position);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                shareListItemClick(position);
                mTvShareContent.setText(shareContent().shareContent);
                assembleData();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        // The panel receives the JSON as it stands at this moment; later selections reach the
        // share platform only through setShareRequestParam in assembleData.
        Fragment fragment = Na517ShareAction.getSharePanelFragment(mContext, mContentJSON.toString(), businessId(), handleAction());


        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_share_type_list, fragment);
        // Allowing state loss keeps the commit from throwing if the activity state has already
        // been saved.
        transaction.commitAllowingStateLoss();
    }


    public String assembleData() {

        // Calls the subclass hook again, so the content, H5 and mail parts all come from the
        // current selection.
        ShareOrderContentRequest shareOrderContentRequest = shareContent();
        mContentJSON.put(SHARE_CONTENT_KEY, shareOrderContentRequest.shareOrderContentParam);
        mContentJSON.put(SHARE_H5_KEY, shareOrderContentRequest.shareOrderH5Param);
        mContentJSON.put("car_share_mail_content", shareOrderContentRequest.mailCarShareContent);


        // Publishes the whole JSON as the share request parameter, and also returns it as a string
        // to the caller.
        Na517SharePlatformConfig.setShareRequestParam(mContext, mContentJSON.toJSONString());
        mTvShareContent.setText(shareOrderContentRequest.shareContent);
        return mContentJSON.toString();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the result to the Tencent SDK together with a QQAction so the SDK can complete its
        // share flow.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQAction());
    }


}

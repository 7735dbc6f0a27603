/*
 * Base share screen for an order. onCreate runs initData before initView, so a subclass's action
 * exists when handleAction() is passed to the share panel. initView binds the subclass's two
 * adapters to grids and adds the share panel fragment. Each grid click lets the subclass toggle a
 * row, refreshes the text and calls assembleData, which rebuilds the share JSON from
 * shareContent() and stores it with Na517SharePlatformConfig. Activity results go to the Tencent
 * SDK so QQ shares are reported to QQAction.
 */
package com.lanvedor.activity.share;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.share.IShareAction;
import com.lanvedor.model.ShareOrderContentRequest;
import com.na517.lanvedor.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tencent.tauth.Tencent;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.tools.share.platform.support.QQAction;

public abstract class ShareOrderActivity extends BaseActivity implements IShareAction {

    public static String SHARE_CONTENT_KEY = "share_content_key";
    public static String SHARE_H5_KEY = "share_h5_key";

    /**
     * Reused for the whole screen; each assembleData overwrites the same three keys.
     */
    private JSONObject mContentJSON = new JSONObject();
    private InScrollGridView mPassengerGV;
    private InScrollGridView mShareModelGV;
    private TextView mTvShareContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_order);
        initData();
        initView();
    }

    private void initView() {
        setTitle("订单分享");
        mTvShareContent = findViewById(com.na517.R.id.tv_share_content);
        mShareModelGV = findViewById(com.na517.R.id.gv_content_list);
        mPassengerGV = findViewById(com.na517.R.id.gv_passenger_list);
        mShareModelGV.setAdapter(shareListsAdapter());
        mPassengerGV.setAdapter(passengerListsAdapter());
        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The subclass flips the flag first so that shareContent() below reflects the new
                // selection.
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

        // The panel receives the JSON text as it stands now, an empty object unless assembleData
        // already ran; later changes reach it through setShareRequestParam.
        Fragment shareFragment = Na517ShareAction.getSharePanelFragment(mContext, mContentJSON.toString(), businessId(), handleAction());
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(com.na517.R.id.fl_share_type_list, shareFragment);
        // Allows the commit even after state is saved, at the cost that the panel may be missing
        // after a restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * 此方法用来封装分享时所需要发送的数据
     */
    public String assembleData() {
        // Recomputed on every call, so the JSON always follows the current check flags.
        ShareOrderContentRequest share = shareContent();

        mContentJSON.put(SHARE_CONTENT_KEY, share.shareOrderContentParam);
        mContentJSON.put(SHARE_H5_KEY, share.shareOrderH5Param);
        mContentJSON.put("car_share_mail_content", share.mailCarShareContent);
        // Stores the latest JSON string with the share platform so the next share uses it.
        Na517SharePlatformConfig.setShareRequestParam(mContext, mContentJSON.toJSONString());
        mTvShareContent.setText(share.shareContent);

        return mContentJSON.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the QQ login and share result to the Tencent SDK with a QQAction listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, new QQAction());
    }


}

/*
 * A screen where the user picks which order sections and which passengers go into the share text,
 * sees a preview of that text, and chooses a share channel. entryShareOrder passes an
 * InQueryOrderShareParam under the "request" extra. onCreate hands this activity to a
 * QueryOrderShareParamPresent, and this activity answers queryOrderShareParam with that request
 * and takes the result in notifyOrderShareParamResult. initData binds the two checkbox lists,
 * builds the content and adds the share-panel fragment with this activity as the
 * ISelectShareChannel callback. Every checkbox toggle rebuilds the preview and the shared JSON,
 * which is also stored again in Na517SharePlatformConfig. onSelectChannel then moves the content
 * under the response's per-channel keys.
 */
package com.tools.share.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSONObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.R;
import com.tools.common.activity.ParentActivity;
import com.tools.common.adapter.BaseListAdapter;
import com.tools.common.adapter.BaseViewHolder;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.InScrollGridView;
import com.tools.share.Na517ShareAction;
import com.tools.share.business.IBusinessQueryOrderShareParam;
import com.tools.share.business.QueryOrderShareParamPresent;
import com.tools.share.business.ShareContentMatchUtil;
import com.tools.share.model.CheckBoxVo;
import com.tools.share.model.InQueryOrderShareParam;
import com.tools.share.model.OutQueryOrderShareListTo;
import com.tools.share.platform.ISelectShareChannel;
import com.tools.share.platform.Na517SharePlatformConfig;
import com.umeng.analytics.MobclickAgent;

import support.widget.custom.SVGTextView;

/**
 * 分享子单详情
 * */
public class BusinessShareOrderActivity extends ParentActivity implements IBusinessQueryOrderShareParam, ISelectShareChannel {

    private InScrollGridView mShareModelGV;//分享模块的Gridview
    private InScrollGridView mPassengerGV;//乘机人Gridview
    private TextView mTvShareContent;//分享文本显示框
    private InQueryOrderShareParam mRequestShareOrderParam;//查询分享请求参数
    /**
     * Stays null until a response with a non-empty template arrives; the grid click handlers,
     * assembleData and onSelectChannel all read it.
     */
    private OutQueryOrderShareListTo mResponseShareOrderParam;
    //分享模块的适配器
    private BaseListAdapter<CheckBoxVo> mShareModelAdapter;
    //乘机人的适配器
    private BaseListAdapter<CheckBoxVo> mPassengerAdapter;
    /**
     * One object reused for the whole screen: assembleData overwrites its keys on each rebuild,
     * and its string form is what the share panel and Na517SharePlatformConfig receive.
     */
    private JSONObject mContentJSON = new JSONObject();
    public static String SHARE_CONTENT_KEY = "share_content_key";
    public static String SHARE_H5_KEY = "share_h5_key";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buiness_share_order);
        //初始化控件
        initView();

        // Without the "request" extra no query is made, so both lists stay empty and no share
        // panel is added.
        mRequestShareOrderParam = (InQueryOrderShareParam) getIntent().getSerializableExtra("request");
        if (mRequestShareOrderParam != null) {
            QueryOrderShareParamPresent shareParamPresent = new QueryOrderShareParamPresent(mContext, this);
            shareParamPresent.queryOrderShareParam();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mTvShareContent = (TextView) findViewById(R.id.tv_share_content);
        mShareModelGV = (InScrollGridView) findViewById(R.id.gv_content_list);
        mPassengerGV = (InScrollGridView) findViewById(R.id.gv_passenger_list);
        //分享模块的适配器
        mShareModelAdapter = new BaseListAdapter<CheckBoxVo>(this, null, R.layout.share_item_share_check) {

            @Override
            public void getView(BaseViewHolder helper, CheckBoxVo item) {
                SVGTextView text = (SVGTextView) helper.getView(R.id.check_status);
                text.setText(item.boxName);
                if (item.isChecked == 1) {
                    text.setSVGColorResId(R.color.main_theme_color);
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    text.setSVGColorResId(R.color.color_cdcdcd);
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };

        //乘机人的适配器
        mPassengerAdapter = new BaseListAdapter<CheckBoxVo>(this, null, R.layout.share_item_share_check) {

            @Override
            public void getView(BaseViewHolder helper, CheckBoxVo item) {
                SVGTextView text = (SVGTextView) helper.getView(R.id.check_status);
                text.setText(item.boxName);
                if (item.isChecked == 1) {
                    text.setSVGColorResId(R.color.main_theme_color);
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_on, 0, 0, 0);
                } else {
                    text.setSVGColorResId(R.color.color_cdcdcd);
                    text.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.svg_check_off, 0, 0, 0);
                }
            }
        };

        mShareModelGV.setAdapter(mShareModelAdapter);
        mPassengerGV.setAdapter(mPassengerAdapter);
        //设置条目点击事件
        mShareModelGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Flips the flag on the response's own list item at the clicked position (1
                // becomes 0, any other value becomes 1). This relies on initData having given the
                // adapter that same list, so positions match.
                if (mResponseShareOrderParam.bussCheckBox.get(position).isChecked == 1) {
                    mResponseShareOrderParam.bussCheckBox.get(position).isChecked = 0;
                } else {
                    mResponseShareOrderParam.bussCheckBox.get(position).isChecked = 1;
                }
                // The content is rebuilt before the adapter is notified, so the preview text and
                // the redrawn icons reflect the same selection.
                getShareOutContent();
                mShareModelAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        mPassengerGV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mResponseShareOrderParam.personCheckBox.get(position).isChecked == 1) {
                    mResponseShareOrderParam.personCheckBox.get(position).isChecked = 0;
                } else {
                    mResponseShareOrderParam.personCheckBox.get(position).isChecked = 1;
                }
                // Same toggle-then-rebuild order as the module grid, applied to the passenger
                // list.
                getShareOutContent();
                mPassengerAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent,view,position);
            }
        });

        //返回按钮
        findViewById(R.id.ll_left_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 分享子单的入口
     *
     * @param param   查询分享请求参数
     */
    public static void entryShareOrder(Context context, InQueryOrderShareParam param) {
        Intent intent = new Intent();
        // Stored under "request", the key onCreate reads back with getSerializableExtra.
        intent.putExtra("request", param);
        intent.setClass(context, BusinessShareOrderActivity.class);
        context.startActivity(intent);
    }

    /**
     * 获取查询分享请求参数
     */
    @Override
    public InQueryOrderShareParam queryOrderShareParam() {
        return mRequestShareOrderParam;
    }

    //查询分享请求参数返回的结果
    @Override
    public void notifyOrderShareParamResult(OutQueryOrderShareListTo outQueryOrderShareListTo) {
        initData(outQueryOrderShareListTo);
    }

    /**
     * 初始化数据
     */
    private void initData(OutQueryOrderShareListTo outQueryOrderShareListTo) {
        // A null or empty template ends here with nothing bound: no share panel is added, and
        // mResponseShareOrderParam keeps its earlier value, which is null on the first call.
        if (StringUtils.isNullOrEmpty(outQueryOrderShareListTo.template)) {
            return;
        } else {
            mResponseShareOrderParam = outQueryOrderShareListTo;
        }
        //模块数据
        mShareModelAdapter.notityAdapter(outQueryOrderShareListTo.bussCheckBox);
        //乘机人数据
        mPassengerAdapter.notityAdapter(outQueryOrderShareListTo.personCheckBox);
        //待分享的数据拼接
        getShareOutContent();
        //显示分享的渠道
        Fragment shareChannelFragment = Na517ShareAction.getSharePanelFragment(this, mContentJSON.toJSONString(), mRequestShareOrderParam.templateId, this);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_share_type_list, shareChannelFragment);
        // commitAllowingStateLoss lets the add go through even if the result arrives after the
        // activity state has been saved, at the cost of the fragment possibly being missing after
        // a restore.
        transaction.commitAllowingStateLoss();
    }

    // 获取待分享的数据
    private void getShareOutContent() {
        //拼接分享内容
        mTvShareContent.setText(ShareContentMatchUtil.getShareOutContent(mResponseShareOrderParam));
        assembleData();
    }

    /**
     * 被选中的渠道
     */
    @Override
    public String onSelectChannel(String channelType, String shareContentJson) {
        // Null or empty input is returned unchanged, without parsing.
        if (shareContentJson == null || "".equals(shareContentJson)) {
            return shareContentJson;
        } else {
            JSONObject contentJSON = JSONObject.parseObject(shareContentJson);
            String shareContent = contentJSON.getString(SHARE_CONTENT_KEY);
            String h5Content = contentJSON.getString(SHARE_H5_KEY);
            JSONObject data = new JSONObject();
            // The channel type picks the output keys. "5" puts only the share text under eMailKey,
            // and "4" puts it only under msgKey. Any other value puts the text under qqWeixinKey
            // and the h5 JSON, prefixed with "outQueryShareDataListTo=", under h5Key. For example,
            // "1" with text "abc" gives qqWeixinKey to "abc" and h5Key to
            // "outQueryShareDataListTo={...}".
            if ("5".equals(channelType)) {
                MobclickAgent.onEvent(this, "FXJM-FXTJ-YJ");
                data.put(mResponseShareOrderParam.eMailKey, shareContent);
            } else if ("4".equals(channelType)) {
                MobclickAgent.onEvent(this, "FXJM-FXTJ-DX");
                data.put(mResponseShareOrderParam.msgKey, shareContent);
            } else {
                // Only "1" and "2" log an analytics event on this branch; other types still get
                // the same keys without one.
                if ("1".equals(channelType)) {
                    MobclickAgent.onEvent(this, "FXJM-FXTJ-WX");
                } else if ("2".equals(channelType)) {
                    MobclickAgent.onEvent(this, "FXJM-FXTJ-QQ");
                }
                data.put(mResponseShareOrderParam.qqWeixinKey, shareContent);
                data.put(mResponseShareOrderParam.h5Key, "outQueryShareDataListTo=" + h5Content);
            }
            return data.toJSONString();
        }
    }

    /**
     * Rebuilds mContentJSON from the current selection and returns its string. The h5 part carries
     * the request's dataId, the response's businessType and both checkbox lists, so the shared
     * payload records exactly which boxes were ticked.
     */
    public String assembleData() {
        String shareContent = ShareContentMatchUtil.getShareOutContent(mResponseShareOrderParam);
        OutQueryOrderShareListTo param = new OutQueryOrderShareListTo();
        param.dataId = mRequestShareOrderParam.dataId;
        param.businessType = mResponseShareOrderParam.businessType;
        param.personCheckBox = mResponseShareOrderParam.personCheckBox;
        param.bussCheckBox = mResponseShareOrderParam.bussCheckBox;
        // The same share text goes under three keys; put replaces the earlier value, so repeated
        // calls leave one entry per key.
        mContentJSON.put(SHARE_CONTENT_KEY, shareContent);
        mContentJSON.put(SHARE_H5_KEY, param);
        mContentJSON.put("car_share_mail_content", shareContent);//邮件内容
        // Stored on every rebuild, so the saved request parameter always matches the latest
        // checkbox state, not only the state at the moment the panel was created.
        Na517SharePlatformConfig.setShareRequestParam(this, mContentJSON.toJSONString());
        return mContentJSON.toJSONString();
    }
}

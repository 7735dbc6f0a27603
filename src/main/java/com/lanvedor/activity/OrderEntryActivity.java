/*
 * Menu of order lists that sends each tapped entry to a flight, train, hotel, car or meal order
 * screen. onCreate attaches one click listener to all entries, then hides entries in a fixed
 * order: by application package name, by ParamConfig.isZjsl, by the account's isAttnRole flag, and
 * last through PermissionPresent, using a map from permission codes to views. The isNormal intent
 * extra decides whether back and the left title button simply finish or go to the home screen
 * through homeIvClick.
 */
package com.lanvedor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.base.BaseActivity;
import com.lanvedor.business.permission.PermissionPresent;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

public class OrderEntryActivity extends BaseActivity implements View.OnClickListener {

    /**
     * False unless the launching intent sets isNormal, so by default the back action goes home
     * instead of finishing.
     */
    private boolean isNormalIntent = false;
    /**
     * Maps permission codes to the order entries they control; it is filled in onCreate and handed
     * to PermissionPresent.
     */
    HashMap<String, View> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_manage);
        setTitle(getString(R.string.ordermanage));
        Intent intent = getIntent();
        isNormalIntent = intent.getBooleanExtra("isNormal", false);
        findViewById(R.id.tv_car_order).setOnClickListener(this);
        TextView text_fly = (TextView) findViewById(R.id.tv_fly_order_text);
        String packageName = PackageUtils.getPackageName(mContext);
        // For a matching package only the label of the flight entry changes; its click target
        // stays the same.
        if (packageName.contains("donghange")) {
            text_fly.setText(getString(R.string.guoneijipiao));
        }
        findViewById(R.id.tv_fly_order).setOnClickListener(this);
        findViewById(R.id.tv_railway_order).setOnClickListener(this);
        findViewById(R.id.tv_hotel_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_fly_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_railway_order).setOnClickListener(this);
        findViewById(R.id.tv_attnrole_hotel_order).setOnClickListener(this);
        findViewById(R.id.tv_internal_fly_order).setOnClickListener(this);
        findViewById(R.id.tv_internal_question).setOnClickListener(this);
        findViewById(R.id.tv_waimai_order).setOnClickListener(this);
        findViewById(R.id.my_waimai_order_layout).setOnClickListener(this);
        // Package-name substring checks hide entries for particular builds of the app; because
        // contains is used, any package name that includes this text also matches.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zjsl")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.slelf")) {
            findViewById(R.id.tv_railway_order).setVisibility(View.GONE);
            findViewById(R.id.tv_hotel_order).setVisibility(View.GONE);
            findViewById(R.id.tv_attnrole_railway_order).setVisibility(View.GONE);
            findViewById(R.id.tv_attnrole_hotel_order).setVisibility(View.GONE);
            findViewById(R.id.tv_internal_fly_order).setVisibility(View.GONE);
            findViewById(R.id.tv_car_order).setVisibility(View.GONE);
        }
        // In these builds only the internal flight order entry is removed.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.fnk")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dongqi")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dunan")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ycx")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinli")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinhh")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.yihang")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.mxsl")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ktyxing")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zhtgfu")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.lvcheng")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.heyi")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ssxcl")) {
            findViewById(R.id.tv_internal_fly_order).setVisibility(View.GONE);
        }
        if(ParamConfig.isZjsl(mContext)){
            findViewById(R.id.tv_internal_question).setVisibility(View.GONE);
        }

        LinearLayout ll_attnrole = (LinearLayout) findViewById(R.id.ll_attnrole);
        // The attn-role section shows only when isAttnRole is 1; if the short info is null, the
        // layout's own visibility stays.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null)
            ll_attnrole.setVisibility(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1 ? View.VISIBLE : View.GONE);
        // Checked after the attn-role flag, so isZjsl hides the section even when the flag is 1.
        if (ParamConfig.isZjsl(BaseApplication.getContext())) {
            ll_attnrole.setVisibility(View.GONE);
        }

        //处理订单列表是否可见的权限
        map.put("YHWZ-APPYMQX-130001", $(R.id.tv_fly_order));
        map.put("YHWZ-APPYMQX-130002", $(R.id.tv_internal_fly_order));
        map.put("YHWZ-APPYMQX-130003", $(R.id.tv_car_order));
        map.put("YHWZ-APPYMQX-130004", $(R.id.tv_railway_order));
        map.put("YHWZ-APPYMQX-130005", $(R.id.tv_hotel_order));
        map.put("YHWZ-APPYMQX-130007", $(R.id.tv_waimai_order));
        map.put("YHWZ-APPYMQX-130008", $(R.id.my_waimai_order_layout));
        // Every key shares the code prefix passed here. The call runs after the package and flag
        // checks above, so it sees the visibility those checks left behind.
        PermissionPresent.controlViewShow(map, "YHWZ-APPYMQX-13");

    }

    @Override
    public void leftBtnClick() {
        // The left title button and the system back key both go through backTo, so both honour
        // isNormal.
        backTo();
    }

    @Override
    public void onBackPressed() {
        backTo();
    }

    private void backTo() {
        if (isNormalIntent) {
            finish();
        } else {
            // A launch that is not normal returns to the home screen rather than to whatever
            // screen lies below.
            this.homeIvClick();
        }
    }

    @Override
    public void onClick(View v) {
        // Created on every click, but only the internal-order and agent entries put a Url into it.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_fly_order: {
                //机票订单
                MobclickAgent.onEvent(mContext, "DDLB-DD-JPDD");
                ComponentUtil.callFlightOrderList(mContext);
                break;
            }
            case R.id.tv_internal_fly_order: {
                //内部票订单
                bundle.putString("Url", BuinessUrlConfig.getInternalOrderList());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, bundle);
                break;
            }
            case R.id.tv_car_order: {
                MobclickAgent.onEvent(mContext, "DDGL_YCDD");
                //用车订单
                if (!FileCompont.carH5Swith) {
                    RoterUtils.entryCarComponent(mContext, 6, null, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
                } else {
                    ComponentUtil.callCarOrderList(mContext);
                }
                break;
            }
            case R.id.tv_railway_order: {
                //火车票订单
                ComponentUtil.callRailwayOrderList(mContext);
                break;
            }
            case R.id.tv_hotel_order: {
                ComponentUtil.callHotel(mContext, true);
                break;
            }
            case R.id.tv_attnrole_fly_order: {
                // The flight and train agent entries open the same activity and differ only in the
                // type string given to getEnterAgentCanManageUrl; the hotel entry uses its own
                // activity.
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("flight"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, bundle);
                break;
            }
            case R.id.tv_attnrole_railway_order: {
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("train"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, bundle);
                break;
            }
            case R.id.tv_attnrole_hotel_order: {
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("hotel"));
                IntentUtils.startActivity(mContext, AgentCanManageHotelOrdersActivity.class, bundle);
                break;
            }
            case R.id.tv_waimai_order: {//订餐订单
                ComponentUtil.entryWaimaiOrderList(mContext);
                break;
            }
            case R.id.my_waimai_order_layout: {
                ComponentUtil.entryMyWaimaiOrderList(mContext);
                break;
            }
            case R.id.tv_internal_question: {//内部票问题件
                // Same list activity as the internal flight order entry, told apart only by the
                // Url from getInternalOrderStr.
                bundle.putString("Url", BuinessUrlConfig.getInternalOrderStr());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, bundle);
                break;
            }
        }
        // Reached for every click, after whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

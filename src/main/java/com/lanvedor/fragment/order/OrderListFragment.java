/*
 * Shows the order-management menu. initView wires every entry to onClick and hides entries by the
 * installed package name and by ParamConfig.isZjsl. It then registers the permission-controlled
 * entries in map and hands it, with their common key prefix, to PermissionPresent.controlViewShow.
 * onClick routes each entry to a component launcher or opens an activity with a "Url" extra, then
 * reports the click to analytics. onHiddenChanged repeats the permission pass when the fragment is
 * shown again. onResume sets the anttnRole section from the logged-in account's isAttnRole flag.
 */
package com.lanvedor.fragment.order;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.AgentCanManageFlightAndRailwayOrdersActivity;
import com.lanvedor.activity.AgentCanManageHotelOrdersActivity;
import com.lanvedor.activity.InternalFlightOrderListActivity;
import com.lanvedor.business.permission.PermissionPresent;
import com.lanvedor.config.url.BuinessUrlConfig;
import com.lanvedor.utils.ComponentUtil;
import com.na517.lanvedor.R;
import com.na517.publiccomponent.fileCompont.FileCompont;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.config.ParamConfig;
import com.tools.common.fragment.AbstractBaseFragment;
import com.tools.common.router.RoterUtils;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 订单列表
 */
public class OrderListFragment extends AbstractBaseFragment implements View.OnClickListener {

    /**
     * Container for the entries that open agent-manageable flight, railway and hotel orders; its
     * visibility is set in initView and again on every onResume.
     */
    private LinearLayout anttnRole;

    @Override
    public void initView() {
        // Every entry, including ones hidden below, gets this fragment as its listener, so the
        // single switch in onClick handles all taps.
        $(R.id.tv_car_order).setOnClickListener(this);
        TextView tvFlyOrderText = (TextView) $(R.id.tv_fly_order_text);
        $(R.id.tv_fly_order).setOnClickListener(this);
        $(R.id.tv_railway_order).setOnClickListener(this);
        $(R.id.tv_hotel_order).setOnClickListener(this);

        $(R.id.tv_attnrole_fly_order).setOnClickListener(this);
        $(R.id.tv_attnrole_railway_order).setOnClickListener(this);
        $(R.id.tv_attnrole_hotel_order).setOnClickListener(this);

        $(R.id.tv_internal_fly_order).setOnClickListener(this);
        $(R.id.tv_internal_question).setOnClickListener(this);
        $(R.id.tv_waimai_order).setOnClickListener(this);
        $(R.id.my_waimai_order_layout).setOnClickListener(this);

        // The checks use contains, so any package whose name includes one of these texts, suffixed
        // variants included, hides these entries; the package name is read again for each check.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zjsl") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.slelf")) {
            $(R.id.tv_railway_order).setVisibility(View.GONE);
            $(R.id.tv_hotel_order).setVisibility(View.GONE);
            $(R.id.tv_attnrole_railway_order).setVisibility(View.GONE);
            $(R.id.tv_attnrole_hotel_order).setVisibility(View.GONE);
            $(R.id.tv_internal_fly_order).setVisibility(View.GONE);
            $(R.id.tv_car_order).setVisibility(View.GONE);
        }

        // This second list hides only the internal flight order entry; a package matching both
        // lists is harmless because both branches only hide views.
        if (PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.fnk") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dongqi")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.dunan") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ycx")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinli") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.jinhh") ||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.yihang") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.mxsl") ||
                PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ktyxing") || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.zhtgfu")
                || PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.lvcheng")|| PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.heyi")
                ||PackageUtils.getPackageName(mContext).contains("com.na517.lanvedor.ssxcl")) {
            $(R.id.tv_internal_fly_order).setVisibility(View.GONE);
        }
        anttnRole = (LinearLayout) $(R.id.ll_attnrole);
        // For this configuration the internal-question entry and the whole anttnRole section are
        // hidden; onResume repeats the section hiding because it runs later and would otherwise
        // set the section from the account flag.
        if (ParamConfig.isZjsl(mContext)){
            $(R.id.tv_internal_question).setVisibility(View.GONE);
            anttnRole.setVisibility(View.GONE);
        }

        // Each key shares the prefix passed to controlViewShow and maps to the view it governs;
        // the attnrole entries and the internal question entry are not in the map, so only
        // initView and onResume set their visibility.
        map.put("YHWZ-APPYMQX-130001", $(R.id.tv_fly_order));
        map.put("YHWZ-APPYMQX-130002", $(R.id.tv_internal_fly_order));
        map.put("YHWZ-APPYMQX-130003", $(R.id.tv_car_order));
        map.put("YHWZ-APPYMQX-130004", $(R.id.tv_railway_order));
        map.put("YHWZ-APPYMQX-130005", $(R.id.tv_hotel_order));
        map.put("YHWZ-APPYMQX-130007", $(R.id.tv_waimai_order));
        map.put("YHWZ-APPYMQX-130008", $(R.id.my_waimai_order_layout));
        PermissionPresent.controlViewShow(map, "YHWZ-APPYMQX-13");

    }

    /**
     * Filled in initView and read again by onHiddenChanged; the field initializer runs at
     * construction, so the map exists before initView although it is declared below it.
     */
    HashMap<String, View> map = new HashMap<>();

    @Override
    public int getContentView() {
        return R.layout.fragment_order_manage;
    }

    @Override
    public void onClick(View v) {
        // A fresh bundle for each tap; only the activity-launching cases fill its "Url" key.
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.tv_car_order: // 车订单
                MobclickAgent.onEvent(mContext, "DDGL_YCDD");
                // The FileCompont.carH5Swith flag chooses the route: when false, the car component
                // is entered through RoterUtils with a JSON string of the copied account info;
                // when true, ComponentUtil opens the car order list.
                if (!FileCompont.carH5Swith) {
                    RoterUtils.entryCarComponent(mContext, 6, null, JSON.toJSONString(ComponentUtil.copyAccoutnInfo()));
                } else {
                    ComponentUtil.callCarOrderList(mContext);
                }
                break;

            case R.id.tv_fly_order: // 机票订单
                MobclickAgent.onEvent(mContext, "DDLB-DD-JPDD");
                ComponentUtil.callFlightOrderList(mContext);
                break;

            case R.id.tv_railway_order: // 火车票
                ComponentUtil.callRailwayOrderList(mContext);
                break;
            case R.id.tv_hotel_order: // 酒店组件
                ComponentUtil.callHotel(mContext, true);
                break;
            case R.id.my_waimai_order_layout:
                ComponentUtil.entryMyWaimaiOrderList(mContext);
                break;
            case R.id.tv_attnrole_fly_order: // tmc可以管理的机票订单
                // The three agent-manageable entries differ only in the business type passed to
                // getEnterAgentCanManageUrl; flight and train share one activity, while hotel uses
                // its own.
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("flight"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, bundle);
                break;
            case R.id.tv_attnrole_railway_order: // tmc可管理的火车票
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("train"));
                IntentUtils.startActivity(mContext, AgentCanManageFlightAndRailwayOrdersActivity.class, bundle);
                break;
            case R.id.tv_attnrole_hotel_order: // tmc可以管理的酒店订单
                bundle.putString("Url", BuinessUrlConfig.getEnterAgentCanManageUrl("hotel"));
                IntentUtils.startActivity(mContext, AgentCanManageHotelOrdersActivity.class, bundle);
                break;

            case R.id.tv_internal_fly_order: //内购机票订单列表
                // The internal order list and the internal question page open the same activity
                // and differ only in the "Url" extra.
                bundle.putString("Url", BuinessUrlConfig.getInternalOrderList());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, bundle);
                break;

            case R.id.tv_internal_question: // 内购订单填写问题
                bundle.putString("Url", BuinessUrlConfig.getInternalOrderStr());
                IntentUtils.startActivity(mContext, InternalFlightOrderListActivity.class, bundle);
                break;

            case R.id.tv_waimai_order: //外卖订单列表
                ComponentUtil.entryWaimaiOrderList(mContext);
                break;

            default:
                break;
        }
        // Runs after the switch for every click, including ids that fall to default.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing and hiding do not call initView again, so the permission pass is repeated each
        // time the fragment becomes visible.
        if (!hidden) {
            PermissionPresent.controlViewShow(map, "YHWZ-APPYMQX-13");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Returns early so that the account flag can never show the section again for this
        // configuration.
        if (ParamConfig.isZjsl(BaseApplication.getContext())) {
            anttnRole.setVisibility(View.GONE);
            return;
        }
        // The section is visible only when isAttnRole is 1, and any other value hides it; without
        // EntAndTmcShortInfo, the visibility from initView is kept.
        if (Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo() != null && anttnRole != null) {
            anttnRole.setVisibility(Na517Application.getInstance().getAccountInfo().getEntAndTmcShortInfo().isAttnRole == 1 ?
                    View.VISIBLE : View.GONE);
        }
    }
}

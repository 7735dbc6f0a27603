/*
 * Routes every entry point through start, which may replace the stored car account and then
 * launches the target page with the caller's extras. The class also keeps one lazily created
 * instance whose option field holds the shared business switches.
 */
package com.na517.car;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.na517.car.activity.CarOrderDetailActivity;
import com.na517.car.activity.CarOrderTabActivity;
import com.na517.car.model.account.CarAccountInfo;
import com.tools.common.util.StringUtils;

/**
 * 用车模块入口。主工程通过 RoterUtils 按类名反射调用 entryCar、entryCarOrderList 和
 * entryCarOrderDetail，userToken 为用车账户信息（CarAccountInfo）的 JSON，为空时沿用当前账户。
 */
public class CarComponent {

    /**
     * Created on the first newInstance call and reused afterwards, so option is a single shared
     * set of flags.
     */
    private static CarComponent carComponent;

    /**
     * 用车业务开关，由数据策略读写
     */
    public CarBusinessOption option = new CarBusinessOption();

    public static CarComponent newInstance() {
        if (carComponent == null) {
            carComponent = new CarComponent();
        }
        return carComponent;
    }

    /**
     * 进入叫车首页
     */
    public static void entryCar(Context context, String userToken, Bundle bundle) {
        start(context, userToken, bundle, Na517CarMapActivity.class);
    }

    /**
     * 进入用车订单列表
     */
    public static void entryCarOrderList(Context context, String userToken, Bundle bundle) {
        start(context, userToken, bundle, CarOrderTabActivity.class);
    }

    /**
     * 进入用车订单详情
     */
    public static void entryCarOrderDetail(Context context, String userToken, Bundle bundle) {
        start(context, userToken, bundle, CarOrderDetailActivity.class);
    }

    private static void start(Context context, String userToken, Bundle bundle, Class<?> page) {
        // An empty token leaves the stored account as it is; a non-empty token is parsed as JSON
        // and replaces that account before the page opens.
        if (StringUtils.isNotEmpty(userToken)) {
            CarAccountInfo.setAccountInfo(JSON.parseObject(userToken, CarAccountInfo.class));
        }
        Intent intent = new Intent(context, page);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // Starting an activity from a context that is not an Activity, such as the Application,
        // needs FLAG_ACTIVITY_NEW_TASK, or Android rejects the launch.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}

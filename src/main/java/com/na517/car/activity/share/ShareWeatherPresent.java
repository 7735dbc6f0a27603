/*
 * Fetches weather info through the network layer and reports the list, or null, to an
 * IShareWeather callback. When the app's package name contains a certain substring, no request is
 * made and null is reported at once.
 */
package com.na517.car.activity.share;

import com.alibaba.fastjson.JSON;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;

public class ShareWeatherPresent {
    public void getWeatherInfo(final IShareWeather iShareWeather, final ParentActivity context, WeatherInfoRequest request) {
        String packageName = PackageUtils.getPackageName(context);
        if (packageName.contains("donghange")) {
            iShareWeather.notifyWeather(null);
            return;
        }
        // The callback runs later; on success the list is passed on only when isAllSuccess is set,
        // and any failure or unsuccessful response both dismiss the dialog and report null.
        NetWorkUtils.start(context, "https://weather.example/assistant/api", "query_Wether_By_City", request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onError(ErrorInfo error) {
                context.dismissLoadingDialog();
                iShareWeather.notifyWeather(null);
            }

            @Override
            public void onSuccess(String result) {
                context.dismissLoadingDialog();
                // The result is parsed as a WeatherInfoResponse; the list stays null unless
                // isAllSuccess is set.
                WeatherInfoResponse response = JSON.parseObject(result, WeatherInfoResponse.class);

                ArrayList weatherInfos = null;
                if (response.isAllSuccess)
                    weatherInfos = response.outQueryWetherInfo;

                iShareWeather.notifyWeather(weatherInfos);

            }
        });
    }
}

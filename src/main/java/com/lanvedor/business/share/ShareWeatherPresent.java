/*
 * Fetches weather for the cities and dates in a WeatherInfoRequest and reports the result through
 * the given IShareWeather callback. The activity's loading dialog is dismissed on every path. The
 * callback receives null in three cases: the network call is skipped, the call fails, or the
 * response is not fully successful. Callers must therefore treat null as "no weather".
 */
package com.lanvedor.business.share;

import com.alibaba.fastjson.JSON;
import com.lanvedor.model.OutQueryWetherByCitySub;
import com.lanvedor.model.WeatherInfoRequest;
import com.lanvedor.model.WeatherInfoResponse;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;

import java.util.ArrayList;

public class ShareWeatherPresent {

    public void getWeatherInfo(final IShareWeather iShareWeather, final ParentActivity context, WeatherInfoRequest request) {

        // When the app's package name contains "donghange", no request is sent and the callback is
        // told at once that there is no weather.
        if (PackageUtils.getPackageName(context).contains("donghange")) {
            context.dismissLoadingDialog();
            iShareWeather.notifyWeather(null);
            return;
        }

        // onLoading shows nothing here, because the order action that calls this method already
        // opened the loading dialog for its own request.
        NetWorkUtils.start(context, "https://weather-api.example/assistant/api", "query_Wether_By_City", request, new ResponseCallback() {
            @Override
            public void onLoading() {
            }

            @Override
            public void onSuccess(String data) {
                context.dismissLoadingDialog();
                WeatherInfoResponse weatherInfoResponse = JSON.parseObject(data, WeatherInfoResponse.class);

                ArrayList<OutQueryWetherByCitySub> mOutSub = null;
                // A partly failed response is treated like an error: the list is passed on only
                // when isAllSuccess is true, and null is passed otherwise.
                if (weatherInfoResponse.isAllSuccess)
                    mOutSub = weatherInfoResponse.outQueryWetherInfo;
                iShareWeather.notifyWeather(mOutSub);
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                context.dismissLoadingDialog();
                iShareWeather.notifyWeather(null);
            }
        });
    }
}

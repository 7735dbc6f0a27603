/*
 * Decides at startup which third-party SDKs to start and which native features to flag, from a
 * server response. getThridInfo starts a 3-second timer, resets the flight flag and posts the
 * device details built by getRequest. handleThird reads the thirdPartyAPPVos array, starts SDKs
 * whose entries are not forbidden and saves the forbidden flags for DNS, hotel and flight through
 * SPUtils. An empty body, a request error, a parse failure or the timer running out all start both
 * SDKs and save no flags.
 */
package com.lanvedor.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.CountDownTimer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.Bonree;
import com.lanvedor.model.ThirdModelReq;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;

public class ThirdManage {
    /**
     * Preference keys that hold the server's isForbidden flags for the hotel, flight and DNS
     * entries.
     */
    public static final String HOTEL_TYPE = "hotelType";
    public static final String FLIGHT_TYPE = "flightType";
    public static final String DNS_STATUS = "dnsStatus";

    private Context mContext;

    public ThirdManage(Context mContext) {
        this.mContext = mContext;
    }

    public void getThridInfo() {
        timer.start();
        SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
        // Reset before the request, so a failed or timed-out request leaves the flight flag false
        // instead of a value from an earlier run.
        spUtils.setValue(FLIGHT_TYPE, false);
        NetWorkUtils.start(mContext, "https://api.travel.example/user/api", "controlThirdParty", getRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {

            }

            @Override
            public void onSuccess(String daat) {
                timer.cancel();
                // A null or empty body is treated like a failure.
                if (null != daat && !"".equals(daat)) {
                    handleThird(daat, false);
                } else {
                    handleThird(daat, true);
                }
            }

            @Override
            public void onError(ErrorInfo info) {
                handleThird("", true);
            }
        });
    }

    /**
     * type true means fallback: both SDK start methods run and the array is not read.
     */
    private void handleThird(String data, boolean type) {
        try {
            if (type) {
                initBonree();
                startYouMeng();
                return;
            }
            JSONObject jsonObject = JSON.parseObject(data);
            JSONArray ary = jsonObject.getJSONArray("thirdPartyAPPVos");
            int size = ary.size();
            for (int i = 0; i < size; i++) {
                JSONObject object = ary.getJSONObject(i);
                String appID = object.getString("appID");
                // getBoolean returns null for a missing key, and unboxing that throws a
                // NullPointerException. The catch below then starts both SDKs.
                boolean isForbidden = object.getBoolean("isForbidden");
                if ("Bonree".equals(appID)) {
                    if (!isForbidden) {
                        initBonree();
                    }
                } else if ("Umeng".equals(object.getString("appID"))) {
                    if (!isForbidden) {
                        startYouMeng();
                    }
                } else if ("Getui".equals(appID)) {

                } else if ("WX".equals(appID)) {

                } else if ("QQ".equals(appID)) {

                } else if ("DNSNative".equals(appID)) {
                    SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
                    spUtils.setValue(DNS_STATUS, isForbidden);
                } else if ("HotelNative".equals(appID)) {
                    SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
                    spUtils.setValue(HOTEL_TYPE, isForbidden);
                } else if ("AirTicketNative".equals(appID)) {
                    SPUtils spUtils = new SPUtils(BaseApplication.getInstance());
                    spUtils.setValue(FLIGHT_TYPE, isForbidden);
                }
            }
        } catch (Exception e) {
            initBonree();
            startYouMeng();
        }
    }


    private void startYouMeng() {
    }

    private void initBonree() {
        Bonree.withApplicationToken("YOUR_BONREE_APP_TOKEN").start(mContext);
    }

    private ThirdModelReq getRequest() {
        ThirdModelReq thirdModelReq = new ThirdModelReq();
        if (isPad()) {
            thirdModelReq.clientID = "androidiPad";
        } else {
            thirdModelReq.clientID = "androidiPhone";
        }
        thirdModelReq.osVersion = Build.VERSION.RELEASE;
        // Falls back to Build.BOARD when the model name is null or empty.
        if (Build.MODEL == null || "".equals(Build.MODEL)) {
            thirdModelReq.phoneModelID = Build.BOARD;
        } else {
            thirdModelReq.phoneModelID = Build.MODEL;
        }
        thirdModelReq.phoneBrandID = Build.MANUFACTURER;
        return thirdModelReq;
    }


    public boolean isPad() {
        // The masked size values are ordered, so >= LARGE counts both large and xlarge screens as
        // a pad.
        return (mContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * onFinish runs once after 3000 ms; the 1000 ms ticks do nothing. Only onSuccess cancels the
     * timer. onFinish starts the fallback and cancels the request tagged with this context.
     */
    private CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            handleThird("", true);
            NetWorkUtils.cancelRequestByTag(mContext);
        }
    };
}

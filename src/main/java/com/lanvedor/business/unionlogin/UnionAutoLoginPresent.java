/*
 * Sends a login request through the gateway with the caller's body and the user request header,
 * then reports the result to the stored listener. On success the response is parsed into a
 * LoginResultTo and handed first to LoginSuccessHander.manageIntent, with the context cast to
 * Activity, then to the listener. On failure the listener gets the error message. When
 * isObtainAuthSign is true and the context is a ParentActivity, a loading dialog is shown while
 * loading and dismissed on either outcome.
 */
package com.lanvedor.business.unionlogin;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.utils.RequestUtil;
import com.na517.R;
import com.na517.car.event.StaffDimissionEvent;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.LogUtils;

import org.greenrobot.eventbus.EventBus;

public class UnionAutoLoginPresent {

    /**
     * May be null, since every callback checks it before use; a presenter built with null still
     * sends the request and still calls manageIntent.
     */
    public IUnionAutoLoginListener mLoginListener;

    public UnionAutoLoginPresent(IUnionAutoLoginListener listener) {
        mLoginListener = listener;
    }

    public void login(final Context context, JSONObject bodyParams,final boolean isObtainAuthSign) {
        NetWorkUtils.startByGateway(context, "https://gateway-one.example", "CLLOGINBUSSINFOADMINSERVICE", null, "api/loginController/online", bodyParams, RequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                if(isObtainAuthSign && context instanceof ParentActivity){
                    ((ParentActivity) context).showLoadingDialog();
                }
            }



            @Override
            public void onSuccess(String result) {
                LogUtils.e("hou","getFile4");
                if(isObtainAuthSign && context instanceof ParentActivity){
                    ((ParentActivity) context).dismissLoadingDialog();
                }
                if(result != null){
                    LoginResultTo loginResultTo = JSON.parseObject(result,LoginResultTo.class);
                    // The context is cast to Activity here, so a non-Activity context throws
                    // ClassCastException on any non-null result.
                    LoginSuccessHander.manageIntent(loginResultTo, (Activity) context);
                    if(mLoginListener != null){
                        mLoginListener.notifyAutoLoginSuccess(loginResultTo);
                    }
                    LogUtils.e("hou","getFile5");
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if(isObtainAuthSign && context instanceof ParentActivity){
                    ((ParentActivity) context).dismissLoadingDialog();
                }

                // Only error code 7 whose data equals the dengluguoqi string schedules the
                // StaffDimissionEvent. The listener below is notified for every error either way.
                if(errorInfo.mErrorCode == 7){//登录过期
                    if(context.getResources().getString(R.string.dengluguoqi).equals(errorInfo.data)){
                        // This Handler uses the looper of the thread running onError. The event is
                        // posted after 3 * 1000 = 3000 ms, while notifyAutoLoginFail runs at once.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new StaffDimissionEvent());
                            }
                        }, 3 * 1000);
                    }
                }
                if(mLoginListener != null){
                    mLoginListener.notifyAutoLoginFail(errorInfo.getMessage());
                }
            }
        });
    }
}

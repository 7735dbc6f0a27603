/*
 * Fetches the TMC setting record from the gateway and writes it into whichever views a caller
 * passes: the service-center link, the company-name sentence, the customer hotline, the technical
 * hotline and the logo. Every public setter funnels into the fourteen-argument setTmcNameAndPhone
 * and passes null for the views it doesn't target. That method builds the request body and hands
 * everything to getTmcDataFromNet. Its success callback runs doSuccessDeal on the raw response and
 * then, for an extendTMCListener, fires callBack. Each successful response is also cached as raw
 * JSON in SPUtils under TMC_RESULT_SP_KEY; getTmcDataFromNetSaveLocal fills that cache without
 * touching any view.
 */
package com.na517.publiccomponent.tmc;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.R;
import com.na517.publiccomponent.common.utils.SPUtils;
import com.na517.publiccomponent.tmc.bean.GetTMCSettingInfoRes;
import com.na517.publiccomponent.tmc.config.PublicUrlConfig;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.Na517ImageLoader;
import com.tools.common.util.SpannableStringUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.widget.Na517ConfirmDialog;
import com.tools.common.widget.Na517ImageView;

import support.Na517SkinManager;

/**
 * 设置tmc的公共方法
 */

public class TmcGetBaseValueUtil {

    //下划线命名风格
    public static final String TMC_RESULT_SP_KEY = "tmc_result";

    // 设置 电话名称或公司名称
    public static void setTmcPhone(final TextView lookTmcPhone, String normalTxt, String tmcNo, String userNo, String companyId, TMCListener tmcListener) {
        // Only the phone view is passed; the null views and "" texts make doSuccessDeal skip the
        // company-name and service-center sections.
        setTmcNameAndPhone(lookTmcPhone, normalTxt, null, "", null, "", tmcNo, userNo, companyId, tmcListener);
    }

    //设置公司服务中心
    public static void setTmcCenter(final TextView lookServiceCenter, String normalTxt, String tmcNo, String userNo, String companyId, TMCListener tmcListener) {
        // Only the service-center view is set; its click handler calls
        // tmcListener.targetCallCenter(), so callers of this setter should pass a listener.
        setTmcNameAndPhone(null, "", null, "", lookServiceCenter, normalTxt, tmcNo, userNo, companyId, tmcListener);
    }

    //设置公司名称
    public static void setTmcCompanyName(TextView companyname, String normalTxt, String tmcNo, String userNo, String companyId, TMCListener tmcListener) {
        // Only the company-name view is set; an empty normalTxt selects the default sentence built
        // in doSuccessDeal.
        setTmcNameAndPhone(null, "", companyname, normalTxt, null, "", tmcNo, userNo, companyId, tmcListener);
    }

    public static void setTmcNameAndPhone(TextView lookTmcPhone, String normalTxt, TextView companyname, String normalComTxt, TextView lookServiceCenter, String normalCenter,
                                          String tmcNo, String userNo, String companyId, TMCListener tmcListener) {
        // Widens to the full form with an empty tag and no technical-hotline or logo view; with
        // the empty tag, the default company sentence reads "本服务由<name>提供".
        setTmcNameAndPhone("", lookTmcPhone, normalTxt, companyname, normalComTxt, lookServiceCenter, normalCenter, null, "", null, tmcNo, userNo, companyId, tmcListener);
    }

    //设置技术热线
    public static void setTmcTechnologPhone(final TextView technological, String technologPhone, String tmcNo, String userNo, String companyId, TMCListener tmcListener) {
        // Only the technical-hotline view is set; technologPhone is the fixed prefix shown before
        // the number that comes back in the response.
        setTmcNameAndPhone("", null, "", null, "", null, "", technological, technologPhone, null, tmcNo, userNo, companyId, tmcListener);
    }

    //设置公司logo
    public static void setTmcLogo(Na517ImageView logo, String tmcNo, String userNo, String companyId, TMCListener tmcListener) {
        // Only the logo is set; it stays unloaded if the response has no logoFileAddress.
        setTmcNameAndPhone("", null, "", null, "", null, "", null, "", logo, tmcNo, userNo, companyId, tmcListener);
    }

    /**
     * Implemented by callers to react to a tap on the service-center view; the success handler
     * wires that tap to targetCallCenter.
     */
    public interface TMCListener {
        void targetCallCenter();
    }

    /**
     * 数据加载并填充完成后回调
     */
    public interface extendTMCListener extends TMCListener{
        /**
         * Called once per successful response, after doSuccessDeal has filled every view that was
         * passed; the error path never calls it.
         */
        void callBack();
    }

    /**
     * 请求TMC配置并填充各控件
     *
     * @param lookTmcPhone
     * @param normalTxt
     * @param companyname
     * @param normalComTxt
     * @param lookServiceCenter
     * @param normalCenter
     */
    public static void setTmcNameAndPhone(String tag,
                                          final TextView lookTmcPhone, final String normalTxt,
                                          final TextView companyname, final String normalComTxt,
                                          final TextView lookServiceCenter, final String normalCenter,
                                          final TextView technologPhone, final String phone,
                                          final Na517ImageView logo,
                                          String tmcNo, String userNO, String companyID, TMCListener tmcListener) {


        SPUtils sp = new SPUtils(BaseApplication.getContext());
        final String result = sp.getValue(TMC_RESULT_SP_KEY, "");

        // Request body for the settings call; the keys are sent exactly as spelled here: tmcNO,
        // userNO and CompanyID.
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tmcNO", tmcNo);
        jsonObject.put("userNO", userNO);
        jsonObject.put("CompanyID", companyID);

        // The request is made on every call, whatever is in the cache; the views are filled only
        // when the response arrives.
        getTmcDataFromNet(tag, lookTmcPhone, normalTxt, companyname, normalComTxt, lookServiceCenter, normalCenter, technologPhone, phone, logo, tmcListener, jsonObject);
    }

    /**
     * 从网络获取数据并且保存数据
     *
     *
     * @param companyname
     * @param normalComTxt
     * @param lookServiceCenter
     * @param normalCenter
     * @param technologPhone
     * @param normalTxt
     * @param logo
     * @param tmcListener
     * @param jsonObject
     */
    private static void getTmcDataFromNet(final String tag,
                                          final TextView lookTmcPhone,
                                          final String normalTxt,
                                          final TextView companyname,
                                          final String normalComTxt,
                                          final TextView lookServiceCenter,
                                          final String normalCenter,
                                          final TextView technologPhone,
                                          final String phone,
                                          final Na517ImageView logo,
                                          final TMCListener tmcListener,
                                          JSONObject jsonObject) {
        // Asynchronous call; the anonymous callback captures every view and text so that the
        // success path can fill them later.
        NetWorkUtils.start(BaseApplication.getInstance(), PublicUrlConfig.USER_ROOT_PATH, PublicUrlConfig.GET_TMC_SETTING, jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // The views are filled first, so an extendTMCListener sees finished views when its
                // callBack runs.
                doSuccessDeal(tag, response, lookServiceCenter, normalCenter, tmcListener, companyname, normalComTxt, lookTmcPhone, normalTxt, technologPhone, phone, logo);

                if(tmcListener instanceof extendTMCListener){
                    extendTMCListener listener = (extendTMCListener)tmcListener;
                    listener.callBack();
                }
            }

            // Failures and the loading state are ignored, so on error the views keep whatever they
            // showed before.
            @Override
            public void onError(ErrorInfo info) {
            }

            @Override
            public void onLoading() {

            }
        });
    }

    /**
     * 从网络中请求数据并保存数据
     *
     * @param jsonObject
     */
    public static void getTmcDataFromNetSaveLocal(JSONObject jsonObject) {
        // Uses the same endpoint as getTmcDataFromNet but only refreshes the cached response; no
        // view is touched and no listener is called.
        NetWorkUtils.start(BaseApplication.getInstance(), PublicUrlConfig.USER_ROOT_PATH, PublicUrlConfig.GET_TMC_SETTING, jsonObject, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                //请求后保存bean
                SPUtils sp = new SPUtils(BaseApplication.getContext());
                sp.setValue(TMC_RESULT_SP_KEY, response);
            }

            @Override
            public void onError(ErrorInfo info) {
            }

            @Override
            public void onLoading() {

            }
        });
    }

    //拼接公司服务中心
    private static void doSuccessDeal(String tag,
                                      String response, final TextView lookServiceCenter,
                                      final String normalCenter,
                                      final TMCListener tmcListener,
                                      TextView companyname, String normalComTxt,
                                      final TextView lookTmcPhone, final String normalTxt,
                                      final TextView technologPhone, String phone,
                                      Na517ImageView logo) {

        // Parses the raw response into the settings bean; the sections below read its tMCName,
        // tMCCusSerHot, clServicePhone and logoFileAddress fields.
        GetTMCSettingInfoRes bean = JSON.parseObject(response, GetTMCSettingInfoRes.class);

        //请求后保存bean
        SPUtils sp = new SPUtils(BaseApplication.getContext());
        // The raw string, not the bean, is cached, and it overwrites any earlier response under
        // the same key.
        sp.setValue(TMC_RESULT_SP_KEY, response);

        //设置服务中心
        if (lookServiceCenter != null) {
            // The text becomes the caller's prefix followed by "服务中心" in the link colour; setText
            // runs first so that repeat calls don't pile up appended text.
            lookServiceCenter.setText(normalCenter);
            lookServiceCenter.append(SpannableStringUtils.setTextColor("服务中心", Na517SkinManager.getColorArgbByContext(lookServiceCenter.getContext(), R.color.secondary_link_font)));
            lookServiceCenter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delegates the navigation to the caller; the analytics hook records the click
                    // afterwards.
                    tmcListener.targetCallCenter();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }

        //拼接公司名称
        if (companyname != null) {
            // Example: tag "机票" and tMCName "X" with an empty normalComTxt give "本机票服务由X提供"; a
            // non-empty prefix such as "服务商:" gives "服务商:X".
            if (StringUtils.isEmpty(normalComTxt)) {
                companyname.setText("本" + tag + "服务由" + bean.tMCName + "提供");
            } else {
                companyname.setText(normalComTxt + bean.tMCName);
            }
        }

        //拼接电话名称
        if (lookTmcPhone != null) {
            final String tmcPhone = bean.tMCCusSerHot;

            // The prefix is always shown; the number is appended and made tappable only when the
            // response carries a non-empty hotline.
            lookTmcPhone.setText(normalTxt);
            if (!"".equals(tmcPhone) && tmcPhone != null) {
                lookTmcPhone.append(SpannableStringUtils.setTextColor(tmcPhone, Na517SkinManager.getColorArgbByContext(lookTmcPhone.getContext(), R.color.secondary_link_font)));
                lookTmcPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // A tap opens a confirmation dialog showing the number; the right button
                        // "呼叫" places the call, and the left button "取消" runs no code of its own.
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(v.getContext(), "", tmcPhone, "取消", "呼叫");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onRightClick() {
                                IntentUtils.call(BaseApplication.getInstance(), tmcPhone);
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        dialog.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        }

        //拼接 技术热线
        if (technologPhone != null) {
            // Follows the same pattern as the customer hotline, using the technical service number
            // from clServicePhone.
            final String Clservice = bean.clServicePhone;

            technologPhone.setText(phone);
            if (!"".equals(Clservice) && Clservice != null) {
                technologPhone.append(SpannableStringUtils.setTextColor(Clservice, Na517SkinManager.getColorArgbByContext(technologPhone.getContext(), R.color.secondary_link_font)));
                technologPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Na517ConfirmDialog dialog = new Na517ConfirmDialog(v.getContext(), "", Clservice, "取消", "呼叫");
                        dialog.setOnConfirmDialogListener(new Na517ConfirmDialog.OnConfirmDialogListener() {
                            @Override
                            public void onRightClick() {
                                IntentUtils.call(BaseApplication.getInstance(), Clservice);
                            }

                            @Override
                            public void onLeftClick() {
                            }
                        });
                        dialog.show();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);

                    }
                });
            }
        }
        //设置logo
        if (logo != null && !(TextUtils.isEmpty(bean.logoFileAddress))) {
            String detailUrl;
            // Joins the base URL and the path with a single slash. A base ending in "/" plus the
            // path "/logo/a.png" drops the path's leading slash, giving base + "logo/a.png"; any
            // other combination is concatenated unchanged.
            if (StringUtils.isNotEmpty(PublicUrlConfig.TMC_LOGO_URL) && PublicUrlConfig.TMC_LOGO_URL.endsWith("/")
                    && StringUtils.isNotEmpty(bean.logoFileAddress) && bean.logoFileAddress.startsWith("/")) {
                detailUrl = bean.logoFileAddress.substring(1);
                Na517ImageLoader.loadNoDefaultImage(logo, PublicUrlConfig.TMC_LOGO_URL + detailUrl);
            } else {
                Na517ImageLoader.loadNoDefaultImage(logo, PublicUrlConfig.TMC_LOGO_URL + bean.logoFileAddress);
            }
        }
    }
}

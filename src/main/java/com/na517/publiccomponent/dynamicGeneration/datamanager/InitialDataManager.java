/*
 * Loads the dynamic form's field configuration from the gateway's queryEntFormConfig endpoint and
 * caches the parsed list in the static allPageConfig, which every method here reads and
 * overwrites. Callers get the entries for one form through filterData, which keeps only those with
 * a matching form id, business type and enabled flag. getPageConfig and getConfigInfo report to a
 * RenderPagePresenter. getPageConfig2 and getConfigInfo2 report to a GetConfigInfoListener. Each
 * page-config method answers from the cache when it has matches and otherwise fetches. The loading
 * and error callbacks are empty, so a failed request never reaches the presenter or listener.
 */
package com.na517.publiccomponent.dynamicGeneration.datamanager;

import com.alibaba.fastjson.JSON;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.dynamicGeneration.model.EntFormConfigVo;
import com.na517.publiccomponent.dynamicGeneration.model.InQueryEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.model.OutEntFormConfigParam;
import com.na517.publiccomponent.dynamicGeneration.present.RenderPagePresenter;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 动态渲染页面获取配置信息以及缓存
 *  使用介绍：页面初始化的时候调用  getConfigInfo
 *
 */
public class InitialDataManager {
    /**
     * Shared cache for both flows; getConfigInfo replaces only its list, getConfigInfo2 replaces
     * the whole object, so a caller holding the old object keeps stale entries after the latter.
     */
    public static OutEntFormConfigParam allPageConfig = new OutEntFormConfigParam();

    /**
     * Double-brace initialization builds an anonymous HashMap subclass holding a single entry
     * under key "1".
     */
    public static HashMap<String,String> PageConfigMap = new HashMap<String,String>()
    {{
        put("1", "订单填写");
    }};

    //这个方法直接获取配置信息
    public static void getConfigInfo(String TMCNumber,String CompanyNO,Integer BussType,final String FormId,final RenderPagePresenter RenderPagePresenterView) {
        // BussType is an Integer so it may be null, as initData passes it.
        final InQueryEntFormConfigParam entFormConfigParam=new InQueryEntFormConfigParam(TMCNumber,CompanyNO,BussType,FormId);
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://gateway.example", "CLEXPENSECONTROLSERVICE", null,
                "api/other/queryEntFormConfig", entFormConfigParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }

                    @Override
                    public void onSuccess(String data) {
                        // An empty response leaves the cache untouched and the presenter is not
                        // refreshed.
                        if(StringUtils.isEmpty(data)) return;
                        // Writes into the existing allPageConfig instance, so that instance must
                        // be non-null here; a null cache is replaced only by the page-config
                        // methods.
                        allPageConfig.entFormConfigVos = JSON.parseArray(data, EntFormConfigVo.class);
                        setNullDataCompatibility(allPageConfig);
                        // Because filterData takes an int, a null BussType would be unboxed and
                        // throw; the presenter check keeps the initData prefetch, which passes
                        // null for both, from reaching that call.
                        if(RenderPagePresenterView!=null)
                            RenderPagePresenterView.refreshPage(filterData(allPageConfig.entFormConfigVos,FormId,BussType));
                    }
                },true);

    }

    /**
     * Returns cached matches at once; on a cache miss it starts a fetch and returns an empty list,
     * and the presenter receives the matches later through refreshPage.
     */
    public static List<EntFormConfigVo> getPageConfig(String TMCNumber,String CompanyNO,int BussType,final String FormId,final RenderPagePresenter RenderPagePresenterView) {
        if(allPageConfig==null){
            allPageConfig = new OutEntFormConfigParam();
        }
        List<EntFormConfigVo> cachedMatches = new ArrayList<EntFormConfigVo>(filterData(allPageConfig.entFormConfigVos,FormId,BussType));
        // Any form with no enabled matching entries refetches on every call, since an empty result
        // is indistinguishable from an unloaded cache.
        if(cachedMatches.size() == 0)
            getConfigInfo(TMCNumber, CompanyNO, BussType, FormId, RenderPagePresenterView);
        return cachedMatches;
    }

    /**
     * Keeps entries whose formID equals FormId ignoring case, whose bussType equals BussType and
     * whose isEnabled is 1; e.g. FormId "a1", BussType 2 keeps {formID "A1", bussType 2, isEnabled
     * 1} but drops the same entry with isEnabled 0. Returns an empty list, never null, for null or
     * empty input.
     */
    private static List<EntFormConfigVo> filterData(List<EntFormConfigVo> entFormConfigVos,String FormId,int BussType) {
        List<EntFormConfigVo> matches = new ArrayList<EntFormConfigVo>();
        if(entFormConfigVos!=null && !entFormConfigVos.isEmpty()){
            for(EntFormConfigVo config:entFormConfigVos){
                // Skipping null ids avoids calling equalsIgnoreCase on null; a null FormId
                // argument simply matches nothing.
                if(config.getFormID()==null)continue;
                if(config.getFormID().equalsIgnoreCase(FormId) && config.getBussType()==BussType && config.getIsEnabled()==1){
                    matches.add(config);
                }
            }
        }
        return matches;
    }

    /**
     * 补充默认值：optionValue 拆分为 optionValueList，dataValue 为空时置为空串
     *
     * @param source
     */
    private static void setNullDataCompatibility(OutEntFormConfigParam source) {

        if (source == null) {
            return;
        }

        if (source.entFormConfigVos != null && !source.entFormConfigVos.isEmpty()) {

            for (EntFormConfigVo configVo : source.entFormConfigVos) {

                // Splits only when no list is already set, so a list supplied in the response
                // wins. The pipe is escaped because split takes a regex, where a bare pipe is
                // alternation. Trailing empty parts are dropped: "A|B|" gives [A, B].
                if ((configVo.getOptionValueList() == null || configVo.getOptionValueList().size() == 0) && StringUtils.isNotEmpty(configVo.optionValue)) {
                    // 这里通过 \\| 去分隔
                    List<String> optionLists = Arrays.asList(configVo.optionValue.split("\\|"));
                    // Arrays.asList gives a fixed-size list, so adding to or removing from
                    // optionValueList later throws UnsupportedOperationException.
                    configVo.setOptionValueList(optionLists);
                }

                // Normalizing to "" lets readers of dataValue skip null checks.
                if (configVo.getDataValue() == null) {
                    configVo.setDataValue("");
                }

            }
        }

    }

    /**
     * Receives the already filtered entries for the requested form and business type.
     */
    public interface GetConfigInfoListener{
        public void onGetConfigInfo(List<EntFormConfigVo> list);
    }

    /**
     * Same request as getConfigInfo, but on success it has no empty-data check and BussType is
     * unboxed whenever a listener is given.
     */
    public static void getConfigInfo2(String TMCNumber,String CompanyNO,Integer BussType,final String FormId,final GetConfigInfoListener listener) {
        final InQueryEntFormConfigParam entFormConfigParam=new InQueryEntFormConfigParam(TMCNumber,CompanyNO,BussType,FormId);
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(), "https://gateway.example", "CLEXPENSECONTROLSERVICE", null,
                "api/other/queryEntFormConfig", entFormConfigParam, UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                    }

                    @Override
                    public void onSuccess(String data) {
                        // A fresh object replaces the cache, discarding entries for every other
                        // form.
                        allPageConfig = new OutEntFormConfigParam();
                        allPageConfig.entFormConfigVos = JSON.parseArray(data, EntFormConfigVo.class);
                        setNullDataCompatibility(allPageConfig);
                        if(listener!=null)
                            listener.onGetConfigInfo(filterData(allPageConfig.entFormConfigVos,FormId,BussType));
                    }
                },true);

    }

    /**
     * The listener is called synchronously when cached matches exist and after the fetch
     * otherwise. listener must be non-null when cached matches exist.
     */
    public static void getPageConfig2(String TMCNumber,String CompanyNO,int BussType,final String FormId,final GetConfigInfoListener listener) {
        // Recreates the cache if it was cleared to null, so filterData always gets a non-null
        // holder.
        if(allPageConfig==null){
            allPageConfig = new OutEntFormConfigParam();
        }
        // The copy gives the caller its own list, though the entries inside are the cached objects
        // themselves.
        List<EntFormConfigVo> cachedMatches = new ArrayList<EntFormConfigVo>(filterData(allPageConfig.entFormConfigVos,FormId,BussType));
        if(cachedMatches.size() == 0) {
            getConfigInfo2(TMCNumber, CompanyNO, BussType, FormId, listener);
        }
        else{
            listener.onGetConfigInfo(cachedMatches);
        }
    }

}

/*
 * Loads which travel-standard types apply to a TMC and company and installs them into a
 * TSStandardTypeConfig instance. The constructor seeds that config with a built-in default, and
 * fetchStandardTypeInfo then asks the gateway for the real list. On success the callback replaces
 * the config and saves the list through SPUtils; on error it restores the last saved list for the
 * same TMC and company.
 */
package com.na517.business.standard.data.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.business.standard.config.TSStandardTypeConfig;
import com.na517.business.standard.config.TSUrlPath;
import com.na517.business.standard.data.TSStandardTypeRepository;
import com.na517.business.standard.model.TSBusStandardTypeInfo;
import com.tools.common.BaseApplication;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.SPUtils;

import java.util.List;

public class TSStandardTypeImpl implements TSStandardTypeRepository {

    private static final String STANDARD_TYPE_PATH_HEAD="standardType_";
    /**
     * Built-in standard type data parsed in the constructor, so the config holds a usable value
     * before, or without, any network reply.
     */
    private static final String defaultStandardTypeData = "{" +
            "    \"isEnabled\":1," +
            "    \"planName\":\"默认企业\"," +
            "    \"standardName\":\"出差|商务接待\"," +
            "    \"standardNickName\":\"出差|商务接待\"," +
            "    \"standardType\":\"1|2\"," +
            "    \"bussType\":\"1^2^3^4^5|1^2^3^4^5\"," +
            "    \"bussTypeName\":\"机票^火车票^酒店^用车^报销|机票^火车票^酒店^用车^报销\"," +
            "    \"isShowWhenBook\":\"1^1^1^1^1|1^1^1^1^1\"" +
            "}";

    /**
     * Created in fetchStandardTypeInfo and used by its callbacks, so it is null until that method
     * runs.
     */
    private SPUtils spUtil;
    private String tmcNo;
    private String companyId;
    private final TSStandardTypeConfig tsStandardTypeConfig;

    public TSStandardTypeImpl(String tmcNo, String companyId) {
        this.tmcNo=tmcNo;
        this.companyId=companyId;
        tsStandardTypeConfig  = TSStandardTypeConfig.newInstance();
        // The default is installed first; a later successful fetch or saved list overwrites it,
        // and if both fail it stays.
        List<TSBusStandardTypeInfo> tsBusStandardTypeInfoList=tsStandardTypeConfig.parseStandardType(defaultStandardTypeData);
        tsStandardTypeConfig.setStandardType(tsBusStandardTypeInfoList,false);
    }

    @Override
    public void fetchStandardTypeInfo() {
        spUtil = new SPUtils(BaseApplication.getContext());
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("tmcID",tmcNo);
        jsonObject.put("companyID",companyId);
        NetWorkUtils.startByGatewayNew(BaseApplication.getInstance(),
                "https://standard-gateway.example", "CLSTANDARDINTEGRATESERVICE",
                null, TSUrlPath.GET_STANDARD_TYPE,
                jsonObject,
                UserRequestUtil.getUserRequest(),
                new ResponseCallback() {
                    @Override
                    public void onSuccess(String json) {
                        List<TSBusStandardTypeInfo> tsBusStandardTypeInfoList=null;
                        // Only the first element of the content array is parsed. A missing or
                        // empty array, or a parse that yields no entries, leaves the current
                        // config untouched and saves nothing.
                        JSONArray jsonArray=JSON.parseObject(json).getJSONArray("content");
                        if(jsonArray!=null&&!jsonArray.isEmpty()){
                            tsBusStandardTypeInfoList=tsStandardTypeConfig.parseStandardType(jsonArray.getString(0));
                            if(tsBusStandardTypeInfoList!=null && !tsBusStandardTypeInfoList.isEmpty()){
                                tsStandardTypeConfig.setStandardType(tsBusStandardTypeInfoList,false);
                                // The key is STANDARD_TYPE_PATH_HEAD plus tmcNo and companyId; for
                                // example, tmcNo T1 and companyId C9 give standardType_T1_C9, so
                                // each TMC and company pair keeps its own copy. The value is the
                                // parsed list re-serialized, which onError reads back with
                                // parseArray.
                                spUtil.setValue(STANDARD_TYPE_PATH_HEAD+tmcNo+"_"+companyId, JSON.toJSONString(tsBusStandardTypeInfoList));
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo err) {
                        // 网络失败时回退到本地保存的差标类型
                        try{
                            // An empty string means nothing was saved for this pair, so the
                            // default or earlier config stays. Any exception while reading or
                            // parsing is swallowed with the same result.
                            String localData=spUtil.getValue(STANDARD_TYPE_PATH_HEAD+tmcNo+"_"+companyId, "");
                            if(!localData.isEmpty()){
                                List<TSBusStandardTypeInfo> tsBusStandardTypeInfoList = JSON.parseArray(localData,TSBusStandardTypeInfo.class);
                                tsStandardTypeConfig.setStandardType(tsBusStandardTypeInfoList,false);
                            }
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onLoading() {
                    }

                }, true);
    }
}

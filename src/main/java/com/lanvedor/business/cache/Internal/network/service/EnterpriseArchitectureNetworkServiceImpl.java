/*
 * Builds one cache request for the account's enterprise organization data and hands it to
 * EnterpriseArchitectureNetworkUtil. start reads the logged-in AccountInfo and serializes a
 * request carrying the user, TMC and staff-pay numbers as JSON bytes. It then attaches one fetch
 * status per company the account belongs to, each carrying that company's stored break point and
 * sign from DatabaseUtils. getSelfCompanyNos supplies those company numbers from the account's
 * enterprise list.
 */
package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.requst.EnterpriseArchitectureRequest;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.requst.MCacheFetchStatus;
import com.lanvedor.business.addressBook.requst.MCacheItem;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.context.AppRuntimeContextUtil;
import com.lanvedor.business.cache.Internal.network.request.EnterpriseArchitectureNetworkUtil;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EnterpriseArchitectureNetworkServiceImpl  implements ServiceStrategy {


    @Override
    public void start(Context context) {
        MCacheArg mCacheArg=new MCacheArg();
        // The application runtime context is derived from the caller's context; per the existing
        // note this field is optional.
        mCacheArg.context= AppRuntimeContextUtil.getAppRuntimeContext(context);//选填
        //划分为一个CacheItem
        MCacheItem mCacheItem=new MCacheItem();
        // The key comes from this class's fully qualified name, so every call asks DatabaseUtils
        // for the same key.
        mCacheItem.cacheKey= DatabaseUtils.getInstance().getCacheKey(EnterpriseArchitectureNetworkServiceImpl.class.getName());//必填
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        EnterpriseArchitectureRequest request=new EnterpriseArchitectureRequest();
        request.userNo=accountInfo.getmUserNo();
        request.tmcNo=accountInfo.getmTMCNo();
        request.staffNo=accountInfo.getmStaffIDForPay();
        // String.getBytes with no argument encodes with the platform default charset.
        mCacheItem.requestData = JSON.toJSONString(request).getBytes();//必填
        List<String> companyNos=getSelfCompanyNos();
        // busiParam is keyed by company number, so a repeated number keeps only its last status;
        // with no companies the map stays empty but the request is still sent.
        mCacheItem.busiParam=new HashMap<>();
        for(String companyNo:companyNos){
            MCacheFetchStatus mCacheFetchStatus=new MCacheFetchStatus();
            mCacheFetchStatus.lastBreakPoint=DatabaseUtils.getInstance().getCompanyBreakPoint(companyNo);//必填
            // Every company is marked for a full request; only the break point and sign vary per
            // company.
            mCacheFetchStatus.isAllRequest=true;//必填
            mCacheFetchStatus.validateSign=DatabaseUtils.getInstance().getCompanySign(companyNo);//必填
            mCacheItem.busiParam.put(companyNo,mCacheFetchStatus);
        }
        // The argument always carries exactly one cache item, with all companies inside its
        // busiParam.
        mCacheArg.cacheIist=new ArrayList<>();
        mCacheArg.cacheIist.add(mCacheItem);
        EnterpriseArchitectureNetworkUtil enterpriseArchitectureNetworkUtil=new EnterpriseArchitectureNetworkUtil(context);
        enterpriseArchitectureNetworkUtil.requestData(mCacheArg);
    }

    /**
     *
     * 获取当前账号下的所有公司的编号
     * @return
     *
     */
    private List<String> getSelfCompanyNos(){
        // Returns an empty list, not null, when user info or its enterprise list is null or empty;
        // order follows entAndTmcShortInfoList and duplicates are kept.
        List<String> comNos=new ArrayList<>();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        UserInfoTo userInfoTo = accountInfo.getmInfoTo();
        if(userInfoTo!=null&&userInfoTo.entAndTmcShortInfoList!=null&&!userInfoTo.entAndTmcShortInfoList.isEmpty()){
            for(EntAndTmcShortInfo entAndTmcShortInfo :userInfoTo.entAndTmcShortInfoList){
                comNos.add(entAndTmcShortInfo.enterpriseNum);
            }
        }
        return  comNos;
    }

}

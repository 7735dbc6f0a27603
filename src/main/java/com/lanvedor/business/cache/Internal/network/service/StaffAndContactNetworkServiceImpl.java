/*
 * Requests staff and contact data, one request per company of the logged-in account. start walks
 * the account's enterprise list, skips companies with no departments and collects each remaining
 * company's department numbers. It calls requestData, which builds an MCacheArg through
 * getRequestParameter and passes it to a new StaffAndContactNetworkUtil. getRequestParameter is
 * public and static, so it can build the same argument outside start; it adds one fetch status per
 * department with the sign and break point DatabaseUtils stores for it.
 */
package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.requst.MCacheFetchStatus;
import com.lanvedor.business.addressBook.requst.MCacheItem;
import com.lanvedor.business.addressBook.requst.StaffAndContactRequest;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.context.AppRuntimeContextUtil;
import com.lanvedor.business.cache.Internal.network.request.StaffAndContactNetworkUtil;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StaffAndContactNetworkServiceImpl implements ServiceStrategy {


    @Override
    public void start(Context context) {
        AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
        UserInfoTo userInfoTo = mAccountInfo.getmInfoTo();
        // With no user info or an empty enterprise list, no request is made.
        if(userInfoTo!=null&&userInfoTo.entAndTmcShortInfoList!=null&&!userInfoTo.entAndTmcShortInfoList.isEmpty()){
            for(EntAndTmcShortInfo entAndTmcShortInfo :userInfoTo.entAndTmcShortInfoList){
                // A company without departments produces no request at all.
                if(entAndTmcShortInfo.deptInfoList==null||entAndTmcShortInfo.deptInfoList.isEmpty()){
                    continue;
                }
                List<String> deptNos=new ArrayList<>();
                for(DeptInfoTo deptInfoTo:entAndTmcShortInfo.deptInfoList){
                    deptNos.add(deptInfoTo.deptNO);
                }
                // The staff number comes from each company entry rather than the account, so it
                // can differ between the requests.
                requestData(context, entAndTmcShortInfo.staffNO, entAndTmcShortInfo.enterpriseNum, deptNos);
            }
        }
    }


    private void requestData(Context context, String staffNo, String companyNo, List<String> departmentNos){
        // A new network util is created for each company's request.
        StaffAndContactNetworkUtil staffAndContactNetworkUtil = new  StaffAndContactNetworkUtil(context);
        MCacheArg mCacheArg = getRequestParameter(context, staffNo, departmentNos, companyNo);
        staffAndContactNetworkUtil.requestData(mCacheArg);
    }

    public static MCacheArg getRequestParameter(Context context, String staffNo, List<String> departmentNos, String companyNo){
        MCacheArg mCacheArg=new MCacheArg();
        mCacheArg.context= AppRuntimeContextUtil.getAppRuntimeContext(context);//选填
        //划分为一个CacheItem
        MCacheItem mCacheItem=new MCacheItem();
        // Every company's item gets the same cache key, derived from this class's name; companies
        // differ only by compNo inside the request data.
        String cacheKey = StaffAndContactNetworkServiceImpl.class.getName();
        mCacheItem.cacheKey= DatabaseUtils.getInstance().getCacheKey(cacheKey);//必填
        AccountInfo mAccountInfo = Na517Application.getInstance().getAccountInfo();
        StaffAndContactRequest staffAndContactRequest =new StaffAndContactRequest();
        staffAndContactRequest.userNo = mAccountInfo.getmUserNo();
        staffAndContactRequest.staffNo = staffNo;
        staffAndContactRequest.compNo = companyNo;
        staffAndContactRequest.tmcNo = mAccountInfo.getmTMCNo();
        // String.getBytes with no argument encodes with the platform default charset.
        mCacheItem.requestData = JSON.toJSONString(staffAndContactRequest).getBytes();//必填
        mCacheItem.busiParam=new HashMap<>();
        // busiParam is keyed by department number, so a repeated number keeps only its last
        // status; an empty list leaves an empty map.
        for(String deptNo:departmentNos){
            MCacheFetchStatus status = new MCacheFetchStatus();
            // Every department is marked for a full request; only the sign and break point vary.
            status.isAllRequest = true;
            status.validateSign = DatabaseUtils.getInstance().getDepartmentSign(deptNo);
            status.lastBreakPoint = DatabaseUtils.getInstance().getDepartmentBreakPoint(deptNo);
            mCacheItem.busiParam.put(deptNo,status);
        }
        mCacheArg.cacheIist=new ArrayList<>();
        // The argument always carries exactly one cache item, holding all of this company's
        // departments.
        mCacheArg.cacheIist.add(mCacheItem);
        return mCacheArg;
    }
}

/*
 * Sends one request for the external contacts of the account's current company. start fills an
 * ExternalContactsRequest from AccountInfo and joins the department numbers of every other company
 * of the account into one string. It adds the timespan DatabaseUtils stores for the company and
 * passes the request to ExternalContactsNetworkUtil. getDepartmentNos gathers those department
 * numbers.
 */
package com.lanvedor.business.cache.Internal.network.service;

import android.content.Context;

import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.requst.ExternalContactsRequest;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;
import com.lanvedor.business.cache.Internal.network.request.ExternalContactsNetworkUtil;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.UserInfoTo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;

import java.util.ArrayList;
import java.util.List;

public class ExternalContactsNetworkServiceImpl implements ServiceStrategy {

    @Override
    public void start(Context context) {
        ExternalContactsRequest externalContactsRequest=new ExternalContactsRequest();
        AccountInfo accountInfo = Na517Application.getInstance().getAccountInfo();
        externalContactsRequest.companyno=accountInfo.getCompanyID();
        externalContactsRequest.companyname=accountInfo.getCompanyName();
        StringBuilder deptNoBuilder=new StringBuilder();
        // The company number given here is the one excluded, so only departments of the account's
        // other companies are sent.
        List<String> deptNos = getDepartmentNos(accountInfo, externalContactsRequest.companyno);
        // Puts one backslash between items and none at the end: ["D1","D2","D3"] gives D1\D2\D3, a
        // single item gives just that item, and an empty list gives an empty string.
        for(int i=0;i<deptNos.size();i++){
            deptNoBuilder.append(deptNos.get(i));
            if(i!=deptNos.size()-1){
                deptNoBuilder.append("\\");//是这个吗？待确定
            }
        }
        externalContactsRequest.deptno=deptNoBuilder.toString();
        externalContactsRequest.staffno=accountInfo.getmStaffIDForPay();
        externalContactsRequest.tmcno=accountInfo.getmTMCNo();
        externalContactsRequest.pageindex=0;//默认传0
        // The stored timespan is looked up by the same company number the request carries.
        externalContactsRequest.time = DatabaseUtils.getInstance().queryTimespanLocked(externalContactsRequest.companyno);
        ExternalContactsNetworkUtil externalContactsNetworkUtil=new ExternalContactsNetworkUtil(context);
        externalContactsNetworkUtil.requestData(externalContactsRequest);
    }

    /**
     *
     * 得到除该公司以外其他公司下面的部门
     * @param companyNo
     * @return
     *
     */
    public List<String> getDepartmentNos(AccountInfo mAccountInfo,String companyNo){
        // enterpriseNum is expected to be non-null, since equals is called on it; the result is
        // empty when user info or its enterprise list is missing.
        List<String> deptNos=new ArrayList<>();
        UserInfoTo userInfoTo = mAccountInfo.getmInfoTo();
        if(userInfoTo!=null&&userInfoTo.entAndTmcShortInfoList!=null&&!userInfoTo.entAndTmcShortInfoList.isEmpty()){
            for(EntAndTmcShortInfo entAndTmcShortInfo :userInfoTo.entAndTmcShortInfoList){
                // Skips the company passed in, so its own departments never appear in the result.
                if(entAndTmcShortInfo.enterpriseNum.equals(companyNo)){
                    continue;
                }
                List<DeptInfoTo> deptInfoTos = entAndTmcShortInfo.deptInfoList;
                // Companies without departments add nothing.
                if(deptInfoTos==null||deptInfoTos.isEmpty()){
                    continue;
                }
                for(DeptInfoTo deptInfoTo:deptInfoTos){
                    deptNos.add(deptInfoTo.deptNO);
                }
            }
        }
        return  deptNos;
    }


}

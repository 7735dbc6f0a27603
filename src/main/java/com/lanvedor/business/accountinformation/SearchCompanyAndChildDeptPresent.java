/*
 * Turns the signed-in account's enterprise list into a company list for a dao, and pages more
 * enterprises in from a gateway. getCompanyList fetches one page of 20 at the application's
 * companyIndex and appends it to the account's entAndTmcShortInfoList. It then calls
 * searchCompanyAndChildDeBusiness, which rebuilds the whole list and pushes it to the dao.
 * companyIndex is shared application state: it goes up by one per page and is set to -1 once no
 * more pages remain. isGetting keeps a second request from starting while one is in flight.
 */
package com.lanvedor.business.accountinformation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lanvedor.Na517Application;
import com.lanvedor.business.addressBook.response.OutQueryUserDept;
import com.lanvedor.business.response.model.OutQueryUserDeptsTo;
import com.lanvedor.model.AccountInfo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchCompanyAndChildDeptPresent {
    /**
     * Receives each rebuilt company list; getCompanyList reaches it only through
     * searchCompanyAndChildDeBusiness.
     */
    public SearchCompanyAndChildDeptDao mAndChildDeptDao;

    private Context mContext;

    private  AccountInfo mAccountInfo;

    /**
     * Set before a page request is sent, and cleared in onError or after a non-empty page has been
     * merged.
     */
    private boolean isGetting = false;

    public SearchCompanyAndChildDeptPresent(Context context,SearchCompanyAndChildDeptDao searchCompanyAndChildDeptDao){

        mAndChildDeptDao = searchCompanyAndChildDeptDao;

        mContext = context;

        // Read once here, so later calls work on the same AccountInfo object whose company list
        // getCompanyList grows.
        mAccountInfo = Na517Application.getInstance().getAccountInfo();
    }

    /**
     * Rebuilds the full list on each call, so after a page is appended the dao receives every
     * company so far, not just the new ones.
     */
    public void searchCompanyAndChildDeBusiness(){

        try {
            List<EntAndTmcShortInfo> tmcShortInfo = mAccountInfo.getmInfoTo().entAndTmcShortInfoList;

            List<OutQueryUserDept> list = new ArrayList<>();

            // Copies only the name, enterprise number and staff number; other fields of
            // OutQueryUserDept keep their defaults.
            for (EntAndTmcShortInfo info : tmcShortInfo) {
                OutQueryUserDept outQueryUserDept = new OutQueryUserDept();
                outQueryUserDept.companyName = info.entName;
                outQueryUserDept.companyNO = info.enterpriseNum;
                outQueryUserDept.staffNO = info.staffNO;

                list.add(outQueryUserDept);
            }

            OutQueryUserDeptsTo queryUserDeptsTo = new OutQueryUserDeptsTo();
            queryUserDeptsTo.outQueryUserDeptsList = list;

            mAndChildDeptDao.notifySearchCompanyAndChildResult(queryUserDeptsTo);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void getCompanyList(){
        // A value of -1 means the last page has already been loaded, so nothing is requested.
        if(isGetting || Na517Application.getInstance().companyIndex == -1){
            return;
        }
        isGetting = true;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userNO", mAccountInfo.getmUserNo());
        jsonObject.put("webType", 0);
        jsonObject.put("bundleIdentifier", PackageUtils.getPackageName(mContext));
        jsonObject.put("loginSourcePlat", 0);
        jsonObject.put("num", "0001");
        jsonObject.put("pageIndex",Na517Application.getInstance().companyIndex);
        // pageSize must stay in step with the literal 20 in onSuccess, which treats a shorter page
        // as the last one.
        jsonObject.put("pageSize",20);

        NetWorkUtils.startByGatewayNew(mContext, "https://gateway.example",
                "CLLOGINBUSSINFOADMINSERVICE", null,
                "api/userController/getUserEntAndTmcList", jsonObject,
                "", new ResponseCallback() {
                    @Override
                    public void onLoading() {
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The index advances before the page is inspected; for example, a request
                        // sent with index 1 leaves it at 2.
                        ++Na517Application.getInstance().companyIndex;
                        if(StringUtils.isNotEmpty(data)) {
                            List<EntAndTmcShortInfo> listNew = JSON.parseArray(JSON.parseObject(data).getString("entAndTmcShortInfoList"), EntAndTmcShortInfo.class);
                            if(listNew!=null && listNew.size()>0){
                                // a short page means there are no further pages
                                if(listNew.size()<20){
                                    Na517Application.getInstance().companyIndex = -1;
                                }
                                // drop the company that is already first in the list
                                if(Na517Application.getInstance().companyIndex == -1 || Na517Application.getInstance().companyIndex == 2){
                                    // The check runs only when the index is now 2 (the request
                                    // used index 1) or -1 (a final page); for example, a full page
                                    // of 20 fetched at index 2 moves the index to 3 and is
                                    // appended without the check.
                                    for(EntAndTmcShortInfo model:listNew){
                                        if(model.enterpriseNum.equals(mAccountInfo.getmInfoTo().entAndTmcShortInfoList.get(0).enterpriseNum)){
                                            listNew.remove(model);
                                            // Leaving the loop right after remove stops the
                                            // for-each iterator from advancing over the changed
                                            // list, and removes at most one match.
                                            break;
                                        }
                                    }
                                }
                                // Appends into the account's own list, so the data persists across
                                // calls and feeds the next searchCompanyAndChildDeBusiness.
                                mAccountInfo.getmInfoTo().entAndTmcShortInfoList.addAll(listNew);
                                isGetting = false;
                                searchCompanyAndChildDeBusiness();
                            }else{
                                // A null or empty list also marks paging as finished.
                                Na517Application.getInstance().companyIndex = -1;
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo error) {
                        isGetting = false;
                    }
                },true);
    }
}

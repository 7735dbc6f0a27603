/*
 * Stores staff and contact data per department from an MCacheItemResult. Each busiRerurn entry
 * holds JSON bytes for one department, and that department's contacts and department row are
 * written through DatabaseUtils. requestData checks that the weakly held context still exists.
 */
package com.lanvedor.business.cache.Internal.network.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.lanvedor.business.addressBook.requst.MCacheArg;
import com.lanvedor.business.addressBook.response.DepInfo;
import com.lanvedor.business.addressBook.response.DeptContacterInfo;
import com.lanvedor.business.addressBook.response.MCacheData;
import com.lanvedor.business.addressBook.response.MCacheItemResult;
import com.lanvedor.business.cache.Internal.database.DatabaseUtils;

import java.lang.ref.WeakReference;

/**
 * desc : 员工 ＆ 通信录，网络请求
 */

public class StaffAndContactNetworkUtil implements Request<MCacheArg> {

    private MCacheItemResult mResult;
    private WeakReference<Context> mContextWr = null;

    public StaffAndContactNetworkUtil(Context pContext) {
        this.mContextWr = new WeakReference<>(pContext);
    }

    @Override
    public void requestData(MCacheArg parameter) {
        if (this.mContextWr.get() == null) {
            return;
        }
    }

    /**
     * @return 是否同步完毕
     */
    private boolean isRequestFinish() {
        // A missing result counts as finished. Otherwise every entry must have isEnd set, and the
        // first unfinished entry returns false.
        if (mResult == null) return true;
        for (String key : mResult.busiRerurn.keySet())
            if (!mResult.busiRerurn.get(key).isEnd) return false;
        return true;
    }

    private void sinkData(Context pContext, MCacheItemResult result) {
        // Entries are stored one at a time, in the map's iteration order.
        for (String key : result.busiRerurn.keySet()) {
            MCacheData depData = result.busiRerurn.get(key);
            sinkDepartmentData(pContext, depData);
        }
    }

    /**
     * 单个部门数据保存
     */
    private void sinkDepartmentData(Context pContext, MCacheData data) {
        String cacheJson = new String(data.cacheData);
        // Contacts are updated before the department row is inserted. A null parse skips both.
        DeptContacterInfo info = JSON.parseObject(cacheJson, DeptContacterInfo.class);
        if (info == null) return;
        //联系人更新
        DatabaseUtils.getInstance().updateContactInfo(info.contacterLists);
        //部门信息更新
        DepInfo depInfo = new DepInfo();
        depInfo.isDel = false;
        depInfo.compNo = info.compNo;
        depInfo.superDepNo = info.superDepNo;
        depInfo.depNo = info.depNo;
        // The breakPoint and validateSign from the cache entry are saved with the department. They
        // are stored together with a state of 1 when isEnd is true and 0 otherwise.
        depInfo.dataPoint = data.breakPoint;
        depInfo.dataSign = data.validateSign;
        int dataState = data.isEnd ? 1 : 0;
        DatabaseUtils.getInstance().insertDepartmentInfo(depInfo, dataState);
    }

    private void postNextRoundData() {
    }
}

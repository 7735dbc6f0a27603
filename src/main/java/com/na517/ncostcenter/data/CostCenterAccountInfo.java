/*
 * Holds the signed-in account's session, user, company and department details, keeping one
 * instance both in a static field and as JSON in SPUtils storage. setAccountInfo writes both
 * copies. getAccountInfo reads the static copy first and falls back to parsing the stored JSON, so
 * it still returns data after the static field is cleared.
 */
package com.na517.ncostcenter.data;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.na517.publiccomponent.model.BusinessLinkURL;
import com.tools.common.util.SPUtils;
import com.tools.common.util.StringUtils;

import java.io.Serializable;
import java.util.List;

public class CostCenterAccountInfo implements Serializable {

    public String sessionId; //令牌
    public String userNo; //用户编号
    public String userName;//用户名称
    public String authSign; //签名
    public String tmcNo;//差旅服务提供商编号
    public boolean publicStatus = true; //默认 true
    public String applicationForm; //申请单编号（变更申请单使用）
    public String serverCenterPath; //服务中心地址
    public String approvalPath; //审批地址

    public String staffName; //员工姓名
    public String staffId; //员工号
    public String phone; //手机号
    public boolean isAdmin; //是否管理员
    public String companyName; //公司名称
    public String companyNo; //公司编号
    public String tmcName; //差旅服务提供商名称
    public String positionId; //岗位编号
    public String deptName; //部门名称
    public String deptNo; //部门编号
    public String adsPackage; //广告包
    public List<BusinessLinkURL> businessLinkURL; //H5地址
    public int isAttnRole;//考勤模式：1： 钉钉考勤；2： 机场打卡

    private static CostCenterAccountInfo mAccountInfo;
    /**
     * Clears only the in-memory copy; the stored JSON stays, so the next getAccountInfo call
     * reloads it.
     */
    public static void cleanAccountInfo(){
        mAccountInfo = null;
    }

    public static final String ACCOUNT_INFO = "accountInfo";

    public static void setAccountInfo(Context context, CostCenterAccountInfo accountInfo) {
        // The static field is replaced before the write, so a later read returns this object
        // without touching storage.
        mAccountInfo = accountInfo;
        SPUtils spUtils = new SPUtils(context);
        spUtils.setValue(ACCOUNT_INFO, JSON.toJSONString(accountInfo));
    }

    public static CostCenterAccountInfo getAccountInfo(Context context) {
        if (mAccountInfo != null) {
            return mAccountInfo;
        }

        SPUtils spUtils = new SPUtils(context);
        String accountJson = spUtils.getValue(ACCOUNT_INFO, "");
        // Nothing stored yet gives null, so callers must check the result.
        if (StringUtils.isNullOrEmpty(accountJson)) {
            return null;
        }
        // Caches the parsed object so later calls skip the storage read.
        mAccountInfo = JSON.parseObject(accountJson, CostCenterAccountInfo.class);
        return mAccountInfo;
    }

}

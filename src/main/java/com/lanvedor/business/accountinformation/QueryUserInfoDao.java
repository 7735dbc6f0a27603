/*
 * queryUserInfoParam says whose info to load, and notifyQueryUserInfo receives the UserInfoTo. No
 * failure callback is declared.
 */
package com.lanvedor.business.accountinformation;

import com.lanvedor.business.request.model.QueryUserInfoTo;
import com.lanvedor.model.UserInfoTo;

/**
 * Callbacks for QueryUserInfoPresent: whose info to load, and the info once it is stored.
 */
public interface QueryUserInfoDao {
    QueryUserInfoTo queryUserInfoParam();

    void notifyQueryUserInfo(UserInfoTo infoTo);
}

/*
 * The user number and company-staff pairs attached when the local cache is initialized.
 */
package com.lanvedor.model;

import java.util.List;

/**
 * 本地缓存初始化时附带的用户信息
 */
public class UserCacheExtraData {
    public String userNO;
    /**
     * 每项为“企业编号-员工编号”
     */
    public List<String> companyStaffNO;
}

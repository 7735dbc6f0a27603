/*
 * Settings object that IBuinessUpdateCompanyWMAndSet supplies as the update request; both settings
 * are int codes, not booleans.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 企业水印及员工隐私设置
 */
public class CompanySetVo implements Serializable {
    public String companyNO;
    public int IsDisplayWatermark;//1 显示水印
    public int StaffPrivacyType;//员工信息保密类型：0 公开，1 手机邮箱全不可见，2 部分可见
}

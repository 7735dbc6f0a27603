/*
 * One staff row in the executive list, identified by companyNO and staffNO; headIconColor gives
 * the avatar colour, as in PersonalDetail.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 高管
 */
public class SeniorExecutiveDesVo implements Serializable {
    public String companyNO;
    public String staffNO;
    public String staffName;
    public String namePY;//英文名
    public int sex;//0 男，1 女
    public int isSeniorExecutive;//1 为高管
    public String headIconColor;//头像颜色
}

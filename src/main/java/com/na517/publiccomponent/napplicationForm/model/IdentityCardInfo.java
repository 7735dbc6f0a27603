/*
 * Carries one identity document as public fields with no accessors; BatchStaffInfoSingle uses it
 * as the element type of identityCardInfos.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;

//此类为员工的证件信息
public class IdentityCardInfo implements Serializable {
    public int state;
    public int type;
    public String number;
    public String modifyUser;
    public String companyNO;
    public String typeName;
    public String identityCardNO;
    /**
     * addTime and modifyTime are Strings here, not longs.
     */
    public String addTime;
    public String keyID;
    public int identityCardType;
    public String modifyTime;
    public String effectiveDate;
    public String cardNO;
    public String identityCardTypeName;  // 证件类型名称
    public String stateName; // 状态描述
    public int isDelete;
    public String hashKey;
}

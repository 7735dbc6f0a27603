/*
 * Pairs a company number with an external contact number as two public fields.
 */
package com.na517.publiccomponent.napplicationForm.model;

import java.io.Serializable;

//此类为外部联系人内容
public class OutContactInfo implements Serializable {
    public String companyNO;    // 公司编号
    public String contactNO;    // 外部联系人编号
}

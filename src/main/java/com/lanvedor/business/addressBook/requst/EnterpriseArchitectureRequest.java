/*
 * Serializable request fields giving the userNo, tmcNo and staffNo for enterprise architecture
 * data.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 企业架构数据请求参数
 */
public class EnterpriseArchitectureRequest implements Serializable {
    public String userNo;
    public String tmcNo;
    public String staffNo;
}

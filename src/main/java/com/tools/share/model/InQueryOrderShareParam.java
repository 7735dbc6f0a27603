/*
 * Request fields returned by IBusinessQueryOrderShareParam.queryOrderShareParam; all are public
 * strings that default to null.
 */
package com.tools.share.model;

import java.io.Serializable;

/**
 * 查询订单分享内容请求参数
 */
public class InQueryOrderShareParam implements Serializable {
    public String templateId;//分享模板id
    public String dataId;//订单数据id
    public String companyNO;
    public String userNO;
    public String staffNO;
}

/*
 * Request for querying or removing reception records. The company fields scope the call, and keyID
 * selects the record to remove.
 */
package com.lanvedor.business.reception.request;

import java.io.Serializable;

/**
 * 接待信息的查询、删除入参
 */
public class OperateManageInfoRequest implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 删除时的记录编号 */
    public String keyID;
    public String companyNo;
    public String companyName;
}

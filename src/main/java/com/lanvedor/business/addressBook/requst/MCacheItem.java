/*
 * One cache key to fetch, with its raw business request bytes and a sync state for each company or
 * department number.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 请求的缓存项
 */
public class MCacheItem implements Serializable {
    public String cacheKey;//缓存键
    public byte[] requestData;//业务参数
    public HashMap<String, MCacheFetchStatus> busiParam;//公司或部门编号 -> 同步状态
}

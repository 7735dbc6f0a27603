/*
 * Whole cache response: a status code, where 1 means success, and the item results.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存数据返回
 */
public class MCacheResult implements Serializable {
    public int totalReturnType;//1 成功
    public List<MCacheItemResult> cacheItemResultList;
}

/*
 * Result for one requested cache item, mapping each sub key to its MCacheData.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 缓存项结果
 */
public class MCacheItemResult implements Serializable {
    public HashMap<String, MCacheData> busiRerurn;//子键 -> 数据
}

/*
 * Data for one sub key: JSON bytes, sync fields that parallel MCacheFetchStatus, and an end flag.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 一个子键的返回数据
 */
public class MCacheData implements Serializable {
    public byte[] cacheData;//数据（JSON）
    public String breakPoint;//断点
    public String validateSign;//校验标识
    public boolean isEnd;//数据是否已全部返回
}

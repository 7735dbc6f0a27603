/*
 * Sync state stored per key in MCacheItem.busiParam; its fields parallel MCacheData's breakPoint
 * and validateSign.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 缓存项的同步状态
 */
public class MCacheFetchStatus implements Serializable {
    public String lastBreakPoint;//上次断点
    public String validateSign;//校验标识
    public boolean isAllRequest;//是否全量请求
}

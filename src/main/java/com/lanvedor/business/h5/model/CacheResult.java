package com.lanvedor.business.h5.model;

import java.io.Serializable;

/**
 * 缓存状态查询结果
 */
public class CacheResult implements Serializable {
    /**
     * 缓存有效时为 true
     */
    public boolean result;
}

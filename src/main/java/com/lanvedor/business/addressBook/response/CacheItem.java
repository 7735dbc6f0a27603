/*
 * Cache config entry linking a cache key to the name of the ServiceStrategy class that fetches
 * that key.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;

/**
 * 缓存配置项
 */
public class CacheItem implements Serializable {
    public String CacheKey;//缓存键
    public String AndroidClassName;//处理该缓存项的服务类名
}

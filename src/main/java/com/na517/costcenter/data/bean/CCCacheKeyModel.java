/*
 * Names one cache entry by key and sub-key; CCCacheRepository.haveCache checks a list of these.
 */
package com.na517.costcenter.data.bean;

/**
 * 缓存项的主键与子键，例如 deptInfo + 公司ID
 */
public class CCCacheKeyModel {
    public String cacheKey;
    public String cacheSubKey;
}

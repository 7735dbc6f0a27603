/*
 * Top-level cache fetch request: an optional device context and one MCacheItem per cache key
 * wanted.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;
import java.util.List;

/**
 * 缓存数据请求参数
 */
public class MCacheArg implements Serializable {
    public AppRuntimeContext context;//运行环境，选填
    public List<MCacheItem> cacheIist;//请求的缓存项
}

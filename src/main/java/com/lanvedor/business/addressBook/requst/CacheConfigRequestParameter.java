package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 员工及通信录数据缓存配置请求参数
 */
public class CacheConfigRequestParameter implements Serializable {
}

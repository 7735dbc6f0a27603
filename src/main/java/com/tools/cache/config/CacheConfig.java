package com.tools.cache.config;

import java.util.HashMap;

/**
 * 缓存组件配置及缓存的应用状态
 */
public class CacheConfig {

	/**
	 * 缓存服务地址，方法名以查询串附加，如 ROOT_URL + "?getCacheData"
	 */
	public static final String ROOT_URL = "https://cache_jk.corptravel.example/api/cache";

	/**
	 * 应用入口是否可用（入口编号 -> 是否可用），由权限查询写入
	 */
	public static HashMap<String, Boolean> applicationEnterEnable;

	/**
	 * 是否显示酒店
	 */
	public static boolean isHotelShow;

	/**
	 * 是否显示用车
	 */
	public static boolean isCarShow;
}

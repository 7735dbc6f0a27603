/*
 * Sync state kept for each subkey and sent back in MCacheItemArg.cacheStatus: breakpoint, signs,
 * validity, business time and first-delete flag.
 */
package com.tools.cache.net.model;

//子键的本地同步状态
public class MCacheStatus extends CacheModel {
	public String breakPoint;		//断点
	public boolean isFirstDeleted;	//首次返回时是否要求删除
	public String fullUpdateSign;	//全量更新标识
	public String validateSign;		//校验标识
	public boolean isValid;			//是否有效
	public String busiTime;			//业务时间
	public String clientExSign;		//客户端扩展标识
}

/*
 * Reply for one subkey within a table: flags for deletion, full resync and completion, the
 * breakpoint to resume from, the size limit, business time, signs, and the row changes.
 */
package com.tools.cache.net.model;

import com.tools.cache.db.model.MSqlLilteData;

//一个子键的返回数据
public class MCacheData extends CacheModel {
	public boolean isSubKeyDelete;	//子键已被删除
	public boolean isNeedDelete;	//需清除已有数据重新同步
	public boolean isEnd;			//子键数据是否已全部返回
	public String breakPoint;		//断点
	public int maxDataSize;			//单次最大数据量
	public String busiTime;			//业务时间
	public String clientExSign;		//客户端扩展标识
	public String fullUpdateSign;	//全量更新标识
	public MSqlLilteData updateData;	//数据变更
}

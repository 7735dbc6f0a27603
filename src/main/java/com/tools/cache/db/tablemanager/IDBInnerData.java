package com.tools.cache.db.tablemanager;

import com.tools.cache.db.model.MSqlLilteData;

import java.util.List;

/**
 * 缓存表数据的写入
 */
public interface IDBInnerData
{
    /**
     * 删除并写入一批表数据
     *
     * @param tableName     表名
     * @param dbName        数据库名
     * @param columns       列名，与每行数据的顺序一致
     * @param mTablecontent 待删除的主键和待写入的行
     * @return 是否全部成功
     */
    boolean sinkData(String tableName, String dbName, List<String> columns, MSqlLilteData mTablecontent);
}

/*
 * Writes rows into SQLite with REPLACE INTO statements whose values are bound as parameters.
 * saveAll takes parallel lists of column types, names and string values. It parses each value to a
 * number or keeps it as text according to its column type. onSave reads the values reflectively
 * from the fields of a CacheDataSupport object, requires a keyId field and runs the statement
 * inside a transaction. Both paths lock on the shared mDatabase, so saves through the same
 * database object never run at the same time.
 */
package com.tools.cache.db.crud;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.exception.DataSupportException;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

class SaveHandler extends DataHandler
{

    public SaveHandler(SQLiteDatabase db)
    {
        super(db);
    }
    /**插入数据
     * @param tablename 表名
     * @param columntype 列类型
     * @param colums 列名
     * @param value 全部使用String进行存储
     */
    void saveAll(String tablename, List<String> columntype,List<String> colums, List<String> value)
    {
    	synchronized (mDatabase)
        {
    		if (TextUtils.isEmpty(tablename) || colums == null|| value==null)
                throw new IllegalArgumentException("Parameter null !");
    		// columntype is not checked here, but getDataObjects reads it at every value index, so
    		// it must be non-null and at least as long as value.
    		if (colums.size() != value.size())
                throw new IllegalArgumentException("row size must equals data size !");
    		final String sql=generateReplaceIntoSQL(tablename, colums, value);
    		mDatabase.execSQL(sql, this.getDataObjects(columntype, value));
    	}
    }
    /**
     * Converts each string to the Java type its column declares, e.g. types ["INTEGER","TEXT"]
     * with data ["42","abc"] give {42, "abc"}. Text that does not parse under INTEGER or REAL
     * throws NumberFormatException. A null or other type keeps the string, because
     * equalsIgnoreCase on the literal returns false for null.
     */
    private Object[] getDataObjects(List<String> coltypes,List<String> coldata)
    {
    	List<Object> dataItems=new ArrayList<Object>();
		for (int i = 0; i < coldata.size(); i++) 
		{
			String colType=coltypes.get(i);
			if ("INTEGER".equalsIgnoreCase(colType))
				dataItems.add(Integer.parseInt(coldata.get(i)));
			else if ("REAL".equalsIgnoreCase(colType))
				dataItems.add(Double.parseDouble(coldata.get(i)));
			else 
				dataItems.add(coldata.get(i));
		}
		return dataItems.toArray();
    }
    
   

    /**
     * 单个插入数据
     * @param support
     * @throws SecurityException
     * @throws IllegalArgumentException
     * @throws IllegalAccessException
     */
    void onSave(CacheDataSupport support) throws SecurityException, IllegalArgumentException, IllegalAccessException
    {	
        synchronized (mDatabase)
        {
        	// Only the presence of a keyId field is checked; its value is not.
        	List<Field> fields=getSupportedFields(support.getClassName());
        	boolean isKeyofall=false;
    		for (Field fi : fields)
    		{
    			Row anno=fi.getAnnotation(Row.class);
    			if(anno != null)
    			{
    				if(anno.keyId())
    				{
    					isKeyofall=true;
    					break;
    				}
    			}
    		}
    		if(!isKeyofall)
    		{
    			throw new DataSupportException("must contains key Id");
    		}
    		final String sql=generateReplaceIntoSQL(support, fields);
    		// Values come back in the same order as fields, so each one lines up with its
    		// placeholder in the SQL.
    		Object[] params=getValuesForSave(support, fields);
    		mDatabase.beginTransaction();
            try
            {
                mDatabase.execSQL(sql, params);
                mDatabase.setTransactionSuccessful();
            }
            finally
            {
                mDatabase.endTransaction();
            }
        }
    }
    /**
     * Reads each field through DynamicExecutor. A non-null Date is stored as its epoch
     * milliseconds, and a null value stays null in the bind array.
     */
    private Object[] getValuesForSave(CacheDataSupport support,List<Field> fields) throws SecurityException, IllegalArgumentException, IllegalAccessException
    {
    	 List<Object> datas=new ArrayList<Object>();
    	 for(Field fd:fields)
    	 {
    		 Object dvalue=DynamicExecutor.getField(support, fd.getName(), support.getClass());
    		 if(dvalue!=null && "java.util.Date".equals(fd.getType().getName()))
    		 {
    			 dvalue=((Date)dvalue).getTime();
    		 }
    		 datas.add(dvalue);
    	 }
    	 return datas.toArray();
    }
    /**
     * Builds e.g. "REPLACE INTO t (a, b) VALUES (?, ?)" for fields a and b, using the Java field
     * names as column names. In SQLite, REPLACE deletes any row that conflicts on a unique or
     * primary key before inserting.
     */
    private static String generateReplaceIntoSQL(CacheDataSupport support,List<Field> fields)
    {
    	StringBuilder sb = new StringBuilder();
        sb.append("REPLACE INTO");
        sb.append(" ");
        sb.append(support.getTableName());
        sb.append(" ");
        sb.append("(");
        int len=fields.size();
        for (int i = 0; i < len; i++) 
        {
			sb.append(fields.get(i).getName());
			if(i!=len-1)
			{
				sb.append(", ");
			}
		}
        sb.append(")");
        sb.append(" ");
        sb.append("VALUES");
        sb.append(" ");
        sb.append("(");
        for (int i = 0; i < len; i++) 
        {
			sb.append("?");
			if(i!=len-1)
			{
				sb.append(", ");
			}
		}
        sb.append(")");
        return sb.toString();
    }
    /**
     * The column list comes from colums and the placeholder count from value, and saveAll
     * guarantees both sizes match. Table and column names are concatenated into the text; only
     * values are bound.
     */
    public static String generateReplaceIntoSQL(String tablename,List<String> colums,List<String> value)
    {
    	StringBuilder sb = new StringBuilder();
        sb.append("REPLACE INTO");
        sb.append(" ");
        sb.append(tablename);
        sb.append(" ");
        sb.append("(");
        int len=colums.size();
        for (int i = 0; i < len; i++) 
        {
			sb.append(colums.get(i));
			if(i!=len-1)
			{
				sb.append(", ");
			}
		}
        sb.append(")");
        sb.append(" ");
        sb.append("VALUES");
        sb.append(" ");
        sb.append("(");
        len=value.size();
        for (int i = 0; i < len; i++) 
        {
			sb.append("?");
			if(i!=len-1)
			{
				sb.append(", ");
			}
		}
        sb.append(")");
        return sb.toString();
    }

}

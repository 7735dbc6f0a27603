/*
 * Updates one existing row from a CacheDataSupport object, matching it by the first field
 * annotated as keyId. Under the mDatabase lock it reads that key's value and turns a Date key into
 * epoch milliseconds. It then collects column values via putFieldsValue and runs a single UPDATE
 * in a transaction, returning the number of rows changed.
 */
package com.tools.cache.db.crud;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.tools.cache.db.annotation.Row;
import com.tools.cache.db.exception.DataSupportException;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

class UpdateHandler extends DataHandler
{
    public UpdateHandler(SQLiteDatabase db)
    {
        super(db);
    } 

    int onUpdate(CacheDataSupport support) throws SecurityException, IllegalArgumentException, NoSuchMethodException, IllegalAccessException, InvocationTargetException
    {
    	synchronized (mDatabase)
        {
	    	int update = 0;
	        List<Field> fields=getSupportedFields(support.getClassName());
	        Field keyfiled=null;
	        for (Field fi : fields)
	        {
	        	  Row anno=fi.getAnnotation(Row.class);
	        	  if(anno!=null)
	        	  {
	        		  if(anno.keyId())
	        		  {
	        			  keyfiled=fi;
	        			  break;
	        		  }
	        	  }
	        }
	        if(keyfiled==null)
	        {
	        	throw new DataSupportException("must contains key Id");
	        }
	        Object kdata=DynamicExecutor.getField(support, keyfiled.getName(), support.getClass());
	        // A null key writes nothing and reports zero rows changed.
	        if(kdata==null)
	        {
	        	return 0;
	        }
	        if("java.util.Date".equals(keyfiled.getType().getName()))
	        {
	        	kdata=((Date)kdata).getTime();
	        }
	        ContentValues cvs=new ContentValues();
	        this.putFieldsValue(support, fields, cvs);
	        // When no column values were collected, the update is skipped and 0 is returned.
	        if (cvs.size() > 0)
	        {
	        	 mDatabase.beginTransaction();
	             try
	             {
	                 // The key is bound as its toString text, e.g. a Date key becomes its
	                 // milliseconds written as digits.
	                 update = mDatabase.update(support.getTableName(), cvs, keyfiled.getName() + " = ?",
	                         new String[]
	                         { kdata.toString() });
	                 mDatabase.setTransactionSuccessful();
	             }
	             finally
	             {
	                 mDatabase.endTransaction();
	             }
	        }
	        return update;
        }
    }
    
}

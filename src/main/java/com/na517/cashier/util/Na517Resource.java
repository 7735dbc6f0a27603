/*
 * Looks up resource ids at run time from their names. getIdByName asks the context's Resources
 * table, while getIdArrayByName uses reflection on the app's generated R class to read one static
 * field of a named nested class. Both take the package name from the given context, and on failure
 * they return a fallback (0 or null) instead of throwing.
 */
package com.na517.cashier.util;

import android.content.Context;

import java.lang.reflect.Field;

/**
 * 按名称获取资源ID
 */
public final class Na517Resource {

	public static int getIdByName(Context context, String className,
			String name) {
		String packageName = context.getPackageName();
		int id = 0;
		try {
			// getIdentifier itself returns 0 when nothing matches, so 0 means "not found" whether
			// or not an exception occurred.
			id = context.getResources().getIdentifier(name, className,
					packageName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return id;
	}

	 /**
		 * 根据属性名获取属性值
		 * */
	    public static Object getIdArrayByName(Context context,String className,String field)
	    {
	    	String packageName = context.getPackageName();
	        Class<?>[] classes=null;    
	        try 
	        {    
	            // R is looked up under the context's package name, so if no class exists under
	            // that name the method returns null.
	            classes = Class.forName(packageName+".R").getClasses();      
	        } catch (ClassNotFoundException e) {    
	            e.printStackTrace();    
	            return null;
	        }    
	        Class<?> mClass=null;
	        for(Class<?> cls : classes)    
	        {    
	            if ( cls.getSimpleName().equals(className) )    
	            {    
	            	mClass=cls;
	                break;    
	            }    
	        }
	        if(mClass!=null)
	        {
	        	 Field[] fields = mClass.getFields();
	        for(Field f:fields)
	        {
	        	if(f.getName().equals(field))
	        	{
					try {
		        		// Passing null reads a static field, and the value comes back boxed, such
		        		// as an Integer or an int array.
		        		return f.get(null);
		        	} catch (IllegalAccessException e) {
		        		e.printStackTrace();
		        	} catch (IllegalArgumentException e) {
		        		e.printStackTrace();
		        	}
	        	}
	        }
	        }
	        // Also reached when no nested class or no field matches the given names.
	        return null;
	    }
}

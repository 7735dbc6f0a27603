/*
 * Maps only the java.util.Date type name to an integer column; any other name, or null, gives
 * null.
 */
package com.tools.cache.db.tablemanager.typechange;

/**
 * Map java.util.Date to database integer type (epoch milliseconds)
 */
public class DateOrm extends OrmChange{

	public DateOrm(){

	}

	@Override
	public String object2Relation(String fieldType){
		if(fieldType!=null&&fieldType.equals("java.util.Date")){
			return "integer";
		}
		else return null;
	}
}

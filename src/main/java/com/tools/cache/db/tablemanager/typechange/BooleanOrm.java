/*
 * Maps the boolean and java.lang.Boolean type names to an integer column, and returns null for any
 * other name or for null, as OrmChange expects.
 */
package com.tools.cache.db.tablemanager.typechange;

/**
 * Map java boolean to database integer type (stored as 0 or 1)
 */
public class BooleanOrm extends OrmChange{

	public BooleanOrm(){

	}

	@Override
	public String object2Relation(String fieldType){
		if(fieldType!=null&&(fieldType.equals("boolean")||fieldType.equals("java.lang.Boolean"))){
			return "integer";
		}
		else return null;
	}
}

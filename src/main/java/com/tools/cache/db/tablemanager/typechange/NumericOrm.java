/*
 * Maps the int, long and short type names, primitive or boxed, to the integer column type; any
 * other name, or null, yields null.
 */
package com.tools.cache.db.tablemanager.typechange;

/***
 * 
 * Map java number to database number type
 */
public class NumericOrm extends OrmChange{
	
	public NumericOrm() {

	}

	@Override
	public String object2Relation(String fieldType) {
		if (fieldType != null
				&& (fieldType.equals("int") || fieldType.equals("java.lang.Integer") || fieldType
						.equals("long")||fieldType.equals("java.lang.Long")  || fieldType.equals("short")||fieldType.equals("java.lang.Short") )) {
			return "integer";
		} else {
			return null;
		}
	}

}

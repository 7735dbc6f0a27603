/*
 * Maps float and double, primitive or boxed, to a real column. Any other name gives null; for
 * example, "java.math.BigDecimal" is not handled.
 */
package com.tools.cache.db.tablemanager.typechange;

/**
 * Map java float and double to database real type
 */
public class DecimalOrm extends OrmChange{

	public DecimalOrm(){

	}

	@Override
	public String object2Relation(String fieldType){
		if(fieldType!=null&&(fieldType.equals("float")||fieldType.equals("java.lang.Float")
				||fieldType.equals("double")||fieldType.equals("java.lang.Double"))){
			return "real";
		}
		else return null;
	}
}

package com.tools.cache.db.tablemanager.typechange;

/**
 * Java field type to database column type
 */
public abstract class OrmChange {

	/**
	 * @param fieldType the field type as Class.getName() gives it
	 * @return the column type, or null if this rule does not handle the type
	 */
	public abstract String object2Relation(String fieldType);
}

/*
 * Maps the char, Character and String type names to the text column type; any other name, or null,
 * yields null.
 */
package com.tools.cache.db.tablemanager.typechange;

/**
 * Persist text type to database
 */
public class TextOrm extends OrmChange{
	
	public TextOrm(){
		
	}
	
	@Override
	public String object2Relation(String fieldType){
		if(fieldType!=null&&(fieldType.equals("char")||fieldType.equals("java.lang.Character")  ||fieldType.equals("java.lang.String"))){
			return "text";
		}
		else return null;
	}

}

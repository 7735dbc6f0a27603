package com.tools.cache.db.tablemanager.typechange;

/**
 * Map java byte to database Blob type
 */
public class BlobOrm extends OrmChange{
	
	public BlobOrm(){
		
	}
	
	@Override
	public String object2Relation(String fieldtype){
		// Only byte[] ("[B") becomes blob. Byte[] returns null here.
		if(fieldtype!=null&&fieldtype.equals("[B"))
			return "blob";
		else return null;
	}
}

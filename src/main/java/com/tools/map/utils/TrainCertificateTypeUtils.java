/*
 * Holds a fixed, ordered list of certificate types, each an id and a display name, and converts
 * between ids, names and list positions. The constructor fills the list once, and the lookups scan
 * it in order and return the first match. Two predicates tell, by id, which types need an extra
 * country or region check and a validity period check.
 */
package com.tools.map.utils;

import java.util.ArrayList;
import java.util.List;

public class TrainCertificateTypeUtils {
	
	/**
	 * The insertion order sets the positions returned by getPositionByTypeId and the order of
	 * getTypeNameList.
	 */
	private ArrayList<Certificate> certificateList  = new ArrayList<Certificate>();
	
	public TrainCertificateTypeUtils(){
		initCertificateType();
	}

	/**
	 * Calling this again appends duplicates, and lookups would still return the first match.
	 */
	public void initCertificateType() {
		certificateList.add(new Certificate(0, "身份证"));
		certificateList.add(new Certificate(1, "护照"));
		certificateList.add(new Certificate(7, "港澳通行证"));
		certificateList.add(new Certificate(8, "台湾通行证"));
		certificateList.add(new Certificate(15, "外国人永久居留证"));
	}

	public static class Certificate {
		public int typeId;
		public String typeName;

		public Certificate(int typeId, String typeName) {
			this.typeId = typeId;
			this.typeName = typeName;

		}
	}
	
	public List<String> getTypeNameList(){
		ArrayList<String> list = new ArrayList<String>();
		for(Certificate c : certificateList){
			list.add(c.typeName);
		}
		return list;
	}
	
	/**
	 * Example: typeId 7 is the third entry, so the result is 2; an unknown id gives -1.
	 */
	public int getPositionByTypeId(int typeId){
		for(int i=0; i< certificateList.size(); i++){
			if(typeId == certificateList.get(i).typeId){
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Returns the id as text, such as "15" for the last entry, or "" when no name matches; a null
	 * argument gives "" because equals is called on the stored names.
	 */
	public String getTypeIdByTypeName(String typeName){
		for(int i=0; i< certificateList.size(); i++){
			if(certificateList.get(i).typeName.equals(typeName)){
				return certificateList.get(i).typeId+"";
			}
		}
		return "";
	}
	
	public String getTypeNameByTypeId(int typeId){
		for(int i=0; i< certificateList.size(); i++){
			if(typeId == certificateList.get(i).typeId){
				return certificateList.get(i).typeName;
			}
		}
		return "";
	}
	
	/**
	 * Only passport (1) and permanent residence (15) ids return true.
	 */
	public boolean needCheckCountriesAndRegions(int typeId){
		return (typeId == 1 || typeId == 15);
	}
	
	public boolean needCheckLifeTime(int typeId){
		// True for every listed id except 0; ids not in the list also return false.
		return (typeId == 1 || typeId == 7 || typeId == 8 || typeId == 15);
	}

}

/*
 * Realm-stored, serializable car city record whose public string fields hold names, code, hot flag
 * and index letters.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class CarInnerCity extends RealmObject implements Serializable{

	public String charIndex;
	public String cname;
	public String city;
	public String code;
	public String isHot;
	public String jp;
	public String qp;
	public String szm;
	public String trainStationOrWharf;
}

/*
 * Realm-stored, serializable car station record like the car city record, with latitude and
 * longitude kept as doubles.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;

import java.io.Serializable;

public class CarStationInnerCity extends RealmObject implements Serializable{

	public String charIndex;
	public String city;
	public String cname;
	public String code;
	public String isHot;
	public String jp;
	public double latitude;
	public double longitude;
	public String qp; 
	public String szm;
	public String trainStationOrWharf;
}

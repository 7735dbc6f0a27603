/*
 * Realm-stored, serializable flight city record. The JSONField names map JSON keys such as
 * "cityName" and "cityCode" onto cname and code, while countryCode keeps its own key.
 */
package com.na517.publiccomponent.fileCompont.model;

import com.alibaba.fastjson.annotation.JSONField;

import io.realm.RealmObject;

import java.io.Serializable;

public class FlightInnerCity extends RealmObject implements Serializable{

	@JSONField(name="charIndex")
	public String charIndex;
	@JSONField(name="cityName")
	public String cname;
	@JSONField(name="cityCode")
	public String code;
	@JSONField(name="isHotCity")
	public String isHot;
	@JSONField(name="cityPinyinAbb")
	public String jp;
	@JSONField(name="cityChinesePinyin")
	public String qp;
	@JSONField(name="airportName")
	public String airportNameCh;
	public String countryCode;


}

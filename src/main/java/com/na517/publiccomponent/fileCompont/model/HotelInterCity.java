/*
 * Holds one overseas hotel city as a Realm row. Every attribute is a String, isHot included, so
 * callers compare text values rather than booleans.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;

/**
 * Realm model of an overseas hotel city, filled from the interHotelCity file; keys must match the
 * field names.
 */
public class HotelInterCity extends RealmObject {

    public String charIndex;
    public String cname;
    public String code;
    public String isHot;
    public String jp;
    public String nextAreaName;
    public String province;
    public String qp;

}

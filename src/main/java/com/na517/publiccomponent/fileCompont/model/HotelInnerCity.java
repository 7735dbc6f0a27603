/*
 * Realm-stored hotel city record with region and province fields, imported from the
 * "innerHotelCity" asset.
 */
package com.na517.publiccomponent.fileCompont.model;

import io.realm.RealmObject;

public class HotelInnerCity extends RealmObject {

    public String charIndex;
    public String cname;
    public String code;
    public String countryCode;
    public String isHot;
    public String jp;
    public int leveal;
    public String nextAreaName;
    public String province;
    public String qp;

}

/*
 * Serializable record of one extended staff attribute, a name and value tied to staff and company
 * numbers, with int visibility, state and delete codes, some paired with display text.
 */
package com.na517.publiccomponent.model;

import java.io.Serializable;

public class StaffExtendsInfo implements Serializable {
    public String keyID;
    public String staffNO;
    public String attributeName;
    public String attributeValue;
    public String companyNO;
    public int isVisible;
    public String isVisibleDesc;
    public int state;
    public String stateName;
    public String addTime;
    public String modifyTime;
    public String modifyUser;
    public int isDelete;

}

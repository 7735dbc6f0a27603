/*
 * Leaf level of the node tree, with the same node fields as the upper levels but no child list. It
 * must stay Serializable because the parent beans serialize their child lists.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;

public class TreeRespsThreeBean implements Serializable {

    public String objectName;
    public String url;
    public String bizTime;
    public String moduleName;
    public String parentNo;
    public String specialKey;
    public int isDelete;
    public int nodeLevel;
    public int nodeSort;
    public int isEnable;
    public String appNo;
    public String remark;
    public String modifyTime;
    public int objectType;
    public String objectNo;
    public String keyID;
    public String parentID;
    public String hashKey;
    public String appName;
    public String moduleNo;
    public String modifyStaffName;
    public String objectTypeDesc;
    public String modifyStaffID;
}

/*
 * Top level of a node tree returned with permissions. Each node carries identity, parent,
 * ordering, status and audit fields, and its children sit in childObjectInfoBos.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

public class TreeRespsBean implements Serializable {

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
    /**
     * Children are second-level nodes, which in turn hold leaves, so the tree is fixed at three
     * levels.
     */
    public List<TreeRespsSecondBean> childObjectInfoBos;
}

/*
 * Plain serializable payload for a permission request body, carrying company, staff and app
 * identifiers plus the top level of a three-level node tree.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

public class BodyBean implements Serializable {

    public String companyId;
    public String moduleNo;
    public String appNo;
    public boolean network;
    public String companyName;
    public String staffId;
    public String relaId;
    public List<TreeRespsBean> treeResps;
}

/*
 * One staff member with their split across cost centers, where each CCModel holds the rate and
 * price put on one cost center.
 */
package com.na517.costcenter.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 一位员工分摊到的成本中心
 */
public class CCBusinessModel implements Serializable {
    public String staffNo;
    public String staffName;
    public ArrayList<CCModel> costModelLists;
}

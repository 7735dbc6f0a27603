/*
 * One line of a staff member's split: the cost center, its optional expense subject, and the rate
 * and price charged to it.
 */
package com.na517.costcenter.model;

import java.io.Serializable;

/**
 * 员工在一个成本中心上分摊的金额与比例
 */
public class CCModel implements Serializable {
    public String costCenterID;
    public String costCenterNo;
    public String costCenterName;
    public int costCenterType;
    public String subjectCode;
    public String subjectName;
    public double rate;
    public double price;
}

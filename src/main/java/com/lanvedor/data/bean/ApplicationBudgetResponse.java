/*
 * Result of a budget detail query: a list of ApplicationBudgetDetailBo entries, each pairing a
 * staff number with a remaining amount.
 */
package com.lanvedor.data.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 预算明细查询结果
 */
public class ApplicationBudgetResponse implements Serializable {
    public List<ApplicationBudgetDetailBo> mApplicationBudgetDetailBoList;
}

package com.lanvedor.data.bean;

import java.io.Serializable;

/**
 * 调整预算占用金额的结果
 */
public class OutAdjustBudgetOccupyMoneyVoResponse implements Serializable {
}

package com.lanvedor.data.bean;

import java.io.Serializable;

/**
 * 调整预算占用金额的请求
 */
public class AdjustOccupyMoneyReq implements Serializable {
}

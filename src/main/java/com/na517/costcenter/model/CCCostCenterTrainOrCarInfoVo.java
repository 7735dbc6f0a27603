package com.na517.costcenter.model;

/**
 * 火车、用车订单提交的成本中心信息，字段与 CCCostCenterInfoVo 相同
 */
public class CCCostCenterTrainOrCarInfoVo extends CCCostCenterInfoVo {
}

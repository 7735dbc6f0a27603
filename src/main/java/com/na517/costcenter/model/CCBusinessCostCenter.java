package com.na517.costcenter.model;

/**
 * 一位员工提交时的成本中心信息。部门、项目、客户三类各一组字段，同类多个成本中心用 "^" 连接，
 * 同一位置的编号、名称、科目、比例、金额属于同一个成本中心。与 CCCostCenterInfoVo 相同
 */
public class CCBusinessCostCenter extends CCCostCenterInfoVo {
}

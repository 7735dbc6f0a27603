package com.na517.selectpassenger.model.user;

/**
 * 员工所在部门，与 com.na517.publiccomponent.model.DeptInfoTo 相同
 */
public class DeptInfoTo extends com.na517.publiccomponent.model.DeptInfoTo {
}

/*
 * Senior executive detail; its departments use a different DeptInfoTo type from the one in this
 * package.
 */
package com.lanvedor.business.addressBook.response;

import com.na517.publiccomponent.model.DeptInfoTo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 高管详情
 */
public class OutQuerySeniorExecutiveDesVo implements Serializable {
    public ArrayList<DeptInfoTo> deptList;//所在部门
}

/*
 * Serializable department detail: the DepartInfoTo path, the sub-departments, staff grouped by
 * first letter, and CoWorkerVo entries in outUserNOTos.
 */
package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * 部门详情：部门路径、下级部门和员工
 */
public class OutQueryDeptListTo implements Serializable {
    public List<DepartInfoTo> departInfoTos;
    public List<OutQueryDeptTo> outQueryDeptList;
    public List<FirstLetterAndStaffInfoVo> firstLetterAndStaffInfoTos;
    public List<CoWorkerVo> outUserNOTos;
}

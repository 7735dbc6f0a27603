/*
 * Request body for saving hide or only-see-own settings; the exceptions use the same DeptRelaInfo
 * type that DeptInfoTo returns from a query.
 */
package com.lanvedor.business.addressBook.requst;

import com.lanvedor.business.addressBook.response.DeptRelaInfo;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 设置隐藏部门或仅可见本部门请求参数
 */
public class HideOrOnlySeeOwnDeptRequestParam implements Serializable {
    public ArrayList<ChooseHideOrSeeOwnDeptInfo> deptList;//设置的部门
    public ArrayList<DeptRelaInfo> deptRelaList;//例外的部门或员工
}

/*
 * Per-department settings; the two flags are separate ints, so a department can carry either, both
 * or neither.
 */
package com.lanvedor.business.addressBook.requst;

import java.io.Serializable;

/**
 * 隐藏部门或仅可见本部门的设置
 */
public class ChooseHideOrSeeOwnDeptInfo implements Serializable {
    public String companyNO;
    public String deptNO;
    public int isOpenHide;//1 隐藏部门
    public int isOpenOnlySeeOwn;//1 仅可见本部门
}

/*
 * Query result listing departments with their hide and only-see-own settings as DeptInfoTo
 * entries.
 */
package com.lanvedor.business.addressBook.response;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 隐藏部门及仅可见本部门列表
 */
public class OutueryHideOrOnlySeeOwnDeptList implements Serializable {
    public ArrayList<DeptInfoTo> deptInfoTos;
}

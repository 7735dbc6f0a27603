package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.DeptInfoTo;

import java.util.ArrayList;

/**
 * 查询隐藏部门及仅可见本部门列表
 */
public interface IBuinessQueryHideOrOnlySeeOwnDeptList {
    /**
     * 查询请求参数
     */
    JSONObject queryHideOrOnlySeeOwnDeptListRequest();

    /**
     * 通知部门列表
     */
    void notifyQueryHideOrOnlySeeOwnDeptList(ArrayList<DeptInfoTo> deptInfoList);
}

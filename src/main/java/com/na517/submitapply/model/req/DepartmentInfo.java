/*
 * Submitting department entry bound by fastjson, so the JSON keys deptNO and deptName fill
 * submitDepartmentId and submitDepartmentName. Equality compares the department id only; a null or
 * empty id on the receiving side never equals anything.
 */
package com.na517.submitapply.model.req;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class DepartmentInfo implements Serializable{

    @JSONField(name = "deptNO")
    public String submitDepartmentId;
    @JSONField(name = "deptName")
    public String submitDepartmentName;

    public String positionName;

    public String positionNO;

    @Override
    public boolean equals(Object obj) {
        if(TextUtils.isEmpty(submitDepartmentId)) {
            return false;
        }
        DepartmentInfo other = (DepartmentInfo) obj;
        return submitDepartmentId.equals(other.submitDepartmentId);
    }
}

/*
 * Carries a clicked company department together with the breadcrumb path of names leading to it.
 * The list is stored as passed, so later changes made by the poster show through.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

import java.util.List;

public class CompanyDeptClickEvent {

    private List<String> currentPath;
    private OutQueryDeptInfoTo deptTo;

    public CompanyDeptClickEvent(OutQueryDeptInfoTo deptTo,
                                 List<String> currentPath){
        this.deptTo = deptTo;
        this.currentPath = currentPath;
    }

    public OutQueryDeptInfoTo getDeptTo() {
        return deptTo;
    }

    public List<String> getCurrentPath() {
        return currentPath;
    }
}

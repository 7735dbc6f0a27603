/*
 * Asks for a department to be opened, carrying the department, its breadcrumb path, whether the
 * request comes from scrolling, and the page to load. The only constructor always overwrites the
 * field defaults; DepartmentFragment posts it with isScroll false and page 0.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.OutQueryDeptInfoTo;

import java.io.Serializable;
import java.util.List;

public class DepartmentClickEvent implements Serializable {

    private List<String> currentPath;
    private OutQueryDeptInfoTo deptTo;
    private boolean isScroll = false;//是否是滑动
    private int pageNumber = 1;//页数

    public DepartmentClickEvent(OutQueryDeptInfoTo deptTo,
                                List<String> currentPath,boolean isScroll,int pageNumber){
        this.deptTo = deptTo;
        this.currentPath = currentPath;
        this.isScroll = isScroll;
        this.pageNumber = pageNumber;
    }

    public OutQueryDeptInfoTo getDeptTo() {
        return deptTo;
    }

    public List<String> getCurrentPath() {
        return currentPath;
    }

    public boolean isScroll(){
        return isScroll;
    }

    public int getPageNumber(){
        return pageNumber;
    }
}

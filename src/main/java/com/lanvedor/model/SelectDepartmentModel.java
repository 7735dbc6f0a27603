/*
 * A selectable list entry: a display name and a selected flag behind getters and setters. It
 * serves departments, positions and id types alike.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 可选择的一项（部门、职位、证件类型）
 */
public class SelectDepartmentModel implements Serializable {

    private String departmentName;// 名称

    private boolean selected;// 是否选中

    public String getDepartmentName() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

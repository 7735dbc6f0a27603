/*
 * Event that carries staff grouped by initial letter, the current path and a department number. It
 * is declared Serializable, but Java serialization succeeds only if the actual list objects and
 * their elements are serializable too. The lists are held by reference, not copied.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.io.Serializable;
import java.util.List;

/**
 * 打开部门员工列表：按首字母分组的员工、当前路径和部门编号
 */
public class StaffListEvent implements Serializable {

    private List<FirstLetterAndStaffInfoVo> mUserList;
    private List<String> path;
    private String deptNumber;

    public StaffListEvent(List<FirstLetterAndStaffInfoVo> userList, List<String> path, String deptNumber) {
        this.mUserList = userList;
        this.path = path;
        this.deptNumber = deptNumber;
    }

    public List<FirstLetterAndStaffInfoVo> getmUserList() {
        return mUserList;
    }

    public List<String> getPath() {
        return path;
    }

    public String getDeptNumber() {
        return deptNumber;
    }
}

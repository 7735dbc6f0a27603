/*
 * Event that carries the initial-letter staff groups together with the current path. Both lists
 * are stored exactly as passed and are not copied, so later changes by the sender show through the
 * getters.
 */
package com.na517.selectpassenger.event;

import com.na517.selectpassenger.model.FirstLetterAndStaffInfoVo;

import java.util.List;

/**
 * 点击公司“未分配企业同事”：携带按首字母分组的员工和当前路径
 */
public class CompanyStaffClickEvent {

    private List<FirstLetterAndStaffInfoVo> mUserList;
    private List<String> path;

    public CompanyStaffClickEvent(List<FirstLetterAndStaffInfoVo> userList, List<String> path) {
        this.mUserList = userList;
        this.path = path;
    }

    public List<FirstLetterAndStaffInfoVo> getmUserList() {
        return mUserList;
    }

    public List<String> getPath() {
        return path;
    }
}

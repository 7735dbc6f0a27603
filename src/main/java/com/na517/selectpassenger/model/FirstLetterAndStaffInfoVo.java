/*
 * Groups coworkers under one first letter; StaffList and StaffLists read separate JSON keys,
 * staffList and pickInfos, both holding CoWorkerVo lists.
 */
package com.na517.selectpassenger.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 字母和对应的staff
 */
public class FirstLetterAndStaffInfoVo implements Serializable {

    @JSONField(name = "firstLetter")
    public String FirstLetter;

    @JSONField(name = "staffList")
    public List<CoWorkerVo> StaffList;

    @JSONField(name = "pickInfos")
    public List<CoWorkerVo> StaffLists;
}

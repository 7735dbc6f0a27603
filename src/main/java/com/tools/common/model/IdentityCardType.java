/*
 * Lists identity document types, each with its Chinese display name; getNameList returns those
 * names in declaration order.
 */
package com.tools.common.model;

import java.util.ArrayList;
import java.util.List;

public enum IdentityCardType
{

    ID("身份证"), PASSPORT("护照"), STUDENT("学生证"), MILITARY_OFFICER("军官证"), DRIVE_LICENSE(
            "驾驶证"),
    BACK_HOME("回乡证"), TAIWAN_FELLOW("台胞证"), HK_MACRO_VISA("港澳通行证"), TW_VISA("台湾通行证"), SOLDIER(
            "士兵证"),
    HOUSEHOLD_REGISTER("户口簿"), POLICE("警官证"), BIRTH_CERT("出生证明"), BIRTH_DATE("出生日期"), FOREIGNER(
            "外国人永久居留证"),
    SAILOR("国际海员证"), OTHER("其他");

    private String name;

    private IdentityCardType(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    /**
     * 属性值列表
     */
    public List<String> getNameList() {
        // A new list is built on each call, so callers may change it; every constant returns the
        // same 17 names, and a new constant shows up here only if it is added by hand.
        List<String> list = new ArrayList<String>();
        list.add(ID.name);
        list.add(PASSPORT.name);
        list.add(STUDENT.name);
        list.add(MILITARY_OFFICER.name);
        list.add(DRIVE_LICENSE.name);
        list.add(BACK_HOME.name);
        list.add(TAIWAN_FELLOW.name);
        list.add(HK_MACRO_VISA.name);
        list.add(TW_VISA.name);
        list.add(SOLDIER.name);
        list.add(HOUSEHOLD_REGISTER.name);
        list.add(POLICE.name);
        list.add(BIRTH_CERT.name);
        list.add(BIRTH_DATE.name);
        list.add(FOREIGNER.name);
        list.add(SAILOR.name);
        list.add(OTHER.name);
        return list;
    }

}

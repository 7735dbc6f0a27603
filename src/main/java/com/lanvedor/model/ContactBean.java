/*
 * Serializable record of one phone contact: its name, number and first-letter sort key.
 */
package com.lanvedor.model;

import java.io.Serializable;

/**
 * 手机通讯录中的联系人
 */
public class ContactBean implements Serializable {
    public String desplayName;//姓名
    public String phoneNum;
    public String sortKey;//首字母
}

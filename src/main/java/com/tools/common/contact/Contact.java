package com.tools.common.contact;

import java.io.Serializable;

/**
 * 从系统通讯录选取的联系人
 */
public class Contact implements Serializable {
    /** 联系人姓名 */
    public String CommonContactName;
    /** 联系人电话 */
    public String CommonContactPhone;
}

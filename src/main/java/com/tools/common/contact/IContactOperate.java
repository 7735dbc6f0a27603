package com.tools.common.contact;

import android.content.Context;

/**
 * 通讯录操作接口
 */
public interface IContactOperate {
    /**
     * 打开系统通讯录选择联系人
     */
    void pickerContact(Context context);
}

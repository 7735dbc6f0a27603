/*
 * Receives the result of a contact pick: the chosen contacts, or the failure.
 */
package com.tools.common.contact;

import java.util.List;

/**
 * 通讯录选取结果回调
 */
public interface OnContactOperateResultListener {

    void success(List<Contact> contacts);

    void error(Exception e);
}

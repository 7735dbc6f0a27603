/*
 * Pairs a filter value that is sent to the server with the text shown for it.
 */
package com.na517.approval.model;

/**
 * 列表筛选项：id 为提交给服务端的值，value 为显示的文字
 */
public class NormalFilterModel {

    public String id;
    public String value;

    public NormalFilterModel(String id, String value) {
        this.id = id;
        this.value = value;
    }
}

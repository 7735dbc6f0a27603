package com.na517.apply.event;

/**
 * 申请单<私有>页面数据源
 */
public class ApplyPrivateListPageDataSourceEvent {
}

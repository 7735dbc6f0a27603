package com.na517.apply.event;

/**
 * 申请单组合适用列表数据源
 */
public class ApplyGroupListPageDataSourceEvent {
}

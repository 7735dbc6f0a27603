package com.na517.apply.event;

import com.na517.apply.model.ApplyCardVO;

import java.util.List;

/**
 * 申请单组合适用列表数据源
 */
public class ApplyGroupListPageDataSourceEvent {
    /** 组合适用的申请单卡片 */
    public List<ApplyCardVO> applyCards;
}

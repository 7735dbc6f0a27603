package com.na517.apply.event;

import com.na517.apply.model.ApplyCardVO;

import java.util.List;

/**
 * 申请单<私有>页面数据源
 */
public class ApplyPrivateListPageDataSourceEvent {
    /** 页面展示的申请单卡片 */
    public List<ApplyCardVO> applyCards;
}

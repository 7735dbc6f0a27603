/*
 * Colleague search result: a list of CoWorkerVo from the passenger-selection module.
 */
package com.lanvedor.business.request.model;

import com.na517.selectpassenger.model.CoWorkerVo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索同事结果
 */
public class SearchFlyerResponse implements Serializable {

    private static final long serialVersionUID = 1L;
    /** 同事列表 */
    public List<CoWorkerVo> coWorkerList;
}

/*
 * Serializable wrapper around the CoWorkerVo list found by a colleague search.
 */
package com.na517.selectpassenger.model.response;

import com.na517.selectpassenger.model.CoWorkerVo;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索同事结果
 */
public class SearchContactsResponse implements Serializable {
    public List<CoWorkerVo> coWorkerList;
}

/*
 * Fetches one page of expense subjects per CCSubjectReq, with the page chosen by currentPage.
 */
package com.na517.costcenter.data.interfaces;

import com.na517.costcenter.callback.CCDataResponse;
import com.na517.costcenter.data.bean.CCSubjectReq;

/**
 * 费用科目数据源（网络或本地缓存）
 */
public interface CCSubjectRepository {

    void getSubjectList(CCSubjectReq req, CCDataResponse response);
}

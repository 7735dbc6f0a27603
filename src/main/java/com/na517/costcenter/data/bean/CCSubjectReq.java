/*
 * Body of CCSubjectRepository.getSubjectList; CCSubjectRes.isFinish reports whether more pages
 * remain.
 */
package com.na517.costcenter.data.bean;

import java.io.Serializable;

/**
 * 查询费用科目的请求，按页获取
 */
public class CCSubjectReq implements Serializable {
    public String companyID;
    public int currentPage;
}

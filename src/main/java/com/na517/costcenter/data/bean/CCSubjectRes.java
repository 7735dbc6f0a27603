/*
 * One batch of subjects from CCSubjectRepository, with its source and whether paging is complete.
 * type uses 1 for network and 2 for cache, the reverse of CCCostCenterReq.searchType.
 */
package com.na517.costcenter.data.bean;

import com.na517.costcenter.model.CCSubjectModel;

import java.util.ArrayList;

/**
 * 费用科目结果
 */
public class CCSubjectRes {
    /**
     * 1：网络；2：缓存
     */
    public int type;
    /**
     * 是否已取完全部分页
     */
    public boolean isFinish;
    public ArrayList<CCSubjectModel> subjectLists;
}

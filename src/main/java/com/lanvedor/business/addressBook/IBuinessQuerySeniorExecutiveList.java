package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.SeniorExecutiveDesVo;

import java.util.ArrayList;

/**
 * 查询高管列表
 */
public interface IBuinessQuerySeniorExecutiveList {
    /**
     * 查询请求参数
     */
    JSONObject querySeniorExecutiveistRequestParam();

    /**
     * 通知高管列表
     */
    void querySeniorExecutiveList(ArrayList<SeniorExecutiveDesVo> seniorExecutiveDesVos);
}

package com.lanvedor.business.official.model;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 公务卡可选银行
 */
public class OfficialBankCardListResponseParam {
    /**
     * 每项为银行编号和银行名
     */
    public List<JSONObject> cardBankList;
}

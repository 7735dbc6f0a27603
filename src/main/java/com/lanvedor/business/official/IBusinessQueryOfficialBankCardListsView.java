package com.lanvedor.business.official;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 选择公务卡银行的页面
 */
public interface IBusinessQueryOfficialBankCardListsView {

    /**
     * @param cardBankList 银行列表，接口无此字段时为 null
     */
    void notifyGetOfficialBankCardListResult(List<JSONObject> cardBankList);
}

package com.lanvedor.business.addressBook;

import com.alibaba.fastjson.JSONObject;
import com.lanvedor.business.addressBook.response.CompanySetVo;

/**
 * 查询企业水印及员工隐私设置
 */
public interface IBuinessQueryCompanyWMAndSet {
    /**
     * 查询请求参数，含 companyNO
     */
    JSONObject QueryCompanyWMAndSetRequestParam();

    /**
     * 通知查询结果
     */
    void notifyQueryCompanyWMAndSetResult(CompanySetVo vo);
}

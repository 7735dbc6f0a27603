package com.lanvedor.business.addressBook;

import com.lanvedor.business.addressBook.response.CompanySetVo;

/**
 * 更新企业水印及员工隐私设置
 */
public interface IBuinessUpdateCompanyWMAndSet {
    /**
     * 更新请求参数
     */
    CompanySetVo updateCompanyWMAndSetRequestParam();

    /**
     * 通知更新完成
     */
    void notifyUpdateCompanyWMAndSetResult();
}

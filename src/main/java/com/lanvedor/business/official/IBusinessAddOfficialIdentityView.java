package com.lanvedor.business.official;

import com.lanvedor.business.official.model.OfficialIdentityRequestParam;

/**
 * 添加公务员身份认证的页面
 */
public interface IBusinessAddOfficialIdentityView {

    /**
     * 要添加的认证信息
     */
    OfficialIdentityRequestParam getAddOfficialRequestParam();
}

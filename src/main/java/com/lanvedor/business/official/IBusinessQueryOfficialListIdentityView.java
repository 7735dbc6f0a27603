package com.lanvedor.business.official;

import com.lanvedor.business.official.model.OfficialIdentityRequestParam;
import com.lanvedor.business.official.model.OfficialListIdentityRequestParam;

import java.util.List;

/**
 * 显示已有公务员认证的页面
 */
public interface IBusinessQueryOfficialListIdentityView {

    /**
     * 查询条件
     */
    OfficialListIdentityRequestParam getQueryOfficialIdentityRequestParam();

    /**
     * @param list 已有的认证，接口无此字段时为 null
     */
    void notifyQueryOfficialListIdentityResult(List<OfficialIdentityRequestParam> list);
}

/*
 * Contract for the page that verifies an official identity: the page supplies the parameters, then
 * hears back through one of two argument-free callbacks.
 */
package com.lanvedor.business.official;

import com.lanvedor.business.official.model.OfficialIdentityRequestParam;

/**
 * 验证公务员身份的页面
 */
public interface IBusinessCheckOfficialIdentityView {

    /**
     * 要验证的身份信息
     */
    OfficialIdentityRequestParam getCheckOfficialIdentityParam();

    void notifyCheckOffiicialIdentitySuccess();

    void notifyCheckOffiicialIdentityFailed();
}

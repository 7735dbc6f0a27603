package com.na517.publiccomponent.model;

/**
 * 企业配置的业务 H5 地址，与 com.na517.selectpassenger.config.BusinessLinkURL 相同
 */
public class BusinessLinkURL extends com.na517.selectpassenger.config.BusinessLinkURL {
}

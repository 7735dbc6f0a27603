package com.na517.publiccomponent.city.model.user;

/**
 * 企业与差旅公司信息，与 com.na517.publiccomponent.model.EntAndTmcShortInfo 相同
 */
public class EntAndTmcShortInfo extends com.na517.publiccomponent.model.EntAndTmcShortInfo {
}

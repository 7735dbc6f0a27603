package com.na517.selectpassenger.model.user;

/**
 * 员工所在企业及其差旅公司，与 com.na517.publiccomponent.model.EntAndTmcShortInfo 相同
 */
public class EntAndTmcShortInfo extends com.na517.publiccomponent.model.EntAndTmcShortInfo {
}

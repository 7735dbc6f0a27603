package com.na517.publiccomponent.city.model.user;

/**
 * 企业与差旅公司信息，与 com.na517.publiccomponent.model.EntAndTmcShortInfo 相同。
 * 继承用户信息列表里的那一种：账号信息的当前企业与列表中的一项是同一个对象，读回时两处共用一个实例
 */
public class EntAndTmcShortInfo extends com.na517.selectpassenger.model.user.EntAndTmcShortInfo {
}

package com.na517.selectpassenger.model.user;

/**
 * 证件类型配置，与 com.na517.publiccomponent.city.model.user.IdTypeReponseBean 相同
 */
public class IdTypeReponseBean extends com.na517.publiccomponent.city.model.user.IdTypeReponseBean {
}

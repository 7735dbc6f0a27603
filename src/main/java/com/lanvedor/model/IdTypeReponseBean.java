package com.lanvedor.model;

/**
 * 证件类型配置，每项为 "类型|名称"，如 "0|身份证"，与 com.na517.publiccomponent.city.model.user.IdTypeReponseBean 相同
 */
public class IdTypeReponseBean extends com.na517.publiccomponent.city.model.user.IdTypeReponseBean {
}

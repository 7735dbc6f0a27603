package com.na517.selectpassenger.model.user;

import java.io.Serializable;

/**
 * 证件类型配置
 */
public class IdTypeReponseBean implements Serializable {
}

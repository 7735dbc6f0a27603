package com.na517.costcenter.data.bean;

import java.io.Serializable;

/**
 * 成本中心的关联信息，随成本中心一起回传
 */
public class CCRelaInfoRes implements Serializable {
}

package com.na517.car.model.response;

import java.io.Serializable;

/**
 * 用车标准中的申请管理配置项
 */
public class ApplicationVo implements Serializable {
}

package com.na517.publiccomponent.applicationForm.model;

import java.io.Serializable;

/**
 * 查询申请单信息的请求参数
 */
public class InApplicationInfoVo implements Serializable {
}

package com.lanvedor.business.response.model;

/**
 * 带结果标志的通用返回，与 com.na517.selectpassenger.model.response.OutBaseResponseVo 相同
 */
public class OutBaseResponseVo extends com.na517.selectpassenger.model.response.OutBaseResponseVo {
}

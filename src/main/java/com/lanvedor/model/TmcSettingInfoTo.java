package com.lanvedor.model;

import java.io.Serializable;

/**
 * 差旅管家设置，与 com.lanvedor.business.response.model.unionlogin.TmcSettingInfoTo 相同
 */
public class TmcSettingInfoTo extends com.lanvedor.business.response.model.unionlogin.TmcSettingInfoTo implements Serializable {
}

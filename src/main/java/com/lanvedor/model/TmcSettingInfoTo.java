package com.lanvedor.model;

import java.io.Serializable;

/**
 * 差旅管家设置
 */
public class TmcSettingInfoTo implements Serializable {
}

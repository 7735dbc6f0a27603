package com.lanvedor.model;

import java.io.Serializable;

/**
 * 用户设置
 */
public class UserSettingInfoTo implements Serializable {
}

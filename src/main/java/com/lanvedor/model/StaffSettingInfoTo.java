package com.lanvedor.model;

import java.io.Serializable;

/**
 * 员工设置
 */
public class StaffSettingInfoTo implements Serializable {
}

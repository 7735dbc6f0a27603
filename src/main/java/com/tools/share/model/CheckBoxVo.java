/*
 * Serializable share option that can nest lists of its own type for exclusions and extra keys; all
 * fields are public and mutable.
 */
package com.tools.share.model;

import java.io.Serializable;
import java.util.List;

/**
 * 分享内容勾选项（业务模块或乘机人）
 */
public class CheckBoxVo implements Serializable {
    public String boxName;//显示名称
    public String boxKey;//模板中的占位符key
    public int boxType;//1 模块 2 按人拼接的模块 4 按人数取值的模块
    public int isChecked;//1 选中
    public boolean isCanChecked = true;//未被其他勾选项排斥时可用
    public List<CheckBoxVo> keyExcludeList;//选中后互斥的勾选项
    public List<CheckBoxVo> keyExtraList;//随本项一起替换的附加key
}

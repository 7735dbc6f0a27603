/*
 * Serializable settings for one dialog: the title resource and text, body content, button labels
 * and colours, and flags for cancelling, the top image, HTML body text and hiding the left button.
 */
package com.na517.ncostcenter.model.inner;

import android.text.SpannableStringBuilder;

import java.io.Serializable;

public class DialogConfigModel implements Serializable {
    public int resId;//标题部分资源
    public String title;//标题内容
    public String content;//点击详情查看按钮显示内容
    /**
     * This field is transient, so Java serialization skips it and it is null after
     * deserialization.
     */
    public transient SpannableStringBuilder normalContentSpannableString;//默认显示的内容，即业务线+部门名称
    public String leftTvText;//显示重置按钮
    public String rightTvText;//显示确认按钮
    public boolean cancelAble = false;//是否可以取消，默认不可取消
    public boolean needTopImage=true;
    public boolean contentFormatHtml = false;
    public boolean hideLeftTv = false;//默认显示重置按钮
    public int contentTextColor;
    public int leftBtnTextColor;
    public int rightBtnTextColor;
}

/*
 * Reply passed to IBusinessQueryOrderShareParam.notifyOrderShareParamResult. It holds template
 * text with {boxKey} placeholders, the option lists, and orderContent mapping each key to its
 * value. The per-channel key fields name which key each channel reads.
 */
package com.tools.share.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * 查询订单分享内容返回结果
 */
public class OutQueryOrderShareListTo implements Serializable {
    public String template;//分享模板，占位符格式 {boxKey}
    public String dataId;
    public String businessType;
    public List<CheckBoxVo> bussCheckBox;//分享模块
    public List<CheckBoxVo> personCheckBox;//乘机人
    public HashMap<String, String> orderContent;//占位符key对应的订单内容
    public String qqWeixinKey;//微信、QQ渠道的内容key
    public String msgKey;//短信渠道的内容key
    public String eMailKey;//邮件渠道的内容key
    public String h5Key;//H5页面参数key
}

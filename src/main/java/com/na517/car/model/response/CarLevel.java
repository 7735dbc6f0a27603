/*
 * Holds one car level's fare estimate, with every price, discount and start amount kept as a
 * string; isSend is skipped when fastjson writes the object but is still read back in.
 */
package com.na517.car.model.response;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class CarLevel implements Serializable {
    public String carname;
    public int levelid;
    public String levelname;//车型

    public String discount;//折扣比例值;
    public String discountprice;//折扣后的价格（原始价格×折扣比例值）；
    public int ruleid;//机构使用的预估价方程式的配置规则ID;
    public String rulename;//机构使用的预估价方程式名称;
    public String startprice;//起步价;
    public String reduceprice;//减免费用（以正数显示）;
    public String orgprice;
    public String price;//预估价

    /**
     * 是否发送了请求
     */
    @JSONField(serialize = false)
    public boolean isSend;


    public int ptlevelid;
    public String ptlevelname;
}

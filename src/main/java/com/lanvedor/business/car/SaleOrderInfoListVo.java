package com.lanvedor.business.car;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;

/**
 * 打开用车订单详情时传入的订单标识，以 JSON 交给用车模块
 */
public class SaleOrderInfoListVo implements Serializable {
    /**
     * 用车模块按 "keyID" 读取
     */
    @JSONField(name = "keyID")
    private String saleorderkeyid;
    private String saleorderid;
    private Date saleordercreatetime;

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }
}

package com.lanvedor.business.car;

import java.io.Serializable;
import java.util.Date;

/**
 * 用车未支付订单
 */
public class OrderInfoReturnVo implements Serializable {
    private String saleorderid;
    private String saleorderkeyid;
    private Date saleordercreatetime;
    private int saleorderstatus;
    private String ordertypename;
    private double ordertotalprice;
    private String startname;
    private String destname;

    public String getSaleorderid() {
        return saleorderid;
    }

    public void setSaleorderid(String saleorderid) {
        this.saleorderid = saleorderid;
    }

    public String getSaleorderkeyid() {
        return saleorderkeyid;
    }

    public void setSaleorderkeyid(String saleorderkeyid) {
        this.saleorderkeyid = saleorderkeyid;
    }

    public Date getSaleordercreatetime() {
        return saleordercreatetime;
    }

    public void setSaleordercreatetime(Date saleordercreatetime) {
        this.saleordercreatetime = saleordercreatetime;
    }

    public int getSaleorderstatus() {
        return saleorderstatus;
    }

    public void setSaleorderstatus(int saleorderstatus) {
        this.saleorderstatus = saleorderstatus;
    }

    public String getOrdertypename() {
        return ordertypename;
    }

    public void setOrdertypename(String ordertypename) {
        this.ordertypename = ordertypename;
    }

    public double getOrdertotalprice() {
        return ordertotalprice;
    }

    public void setOrdertotalprice(double ordertotalprice) {
        this.ordertotalprice = ordertotalprice;
    }

    public String getStartname() {
        return startname;
    }

    public void setStartname(String startname) {
        this.startname = startname;
    }

    public String getDestname() {
        return destname;
    }

    public void setDestname(String destname) {
        this.destname = destname;
    }
}

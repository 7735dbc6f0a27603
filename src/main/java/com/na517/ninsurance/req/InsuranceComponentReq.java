package com.na517.ninsurance.req;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.selectpassenger.model.response.CommonPassenger;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 组建的接口请求对象
 *
 */
public class InsuranceComponentReq implements Serializable {

    /*
     * 往返程标识
     */
    @JSONField(serialize = false)
    public boolean mIsRoundTrip;
    /*
     * 每个订单的乘机人数，往返时去程，回程人数一样
     */
    public int passengerSize;
    /*
     * 乘机人信息  往返 只为去程乘客
     */
    @JSONField(serialize = false)
    public List<CommonPassenger> passengers;
    /*
     * 承运人三字码，多航司会用/隔开
     */
    public String carrier;
    /*
     * 仅公务使用，标识是单位订票还是个人订票  (是否差额结算)
     * 公务差额订票，无乘机人选择多出的现金是支票还是现金；
     * 个人订票此字段为空
     */
    public int clearingType;
    /*
     * 机票销售折后价格
     * 格式：0.00
     * 公务：指公务支付给供应商的价格
     * 自助：指用户支付给公务的价格
     * 订金单：(与票价同，供采购付款金额)
     * 非订金单：同票价
     */
    public BigDecimal ticketSalePrice;
    /*
     * 订票入口来源: 1.全部机票购买；2.快速预定；3.差旅工具；4.海外间；5.国内间接口预订
     */
    public int bookingSource = 1;
    /*
     * 行程类型0,其它,1单程,2往返,3联程
     */
    public int travelType = 0;
    /*
     * 订单类型：2-》机票
     */
    public int saletype = 2;
    /*
     *  终端类型
     */
    public int saleterminal = 2;
    /*
     * 供应商名称
     */
    public String serviceProvidersName;
    /*
     * 服务商编号(供应商NO)
     */
    public String serviceProvidersNo;
    /*
     * 卡商
     */
    public String cropName;
    /*
     * 子卡商
     */
    public String cropNo;
    /*
     *
     * 保险购买类型 :0、不可购买  1、购买 又叫
     * 国内：
     * 0、机构可否订保险控制（0，关闭；1，开启）
     * 保险项目带1没有预定数据
     * 以结果而定
     * 国际：
     * 不可购买项目带0
     * 以结果而定
     */
    public Integer buyPayType;

    /*
     * 是否代理订单，0：否；1：是
     */
    public int isDelegateOrder;

    /*
     * 是否当日票
     */
    @JSONField(serialize = false)
    public boolean isCurrentDay;

    /*
     * tmc名称
     */
    public String tmcName;

    /*
     * tmc组织机构号
     */
    public String tmcNo;

    /*
     * 票类型：0未知 1普票 2儿童 9留票
     */
    public int ticketType;
}

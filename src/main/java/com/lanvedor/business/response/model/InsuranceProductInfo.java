/*
 * Describes one insurance product: premium and quantity limit lists, company info, sale texts, and
 * flags such as IsChecked, IsQuitInsurance and IsBinded. It also holds a userChecked flag with no
 * JSONField name that starts false. equals compares ProductID only, so List.contains, indexOf and
 * remove find a product by its ID.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.ninsurance.res.MInsuranceCompanyInfo;
import com.na517.ninsurance.res.MInsureQuantityLimit;

import java.io.Serializable;
import java.util.List;

public class InsuranceProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @JSONField(name = "ProductPremiumLimitList")
    public List<MProductPremiumLimit> ProductPremiumLimitList; // 保单信息列表

    @JSONField(name = "ProductName")
    public String ProductName; // 产品内容 乘意险 延误险等等

    @JSONField(name = "SingleSaleInfo")
    public String SingleSaleInfo; // 保险单独售卖尊享帮

    @JSONField(name = "PlatSaleInfo")
    public String PlatSaleInfo; // 保险捆绑售卖尊享帮

    @JSONField(name = "Priority")
    public String Priority; // 差旅标准是否存在免费保险标识

    @JSONField(name = "InsuranFeeDistrict")
    public String InsuranFeeDistrict; // 币种

    @JSONField(name = "InsuranceCompanyInfo")
    public MInsuranceCompanyInfo InsuranceCompanyInfo;// 保险公司信息

    @JSONField(name = "remark")
    public String Remark; // 保单说明

    @JSONField(name = "ProductNo")
    public String ProductNo; // 保险编号

    @JSONField(name = "InsuranceTypeName")
    public String InsuranceTypeName;// 险种名称

    @JSONField(name = "SubInsuranceTypeName")
    public String SubInsuranceTypeName; // 险种子类名称

    @JSONField(name = "InsuredAge")
    public String InsuredAge; // 投保人年龄

    public String InsuranceRemainder;

    @JSONField(name = "IsChecked")
    public int IsChecked; // 是否勾选 0：未勾选1：勾选 注意：该属性与差标无关

    @JSONField(name = "IsQuitInsurance")
    public int IsQuitInsurance; // 是否允许退保 1:可退 2:不可退 3:变更，要新增子保单

    @JSONField(name = "InsureParams")
    public String InsureParams;
    @JSONField(name = "ProductID")
    public String ProductID; //保险编号

    @JSONField(name = "APPInsureCommentAddress")
    public String APPInsureCommentAddress; //APP 保险说明链接地址

    @JSONField(name = "PCInsureCommentAddress")
    public String PCInsureCommentAddress; //PC 保险说明链接地址

    @JSONField(name = "CheckOutAddress")
    public String CheckOutAddress; //APP 查验地址

    @JSONField(name = "SupportTodayValid")
    public int SupportTodayValid; //是否支持当天有效

    @JSONField(name = "IsBinded")
    public int IsBinded; //是否已经绑定

    @JSONField(name = "InsureQuantityLimitList")
    public List<MInsureQuantityLimit> InsureQuantityLimitList;

    /**
     * Kept apart from IsChecked; nothing in this class links the two.
     */
    public boolean userChecked = false;

    @Override
    public boolean equals(Object o) {
        // The argument must be an InsuranceProductInfo, or the cast throws ClassCastException. A
        // null argument, or a null ProductID on it, throws NullPointerException. A null ProductID
        // on this object with a set one on the other gives false.
        InsuranceProductInfo other = (InsuranceProductInfo) o;
        return other.ProductID.equals(this.ProductID);
    }
}

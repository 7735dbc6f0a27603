/*
 * Holds one insurance product from the product query, with its insurer info, premium bands and
 * quantity limits nested inside. @JSONField names map the service's keys onto fields, and
 * unannotated fields bind by their own names. userChecked and isQiangzhi hold client-side state
 * next to the server data. equals identifies a product by ProductID alone.
 */
package com.na517.ninsurance.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;

/**
 * 保险产品信息
 */
public class InsuranceProductInfo implements Serializable {

    private static final long serialVersionUID = 1L;
    @JSONField(name = "CheckOutAddress")
    public String CheckOutAddress;
    /**
     * The JSON key is keyID, not ProductID. LitePal's unique column constraint applies to this
     * value when the object is stored.
     */
    @Column(unique=true)
    @JSONField(name = "keyID")
    public String ProductID;
    /*
     * 保险公司简称
     */
    @JSONField(name = "ProductName")
    public String ProductName;
    /*
     * 保险类型(如航意险)
     */
    @JSONField(name = "InsuranceTypeName")
    public String InsuranceTypeName;
    /*
     * 子保险类型
     */
    @JSONField(name = "SubInsuranceTypeName")
    public String SubInsuranceTypeName;
    /*
     * 展示排列优先级
     */
    @JSONField(name = "Priority")
    public String Priority;
    /*
     * 保险公司信息
     */
    @JSONField(name = "InsuranceCompanyInfo")
    public MInsuranceCompanyInfo InsuranceCompanyInfo;
    /*
     * 保费 和 数量限定
     */
    @JSONField(name = "ProductPremiumLimitList")
    public List<MProductPremiumLimit> ProductPremiumLimitList;
    /**
     * Each MInsureQuantityLimit is a band with a begin condition, an end condition and the
     * QuantityLimit that holds inside it.
     */
    @JSONField(name = "InsureQuantityLimitList")
    public List<MInsureQuantityLimit> InsureQuantityLimitList;
    /*
     * 被保险人年龄限制
     */
    @JSONField(name = "InsuredAge")
    public String InsuredAge;
    /*
     * 备注
     */
    @JSONField(name = "remark")
    public String Remark;
    /*
     * 产品编号
     */
    @JSONField(name = "productNo")
    public String ProductNo;
    /*
     *保监局备案的险种费率
     */
    @JSONField(name = "InsuranFeeDistrict")
    public String InsuranFeeDistrict;
    /*
     * APP端保险评论地址
     */
    @JSONField(name = "APPInsureCommentAddress")
    public String APPInsureCommentAddress;
    /*
     * PC端保险评论地址
     */
    @JSONField(name = "PCInsureCommentAddress")
    public String PCInsureCommentAddress;
    @JSONField(name = "SupportTodayValid")
    public int SupportTodayValid;//是不是支持当日订保险
    @JSONField(name = "IsQuitInsurance")
    public int IsQuitInsurance; ////是不是支持退保
    @JSONField(name = "InsureParams")
    public String InsureParams;
    public int bundleWay;                   //捆绑的方式(0捆绑交易，1捆绑展示)
    public String bundleWayName;            //捆绑的方式说明
    public String bundleServicerName;       //捆绑时所属的供应商
    public String bundleServicerNo;         //捆绑时所属的供应商NO
    public int bundleDisplay;               //是否展示(0默认不展示，1需要统计后展示)
    public String bundleDisplayName;        //展示说明
    public String InsuranceRemainder;       // 保险余位 保险查询页有保险余位展示时判断盈亏展示，无则盈亏不展示
    public String bundlePartterID;          //此保险出单渠道ID
    public String bundlePartterName;        //渠道名称
    /**
     * Client-side flag, false when the object is built. It has no JSONField name, so fastjson
     * binds it only by its own name.
     */
    public boolean userChecked = false;


    public boolean isQiangzhi;//是否是强制/默认购买的内容 (没购买、更改数量时使用);

    @JSONField(name = "IsChecked")
    public int IsChecked;
    @JSONField(name = "productSaleInfo")
    public String productSaleInfo;   /// 保险类型 "强制险" 代表强制险
    @JSONField(name = "PlatSaleInfo")
    public String PlatSaleInfo;      /// 保险类型 暂无
    @JSONField(name = "SingleSaleInfo")
    public String SingleSaleInfo;    /// 保险类型 其他非强制非平台险则为单品险
    /*
     * <p>
     * 判断产品为同一个对象
     */
    @Override
    public boolean equals(Object obj) {
        // Equality is by ProductID only. Other types, null, or a missing ProductID yield false,
        // except for the same object.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InsuranceProductInfo)) {
            return false;
        }
        String otherId = ((InsuranceProductInfo) obj).ProductID;
        // Example: ProductID "P1" on both sides gives true; "P1" against "P2" gives false.
        return otherId != null && otherId.equals(this.ProductID);
    }
}

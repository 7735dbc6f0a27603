package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.math.BigDecimal;
import java.util.List;

@SuppressWarnings("serial")
public class PolicyInfo implements java.io.Serializable {

	private static final long serialVersionUID = 1L;

	/** 标准、普通、极速   拼接：优选，标准，普通，极速*/
	@JSONField(name = "BrandName")
	public String BrandName;// 子产品品牌格式化(格式：标准，普通，极速)


	/**
	 * 子产品品牌(10优选;20标准;21普通;22极速;30紧急通道;40特惠优选)
	 *
	 * 必传
	 */
	@JSONField(name = "BrandType")
	public int BrandType;// 品牌类型 （int 型）

	/**
	 * 获取品牌名称  10优选；20标准；21普通；22极速；30紧急通道；40特惠优选
	 *
	 * 返回详情
	 * */
	public static String getBrandTypeDescrible(int BrandType){
		// Only 10, 20, 21, 22, 30 and 40 have names. Every other code, including 0 and 50, returns
		// null.
		String typeDescZh = null;
		switch (BrandType) {
		// Cases 0 and 50 behave exactly like default. They leave the description null.
		case 0:

			break;
		case 10:
			typeDescZh = "优选";
			break;
		case 20:
			typeDescZh = "标准";
			break;
		case 21:
			typeDescZh = "普通";
			break;
		case 22:
			typeDescZh = "极速";
			break;
		case 30:
			typeDescZh = "紧急通道";
			break;

		case 40:
			typeDescZh = "特惠优选";
			break;
		case 50:
			break;
		default:
			typeDescZh = null;
			break;
		}
		return typeDescZh;
	}
	/**
	 * 0至尊票；1商务；3预付款；4 非签 ，12自由行预留，99红黄单标记
	 *
	 * 	必传：是
	 */
	@JSONField(name = "CustomerType")
	public int CustomerType;


	/**
	 * 子产品id
	 */
	@JSONField(name = "SubProductId")
	public String subproductid;// 子产品id

	/**
	 * 子产品id在MT2下匹配的需要登录公司编号
	 */
	@JSONField(name = "MatchBigCustomerNo")
	public String matchBigCustomerNo;

	/**
	 * -1表示表示公布运价是否是标准公布运价的判断字段(非总价)
	 */
	@JSONField(name = "IsStandardKG")
	public int IsStandardKG;


	/**
	 * SupplierID, SupplierName, ServiceProviderID, ServiceProviderName and OfficeNo have no
	 * JSONField names. They bind only by their exact Java names.
	 */
	public String SupplierID;// 供应商id	string
	public String SupplierName;// supplierID 对应的公司名称


	public String ServiceProviderID;// 服务提供者 	string
	public String ServiceProviderName;// ServiceProviderID对应的服务提供者名称


	/**
	 * SalePrice is a double while the settlement prices below are BigDecimal. Convert before
	 * mixing them in arithmetic.
	 */
	@JSONField(name = "SalePrice")
	public double SalePrice;// 客户价格 	double

	@JSONField(name = "PolicyId")
	public String PolicyId;// 政策id	string


	/**
	 * PolicyType is a String, so the numeric codes listed below arrive as text.
	 */
	@JSONField(name = "PolicyType")
	public String PolicyType;//政策类型
	/**
	 * 0;//未知
	 * 1;//直减
	 * 2;//直减循环
	 * 3;//跨段循环
	 *
	 */



	@JSONField(name = "ChdTicketSettlePrice")
	public BigDecimal ChdTicketSettlePrice;// 儿童票结算价	decimal
	/*儿童燃油费机建结算价等同儿童单价*/

	@JSONField(name = "AduTicketSettlePrice")
	public BigDecimal AduTicketSettlePrice;// 成人票结算价	decimal


	@JSONField(name = "BabyTicketSettlePrice")
	public BigDecimal BabyTicketSettlePrice;// 婴儿票结算价	decimal

	@JSONField(name = "AduSettlePrice")
	public BigDecimal AduSettlePrice;// 成人燃油建设费结算价 	decimal

	@JSONField(name = "ChdSettlePrice")
	public BigDecimal ChdSettlePrice;// 儿童燃油建设费结算价 	decimal

	@JSONField(name = "AduRate")
	public BigDecimal AduRate;// 成人扩展费（暂时没用） 	decimal
	@JSONField(name = "ChdRate")
	public BigDecimal ChdRate;// 儿童扩展费（暂时没用） 	decimal
	@JSONField(name = "BabyRate")
	public BigDecimal BabyRate;// 婴儿扩展费 	decimal

	public String OfficeNo;// 软件工作号(出票工作号)


	/**
	 * PolicySign and IsStandardKG are ints. A missing key leaves them at 0, not null.
	 */
	@JSONField(name = "PolicySign")
	public int PolicySign;// 政策标记

	@JSONField(name = "PriceSource")
	public String pricesource;

	@JSONField(name = "AirRule")
	public String AirRule;//退改签规则

	@JSONField(name = "ItPrintPrice")
	public BigDecimal ItPrintPrice;// 行程单售价	decimal


	@JSONField(name = "ItRemark")
	public String ItRemark;//行程单备注

	@JSONField(name = "Comment")
	public String Comment;// 协议号标识 	string
	@JSONField(name = "PolicyExInfo")
	public String policyExInfo; // 政策校验信息



	@JSONField(name = "CouponPrice")
	public BigDecimal CouponPrice;// 红包价格
	/**
	 * Mapping for PolicyPlatType: 0 ME, 1 OTA, 2 mt2, 3 mt3. Unset also reads as 0.
	 */
	@JSONField(name = "PolicyPlatType")
	public int PolicyPlatType;// 政策类型 0 ME 1 OTA 2 mt2 3 mt3


	@JSONField(name = "ProductType")
	public int ProductType;// 产品类型 0 代表机票


	@JSONField(name = "ProductSource")
	public int ProductSource;// 产品来源 0 代表出票宝


	@JSONField(name = "Bindings")
	public List<BindInfo> Bindings;// 绑定信息


	/*
	 * 某些特殊政策  添加是否是特殊政策的标志位
	 * 	* */
	@JSONField(name = "IsSuperPolicy")
	public int IsSuperPolicy;//是否特殊政策
	@JSONField(name = "ProductShowImgUrl")
	public String ProductShowImgUrl;//特殊政策 图片链接
	
}

/*
 * Carries one ticket order from a fastjson response, split into a first flight segment (First*),
 * an optional second segment (Second*) and, for round trips, a nested ReturnOrderInfo for the
 * linked order. The enum-like ints (order type, state, ticket type, travel type) are stored raw.
 * getFormatPassenger is a static helper that shortens a full-width-comma separated passenger list
 * for display and uses no instance state.
 */
package com.lanvedor.business.response.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class MTicketOrderInfoVo implements Serializable{

	@JSONField(name = "keyId")
	public String keyid;

	@JSONField(name = "OrderId")
	public String orderid;


	@JSONField(name = "OrderType")
	public int ordertype;  //订单类型 	int  	是 	【必传】订单类型，0：国内机票；1：国际机票。
	
	@JSONField(name = "OrderState")
	public int orderstate;// 订单状态 		int 	是  整数状态（1=预订中；2=预定失败；3=已预定；4=申请退票；5=申报退款；6=已退票；7=准备出票；9=已经出票；11=退票待审；10=申报退款待审；12=申报退款失败；13=改签审核失败；14=改签待审；20=改签待支付；21=改签支付失败；22=改签支付中；23=申请改签；24=改签审核不通过；25=改签待出票；26=改签已出票；27=改签已完成；30=自愿退票；31=自愿退票失败；32=非自愿退票；33=非自愿退票失败）


	@JSONField(name = "OrderStateName")
	public String orderstatename;
	
	@JSONField(name = "Passengers")
	public String passengers;

	@JSONField(name = "TicketType")
	public int tickettype;//机票类型 	int	是 	【必传】机票类型，0往返；1单程；2缺口程。

	@JSONField(name = "TravelType")
	public int traveltype;//订单旅行类型 	int 	是 	【必传】订单旅行类型，0公务；1因私


	@JSONField(name = "FirstDeptAirport")
	public String firstdeptairport;


	@JSONField(name = "FirstDeptAirportCh")
	public String firstdeptairportch;



	@JSONField(name = "FirstArrAirport")
	public String firstarrairport;


	@JSONField(name = "FirstArrAirportCh")
	public String firstarrairportch;



	@JSONField(name = "FirstDeptCity")
	public String firstdeptcity;



	@JSONField(name = "FirstDeptCityCh")
	public String firstdeptcitych;



	@JSONField(name = "FirstArrCity")
	public String firstarrcity;



	@JSONField(name = "FirstArrCityCh")
	public String firstarrcitych;



	@JSONField(name = "FirstDstJetquay")
	public String firstdstjetquay;


	@JSONField(name = "FirstOrgJetquay")
	public String firstorgjetquay;



	@JSONField(name = "FirstDeptTime")
	public String firstdepttime;



	@JSONField(name = "FirstArrTime")
	public String firstarrtime;



	@JSONField(name = "FirstCarrier")
	public String firstCarrier;     //航空公司代码 	需要在航空公司图片url串传入时进行替换的代码



	@JSONField(name = "FirstShippingCompanyImage")
	public String airlinePicture;    //航空公司图片url


	@JSONField(name = "FirstCarrierName")
	public String firstCarrierName;   //航空公司名称


	@JSONField(name = "FirstFlightNo")
	public String firstFlightNo;  //航班号
	
	
	
	/**
	 * The second-segment fields mirror the first segment's airport, city, terminal and time
	 * fields. There are no carrier, airline image or flight number fields for it.
	 */
	@JSONField(name = "SecondDeptAirport")
	public String seconddeptairport;
	

	@JSONField(name = "SecondDeptAirportCh")
	public String seconddeptairportch;
	

	@JSONField(name = "SecondArrAirport")
	public String secondarrairport;
	

	@JSONField(name = "SecondArrAirportCh")
	public String secondarrairportch;
	

	@JSONField(name = "SecondDeptCity")
	public String seconddeptcity;
	

	@JSONField(name = "SecondDeptCityCh")
	public String seconddeptcitych;
	

	@JSONField(name = "SecondArrCity")
	public String secondarrcity;
	

	@JSONField(name = "SecondArrCityCh")
	public String secondarrcitych;
	

	@JSONField(name = "SecondDstJetquay")
	public String seconddstjetquay;
	

	@JSONField(name = "SecondOrgJetquay")
	public String secondorgjetquay;
	

	@JSONField(name = "SecondDeptTime")
	public String seconddepttime;


	@JSONField(name = "SecondArrTime")
	public String secondarrtime;
	




	@JSONField(name = "TradeMoney")
	public String trademoney;

	
	

	@JSONField(name = "relaOrderId")
	public String relaOrderId;


	/**
	 * ReturnOrderInfo is a non-static inner class. Each instance therefore keeps a reference to
	 * its enclosing MTicketOrderInfoVo, and Java serialization writes that outer object along with
	 * it.
	 */
	@JSONField(name = "returnOrderInfo")
	public ReturnOrderInfo returnOrderInfo;         //往返，其他类型时该字段为空，往返时需要记录另外一个已经下好的订单的基本信息



	/**
	 * Its fields carry no JSONField names, so they bind by their own camelCase names rather than
	 * the capitalised keys used on the outer class.
	 */
	public class ReturnOrderInfo implements Serializable{

		public String keyId;	

		public String orderId;


		public int orderType;//订单类型 	int 	是  【必传】订单类型，0：国内机票；1：国际机票。


		public int orderState;  //订单状态int32型  是 	int32 	是 	整数状态（1=预订中；2=预定失败；3=已预定；4=申请退票；5=申报退款；6=已退票；7=准备出票；9=已经出票；11=退票待审；10=申报退款待审；12=申报退款失败；13=改签审核失败；14=改签待审；20=改签待支付；21=改签支付失败；22=改签支付中；23=申请改签；24=改签审核不通过；25=改签待出票；26=改签已出票；27=改签已完成；30=自愿退票；31=自愿退票失败；32=非自愿退票；33=非自愿退票失败）


		public String orderStateName;   //订单状态名

		public String passengers;   //乘客姓名


		public int ticketType;//机票类型  int   0往返；1单程；2缺口程。

		public int travelType;  //订单旅行类型 	int  0公务；1因私

		public String firstCarrier;     //航空公司代码 	需要在航空公司图片url串传入时进行替换的代码


		public String firstShippingCompanyImage;    //航空公司图片url

		public String firstCarrierName;   //航空公司名称

		public String firstFlightNo;  //航班号

		public String firstDeptTime;     //航班起始时间

		public String firstArrTime;      //航班到达时间

		public String firstDeptCityCh;      //出发名称

		public String firstArrCityCh;      //到达名称

		public String relaOrderId;	 //关联订单号	

		public String tradeMoney;  //总价
	}

	/*检查交易（套餐）订单中的乘客姓名显示
	* 最多3个名子，其他用三个小点代替。***/
	public static String getFormatPassenger(String originalName){
		StringBuilder stringBuilder = new StringBuilder();
		// Splits only on the full-width comma "，", so ASCII commas stay inside a name. A null
		// originalName throws NullPointerException here. An empty string yields one empty piece
		// and returns "".
		String passengers[] = originalName.split("，");

		// With more than three names the loop is skipped. For example, "甲，乙，丙，丁" returns
		// "甲，乙，丙...".
		if(passengers.length>3){
			return passengers[0]+"，"+passengers[1]+"，"+passengers[2]+"...";
		}

		// With three or fewer names they are re-joined with "，". The output matches the input
		// except that split drops trailing empty pieces, so "甲，乙，" becomes "甲，乙".
		for(int i = 0 ; i < passengers.length; i++){
			stringBuilder.append(passengers[i]);
			if(i < passengers.length -1){
				stringBuilder.append("，");
			}
		}



		return stringBuilder.toString();
	}

}

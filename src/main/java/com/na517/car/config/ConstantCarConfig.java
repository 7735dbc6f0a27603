/*
 * Shared constants for the car module: platform codes, call-car and car-type codes, page and
 * driving-status codes, storage and JSON keys, distance limits, and lookup arrays whose slots line
 * up with those codes. Two static methods turn a platform code into support details and change no
 * state. getComplainPhone reads a JSON string stored under custom_phones through SPUtils, then
 * either takes a number from its paramList by fixed position or returns a literal. getPlatkefuName
 * picks a label through a switch. Fields without final, including the arrays and their elements,
 * can be reassigned by any caller.
 */
package com.na517.car.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.na517.car.R;
import com.tools.common.BaseApplication;
import com.tools.common.util.SPUtils;

public class ConstantCarConfig {
//运营平台
		public final static int PLATFORM_TYPE_DIDI = 1; //滴滴
		public final static int PLATFORM_TYPE_YIDAO = 2; //易到
		public final static int PLATFORM_TYPE_SHENZHOU = 3;  //神州
		public final static int PLATFORM_TYPE_SHOUQI = 4; //首汽
		public final static int PLATFORM_TYPE_CAOCAO = 5; //曹操
		/**
		 * Both methods below treat this code like PLATFORM_TYPE_DIDI: it uses paramList slot 0 in
		 * getComplainPhone and gets the same label in getPlatkefuName.
		 */
		public final static int PLATFORM_TYPE_DDYX = 6;
		public final static int PLATFORM_TYPE_MT = 241; //美团打车
		public final static int PLATFORM_TYPE_YGCX = 666; //阳光出行
		public final static int PLATFORM_TYPE_QMCX = 777; //旗妙
		/**
		 * Codes 108 to 112 pair with 777, 501, 502, 503 and 241, and 106 pairs with 666. Both
		 * methods give each pair the same result, but neither maps 241 or 112, so those two fall
		 * to the defaults.
		 */
		public final static int PLATFORM_TYPE_QMCX_OUT = 108; //旗妙
		public final static int PLATFORM_TYPE_YGCX106 = 106; //阳光出行
		public final static int PLATFORM_TYPE_AACX = 501; //AA出行
		public final static int PLATFORM_TYPE_T3CX = 502; //T3出行
		public final static int PLATFORM_TYPE_YCX = 503; //耀出行
		public final static int PLATFORM_TYPE_AACX_OUT = 109; //AA出行
		public final static int PLATFORM_TYPE_T3CX_OUT = 110; //T3出行
		public final static int PLATFORM_TYPE_YCX_OUT = 111; //耀出行
		public final static int PLATFORM_TYPE_MT_OUT  = 112; //美团打车


		/**
		 * Call-car values double as indexes into travelTypeNames and travelTypes. Values 0, 1, 2,
		 * 4, 5, 6 and 7 are used and 3 is not, so a new type code needs an entry at its index in
		 * both arrays.
		 */
		public final static int APPINT_CALL_CAR = 1; // 预约叫车
		public final static int CURRENT_CALL_CAR = 0; // 即时叫车
		public final static int SHUTTLE_FROM_CALL_CAR = 2; // 预约接机
        public final static int SHUTTLE_FROM_CURRENT_CALL_CAR = 7; // 实时接机
		public final static int SHUTTLE_TO_CALL_CAR = 4; // 预约送机
        public final static int SITE_FROM_CALL_CAR = 5; // 预约接站
		public final static int SITE_TO_CALL_CAR = 6; // 预约送站

	public final static int USER_TYPE_PUTLIC = 1; // 公勤
	public final static int USER_TYPE_PRIVATE = 2; // 因公

	/**
	 * Values 0 to 3 are the indexes of carTypes, so adding a type means appending to that array in
	 * the same order.
	 */
	public final static int CAR_TYPE_PRICE = 0; // 经济型

	public final static int CAR_TYPE_COMFORM = 1; //舒适型
	public final static int CAR_TYPE_BUSINESS = 2; // 商务型
	public final static int CAR_TYPE_LUXURY = 3; // 豪华型



	/**
	 * Because this field is not final, it is read at runtime rather than inlined, and any code can
	 * change it. The same holds for DEFAULT_DRIVER_SCORE and DEFAULT_GAODE_MAP_ZOOM_LEVEL.
	 */
	public static int CAR_MANAGE_ORDER_MAX = 10; // 叫车管理订单最多显示个数


	public static Double DEFAULT_DRIVER_SCORE = 4.5; // 司机默认评分

	/**
	 * Eight slots, indexed by the call-car value. For example, SHUTTLE_TO_CALL_CAR (4) reads slot
	 * 4 and SHUTTLE_FROM_CURRENT_CALL_CAR (7) reads the last slot. Slot 3 is an empty string
	 * because no type has value 3.
	 */
	public static String travelTypeNames[] = {//注意：数组下标与叫车类型常量值一一对应，不可调整顺序
			"\u5b9e\u65f6\u53eb\u8f66",
			"\u9884\u7ea6\u53eb\u8f66",
			"\u9884\u7ea6\u63a5\u673a",
			"",
			"\u9884\u7ea6\u9001\u673a",
			"\u9884\u7ea6\u63a5\u7ad9",
			"\u9884\u7ea6\u9001\u7ad9",
			"\u5b9e\u65f6\u63a5\u673a"};



	/**
	 * Indexed the same way as travelTypeNames; the two arrays differ only at slot 0, the
	 * CURRENT_CALL_CAR entry.
	 */
	public static String travelTypes[] = {//注意：数组下标与叫车类型常量值一一对应，不可调整顺序
			"\u9a6c\u4e0a\u53eb\u8f66",
			"\u9884\u7ea6\u53eb\u8f66",
			"\u9884\u7ea6\u63a5\u673a",
			"",
			"\u9884\u7ea6\u9001\u673a",
			"\u9884\u7ea6\u63a5\u7ad9",
			"\u9884\u7ea6\u9001\u7ad9",
			"\u5b9e\u65f6\u63a5\u673a"};

	public static String carTypes[] = {"\u7ecf\u6d4e\u578b", "\u8212\u9002\u578b", "\u5546\u52a1\u578b","\u8c6a\u534e\u578b"};

	public final static int UNKNOWN = -1; // 未知

	/**
	 * Slot 0 is null so that DRIVING_STATUS_* values 1 to 4 index directly; for example,
	 * DRIVING_STATUS_ARRIVE (2) reads drivingTitles[2], and index 0 yields null.
	 */
	public static String[] drivingTitles = new String[]{null,	"\u7b49\u5f85\u63a5\u9a7e","\u53f8\u673a\u5df2\u5230\u8fbe","\u884c\u7a0b\u4e2d","\u884c\u7a0b\u5df2\u5b8c\u6210"};




	public final static int TYPE_FILL_ADDRESS = 0;  // 填写订单
	public final static int TYPE_CREATE_ORDER = 1;  // 创建订单
	public final static int TYPE_CALL_CAR = 2;  // 叫车管理
	public final static int TYPE_WAIT_CAR = 3;  // 等待接驾
	public final static int TYPE_IN_CAR = 4;  // 行程中
	public final static int TYPE_TRAVEL_DONE = 5;  // 行程完成
	public final static int TYPE_ORDER_LIST = 6;  // 订单列表

	public static final int HANDLE_ORDER_INFO_MSG = 16387;
	public final static int HANDLE_DRIVER_WAIT_MSG = 16388;
	public final static int HANDLE_ORDER_INFO_SHORT_DELAY = 5000; // 订单信息获取间隔 5秒
	public final static int HANDLE_ORDER_INFO_LONG_DELAY = 10000; // 订单信息获取间隔 10秒

	public final static int DRIVING_STATUS_WAIT_DRIVER = 1;  // 等待接驾
	public final static int DRIVING_STATUS_ARRIVE = 2;  // 已到达
	public final static int DRIVING_STATUS_ON_DRIVING = 3;  // 行程中
	public final static int DRIVING_STATUS_TRAVEL_DONE = 4;  // 行程完成

	public static final String COST_CENTER_CHECK_RESULT = "costCenterCheckResult";// 成本中心审批结果
	public static final String COST_CENTER_INFO = "costCenterInfos";// 成本中心
	public static final String COST_CENTER_DETAILS = "costCenterDetails";// 成本中心
	public static final String STANDARD_INFO = "standardInfos";// 标准
	public static final String TIME_INFO = "timeInfo";// 时间信息
	public static final String ORDER_USER0_EXTRA_INFO = "orderUserExtraInfoDetail";// 订单用户附加信息

	

	/**
	 * =============高德地图专属参数==============
	 */
	public static int DEFAULT_GAODE_MAP_ZOOM_LEVEL = 17; // 地图缩放等级
	/**
	 * Eleven drawable ids in a fixed order. Codes such as 241 or 666 exceed its length, so a raw
	 * platform code cannot serve as the index.
	 */
	public static int[] platformAvatarResId = {
			R.drawable.car3_didi,
			R.drawable.car3_yidao,
			R.drawable.car3_shenzhou,
			R.drawable.car3_shouqi,
			R.drawable.car3_caocao,
			R.drawable.car3_ddyx,
			R.drawable.car3_ygcx,
			R.drawable.car3_qmcx,
			R.drawable.car3_aacx,
			R.drawable.car3_t3cx,
			R.drawable.car3_ycx,
	};

	public static final int HAND_RECOMEND_LIMIT_DISTANCE = 1000; // 手动选择推荐地址范围  单位:m
	public static final int PRIOR_MAP_DISTANCE = 200; // 优先用地图定位方式估算的距离 单位:m
	public static final float ACCURACY_BOUND = 100.0f; // 定位精确度边界，单位为m

	public static final String ENT_FORM_CONFIG = "EntFormConfig";// 企业表单配置
	public static final String CAR_TYPE = "carType";// 车型信息
	public static final String CAR_PLATFORM_CONFIG = "carPlatformConfig";// 平台信息
	public static final String SELECT_PLATFORM = "selectedPlatform";
	public static final String SELECT_CAR_TYPE = "selectedCarType";
	public static final String SELECT_CAR_TYPES = "selectedCarTypes";

	public static final String CAR_ACCOUNT_INFO_KEY = "car_account_info"; // 金额查询信息
	public static final String isCanSelectPassenger = "isCanSelectPassenger";
	public static final String isCanEditPassengerNamePhone = "isCanEditPassengerNamePhone";
	public static final String isPassValidateYWXL = "isPassValidateYWXL";//是否通过业务需要验证标志


	public static final String MANUL_RECOMEND_ADDRESS = "gateway_manulRecAddress_";
	public static final String UP_RECOMEND_ADDRESS = "gateway_upRecAddress_";
	public static final String OFF_RECOMEND_ADDRESS = "gateway_offRecAddress_";

	/**
	 * Returns a support phone number for a platform code, or an empty string. Slots 0 to 4 of the
	 * stored paramList serve DIDI/DDYX, CAOCAO, SHENZHOU, SHOUQI and YIDAO, and the other paired
	 * codes get literal numbers. For example, type 2 reads slot 4, so that case needs at least
	 * five list entries.
	 */
	public static String getComplainPhone(int type){
		String phones = new SPUtils(BaseApplication.getContext()).getValue("custom_phones", "");

		// When nothing is stored, the empty default is returned before any parsing, so every type
		// gets an empty string.
		if(phones.isEmpty()){return "";}
		JSONObject jsonObject = JSON.parseObject(phones);
		JSONArray jsonArray = jsonObject.getJSONArray("paramList");
		// The literal numbers below are also behind this check: with paramList missing or empty,
		// even type 502 returns an empty string.
		if(jsonArray != null && !jsonArray.isEmpty()){
			if(type == ConstantCarConfig.PLATFORM_TYPE_DIDI || type == ConstantCarConfig.PLATFORM_TYPE_DDYX  ){
				return jsonArray.getString(0);
			}else if(type == ConstantCarConfig.PLATFORM_TYPE_CAOCAO){
				return jsonArray.getString(1);
			}else if(type == ConstantCarConfig.PLATFORM_TYPE_SHENZHOU){
				return jsonArray.getString(2);
			}else if(type == ConstantCarConfig.PLATFORM_TYPE_SHOUQI){
				return jsonArray.getString(3);
			}
			else if(type == ConstantCarConfig.PLATFORM_TYPE_YIDAO){
				return jsonArray.getString(4);
			}
			else if (type == ConstantCarConfig.PLATFORM_TYPE_YGCX106 || type == ConstantCarConfig.PLATFORM_TYPE_YGCX
					){
				return "4006502222";
			}else if (type == ConstantCarConfig.PLATFORM_TYPE_AACX || type == ConstantCarConfig.PLATFORM_TYPE_AACX_OUT
					){
				return "4000106767";
			}else if (type == ConstantCarConfig.PLATFORM_TYPE_T3CX || type == ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT
					){
				return "10107373";
			}else if (type == ConstantCarConfig.PLATFORM_TYPE_YCX || type == ConstantCarConfig.PLATFORM_TYPE_YCX_OUT
					){
				return "4000205000";
			}else if (type == ConstantCarConfig.PLATFORM_TYPE_QMCX || type == ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT
					){
				return "4000177777";
			}
		}

		// Reached for codes 241, 112 and any unknown code, and whenever paramList is missing or
		// empty.
		return "";
	}


	/**
	 * Maps a platform code to a display label through the switch; each code shares its case with
	 * its _OUT or 106/666 counterpart.
	 */
	public static String getPlatkefuName(int type) {
		// The generic default is kept for any code the switch does not match, including 241 and
		// 112.
		String kefuName = "\u5ba2\u670d\u70ed\u7ebf";
		switch (type) {
			case ConstantCarConfig.PLATFORM_TYPE_DIDI:
			case ConstantCarConfig.PLATFORM_TYPE_DDYX:
				kefuName = "\u6ef4\u6ef4\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_SHENZHOU:
				kefuName = "\u795e\u5dde\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_SHOUQI:
				kefuName = "\u9996\u6c7d\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_CAOCAO:
				kefuName = "\u66f9\u64cd\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_YIDAO:
				kefuName = "\u6613\u5230\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_YGCX106:
			case ConstantCarConfig.PLATFORM_TYPE_YGCX:
				kefuName = "\u9633\u5149\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_QMCX_OUT:
			case ConstantCarConfig.PLATFORM_TYPE_QMCX:
				kefuName = "\u65d7\u5999\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_AACX:
			case ConstantCarConfig.PLATFORM_TYPE_AACX_OUT:
				kefuName = "AA\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_T3CX:
			case ConstantCarConfig.PLATFORM_TYPE_T3CX_OUT:
				kefuName = "T3\u5ba2\u670d";
				break;
			case ConstantCarConfig.PLATFORM_TYPE_YCX:
			case ConstantCarConfig.PLATFORM_TYPE_YCX_OUT:
				kefuName = "\u8000\u51fa\u884c\u5ba2\u670d";
				break;
		}
		return kefuName;
	}

}

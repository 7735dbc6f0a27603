/*
 * Holds shared constants: preference and tag key strings, int values for business and personal
 * trips, a regex for verification codes, drawable ids and the names of train seat types.
 */
package com.lanvedor.config;

import com.na517.car.R;

/**
 * 常量类
 *
 */
public class Constants {


	/**
	 * The regex on the next lines matches any run of four to six digits.
	 */
	public final static String DOMAIN = "http://calendar.example"; //域名

	// 微信分享appid
	public final static String WEIXIN_APPKEY = "YOUR_WEIXIN_APP_ID";

	// 消息标签key
	public final static String REGX_FIND_AUTH_CODE = "[0-9]{4,6}"; // 验证码关键字正则表达
	
	// 公务或因私
	public final static String BUSINESS_OR_PERSONAL_TAG = "BusinessPersonalTag"; // 火机公务因私标签
	/**
	 * Its value differs from the flight tag key above, so train and flight choices are stored
	 * apart.
	 */
	public final static String TRAIN_BUSINESS_OR_PERSONAL_TAG = "TrainBusinessPersonalTag"; //火车公务因私标签
	public final static int BUSINESS_TAG = 0;// 公务
	public final static int PERSONAL_TAG = 1; // 因私

	// 往城市的tag
	public final static String DEP_CITY_TAG = "departcity"; // 出发城市tag
	public final static String ARR_CITY_TAG = "arrivecity"; // 到达城市tag

	/**
	 * Train versions of the city tags above, with their own distinct values.
	 */
	public final static String DEP_TRAIN_CITY_TAG = "traindepartcity"; // 出发城市tag
	public final static String ARR_TRAIN_CITY_TAG = "trainarrivecity"; // 到达城市tag
	
	public final static int GUIDE_INTERFACE_VERSION = 8292;
	
	// 账户名
	public final static String CLIENT_NAME = "client_name";

	/**
	 * Six drawable ids; the last two are both the red shape.
	 */
	public static int[] ROUND_SHAPE_IDS = {R.drawable.round_shape_dark_blue, R.drawable.round_shape_green, R.drawable.round_shape_light_blue,
			R.drawable.round_shape_orange, R.drawable.round_shape_red, R.drawable.round_shape_red};

	public static String UNION_LOGIN_LIST = "union_login_list"; // 登录页面显示的联合登录列表
	public static String IS_SHOW_RED_DOT = "is_show_red_dot"; // 是否显示软件更新红点
	public static String IS_SHOW_OTHER_DIALOG = "is_show_other_dialog"; // 是否显示除软件更新红点弹框外的弹框
	public static String NEW_VERSION_TIME = "new_version_time"; // 更新红点日期
	public static String NEXT_NOTIFICATION_TIME = "next_notification_time"; // 下一次弹出通知的日期

	/**
	 * Public, non-final and starting at 3, so any code can change it at runtime.
	 */
	public static int switchNetEvn=3;

	public static String THIRD_LOGIN_TYPE = "third_login_type"; // 第三方登录类型
	public static String ENTER_LOGIN_PAGE = "enter_login_page"; // 是否进入登录界面
	public static String WEIXIN_BIND_SUCCESS = "third_login_bind_success"; // 微信绑定成功
	/**
	 * Holds the same string as WEIXIN_BIND_SUCCESS, so both constants name one key.
	 */
	public static String DD_BIND_SUCCESS = "third_login_bind_success"; // 叮叮绑定成功

	/**
	 * Eleven seat names in a fixed order, so an index into the array must stay within 0 to 10.
	 */
	public static String TRAIN_SEAT_TYPE[] = new String[] {"商务座", "特等座", "一等座", "二等座", "高级软卧", "软卧", "硬卧", "软座", "硬座", "无座", "其他"};
}

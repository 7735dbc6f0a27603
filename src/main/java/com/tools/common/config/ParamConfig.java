/*
 * Holds app-wide constants: parameter keys, the package names of each build of the app, the names
 * and versions of two Realm database files, two request time-outs and the names of local city
 * files. The two helpers compare the running package name with a fixed name so that callers can
 * branch on which build is running.
 */
package com.tools.common.config;

import android.content.Context;

import com.tools.common.util.PackageUtils;

/**
 * 记录程序中的一些配置
 *
 */
public class ParamConfig {

	/**
	 * 航班是否需要显示服务费
	 */
	public static final String FLIGHT_IS_SHOW_SERVICE_FEE = "flight_is_show_service_fee";

	/**
	 * String keys are matched exactly and with case, and this value spells 'List' with a capital
	 * L, so look it up through this constant rather than a retyped literal.
	 */
	public static final String SERVICE_FREE_PARAM_LIST = "service_free_param_List";

	/**
	 * Package names identify each build of the app; isHtkg and isZjsl show how one is compared
	 * with the running package name.
	 */
	public static final String  QNR_PACKAGE_NAME = "com.na517.lanvedor";
    public static final String KTYXING_PACKAGE_NAME = "com.na517.lanvedor.ktyxing";
		public static final String  HEYI_PACKAGE_NAME = "com.na517.lanvedor.heyi";

    // 创建本地存储的数据库
    public static final String REALM_FIEL_DB_NAME = "fileCacheDb.realm";
    public static final String REALM_CLYH_DB_NAME = "clyh.realm";

    // 表对应的版本号
    public static final int FILE_DB_VERSION = 1;
    public static final int CLYH_DB_VERSION = 1;

	/**
	 * These are not final, so any code may reassign them at run time and every later reader sees
	 * the new value; the long one is ten times the short one (100000 against 10000).
	 */
	public static int SHORT_TIME_OUT = 10000;
	public static int LONG_TIME_OUT = 100000;

	public static final String LOCAL_FLIGHT_CITY_FILE = "flightCity";
	public static final String LOCAL_HOTEL_INNER_CITY_FILE = "innerHotelCity";
	public static final String LOCAL_HOTEL_INTER_CITY_FILE = "interHotelCity";
	public static final String LOCAL_TRAIN_CITY_FILE = "trainCity";
	public static final String LOCAL_CAR_INNER_CITY_FILE = "carCity";


	/**
	 * True only when the running package name equals the same literal held in HTKG_PACKAGE_NAME;
	 * the match is exact and case-sensitive, so a name with any extra suffix gives false.
	 */
	public static boolean isHtkg(Context context){
		return PackageUtils.getPackageName(context).equals("com.na517.lanvedor.htkg");
	}

	/**
	 * Same exact comparison as isHtkg, against the value held in ZJSL_PACKAGE_NAME.
	 */
	public static boolean isZjsl(Context context){
		return PackageUtils.getPackageName(context).equals("com.na517.lanvedor.zjsl");
	}

	public static final String DH_PACKAGE_NAME = "com.na517.lanvedor.donghange";
	public static final String ZJSL_PACKAGE_NAME = "com.na517.lanvedor.zjsl";
	public static final String SLELF_PACKAGE_NAME = "com.na517.lanvedor.slelf";
	public static final String MXSL_PACKAGE_NAME = "com.na517.lanvedor.mxsl";
	public static final String JINLI_PACKAGE_NAME = "com.na517.lanvedor.jinli";
	public static final String DUNAN_PACKAGE_NAME = "com.na517.lanvedor.dunan";
	public static final String WCSL_PACKAGE_NAME = "com.na517.lanvedor.wcsl";
	public static final String LVCHENG_PACKAGE_NAME = "com.na517.lanvedor.lvcheng";
	public static final String YIHANG_PACKAGE_NAME = "com.na517.lanvedor.yihang";
	public static final String DQ_PACKAGE_NAME = "com.na517.lanvedor.dongqi";
	public static final String YYX_PACKAGE_NAME = "com.na517.lanvedor.yyx";
	public static final String JINHH_PACKAGE_NAME = "com.na517.lanvedor.jinhh";
	public static final String FNK_PACKAGE_NAME = "com.na517.lanvedor.fnk";
	public static final String YCX_PACKAGE_NAME = "com.na517.lanvedor.ycx";
	public static final String BQSL_PACKAGE_NAME ="com.na517.lanvedor.bqsl";
	public static final String ZHTGFU_PACKAGE_NAME = "com.na517.lanvedor.zhtgfu";
	public static final String SSXCL_PACKAGE_NAME = "com.na517.lanvedor.ssxcl";
	public static final String HTKG_PACKAGE_NAME = "com.na517.lanvedor.htkg";
}

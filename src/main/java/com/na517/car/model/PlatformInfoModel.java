/*
 * One car platform option with its names, logo, car level, prices, discounts and service flags.
 * platformLogo maps to the PlatformPictureAddress JSON key, and discountList nests further
 * PlatformInfoModel entries.
 */
package com.na517.car.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;

public class PlatformInfoModel implements Serializable{
    public String platformShortName;
    public int platformID;
    @JSONField(name = "PlatformPictureAddress")
    public String platformLogo;
    public String imgSrc;
    public String platformName;
    public String innerCarLevelName = "";//车型
    public String specialCarTypeDesc;//特殊车型
    public int specialCarType = 0;//特殊车型类型,0 普通车型 1海外车型，2港澳台车型
    public int useType = 0;//可用类型，0 通用 ,1公务用, 2私用
    public int groupId;//分组id
    /**
     * Service-mode flags, all false until set.
     */
    public boolean jieSongJi,jiShi,yuYue,nowjsz,nowJsj,yuyueJsj,yuyueJsz;
    public boolean isCheck;//是否体现被选中
    public ArrayList<PlatformInfoModel> discountList;
    public String discount;
    public double orgprice;
    public double price;
    /**
     * Whole-number price bounds, unlike the double fields orgprice and price above.
     */
    public int maxPrice;
    public int minPrice;
    public String teHuiDes;
    public int innerRuleID;
    public int innerCarLevelID;
    public double maxPriceforValidateMoneyPre;
    public boolean recommendTag;
    public String discountprice;
    public boolean recommend;
    public String dynamicmd5;
    public boolean reload;
    public String plantformIconUrl;
    public String innerRuleName;
}

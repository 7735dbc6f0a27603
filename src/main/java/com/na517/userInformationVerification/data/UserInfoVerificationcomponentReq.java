/*
 * Input settings for the verification component: the optional staff record, the edit mode
 * (starting at 1), extended staff fields, which components to show, a business check callback and
 * certificate type options.
 */
package com.na517.userInformationVerification.data;

import com.na517.publiccomponent.model.StaffExtendsInfo;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.na517.userInformationVerification.cofig.BusinessCheckCallBack;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.List;

import javax.annotation.Nullable;

public class UserInfoVerificationcomponentReq implements Serializable {

    @Nullable
    public CommonPassenger staffInfo; //用户信息
    public int mode = 1; //编辑模式 1新增 2编辑
    public List<StaffExtendsInfo> staffExtendsInfoList;
    /**
     * A LinkedHashMap iterates in insertion order, so entries are read back in the order they were
     * put.
     */
    public LinkedHashMap<String,Boolean> componentsList; // 组件展示列表
    public BusinessCheckCallBack callback;
    public int busiType = 0; // 0 没有提示语，1=保险，2=所有
    public boolean isCheckValidity; //是否证件中 有效期识别 true 去除；false 保留
    public int travelType; // 用车来源 。0 差旅  1 招聘 2预约
    public LinkedHashMap<Integer, String> cardType; //常用证件类型集合
}

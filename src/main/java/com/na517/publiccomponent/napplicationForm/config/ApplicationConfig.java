/*
 * Holds shared constants for the application-form screens: string keys for cities, the round-trip
 * flag, staff ID, selections, business type and selection mode. It also holds relative service
 * paths for staff and application lookups, and an int constant with a matching position key.
 * Interface fields are implicitly public static final.
 */
package com.na517.publiccomponent.napplicationForm.config;

public interface ApplicationConfig {

    String arriveCityList = "arriveCityList";//目的地城市
    String departCityList = "departCityList";//出发地城市
    String departCity = "departCity";//出发地城市

    String arriveCity = "arriveCity";//目的地城市
    String isArriveAndDepart = "isArriveAndDepart";//往返
    String staffID = "staffID";

    String BATCHQUERYSTAFFINFO = "api/staffController/batchQueryStaffInfo";
    String BATCHQUERYOUTSTAFFINFO = "api/outContactController/queryOutContactsInfoByContactNOList";
    String APPLICATIONQUERYBYIDNEW = "api/applicationController/applicationQueryByIDNew";//根据applicationID获取申请单

    String applicationSelectBack = "applicationSelectBack";//往返申请单查询界面返回键
    String applicationSelect = "applicationSelect";//申请单查询界面
    String applicationSelected = "applicationSelected";//已选申请单
    String businessType = "businessType";//业务类型
    String applicationModel = "applicaionModel";//多选单选申请单模式

    int selectedApplication = 10010;
    String SELECTEDPOSITION = "SELECTEDPOSITION";


}

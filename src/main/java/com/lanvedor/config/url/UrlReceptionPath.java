/*
 * Defines endpoints for managing reception resources: one base address, four label operations
 * under "api/outContactController/", and bare query, add, modify and remove names for vehicles,
 * restaurants, hotels and meeting rooms. Every resource name follows the same verb + resource +
 * "InfoManage" shape. A new resource would fit that shape. The label paths reuse the controller
 * prefix of the contact-management paths, even though they are paired with a different base here.
 */
package com.lanvedor.config.url;

/**
 * 公务接待
 */
public class UrlReceptionPath {

    /**
     * Shares its host with the contact, traveler and user bases and differs only in the last path
     * segment.
     */
    public final static String RECEPTION_ROOT_PATH = "https://xyz_jk.corptravel.example/receiveApproval/api";
    //查询标签
    public final static String QUERY_LABEL_MANAGE = "api/outContactController/queryLabelManage";
    //新增标签
    public final static String ADD_LABEL_MANAGE = "api/outContactController/addLabelManage";
    //编辑标签
    public final static String MODIFY_LABEL_MANAGE = "api/outContactController/modifyLabelManage";
    //删除标签
    public final static String REMOVE_LABEL_MANAGE = "api/outContactController/removeLabelManage";
    //查询公务车辆信息
    public final static String QUERY_VEHICLEINFO_MANAGE = "queryVehicleInfoManage";
    //新增公务车辆信息
    public final static String ADD_VEHICLEINFO_MANAGE = "addVehicleInfoManage";
    //修改公务车辆信息
    public final static String MODIFY_VEHICLEINFO_MANAGE = "modifyVehicleInfoManage";
    //删除公务车辆信息
    public final static String REMOVE_VEHICLEINFO_MANAGE = "removeVehicleInfoManage";
    //查询餐厅信息
    public final static String QUERY_RESTAURANTINFO_MANAGE = "queryRestaurantInfoManage";
    //新增餐厅信息
    public final static String ADD_RESTAURANTINFO_MANAGE = "addRestaurantInfoManage";
    ////修改餐厅信息
    public final static String MODIFY_RESTAURANTINFO_MANAGE = "modifyRestaurantInfoManage";
    ////删除餐厅信息
    public final static String REMOVE_RESTAURANTINFO_MANAGE = "removeRestaurantInfoManage";
    ////查询酒店信息
    public final static String QUERY_HOTELINFO_MANAGE = "queryHotelInfoManage";
    ////新增酒店信息
    public final static String ADD_HOTELINFO_MANAGE = "addHotelInfoManage";
    ////修改酒店信息
    public final static String MODIFY_HOTELINFO_MANAGE = "modifyHotelInfoManage";
    ////删除酒店信息
    public final static String REMOVE_HOTELINFO_MANAGE = "removeHotelInfoManage";
    ////查询会议室信息
    public final static String QUERY_MEETINGINFO_MANAGE = "queryMeetingInfoManage";
    ////新增会议室信息
    public final static String ADD_MEETINGINFO_MANAGE = "addMeetingInfoManage";
    ////编辑会议室信息
    public final static String MODIFY_MEETINGINFO_MANAGE = "modifyMeetingInfoManage";
    ////删除会议室信息
    public final static String REMOVE_MEETINGINFO_MANAGE = "removeMeetingInfoManage";
}

/*
 * Lists the contact-management endpoints: one base address plus operation paths that add, modify,
 * remove and query label groups and contact entries. Every constant except the label-group lookup
 * by ID has the "api/outContactController/" prefix, which makes that lookup the only bare name.
 */
package com.lanvedor.config.url;

/**
 * 出差
 */
public class UrlOutContacts {

    /**
     * The base ends without a slash and none of the suffixes starts with one, so a separator has
     * to be inserted when the two are joined.
     */
    public final static String OUT_CONTACT_ROOT_PATH = "https://xyz_jk.corptravel.example/outcontacts/api";
    //查询常用联系人分组信息
    public final static String QUERY_OUT_CONTACTS_LABEL_GROUP_INFOS = "api/outContactController/queryOutContactsLableGroupInfos";
    //新增常用联系人分组
    public final static String ADD_OUT_CONTACTS_LABEL_GROUP_INFO = "api/outContactController/addOutContactsLableGroupInfo";
    //删除常用联系人分组
    public final static String REMOVE_OUT_CONTACTS_LABEL_GROUP_INFO = "api/outContactController/removeOutContactsLableGroupInfo";
    //根据标签ID查询标签信息
    public final static String QUERY_OUT_CONTACTS_LABEL_GROUP_INFO_BY_ID = "queryOutContactsLableGroupInfoByID";
    //修改标签信息
    public final static String MODIFY_OUT_CONTACTS_LABEL_GROUP_INFO = "api/outContactController/modifyOutContactsLableGroupInfo";
    //新增常用联系人信息
    public final static String ADD_OUT_CONTACTS_POSITION_INFOS = "api/outContactController/addOutContactsPositionInfo";
    //修改常用联系人信息
    public final static String MODIFY_OUT_CONTACTS_INFO = "api/outContactController/modifyOutContactsInfo";
    //删除常用联系人
    public final static String REMOVE_OUT_CONTACTER_INFO = "api/outContactController/removeOutContactsInfo";
    //查询常用联系人信息
    public final static String QUERY_OUT_CONTACTS_POSITION_INFOS = "api/outContactController/queryOutContactsPositionInfo";
    //根据联系人ID删除联系人
    public final static String REMOVE_OUT_CONTACTS_POSITION_INFOS = "api/outContactController/removeOutContactsPositionInfo";
}

package com.lanvedor.business.request.model;

import java.io.Serializable;

//修改个人信息请求bean
public class ModifiUserInfoRequestBean implements Serializable{

    /**2新增；3编辑(非删除)(0修改1修改头像2修改性别3修改邮箱)
     *
     * 默认2*/
    public int updateType = 2;
    /**
     *  10个人中心
     * 默认10*/
    public int modifySource = 10;

    /**
     * mUserNO and userNO are both sent. gender defaults to 0, which is outside the documented 1/2,
     * so it must be set.
     */
    public String mUserNO;
    public String name;//	string	必填

    public int gender;//	1表示男 2表示女,必填
    public String userNO;//	string	用户编号  必填
    public String staffNO;//	string	人员编号  必填
    public String companyNO;//	string	企业编号  必填
}

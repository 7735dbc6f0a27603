package com.na517.publiccomponent.city.model.user;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 用户信息
 */
public class UserInfoTo implements Serializable {

    @JSONField(name = "userName")
    public String userName;

    public String getUserName() {
        return userName;
    }
}

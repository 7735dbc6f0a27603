/*
 * Serializable logged-in user: number, name, phone, the enterprise and TMC entries, and the
 * identity documents. Each JSONField annotation pins the JSON key to the field's own name, and
 * getTelephone is the only accessor.
 */
package com.na517.selectpassenger.model.user;

import com.alibaba.fastjson.annotation.JSONField;
import com.na517.publiccomponent.model.IdentityCardInfoTo;

import java.io.Serializable;
import java.util.List;

/**
 * 登录用户信息
 */
public class UserInfoTo implements Serializable {
    @JSONField(name = "userNO")
    public String userNO;
    @JSONField(name = "userName")
    public String userName;
    @JSONField(name = "telephone")
    public String telephone;
    @JSONField(name = "entAndTmcShortInfoList")
    public List<EntAndTmcShortInfo> entAndTmcShortInfoList;
    /**
     * 用户证件
     */
    @JSONField(name = "identityCardInfoBoList")
    public List<IdentityCardInfoTo> identityCardInfoBoList;

    public String getTelephone() {
        return telephone;
    }
}

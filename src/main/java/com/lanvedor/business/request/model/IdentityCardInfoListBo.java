/*
 * Serializable request that wraps a staff member's identity documents as a list of
 * IdentityCardInfoBo. updateType defaults to 2 (add) and modifySource to 10.
 */
package com.lanvedor.business.request.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class IdentityCardInfoListBo implements Serializable {

    public String companyNO;
    @JSONField(name = "identityCardInfoList")
    public List<IdentityCardInfoBo> identityCardInfoList;
    public String mUserNO;
    public String userNO;
    public String name;
    public String staffNO;

    /**
     *2新增；3编辑（非删除）*/
    public int updateType = 2;
    /**
     *新增时固定为10*/
    public int modifySource = 10;
}

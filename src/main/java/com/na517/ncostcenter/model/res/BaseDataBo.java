package com.na517.ncostcenter.model.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

/**
 * 类描述：基础数据对象
 */
public class BaseDataBo implements Serializable{

    /**
     * 加密字段 成本中心
     */
    public String hashKey;

    /**
     * 公司ID
     */
    public String companyID;
    /**
     * 公司名称
     */
    public String companyName;
    /**
     * 字典KeyID
     */
    public String keyID;
    /**
     * 名称
     */
    public String baseDataName;

    /**
     * 第一个字母大写
     */
    public String initialPY;
    /**
     * 名称简拼
     */
    public String baseDataSimplePY;
    /**
     * 名称全拼
     */
    public String baseDataPinYin;
    /**
     * 编号
     */
    public String baseDataNo;
    /**
     * 管理员Id（多个，分割）
     */
    public String managerIDs;
    /**
     * 管理员
     */
    public String managerNames;
    /**
     * 基础数据类型
     */
    public int baseDataType;
    /**
     * 基础数据类型名称
     */
    public String baseDataTypeName;
    /**
     * 父级ID
     */
    public String parentBaseDataID;
    /**
     * 父级名称
     */
    public String parentBaseDataName;

    /**
     * 父级ID集合
     */
    public String parentLevelIds;
    /**
     * 父级名称集合（父级id对应父级名称集合）
     */
    public String parentLevelNames;
    /**
     * 层级
     */
    public int levelNum;

    /**
     * 限制字典类型
     */
    public int limitRelatedDataType;
    /**
     * 限制字典数据ID
     */
    public int limitRelatedData;

    /**
     * 添加人Id
     */
    public String addStaffID;
    /**
     * 添加人
     */
    public String addStaffName;

    /**
     * 最后修改人Id
     */
    public String modifyStaffID;
    /**
     * 最后修改人
     */
    public String modifyStaffName;



    /**
     * 是否为最后一级节点，1：是
     */
    public int isLeafNode;
    /**
     * 删除状态（1：删除）
     */
    public int isDelete;
    /**
     * 启用状态
     */
    public int isEnable;
    /**
     * 备注
     */
    public String remark;
    /**
     * tmc编码
     */
    public String tmcNumber;
    /**
     * tmc名称
     */
    public String tmcName;
    /**
     * 默认标志，即是不是重名的成本中心
     */
    public String defaultSign;
    /**
     * 特殊Key，根据成本中心类型，生成的特殊Key
     */
    public String specialKey;

    /**
     * 是否被选中
     */

    @JSONField(serialize = false)
    public boolean onSelected;
}

package com.na517.ncostcenter.model.req;

import java.io.Serializable;

/**
 * 类描述：成本中心配置请求实体
 */
public class CostCenterCofigReqBody implements Serializable {
    /**
     * 集团ID
     */
    public String groupID;
    /**
     * 公司ID
     */
    public String companyID;

    /**
     * 公司名称
     */
    public String companyName;

    /**
     * 基础数据类型
     */
    public int baseDataType;

    /**
     * 当前页码
     */
    public int pageIndex;
    /**
     * 分页大小
     */
    public int pageSize;
    /**
     * 基础数据类型名称
     */
    public String baseDataTypeName;

    /**
     * 是否返回分页总记录数
     */
    public boolean returnNum;

    /**
     * 查询业务类型
     */
    public int  queryBusiType;
    /**
     * 查询业务类型名称
     */
    public String  queryBusiTypeDesc;

    /**
     * 是否启用组件
     */
    public int enableComponent;
    /**
     * 是否启用组件名称
     */
    public String enableComponentDesc;

    /**
     * 是否查询数据库
     * 值为true则展开节点数据,实时查询最后数据,获取已选中数据集合
     * 值为false则只查询树接口的数据,返回树形结构
     */
    public boolean queryDB;
}

package com.na517.ncostcenter.model.req;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：适用的数据Body
 */
public class CostCenterSuitDataBody implements Serializable{
    /**
     * 用户ID
     */
    public List<String> staffIDs;

    /**
     * 用户名
     */
    public List<String> staffNames;

    /**
     * 公司ID
     */
    public String companyID;

    /**
     * 公司名称
     */
    public String companyName;

    /**
     * 子项数据id，格式：XXX;XXX,当传1013时不传
     */
    public List<String> baseDataIDList;

    /**
     * 父项数据id，格式：XXX,当传1013时不传
     */
    public String parentBaseDataID;

    /**
     * 字典名称，多个用英文；隔开，当传1013时传入
     */
    public String baseDataName;

    /**
     * 字典类型
     */
    public List<Integer> baseDataTypes;

    /**
     * 划分类型，数据限制项
     */
    public List<String> limitDataIDs;

    /**
     * 查询参数类型
     * 1、根据id查询（父项传父baseDataID，字典传自己的baseDataID）
     * 2、根据名称查询（父节点传父baseDataName，字典传自己的baseDataName，多个用英文；隔开）
     * 3、根据父id和名字查询（父节点传父baseDataID,字典传baseDataName）
     */
    public int queryType;

    /**
     * 限制类别
     */
    public int limitBaseDataType;

    /**
     * 第几页数据
     */
    public int pageIndex;

    /**
     * 每页数量
     */
    public int pageSize;

    /**
     * 父节点中选择类型
     * 数据限制项单选，true-全部选中，false-全部不选中
     */
    public boolean checkAllNode;

    /**
     * 数据限制项必填
     */
    public boolean checkLimit;

}

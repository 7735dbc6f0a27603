package com.na517.ncostcenter.model.req;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：常用成本中心请求实体
 */
public class CostCenterCommonReqBody implements Serializable {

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
     * 父节点中选择类型
     * 数据限制项单选，1-全部选中，0-全部不选中
     */
    public boolean canSelectParentNode;

    /**
     * 选择类别 <p/>
     * 0-来源于常用（由成本中心转出）
     * <p/>
     * 1-来源于常用
     */
    public int limitBaseDataType;

    /**
     * 字典类型
     */
    public List<Integer> baseDataTypes;

    /**
     * 划分类型，即数据项选择，数据限制项ids
     * 第0级，传根节点ID
     * 第1~5级，传上级节点ID
     */
    public List<String> limitDataIDs;

    /**
     * 传递过来的成本中心类型
     */
    public List<String> commonTypeNos;
}

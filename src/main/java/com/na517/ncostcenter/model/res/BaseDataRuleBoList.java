/*
 * One configured data-item rule for a company and business type. It sets how the cost center
 * component shows and validates a dictionary type: enabled, required, multiple choice,
 * ratio-to-amount, applicable staff, editable when booking and apportion. It also carries the
 * user's current selection. Most int switches have a matching Desc string that holds the display
 * text. baseDataNo, selectedSubject and defaultSign are excluded from fastjson serialization, so
 * they exist only on the client. Because clone() is shallow, a copy shares the selectedSubject
 * list and the addTime date with the original.
 */
package com.na517.ncostcenter.model.res;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * 类描述：数据项规则
 */
public class BaseDataRuleBoList implements Serializable,Cloneable {

    /**
     * Group and company that this rule is configured under.
     */
    public String groupID;
    public String companyID;
    public String companyName;
    public String keyID;
    /**
     * 字典数据显示名称，用作组件UI显示名称
     */
    public String dataShowName;
    /**
     * 选中字典数据keyId
     */
    @JSONField(serialize = false)

    public String baseDataNo;
    /**
     * 选中字典数据名称
     */
    public String selectedName;
    /**
     * 选中字典数据json格式CostcenterListBaseRes
     */
    @JSONField(serialize = false)
    public List<CostcenterListBaseRes> selectedSubject;
    /**
     * 业务类型
     */
    public int busiType;

    /**
     * 业务类型描述(机票、酒店、火车)
     */
    public String busiTypeDesc;

    /**
     * 字典类型
     */
    public int baseDataType;

    /**
     * 字典类型描述
     */
    public String baseDataTypeName;

    /**
     * 是否启用组件
     */
    public int enableComponent;

    /**
     * 是否启用组件描述(敬请期待、不启用、启用)
     */
    public String enableComponentDesc;

    /**
     * 是否启用比例折算成金额(不启用、启用)
     */
    public int isProportionalAmount;

    /**
     * 是否启用比例折算成金额描述(不启用、启用)
     */
    public String isProportionalAmountDesc;


    /**
     * 是否多选(不启用、启用)
     */
    public int isMultipleChoice;

    /**
     * 是否必填(不启用、启用)
     */
    public int isMustFill;

    /**
     * 是否必填描述(不启用、启用)
     */
    public String isMustFillDesc;

    /**
     * Display text for isMultipleChoice.
     */
    public String isMultipleChoiceDesc;

    /*是否适用人员*/
    public int isApplicablePersonnel;

    /*是否适用人员*/
    public String isApplicablePersonnelDesc;

    /**
     * 提前预定页面中此控件可用的标识（不启用、启用）
     */
    public int canModifyWhenBook;

    /**
     * 提前预定页面中此控件可用的标识描述（不可用、可用）
     */
    public String canModifyWhenBookDesc;

    /**
     *   数据项选择或者是数据限制项(1,0,1-为数据项选择-可以多选，0-为数据限制项-不能多选)
     */
    public int canSelectParentNode;

    /*数据项描述(数据限制项、数据项选择)*/
    public String canSelectParentNodeDesc;

    /**
     *   数据项是否启用(启用、不启用)
     */
    public int dataIsEnable;
    /*是否启用*/
    public String dataIsEnableDesc;

    /**
     * 添加人Id
     */
    public String addStaffID;
    /**
     * 添加人
     */
    public String addStaffName;
    /**
     * 添加时间
     */
    public Date addTime;

    /**
     * 最后修改人Id
     */
    public String modifyStaffID;
    /**
     * 最后修改人
     */
    public String modifyStaffName;
    /**
     * 删除状态（1：删除）
     */
    public int isDelete;

    /**
     * TMC code, paired with tmcName below as in BaseDataBo.
     */
    public String tmcNumber;

    public String tmcName;

    /**
     * 是否应用比例控制(不启用、启用)
     */
    public int isApportion;

    /**
     * 是否应用比例控制描述(不启用、启用)
     */
    public String isApportionDesc;

    /**
     * 是否动态获取数据
     */
    @JSONField(serialize = false)
    public int defaultSign;

    /**
     * The override is public so callers outside the class can copy a rule. The class implements
     * Cloneable, so Object.clone succeeds and the declared exception is not thrown here.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

}

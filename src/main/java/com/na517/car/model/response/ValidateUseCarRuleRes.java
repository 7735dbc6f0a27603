/*
 * Returns the outcome of checking a car booking against use-car rules: estimated maximum fee and
 * usable amount, the application with its control and type codes and display names, over-standard
 * details, the standard actually applied, messages, mixed-payment and must-apply flags, and a
 * nested submit-apply result. All fields are public and there are no methods.
 */
package com.na517.car.model.response;

import com.na517.car.model.MessageVo;
import com.na517.submitapply.model.res.SubmitApplyRes;

import java.io.Serializable;
import java.util.ArrayList;

public class ValidateUseCarRuleRes implements Serializable {

    /**
     * 预估费用最大值
     */
    public String predictFeeMax;

    /**
     * 申请id
     */
    public String applyid;

    /**
     * 可用额度最大值
     */
    public Double canUseMoneyMax;

    /**
     * 应用管理控制方式
     */
    public Integer controltype;

    /**
     * 控制类型名称
     */
    public String controltypename;

    /**
     * 申请类型
     */
    public String applytype;

    /**
     * 申请类型名称
     */
    public String applytypename;

    /**
     * 超标详情描述
     */
    public String breakdetail;

    /**
     * 实际执行标准
     */
    public String actualstandard;

    /**
     * 消息
     */
    public ArrayList<MessageVo> messages;

    /**
     * tripAppid
     */
    public String tripappid;
    
    /**
     * 是否是混合支付
     */
    public boolean mixturePay;


    /**
     * 是否必须要提交用车申请
     */
    public boolean submitCarApplication;
    
    public SubmitApplyRes submitApplyRes;
}

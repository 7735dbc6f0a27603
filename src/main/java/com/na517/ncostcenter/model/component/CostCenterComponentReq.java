package com.na517.ncostcenter.model.component;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @类描述：选择成本中心入参
 */
public class CostCenterComponentReq implements Serializable {

    //1 机票
    //2 火车票
       //7 汽车票
    //9 用车
    //10 差旅
    //13 商旅
    //15 保险
     //18 代报销
    //19 文体
    public int busiType = 1;

    public String companyID;//companyNo的企业ID
    //    当busiType=13时此字段必填
    public String orderMoney;
    //选择的人信息，多人时，staffInfo字段无效
    public List<StaffInfo> staffInfo;
    //是否指定金额（当busiType为9时：TRUE 指定金额；FALSE  有金额按照有金额的规则。无金额，金额为0）
    //当busiType为8时：isSpecifyTheAmount的值为TRUE 保险的lookType=3（增加发票号码标签），否则保险的lookType=2（隐藏发票号码标签）
    public boolean isSpecifyTheAmount = false;
    //操作人的信息
    public StaffInfo operatorInfo;
    //    默认信息，主要适用于出差申请后的费用申请或报销单，用于携带出差申请中已填好的默认成本中心。外部系统有填好的默认成本中心时必传
    public List<DefaultInfo> defaultInfo;

    /**
     * 筛选的公共type---后台值和对应的类型：多个收到逗号分隔
     * A:机票代码<br/>
     * B:酒店代码<br/>
     * C:培训代码<br/>
     * D:汽车票代码  <br/>
     * E:火车票代码<br/>
     * F:专车代码<br/>
     * G:办证代码<br/>
     * H:管家代码<br/>
     * I:补单代码   <br/>
     * J:保险代码  <br/>
     * K:个人垫付    <br/>
     * L:打车代码<br/>
     * M:支付宝
     * */
    public List<String> commonTypeNos = new ArrayList<>();

    /**
     * Leaves out isSpecifyTheAmount and commonTypeNos. Each staffInfo entry prints as its name
     * followed by a comma, from StaffInfo.toString.
     */
    @Override
    public String toString() {
        return "CostCenterComponentReq{" +
                "companyID='" + companyID + '\'' +
                ", busiType=" + busiType +
                ", orderMoney='" + orderMoney + '\'' +
                ", staffInfo=" + staffInfo +
                ", operatorInfo=" + operatorInfo +
                ", defaultInfo=" + defaultInfo +
                '}';
    }

}

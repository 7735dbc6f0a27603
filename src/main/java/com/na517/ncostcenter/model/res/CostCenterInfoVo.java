package com.na517.ncostcenter.model.res;

import com.na517.ncostcenter.model.component.StaffInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述：绑定成本中心实体
 */
public class CostCenterInfoVo implements Serializable {

    /**
     * 成本中心数据
     */
    public List<CostcenterListBaseRes> dataObjList;

    /**
     * 成本费用
     */
    public String contributions;

    /**
     * 比例
     */
    public String ratio;

    /**
     * 选择的申请人
     */
    public List<StaffInfo> applicativeStaff;

}

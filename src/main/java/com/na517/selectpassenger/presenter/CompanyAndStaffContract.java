/*
 * MVP contract for picking people from the company structure. The presenter loads the structure
 * with getCompanyAndStaff and keeps the selected FrequentPassenger list, a total limit and the
 * business type, all of which are set from outside. The view renders the structure, a department's
 * sub-units together with its name, number and department path, a staff list, the manual selection
 * and the selected total.
 */
package com.na517.selectpassenger.presenter;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptInfoTo;
import com.tools.common.model.BizType;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 公司组织架构选人presenter接口定义
 */
public interface CompanyAndStaffContract {

    interface View extends BaseView {

        void renderCompanyAndStaffView(CompanyStaffInfoVo vo);

        void renderDepartmentInfoView(List<OutQueryDeptInfoTo> datas, String departmentName, String deptNo, List<String> deptList);

        void renderStaffListView(String deptNo, List<String> deptList);

        void renderManualSelectView(List<FrequentPassenger> selecteds);

        void renderSelectResultView(int total);
    }

    interface Presenter extends BasePresenter<View> {

        void getCompanyAndStaff();

        List<FrequentPassenger> getSelectedPassenger();

        void setSelectedPassenger(List<FrequentPassenger> selectedPassenger);

        void setTotalLimit(int limit);

        void setBizeType(BizType bizType);
    }
}

/*
 * Declares the data-access contract for choosing passengers: searching colleagues locally or in
 * the cloud, loading departments, company data, frequent and external contacts, adding or deleting
 * external companies and passengers, and reading which fields the company hides. Results arrive
 * asynchronously, either through a ResponseCallback with the raw response string or through a
 * ContactsCallback typed with the parsed model. No method returns a value, so callers can act on
 * results only inside those callbacks.
 */
package com.na517.selectpassenger.data;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.AddPrivatePassenger;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;

import java.util.List;

/**
 * Each call receives its own callback. getDepartmentStaffList is the one method with no callback
 * parameter, so nothing in its signature hands the staff list back to the caller.
 */
public interface ContactsRepository {
    //搜索同事云端
    public void searchCloud(String searchKey, ResponseCallback callback, int maxResult, String deptNO,BizType bizType);

    //搜索同事
    public void searchContacts(String searchKey, ResponseCallback callback, int maxResult, String deptNO,BizType bizType);

    //请求我的部门
    public void requestMyDepartMent(ResponseCallback callback);

    //请求我的公司显示条件
    public void requestIsShowOrgani(ResponseCallback callback);

    //请求我的常旅客
    public void getFrequentContacts(int maxResult, ContactsCallback<List<FrequentPassenger>> callback);
    //获取常旅客
    void getFrequentPassenger(int requestCount, BizType type, ContactsCallback<List<FrequentPassenger>> callback);

    //请求外部常旅客
    public void getOutContacts(ResponseCallback callback, BizType bizType, int maxResult);

    //请求外部公司信息
    public void getOutCompanyInfo(String strCompanyNO, ResponseCallback callback);

    //请求内部公司信息
    public void getCompanyStaffInfo(ContactsCallback<CompanyStaffInfoVo> callback);

    //添加外部常旅客
    public void addOutContacts(InBigAddOutContactsInfoVo requestPara, ResponseCallback callback);

    //删除外部常旅客
    public void deleteFrequentCompany(String companyNo, String passengerNo, ResponseCallback callback);

    //请求查询部门信息
    public void getDepartmentInfo(String strDeptNO, int maxResult, ResponseCallback callback);

    //删除外部公司
    public void deleteOutCompany(String companyNo, String passengerNo, ResponseCallback callback);
    //添加私人常旅客
    public void addPersonalContacts(AddPrivatePassenger addPrivatePassenger,ResponseCallback callback);

    //请求企业属性是否显示证件类型,邮箱,手机
    public void getHideFieldProperty(ResponseCallback callback);

    /**
     * 点击部门获取员工信息
     * @param companyId
     * @param pageNumber
     * @param tmcId
     * @param deptId
       */
    public void getDepartmentStaffList(String companyId,int pageNumber,String tmcId,String deptId);
}

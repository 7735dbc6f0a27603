/*
 * MVP contract for the passenger picker. The presenter is configured with a total limit, trip type
 * and business type, and it holds the selected FrequentPassenger list. It fetches contacts,
 * hidden-field settings, whether to show the organisation, and the user's own department, and each
 * result goes to a matching view method. Booking permission works differently: the view builds the
 * CheckBookPermissionReq from CommonPassenger entries, and checkBookingPermission reports through
 * the ResponseCallback it is given rather than through the view.
 */
package com.na517.selectpassenger.presenter;

import android.content.Context;

import com.na517.selectpassenger.model.CompanyStaffInfoVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.request.CheckBookPermissionReq;
import com.na517.selectpassenger.model.response.CommonPassenger;
import com.tools.common.model.BizType;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.presenter.BasePresenter;
import com.tools.common.presenter.BaseView;

import java.util.List;

/**
 * 选择乘车人presenter接口定义
 */
public interface SelectPassengerContract {

    interface View extends BaseView {

        void renderCompanyAndStaffView(CompanyStaffInfoVo response);

        void renderRecentPassengerView(List<FrequentPassenger> response);

        void renderManualSelectView(List<FrequentPassenger> selecteds);

        void renderSelectResultView(int total);

        /**
         * 确认选择，返回已选结果
         */
        void setSelectResult();

        void isShowOrganization(boolean isShowArch);

        void showMyDepartMent(OutQueryDeptPageTo bean);

        /**
         * hiddenField and busiType arrive here as strings, unlike OutHideFieldProperty, whose
         * busiType is an int.
         */
        void saveHideFieldProperty(String hiddenField, String busiType);

        CheckBookPermissionReq getBookPermissionReq(List<CommonPassenger> commonPassengers);

        String getUserRequest();
    }

    interface Presenter extends BasePresenter<View> {

        void setTotalLimit(int totalLimit);

        void setTripType(int tripType);

        void setBizType(BizType bizType);

        List<FrequentPassenger> getSelectedPassenger();

        void setSelectedPassenger(List<FrequentPassenger> passenger);

        /**
         * 常用联系人或常旅客，结果交给renderRecentPassengerView
         */
        void getContacts();

        void getHideFieldProperty();

        void requestIsShowOrgani();

        void requestMyDepartMent();

        void checkBookingPermission(Context context, CheckBookPermissionReq bookPermissionReq, ResponseCallback callback);
    }
}

/*
 * Drives a passenger-picking screen: it loads recent passengers or contacts through the
 * repository, and keeps the running selection in mPassengerResult. Three kinds of pick arrive as
 * EventBus events: a listed passenger, an external contact or a coworker. External contacts and
 * coworkers are first turned into FrequentPassenger objects. Each pick then passes the same steps:
 * drop any equal entry, check for a same-name entry, check the totalLimit cap, then add or remove.
 * Every handler reads bizType and totalLimit, so the setters should run before events arrive. The
 * constructor registers with EventBus and onDestroy unregisters.
 */
package com.na517.selectpassenger.presenter.impl;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.na517.selectpassenger.config.UrlTravelerPath;
import com.na517.selectpassenger.data.ContactsRepository;
import com.na517.selectpassenger.data.ContactsRepositoryImpl;
import com.na517.selectpassenger.event.ConfirmEvent;
import com.na517.selectpassenger.event.OutContactsClickEvent;
import com.na517.selectpassenger.event.PassengerSelectEvent;
import com.na517.selectpassenger.event.StaffClickEvent;
import com.na517.selectpassenger.model.CoWorkerVo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.IdentityCardInfoVo;
import com.na517.selectpassenger.model.OutQueryDeptPageTo;
import com.na517.selectpassenger.model.StaffTMCInfo;
import com.na517.selectpassenger.model.request.CheckBookPermissionReq;
import com.na517.selectpassenger.model.response.OutContactsInfo;
import com.na517.selectpassenger.model.response.OutHideFieldProperty;
import com.na517.selectpassenger.presenter.SelectPassengerContract;
import com.na517.selectpassenger.presenter.callback.ContactsCallback;
import com.tools.common.model.BizType;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.presenter.AbstractPresenter;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SelectPassengerPresenter extends AbstractPresenter<SelectPassengerContract.View> implements SelectPassengerContract.Presenter {

    /**
     * Passed unchanged to both repository lookups in getContacts.
     */
    private int tripType = 0;  //机票订单类型

    /**
     * Stays 0 until setTotalLimit is called, and with 0 every add is refused, because an empty
     * list already meets the cap.
     */
    private int totalLimit;

    /**
     * Picks the repository call in getContacts and whether the cap toast says guests (HOTEL) or
     * flyers (any other type).
     */
    private BizType bizType = BizType.TRAIN;

    private String currentDeptName;

    private ContactsRepository repository;

    /**
     * The handlers change this list in place, and getSelectedPassenger hands out this same object.
     */
    public List<FrequentPassenger> mPassengerResult = new ArrayList<>();//最终选择的结果集


    public SelectPassengerPresenter(Context context){
        repository=new ContactsRepositoryImpl(context);
        EventBus.getDefault().register(this);
    }
    @Override
    public void setTotalLimit(int totalLimit) {
        this.totalLimit = totalLimit;
    }

    @Override
    public void setTripType(int tripType) {
        this.tripType = tripType;
    }

    @Override
    public void setBizType(BizType bizType) {
        this.bizType = bizType;
    }

    @Override
    public List<FrequentPassenger> getSelectedPassenger() {
        return mPassengerResult;
    }

    @Override
    public void setSelectedPassenger(List<FrequentPassenger> passenger) {
        mPassengerResult=passenger;
    }

    @Override
    public void getContacts() {
        if(UrlTravelerPath.HIDE_COMPANY_ORGANIZATION){
            return;
        }
        // The two contact types use the contacts lookup, which takes no bizType; every other type
        // is sent to the passenger lookup together with bizType.
        if(BizType.CONTACTS.equals(bizType)||BizType.HOTEL_CONTACT.equals(bizType)){
            repository.getFrequentContacts(tripType,new ContactsCallback<List<FrequentPassenger>>() {
                @Override
                public void onSuccess(List<FrequentPassenger> result) {
                    view.renderRecentPassengerView(result);
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onError(ErrorInfo error) {
                    view.showErrorMsg(error.getMessage());

                }
            });
        }else{
            repository.getFrequentPassenger(tripType,bizType,new ContactsCallback<List<FrequentPassenger>>() {
                @Override
                public void onSuccess(List<FrequentPassenger> result) {
                    view.renderRecentPassengerView(result);
                }

                @Override
                public void onLoading() {

                }

                @Override
                public void onError(ErrorInfo error) {
                    view.showErrorMsg(error.getMessage());

                }
            });
        }
    }

    @Override
    public void getHideFieldProperty() {
        repository.getHideFieldProperty(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if(TextUtils.isEmpty(result)) return;
                List<OutHideFieldProperty> propertyList= JSON.parseArray(result,OutHideFieldProperty.class);
                for(OutHideFieldProperty property:propertyList){
                    view.saveHideFieldProperty(property.hiddenField,property.busiType+"");
                }
            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    @Subscribe
    public void onConfirmEvent(ConfirmEvent event){
        view.setSelectResult();
    }

    @Subscribe
    public void onPassengerSelect(PassengerSelectEvent event){
        if(event.isSelected()){
            FrequentPassenger tempPassenger = event.getPassenger();
            //联系人可以重复，所以肯定要删除集合中已有的数据
            int position = mPassengerResult.indexOf(event.getPassenger());
            if (position != -1) {
                mPassengerResult.remove(position);
            }
            //检查是否有同名的人,有则需要新建页面手动操作
            List<FrequentPassenger> samePerson = checkRepeatPerson(tempPassenger);
            if (samePerson.size() > 1) {
                view.renderManualSelectView(samePerson);
                return;
            }
            // Equality check: with totalLimit 2 and two entries, the toast shows and the pick is
            // dropped.
            if(mPassengerResult.size()==totalLimit){
                if(bizType==BizType.HOTEL){
                    ToastUtils.showMessage("最多选择"+totalLimit+"个入住人");
                }else{
                    ToastUtils.showMessage("最多选择"+totalLimit+"个乘机人");
                }
                return;
            }
            mPassengerResult.add(event.getPassenger());

        }else{
            // Deselecting removes only the first entry that equals the event's passenger.
            mPassengerResult.remove(event.getPassenger());
        }

        // The view is told only the new count, not the list.
        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * 添加外部联系人
     * @param event
     */
    @Subscribe
    public void onOutContactClickEvent(OutContactsClickEvent event){
        FrequentPassenger passenger=convertToFrequentPassenger(event.getContactsInfo());
        if(event.isSelected()){
            int position = mPassengerResult.indexOf(passenger);
            if (position != -1) {
                mPassengerResult.remove(position);
            }
            List<FrequentPassenger> samePerson = checkRepeatPerson(passenger);
            if (samePerson.size() > 1) {
                view.renderManualSelectView(samePerson);
                return;
            }

            // Unlike the other two handlers this uses >=, so it also refuses when the list was set
            // above the limit through setSelectedPassenger.
            if(mPassengerResult.size()>=totalLimit){
                if(bizType==BizType.HOTEL){
                    ToastUtils.showMessage("最多选择"+totalLimit+"个入住人");
                }else{
                    ToastUtils.showMessage("最多选择"+totalLimit+"个乘机人");
                }
                return;
            }
            mPassengerResult.add(passenger);
        }else{
            mPassengerResult.remove(passenger);
        }

        view.renderSelectResultView(mPassengerResult.size());
    }

    /**
     * @param contactsInfo 外部联系人实体
     * @return FrequentPassenger
     */
    private FrequentPassenger convertToFrequentPassenger(OutContactsInfo contactsInfo) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();

        frequentPassenger.staffNo=contactsInfo.contactno;
        frequentPassenger.keyId=contactsInfo.keyid;
        frequentPassenger.PassengerNameCh = contactsInfo.contactname;
        frequentPassenger.PassengerNameEn = contactsInfo.englishname;
        frequentPassenger.PassengerFullSpell = contactsInfo.contactspell;
        frequentPassenger.nationality=contactsInfo.nationality;
        frequentPassenger.PassengerSource = 1;
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.PassengerTypeName = "成人";
        frequentPassenger.outerId = contactsInfo.contactno;
        frequentPassenger.PassengerRelationId = contactsInfo.contactno;

        StaffTMCInfo staffInfo = new StaffTMCInfo();
        staffInfo.StaffID = contactsInfo.contactno;
        staffInfo.StaffName = contactsInfo.contactname;
        frequentPassenger.StaffInfo = staffInfo;

        //添加证件信息
        if (!ObjectUtils.getInstance().isEmpt(contactsInfo.IdentityCardInfoList)) {
            frequentPassenger.IdentityCardInfoList = new ArrayList<>();
            for (IdentityCardInfoVo identityCardInfo : contactsInfo.IdentityCardInfoList) {
                if (null == identityCardInfo) continue;
                IdentityCardInfoVo identityCard = new IdentityCardInfoVo();
                identityCard.IdentityCardTypeName = identityCardInfo.IdentityCardTypeName;
                identityCard.IdentityCardType = identityCardInfo.IdentityCardType;
                identityCard.IdentityCardNO = identityCardInfo.IdentityCardNO;
                frequentPassenger.IdentityCardInfoList.add(identityCard);
            }
        }

        //从证件列表中选取默认证件
        if (null != frequentPassenger.IdentityCardInfoList && !frequentPassenger.IdentityCardInfoList.isEmpty()) {

            IdentityCardInfoVo idCardNoTypeOLD = null;
            IdentityCardInfoVo idCardNoTypeOthers = null;
            for (IdentityCardInfoVo identityCart : frequentPassenger.IdentityCardInfoList) {
                if (!ObjectUtils.isNotNull(identityCart)) continue;
                if (identityCart.IdentityCardType == 0) {//如果有身份证
                    frequentPassenger.passengerCertTypeID = identityCart.IdentityCardType;
                    frequentPassenger.passengerCertNum = identityCart.IdentityCardNO;
                    frequentPassenger.passengerCertTypeName = identityCart.IdentityCardTypeName;
                    break;//身份证优先，直接使用
                } else if (identityCart.IdentityCardType == 1 || identityCart.IdentityCardType == 18) {
                    if (idCardNoTypeOLD != null && idCardNoTypeOLD.IdentityCardType == 1) continue;
                    idCardNoTypeOLD = identityCart;
                } else {
                    if (idCardNoTypeOthers == null) {
                        idCardNoTypeOthers = identityCart;
                    }
                    continue;//找到第一个即可，有一个就够了
                }
            }

            // The fallback runs only when both name and number are still empty, so a type 0 card
            // that set either of them blocks it.
            if (StringUtils.isEmpty(frequentPassenger.passengerCertTypeName) && StringUtils.isEmpty(frequentPassenger.passengerCertNum)) {
                if (null != idCardNoTypeOLD) {
                    frequentPassenger.passengerCertTypeID = idCardNoTypeOLD.IdentityCardType;
                    frequentPassenger.passengerCertNum = idCardNoTypeOLD.IdentityCardNO;
                    frequentPassenger.passengerCertTypeName = idCardNoTypeOLD.IdentityCardTypeName;
                } else if (null != idCardNoTypeOthers) {
                    frequentPassenger.passengerCertTypeID = idCardNoTypeOthers.IdentityCardType;
                    frequentPassenger.passengerCertNum = idCardNoTypeOthers.IdentityCardNO;
                    frequentPassenger.passengerCertTypeName = idCardNoTypeOthers.IdentityCardTypeName;
                }
            }
        }

        frequentPassenger.passengerGender=contactsInfo.gender;
        frequentPassenger.birthDay=contactsInfo.birthday;
        frequentPassenger.passengerBirth=contactsInfo.birthday;
        frequentPassenger.isOuterContact = 1;
        frequentPassenger.passengerPhone = contactsInfo.phone;

        return frequentPassenger;
    }

    /**
     * 添加同事
     * @param event
     */
    @Subscribe
    public void onStaffClickEvent(StaffClickEvent event){
        FrequentPassenger tempPassenger = convertCoWorkerVoToFrequentPassenger(event.getStaff());
        if(event.isSelect()){
            //联系人可以重复，所以肯定要删除集合中已有的数据
            int position = mPassengerResult.indexOf(tempPassenger);
            if (position != -1) {
                mPassengerResult.remove(position);
            }
            //检查是否有同名的人,有则需要新建页面手动操作
            List<FrequentPassenger> samePerson = checkRepeatPerson(tempPassenger);
            if (samePerson.size() > 1) {
                view.renderManualSelectView(samePerson);
                return;
            }
            if(mPassengerResult.size()==totalLimit){
                if(bizType==BizType.HOTEL){
                    ToastUtils.showMessage("最多选择"+totalLimit+"个入住人");
                }else{
                    ToastUtils.showMessage("最多选择"+totalLimit+"个乘机人");
                }
                return;
            }
            mPassengerResult.add(tempPassenger);
        }else{
            mPassengerResult.remove(tempPassenger);
        }

        view.renderSelectResultView(mPassengerResult.size());
    }


    /**
     * 撇去无用字段
     * @param student
     * @return
     */
    private FrequentPassenger convertCoWorkerVoToFrequentPassenger(CoWorkerVo student) {
        FrequentPassenger frequentPassenger = new FrequentPassenger();

        frequentPassenger.PassengerNameCh = student.Name;

        frequentPassenger.PassengerNameEn = student.EnglishName;


        IdentityCardInfoVo idCardNoTypeIP = null;
        IdentityCardInfoVo idCardNoTypeOthers = null;
        // With a null or empty card list no certificate is set, and the fallback below finds
        // nothing either.
        if (student.IdentityCardInfoList != null && student.IdentityCardInfoList.size() != 0) {
            for (IdentityCardInfoVo identityCart : student.IdentityCardInfoList) {
                if (!ObjectUtils.isNotNull(identityCart)) continue;
                if (identityCart.IdentityCardType == 0) {//如果有身份证
                    frequentPassenger.passengerCertTypeID = identityCart.IdentityCardType;
                    frequentPassenger.passengerCertNum = identityCart.IdentityCardNO;
                    frequentPassenger.passengerCertTypeName = identityCart.IdentityCardTypeName;
                    break;//身份证优先，直接使用
                } else if (identityCart.IdentityCardType == 1 || identityCart.IdentityCardType == 18) {//1、18有其一则优先选用1
                    if (idCardNoTypeIP!= null && idCardNoTypeIP.IdentityCardType == 1) continue;//已有类型1则忽略其他
                    idCardNoTypeIP = identityCart;
                } else {
                    if (idCardNoTypeOthers == null) {
                        idCardNoTypeOthers = identityCart;
                    }
                    continue;//找到第一个即可，有一个就够了
                }

            }
        }
        if (StringUtils.isEmpty(frequentPassenger.passengerCertTypeName) && StringUtils.isEmpty(frequentPassenger.passengerCertNum)) {
            if (idCardNoTypeIP!= null) {
                frequentPassenger.passengerCertTypeID = idCardNoTypeIP.IdentityCardType;
                frequentPassenger.passengerCertNum = idCardNoTypeIP.IdentityCardNO;
                frequentPassenger.passengerCertTypeName = idCardNoTypeIP.IdentityCardTypeName;
            } else if (idCardNoTypeOthers != null) {
                frequentPassenger.passengerCertTypeID = idCardNoTypeOthers.IdentityCardType;
                frequentPassenger.passengerCertNum = idCardNoTypeOthers.IdentityCardNO;
                frequentPassenger.passengerCertTypeName = idCardNoTypeOthers.IdentityCardTypeName;
            }
        }
        
        frequentPassenger.PassengerTypeID = 0;
        frequentPassenger.passengerPhone = student.PhoneNum;
        frequentPassenger.passengerEmail = student.Email;
        StaffTMCInfo staffInfo = new StaffTMCInfo();
        staffInfo.StaffID = student.StaffNO;
        staffInfo.StaffName = student.Name;
        staffInfo.CompanyName = student.CompanyName;
        staffInfo.CompanyID = student.CompanyNO;
        staffInfo.UserNo=student.userNo;
        frequentPassenger.IsSeniorExecutive=student.IsSeniorExecutive;
        frequentPassenger.passengerGender=student.Sex;
        frequentPassenger.birthDay=student.birthday;
        frequentPassenger.passengerBirth=student.birthday;//出生日期
        frequentPassenger.DisplayName=student.DisplayName;
        frequentPassenger.UserNo=student.userNo;
        // An empty nationality leaves the field at the value FrequentPassenger starts with.
        if (!StringUtils.isEmpty(student.nationality)) {
            frequentPassenger.nationality = student.nationality;
        }

        frequentPassenger.PassengerRelationId = student.StaffNO;
        // Only the first department entry fills department and position on the staff info; the
        // full list is still kept on deptPositionInfo.
        if (student.DeptPositionInfo != null && student.DeptPositionInfo.size() != 0) {
            staffInfo.DepartmentID = student.DeptPositionInfo.get(0).deptNO;
            staffInfo.DepartmentName = student.DeptPositionInfo.get(0).deptName;
            staffInfo.PositionID = student.DeptPositionInfo.get(0).positionNO;
        }
        frequentPassenger.StaffInfo = staffInfo;
        frequentPassenger.keyId=student.StaffNO;
        frequentPassenger.deptPositionInfo=student.DeptPositionInfo;
        frequentPassenger.IdentityCardInfoList=student.IdentityCardInfoList;

        return frequentPassenger;
    }

    /**
     * 检查重复
     * @param passenger
     * @return
     */
    private List<FrequentPassenger> checkRepeatPerson(FrequentPassenger passenger){
        List<FrequentPassenger> personList=new ArrayList<>();
        personList.add(passenger);
        for (FrequentPassenger adult : mPassengerResult) {
            if (passenger.PassengerNameCh != null && passenger.PassengerNameCh.equals(adult.PassengerNameCh)) {
                personList.add(adult);
            }
        }
        return personList;

    }

    @Override
    public void requestIsShowOrgani() {
        repository.requestIsShowOrgani(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                if(!TextUtils.isEmpty(result)){
                    JSONObject object= JSON.parseObject(result);
                    view.isShowOrganization(object.getInteger("isHide") == 0);
                }

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    @Override
    public void requestMyDepartMent() {
        repository.requestMyDepartMent(new ResponseCallback() {
            @Override
            public void onSuccess(String result) {
                view.showMyDepartMent(JSON.parseObject(result,OutQueryDeptPageTo.class));

            }

            @Override
            public void onLoading() {

            }

            @Override
            public void onError(ErrorInfo error) {

            }
        });
    }

    @Override
    public void checkBookingPermission(Context context, CheckBookPermissionReq bookPermissionReq, ResponseCallback callback){
        String token=view.getUserRequest();
        NetWorkUtils.startByGatewayNew(context, "https://gateway.example", "CLUNIVERSALPERMISSIONSERVICE", null, "api/JudgePermissionController/judgeBookingRange",
                bookPermissionReq, token, callback, true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

/*
 * Validates, assembles and submits a staff member's verification form. checkAssignParameter walks
 * the form's sections and reports the first missing or malformed field as a CheckParams.
 * getUpdateStaffInfoParams maps the same sections into an UpdateStaffInfoReq, which
 * updateStaffInfo or updateOutContacts then posts through the network gateway. On a non-empty
 * response, both senders let the host's checkDone hook on the UserInfoVerificationComponent
 * singleton inspect the request; the hook can keep the screen open with a dialog, and otherwise
 * the activity finishes. updateFieldEditable and parseCity prepare the form from configuration and
 * stored extension attributes, and every piece of shared state they read lives on that component
 * rather than here.
 */
package com.na517.userInformationVerification.cofig;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.na517.approval.util.UserRequestUtil;
import com.na517.publiccomponent.model.AccountInfo;
import com.na517.publiccomponent.model.RequestUtil;
import com.na517.publiccomponent.model.StaffExtendsInfo;
import com.na517.publiccomponent.napplicationForm.model.IdentityCardInfo;
import com.na517.selectpassenger.model.FrequentPassenger;
import com.na517.selectpassenger.model.request.InAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.InBigAddOutContactsInfoVo;
import com.na517.selectpassenger.model.request.OutContactsIdCardInfoVo;
import com.na517.selectpassenger.model.request.OutContactsInfoVo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.selectpassenger.model.user.EntAndTmcShortInfo;
import com.na517.selectpassenger.model.user.UserInfoTo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.data.AvailableField;
import com.na517.userInformationVerification.data.CheckParams;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.req.CityInfo;
import com.na517.userInformationVerification.data.req.UpdateStaffConfirMarkReq;
import com.na517.userInformationVerification.data.req.UpdateStaffInfo;
import com.na517.userInformationVerification.data.req.UpdateStaffInfoReq;
import com.tools.common.BaseApplication;
import com.tools.common.activity.ParentActivity;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.DateUtil;
import com.tools.common.util.LogUtils;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields of its own, so the single instance is only a shared entry point. Each
 * method works through its arguments, the logged-in AccountInfo and the
 * UserInfoVerificationComponent singleton.
 */
public class UserInfoCheckHandle implements Serializable {

    /**
     * Created lazily by getInstance and then reused for every later call.
     */
    private static UserInfoCheckHandle instance;
    
    /**
     * Synchronized on the class, so two threads making the first call together cannot create two
     * instances. Every later call returns that same object.
     */
    public synchronized  static UserInfoCheckHandle getInstance(){
        if (instance == null){
            instance = new UserInfoCheckHandle();
            return instance;
        }
        return instance;
    }

    /**
     * 修改员工
     */
    public void updateStaffInfo(ParentActivity activity, final UpdateStaffInfoReq req){
        // Posts req unchanged to the staff-modify endpoint. onLoading shows a loading dialog, and
        // onSuccess and onError each dismiss it. Every use of activity is guarded, so a null
        // activity only skips the UI steps while the request is still sent.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://jpgateway.example", "CLBUSSINFOADMINSERVICE", null, "api/staffController/modifyStaffInfo", req, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                if(activity != null){
                    activity.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String s) {
                if(activity != null){
                    activity.dismissLoadingDialog();
                }

                // An empty response body counts as neither success nor failure: the dialog closes,
                // but nothing is shown and the activity stays open.
                if(!TextUtils.isEmpty(s)){
                    //调用用户中心成功
                    if (UserInfoVerificationComponent.getInstance().request != null && UserInfoVerificationComponent.getInstance().request.callback != null) {
                        // Copies the component's department-switch flag onto req before the hook
                        // sees it, so checkDone knows whether the user changed department during
                        // this edit.
                        if (UserInfoVerificationComponent.getInstance().isSwitchDepartment) {
                            req.isSwtichDepartment = true;
                        } else {
                            req.isSwtichDepartment = false;
                        }
                        // The host's checkDone hook receives the final request; its CheckParams
                        // result can stop the screen from closing.
                        CheckParams params = UserInfoVerificationComponent.getInstance().request.callback.checkDone(req);
                        // The screen stays open only when busiType is 1 and the hook returns a
                        // result with isSuccess false. In that case a one-button dialog shows the
                        // hook's errorMsg. A null result, a passing result or any other busiType
                        // falls through to finish().
                        if (UserInfoVerificationComponent.getInstance().busiType == 1 && params != null && !params.isSuccess) {
                            try {
                                // Any exception from building or showing the dialog is swallowed.
                                // The method still returns, so the activity is not finished.
                                new UserInfoConfirmDialog(activity, "", params.errorMsg, "", "确定", true).show();
                            }catch (Exception e){}
                            return;
                        }
                    }
                    // Reached when the component has no request or callback, or when the hook did
                    // not veto, so the form closes after a saved update.
                    if (activity !=null){
                        activity.finish();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if(activity != null){
                    activity.dismissLoadingDialog();
                }
                // Uses the gateway's detail text when present, and otherwise falls back to a
                // generic retry-later message.
                if(StringUtils.isEmpty(errorInfo.detailData)){
                    ToastUtils.showMessage("接口异常，请稍后再试");
                }else{
                    ToastUtils.showMessage(errorInfo.detailData);
                }
            }
        });
    }

    /**
     * 更改员工当前部门信息
     */
    public void updateCurrentDepartMentInfo(ParentActivity activity, String changDeptNO){
        // Builds the body as a raw JSON object rather than a request model. companyNO, userNO and
        // authSign come from the logged-in account, and deptNO is the target department passed in
        // by the caller.
        JSONObject jsonObject = new JSONObject();
        AccountInfo accountInfo = AccountInfo.getAccountInfo();
        jsonObject.put("companyNO",accountInfo.getCompanyID());//公司编号
        jsonObject.put("deptNO",changDeptNO);//要修改的部门编号
        jsonObject.put("userNO",accountInfo.getmUserNo());//操作人用户编号
        jsonObject.put("authSign",accountInfo.authSign);
        // Sent through startByGatewayNew with an extra true argument. Unlike updateStaffInfo,
        // success here closes the activity without consulting the component's checkDone hook.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(), "https://jpgateway.example", "CLBUSSINFOADMINSERVICE", null,"api/deptController/changeStaffCurrentDept",  jsonObject, UserRequestUtil.getUserRequest(), new ResponseCallback() {
            @Override
            public void onLoading() {
                if(activity != null){
                    activity.showLoadingDialog();
                }
            }

            @Override
            public void onSuccess(String s) {
                if(activity != null){
                    activity.dismissLoadingDialog();
                }
                // Any non-empty response is treated as success and closes the screen; an empty one
                // just leaves it open after the dialog is dismissed.
                if(!TextUtils.isEmpty(s)){
                    //调用用户中心成功
                    if (activity !=null){
                        activity.finish();
                    }
                }
            }

            @Override
            public void onError(ErrorInfo errorInfo) {
                if(activity != null){
                    activity.dismissLoadingDialog();
                }
                // Shows the same error text as updateStaffInfo: the gateway's detail text, or the
                // generic retry message when there is none.
                if(StringUtils.isEmpty(errorInfo.detailData)){
                    ToastUtils.showMessage("接口异常，请稍后再试");
                }else{
                    ToastUtils.showMessage(errorInfo.detailData);
                }
            }
        },true);
    }
    /**
     * 更新员工确认标记
     */
    public void updateStaffConfirmMark(ParentActivity activity ,int type) {
        // The request model is created before the try, so it is still sent even if reading the
        // account throws. In that case, any field not yet assigned keeps its default value.
        UpdateStaffConfirMarkReq updateStaffConfirMarkReq = new UpdateStaffConfirMarkReq();
        try {
            updateStaffConfirMarkReq.companyNO = AccountInfo.getAccountInfo().getCompanyID();
            // The caller's type is passed straight through as the confirm mark, with no range
            // check here.
            updateStaffConfirMarkReq.confirmMark = type;
            updateStaffConfirMarkReq.staffNO = AccountInfo.getAccountInfo().getStaffID();
        } catch (Exception e) {

        }
        // Calls the same admin service as the other staff updates, on the confirm-mark endpoint,
        // with the same extra true argument as updateCurrentDepartMentInfo.
        NetWorkUtils.startByGatewayNew(BaseApplication.getContext(),
                "https://jpgateway.example",
                "CLBUSSINFOADMINSERVICE",
                null, "api/staffController/updateStaffConfirmMark",
                updateStaffConfirMarkReq,
                UserRequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if (activity != null) {
                            activity.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if (activity != null) {
                            activity.dismissLoadingDialog();
                        }
                        // A non-empty response closes the activity, with no hook check.
                        if(!TextUtils.isEmpty(s)){
                            //调用用户中心成功
                            if (activity !=null){
                                activity.finish();
                            }
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if (activity != null) {
                            activity.dismissLoadingDialog();
                        }
                        // Unlike the other update methods, a failure here is only logged. The user
                        // sees no toast, and the screen stays open once the dialog is dismissed.
                        LogUtils.e("error",errorInfo.detailData);

                    }
                },true);
    }

    /**
     * Sends the staff record as an external contact. All building happens inside one try, so if
     * any step throws, nothing is sent and a message is shown.
     */
    public void updateOutContacts(final ParentActivity activity,final UpdateStaffInfoReq updateStaffInfoParams){
        // Declared outside the try so the network call below can use it. When the try completes,
        // it holds exactly one contact entry.
        InBigAddOutContactsInfoVo addContactsReq = new InBigAddOutContactsInfoVo();

        try {
            AccountInfo accountInfo = AccountInfo.getAccountInfo();
            InAddOutContactsInfoVo inAddOutContactsInfoVo = new InAddOutContactsInfoVo();
            //联系人姓名
            if (StringUtils.isNotEmpty(updateStaffInfoParams.staffInfoTo.name)){
                // The name is copied only when it is non-empty; otherwise contactname keeps its
                // default. The appellation set further down copies the same value.
                inAddOutContactsInfoVo.contactname = updateStaffInfoParams.staffInfoTo.name;
            }

            OutContactsIdCardInfoVo outContactsIdCardInfoVo = new OutContactsIdCardInfoVo();
            // Only the first identity card in the list is sent, and it is always flagged as the
            // default card. With a null or empty list, an empty card object is still attached
            // below.
            if (!ObjectUtils.getInstance().isEmpt(updateStaffInfoParams.identityCardInfoList)){

                IdentityCardInfo identityCardInfo = updateStaffInfoParams.identityCardInfoList.get(0);

                outContactsIdCardInfoVo.isdefaultcard = 1;// 0：否 1：是
                outContactsIdCardInfoVo.identitycardtype = identityCardInfo.identityCardType;
                outContactsIdCardInfoVo.identitycardno = identityCardInfo.identityCardNO;
                outContactsIdCardInfoVo.identitycardtypename = identityCardInfo.identityCardTypeName;

                // A card whose type name is 其他 is sent with type code 99 in place of its own
                // numeric type; every other card keeps the type it came with.
                if (outContactsIdCardInfoVo.identitycardtypename.equals("其他")){
                    outContactsIdCardInfoVo.identitycardtype =99;
                }
            }

            OutContactsInfoVo outContactsInfoVo = new OutContactsInfoVo();
            // Normalises the birthday so it always carries a time part. A date-only string gets "
            // 00:00:00" appended, while a value that already contains 00:00:00 is sent as is. An
            // empty birthday leaves the field unset.
            if (StringUtils.isNotEmpty(updateStaffInfoParams.staffInfoTo.birthDay)){
                if (!updateStaffInfoParams.staffInfoTo.birthDay.contains("00:00:00")){
                    outContactsInfoVo.birthday = updateStaffInfoParams.staffInfoTo.birthDay+" 00:00:00";
                }else{
                    outContactsInfoVo.birthday = updateStaffInfoParams.staffInfoTo.birthDay;
                }
            }

            String englishname = updateStaffInfoParams.staffInfoTo.englishName;

            // An English name that isHasSpecialChar rejects, or that is exactly "/", is cleared to
            // an empty string. Any other name is upper-cased, so once a name was present the field
            // holds either an upper-case name or "".
            if (!TextUtils.isEmpty(englishname)) {
                if (StringUtils.isHasSpecialChar(englishname,false)|| englishname.equals("/")){
                    englishname = "";
                }
                englishname = englishname.toUpperCase();
                outContactsInfoVo.englishname = englishname;
            }
            // 护照类证件需要传国籍
            if (!StringUtils.isEmpty(outContactsIdCardInfoVo.identitycardtypename) && outContactsIdCardInfoVo.identitycardtypename.contains("护照")) {
                // Nationality is sent only when the selected card's type name contains 护照; for
                // every other card type it stays unset.
                outContactsInfoVo.nationality = updateStaffInfoParams.staffInfoTo.nationality;
            }

            String phone = updateStaffInfoParams.staffInfoTo.phone;
            if (StringUtils.isNotEmpty(phone)){
                // Strips every space, so a number typed in groups is sent as one run of digits. A
                // null or empty phone is passed through unchanged.
                phone = phone.replaceAll(" ","");
            }

            outContactsInfoVo.phone = phone;
            // Company number and name come from the logged-in account, not from the form.
            inAddOutContactsInfoVo.companyno = accountInfo.getCompanyID();//公司号
            inAddOutContactsInfoVo.companyname = accountInfo.getCompanyName();//公司名称

            inAddOutContactsInfoVo.outcontactsinfo = outContactsInfoVo;

            inAddOutContactsInfoVo.outcontactsidcardinfos = new ArrayList<>();
            inAddOutContactsInfoVo.outcontactsidcardinfos.add(outContactsIdCardInfoVo);


            // The contact's appellation mirrors the contact name set above, so it is also left at
            // its default when no name was given.
            inAddOutContactsInfoVo.outcontactsinfo.contactappell = inAddOutContactsInfoVo.contactname;

            addContactsReq.isrepeatjudge=0;	//是否重复判断

            // 个人信息维护
            addContactsReq.opstaffname = accountInfo.getStaffName();	//操作人名称
            // The operator number comes from getmStaffIDForPay, whereas updateStaffConfirmMark
            // identifies the staff with getStaffID.
            addContactsReq.opstaffno = accountInfo.getmStaffIDForPay();	//操作人编号


            addContactsReq.inaddoutcontactsinfos = new ArrayList<>();

            inAddOutContactsInfoVo.outContactsSourceType = 0;   // 0：个人维护  1:导入

            // Both department lists are filled together in one loop, so position i in deptnos and
            // deptnames always describes the same department.
            inAddOutContactsInfoVo.outcontactsinfo.deptnos = new ArrayList<>();
            inAddOutContactsInfoVo.outcontactsinfo.deptnames = new ArrayList<>();

            UserInfoTo infoTo = accountInfo.getmInfoTo();

            String currentCompanyNO = accountInfo.getCompanyID();
            // Collects departments only from the enterprise whose enterpriseNum equals the current
            // company number. Departments of any other enterprise the user belongs to are skipped.
            for (EntAndTmcShortInfo itemEntAndTmc : infoTo.entAndTmcShortInfoList) {
                if (!itemEntAndTmc.enterpriseNum.equals(currentCompanyNO)) {
                    continue;
                }
                for (DeptInfoTo deptTo : itemEntAndTmc.deptInfoList) {
                    inAddOutContactsInfoVo.outcontactsinfo.deptnos.add(deptTo.getDeptNO());
                    inAddOutContactsInfoVo.outcontactsinfo.deptnames.add(deptTo.getDeptName());
                }
            }

            // The single contact is added last, after every field above was built without an
            // exception.
            addContactsReq.inaddoutcontactsinfos.add(inAddOutContactsInfoVo);
        }catch (Exception e){
            ToastUtils.showMessage("接口异常，请稍后再试");
            return;
        }

        // Goes to a different gateway host and a pubapi path than the other calls. It also builds
        // its user request with RequestUtil rather than UserRequestUtil.
        NetWorkUtils.startByGateway(BaseApplication.getContext(), "https://jcgateway.example",
                "CLBUSSINFOADMINSERVICE", null, "bussinfoadminservicepubapi/comment/addOutContactsInfosForCloud",
                addContactsReq, RequestUtil.getUserRequest(), new ResponseCallback() {
                    @Override
                    public void onLoading() {
                        if(activity != null){
                            activity.showLoadingDialog();
                        }
                    }

                    @Override
                    public void onSuccess(String s) {
                        if(activity != null){
                            activity.dismissLoadingDialog();
                        }
                        // On a non-empty response, this runs the same hook flow as
                        // updateStaffInfo. The department-switch flag is copied onto the original
                        // staff request, not the contact request, before checkDone sees it.
                        if (StringUtils.isNotEmpty(s)){
                            if (UserInfoVerificationComponent.getInstance().request != null && UserInfoVerificationComponent.getInstance().request.callback != null) {
                                if (UserInfoVerificationComponent.getInstance().isSwitchDepartment) {
                                    updateStaffInfoParams.isSwtichDepartment = true;
                                } else {
                                    updateStaffInfoParams.isSwtichDepartment  = false;
                                }
                                CheckParams params = UserInfoVerificationComponent.getInstance().request.callback.checkDone(updateStaffInfoParams);
                                // busiType 1 combined with a failed check keeps the screen open
                                // and shows the hook's message. Otherwise the activity finishes
                                // and the raw response is logged.
                                if (UserInfoVerificationComponent.getInstance().busiType == 1 && params != null && !params.isSuccess) {
                                    try {
                                        new UserInfoConfirmDialog(activity, "", params.errorMsg, "", "确定", true).show();
                                    }catch (Exception e){}
                                    return;
                                }
                            }
                            if (activity !=null){
                                activity.finish();
                            }
                            LogUtils.d("",s);
                        }
                    }

                    @Override
                    public void onError(ErrorInfo errorInfo) {
                        if(activity != null){
                            activity.dismissLoadingDialog();
                        }
                        // Errors are only logged at debug level. The loading dialog closes, but
                        // the user gets no message and the screen stays open.
                        LogUtils.d("",errorInfo.detailData);
                    }
                });

    }

    /**
     * 校验各项必填及格式
     */
    public CheckParams checkAssignParameter(List<UesrInfoVerificationReq> req) {
        // When every field passes, this model is returned without isSuccess or errorMsg being set
        // here. Each failing case sets isSuccess to false along with a user-facing errorMsg.
        CheckParams model = new CheckParams();

        // A null or empty section list fails with a developer-facing message rather than a prompt
        // meant for the user.
        if (ObjectUtils.getInstance().isEmpt(req)) {
            model.isSuccess = false;
            model.errorMsg = "UesrInfoVerificationReq list == null";
            return model;
        }

        // mode 2 on the component switches how English-name parts are checked. In that mode, the
        // field's isMust flag and the section's display language decide; otherwise the component's
        // nationality decides.
        boolean isIntel = false;
        if (UserInfoVerificationComponent.getInstance().mode == 2) {
            isIntel = true;
        }
        // Sections are checked in list order and fields in their data order. The first failure
        // returns at once, so the user sees only one message at a time; null field lists and null
        // fields are skipped.
        for (UesrInfoVerificationReq item : req) {
            List<SignleContent> datas = item.datas;
            if (ObjectUtils.getInstance().isEmpt(datas)) {
                continue;
            }
            for (SignleContent signleContent : datas) {

                if (signleContent == null) {
                    continue;
                }

                // type is a field code, and the error texts in each case show which field it
                // checks. Codes with no case pass unchecked.
                switch (signleContent.type) {
                    case 1:
                        // The name is required only while the section shows the Chinese name. An
                        // empty required name therefore passes when isShowChinese is false.
                        if (item.isShowChinese && signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写姓名";
                            model.isSuccess = false;
                            return model;
                        }

                        break;

                    case 2:
                    case 3:
                        if (isIntel) {
                            // In mode 2, an English-name part is required only when the section is
                            // not showing the Chinese name and the field is marked must.
                            if (!item.isShowChinese && signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                                model.errorMsg = UserInfoVerificationComponent.getInstance().nationality + "英文姓名必填";
                                model.isSuccess = false;
                                return model;
                            }
                        }else {
                            // Outside mode 2, isMust is ignored. An empty English-name part fails
                            // whenever the component's nationality is set and does not contain 中国,
                            // and the message is prefixed with that nationality. An empty
                            // nationality skips the check.
                            if (StringUtils.isNotEmpty(UserInfoVerificationComponent.getInstance().nationality) && !UserInfoVerificationComponent.getInstance().nationality.contains("中国") && TextUtils.isEmpty(signleContent.content)) {
                                model.errorMsg = UserInfoVerificationComponent.getInstance().nationality + "英文姓名必填";
                                model.isSuccess = false;
                                return model;
                            }
                        }
                        break;

                    case 4:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填性别";
                            model.isSuccess = false;
                            return model;
                        }
                        break;

                    case 5:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写生日";
                            model.isSuccess = false;
                            return model;
                        }
                        break;

                    case 6:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写工号";
                            model.isSuccess = false;
                            return model;
                        }
                        break;

                    case 7:
                        // For input fields, the value checked is desensitizationContent; for other
                        // fields it is content. A non-empty value must pass isMailFormat, and an
                        // empty one fails only when the field is marked must.
                        if (signleContent.isInput) {
                            if (StringUtils.isNotEmpty(signleContent.desensitizationContent)) {
                                if (!PhoneFormatCheckUtils.isMailFormat(signleContent.desensitizationContent)) {
                                    model.errorMsg = "请填写正确的邮箱";
                                    model.isSuccess = false;
                                    return model;
                                }
                            } else {
                                if (signleContent.isMust && StringUtils.isEmpty(signleContent.desensitizationContent)) {
                                    model.errorMsg = "请填写邮箱";
                                    model.isSuccess = false;
                                    return model;
                                }
                            }
                        } else {
                            if (StringUtils.isNotEmpty(signleContent.content)) {
                                if (!PhoneFormatCheckUtils.isMailFormat(signleContent.content)) {
                                    model.errorMsg = "请填写正确的邮箱";
                                    model.isSuccess = false;
                                    return model;
                                }
                            } else {
                                if (signleContent.isMust && StringUtils.isEmpty(signleContent.content)) {
                                    model.errorMsg = "请填写邮箱";
                                    model.isSuccess = false;
                                    return model;
                                }
                            }
                        }

                        break;

                    case 8:

                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写国籍/地区";
                            model.isSuccess = false;
                            return model;
                        }

                        break;

                    case 9:
                        // The phone check runs only when the field is required, so an optional
                        // phone is never format-checked, even when malformed.
                        if (signleContent.isMust) {
                            if (signleContent.isInput) {
                                if (StringUtils.isNotEmpty(signleContent.desensitizationContent)) {
                                    // A value containing * is treated as already masked and skips
                                    // the format check; for example, 138****0000 passes unchanged.
                                    if (!signleContent.desensitizationContent.contains("*")) {
                                        if (!PhoneFormatCheckUtils.isPhoneLegal(signleContent.desensitizationContent)) {
                                            model.errorMsg = "请填写正确的电话号码";
                                            model.isSuccess = false;
                                            return model;
                                        }
                                    }

                                } else {
                                    // A required phone that is empty fails with the same
                                    // wrong-number message rather than a separate missing-field
                                    // prompt.
                                    model.errorMsg = "请填写正确的电话号码";
                                    model.isSuccess = false;
                                    return model;
                                }
                            } else {
                                if (StringUtils.isNotEmpty(signleContent.content)) {
                                    if (!signleContent.content.contains("*")) {
                                        if (!PhoneFormatCheckUtils.isPhoneLegal(signleContent.content)) {
                                            model.errorMsg = "请填写正确的电话号码";
                                            model.isSuccess = false;
                                            return model;
                                        }
                                    }
                                } else {
                                    model.errorMsg = "请填写正确的电话号码";
                                    model.isSuccess = false;
                                    return model;
                                }
                            }
                        }
                        break;

                    case 10:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请选择证件";
                            model.isSuccess = false;
                            return model;
                        }

                        if (isIntel) {
                            if (StringUtils.isNotEmpty(signleContent.content)) {
                                signleContent.content.contains("身份");
                            }
                        }

                        break;

                    case 11:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写证件号码";
                            model.isSuccess = false;
                            return model;
                        }
                        // The identity-number format check applies only to non-empty content the
                        // user typed in a field flagged isIdentity. checkCertiCode must return 0
                        // for the number to pass, and any other result fails.
                        if (StringUtils.isNotEmpty(signleContent.content) && signleContent.isInput) {
                            if (signleContent.isIdentity) {
                                if (StringUtils.checkCertiCode(signleContent.content) != 0) {
                                    model.errorMsg = "身份证格式错误";
                                    model.isSuccess = false;
                                    return model;
                                }
                            }
                        }

                        break;

                    case 12:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写证件有效期";
                            model.isSuccess = false;
                            return model;
                        }
                        break;

                    case 13:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写部门";
                            model.isSuccess = false;
                            return model;
                        }
                        break;
                    case 14://工资卡
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写工资卡";
                            model.isSuccess = false;
                            return model;
                        }
                        break;

                    case 15:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写城市";
                            model.isSuccess = false;
                            return model;
                        }
                        break;

                    case 16:
                        if (signleContent.isMust && TextUtils.isEmpty(signleContent.content)) {
                            model.errorMsg = "请填写登录电话";
                            model.isSuccess = false;
                            return model;
                        }

                        // Unlike type 9, a non-empty login phone is always format-checked, whether
                        // required or not, and a * in it gives no exemption.
                        if (StringUtils.isNotEmpty(signleContent.content)) {
                            if (!PhoneFormatCheckUtils.isPhoneLegal(signleContent.content)) {
                                model.errorMsg = "请填写正确的电话号码";
                                model.isSuccess = false;
                                return model;
                            }
                        }
                        break;
                    default:

                        break;
                }

            }
        }

        // Reached only when no section produced a failure.
        return model;
    }


    /**
     * 获取用户中心更新员工信息的参数
     */
    public UpdateStaffInfoReq getUpdateStaffInfoParams(List<UesrInfoVerificationReq> req, String staffNumber) {
        // The model is created before the emptiness check, but a null or empty section list
        // returns null instead, so callers must handle a null request.
        UpdateStaffInfoReq model = new UpdateStaffInfoReq();

        if (ObjectUtils.getInstance().isEmpt(req)) {
            return null;
        }
        // Collects each non-null baseCity extension attribute with a non-empty value from the
        // component into labelList. If the component list exists but nothing matches, labelList is
        // set to null rather than to an empty list. If the component list is empty, labelList is
        // not touched.
        if (!ObjectUtils.getInstance().isEmpt(UserInfoVerificationComponent.getInstance().staffExtendsInfoList)) {
            List<CityInfo> cityInfos = new ArrayList<>();
            for (StaffExtendsInfo staffExtendsInfo : UserInfoVerificationComponent.getInstance().staffExtendsInfoList) {
                if (staffExtendsInfo == null) {
                    continue;
                }
                if (StringUtils.isNotEmpty(staffExtendsInfo.attributeName) && staffExtendsInfo.attributeName.equals("baseCity")) {
                    if (!StringUtils.isEmpty(staffExtendsInfo.attributeValue)) {
                        CityInfo cityInfo = new CityInfo(staffExtendsInfo.attributeName, staffExtendsInfo.attributeValue);
                        cityInfos.add(cityInfo);
                    }
                }

            }
            if (cityInfos.isEmpty()) {
                model.labelList = null;
            } else {
                model.labelList = cityInfos;
            }

        }

        // Sections are processed in order, and a later section overwrites any field an earlier one
        // set. After each section, an empty staffNO is filled from staffNumber.
        for (UesrInfoVerificationReq item : req) {
            // Item types 5, 6, 11 and 13 have dedicated cases. Every other item type falls to
            // default, which maps its fields by type code into staffInfoTo; Java still matches the
            // explicit cases even though default is written first.
            switch (item.getItemType()) {

                default:
                    List<SignleContent> signleContents = item.datas;

                    if (!ObjectUtils.getInstance().isEmpt(signleContents)) {

                        for (SignleContent itemContent : signleContents) {
                            if (itemContent == null) {
                                continue;
                            }
                            switch (itemContent.type) {
                                case 1:

                                    // staffInfoTo is created lazily by whichever personal field
                                    // comes first, so it stays null when a request carries no such
                                    // field.
                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    model.staffInfoTo.name = itemContent.content;

                                    break;

                                case 2:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    model.staffInfoTo.englishName = itemContent.content;

                                    break;

                                case 3:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }

                                    // A type 3 part is appended after a slash only when the type 2
                                    // value is already set and contains no slash. For example, A
                                    // followed by B gives A/B, and a second type 3 part is then
                                    // ignored because the slash is present. A type 3 field that
                                    // comes before type 2 is dropped.
                                    if (!TextUtils.isEmpty(model.staffInfoTo.englishName)
                                            && !model.staffInfoTo.englishName.equals("/")
                                            && !model.staffInfoTo.englishName.contains("/")) {
                                        model.staffInfoTo.englishName += "/";
                                        model.staffInfoTo.englishName += itemContent.content;
                                    }

                                    break;

                                case 4:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    if(!TextUtils.isEmpty(itemContent.content)){
                                        // The content is parsed as an integer code, and code 3 is
                                        // stored as 1. For example, "3" gives 1 while "2" stays 2;
                                        // empty content leaves gender unset.
                                        model.staffInfoTo.gender = Integer.valueOf(itemContent.content);
                                        if(model.staffInfoTo.gender ==3){
                                            model.staffInfoTo.gender = 1;
                                        }
                                    }
                                    break;

                                case 5:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    model.staffInfoTo.birthDay = itemContent.content;
                                    break;

                                case 6:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }

                                    // The staff number goes to model.staffNO rather than into
                                    // staffInfoTo, although staffInfoTo is still created here.
                                    model.staffNO = itemContent.content;

                                    break;

                                case 7:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    // Input fields contribute desensitizationContent and other
                                    // fields contribute content. This matches which value
                                    // checkAssignParameter validated for the same type.
                                    model.staffInfoTo.email = itemContent.isInput ? itemContent.desensitizationContent : itemContent.content;

                                    break;

                                case 8:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    model.staffInfoTo.nationality = itemContent.content;
                                    break;

                                case 9:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    // Uses the same input-versus-display choice as email, so a
                                    // masked display value can be sent unchanged when the field is
                                    // not an input.
                                    model.staffInfoTo.phone = itemContent.isInput ? itemContent.desensitizationContent : itemContent.content;
                                    break;
                                case 16:

                                    if (model.staffInfoTo == null) {
                                        model.staffInfoTo = new UpdateStaffInfo();
                                    }
                                    // The login phone is always taken from content, regardless of
                                    // isInput, unlike email and phone.
                                    model.staffInfoTo.loginPhone = itemContent.content;
                                    break;

                                default:

                                    break;
                            }
                        }

                    }
                    break;


                // Certificate sections start a new identityCardInfoList each time one is seen, so
                // only the last certificate section's cards survive in the request.
                case 6:
                case 11:
                    boolean isHasIdentityCardInfo = false;

                    model.identityCardInfoList = new ArrayList<>();
                    // With busiType 1, exactly one card is built from the section's type 10, 11
                    // and 12 fields. It is stored both as model.identityCardInfo and as the only
                    // list entry.
                    if (UserInfoVerificationComponent.getInstance().busiType == 1) {
                        PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                        if (!ObjectUtils.getInstance().isEmpt(item.datas)) {
                            for (SignleContent signleContentCERTI : item.datas) {
                                if (signleContentCERTI.type == 10) {
                                    // The type name is converted to a numeric certificate type by
                                    // FrequentPassenger.convertCertType, and the raw name is kept
                                    // alongside it.
                                    passengerCertInfo.passengerCertTypeID = FrequentPassenger.convertCertType(signleContentCERTI.content);
                                    passengerCertInfo.passengerCertTypeName = signleContentCERTI.content;
                                }

                                if (signleContentCERTI.type == 11) {
                                    passengerCertInfo.passengerCertNum = signleContentCERTI.content;
                                }

                                if (signleContentCERTI.type == 12) {
                                    passengerCertInfo.validityTime = signleContentCERTI.content;
                                }
                            }
                        }
                        IdentityCardInfo identityCardInfo = new IdentityCardInfo();

                        identityCardInfo.identityCardType = passengerCertInfo.passengerCertTypeID;
                        identityCardInfo.identityCardTypeName = passengerCertInfo.passengerCertTypeName;
                        identityCardInfo.identityCardNO = passengerCertInfo.passengerCertNum;
                        // validityTime is first parsed as a numeric timestamp and formatted by
                        // DateUtil. When that throws, the text is kept and " 00:00:00" is appended
                        // unless it is already there.
                        if (StringUtils.isNotEmpty(passengerCertInfo.validityTime)) {
                            try {
                                passengerCertInfo.validityTime = DateUtil.dateFormat(Long.valueOf(passengerCertInfo.validityTime), "");
                            } catch (Exception e) {
                                if (!passengerCertInfo.validityTime.contains(" 00:00:00")) {
                                    passengerCertInfo.validityTime += " 00:00:00";
                                }
                            }
                        }
                        identityCardInfo.effectiveDate = passengerCertInfo.validityTime;
                        model.identityCardInfo = identityCardInfo;
                        model.identityCardInfoList.add(identityCardInfo);
                    } else {
                        // Otherwise, the section's existing certificates are searched for one
                        // whose type name contains the type 10 field's content. The outer loop is
                        // never stopped, so the last matching certificate wins.
                        if (!ObjectUtils.getInstance().isEmpt(item.passengerCertInfo)) {
                            PassengerCertInfo passengerCertInfo = null;
                            for (PassengerCertInfo certInfo : item.passengerCertInfo) {
                                if(certInfo == null){
                                    continue;
                                }
                                String passengerCertTypeName = certInfo.passengerCertTypeName;
                                // 港澳台居民身份证 is compared under the name 港澳台居民居住证, and only for
                                // matching; the certificate's own stored name is not changed here.
                                switch (passengerCertTypeName) {
                                    case "港澳台居民身份证":
                                        passengerCertTypeName = "港澳台居民居住证";
                                        break;
                                }
                                if (!ObjectUtils.getInstance().isEmpt(item.datas)) {
                                    for (SignleContent signleContentCERTI : item.datas) {
                                        if (signleContentCERTI.type == 10 && !TextUtils.isEmpty(passengerCertTypeName) && passengerCertTypeName.contains(signleContentCERTI.content)) {
                                            passengerCertInfo = certInfo;
                                            isHasIdentityCardInfo = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // The matched certificate is edited in place with the section's type
                            // 10, 11 and 12 values, so item.passengerCertInfo itself changes. The
                            // type ID is not recomputed from the new name.
                            if(isHasIdentityCardInfo && passengerCertInfo != null){
                                if (!ObjectUtils.getInstance().isEmpt(item.datas)) {
                                    for (SignleContent signleContentCERTI : item.datas) {
                                        if (signleContentCERTI.type == 10) {
                                            passengerCertInfo.passengerCertTypeName = signleContentCERTI.content;
                                        }

                                        if (signleContentCERTI.type == 11) {
                                            passengerCertInfo.passengerCertNum = signleContentCERTI.content;
                                        }

                                        if (signleContentCERTI.type == 12) {
                                            passengerCertInfo.validityTime = signleContentCERTI.content;
                                        }
                                    }
                                }
                            }
                        } else {
                            // When the section holds no certificates, a new one is built from the
                            // fields, with its type ID converted as in the busiType 1 branch, and
                            // appended to the section's list.
                            PassengerCertInfo passengerCertInfo = new PassengerCertInfo();
                            if (!ObjectUtils.getInstance().isEmpt(item.datas)) {
                                for (SignleContent signleContentCERTI : item.datas) {
                                    if (signleContentCERTI.type == 10) {
                                        passengerCertInfo.passengerCertTypeID = FrequentPassenger.convertCertType(signleContentCERTI.content);
                                        passengerCertInfo.passengerCertTypeName = signleContentCERTI.content;
                                    }

                                    if (signleContentCERTI.type == 11) {
                                        passengerCertInfo.passengerCertNum = signleContentCERTI.content;
                                    }

                                    if (signleContentCERTI.type == 12) {
                                        passengerCertInfo.validityTime = signleContentCERTI.content;
                                    }
                                }
                            }
                            item.passengerCertInfo.add(passengerCertInfo);
                        }

                        // Every certificate of the section, matched or not, becomes an
                        // IdentityCardInfo, so all stored certificates are sent along with the
                        // edited one. Each validityTime is normalised in place, using the same
                        // timestamp-or-suffix rule as above.
                        for (PassengerCertInfo certInfo : item.passengerCertInfo) {
                            IdentityCardInfo identityCardInfo = new IdentityCardInfo();

                            identityCardInfo.identityCardType = certInfo.passengerCertTypeID;
                            identityCardInfo.identityCardTypeName = certInfo.passengerCertTypeName;
                            identityCardInfo.identityCardNO = certInfo.passengerCertNum;
                            if (StringUtils.isNotEmpty(certInfo.validityTime)) {
                                try {
                                    certInfo.validityTime = DateUtil.dateFormat(Long.valueOf(certInfo.validityTime), "");
                                } catch (Exception e) {
                                    if (!certInfo.validityTime.contains(" 00:00:00")) {
                                        certInfo.validityTime += " 00:00:00";
                                    }
                                }
                            }
                            identityCardInfo.effectiveDate = certInfo.validityTime;
                            model.identityCardInfoList.add(identityCardInfo);
                        }
                    }

                    // isShowChinese is copied only from certificate sections, so it keeps its
                    // default when none is present.
                    model.isShowChinese = item.isShowChinese;

                    break;

                case 13:
                    List<SignleContent> signleContents1 = item.datas;
                    if (!ObjectUtils.getInstance().isEmpt(signleContents1)) {
                        for (SignleContent signleContent : signleContents1) {
                            if (signleContent == null) {
                                continue;
                            }
                            // Only the first non-null field of type 19 supplies deptNO, and break
                            // stops the scan there.
                            if (signleContent.type == 19) {
                                model.deptNO = signleContent.deptNO;
                                break;
                            }
                        }
                    }
                    // deptUserPositionMappingList is assigned by both the type 13 and the type 5
                    // sections, so whichever appears later in the list wins.
                    model.deptUserPositionMappingList = item.deptPositionInfo;

                    break;

                case 5:
                    List<SignleContent> signleContents2 = item.datas;
                    if (!ObjectUtils.getInstance().isEmpt(signleContents2)) {
                        for (SignleContent signleContent : signleContents2) {
                            if (signleContent == null) {
                                continue;
                            }
                            // The first type 14 field supplies the bank info object as is, without
                            // copying it.
                            if (signleContent.type == 14) {
                                model.staffBankInfoTo = signleContent.staffBankInfo;
                                break;
                            }
                        }
                    }
                    model.deptUserPositionMappingList = item.deptPositionInfo;

                    break;
            }

            // A staff number given in a type 6 field takes priority; staffNumber fills in only
            // when none has been set yet.
            if (TextUtils.isEmpty(model.staffNO)) {
                model.staffNO = staffNumber;
            }
        }

        return model;
    }

    /**
     * 根据配置信息更新各项是否可编辑
     */
    public void updateFieldEditable(List<UesrInfoVerificationReq> reqList, List<AvailableField> attrs) {

        // Nothing changes when either list is null or empty, so every field keeps its current
        // isEnabled value.
        if (ObjectUtils.getInstance().isEmpt(reqList) || ObjectUtils.getInstance().isEmpt(attrs)) {
            return;
        }

        // Flattens all sections' fields into one list. The SignleContent objects are the same ones
        // the sections hold, so setting isEnabled here updates the sections directly.
        List<SignleContent> newDatas = new ArrayList<>();
        for (UesrInfoVerificationReq req : reqList) {
            if (!ObjectUtils.getInstance().isEmpt(req.datas)) {
                newDatas.addAll(req.datas);
            }

        }

        for (SignleContent signleContent : newDatas) {
            if (signleContent == null) {
                continue;
            }

            for (AvailableField item : attrs) {
                if (item == null) {
                    continue;
                }
                // A config entry matches when its name or key contains the field's title as a
                // substring, and the first matching entry decides. A value of 1 enables the field
                // and any other value disables it; fields with no matching entry keep their
                // current state.
                if (((!TextUtils.isEmpty(item.name)) && item.name.contains(signleContent.title)) || ((!TextUtils.isEmpty(item.key)) && item.key.contains(signleContent.title))) {
                    signleContent.isEnabled = (item.value == 1);
                    break;
                }
            }
        }
    }

    /**
     * Joins the part after the '-' of each baseCity value with 、. For example, values A-B and C-D
     * give B、D. Values that do not split into exactly two parts, and attributes with other names,
     * are skipped.
     */
    public String parseCity(List<StaffExtendsInfo> staffExtendsInfoList) {
        StringBuffer cityName = new StringBuffer();
        if (ObjectUtils.getInstance().isEmpt(staffExtendsInfoList)) {
            return cityName.toString();
        }

        for (StaffExtendsInfo staffExtendsInfo : staffExtendsInfoList) {
            if (staffExtendsInfo == null) {
                continue;
            }
            if (!StringUtils.isEmpty(staffExtendsInfo.attributeName) && staffExtendsInfo.attributeName.equals("baseCity")) {
                if (!StringUtils.isEmpty(staffExtendsInfo.attributeValue)) {
                    String[] cityArrays = staffExtendsInfo.attributeValue.split("-");
                    if (cityArrays.length == 2) {
                        cityName.append(cityArrays[1]);
                        cityName.append("、");
                    }
                }
            }
        }
        // Drops the separator that follows the last city. When no city was collected, the empty
        // string is returned.
        if(cityName.length() != 0){
            return cityName.substring(0,cityName.length()-1);
        }else{
            return "";
        }

    }
}

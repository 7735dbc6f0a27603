/*
 * Runs the SMS-code login: smsLoginBusiness takes the request parameters from SmsLoginDao, posts
 * them to the authCodeLogin operation, parses the reply into LoginResultTo and asks
 * LoginAuxiliaryPresent to check the phone binding. If the check passes, the session is saved, a
 * new AccountInfo is built and set on the application, and the DAO is notified. If it fails,
 * BindPhoneActivity is opened with the login result. The DAO supplies the bean, closes its loading
 * dialog and receives the result, all inside callbacks that run after the request completes.
 */
package com.lanvedor.business.request.model;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.lanvedor.Na517Application;
import com.lanvedor.activity.BindPhoneActivity;
import com.lanvedor.business.LoginAuxiliaryPresent;
import com.lanvedor.business.accountinformation.SmsLoginDao;
import com.lanvedor.business.response.model.LoginResultTo;
import com.lanvedor.model.AccountInfo;
import com.lanvedor.model.AuthSignModule;
import com.lanvedor.utils.AccountHelper;
import com.lanvedor.utils.SPUtils;
import com.na517.publiccomponent.model.DeptInfoTo;
import com.na517.publiccomponent.model.EntAndTmcShortInfo;
import com.tools.common.network.NetWorkUtils;
import com.tools.common.network.callback.ResponseCallback;
import com.tools.common.network.exception.ErrorInfo;
import com.tools.common.util.IntentUtils;
import com.tools.common.util.PackageUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class SmsLoginPresent {

    public SmsLoginDao mDao;
    /**
     * Overwritten by each smsLoginBusiness call and read later in the callback for the phone
     * number, so a second call before the first reply arrives makes the first callback use the
     * newer bean.
     */
    public SmsLoginRequestBean mBean;
    /**
     * Set in onSuccess and read by the nested binding-check listener, which runs after the parse.
     */
    private LoginResultTo mLoginResultTo;

    public SmsLoginPresent(SmsLoginDao smsLoginDao){
        this.mDao=smsLoginDao;
    }

    /*** 短信登陆业务*/
    public void smsLoginBusiness(final Context context) {
        // Parameters are taken from the DAO again on every call rather than reused.
        mBean = mDao.smsLoginParam();
        // 结果未使用
        PackageUtils.getPackageName(context).contains("donghange");
        //请求
        NetWorkUtils.start(context, "https://login.example/user/api", "authCodeLogin", mBean, new ResponseCallback() {
            @Override
            public void onSuccess(String response) {
                // An empty body goes to this callback's own onError, so the dialog is closed and
                // the message 数据异常 is shown.
                if(StringUtils.isNotEmpty(response)) {
                    mLoginResultTo=JSON.parseObject(response,LoginResultTo.class);
                    AccountHelper.checkAndFixExtendInfo(mLoginResultTo);
                    //检验绑定号码状态
                    LoginAuxiliaryPresent present = new LoginAuxiliaryPresent();
                    present.checkBindPhoneState(context,mLoginResultTo,new LoginAuxiliaryPresent.ILoginAssistListener()
                        {
                            @Override
                            public void onLoginAssistCheckDone(boolean isSuccess) {
                                // The dialog is closed first, on both the success path and the
                                // binding-needed path.
                                mDao.dismissLoadingDialog();
                                if(isSuccess){
                                    SPUtils spUtils = new SPUtils(context);
                                    // The session ID is saved under the key sessionId through
                                    // SPUtils before the in-memory AccountInfo is built.
                                    spUtils.setValue("sessionId", mLoginResultTo.sessionID);

                                    AccountInfo accountInfo = new AccountInfo();
                                    accountInfo.setmUserNo(mLoginResultTo.userNO);
                                    accountInfo.setmInfoTo(mLoginResultTo.userInfoTo);
                                    accountInfo.setSessionID(mLoginResultTo.sessionID);
                                    accountInfo.setLoginType("smsLogin");
                                    accountInfo.setTelePhone(mLoginResultTo.userInfoTo.telephone);
                                    // Company, TMC, staff and department fields are filled only
                                    // when the result lists at least one company entry; otherwise
                                    // AccountInfo keeps just the user number, user info, session,
                                    // login type and phone.
                                    if(mLoginResultTo.userInfoTo.entAndTmcShortInfoList!=null&&!mLoginResultTo.userInfoTo.entAndTmcShortInfoList.isEmpty()){
                                        // The first entry is the default, and the loop replaces it
                                        // with the first entry whose enterprise number equals
                                        // accountInfo.getCompanyID(); with entries A and B and a
                                        // company ID equal to B's, B is chosen.
                                        EntAndTmcShortInfo entAndTmcShortInfo=mLoginResultTo.userInfoTo.entAndTmcShortInfoList.get(0);
                                        for(EntAndTmcShortInfo candidateInfo:mLoginResultTo.userInfoTo.entAndTmcShortInfoList){
                                            if(candidateInfo.getEnterpriseNum().equals(accountInfo.getCompanyID())){
                                                entAndTmcShortInfo=candidateInfo;
                                                break;
                                            }
                                        }
                                        accountInfo.setEntAndTmcShortInfo(entAndTmcShortInfo);
                                        // The staff ID is the user number from userInfoTo, while
                                        // the pay staff ID comes from the chosen company entry.
                                        accountInfo.setmStaffID(mLoginResultTo.userInfoTo.userNO);
                                        accountInfo.setmStaffIDForPay(entAndTmcShortInfo.getStaffNO());
                                        accountInfo.setmCompanyID(entAndTmcShortInfo.getEnterpriseNum());
                                        List<DeptInfoTo> deptInfoTos = entAndTmcShortInfo.getDeptInfoList();
                                        // The first department becomes the default department and
                                        // position and the full list is kept; with no departments
                                        // these fields stay unset.
                                        if (deptInfoTos!=null&&deptInfoTos.size()>0){//默认部门处理
                                            accountInfo.setDepartmentID(deptInfoTos.get(0).deptNO);
                                            accountInfo.setDepartmentName(deptInfoTos.get(0).deptName);
                                            accountInfo.setPositionID(deptInfoTos.get(0).positionNO);
                                            accountInfo.setDeptList(deptInfoTos);
                                        }
                                        accountInfo.setAdmin(entAndTmcShortInfo.isAdmin);
                                        accountInfo.setmTMCNo(entAndTmcShortInfo.gettMCNumber());
                                        accountInfo.setCompanyName(entAndTmcShortInfo.getEntName());
                                        accountInfo.setTMCName(entAndTmcShortInfo.gettMCName());
                                        accountInfo.setStaffName(mLoginResultTo.userInfoTo.userName);
                                    }
                                    Na517Application.getInstance().setAccountInfo(accountInfo);
                                    AuthSignModule authSignModule = new AuthSignModule();
                                    authSignModule.body.companyNo=accountInfo.getCompanyID();
                                    authSignModule.body.tmcNo=accountInfo.getmTMCNo();
                                    authSignModule.body.userNo=accountInfo.getmUserNo();
                                    Na517Application.getInstance().setAccountInfo(accountInfo);

                                    // Called last, after the session and the account have been
                                    // stored.
                                    mDao.notifySmsLoginResult(mLoginResultTo);

                                }else{
                                    // When the binding check fails, the login result, bind source
                                    // 2 and the phone number from mBean go to BindPhoneActivity in
                                    // a Bundle, and the DAO is not notified.
                                    Bundle bundle=new Bundle();
                                    bundle.putSerializable("userInfo",mLoginResultTo);
                                    bundle.putInt("bindSoure", 2);
                                    bundle.putString("bindAccountName",mBean.phone);
                                    IntentUtils.startActivity(context, BindPhoneActivity.class,bundle);
                                }

                            }
                    });

                }else {
                    onError(new ErrorInfo("数据异常"));
                }
            }
            @Override
            public void onError(ErrorInfo errorInfo) {
                // Both network errors and the empty-response case end here: the dialog is closed
                // and the error message is shown as a toast.
                mDao.dismissLoadingDialog();
                ToastUtils.showMessage(errorInfo.getMessage());
            }
            // Loading progress is ignored.
            @Override
            public void onLoading() {

            }
        });


    }
}

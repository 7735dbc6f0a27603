/*
 * Shows the user's verification form as a RecyclerView list built from the serialized
 * "requestData" list, and writes back values returned by picker screens. The adapter and
 * onActivityResult share that same list: results for request codes 1000 to 1003 are written into
 * matching entries in place, and the row is then refreshed with notifyItemChanged. Saving
 * validates the whole list through UserInfoCheckHandle and builds an update request for the first
 * staff id. Depending on flags in the UserInfoVerificationComponent singleton, that request is
 * handed to a caller callback or sent as an outer-contact or staff update.
 */
package com.na517.userInformationVerification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.na517.R;
import com.na517.business.standard.model.CountryInfoResponse;
import com.na517.publiccomponent.common.TitleBarMVPActivity;
import com.na517.publiccomponent.napplicationForm.model.BankInfo;
import com.na517.selectpassenger.model.response.PassengerCertInfo;
import com.na517.userInformationVerification.UserInfoVerificationComponent;
import com.na517.userInformationVerification.adapter.SpaceItemDecoration;
import com.na517.userInformationVerification.adapter.UserMultiAdapter;
import com.na517.userInformationVerification.cofig.PublicStrategy;
import com.na517.userInformationVerification.cofig.UserInfoCheckHandle;
import com.na517.userInformationVerification.cofig.UserInfoConfirmDialog;
import com.na517.userInformationVerification.data.CheckParams;
import com.na517.userInformationVerification.data.SignleContent;
import com.na517.userInformationVerification.data.UesrInfoVerificationReq;
import com.na517.userInformationVerification.data.req.UpdateStaffInfoReq;
import com.na517.userInformationVerification.presenter.UserVerificationPresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.tools.common.util.DisplayUtil;
import com.tools.common.util.ObjectUtils;
import com.tools.common.util.StringUtils;
import com.tools.common.util.ToastUtils;

import java.util.List;

public class UserVerificationActivity extends TitleBarMVPActivity<UserVerificationPresenter> implements View.OnClickListener {

    /**
     * Built in onCreate from requestdata. onActivityResult edits entries of that same list and
     * then asks this adapter to redraw the changed position.
     */
    UserMultiAdapter adapter;
    /**
     * Entries of the form, read from the "requestData" extra. onActivityResult finds entries by
     * uiType and the fields inside them (datas) by type.
     */
    List<UesrInfoVerificationReq> requestdata;
    /**
     * Read from the "strategyStr" extra. Saving only checks that it is non-null, while the staff
     * id itself comes from the static PublicStrategy.staffids list.
     */
    public PublicStrategy strategy;

    @Override
    public void initPresenter() {
        presenter = new UserVerificationPresenter();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_verification);
        setTitle(getResources().getString(R.string.persioninfo));
        // In mode 1 the screen offers two ways out: a right-title action that calls
        // updateStaffConfirmMark with 2, and the skip view, which just finishes without saving.
        if (UserInfoVerificationComponent.getInstance().mode == 1) {
            setRightTitle(getResources().getString(R.string.donttips));
            setRightTvClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserInfoCheckHandle.getInstance().updateStaffConfirmMark(UserVerificationActivity.this, 2);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            View tvSkip = findViewById(R.id.tv_skip);
            tvSkip.setVisibility(View.VISIBLE);
            tvSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserVerificationActivity.this.finish();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        findViewById(R.id.tv_save).setOnClickListener(this);
        // Must run before the adapter is built, because the adapter is given requestdata directly.
        getIntentdata();
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.addItemDecoration(new SpaceItemDecoration(DisplayUtil.dp2px(10)));
        adapter = new UserMultiAdapter(requestdata, getSupportFragmentManager(), this);
        // A zero change duration makes notifyItemChanged redraw a row at once, instead of running
        // the default crossfade each time a field is edited.
        recyclerView.getItemAnimator().setChangeDuration(0);
        recyclerView.setAdapter(adapter);
    }

    private void getIntentdata() {
        requestdata = (List<UesrInfoVerificationReq>) getIntent().getSerializableExtra("requestData");
        strategy = (PublicStrategy) getIntent().getSerializableExtra("strategyStr");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        try {
            UesrInfoVerificationReq uesrInfoVerificationReq = null;

            SignleContent signleContentNationality = null;
            String phoneStr = null;
            List<PassengerCertInfo> passengerCertInfoList = null;
            SignleContent signleContentCertification = null;
            // Request code 1000 returns a country. Only the first entry with uiType 8, and within
            // it the first field of type 8, is updated.
            if (requestCode == 1000) {
                if (ObjectUtils.getInstance().isEmpt(requestdata)) {
                    return;
                }
                for (UesrInfoVerificationReq req : requestdata) {
                    if (req.uiType == 8) {
                        uesrInfoVerificationReq = req;
                        break;
                    }
                }
                if (uesrInfoVerificationReq == null) {
                    return;
                }
                int index = requestdata.indexOf(uesrInfoVerificationReq);
                if (ObjectUtils.getInstance().isEmpt(uesrInfoVerificationReq.datas)) {
                    return;
                }
                for (SignleContent signleContent : uesrInfoVerificationReq.datas) {
                    if (signleContent.type == 8) {
                        signleContentNationality = signleContent;
                        break;
                    }
                }
                if (signleContentNationality == null) {
                    return;
                }

                CountryInfoResponse.CountryInfoVos china = (CountryInfoResponse.CountryInfoVos) data.getExtras().getSerializable("country_code");
                if (china != null) {
                    // Stored as the name followed by the code in parentheses: countryCName "X" and
                    // countryCode "Y" give "X(Y)". The same text is also kept on the component
                    // singleton.
                    signleContentNationality.content = china.countryCName + "(" + china.countryCode + ")";
                    UserInfoVerificationComponent.getInstance().nationality = signleContentNationality.content;
                    // When the stored text contains the literal tested here, switchInputName gets
                    // all true; any other country gets all false.
                    if (signleContentNationality.content.contains("中国")) {
                        if (adapter != null) {
                            adapter.switchInputName(true, true, true);
                        }
                    } else {
                        if (adapter != null) {
                            adapter.switchInputName(false, false, false);
                        }

                    }
                }
                // The row is refreshed even when no country came back.
                if (adapter != null) {
                    adapter.notifyItemChanged(index);
                }

            } else if (requestCode == 1001) {
                // Request code 1001 returns a new number under "loginPhone", the key
                // UserVerificationPhoneActivity fills. Every entry with uiType 4 is visited, not
                // just the first.
                if (ObjectUtils.getInstance().isEmpt(requestdata)) {
                    return;
                }
                for (UesrInfoVerificationReq req : requestdata) {
                    if (req.uiType == 4) {
                        uesrInfoVerificationReq = req;
                        int index = requestdata.indexOf(uesrInfoVerificationReq);
                        if (ObjectUtils.getInstance().isEmpt(uesrInfoVerificationReq.datas)) {
                            continue;
                        }
                        phoneStr = data.getExtras().getString("loginPhone");
                        // Fields of type 9 and 16 both receive the number and are passed to
                        // handlerDesensitizationContent with their own type. An empty phoneStr
                        // leaves them unchanged, but the row is still refreshed.
                        for (SignleContent signleContent : uesrInfoVerificationReq.datas) {
                            if (signleContent.type == 9) {
                                signleContentNationality = signleContent;
                                if (StringUtils.isNotEmpty(phoneStr)) {
                                    signleContentNationality.content = phoneStr;
                                    signleContentNationality.handlerDesensitizationContent(phoneStr, signleContentNationality.type);
                                }
                                if (adapter != null) {
                                    adapter.notifyItemChanged(index);
                                }
                            } else if (signleContent.type == 16) {
                                signleContentNationality = signleContent;
                                if (StringUtils.isNotEmpty(phoneStr)) {
                                    signleContentNationality.content = phoneStr;
                                   signleContentNationality.handlerDesensitizationContent(phoneStr, signleContentNationality.type);
                                }
                                if (adapter != null) {
                                    adapter.notifyItemChanged(index);
                                }
                            }
                        }
                    }
                }
            } else if (requestCode == 1002) {
                // Request code 1002 returns certificate choices. In each uiType 11 entry, only the
                // first type-10 field is filled.
                if (ObjectUtils.getInstance().isEmpt(requestdata)) {
                    return;
                }
                for (UesrInfoVerificationReq req : requestdata) {
                    if (req.uiType == 11) {
                        uesrInfoVerificationReq = req;
                        int index = requestdata.indexOf(uesrInfoVerificationReq);
                        if (ObjectUtils.getInstance().isEmpt(uesrInfoVerificationReq.datas)) {
                            continue;
                        }
                        for (SignleContent signleContent : uesrInfoVerificationReq.datas) {
                            if (signleContent.type == 10) {
                                signleContentCertification = signleContent;
                                passengerCertInfoList = (List<PassengerCertInfo>) data.getExtras().getSerializable("PassengerCertInfoList");
                                if (!ObjectUtils.getInstance().isEmpt(passengerCertInfoList)) {
                                    // The full list is stored on the entry, while the field shows
                                    // only the type names joined by "/".
                                    uesrInfoVerificationReq.passengerCertInfo = passengerCertInfoList;
                                    StringBuffer stringBuffer = new StringBuffer();
                                    for (PassengerCertInfo certInfo : passengerCertInfoList) {
                                        if (certInfo == null) {
                                            continue;
                                        }
                                        if (StringUtils.isNotEmpty(certInfo.passengerCertTypeName)) {
                                            stringBuffer.append(certInfo.passengerCertTypeName);
                                            stringBuffer.append("/");
                                        }
                                        // This runs on every pass and the last pass wins. Names
                                        // "A" and "B" build "A/B/", and dropping the last
                                        // character gives "A/B". If no name is non-empty, the old
                                        // content stays.
                                        if (stringBuffer.length() != 0) {
                                            signleContentCertification.content = stringBuffer.substring(0, stringBuffer.length() - 1);

                                        }
                                    }
                                }
                                if (adapter != null) {
                                    adapter.notifyItemChanged(index);
                                }
                                break;
                            }
                        }
                    }
                }
            }else if(requestCode==1003){
                // Request code 1003 returns a bank. Only the first uiType 5 entry and its first
                // type-14 field change: the field keeps the whole BankInfo and shows its
                // bankShortName.
                if (ObjectUtils.getInstance().isEmpt(requestdata)) {
                    return;
                }
                for (UesrInfoVerificationReq req : requestdata) {
                    if (req.uiType == 5) {
                        uesrInfoVerificationReq = req;
                        int index = requestdata.indexOf(uesrInfoVerificationReq);
                        if (!ObjectUtils.getInstance().isEmpt(uesrInfoVerificationReq.datas)) {
                            for (SignleContent signleContent : uesrInfoVerificationReq.datas) {
                                if (signleContent.type == 14) {
                                    BankInfo info = (BankInfo) data.getExtras().getSerializable("bankInfo");
                                    if (info != null) {
                                        signleContent.staffBankInfo = info;
                                        signleContent.content = info.bankShortName;
                                    }
                                    break;
                                }
                            }
                        }
                        if (adapter != null) {
                            adapter.notifyItemChanged(index);
                        }
                        break;
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Presenter error callbacks and the left-close hook take no action on this screen.
     */
    @Override
    public void showErrorMsg(String message) {

    }

    @Override
    public void showErrorView(String error) {

    }

    @Override
    public void onLeftClose() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                // Validation over the whole list comes first. On failure its errorMsg is shown as
                // a toast and nothing is saved.
                CheckParams params = UserInfoCheckHandle.getInstance().checkAssignParameter(requestdata);
                if (params.isSuccess) {
                    UpdateStaffInfoReq req = null;
                    // A request is built only when there is a strategy and at least one staff id,
                    // and it always uses the first id. Otherwise req stays null and the
                    // update-failed toast is shown.
                    if (strategy != null) {
                        if (!ObjectUtils.getInstance().isEmpt(PublicStrategy.staffids)) {
                            req = UserInfoCheckHandle.getInstance().getUpdateStaffInfoParams(requestdata, PublicStrategy.staffids.get(0));
                        }
                    }
                    if (req == null) {
                        ToastUtils.showMessage(getResources().getString(R.string.updatefail));
                    } else if (!UserInfoVerificationComponent.getInstance().isAllowedSave) {
                        if (UserInfoVerificationComponent.getInstance().request != null) {
                            if (UserInfoVerificationComponent.getInstance().request.callback != null) {
                                // The department-switch flag is copied from the component onto the
                                // request before the caller sees it.
                                if(UserInfoVerificationComponent.getInstance().isSwitchDepartment){
                                    req.isSwtichDepartment=true;
                                }else {
                                    req.isSwtichDepartment=false;
                                }
                                // checkDone returns the caller's verdict, which only matters when
                                // busiType is 1.
                                CheckParams checkParams = UserInfoVerificationComponent.getInstance().request.callback.checkDone(req);
                                if(UserInfoVerificationComponent.getInstance().busiType==1){
                                    // A failed verdict keeps the screen open behind a dialog
                                    // showing the caller's error. A null or successful verdict
                                    // finishes the screen, as does any busiType other than 1.
                                    if(checkParams!=null&&!checkParams.isSuccess){
                                        try {
                                            UserInfoConfirmDialog confirmDialog = new UserInfoConfirmDialog(this, "", checkParams.errorMsg, "", getResources().getString(R.string.ok), true);
                                            confirmDialog.show();
                                        } catch (Exception e) {

                                        }
                                        // Tracking is recorded before each early return, because
                                        // those returns skip the call at the end of onClick.
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                    finish();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                finish();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                        }
                    } else if (UserInfoVerificationComponent.getInstance().isOuterContact) {
                        // Allowed saves are sent directly: as an outer-contact update when
                        // isOuterContact is set, and as a staff update otherwise.
                        UserInfoCheckHandle.getInstance().updateOutContacts(this, req);
                    } else {
                        UserInfoCheckHandle.getInstance().updateStaffInfo(this, req);
                    }
                } else {
                    ToastUtils.showMessage(params.errorMsg);
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
